package br.com.syrivel.svmobileapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

public class SobreActivity extends AppCompatActivity {

    MenuClass menu = MenuClass.getInstance();
    Utils utils = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        Boolean screen_on = br.com.syrivel.svmobileapp.Prefs.getBoolean(getApplicationContext(), "pref_tela_on");
        // Keeps the display awake while this screen is shown when "pref_tela_on" is set.
        if (screen_on == true) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        Boolean rotate_on = br.com.syrivel.svmobileapp.Prefs.getBoolean(getApplicationContext(), "pref_rotate_on");
        // With rotation turned off, the screen stays in the orientation it has when opened.
        if (rotate_on == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }



        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("Versão " + utils.getVersionName(getApplicationContext()));

        TextView tvCompany = (TextView) findViewById(R.id.tv_company);
        // The year is read each time the screen is created.
        tvCompany.setText(" © " + utils.getCurrentYear() + " " + getResources().getString(R.string.app_company));

        TextView tvDireitos = (TextView) findViewById(R.id.tv_direitos);
        tvDireitos.setText("Atenção: Este programa é protegido por leis de direitos autorais e tratados " +
                "internacionais. A reprodução ou a distribuição não autorizada deste programa, ou de qualquer parte " +
                "do mesmo, pode resultar em penalidades civis e criminais severas, e será processada até a extensão máxima permitida por lei.");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Here menu is the method's parameter, which hides the MenuClass field of the same name.
        super.onCreateOptionsMenu(menu);

        MenuItem fechar = menu.add(0, 0, 0, "Fechar");
        fechar.setIcon(R.drawable.ic_cancel_w10);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the close icon always sits in the action bar.
        fechar.setShowAsAction(2);

        fechar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                finish();

                // Returning false lets the framework go on to onOptionsItemSelected, where item id
                // 0 falls to the default branch.
                return false;
            }

        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The Home arrow closes the screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
