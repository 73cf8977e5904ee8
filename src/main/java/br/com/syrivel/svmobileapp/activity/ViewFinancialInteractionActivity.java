package br.com.syrivel.svmobileapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.tabs.TabLayout;

/**
 * A collection interaction (ZEO row "id") in the tabs of EditFinancialInteractionActivity, read
 * only: the tabs get edit false and view true.
 */
public class ViewFinancialInteractionActivity extends AppCompatActivity {

    protected String ZEO_PREFIX = "";
    protected String ZEO_NUM = "";
    protected String ZEO_PARCEL = "";
    protected String ZEO_TIPO = "";
    protected String ZEO_VENC = "";
    protected String ZEO_VALOR = "";
    protected String CLIENTE = "";
    protected String LOJA = "";
    protected int ZEO_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_prospects);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ZEO_PREFIX = getIntent().getExtras().getString("ZEO_PREFIX");
        ZEO_NUM = getIntent().getExtras().getString("ZEO_NUM");
        ZEO_PARCEL = getIntent().getExtras().getString("ZEO_PARCEL");
        ZEO_TIPO = getIntent().getExtras().getString("ZEO_TIPO");
        ZEO_VENC = getIntent().getExtras().getString("ZEO_VENC");
        ZEO_VALOR = getIntent().getExtras().getString("ZEO_VALOR");
        CLIENTE = getIntent().getExtras().getString("CLIENTE");
        LOJA = getIntent().getExtras().getString("LOJA");
        ZEO_ID = getIntent().getExtras().getInt("id");

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new CustomAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(4);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class CustomAdapter extends FragmentPagerAdapter {

        private String[] fragments = {"Geral", "Boleto", "Outros", "Feedback"};

        public CustomAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle args = new Bundle();
            args.putBoolean("edit", false);
            args.putBoolean("view", true);
            args.putString("ZEO_PREFIX", ZEO_PREFIX);
            args.putString("ZEO_NUM", ZEO_NUM);
            args.putString("ZEO_PARCEL", ZEO_PARCEL);
            args.putString("ZEO_TIPO", ZEO_TIPO);
            args.putString("ZEO_VENC", ZEO_VENC);
            args.putString("ZEO_VALOR", ZEO_VALOR);
            args.putString("CLIENTE", CLIENTE);
            args.putString("LOJA", LOJA);
            args.putInt("ZEO_ID", ZEO_ID);
            switch (position) {
                case 0:
                    fragment = new NewFinancialInteractionTabGeral();
                    break;
                case 1:
                    fragment = new NewFinancialInteractionTabTitulo();
                    break;
                case 2:
                    fragment = new NewFinancialInteractionTabOutros();
                    break;
                case 3:
                    fragment = new NewFinancialInteractionTabFeedback();
                    break;
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments[position];
        }
    }
}
