/*
 * Shows the outcome of a synchronization as a tabbed list of log entries, with one tab for each
 * log map that arrives non-empty in the launching Intent. onCreate reads nine serializable maps
 * and calls createView, which turns each map entry into an AdapterPage item and installs a new
 * AdapterPageErrorSync on the ViewPager. The action bar's "Expandir" item flips the shared expand
 * flag and rebuilds the list. The "Filtrar" item opens a single-choice dialog that sets showAll
 * and filtroErro and then rebuilds. Every rebuild recreates all items and restores the tab that
 * was open.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.AdapterPageErrorSync;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorSyncActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the last tab created by createView; it starts at -1, so the first non-empty log
     * gets tab 0 and each later one gets the next index.
     */
    private int                                     aba;
    /**
     * Flat list of items for all tabs, rebuilt from scratch on each createView call and handed to
     * the pager adapter.
     */
    private ArrayList<AdapterPage>                  lst               = new ArrayList<AdapterPage>();
    /**
     * Applied to every item on each rebuild, because the items are recreated and would otherwise
     * lose the expanded state.
     */
    private boolean                                 expand            = false;
    /**
     * Only consulted when showAll is false: true keeps entries whose ERRO is "1", false keeps
     * entries whose ERRO is "0".
     */
    private boolean                                 filtroErro        = false;
    private boolean                                 showAll           = true;
    private Cursor                                  cursor;
    /**
     * Each map is keyed by entry, and each inner map holds the fields "HEADER", "MENSAGEM" and
     * "ERRO" that createView reads.
     */
    private HashMap<String,HashMap<String,String>>  logSales;
    private HashMap<String,HashMap<String,String>>  logProspects;
    private HashMap<String,HashMap<String,String>>  logImageProspects;
    private HashMap<String,HashMap<String,String>>  logNews;
    private HashMap<String,HashMap<String,String>>  logWarn;
    private HashMap<String,HashMap<String,String>>  logTreinet;
    private HashMap<String,HashMap<String,String>>  logInteraction;
    private HashMap<String,HashMap<String,String>>  logSolicitation;
    /**
     * Replaced in onCreate by the Intent extra, so it ends up null when the extra is absent.
     */
    private HashMap<String,HashMap<String,String>>  logDownload        = new HashMap<String,HashMap<String,String>>();
    private Utils                                   utils             = Utils.getInstance();
    private int                                     filtroSelecionado;
    /**
     * A builder rather than a built dialog, so each show() makes a fresh dialog with whatever
     * checked item was last set on it.
     */
    private AlertDialog.Builder                     alertDialogFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorsync);
        Intent i              = null;
        ArrayList<Cursor> lst = new ArrayList<Cursor>();
        // When the user preference is on, the screen stays lit while this log is displayed.
        if(Prefs.getBoolean(this.getApplicationContext(),"pref_tela_on")){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        i                           = this.getIntent();
        // An extra that was not put in the Intent comes back null, and createView then skips that
        // log's tab entirely.
        logDownload                 = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logDownload");
        logSales                    = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logSales");
        logProspects                = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logProspects");
        logImageProspects           = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logImageProspects");
        logNews                     = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logNews");
        logWarn                     = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logWarn");
        logTreinet                  = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logTreinet");
        logInteraction              = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logInteraction");
        logSolicitation             = (HashMap<String,HashMap<String,String>>) i.getSerializableExtra("logSolicitation");
        // Has to run before the TabLayout setup below, because viewPager is only assigned inside
        // createView.
        createView(true);
        // Instance the filtering dialog objects and mount it.
        alertDialogFilter = new AlertDialog.Builder(this);
        // Uses the builder created just above, so the order of these two lines matters.
        buildFilterDialog();
        tabLayout   = (TabLayout) findViewById(R.id.tabLayout);
        // With this setup, the tabs take their titles from the pager adapter and follow the new
        // adapter each time createView installs one.
        tabLayout.setupWithViewPager(viewPager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem item     = null;
        // Both items share id 0, so onOptionsItemSelected tells them apart by title; renaming
        // either title breaks that dispatch.
        item = menu.add(0, 0, 0, "Expandir");
        item.setIcon(R.drawable.ic_order_dark);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item = menu.add(0, 0, 0, "Filtrar");
        item.setIcon(R.drawable.ic_view_dark);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            this.finish();
        }else {
            // Saved because createView installs a new adapter, and the pager would otherwise
            // return to the first tab.
            int page        = viewPager.getCurrentItem();
            if(item.getTitle().equals("Expandir")){
                expand = !expand;
                // Passes the current showAll field, so toggling expand keeps whatever filter is
                // active.
                createView(showAll);
                viewPager.getAdapter().notifyDataSetChanged();
            }else if(item.getTitle().equals("Filtrar")){
                alertDialogFilter.show();
            }
            viewPager.setCurrentItem(page);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds every tab from the stored log maps. showAll true keeps all entries; false keeps
     * only those whose ERRO matches filtroErro. A map that is null or empty gets no tab, but a
     * non-empty map keeps its tab even when the filter leaves it with zero items, for example
     * "Pedidos(0)". Every entry must carry ERRO, because a missing value makes the equals call
     * throw a NullPointerException.
     */
    private void createView(boolean showAll){
        AdapterPage adapter;
        List<String> lstCabec             = new ArrayList<String>();
        int count                         = 0;
        aba                               = -1;
        // A new list is built instead of clearing the old one, because the previous adapter still
        // holds the old list.
        lst                               = new ArrayList<AdapterPage>();
        /* --------------------------------------------------------
        +                  	LOG SALES
	    -----------------------------------------------------------*/
        if(logSales != null && !logSales.isEmpty()){
            aba ++;
            count                      = 0;
            for(HashMap.Entry<String, HashMap<String,String>> m : logSales.entrySet()){
                String                  key = m.getKey();
                HashMap<String,String> value = m.getValue();
                adapter  = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                // Only "1" marks an item as an error. Any other value, including a value other
                // than "0", is shown as not an error.
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    lst.add(adapter);
                    count++;
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            // The header counts only the entries that passed the filter. For example, 3 sales
            // entries with two marked "1" under "Com erro" give "Pedidos(2)".
            lstCabec.add("Pedidos("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG PROSPECTS
	    -----------------------------------------------------------*/
        if(logProspects != null && !logProspects.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logProspects.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    lst.add(adapter);
                    count++;
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Prospects("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG PROSPECTS IMAGE
        -----------------------------------------------------------*/
        if(logImageProspects != null && !logImageProspects.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logImageProspects.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    lst.add(adapter);
                    count++;
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Imagem Prospects("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG WARN
	    -----------------------------------------------------------*/
        if(logWarn != null && !logWarn.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logWarn.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    count++;
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            // The warning log is labelled "Notificação" and comes before news, even though news is
            // declared earlier in the fields.
            lstCabec.add("Notificação("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG NEWS
	    -----------------------------------------------------------*/
        if(logNews != null && !logNews.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logNews.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    count++;
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Notícias("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG TRAINET
	    -----------------------------------------------------------*/
        if(logTreinet != null && !logTreinet.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logTreinet.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    count++;
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Treinamentos("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG INTERACTION
	    -----------------------------------------------------------*/
        if(logInteraction != null && !logInteraction.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logInteraction.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    count++;
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Interação("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG SOLICITATION
	    -----------------------------------------------------------*/
        if(logSolicitation != null && !logSolicitation.isEmpty()){
            aba ++;
            count = 0;
            for (HashMap.Entry<String, HashMap<String, String>> m : logSolicitation.entrySet()) {
                String key = m.getKey();
                HashMap<String, String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        value.get("HEADER"),
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    count++;
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count++;
                        lst.add(adapter);
                    }
                }
            }
            // The solicitation log is labelled "Controle Cli".
            lstCabec.add("Controle Cli("+String.valueOf(count)+")");
        }
        /* --------------------------------------------------------
        +                  	LOG DOWNLOADS
        -----------------------------------------------------------*/
        if(logDownload != null && !logDownload.isEmpty()){
            // Downloads differ from the other logs. The item header is built from the map key and
            // TOTAL instead of HEADER, and the tab count sums TOTAL instead of counting entries.
            aba ++;
            count = 0;
            for (HashMap.Entry<String,HashMap<String,String>> m : logDownload.entrySet()) {
                String key = m.getKey();
                HashMap<String,String> value = m.getValue();
                adapter = new AdapterPage(aba,
                        key+" - "+value.get("TOTAL")+" registros",
                        value.get("MENSAGEM"),
                        false,
                        null,
                        false);
                adapter.setExpand(expand);
                if(value.get("ERRO").equals("1")) {
                    adapter.setError(true);
                }else {
                    adapter.setError(false);
                }
                if(showAll){
                    // TOTAL must parse as an int, or Integer.parseInt throws. Two entries with
                    // TOTAL "120" and "30" give "Downloads(150)".
                    count += Integer.parseInt(value.get("TOTAL"));
                    lst.add(adapter);
                }else {
                    if (value.get("ERRO").equals(filtroErro ? "1" : "0")) {
                        count += Integer.parseInt(value.get("TOTAL"));
                        lst.add(adapter);
                    }
                }
            }
            lstCabec.add("Downloads("+String.valueOf(count)+")");
        }
        // Mount view itens of ViewPager.
        viewPager       = (ViewPager) findViewById(R.id.viewPager);
        // The header array keeps the order in which tabs were added, which is the same order as
        // the aba indexes stored in the items.
        viewPager.setAdapter(new AdapterPageErrorSync(this.getApplicationContext(),lstCabec.toArray(new String[lstCabec.size()]),lst));
    }

    /**
     * Fills the filter dialog's options and listener. onCreate must create alertDialogFilter
     * before calling this.
     */
    private void buildFilterDialog(){
        final String [] filtro = {"Todos","Com erro","Sem erro"};
        alertDialogFilter.setTitle("Filtrar por");
        // The listener applies the choice right away, so the dialog has no confirm button.
        alertDialogFilter.setSingleChoiceItems(filtro, filtroSelecionado, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Re-registers the options on the builder with the new checked index and the same
                // listener, so the next show() opens with the current choice selected.
                alertDialogFilter.setSingleChoiceItems(filtro,item, this);
                dialogInterface.dismiss();
                filtroSelecionado   = item;
                int page            = viewPager.getCurrentItem();
                showAll             = false;
                if(filtroSelecionado == 1){
                    filtroErro      = true;
                    createView(false);
                }else if(filtroSelecionado == 2){
                    filtroErro      = false;
                    createView(false);
                }else {
                    showAll         = true;
                    createView(true);
                }
                // Restores the tab that was open, because installing the new adapter resets the
                // pager to its first page.
                viewPager.setCurrentItem(page);
            }
        });
    }
}
