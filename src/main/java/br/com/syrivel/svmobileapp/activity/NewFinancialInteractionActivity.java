/*
 * Collects a new financial interaction for one title passed in the launching Intent and stores it
 * as a row of the local "ZEO" table. onCreate copies the Intent extras into fields and sets up a
 * four-tab ViewPager. CustomAdapter hands those same values to each tab fragment and records the
 * live fragment instances in the activity's tab fields. The "Salvar" action reads those fields,
 * checks three required inputs on the general tab, builds a column/value array, inserts it and
 * finishes with RESULT_OK. The Up button and the back key both ask for confirmation before
 * leaving.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewFinancialInteractionActivity extends AppCompatActivity {

    /**
     * Filled from the Intent in onCreate and used twice: copied into every tab's argument Bundle
     * and written into the saved row.
     */
    private String ZEO_PREFIX = "";
    private String ZEO_NUM = "";
    private String ZEO_PARCEL = "";
    private String ZEO_TIPO = "";
    private String ZEO_VENC = "";
    private String ZEO_VALOR = "";
    private String CLIENTE = "";
    private String LOJA = "";
    private int ZEO_ID = 0;
    /**
     * Assigned by CustomAdapter, not by this class; null until the adapter builds or restores the
     * matching page.
     */
    NewFinancialInteractionTabGeral tabGeral;
    NewFinancialInteractionTabTitulo tabTitulo;
    NewFinancialInteractionTabOutros tabOutros;
    NewFinancialInteractionTabFeedback tabFeedback;
    Utils utils = Utils.getInstance();

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_prospects);

        // Both preferences are read on every creation, so a changed setting applies the next time
        // the screen opens.
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on"))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // The launching Intent must carry extras; every value below is read from them and later
        // copied into the tabs and the saved row.
        ZEO_PREFIX = getIntent().getExtras().getString("ZEO_PREFIX");
        ZEO_NUM = getIntent().getExtras().getString("ZEO_NUM");
        ZEO_PARCEL = getIntent().getExtras().getString("ZEO_PARCEL");
        ZEO_TIPO = getIntent().getExtras().getString("ZEO_TIPO");
        ZEO_VENC = getIntent().getExtras().getString("ZEO_VENC");
        ZEO_VALOR = getIntent().getExtras().getString("ZEO_VALOR");
        CLIENTE = getIntent().getExtras().getString("CLIENTE");
        LOJA = getIntent().getExtras().getString("LOJA");
        ZEO_ID = getIntent().getExtras().getInt("ZEO_ID");






        // This portrait request runs after the preference check above and replaces it, so the
        // screen ends up portrait whichever way "pref_rotate_on" is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomAdapter(getSupportFragmentManager(),getApplicationContext()));
        // With four pages, a limit of 4 on either side covers every tab, so ViewPager creates all
        // of them up front and keeps them alive instead of destroying distant ones; the save reads
        // tabGeral and tabTitulo.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem mSearch = null;
        // Item id 1, always shown in the action bar; the save branch below matches it by its
        // title.
        mSearch = menu.add(Menu.NONE, 1, Menu.NONE,"Salvar");
        mSearch.setIcon(R.drawable.ic_confirm_dark);
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up button: confirming closes without calling setResult, so the caller receives the
        // default RESULT_CANCELED, while the back-key dialog sets RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder TelaSair = new AlertDialog.Builder(this);
            TelaSair.setTitle(R.string.title_exit_sales);
            TelaSair.setIcon(R.drawable.ic_warning_light);
            TelaSair.setMessage(R.string.message_exit_sales);
            TelaSair.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();

                }
            });
            TelaSair.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog TelaShow = TelaSair.create();
            TelaShow.show();
        }else if(item.getTitle() == "Salvar"){

            // The tab fields are set when the adapter instantiates or restores each page, so saving
            // before a tab has been created throws a NullPointerException.
            if(this.tabGeral.getStatus().trim().equals("")){
                // Each check stops the save on a blank (after trim) status, contact or
                // observation, shows a toast and returns false, leaving the activity open with its
                // input intact.
                Toast.makeText(getApplicationContext(), "Status não foi informado", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(this.tabGeral.getContact().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Contato não foi informado", Toast.LENGTH_SHORT).show();
                return false;
            }

            if(this.tabGeral.getObservation().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Observação não foi informado", Toast.LENGTH_SHORT).show();
                return false;
            }



            // Date and time come from one Calendar instant, so ZEO_DATA and ZEO_HORA agree;
            // "yyyyMMdd" gives eight digits without separators and "HH:mm:ss" a 24-hour time such
            // as 14:05:09.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat formatData = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat formatHora = new SimpleDateFormat("HH:mm:ss");
            String data = formatData.format(now.getTime());;
            String hora = formatHora.format(now.getTime());;

            // Each inner pair is a column name and its value for insertData. ZEO_VALOR is split on
            // spaces and element 1 is unformatted, so "R$ 150,00" passes "150,00"; the value must
            // contain a space. The user fields take elements 1 and 3 of utils.getUser's array.
            // ZEO_INCAPP, ZEO_SYNC and ZEO_DELET get the fixed values "S", "N" and a single space
            // for every row saved here.
            String [][] ZEOColumns = {
                    {"ZEO_PREFIX" ,ZEO_PREFIX},
                    {"ZEO_NUM",ZEO_NUM},
                    {"ZEO_TIPO",ZEO_TIPO},
                    {"ZEO_PARCEL",ZEO_PARCEL},
                    {"ZEO_VENC",ZEO_VENC},
                    {"ZEO_DTPAGA",this.tabGeral.getFirstDate()},
                    {"ZEO_VALOR",utils.unformatCurrency(ZEO_VALOR.split(" ")[1])},
                    {"ZEO_SALDO",utils.unformatCurrency(this.tabTitulo.getSaldo())},
                    {"ZEO_CRTTOT",utils.unformatCurrency(this.tabTitulo.getTotCart())},
                    {"ZEO_CRTVNC",utils.unformatCurrency(this.tabTitulo.getTotVenc())},
                    {"ZEO_DATA",data},
                    {"ZEO_HORA",hora},
                    {"ZEO_USER",utils.getUser(getApplicationContext())[1]},
                    {"ZEO_NOME",utils.getUser(getApplicationContext())[3]},
                    {"ZEO_OBS",this.tabGeral.getObservation()},
                    {"ZEO_STATUS",this.tabGeral.getStatus()},
                    {"ZEO_COND",this.tabGeral.getCond()},
                    {"ZEO_CONTAT",this.tabGeral.getContact()},
                    {"ZEO_INCAPP","S"},
                    {"ZEO_SYNC","N"},
                    {"ZEO_DELET"," "},
                    {"ZEO_SITUAC",this.tabGeral.getSituation()},
            };
            DBController dbController = new DBController(getBaseContext());
            dbController.insertData("ZEO", ZEOColumns);

            // RESULT_OK tells the caller the row was inserted; the activity closes right after.
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event opens the dialog, not the repeats sent while the key
        // is held; returning true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        // Criando o dialog e mostrando
        AlertDialog.Builder TelaSair = new AlertDialog.Builder(this);
        TelaSair.setTitle(R.string.title_exit_sales);
        TelaSair.setIcon(R.drawable.ic_warning_light);
        TelaSair.setMessage(R.string.message_exit_sales);
        // Confirming sets RESULT_OK and finishes; Cancelar only closes the dialog and keeps the
        // form as it is.
        TelaSair.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        TelaSair.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog TelaShow = TelaSair.create();
        TelaShow.show();

    }

    /**
     * getItem builds each fragment; instantiateItem stores the created or restored one in the
     * matching activity field, which the save reads.
     */
    private class CustomAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles by position. Its length of 4 is getCount, which bounds the positions seen by
         * getItem and instantiateItem to 0..3.
         */
        private String fragments[] = {"Geral", "Boleto","Outros","Feedback"};
        public CustomAdapter(FragmentManager fragmentManager, Context context){
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Every tab receives an equal Bundle: "edit" and "view" both false, plus the title and
            // client values taken from the Intent.
            Bundle bundle = new Bundle();
            bundle.putBoolean("edit",false);
            bundle.putBoolean("view",false);
            bundle.putString("ZEO_PREFIX", ZEO_PREFIX);
            bundle.putString("ZEO_NUM", ZEO_NUM);
            bundle.putString("ZEO_PARCEL", ZEO_PARCEL);
            bundle.putString("ZEO_TIPO", ZEO_TIPO);
            bundle.putString("ZEO_VENC", ZEO_VENC);
            bundle.putString("ZEO_VALOR", ZEO_VALOR);
            bundle.putString("CLIENTE", CLIENTE);
            bundle.putString("LOJA", LOJA);

            switch (position){
                case 0 :
                    tabGeral = new NewFinancialInteractionTabGeral();
                    tabGeral.setArguments(bundle);
                    return tabGeral;
                case 1:
                    tabTitulo = new NewFinancialInteractionTabTitulo();
                    tabTitulo.setArguments(bundle);
                    return tabTitulo;
                case 2:
                    tabOutros = new NewFinancialInteractionTabOutros();
                    tabOutros.setArguments(bundle);
                    return tabOutros;
                case 3:
                    tabFeedback = new NewFinancialInteractionTabFeedback();
                    tabFeedback.setArguments(bundle);
                    return tabFeedback;
            }
            // Reached only for a position outside 0..3, which getCount never produces.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            switch (position){
                case 0: tabGeral = (NewFinancialInteractionTabGeral) item; break;
                case 1: tabTitulo = (NewFinancialInteractionTabTitulo) item; break;
                case 2: tabOutros = (NewFinancialInteractionTabOutros) item; break;
                case 3: tabFeedback = (NewFinancialInteractionTabFeedback) item; break;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;

        }
    }
}
