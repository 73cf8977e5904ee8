/*
 * Reads the bank accounts from the local SQLite table SA6 into a ListView with zebra rows. A
 * button starts a blank order, and the side menu comes from the shared MenuClass. getBanks runs
 * once, in onCreate, and checks that the table exists before it queries. A missing or empty table
 * gives an empty list, so the empty-view text "Nenhum banco cadastrado" is shown instead.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Banks.BanksList;
import br.com.syrivel.svmobileapp.Banks.BanksListAdapter;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * The company's bank accounts, downloaded in table SA6 (A6_COD, A6_NOME, A6_AGENCIA, A6_NUMCON,
 * A6_ZTIPO, A6_ZCEDENT, A6_ZOPERAC, A6_ZVARIAC).
 */
public class BankActivity extends AppCompatActivity {

    private Utils utils = Utils.getInstance();
    private MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banck);

        // Display preferences used across these screens: keep the screen on when "pref_tela_on" is
        // set, and lock the current orientation unless "pref_rotate_on" is set.
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        ListView lvBanks = findViewById(R.id.listview_banks);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText("Nenhum banco cadastrado");
        lvBanks.setEmptyView(emptyText);
        // Subclassed only to colour the rows: odd positions get the zebra colour and even ones
        // white, so rows 0 and 2 are white and row 1 is zebra. The colour is set on every call
        // because a recycled row may still carry the other colour.
        lvBanks.setAdapter(new BanksListAdapter(getApplicationContext(), getBanks()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        });

        ((FloatingActionButton) findViewById(R.id.fab_banks)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the order editor with an empty requestNumber and salesId -1 as a long,
                // the same pair CampaignsDetailActivity sends from its button.
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle params = new Bundle();
                params.putString("requestNumber", "");
                params.putLong("salesId", -1);
                intent.putExtras(params);
                startActivity(intent);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        menu.initMenu(this, getApplicationContext());
    }

    /**
     * Never returns null. The sqlite_master lookup means SA6 is queried only when the table
     * exists, because SQLite rejects a query on a missing table with an error.
     */
    private ArrayList<BanksList> getBanks() {
        ArrayList<BanksList> banks = new ArrayList<>();
        DBController db = new DBController(getBaseContext());
        Cursor table = db.execQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{"SA6"});
        boolean exists = table.getCount() > 0;
        utils.closeCursor(table);
        if (exists) {
            // IFNULL turns null columns into empty strings, so BanksList gets no nulls. The order
            // of this array fixes the indexes read below: id at 0 through A6_ZVARIAC at 8. Rows
            // are sorted by bank code.
            Cursor cursor = db.selectListDataOrder("SA6", new String[]{"id", "IFNULL(A6_COD,'')", "IFNULL(A6_NOME,'')",
                    "IFNULL(A6_AGENCIA,'')", "IFNULL(A6_NUMCON,'')", "IFNULL(A6_ZTIPO,'')", "IFNULL(A6_ZCEDENT,'')",
                    "IFNULL(A6_ZOPERAC,'')", "IFNULL(A6_ZVARIAC,'')"}, null, null, "A6_COD ASC", null);
            while (cursor.moveToNext()) {
                banks.add(new BanksList(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8)));
            }
            utils.closeCursor(cursor);
        }
        // The database is closed on both paths, after each cursor that was opened.
        utils.closeDB(db);
        return banks;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
