/*
 * Builds a settings screen with five tabs, each a fragment that fills its own list. onCreate
 * applies two saved preferences, keep-screen-on and orientation lock, to the window. It then gives
 * the ViewPager an adapter that creates the tab fragments and ties the TabLayout to the pager so
 * that tabs and pages follow each other.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Tela de preferencia
 */
public class PreferencesActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Each field holds the last fragment that getItem created for its tab. It stays null until the
     * pager first asks for that page.
     */
    PreferencesTabInfo tabInfo;
    PreferencesTabCompany tabCompany;
    PreferencesTabDevice tabDevice;
    PreferencesTabPreferences tabPreferences;
    PreferencesTabDocuments tabDocuments;

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        // Mantem tela ligada
        if (Prefs.getBoolean(getApplicationContext(),"pref_tela_on")) {
            // The flag is only added when the preference is true and is never cleared in this
            // activity.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Trava a orientacao atual (depende da configuracao)
        if (!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")) {
            // Runs only when pref_rotate_on is false. SCREEN_ORIENTATION_LOCKED keeps whatever
            // orientation the screen has right now.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
           }

        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        // Cria as abas
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the page at the same index, so tab order and page
        // order must stay aligned.
        tabLayout.addOnTabSelectedListener(onTabSelectedListener(viewPager));
    }

    // Encaminha as abas pra pagina
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {viewPager.setCurrentItem(tab.getPosition());}

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };

    }

    private void setupViewPager(ViewPager viewPager) {
        CustomAdapter adapter = new CustomAdapter(getSupportFragmentManager(),getApplicationContext());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        onTabSelectedListener(viewPager);
    }

    private class CustomAdapter extends FragmentPagerAdapter{
        /**
         * The length of this array gives getCount and its entries give the tab titles. The order
         * must match the cases in getItem, so entry 0 "Informações" pairs with PreferencesTabInfo.
         */
        private String [] fragments={"Informações","Empresa","Dispositivo","Preferencias","Documentos"};

        public CustomAdapter(FragmentManager fragmentManager, Context context){ super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 4 each create a new fragment instance. Any other position returns
            // null, but getCount is 5, so the pager only asks for 0 to 4.
            switch(position){
                case 0:
                    tabInfo = new PreferencesTabInfo();
                    return tabInfo;
                case 1:
                    tabCompany = new PreferencesTabCompany();
                    return tabCompany;
                case 2:
                    tabDevice = new PreferencesTabDevice();
                    return tabDevice;
                case 3:
                    tabPreferences = new PreferencesTabPreferences();
                    return tabPreferences;
                case 4:
                    tabDocuments = new PreferencesTabDocuments();
                    return tabDocuments;
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position){
            // Indexes the array directly, so the position must be below fragments.length.
            return fragments[position];
        }
    }
}
