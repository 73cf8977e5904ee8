/*
 * Reads the customer header from SA1, then walks that customer's SD2 sales joined with SB1, newest
 * first, keeping only the first row per product code. Each kept row goes into two lists: products
 * holds [SB1 id, code] for navigation and lst holds the shown entries. The pager adapter is
 * subclassed only to hook clicks on the list it builds, mapping a row back to products by
 * position. clientTable and clientGroupVen stay "" when the SA1 row is missing, and are passed on
 * that way.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.CustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.validation.ClientValidation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * A customer's last purchases (extras "nAt" SA1 id, "clientCode", "clientLoj"): the last SD2
 * sale of each product, newest first. A product opens its prices in the customer's sales group
 * (ProductsPriceActivity); the button starts a new order for the customer after ClientValidation.
 */
public class ClientsDetailSalesActivity extends AppCompatActivity {

    private ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
    /**
     * Index n here is the product in row n. This holds because both lists are appended together
     * and every entry goes on tab 0.
     */
    private ArrayList<String[]> products = new ArrayList<String[]>();
    private String clientCode = "";
    private String clientLoj = "";
    private String clientTable = "";
    private String clientGroupVen = "";
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients_detail);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        int nAt = getIntent().getIntExtra("nAt", 0);
        clientCode = getIntent().getStringExtra("clientCode");
        clientLoj = getIntent().getStringExtra("clientLoj");

        DBController db = new DBController(getBaseContext());
        Cursor client = db.selectListData("SA1", new String[]{"A1_NOME", "A1_TABELA", "A1_GRPVEN"}, "id = ?", new String[]{String.valueOf(nAt)}, null);
        if (client.moveToFirst()) {
            setTitle(client.getString(0));
            clientTable = client.getString(1);
            clientGroupVen = client.getString(2);
        }
        utils.closeCursor(client);

        // ",##0.00" groups thousands and keeps two decimals, using the device locale's symbols;
        // for example 1234.5 becomes "1,234.50" in an English locale and "1.234,50" in a Brazilian
        // one.
        DecimalFormat df = new DecimalFormat(",##0.00");
        // Sorting by emission date descending is what makes the first row of each code the latest
        // sale. This relies on D2_EMISSAO sorting in date order as stored. Rows from the same date
        // fall back to description order.
        Cursor cursor = db.selectListDataOrder("SD2 INNER JOIN SB1 ON (B1_COD = D2_COD)",
                new String[]{"SB1.id", "B1_COD", "B1_DESC", "D2_EMISSAO", "D2_QUANT", "D2_PRCVEN", "D2_TOTAL"},
                "D2_CLIENTE = ? AND D2_LOJA = ?", new String[]{clientCode, clientLoj}, "D2_EMISSAO DESC, B1_DESC ASC", null);
        HashSet<String> listedCodes = new HashSet<String>();
        while (cursor.moveToNext()) {
            // HashSet.add returns false for a code already seen, so older sales of the same
            // product are skipped; two sales of one code on different dates give one row, the
            // newer. Codes are compared as stored, untrimmed.
            if (!listedCodes.add(cursor.getString(1))) {
                continue;
            }
            products.add(new String[]{cursor.getString(0), cursor.getString(1)});
            // The title is "code - description" and the value is "date: quantity x R$ price = R$
            // total"; for example 3 units at 10.5 totalling 31.5 show "3 x R$ 10.50 = R$ 31.50".
            lst.add(new AdapterPage(0, cursor.getString(1).trim() + " - " + cursor.getString(2),
                    maskString.DateTotvs(cursor.getString(3)) + ": " + cursor.getInt(4) + " x R$ " + df.format(cursor.getDouble(5))
                            + " = R$ " + df.format(cursor.getDouble(6)), false, null, false));
        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_clients_sales, lst) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The casts assume CustomAdapter's page is a LinearLayout whose first child is its
                // ListView. The row index is used directly as the products index, which matches
                // only while every entry is on tab 0.
                LinearLayout page = (LinearLayout) super.instantiateItem(container, position);
                ((ListView) page.getChildAt(0)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                        openProductPrices(products.get(row));
                    }
                });
                return page;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        ((FloatingActionButton) findViewById(R.id.fab_clients_detail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared singleton is set up right before the call: type "DETAIL", with only
                // this customer's code and store.
                ClientValidation validation = ClientValidation.getInstance();
                validation.setContext(ClientsDetailSalesActivity.this);
                validation.setType("DETAIL");
                validation.setClientCode(clientCode);
                validation.setClientStore(clientLoj);
                validation.initClientSalesValidation();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        menu.initMenu(this, getApplicationContext());
    }

    /**
     * nAt is the SB1 id parsed back from the text kept in products. The request number is empty
     * and salesId is an int 0. The customer's price table, code, store and sales group are passed
     * with lastSales true.
     */
    private void openProductPrices(String[] product) {
        Intent intent = new Intent(this, ProductsPriceActivity.class);
        intent.putExtra("nAt", Integer.parseInt(product[0]));
        intent.putExtra("requestNumber", "");
        intent.putExtra("salesId", 0);
        intent.putExtra("productCode", product[1]);
        intent.putExtra("clientTable", clientTable);
        intent.putExtra("clientCode", clientCode);
        intent.putExtra("clientStore", clientLoj);
        intent.putExtra("lastSales", true);
        intent.putExtra("clientGroupVen", clientGroupVen);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
