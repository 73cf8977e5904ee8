/*
 * Shows a read-only profile of the customer tied to a pending sale, split across tabs, and offers
 * menu actions for that customer. onCreate reads the sale number, and generateData loads the sale
 * head, the customer row and the sum of the customer's receivables. It computes the remaining
 * credit, builds the labelled rows for each tab, and stores the customer id, code, store and
 * active flag in fields. The options menu, built after onCreate, reads those fields and the sale
 * head again to open the financial and documents screens or to start an activation or inactivation
 * request.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.ClientSolicitationScreen;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp._model._CustomerModelResume;
import br.com.syrivel.svmobileapp._view._NewFinancialViewActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.CustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class NewSalesClientsDetailActivity  extends AppCompatActivity {

    /**
     * Key used to look up the sale head in SalesDB, both in generateData and again when the menu
     * is built.
     */
    private String saleNumber = "";
    private int saleId= 0;
    /**
     * Filled by generateData from the customer row; the menu listeners read it later, so they rely
     * on generateData having found the customer.
     */
    private int clientId = 0;
    /**
     * Customer code and store pair, used together to find the customer's documents in SA1.
     */
    private String clientCode = "";
    private String clientStore = "";
    /**
     * True when the customer's A1_MSBLQL is "1"; it decides whether the menu offers ACTIVATION or
     * INACTIVATION.
     */
    private boolean isInactive = false;

    //ViewPager
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Rows for every tab in one list; each AdapterPage carries its tab index, so CustomAdapter can
     * split them per page.
     */
    ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
    private Utils utils = Utils.getInstance();
    private SalesDB salesDB = SalesDB.getInstance();

    int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sales_clients_detail);
        // The keep-screen-on and rotation preferences are applied before any data loads; when
        // rotation is off, the current orientation is locked.
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if(!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")){ //liga desliga rotação auto
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        // getExtras() must be non-null here, so the launching Intent has to carry at least the
        // saleNumber extra.
        saleNumber = getIntent().getExtras().getString("saleNumber");
        saleId = getIntent().getExtras().getInt("saleId");

        // Everything the menu needs (clientId, clientCode, clientStore, isInactive) is set by this
        // call, which runs before onCreateOptionsMenu.
        this.generateData();
    }

    /**
     * Loads the customer of the current sale and fills the pager; when no customer row matches, it
     * shows a toast and finishes the activity instead.
     */
    public void generateData() {
        Cursor clientCursor;
        MaskString maskString = MaskString.getInstance();

        // The sale head only provides cliente_id, which keys both queries below.
        Cursor headCursor = salesDB.tmp_selectHead(getApplicationContext(), saleNumber);
        DBController db = new DBController(getBaseContext());
        // Money format with grouped thousands and two decimals, using the default locale's
        // symbols; for example 1234.5 becomes 1.234,50 under a Brazilian locale.
        DecimalFormat df = new DecimalFormat(",##0.00");

        String[] argsCliente = new String[]{
                headCursor.getString(headCursor.getColumnIndex("cliente_id"))};
        // The subquery adds the payment-term description as column E4_DESCRI, giving an empty
        // string when the term has a null description and null when no SE4 row matches.
        clientCursor = db.execQuery("SELECT *,(SELECT IFNULL(COND.E4_DESCRI,'') FROM SE4 AS COND " +
                "WHERE COND.E4_CODIGO = CLIENT.A1_COND) AS E4_DESCRI "+
                "FROM SA1 AS CLIENT WHERE CLIENT.id = ?",argsCliente);
        clientCursor.moveToFirst();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Today as yyyyMMdd, the text form that E1_VENCTO is compared against.
        String formattedDate = sdf.format(c.getTime()).toString();

        double used = 0.0;
        Cursor cursorSE1;
        DBController db1 = new DBController(getBaseContext());
        // Sums E1_VALOR of all titles for this customer's code and store; the date test accepts
        // both due dates from today on and earlier ones, so not-yet-due and overdue titles alike
        // count as used credit.
        String sql = "SELECT SUM(E1_VALOR) AS VALOR FROM SE1 JOIN SA1 ON (A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND SA1.id = ?) " +
                "WHERE (E1_VENCTO>='"+formattedDate+"' OR " +
                "E1_VENCTO<'"+formattedDate+"') ";
        String[] args = {headCursor.getString(headCursor.getColumnIndex("cliente_id"))};
        cursorSE1 = db1.execQuery(sql, args);
        cursorSE1.moveToFirst();

        // With no matching titles, SUM yields a single NULL row, and getDouble on it gives 0, so
        // used stays 0.0 either way.
        if(cursorSE1.getCount() > 0) {
            used = cursorSE1.getDouble(cursorSE1.getColumnIndex("VALOR"));
        }
        utils.closeCursor(cursorSE1);

        if (clientCursor.getCount() > 0) {
            // Remaining credit is the credit limit minus the summed titles, for example 5000.00 -
            // 5200.00 = -200.00.
            double available = clientCursor.getDouble(clientCursor.getColumnIndex("A1_LC")) - used;
            int availableColor = R.color.app_green;
            // Zero or negative availability is shown in red; so a limit of 1000 with 1000 used
            // also turns red.
            if(available <= 0){
                availableColor = R.color.app_red;
            }
            clientId = clientCursor.getInt(clientCursor.getColumnIndex("id"));
            clientCode = clientCursor.getString(clientCursor.getColumnIndex("A1_COD"));
            clientStore = clientCursor.getString(clientCursor.getColumnIndex("A1_LOJA"));
            // The flag is trimmed first, so a padded "1 " still counts as inactive.
            isInactive = clientCursor.getString(clientCursor.getColumnIndex("A1_MSBLQL")).trim().equals("1");

            String solicitation = "";
            // A1_ZSOLBLQ is a request text whose parts are joined by a run of '#' characters;
            // splitting on that run and concatenating drops the separators, so "A" + run + "B"
            // becomes "AB".
            if (clientCursor.getString(clientCursor.getColumnIndex("A1_ZSOLBLQ")) != null) {

                String[] arrayStr = clientCursor.getString(clientCursor.getColumnIndex("A1_ZSOLBLQ")).split("##################");
                for (int i = 0; i < arrayStr.length; i++) {
                    solicitation += arrayStr[i];
                }
            }

            // Tab 0 holds identification and commercial terms; each later group increments
            // tabIndex, giving five tabs numbered 0 to 4 that must match the titles in
            // R.array.abas_clients.
            tabIndex=0;
            lst.add(new AdapterPage(tabIndex, "Código", clientCursor.getString(clientCursor.getColumnIndex("A1_COD")) + "-" + clientCursor.getString(clientCursor.getColumnIndex("A1_LOJA")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Razão Social", clientCursor.getString(clientCursor.getColumnIndex("A1_NOME")), true, R.color.colorPrimaryDark, false));
            lst.add(new AdapterPage(tabIndex, "Nome Fantasia", clientCursor.getString(clientCursor.getColumnIndex("A1_NREDUZ")), true, null, false));
            lst.add(new AdapterPage(tabIndex, "CNPJ", maskString.CGC(clientCursor.getString(clientCursor.getColumnIndex("A1_CGC"))), false, null, false));
            lst.add(new AdapterPage(tabIndex, "IE", clientCursor.getString(clientCursor.getColumnIndex("A1_INSCR")), false, null, false));
            // Any A1_TIPO other than "S" is shown as final consumer.
            lst.add(new AdapterPage(tabIndex, "Tipo", clientCursor.getString(clientCursor.getColumnIndex("A1_TIPO")).equals("S") ? "S - Solidário" : "F - Cons.Final", false, null, false));
            lst.add(new AdapterPage(tabIndex, "Telefone", "(" + clientCursor.getString(clientCursor.getColumnIndex("A1_DDD")) + ")-" + clientCursor.getString(clientCursor.getColumnIndex("A1_TEL")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Celular/Whatsapp", clientCursor.getString(clientCursor.getColumnIndex("A1_ZCELULA")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Condição de Pagamento", clientCursor.getString(clientCursor.getColumnIndex("A1_COND")) + "-" + clientCursor.getString(clientCursor.getColumnIndex("E4_DESCRI")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Tabela de Preço", clientCursor.getString(clientCursor.getColumnIndex("A1_TABELA")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Pedido mínimo", "R$ " + df.format(clientCursor.getDouble(clientCursor.getColumnIndex("A1_ZINFER"))), true, null, false));
            lst.add(new AdapterPage(tabIndex, "Banco", clientCursor.getString(clientCursor.getColumnIndex("A1_BCO1")) + " - " + clientCursor.getString(clientCursor.getColumnIndex("A1_NOMBCO1")), true, null, false));
            // Status text and color come from the same trimmed flag that set isInactive above.
            lst.add(new AdapterPage(tabIndex, "Status", clientCursor.getString(clientCursor.getColumnIndex("A1_MSBLQL")).trim().equals("1") ? "Inativo" : "Ativo", true, clientCursor.getString(clientCursor.getColumnIndex("A1_MSBLQL")).trim().equals("1") ? R.color.app_red_dark : R.color.app_green, false));

            // Tab 1 holds e-mail, address and financial standing.
            tabIndex++;
            lst.add(new AdapterPage(tabIndex, "E-mail nota fiscal", clientCursor.getString(clientCursor.getColumnIndex("A1_EMAIL")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "E-mail comprador/promoção", clientCursor.getString(clientCursor.getColumnIndex("A1_ZMLPROM")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Rua", clientCursor.getString(clientCursor.getColumnIndex("A1_END")).trim(), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Bairro", clientCursor.getString(clientCursor.getColumnIndex("A1_BAIRRO")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Município", clientCursor.getString(clientCursor.getColumnIndex("A1_MUN")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "CEP", clientCursor.getString(clientCursor.getColumnIndex("A1_CEP")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Última Compra", maskString.DateTotvs(clientCursor.getString(clientCursor.getColumnIndex("A1_ULTCOM"))), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Vencidos", "R$ " + df.format(clientCursor.getDouble(clientCursor.getColumnIndex("A1_ATR"))), false, null, false));
            lst.add(new AdapterPage(tabIndex, "A Vencer", "R$ " + df.format(clientCursor.getDouble(clientCursor.getColumnIndex("A1_SALDUP"))), false, null, false));
            // Total debt is overdue plus due-later, for example 100.00 + 250.00 shown as R$
            // 350,00.
            lst.add(new AdapterPage(tabIndex, "Saldo Devedor", "R$ " + df.format(clientCursor.getDouble(clientCursor.getColumnIndex("A1_ATR"))
                    + clientCursor.getDouble(clientCursor.getColumnIndex("A1_SALDUP"))), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Limite de crédito", "R$ " + df.format(clientCursor.getDouble(clientCursor.getColumnIndex("A1_LC"))), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Limite de utilizado", "R$ " + df.format(used), false, null, false));
            // The only row in this tab that carries a color, the one chosen from the sign of
            // available.
            lst.add(new AdapterPage(tabIndex, "Limite disponível", "R$ " + df.format(available), false, availableColor, false));
            // This tab shows the raw request text with its separators; tab 4 shows the joined
            // version.
            lst.add(new AdapterPage(tabIndex, "Solicitação", clientCursor.getString(clientCursor.getColumnIndex("A1_ZSOLBLQ")) != null?clientCursor.getString(clientCursor.getColumnIndex("A1_ZSOLBLQ")):"", false, null, false));

            // Tab 2 lists contact and buyer or finance contacts.
            tabIndex++;
            lst.add(new AdapterPage(tabIndex, "Contato", clientCursor.getString(clientCursor.getColumnIndex("A1_CONTATO")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Comprador 1",clientCursor.getString(clientCursor.getColumnIndex("A1_ZCOMPR1")), false,null,false));
            lst.add(new AdapterPage(tabIndex, "Comprador 2",clientCursor.getString(clientCursor.getColumnIndex("A1_ZCOMPR2")), false,null,false));
            lst.add(new AdapterPage(tabIndex, "Financeiro 1",clientCursor.getString(clientCursor.getColumnIndex("A1_ZFINA01")), false,null,false));
            lst.add(new AdapterPage(tabIndex, "Financeiro 2",clientCursor.getString(clientCursor.getColumnIndex("A1_ZFINA02")), false,null,false));

            // Tab 3 shows micro- and meso-region, each as code and description.
            tabIndex++;
            lst.add(new AdapterPage(tabIndex, "Microregião", clientCursor.getString(clientCursor.getColumnIndex("A1_ZMICRE")) + " - " + clientCursor.getString(clientCursor.getColumnIndex("A1_ZMICRD")), false, null, false));
            lst.add(new AdapterPage(tabIndex, "Mesorregião", clientCursor.getString(clientCursor.getColumnIndex("A1_ZMESRE")) + " - " + clientCursor.getString(clientCursor.getColumnIndex("A1_ZMESRD")), false, null, false));

            // Tab 4 shows the current request state, described by utils.getDescSolicitation when
            // A1_ZMSBLQR is not null, and the joined request text.
            tabIndex++;
            lst.add(new AdapterPage(tabIndex, "Status", clientCursor.getString(clientCursor.getColumnIndex("A1_ZMSBLQR")) != null?utils.getDescSolicitation(clientCursor.getString(clientCursor.getColumnIndex("A1_ZMSBLQR"))):"", false, null, false));
            lst.add(new AdapterPage(tabIndex, "Solicitação", solicitation, false, null, false));

            // The pager and tabs are wired only when the customer exists; setupWithViewPager takes
            // the tab titles from the adapter.
            viewPager = findViewById(R.id.viewPager);
            viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_clients, lst));

            tabLayout = findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        } else {
            // Customer not found: the activity closes, but the cursor and database below are still
            // closed because this branch falls through to them.
            Toast.makeText(getApplicationContext(), R.string.message_not_localized,Toast.LENGTH_SHORT).show();
            finish();
        }

        utils.closeCursor(clientCursor);
        utils.closeDB(db);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow simply closes this screen; other items are handled by their
        // own click listeners.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Kept final so the listeners below can read cliente_id when clicked.
        final Cursor headCursor = salesDB.tmp_selectHead(getApplicationContext(), saleNumber);

        MenuItem item = menu.add(0, 0, 0, "Financeiro");
        item.setIcon(R.drawable.ic_money);
        // Financial item: lists the customer's titles in another screen, or shows a toast when
        // there are none.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DBController db = new DBController(getBaseContext());
                // Table clause for selectListData: titles joined to their customer by code and
                // store, filtered to the sale's customer id.
                String query = "SE1 JOIN SA1 AS SA1 ON (A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA) ";
                String selection = "SA1.id = ? ";
                String[] args = new String[]{String.valueOf(headCursor.getInt(headCursor.getColumnIndex("cliente_id")))};

                Cursor solicitationCursor = db.selectListData(query, null, selection, args, null);
                Context context = getApplicationContext();

                if (solicitationCursor.getCount() == 0) {
                    Toast.makeText(context, "Nenhum título para este cliente!", Toast.LENGTH_LONG).show();
                } else {
                    // Only the first joined row is read; code and store are the same on every row
                    // because the join is on them.
                    solicitationCursor.moveToNext();
                    _CustomerModelResume modelResume = new _CustomerModelResume.Builder()
                            .code(solicitationCursor.getString(solicitationCursor.getColumnIndex("A1_COD")))
                            .store(solicitationCursor.getString(solicitationCursor.getColumnIndex("A1_LOJA")))
                            .build();
                    Bundle extras = new Bundle();
                    extras.putSerializable("customerResume", modelResume);
                    Intent i = new Intent(NewSalesClientsDetailActivity.this, _NewFinancialViewActivity.class);
                    // Starts the financial screen as a new task, passing only a code-and-store
                    // summary of the customer.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtras(extras);
                    startActivity(i);
                }
                utils.closeCursor(solicitationCursor);
                utils.closeDB(db);
                // Returning false leaves the click unconsumed by the listener, so the normal menu
                // handling may still run.
                return false;
            }
        });

        // Documents item: opens the documents screen only if at least one of the three A1_ZNMALV
        // columns has non-blank text.
        item = menu.add(0, 0, 0, "Documentos");
        item.setIcon(R.drawable.ic_docs);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                final DBController db = new DBController(getBaseContext());
                // Looks the customer up by code and store, set in generateData, rather than by id.
                final Cursor cursor = db.selectListData("SA1",
                        new String[]{"A1_ZNMALV1", "A1_ZNMALV2", "A1_ZNMALV3"},
                        "SA1.A1_COD = ? AND A1_LOJA = ? ", new String[]{clientCode, clientStore}, null);
                cursor.moveToFirst();
                Context context = getApplicationContext();

                // A value counts as missing when it is null or only whitespace; all three must be
                // missing to show the toast.
                if (
                        (cursor.getString(cursor.getColumnIndex("A1_ZNMALV1")) == null || cursor.getString(cursor.getColumnIndex("A1_ZNMALV1")).trim().equals(""))
                                &&  (cursor.getString(cursor.getColumnIndex("A1_ZNMALV2")) == null || cursor.getString(cursor.getColumnIndex("A1_ZNMALV2")).trim().equals(""))
                                &&  (cursor.getString(cursor.getColumnIndex("A1_ZNMALV3")) == null || cursor.getString(cursor.getColumnIndex("A1_ZNMALV3")).trim().equals(""))
                ) {
                    Toast.makeText(context, "Nenhum documento para este cliente!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(NewSalesClientsDetailActivity.this, DocumentsDetailActivity.class);
                    // DocumentsDetailActivity receives the customer id under the key "nAt", with
                    // its navigation hidden.
                    intent.putExtra("nAt", headCursor.getInt(headCursor.getColumnIndex("cliente_id")));
                    intent.putExtra("showNavigation", false);
                    startActivity(intent);
                }
                utils.closeCursor(cursor);
                utils.closeDB(db);
                return false;
            }
        });

        // The label is fixed when the menu is created, from isInactive as set by generateData: an
        // active customer gets INACTIVATION, an inactive one ACTIVATION.
        MenuItem item1 = menu.add(0, 0, 0, "Solicitar "+(!isInactive?"INATIVAÇÃO":"ATIVAÇÃO")+" do cliente");
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        item1.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                DBController db = new DBController(getBaseContext());
                String query = "SA1";
                // Request states 1 to 4 in A1_ZMSBLQR count as an open request; a customer in any
                // of them cannot start another.
                String selection = "SA1.id = ? AND A1_ZMSBLQR IN ('1','2','3','4')";
                String[] args = new String[]{String.valueOf(clientId)};

                Cursor solicitationCursor = db.selectListData(query, null, selection, args, null);
                solicitationCursor.moveToFirst();

                if(solicitationCursor.getCount() > 0) {

                    Alert.getInstance().showWarnning(NewSalesClientsDetailActivity.this, "Este cliente já possui uma solicitação em aberto!");
                } else {

                    // No open request: asks for confirmation before opening the request form.
                    AlertDialog.Builder alert = new AlertDialog.Builder(NewSalesClientsDetailActivity.this);
                    alert.setTitle("Atenção");
                    alert.setIcon(R.drawable.ic_warning_light);
                    alert.setMessage("Deseja realmente solicitar a "+(!isInactive?"INATIVAÇÃO":"ATIVAÇÃO")+" deste cliente?");

                    alert.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();
                            // The screen comes from getInstance, so every field is set here, with
                            // update off, request id 0 and empty notes and filters, before it is
                            // shown for this customer.
                            ClientSolicitationScreen screen = ClientSolicitationScreen.getInstance();
                            screen.setContext(NewSalesClientsDetailActivity.this);
                            screen.setUpdate(false);
                            // Passing the current state tells the form which change is being
                            // requested.
                            screen.setInactive(isInactive);
                            screen.setId(clientId);
                            screen.setIdSolicitation(0);
                            screen.setLocalUpd("");
                            screen.setSelectionFilter(null);
                            screen.setSelecionFilterArgs(null);
                            screen.setObs("");

                            screen.ShowMemoScreenForClient();
                        }
                    });

                    alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; nothing is stored until the request form is
                    // used.
                    alert.create().show();
                }
                return false;
            }
        });
        // Returning true makes the built menu visible.
        return true;
    }
}
