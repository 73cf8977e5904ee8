/*
 * Shows one ZE1 record read from the local database across four tabbed pages, and lets the user
 * start a new sales order for the SA1 customer linked to it. onCreate loads the ZE1 row by the
 * "id" extra and looks up the customer by the CLIENTE and LOJA extras. It keeps that customer's
 * SA1 fields in instance fields, then builds one flat list of rows, each tagged with its tab
 * index, for CustomAdapter. The floating button later reuses those customer fields to run
 * confirmation dialogs around ClientValidation's pendency and financial checks before calling
 * abrePedido and closing this screen.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FinancialUpdateDetailActivity extends AppCompatActivity {

    /**
     * Rows for every tab in one list; each row carries the value of aba at the moment it was
     * added, which is how rows are grouped into tabs.
     */
    ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
    ViewPager viewPager;
    TabLayout tabLayout;
    NavigationView navigation;
    /**
     * ZE1 row id taken from the "id" extra; without extras it stays 0 and the query below looks up
     * id 0.
     */
    int nAt;
    /**
     * Running tab index while lst is filled: 0 identification, 1 original values, 2 updated
     * values, 3 who changed it and when.
     */
    int aba;
    private Utils u = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    /**
     * Customer fields copied from the matching SA1 row; they keep these defaults when no row
     * matches. The button handler reads clientId, and abrePedido reads clientCode and clientLoj.
     */
    private int clientId = 0;
    private String clientName = "";
    private String clientCode = "";
    private String clientLoj = "";
    private String tablePrice = "";
    private String clientFantasyName = "";
    /**
     * Customer code and store from the extras, used only as the keys of the SA1 lookup; they stay
     * "" when the intent has no extras.
     */
    private String CLIENTE = "";
    private String LOJA = "";

    MenuClass menu = MenuClass.getInstance();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients_detail);

        // Keeps the display awake while this screen is shown if the user preference is set.
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Unless rotation is enabled in preferences, the orientation is locked at its current
        // value.
        if(!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        if(getIntent().getExtras() != null){
            nAt = getIntent().getExtras().getInt("id");
            CLIENTE = getIntent().getExtras().getString("CLIENTE");
            LOJA = getIntent().getExtras().getString("LOJA");
        }

        DBController db = new DBController(getBaseContext());
        Cursor c1;
        c1 = db.execQuery("SELECT * FROM ZE1 WHERE id = ?", new String[]{String.valueOf(nAt)});
        // Positions the cursor on the single expected row; getCount below decides whether there is
        // anything to show.
        c1.moveToFirst();

        Calendar cD1 = Calendar.getInstance();
        String dataHoje = new SimpleDateFormat("yyyyMMdd").format(cD1.getTime()).toString();

        if (c1.getCount()>0) {

            // Reads the matching SA1 row. If there is none, a message is shown and the screen
            // closes.
            Cursor c2 = db.execQuery("SELECT id, A1_NOME, A1_COD, A1_LOJA, A1_TABELA, A1_NREDUZ FROM SA1 WHERE A1_COD = ? AND A1_LOJA = ?", new String[]{CLIENTE, LOJA});
            // Any of these columns read as null is stored as null, replacing the "" default.
            if (c2.moveToFirst()) {
                clientId = c2.getInt(c2.getColumnIndex("id"));
                clientName = c2.getString(c2.getColumnIndex("A1_NOME"));
                clientCode = c2.getString(c2.getColumnIndex("A1_COD"));
                clientLoj = c2.getString(c2.getColumnIndex("A1_LOJA"));
                tablePrice = c2.getString(c2.getColumnIndex("A1_TABELA"));
                clientFantasyName = c2.getString(c2.getColumnIndex("A1_NREDUZ"));
            } else {
                Toast.makeText(getApplicationContext(), R.string.message_not_localized, Toast.LENGTH_SHORT).show();
                // finish() does not return from onCreate, so the ZE1 tabs are still built below
                // while the customer fields keep their defaults.
                finish();
            }
            u.closeCursor(c2);

            // Grouping plus exactly two decimals, using the default locale's symbols: 1234.5
            // becomes 1,234.50 in English and 1.234,50 in Brazilian Portuguese.
            DecimalFormat df = new DecimalFormat(",##0.00");

            aba = 0;
            // Only this first row passes true and a colour; all others pass false and null.
            lst.add(new AdapterPage(aba, "Nome do cliente", c1.getString(c1.getColumnIndex("ZE1_NMCLI")), true, R.color.colorPrimaryDark, false));
            lst.add(new AdapterPage(aba, "Emissão", maskString.DateTotvs(c1.getString(c1.getColumnIndex("ZE1_EMISSAO"))), false, null, false));
            lst.add(new AdapterPage(aba, "Prefixo", c1.getString(c1.getColumnIndex("ZE1_PREFIX")), false, null, false));
            lst.add(new AdapterPage(aba, "Número", c1.getString(c1.getColumnIndex("ZE1_NUM")), false, null, false));
            lst.add(new AdapterPage(aba, "Parcela", c1.getString(c1.getColumnIndex("ZE1_PARCEL")), false, null, false));
            lst.add(new AdapterPage(aba, "Tipo", c1.getString(c1.getColumnIndex("ZE1_TIPO")), false, null, false));

            /**
             *  SUB-TOTAL
             */

            aba++;
            // Tab 1: the title's original date and amounts. Every money value gets an "R$ "
            // prefix.
            lst.add(new AdapterPage(aba, "Data", maskString.DateTotvs(c1.getString(c1.getColumnIndex("ZE1_DTORIG"))), false, null, false));
            lst.add(new AdapterPage(aba, "Valor", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_VLORIG"))), false, null, false));
            lst.add(new AdapterPage(aba, "Juros", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_ACRESC"))), false, null, false));
            lst.add(new AdapterPage(aba, "Desconto", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_DESCRE"))), false, null, false));
            lst.add(new AdapterPage(aba, "Saldo", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_SALDO"))), false, null, false));

            /**
             *  TITULO ATUALIZADO
             */
            aba++;
            // Tab 2: the renegotiated title. Rates (ZE1_JRNEW, ZE1_MULTA) get a " %" suffix, while
            // their computed amounts get "R$ ", so 2 and 15.5 show as "2.00 %" and "R$ 15.50" in
            // English.
            lst.add(new AdapterPage(aba, "Situação", c1.getString(c1.getColumnIndex("ZE1_SITUAC")), false, null, false));
            lst.add(new AdapterPage(aba, "Opção de envio", c1.getString(c1.getColumnIndex("ZE1_OPC")), false, null, false));
            lst.add(new AdapterPage(aba, "Valor", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_VLNEW"))), false, null, false));
            lst.add(new AdapterPage(aba, "Data", maskString.DateTotvs(c1.getString(c1.getColumnIndex("ZE1_DTNEW"))), false, null, false));
            lst.add(new AdapterPage(aba, "Taxa de juros", df.format(c1.getDouble(c1.getColumnIndex("ZE1_JRNEW"))) + " %", false, null, false));
            lst.add(new AdapterPage(aba, "Valor do juros", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_VLJURO"))), false, null, false));
            lst.add(new AdapterPage(aba, "Multa", df.format(c1.getDouble(c1.getColumnIndex("ZE1_MULTA"))) + " %", false, null, false));
            lst.add(new AdapterPage(aba, "Valor da multa", "R$ " + df.format(c1.getDouble(c1.getColumnIndex("ZE1_VLMULT"))), false, null, false));

            aba++;
            // Tab 3: the user, date and time stored with the change.
            lst.add(new AdapterPage(aba, "Nome", c1.getString(c1.getColumnIndex("ZE1_NMUSER")), false, null, false));
            lst.add(new AdapterPage(aba, "Data", maskString.DateTotvs(c1.getString(c1.getColumnIndex("ZE1_DTALT"))), false, null, false));
            lst.add(new AdapterPage(aba, "Hora", c1.getString(c1.getColumnIndex("ZE1_HORA")), false, null, false));

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            // The adapter receives the whole row list together with the array of tab titles.
            viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_atualizacao_boletos, lst));
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            // Links the tab strip to the pager so selecting a tab switches the page and swiping
            // updates the tab.
            tabLayout.setupWithViewPager(viewPager);

        }else{
            Toast.makeText(getApplicationContext(), R.string.message_not_localized, Toast.LENGTH_SHORT).show();
            finish();
        }
        // Reached on both branches, so the ZE1 cursor and the database are closed whether or not
        // the record was found.
        u.closeCursor(c1);
        u.closeDB(db);

        // The button is wired even when the record was not found and the screen is finishing.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_clients_detail);
        fab.setOnClickListener(new View.OnClickListener() {
            /**
             * Chama a tela de criação de um novo pedido
             * referente ao cliente que se encontra na tela.
             */
            @Override
            public void onClick(View v) {

                DBController db = new DBController(getBaseContext());
                Cursor c;
                // Re-reads the customer by its SA1 id; of these columns, only A1_CGC, A1_COD and
                // A1_LOJA are read below.
                c = db.selectListData("SA1", new String[]{"A1_ZCKALV1", "A1_ZDTALV1", "A1_ZCKALV2", "A1_ZDTALV2",
                                "A1_ZCKALV3", "A1_ZDTALV3", "A1_COD", "A1_LOJA", "A1_CGC"},
                        "id = ?", new String[]{String.valueOf(clientId)}, null);

                c.moveToFirst();

                // The document number is masked only for display in the confirmation message.
                String cgc = maskString.CGC(c.getString(c.getColumnIndex("A1_CGC"))); // CGC
                String cl = c.getString(c.getColumnIndex("A1_COD")); // CLIENTE
                String lj = c.getString(c.getColumnIndex("A1_LOJA")); // LOJA

                // Values are copied into locals first, so the cursor and database can be closed
                // before any dialog opens.
                u.closeCursor(c);
                u.closeDB(db);

                AlertDialog.Builder b = new AlertDialog.Builder(FinancialUpdateDetailActivity.this);
                b.setTitle(R.string.title_exit_sales);
                b.setIcon(R.drawable.ic_warning_light);
                b.setMessage("Deseja realmente incluir um pedido para esse cliente ?"
                        + "\n\n" + cgc + " - " + clientName + " (" + clientFantasyName + ")");
                b.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        //CARREGA VALIDACAO
                        boolean liberado = ClientValidation.getInstance()
                                .checkPendencies(getApplicationContext(), clientCode, clientLoj);
                        if(liberado){
                            AlertDialog.Builder b = new AlertDialog.Builder(FinancialUpdateDetailActivity.this);
                            b.setTitle("Atenção!");
                            b.setIcon(R.drawable.ic_warning_light);
                            // The message is fetched from the same singleton right after
                            // checkPendencies, so it reflects that call.
                            b.setMessage("Este cliente possui pendencias:\n" + ClientValidation.getInstance().getMessageAlvara());

                            b.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Only after the user accepts the pendency warning is the
                                    // financial check run; true again means there are financial
                                    // issues needing another confirmation.
                                    boolean liberado = ClientValidation.getInstance()
                                            .checkFinancial(getApplicationContext(), clientCode, clientLoj);
                                    if(liberado){
                                        AlertDialog.Builder b = new AlertDialog.Builder(FinancialUpdateDetailActivity.this);
                                        b.setTitle(R.string.title_exit_sales);
                                        b.setIcon(R.drawable.ic_warning_light);
                                        b.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                        b.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The order screen is started before this activity
                                                // finishes, so the user returns to the screen that
                                                // opened this one when leaving the order.
                                                abrePedido();
                                                finish();
                                            }
                                        });

                                        b.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                        AlertDialog ad = b.create();
                                        ad.show();
                                    }else{
                                        // No financial issue: the order screen opens without a
                                        // further question.
                                        abrePedido();
                                        finish();
                                    }
                                }
                            });

                            b.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog ad = b.create();
                            ad.show();
                        }else {
                            // No pendencies: this runs the same financial check and dialog as the
                            // branch above, so both paths end the same way.
                            liberado = ClientValidation.getInstance()
                                    .checkFinancial(getApplicationContext(), clientCode, clientLoj);
                            if(liberado){
                                AlertDialog.Builder b = new AlertDialog.Builder(FinancialUpdateDetailActivity.this);
                                b.setTitle(R.string.title_exit_sales);
                                b.setIcon(R.drawable.ic_warning_light);
                                b.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                b.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        abrePedido();
                                        finish();
                                    }
                                });

                                b.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                AlertDialog ad = b.create();
                                ad.show();
                            }else{
                                abrePedido();
                                finish();
                            }
                        }
                    }
                });
                // Declining only closes the dialog; the screen stays open.
                b.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
            }
        });
        // Sets up the shared navigation menu for this activity after the content view exists.
        menu.initMenu(this, getApplicationContext());
    }

    /**
     * Starts the sales edit screen with an empty request number, salesId -1 and the SA1 customer
     * code and store. It uses the values read from SA1, not the raw extras, so both stay "" if no
     * customer matched.
     */
    private void abrePedido() {
        Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
        Bundle b = new Bundle();
        b.putString("requestNumber", "");
        b.putLong("salesId", -1);
        b.putString("customerCode", clientCode);
        b.putString("customerStore", clientLoj);
        intent.putExtras(b);
        startActivity(intent);
    }
}
