/*
 * Lets the user edit an existing financial interaction row in the ZEO table through a four-tab
 * pager, then write the changes back. onCreate copies the record's keys from the launching intent
 * into fields, and the adapter hands them to every tab as edit-mode arguments. When "Salvar" is
 * chosen, the general and title tabs are read, required fields are checked, and one row update is
 * issued by id before the activity finishes with RESULT_OK. The home button and the back key both
 * ask for confirmation before leaving.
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

import androidx.annotation.NonNull;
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

public class EditFinancialInteractionActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    Utils utils = Utils.getInstance();

    /**
     * Record keys from the intent extras. They stay empty until onCreate fills them, and getItem
     * copies them into each tab's arguments, so onCreate must run before the pager builds any tab.
     */
    private String ZEO_PREFIX = "";
    private String ZEO_NUM = "";
    private String ZEO_PARCEL = "";
    private String ZEO_TIPO = "";
    private String ZEO_VENC = "";
    private String ZEO_VALOR = "";
    private String CLIENTE = "";
    private String LOJA = "";
    /**
     * Row id passed to updateData. Bundle.getInt returns 0 when the "id" extra is absent.
     */
    private int ZEO_ID = 0;

    /**
     * Set by the adapter when pages are created or restored. They are null until then, and the
     * save path dereferences tabGeral and tabTitulo.
     */
    NewFinancialInteractionTabGeral tabGeral;
    NewFinancialInteractionTabOutros tabOutros;
    NewFinancialInteractionTabFeedback tabFeedback;
    NewFinancialInteractionTabTitulo tabTitulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_prospects);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // getExtras() must not be null, so the caller must always pass these extras. ZEO_VALOR
        // must also contain a space, because saving takes the part after the first one.
        ZEO_PREFIX = getIntent().getExtras().getString("ZEO_PREFIX");
        ZEO_NUM = getIntent().getExtras().getString("ZEO_NUM");
        ZEO_PARCEL = getIntent().getExtras().getString("ZEO_PARCEL");
        ZEO_TIPO = getIntent().getExtras().getString("ZEO_TIPO");
        ZEO_VENC = getIntent().getExtras().getString("ZEO_VENC");
        ZEO_VALOR = getIntent().getExtras().getString("ZEO_VALOR");
        CLIENTE = getIntent().getExtras().getString("CLIENTE");
        LOJA = getIntent().getExtras().getString("LOJA");
        ZEO_ID = getIntent().getExtras().getInt("id");

        // Requests portrait regardless of the rotate preference, replacing any orientation
        // requested just above.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomAdapter(getSupportFragmentManager(), getApplicationContext()));
        // Keeps all four tabs alive at once, so the tab fields set in getItem and instantiateItem
        // stay filled. Saving reads tabGeral and tabTitulo even if the user never opened them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * Adds item id 1 titled "Salvar". onOptionsItemSelected recognizes it by that title, not by
     * id, so both strings must match.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem confirmItem = menu.add(Menu.NONE, 1, Menu.NONE, "Salvar");
        confirmItem.setIcon(R.drawable.ic_confirm_dark);
        confirmItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up/home button confirms exit. Its positive button finishes without setting a result,
        // unlike onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_exit_sales);
            builder.setIcon(R.drawable.ic_warning_light);
            builder.setMessage(R.string.message_exit_sales);
            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            if (item.getTitle().equals("Salvar")) {
                // Checks run in order and stop at the first blank field: status, then contact,
                // then observation. Each failure shows a toast and returns without writing
                // anything.
                if (tabGeral.getStatus().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Status não foi informado", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (tabGeral.getContact().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Contato não foi informado", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (tabGeral.getObservation().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Observação não foi informado", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // A single Calendar read gives the date (eight digits, year then month then day)
                // and the 24-hour time from the same moment.
                Calendar now = Calendar.getInstance();
                String[] date = {"ZEO_DATA", new SimpleDateFormat("yyyyMMdd").format(now.getTime())};
                String[] time = {"ZEO_HORA", new SimpleDateFormat("HH:mm:ss").format(now.getTime())};

                // Column/value pairs for the update. The value is the text after the first space
                // of the intent value: for "R$ 150,00", split(" ")[1] gives "150,00" before
                // unformatting. The balance and card totals come from the title tab. ZEO_INCAPP
                // "S", ZEO_SYNC "N" and ZEO_DELET " " are written as fixed literals on every save.
                String[][] col = {
                        {"ZEO_PREFIX", ZEO_PREFIX},
                        {"ZEO_NUM", ZEO_NUM},
                        {"ZEO_TIPO", ZEO_TIPO},
                        {"ZEO_VENC", ZEO_VENC},
                        {"ZEO_DTPAGA", tabGeral.getFirstDate()},
                        {"ZEO_VALOR", utils.unformatCurrency(ZEO_VALOR.split(" ")[1])},
                        {"ZEO_SALDO", utils.unformatCurrency(tabTitulo.getSaldo())},
                        {"ZEO_CRTTOT", utils.unformatCurrency(tabTitulo.getTotCart())},
                        {"ZEO_CRTVNC", utils.unformatCurrency(tabTitulo.getTotVenc())},
                        date,
                        time,
                        {"ZEO_USER", utils.getUser(getApplicationContext())[1]},
                        {"ZEO_NOME", utils.getUser(getApplicationContext())[3]},
                        {"ZEO_OBS", tabGeral.getObservation()},
                        {"ZEO_STATUS", tabGeral.getStatus()},
                        {"ZEO_COND", tabGeral.getCond()},
                        {"ZEO_CONTAT", tabGeral.getContact()},
                        {"ZEO_INCAPP", "S"},
                        {"ZEO_SYNC", "N"},
                        {"ZEO_DELET", " "},
                        {"ZEO_SITUAC", tabGeral.getSituation()}
                };
                // Updates only the ZEO row whose id is ZEO_ID, using a controller created for this
                // one save.
                new DBController(getBaseContext()).updateData("ZEO", ZEO_ID, col);
                setResult(RESULT_OK);
                finish();
                // Returns false after finishing. Every other item, including home once its dialog
                // is shown, falls through to true.
                return false;
            }
        }
        return true;
    }

    /**
     * Serves four pages whose titles come from the fragments array, which also sets getCount.
     * Position 1 is titled "Boleto" but holds the title tab.
     */
    private class CustomAdapter extends FragmentPagerAdapter {

        private String[] fragments = {"Geral", "Boleto", "Outros", "Feedback"};

        public CustomAdapter(@NonNull FragmentManager fm, Context context) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Each call builds a fresh Bundle with edit=true and view=false. Every tab gets the
            // same keys, including ZEO_PARCEL, CLIENTE and LOJA.
            Bundle args = new Bundle();
            args.putBoolean("edit", true);
            args.putBoolean("view", false);
            args.putString("ZEO_PREFIX", ZEO_PREFIX);
            args.putString("ZEO_NUM", ZEO_NUM);
            args.putString("ZEO_PARCEL", ZEO_PARCEL);
            args.putString("ZEO_TIPO", ZEO_TIPO);
            args.putString("ZEO_VENC", ZEO_VENC);
            args.putString("ZEO_VALOR", ZEO_VALOR);
            args.putString("CLIENTE", CLIENTE);
            args.putString("LOJA", LOJA);
            args.putInt("ZEO_ID", ZEO_ID);
            // Any position outside 0–3 would return null, but getCount limits positions to four.
            switch (position) {
                case 0:
                    tabGeral = new NewFinancialInteractionTabGeral();
                    tabGeral.setArguments(args);
                    fragment = tabGeral;
                    break;
                case 1:
                    tabTitulo = new NewFinancialInteractionTabTitulo();
                    tabTitulo.setArguments(args);
                    fragment = tabTitulo;
                    break;
                case 2:
                    tabOutros = new NewFinancialInteractionTabOutros();
                    tabOutros.setArguments(args);
                    fragment = tabOutros;
                    break;
                case 3:
                    tabFeedback = new NewFinancialInteractionTabFeedback();
                    tabFeedback.setArguments(args);
                    fragment = tabFeedback;
                    break;
            }

            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object created = super.instantiateItem(container, position);
            if (position == 0) {
                tabGeral = (NewFinancialInteractionTabGeral) created;
            } else if (position == 1) {
                tabTitulo = (NewFinancialInteractionTabTitulo) created;
            }
            return created;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Does no bounds check; position must be below fragments.length.
            CharSequence title = fragments[position];
            return title;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling only the first down event stops a held back key from stacking dialogs.
        // Returning true consumes the key so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity closes only through the positive
        // button. That button sets RESULT_OK even though nothing is written.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_exit_sales);
        builder.setIcon(R.drawable.ic_warning_light);
        builder.setMessage(R.string.message_exit_sales);
        builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
