/*
 * Shows one customer's three alvará records from table SA1 as tabs in a ViewPager and, when
 * navigation is shown, lets the user start a new sales order for that customer. onCreate reads the
 * SA1 row whose id equals the "nAt" extra and caches its name, code, store and bitmap/number
 * columns in fields. It then reads the row again to fill the AdapterPage list that CustomAdapter
 * renders. The floating button runs a chain of confirmation and validation dialogs that ends in
 * abrePedido followed by finish. The options menu item uses the current tab to pick which cached
 * bitmap and number go to AlvaraGallery.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import br.com.syrivel.svmobileapp.validation.ClientValidation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DocumentsDetailActivity extends AppCompatActivity {
    NavigationView navigation;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * These defaults stay in place when no SA1 row matches, so later code sees id 0 and empty
     * strings rather than null.
     */
    private int clientId = 0;
    private String clientName = "";
    private String clientCode = "";
    private String clientLoj = "";
    private String tablePrice = "";
    private String clientFantasyName = "";
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private String nAlvara = "";

    /**
     * Each A1_BITMAPn/A1_ZNMALVn pair belongs to tab n-1: the menu handler sends tab 0 to pair 1,
     * tab 1 to pair 2 and tab 2 to pair 3.
     */
    private String A1_BITMAP1 = "";
    private String A1_ZNMALV1 = "";
    private String A1_BITMAP2 = "";
    private String A1_ZNMALV2 = "";
    private String A1_BITMAP3 = "";
    private String A1_ZNMALV3 = "";

    /**
     * nAt is the SA1 id taken from the launching intent. aba is the tab index stamped on each
     * AdapterPage while the document rows are built.
     */
    int nAt, aba;
    /**
     * The list is passed to CustomAdapter before the document rows are added further down in
     * onCreate.
     */
    ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
    MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent itt = getIntent();
        // With no extras, nAt keeps its default 0, and both SA1 queries then look up id 0.
        if(itt.getExtras()!= null){
            nAt = itt.getExtras().getInt("nAt");
        }

        // The window stays awake only when the "pref_tela_on" preference is set.
        if (Prefs.getBoolean(getApplicationContext(),"pref_tela_on")){

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Rotation is locked unless "pref_rotate_on" is enabled.
        if (!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        boolean showNavigation;
        // A missing extra counts as true. False selects the layout without the floating button and
        // skips menu.initMenu at the end of onCreate.
        if(itt.hasExtra("showNavigation")){
            showNavigation = itt.getExtras().getBoolean("showNavigation");
        } else {
            showNavigation = true;
        }
        DBController instanceClient = new DBController(this.getBaseContext());
        Cursor cursor = instanceClient.execQuery("SELECT * FROM SA1 WHERE id = ?", new String[]{String.valueOf(nAt)});
        // moveToFirst is called before the count check, and columns are read only when a row
        // exists.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            clientId = cursor.getInt(cursor.getColumnIndex("id"));
            clientName = cursor.getString(cursor.getColumnIndex("A1_NOME"));
            clientCode = cursor.getString(cursor.getColumnIndex("A1_COD"));
            clientLoj = cursor.getString(cursor.getColumnIndex("A1_LOJA"));
            tablePrice = cursor.getString(cursor.getColumnIndex("A1_TABELA"));
            clientFantasyName = cursor.getString(cursor.getColumnIndex("A1_NREDUZ"));
            A1_BITMAP1 = cursor.getString(cursor.getColumnIndex("A1_BITMAP1"));
            A1_ZNMALV1 = cursor.getString(cursor.getColumnIndex("A1_ZNMALV1"));
            A1_BITMAP2 = cursor.getString(cursor.getColumnIndex("A1_BITMAP2"));
            A1_ZNMALV2 = cursor.getString(cursor.getColumnIndex("A1_ZNMALV2"));
            A1_BITMAP3 = cursor.getString(cursor.getColumnIndex("A1_BITMAP3"));
            A1_ZNMALV3 = cursor.getString(cursor.getColumnIndex("A1_ZNMALV3"));

        }

        // The cursor and database are closed before the views are built because every needed value
        // has already been copied into fields.
        utils.closeCursor(cursor);
        utils.closeDB(instanceClient);

        if(!showNavigation){
            setContentView(R.layout.activity_new_sales_documents_detail);
        } else {
            setContentView(R.layout.activity_documents_detail);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_documents);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The button reads A1_CGC, A1_COD and A1_LOJA again for clientId at click
                    // time. It does not use the copies cached in onCreate.
                    DBController instanceCliente = new DBController(getBaseContext());
                    Cursor cur  = instanceCliente.selectListData("SA1",
                            new String[]{"A1_ZCKALV1","A1_ZDTALV1","A1_ZCKALV2","A1_ZDTALV2","A1_ZCKALV3","A1_ZDTALV3","A1_COD","A1_LOJA","A1_CGC"},
                            "id = ?",
                            new String[]{String.valueOf(clientId)},
                            null);

                    cur.moveToFirst();
                    // The raw A1_CGC value goes through maskString.CGC so the confirmation message
                    // shows the masked form.
                    String CNPJ = maskString.CGC(cur.getString(cur.getColumnIndex("A1_CGC")));
                    String codCli = cur.getString(cur.getColumnIndex("A1_COD"));
                    String lojaCli = cur.getString(cur.getColumnIndex("A1_LOJA"));

                    utils.closeCursor(cur);
                    utils.closeDB(instanceCliente);

                    // This first dialog only confirms the intent to create an order. "Não" closes
                    // it and nothing else happens.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(DocumentsDetailActivity.this);
                    builder.setTitle(R.string.title_exit_sales);
                    builder.setIcon(R.drawable.ic_warning_light);

                    builder.setMessage("Deseja realmente incluir um pedido para esse cliente ?\n\n"+ CNPJ + " - " + clientName + " (" + clientFantasyName + ")");
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The checks run in order: pendencies, then financial. Example: a
                            // customer with both kinds of issue sees the pendencies dialog,
                            // presses Continuar, then sees the financial dialog and presses
                            // Continuar before abrePedido runs. A Cancelar at any step leaves the
                            // user on this screen.
                            if (ClientValidation.getInstance().checkPendencies(getApplicationContext(), codCli, lojaCli)) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DocumentsDetailActivity.this);
                                builder1.setTitle("Atenção!");
                                builder1.setIcon(R.drawable.ic_warning_light);

                                // The pendencies text comes from ClientValidation.getMessageAlvara
                                // after checkPendencies has run for this customer.
                                builder1.setMessage("Este cliente possui pendencias:\n" + ClientValidation.getInstance().getMessageAlvara());

                                builder1.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog1, int id) {
                                        dialog1.dismiss();
                                        // The financial check is reached only through Continuar on
                                        // the pendencies dialog, and it uses codCli/lojaCli from
                                        // the click-time query.
                                        if (ClientValidation.getInstance().checkFinancial(getApplicationContext(), codCli, lojaCli)) {
                                            AlertDialog.Builder builder2 = new AlertDialog.Builder(DocumentsDetailActivity.this);
                                            builder2.setTitle(R.string.title_exit_sales);
                                            builder2.setIcon(R.drawable.ic_warning_light);

                                            builder2.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                            builder2.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog2, int id) {
                                                    dialog2.dismiss();
                                                    // finish follows abrePedido, so Back from the order
                                                    // screen does not return here.
                                                    abrePedido();
                                                    finish();
                                                }
                                            });

                                            builder2.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog2, int id) {

                                                    dialog2.dismiss();
                                                }
                                            });

                                            builder2.create().show();
                                        } else {
                                            // There are pendencies but no financial issue, so the
                                            // order opens right after the pendencies dialog.
                                            abrePedido();
                                            finish();
                                        }
                                    }
                                });

                                builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog1, int id) {
                                        dialog1.dismiss();
                                    }
                                });

                                builder1.create().show();
                            } else if (ClientValidation.getInstance().checkFinancial(getApplicationContext(), clientCode, clientLoj)) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(DocumentsDetailActivity.this);

                                builder1.setTitle(R.string.title_exit_sales);
                                builder1.setIcon(R.drawable.ic_warning_light);

                                builder1.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                builder1.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog1, int id) {
                                        dialog1.dismiss();
                                        abrePedido();
                                        finish();
                                    }
                                });

                                builder1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog1, int id) {
                                        dialog1.dismiss();
                                    }
                                });

                                builder1.create().show();
                            } else {
                                abrePedido();
                                finish();
                            }
                        }
                    });
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }
            });
        }

        // Both layouts are expected to contain viewPager and tabLayout. Tab titles come from
        // R.array.abas_documentos.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter holds lst, which is why it is created before the rows are added.
        viewPager.setAdapter(new CustomAdapter(getApplicationContext(),R.array.abas_documentos, lst));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager links the tabs to the pager, so selecting a tab and swiping stay in
        // sync.
        tabLayout.setupWithViewPager(viewPager);

        MaskString maskString = MaskString.getInstance();
        DBController instance = new DBController(this.getBaseContext());

        //load documents
        Cursor cursorDocs = instance.selectListData("SA1", null, "id = ?", new String[]{String.valueOf(nAt)},null);
        cursorDocs.moveToFirst();
        if (cursorDocs.getCount()>0){
            // A null or whitespace-only column becomes "". Example: A1_ZNMALV2 = "  " gives "".
            // The first date is formatted only when A1_ZNMALV1 is non-blank. The second and third
            // dates are guarded by their own date columns. Dates pass through maskString.DateTotvs
            // before display.
            String A1_ZNMALV1 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV1"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV1")).trim().isEmpty() ? cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV1")) : "";
            String A1_ZDTALV1 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV1"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV1")).trim().isEmpty() ? maskString.DateTotvs(cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV1"))) : "";
            String A1_ZNMALV2 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV2"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV2")).trim().isEmpty() ? cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV2")) : "";
            String A1_ZDTALV2 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV2"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV2")).trim().isEmpty() ? maskString.DateTotvs(cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV2"))) : "";
            String A1_ZNMALV3 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV3"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV3")).trim().isEmpty() ? cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZNMALV3")) : "";
            String A1_ZDTALV3 = cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV3"))!=null && !cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV3")).trim().isEmpty() ? maskString.DateTotvs(cursorDocs.getString(cursorDocs.getColumnIndex("A1_ZDTALV3"))) : "";

            // Each tab gets two rows, a number and an expiry date, with aba values 0, 1 and 2.
            // These match the viewPager indices that onCreateOptionsMenu switches on.
            aba=0;
            lst.add(new AdapterPage(aba, "N° Alvará Sanitário", A1_ZNMALV1, false, null, false));
            lst.add(new AdapterPage(aba, "Vencimento Alvará Sanitário", A1_ZDTALV1, false, null, false));
            aba = aba + 1;

            lst.add(new AdapterPage(aba, "N° Alvará Regulador", A1_ZNMALV2, false, null, false));
            lst.add(new AdapterPage(aba, "Vencimento Alvará Regulador", A1_ZDTALV2, false, null, false));
            aba = aba + 1;

            lst.add(new AdapterPage(aba, "N° Alvará Funcionamento", A1_ZNMALV3, false, null, false));
            lst.add(new AdapterPage(aba, "Vencimento Alvará Funcionamento", A1_ZDTALV3, false, null, false));
        } else {
            // If no row is found, a toast is shown and finish is requested. The cursor and
            // database are still closed below, and onCreate keeps running to its end.
            Toast.makeText(getApplicationContext(),R.string.message_not_localized,Toast.LENGTH_SHORT).show();
            finish();
        }

        utils.closeCursor(cursorDocs);
        utils.closeDB(instance);

        // The navigation menu is initialised only for the full layout.
        if(showNavigation){
             menu.initMenu(this,getApplicationContext());
        }

    }

    /**
     * The order screen receives an empty requestNumber and salesId -1, along with the customer
     * code and store cached in onCreate.
     */
    private void abrePedido() {
        Intent itt = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
        Bundle params = new Bundle();
        params.putString("requestNumber", "");
        params.putLong("salesId", -1);
        params.putString("customerCode", clientCode);
        params.putString("customerStore", clientLoj);
        itt.putExtras(params);
        startActivity(itt);
    }

    /**
     * Adds one menu item that opens AlvaraGallery for the alvará on the visible tab.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The item uses id 1, which onOptionsItemSelected has no case for.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM));

        item.setIcon(R.drawable.ic_menu_slideshow);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent itt = new Intent(DocumentsDetailActivity.this, AlvaraGallery.class);

                // The current page picks the bitmap and number pair. nAlvara keeps the last chosen
                // number between clicks, so a page index outside 0–2 would reuse the previous
                // value.
                switch (viewPager.getCurrentItem()){
                    case 0:
                        nAlvara = A1_ZNMALV1;
                        itt.putExtra("idAlvara", A1_BITMAP1);
                        itt.putExtra("mensagem", "Alvará Sanitário Nº "+A1_ZNMALV1);
                        break;
                    case 1:
                        nAlvara = A1_ZNMALV2;
                        itt.putExtra("idAlvara", A1_BITMAP2);
                        itt.putExtra("mensagem", "Alvará Regulador Nº "+A1_ZNMALV2);
                        break;
                    case 2:
                        nAlvara = A1_ZNMALV3;
                        itt.putExtra("idAlvara", A1_BITMAP3);
                        itt.putExtra("mensagem", "Alvará de Funcionamento Nº "+A1_ZNMALV3);
                        break;
                }

                // The gallery opens only when the chosen number is non-blank. Example: on tab 1
                // with A1_ZNMALV2 = "", the toast appears and no activity starts.
                if (nAlvara != null && !nAlvara.trim().isEmpty())
                    startActivity(itt);
                else
                    Toast.makeText(getApplicationContext(),"Cliente sem alvará cadastrado."+nAlvara, Toast.LENGTH_SHORT).show();


                // Returning false lets the normal menu dispatch continue, so onOptionsItemSelected
                // also receives id 1 and ignores it.
                return false;
            }
        });

        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) button is handled, and it closes this screen. Every item is reported
        // as consumed by returning true.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }
}
