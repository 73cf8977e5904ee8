/*
 * Reads one ZK3 row by the id in "nAt" and builds a single list of AdapterPage entries. Each entry
 * carries its tab index ("aba"): 0 for the campaign fields and 1 for the matching SB1 products.
 * CustomAdapter gets that list along with the tab titles in R.array.abas_campaigns. If the row is
 * not found, a toast is shown and the activity finishes. The button starts a blank order.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.CustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * One ZK3 campaign (row id in extra "nAt"): its data on the first tab and the products it covers
 * (by product, supplier and store, or group, as the product lists count them) on the second.
 */
public class CampaignsDetailActivity extends AppCompatActivity {

    ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns_detail);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // With no extra, id 0 is queried; when no row matches, the else branch below closes the
        // screen.
        int nAt = getIntent().getIntExtra("nAt", 0);

        DBController db = new DBController(getBaseContext());
        Cursor cursor = db.selectListData("ZK3", new String[]{"ZK3_COD", "ZK3_DESCRI", "ZK3_DTINIV", "ZK3_DTFIMV",
                        "ZK3_TIPOCA", "ZK3_NOMACPA", "ZK3_PRODUT", "ZK3_FORNEC", "ZK3_LOJA", "ZK3_GRUPO"},
                "id = ?", new String[]{String.valueOf(nAt)}, null);

        if (cursor.moveToFirst()) {
            int aba = 0;
            lst.add(new AdapterPage(aba, "Campanha", cursor.getString(cursor.getColumnIndex("ZK3_NOMACPA")), true, null, false));
            lst.add(new AdapterPage(aba, "Código", cursor.getString(cursor.getColumnIndex("ZK3_COD")), false, null, false));
            lst.add(new AdapterPage(aba, "Tipo", cursor.getString(cursor.getColumnIndex("ZK3_TIPOCA")), false, null, false));
            // The start and end dates are reformatted by MaskString for display; the other fields
            // are shown as stored.
            lst.add(new AdapterPage(aba, "Início", maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("ZK3_DTINIV"))), false, null, false));
            lst.add(new AdapterPage(aba, "Fim", maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("ZK3_DTFIMV"))), false, null, false));
            lst.add(new AdapterPage(aba, "Descrição", cursor.getString(cursor.getColumnIndex("ZK3_DESCRI")), false, null, false));

            aba++;
            // Each criterion applies only when its campaign field is filled, because every value
            // is bound twice: once for the "? != ''" test and once for the comparison. A campaign
            // with only ZK3_GRUPO lists the whole group, and the supplier branch needs both
            // supplier and store. Filled criteria are combined with OR. A campaign with no
            // criterion lists nothing, not every product. The argument order must match the eight
            // placeholders from left to right.
            Cursor products = db.selectListDataOrder("SB1", new String[]{"B1_COD", "B1_DESC"},
                    "(? != '' AND B1_COD = ?) OR (? != '' AND B1_PROC = ? AND ? != '' AND B1_LOJPROC = ?) OR (? != '' AND B1_GRUPO = ?)",
                    new String[]{
                            value(cursor, "ZK3_PRODUT"), value(cursor, "ZK3_PRODUT"),
                            value(cursor, "ZK3_FORNEC"), value(cursor, "ZK3_FORNEC"),
                            value(cursor, "ZK3_LOJA"), value(cursor, "ZK3_LOJA"),
                            value(cursor, "ZK3_GRUPO"), value(cursor, "ZK3_GRUPO")},
                    "B1_DESC ASC", null);
            while (products.moveToNext()) {
                // Products go to tab 1, ordered by description, with the code in the title
                // position and the description in the value position, as the fields on tab 0 use
                // them.
                lst.add(new AdapterPage(aba, products.getString(0), products.getString(1), false, null, false));
            }
            utils.closeCursor(products);

            ViewPager viewPager = findViewById(R.id.viewPager);
            viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_campaigns, lst));
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else {
            Toast.makeText(getApplicationContext(), R.string.message_not_localized, Toast.LENGTH_SHORT).show();
            finish();
        }
        // The campaign cursor and the database are closed on both branches, after the product
        // cursor.
        utils.closeCursor(cursor);
        utils.closeDB(db);

        ((FloatingActionButton) findViewById(R.id.fab_campaigns_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle params = new Bundle();
                params.putString("requestNumber", "");
                params.putLong("salesId", -1);
                intent.putExtras(params);
                startActivity(intent);
            }
        });

        menu.initMenu(this, getApplicationContext());
    }

    /**
     * Returns the column as a string with null mapped to "", so an empty campaign field fails its
     * "? != ''" test and is never bound as null.
     */
    private String value(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
