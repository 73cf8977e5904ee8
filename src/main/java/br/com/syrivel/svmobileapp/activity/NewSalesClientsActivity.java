/*
 * Lists SA1 customers filtered by the search text and attaches the chosen one to the order in
 * requestNumber and salesId. A tap stores the customer in selectedClient, which initClientClick
 * reads later, so a tap must come before either validation path. updateClientSales writes the
 * customer into the temporary order header through SalesDB. A long press opens the customer
 * record. A small overlay menu (blackLayer, fab1, textview1) holds the customer download.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.SalesCNPJ;
import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity;
import br.com.syrivel.svmobileapp.client.Client;
import br.com.syrivel.svmobileapp.client.ClientListAdapterSales;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.sync.SyncClass;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.validation.ClientValidation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Picks the customer of an order (extras "requestNumber", "salesId"). The chosen customer goes
 * through ClientValidation ("SALES"), which calls updateClientSales and opens the order; the
 * new-registration customer (code containing APP_NEWCAD) first asks for the CNPJ (SalesCNPJ "CL",
 * which calls initClientClick). The button menu downloads the customers again (SyncClass, locale
 * "client", which calls closeFab when done).
 */
public class NewSalesClientsActivity extends AppCompatActivity {

    private String requestNumber = "";
    private int salesId = 0;
    private Client selectedClient;
    /**
     * The current filter, trimmed. It is empty until a search is submitted, and then the pattern
     * "%%" matches every row with any of the four searched columns non-null.
     */
    private String search = "";

    private ListView lvClient;
    private View blackLayer, fab1, textview1;
    private Utils utils = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sales_clients);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        if (getIntent().getExtras() != null) {
            requestNumber = getIntent().getExtras().getString("requestNumber", "");
            salesId = getIntent().getExtras().getInt("salesId");
        }

        lvClient = findViewById(R.id.listview_client);
        TextView emptyText = findViewById(R.id.emptyText);
        emptyText.setText(R.string.message_not_localized);
        lvClient.setEmptyView(emptyText);
        registerForContextMenu(lvClient);
        lvClient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedClient = (Client) view.getTag();
                String codCnw = utils.getMv(getApplicationContext(), "APP_NEWCAD");
                // Only customers whose trimmed code contains the trimmed APP_NEWCAD parameter go
                // through the CNPJ request; for example a parameter "999" matches code "000999".
                // With no parameter set, every customer goes straight to initClientClick with an
                // empty CNPJ.
                if (codCnw != null && !codCnw.trim().isEmpty() && selectedClient.getCod().trim().contains(codCnw.trim())) {
                    SalesCNPJ salesCNPJ = SalesCNPJ.getInstance();
                    salesCNPJ.setContext(NewSalesClientsActivity.this);
                    salesCNPJ.setType("CL");
                    salesCNPJ.setSaleNumber(requestNumber);
                    salesCNPJ.setMyCNPJNewCad("");
                    salesCNPJ.setClientsActivity(NewSalesClientsActivity.this);
                    salesCNPJ.RequestCNPJ();
                } else {
                    initClientClick("");
                }
            }
        });

        blackLayer = findViewById(R.id.blackLayer);
        fab1 = findViewById(R.id.fab1);
        textview1 = findViewById(R.id.textview1);
        ((TextView) textview1).setText("Atualizar clientes");
        ((FloatingActionButton) fab1).setImageResource(R.drawable.ic_sync_dark);

        // The main button toggles the overlay menu: if the overlay is showing, a tap closes it;
        // otherwise the overlay, sub-button and label are shown together. A tap on the overlay
        // itself also closes it.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blackLayer.getVisibility() == View.VISIBLE) {
                    hideFab();
                } else {
                    blackLayer.setVisibility(View.VISIBLE);
                    fab1.setVisibility(View.VISIBLE);
                    textview1.setVisibility(View.VISIBLE);
                }
            }
        });
        blackLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFab();
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu stays open during the download; closeFab hides it and reloads the list
                // when SyncClass finishes.
                SyncClass.getInstance().download(NewSalesClientsActivity.this, true, "SA1", "client");
            }
        });

        loadClients();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Queries SA1 again on every call and replaces the adapter, so a new search or a finished
     * download always shows fresh rows.
     */
    private void loadClients() {
        // The surrounding "%" makes this a substring match on CNPJ, name, short name or code, and
        // SQLite's LIKE ignores ASCII case; for example "12" matches code "0123".
        String x = "%" + search + "%";
        ArrayList<Client> clients = new ArrayList<>();
        DecimalFormat df = new DecimalFormat(",##0.00");
        DBController db = new DBController(getBaseContext());
        // Positions 0 to 15 in this array drive the getters below. Index 10 (A1_LC) is formatted
        // with two decimals. Index 14 (A1_MSBLQL) counts as blocked only when its trimmed value is
        // "1". Index 15 (A1_ZMSBLQR) counts as set when not blank, and its raw value is passed as
        // well.
        Cursor c = db.selectListDataOrder("SA1", new String[]{"id", "A1_COD", "A1_LOJA", "A1_CGC", "A1_NREDUZ", "A1_NOME",
                        "A1_END", "A1_MUN", "A1_EST", "A1_CEP", "A1_LC", "A1_SALDUP", "A1_ATR", "A1_TABELA", "A1_MSBLQL", "A1_ZMSBLQR"},
                "A1_CGC LIKE ? OR A1_NOME LIKE ? OR A1_NREDUZ LIKE ? OR A1_COD LIKE ?", new String[]{x, x, x, x}, "A1_NOME ASC", null);
        while (c.moveToNext()) {
            String statusSol = c.getString(15);
            clients.add(new Client(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                    c.getString(6), c.getString(7), c.getString(8), c.getString(9), df.format(c.getDouble(10)),
                    c.getDouble(11), c.getDouble(12), c.getString(13), c.getString(14) != null && c.getString(14).trim().equals("1"),
                    statusSol != null && !statusSol.trim().isEmpty(), statusSol));
        }
        utils.closeCursor(c);
        utils.closeDB(db);

        // Same alternating colours as the bank list: odd rows zebra, even rows white, set on every
        // call for recycled rows.
        lvClient.setAdapter(new ClientListAdapterSales(getApplicationContext(), clients) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        });
    }

    /**
     * Called directly with "" for ordinary customers and by SalesCNPJ with the typed CNPJ. It
     * copies selectedClient into the shared ClientValidation with type "SALES" before starting
     * validation.
     */
    public void initClientClick(String cnpj) {
        ClientValidation validation = ClientValidation.getInstance();
        validation.setContext(this);
        validation.setType("SALES");
        validation.setRequestNumber(requestNumber);
        validation.setSalesId(salesId);
        validation.setClientId(selectedClient.getId());
        validation.setClientCode(selectedClient.getCod());
        validation.setClientStore(selectedClient.getStore());
        validation.setClientName(selectedClient.getName());
        validation.setClientTablePrice(selectedClient.getPriceTable());
        validation.setMyCNPJNewCad(cnpj);
        validation.initClientSalesValidation();
    }

    /**
     * Updates six header fields of the temporary order keyed by requestNumber; the id is stored as
     * text like the other values, and the CNPJ goes to "cgcprospect".
     */
    public void updateClientSales(int id, String code, String store, String name, String priceTable, String cnpj) {
        SalesDB.getInstance().tmp_updateHead(this, requestNumber, new String[][]{
                {"cliente_id", String.valueOf(id)},
                {"cliente_codigo", code},
                {"cliente_loja", store},
                {"cliente", name},
                {"tabela", priceTable},
                {"cgcprospect", cnpj}
        });
    }

    /**
     * Called by SyncClass when the customer download ends: closes the button menu and shows the
     * customers downloaded.
     */
    public void closeFab() {
        hideFab();
        loadClients();
    }

    private void hideFab() {
        blackLayer.setVisibility(View.GONE);
        fab1.setVisibility(View.GONE);
        textview1.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        SearchView searchView = new SearchView(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the trimmed text and reloads. Clearing the field reloads only
                // if a filter was active, so typing alone never queries. Returning false leaves
                // the default handling to the SearchView.
                search = query.trim();
                loadClients();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty() && !search.isEmpty()) {
                    search = "";
                    loadClients();
                }
                return false;
            }
        });
        MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setIcon(R.drawable.ic_search_white);
        // COLLAPSE_ACTION_VIEW shows only the icon until it is tapped, then expands the search
        // field in the bar.
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        mSearch.setActionView(searchView);
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The row's tag is the Client, the same tag the item click reads. The menu item id is the
        // customer id, but onContextItemSelected reads the tag again instead of using it.
        Client client = (Client) ((AdapterView.AdapterContextMenuInfo) menuInfo).targetView.getTag();
        menu.setHeaderTitle(client.getName());
        menu.add(0, client.getId(), 0, "Visualizar cliente");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Client client = (Client) ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).targetView.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("customerCode", client.getCod());
        bundle.putString("customerStore", client.getStore());
        // Opens the customer edit screen by code and store, not by row id.
        startActivity(new Intent(this, _NewCustomerEditActivity.class).putExtras(bundle));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
