/*
 * Shows campaign rows from the ZK3 table in a list that loads 20 rows at a time and can be
 * filtered. onCreate builds the list, its adapter and its listeners. Scrolling to the end starts
 * ThreadGetMoreData, which reads the next page off the main thread and posts it back through
 * MyHandler; MyHandler appends the rows and clears isLoading. The search text and the type choice
 * are kept in filterSearch and showSelecionado, setFilters turns them into a WHERE clause, and
 * setAdapterList rebuilds the adapter from offset zero. increment is the shared paging offset and
 * is advanced by every getMoreData call; the filters, the offset and the loaded rows are saved and
 * restored when the activity is recreated.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Campaigns.CampaignsList;
import br.com.syrivel.svmobileapp.Campaigns.CampaignsListAdapter;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class CampaignsActivity extends AppCompatActivity {
    private CampaignsListAdapter adapter;
    private Handler mHandler;
    /**
     * Row offset for the next page query; getMoreData adds limit after each query, so it is 20
     * after the first page and the next query asks for "20,20".
     */
    private int increment = 0;
    /**
     * Page size, and also the minimum row count the list must hold before scrolling may trigger
     * another load.
     */
    private int limit = 20;
    private Utils utils = Utils.getInstance();
    /**
     * Set on the main thread when a load thread starts and cleared by MyHandler case 1, so only
     * one page load runs at a time.
     */
    private boolean isLoading = false;
    private ListView lvCampaigns;
    private View loadView;
    private TextView emptyText;
    private NavigationView navigation;
    MenuClass menu = MenuClass.getInstance();
    private AlertDialog.Builder alertDialogShow;
    /**
     * An empty value means no text filter; a submitted search stores the query wrapped in % for
     * LIKE matching.
     */
    private String filterSearch = "";
    /**
     * Index of the type choice: 0 shows all types, 1 is PRODUTO, 2 is FORNECEDOR and any other
     * positive value is GRUPO (see setFilters).
     */
    private int showSelecionado = 0;
    /**
     * Last value from onScrollStateChanged; onScroll loads more only when this is not 0
     * (AbsListView.SCROLL_STATE_IDLE), and it starts at 1.
     */
    private int scrollState = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns);

        // Keeps the screen awake while this list is shown if the preference is on.
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }



        // Locks the current orientation unless rotation is allowed by preference.
        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }



        // Restored before buildShowDialog runs, so the dialog opens with the saved choice checked.
        if (savedInstanceState != null) {
            filterSearch = savedInstanceState.getString("filterSearch");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
        }


        //Footer View for Load More
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is only ever attached as the list footer while a
        // page loads.
        loadView = inflater.inflate(R.layout.footer_view, null);

        //Handler for ListView
        mHandler = new MyHandler();



        lvCampaigns = (ListView) findViewById(R.id.listview_campaigns);
        emptyText = (TextView) findViewById(R.id.emptyText);

        //Adapter for ListView
        adapter = new CampaignsListAdapter(getApplicationContext(), getMoreData(null, null, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                // Zebra striping: odd positions get the tint and even positions stay white.
                rowView.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return rowView;
            }
        };

        //Set ListView Adapter
        lvCampaigns.addFooterView(loadView);
        lvCampaigns.setAdapter(adapter);
        lvCampaigns.removeFooterView(loadView);
        lvCampaigns.setEmptyView(emptyText);

        registerForContextMenu(lvCampaigns);

        //*** Abre o detalhes da campanha ao clicar no item ***//
        lvCampaigns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item through the parent's adapter, the wrapped one, using the clicked
                // position.
                CampaignsList item = (CampaignsList) parent.getAdapter().getItem(position);

                // Opens the detail screen, passing the row's id as "nAt".
                startActivity(new Intent(CampaignsActivity.this, CampaignsDetailActivity.class)
                        .putExtra("nAt", item.getId()));

                adapter.notifyDataSetChanged();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);





        //*** Scroll to end of data for Load More data ***//
        lvCampaigns.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                int scrollState = getScrollState();

                // Loads more only when the last row is visible, at least limit rows are already
                // shown (so a first page shorter than 20 never pages), no load is running, and the
                // list is not idle.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvCampaigns.getCount() >= limit && isLoading == false && scrollState != 0) {

                    // Set before the thread starts so the many onScroll calls that follow cannot
                    // start a second thread.
                    isLoading = true;
                    Thread thread = new ThreadGetMoreData();
                    thread.start();
                }
            }
        });



        // Built once here; buildShowDialog uses showSelecionado as the initially checked choice.
        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        ((FloatingActionButton) findViewById(R.id.fab_campaigns)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the sale editor for a new sale: an empty request number and salesId -1.
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);

                Bundle params = new Bundle();
                params.putString("requestNumber", "");
                params.putLong("salesId", -1);
                intent.putExtras(params);
                startActivity(intent);
            }
        });

        menu.initMenu(this, getApplicationContext());

        // After recreation, the saved rows replace the unfiltered first page and the saved offset
        // is restored, so the next page continues after the restored rows.
        if(savedInstanceState != null) {
            lvCampaigns.addFooterView(loadView);
            ((CampaignsListAdapter) ((HeaderViewListAdapter) lvCampaigns.getAdapter()).getWrappedAdapter()).setmCampaignsList((ArrayList<CampaignsList>) savedInstanceState.getSerializable("adapter"));
            // If the key is absent, the current value, 20 after the first load, is kept.
            increment = savedInstanceState.getInt("increment", increment);
            lvCampaigns.removeFooterView(loadView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("filterSearch", filterSearch);
        savedInstanceState.putInt("showSelecionado", showSelecionado);
        savedInstanceState.putInt("increment", increment);

        // Saves the whole loaded row list from the adapter unwrapped from the
        // HeaderViewListAdapter.
        savedInstanceState.putSerializable("adapter", ((CampaignsListAdapter) ((HeaderViewListAdapter) lvCampaigns.getAdapter()).getWrappedAdapter()).getmCampaignsList());
    }

    /**
     * Handles the messages sent by ThreadGetMoreData
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the loading footer before the query runs. Message 1 appends the
            // rows, removes the footer and allows the next load. The handler is created in
            // onCreate, so these run on the main thread.
            switch (msg.what) {
                case 0:
                    lvCampaigns.addFooterView(loadView);
                    break;
                case 1:
                    adapter.addListItemToAdapter((List<CampaignsList>) msg.obj);
                    lvCampaigns.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }
        }
    }

    /**
     * Background thread that loads the next page of data
     */
    public class ThreadGetMoreData extends Thread {

        @Override
        public void run() {

            // Uses the same filters as setAdapterList, so later pages continue the same filtered
            // query.
            String[][] filter = setFilters();
            String sqlWhere = filter[0][0];
            String[] sqlWhereArg = filter[1];

            // Sent before the query so the footer is visible while rows are read.
            mHandler.sendEmptyMessage(0);

            //Add more item to List
            ArrayList<CampaignsList> items = getMoreData(sqlWhere, sqlWhereArg, true);

            //Adiciona itens
            Message msg = mHandler.obtainMessage(1, items);
            mHandler.sendMessage(msg);
        }
    }

    private void buildShowDialog() {

        final String[] SHOW_CHOICE = getResources().getStringArray(R.array.rg_show_campagns);
        alertDialogShow.setTitle("Mostrar");
        alertDialogShow.setSingleChoiceItems(SHOW_CHOICE, showSelecionado, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Sets the choices again on the builder with the new index so the next show()
                // checks it, then rebuilds the list from offset zero.
                alertDialogShow.setSingleChoiceItems(SHOW_CHOICE, item, this);
                dialog.dismiss();
                showSelecionado = item;



                setAdapterList();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The search view is built in code and attached as the action view of the first menu item.
        final SearchView sv = new SearchView(this);
        sv.setQueryHint(getString(R.string.search_hint));
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });


        // All three items use id 0, so each one is handled by its own click listener.
        final MenuItem mSearch = menu.add(0, 0, 0, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        final EditText searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));
        if(Prefs.getBoolean(getApplicationContext(),"pref_search_select_all_focus")) searchEditText.setSelectAllOnFocus(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);


        ImageView closeButton = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With the smart search preference on and text present, the close button only
                // clears the text and keeps the field open with the keyboard; otherwise it
                // collapses the search, clears the text filter and reloads the list.
                if(Prefs.getBoolean(getApplicationContext(),"pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()){

                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

                }else{



                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    filterSearch = "";
                    setAdapterList();

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView voiceButton = sv.findViewById(androidx.appcompat.R.id.search_button);
        voiceButton.setImageResource(R.drawable.ic_search_white);

        MenuItem itemShow = menu.add(0, 0, 0, "Show");
        itemShow.setIcon(R.drawable.ic_view_dark);
        itemShow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        itemShow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false leaves the click unconsumed by this listener.
                alertDialogShow.show();
                return false;
            }
        });

        MenuItem itemClearFilters = menu.add(0, 0, 0, "Limpar filtros");
        itemClearFilters.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        itemClearFilters.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Resets both filters, so setFilters yields no WHERE clause and the full list
                // reloads from offset zero.
                showSelecionado = 0;
                filterSearch = "";
                setAdapterList();

                return false;
            }
        });




        return true;
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener {

        public boolean onQueryTextSubmit(String query) {

            // For example, "abc" becomes "%abc%" and matches anywhere in the text; an empty submit
            // gives "%%", which setFilters treats as a text filter.
            filterSearch = "%" + query + "%";
            setAdapterList();
            return false;
        }

        public boolean onQueryTextChange(String newText) {

            // Typing does not filter; only a submitted query does.
            return false;
        }
    }

    /**
     * Queries ZK3 ordered by start validity, then end validity. When loadMore is true, the limit
     * string is "offset,count", e.g. increment 40 gives "40,20". increment always grows by limit
     * after the query, even if fewer rows came back or loadMore is false.
     */
    private ArrayList<CampaignsList> getMoreData(String sqlWhere, String[] sqlColumns, boolean loadMore) {

        ArrayList<CampaignsList> moreData = new ArrayList<CampaignsList>();
        int id;
        String code, description, startValidity, endValidity, type, campaignName;




        DBController db = new DBController(getBaseContext());
        Cursor myCursor = db.selectListDataOrder("ZK3", new String[]{"id", "ZK3_COD", "ZK3_DESCRI", "ZK3_DTINIV", "ZK3_DTFIMV", "ZK3_TIPOCA", "ZK3_NOMACPA"}, sqlWhere, sqlColumns, "ZK3_DTINIV ASC, ZK3_DTFIMV ASC", loadMore ? String.valueOf(increment) + "," + String.valueOf(limit) : null);
        increment = increment + limit;

        // Maps each cursor row to a CampaignsList by column name.
        while (myCursor.moveToNext()) {

            id = myCursor.getInt(myCursor.getColumnIndex("id"));
            code = myCursor.getString(myCursor.getColumnIndex("ZK3_COD"));
            description = myCursor.getString(myCursor.getColumnIndex("ZK3_DESCRI"));
            startValidity = myCursor.getString(myCursor.getColumnIndex("ZK3_DTINIV"));
            endValidity = myCursor.getString(myCursor.getColumnIndex("ZK3_DTFIMV"));
            type = myCursor.getString(myCursor.getColumnIndex("ZK3_TIPOCA"));
            campaignName = myCursor.getString(myCursor.getColumnIndex("ZK3_NOMACPA"));

            moreData.add(new CampaignsList(id, code, description, startValidity, endValidity, type, campaignName));
        }


        // The cursor and the database are closed after all rows are read.
        utils.closeCursor(myCursor);
        utils.closeDB(db);
        return moreData;
    }

    /**
     * Starts the list over: resets the offset to 0, detaches the old adapter and builds a new one
     * from the first page of the current filter.
     */
    private void setAdapterList() {
        String[][] filter = setFilters();
        String sqlWhere = filter[0][0];
        String[] sqlWhereArg = filter[1];

        increment = 0;

        lvCampaigns.addFooterView(loadView);
        // The footer is added and removed around setAdapter the same way as in onCreate.
        lvCampaigns.setAdapter(null);
        lvCampaigns.removeFooterView(loadView);
        lvCampaigns.setEmptyView(emptyText);


        adapter = new CampaignsListAdapter(getApplicationContext(), getMoreData(sqlWhere, sqlWhereArg, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                rowView.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return rowView;
            }
        };
        adapter.notifyDataSetChanged();

        lvCampaigns.addFooterView(loadView);
        lvCampaigns.setAdapter(adapter);
        lvCampaigns.removeFooterView(loadView);
        lvCampaigns.setEmptyView(emptyText);
    }

    /**
     * Returns a two-part array: [0][0] is the WHERE clause or null, and [1] holds its arguments or
     * null. The four branches cover text and type, each either set or not. ZK3_COD is compared
     * with the query as typed, while the other columns and the query are both uppercased.
     */
    private String[][] setFilters() {
        String whereCondition = null;
        String[] arg = null;

        // With no text and no type, both are null and all rows are read.
        if ((filterSearch.trim().isEmpty() && showSelecionado <= 0)){
            whereCondition = null;
            arg = null;

        }else if (!filterSearch.trim().isEmpty() && showSelecionado <= 0){

            whereCondition = "(ZK3_COD LIKE ? OR UPPER(ZK3_DESCRI) LIKE ? OR UPPER(ZK3_TIPOCA) LIKE ? OR UPPER(ZK3_NOMACPA) LIKE ?)";
            arg = new String[]{filterSearch, filterSearch.toUpperCase(), filterSearch.toUpperCase(),filterSearch.toUpperCase()};

        }else if (filterSearch.trim().isEmpty() && showSelecionado > 0){
            whereCondition = " UPPER(ZK3_TIPOCA) = ?";
            // Maps the choice index to a stored type value: 1 is PRODUTO, 2 is FORNECEDOR, and
            // anything higher is GRUPO.
            arg = new String[]{showSelecionado == 1 ? "PRODUTO" : (showSelecionado == 2 ? "FORNECEDOR" : "GRUPO")};

        }else{
            // Both filters apply: the text must match one of the four columns and the type must
            // equal the chosen one.
            whereCondition = "(ZK3_COD LIKE ? OR UPPER(ZK3_DESCRI) LIKE ? OR UPPER(ZK3_TIPOCA) LIKE ? OR UPPER(ZK3_NOMACPA) LIKE ?) AND UPPER(ZK3_TIPOCA) = ? ";
            arg = new String[]{filterSearch, filterSearch.toUpperCase(), filterSearch.toUpperCase(),filterSearch.toUpperCase(), showSelecionado == 1 ? "PRODUTO" : (showSelecionado == 2 ? "FORNECEDOR" : "GRUPO")};
        }

        return new String[][]{{whereCondition}, arg};
    }

    /**
     * Written from onScrollStateChanged and read in onScroll to skip loading while the list is
     * idle.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState(){
        return scrollState;
    }
}
