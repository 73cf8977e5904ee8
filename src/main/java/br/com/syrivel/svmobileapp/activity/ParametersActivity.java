/*
 * Shows the SX6 table as a list that loads in pages, behind a password dialog that opens first.
 * Rows are fetched 20 at a time by getMoreData. The first page is loaded in onCreate, and further
 * pages are fetched by ThreadGetMoreData when the user scrolls to the end. That thread reports
 * back through MyHandler, so the footer and the adapter are only changed on the UI thread. The
 * search text and the "Show" type choice are kept in filterSearch and showSelecionado. setFilters
 * turns them into a WHERE clause, and setAdapterList reloads from the first page whenever either
 * one changes.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Parameters.ParametersList;
import br.com.syrivel.svmobileapp.Parameters.ParametersListAdapter;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class ParametersActivity extends AppCompatActivity {
    private ListView lvParameters;
    private ParametersListAdapter adapter;

    /**
     * Row offset of the next page. getMoreData advances it by limit after every query, and
     * setAdapterList resets it to 0.
     */
    private int increment = 0;
    /**
     * Page size. The first query uses "0,20", the next "20,20", and so on.
     */
    private int limit = 20;

    /**
     * Footer row shown at the bottom of the list while a page is loading.
     */
    private View loadView;
    /**
     * Created in onCreate on the UI thread, so the messages sent from the loader thread are
     * handled there.
     */
    private Handler mHandler;

    private MenuClass menu = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();

    /**
     * Set before a loader thread starts and cleared when its result is added, so scrolling starts
     * only one load at a time.
     */
    private boolean isLoading = false;

    private TextView emptyText;
    /**
     * Holds "%text%" after a search is submitted, and an empty string when there is no text
     * filter.
     */
    private String filterSearch = "";
    /**
     * Last state reported by onScrollStateChanged. onScroll reads it, because onScroll itself gets
     * no state.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

    private AlertDialog.Builder alertDialogShow;
    /**
     * Index into the rg_show_parameters labels. 0 means no type filter, and 1 to 5 pick a type
     * code through getTypeSelected.
     */
    private int showSelecionado = 0;

    private NavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // The password dialog is shown before the list is built and can't be cancelled, so the
        // list stays behind it until the password matches or Cancel leaves the screen.
        buildLoginScreen();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        loadView = inflater.inflate(R.layout.footer_view, null);

        mHandler = new MyHandler();

        lvParameters = (ListView) findViewById(R.id.listview_parameters);
        emptyText = (TextView) findViewById(R.id.emptyText);

        adapter = getAdapterList();
        lvParameters.setAdapter(adapter);
        lvParameters.setEmptyView(emptyText);
        registerForContextMenu(lvParameters);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        lvParameters.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Blocking descendant focus keeps row children from taking focus while the list
                // scrolls.
                view.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);

                int scrollState = getScrollState();

                // A page is loaded when the last item is visible, at least one full page is
                // already listed and no load is running. A list shorter than limit therefore never
                // asks for more.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvParameters.getCount() >= limit && isLoading == false) {
                    // Skipping the idle state keeps the layout pass, which also calls onScroll,
                    // from starting loads by itself.
                    if (scrollState != SCROLL_STATE_IDLE) {
                        isLoading = true;
                        ThreadGetMoreData thread = new ThreadGetMoreData();
                        thread.start();
                    }
                }
            }
        });

        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        FloatingActionButton fabParameters = (FloatingActionButton) findViewById(R.id.fab_parameters);
        fabParameters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);

                Bundle extras = new Bundle();
                extras.putString("requestNumber", "");
                // The edit screen opens with an empty requestNumber and a salesId of -1.
                extras.putLong("salesId", -1);

                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        menu.initMenu(this,getApplicationContext());
    }

    public void buildLoginScreen(){
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.custom_login_export);
        // The dialog is stretched to full width, with its height set by its content.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Login Master");

        Button btnConfirm  = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
        Button btnCancel  = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
        final EditText etLoginPass = (EditText) dialog.findViewById(R.id.pass_master_export);

        etLoginPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus and then asking for it again on every tap gives the field focus
                // again even if it already had it.
                v.clearFocus();
                v.requestFocus();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pass = utils.getUserPassMaster(getApplicationContext(), null);
                // The typed text must equal the stored master password exactly. Any other text,
                // including an empty one, keeps the dialog open and shows a toast.
                if (etLoginPass.getText().toString().equals(pass)) {
                    dialog.dismiss();
                }else{
                    Toast.makeText(ParametersActivity.this, "Senha inválido!", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
        // Set after show, so once the dialog is up the back key and outside taps can't close it.
        dialog.setCancelable(false);
    }

    private void buildShowDialog() {
        final String[] labels = getResources().getStringArray(R.array.rg_show_parameters);
        alertDialogShow.setTitle("Mostrar");
        // showSelecionado sets the checked item at the time the dialog is built.
        alertDialogShow.setSingleChoiceItems(labels, showSelecionado, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the items again with `which` makes the next show of the dialog check the
                // option just picked.
                alertDialogShow.setSingleChoiceItems(labels, which, this);

                dialog.dismiss();
                showSelecionado = which;

                // Reloading resets the paging, so the new type filter starts from the first page.
                setAdapterList();
            }
        });
    }

    /**
     * Reads the row id from the tv_id view of the long-pressed row. parseInt throws if that text
     * is not a number.
     */
    public int getId (AdapterView.AdapterContextMenuInfo info) {
        TextView tmpTV = (TextView) info.targetView.findViewById(R.id.tv_id);
        return Integer.parseInt(tmpTV.getText().toString());
    }

    /**
     * Reads the X6_VAR text from the long-pressed row's tv_var view.
     */
    public String getVar (AdapterView.AdapterContextMenuInfo info) {
        TextView tmpTV = (TextView) info.targetView.findViewById(R.id.tv_var);
        return tmpTV.getText().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        final SearchView sv = new SearchView(this);

        sv.setQueryHint(getString(R.string.search_hint));
        // An unlimited maximum width lets the expanded search field fill the action bar.
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());

        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button is hidden while the search field is open. The close button brings
                // it back.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        final MenuItem mSearch = menu.add(Menu.NONE,Menu.NONE, Menu.NONE, "Buscar");

        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        final EditText searchEditText = (EditText) sv.findViewById(androidx.appcompat.R.id.search_src_text);

        searchEditText.setTextColor(ResourcesCompat.getColor( getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor( getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor( getResources(), R.color.searchBackgroundColor, null));
        // With pref_search_select_all_focus set, focusing the field selects its old query, so
        // typing replaces it.
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")){
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);



        ImageView closeButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With pref_search_intelligent set and text present, the first tap only clears the
                // text and reopens the keyboard. A tap on an empty field, or any tap without the
                // preference, closes the search and drops the text filter.
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") &&
                        !searchEditText.getText().toString().trim().isEmpty()) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    searchEditText.setText("");
                    sv.setQuery("", false);

                    // Both the view and its menu item are collapsed so the action bar goes back to
                    // the plain icon.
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

        ImageView searchIcon = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white);


        MenuItem mShow = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Show");
        mShow.setIcon(R.drawable.ic_view_dark);
        mShow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mShow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogShow.show();
                return false;
            }
        });

        MenuItem mClearFilters = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar filtros");
        mClearFilters.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mClearFilters.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The dialog is rebuilt, and then the type and text filters are cleared and the
                // list is loaded again from the first page.
                buildShowDialog();

                showSelecionado = 0;
                filterSearch = "";
                setAdapterList();
                return false;
            }
        });

        return true;
    }

    private ParametersListAdapter getAdapterList() {

        // Loads the first page with no filter. The call also moves increment to limit.
        ParametersListAdapter tmpAdapter = new ParametersListAdapter(getApplicationContext(), getMoreData(null, null, true))
        {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                // Odd positions get the zebra color and even ones stay white, for example position
                // 3 gives 1 and is tinted.
                int colorPos = position % 2;
                view.setBackgroundColor(colorPos == 1 ? ResourcesCompat.getColor( getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };

        return tmpAdapter;
    }

    /**
     * Builds the query filter from the search text and the type choice. It returns {{where},
     * args}, and both stay null when neither filter is active, which gives an unfiltered query.
     * With text only, one LIKE value is bound to each of the five columns. With a type only, the
     * X6_TIPO equality is used. With both, the result is the LIKE group AND the type: for "%MV%"
     * with option 2 the arguments are five "%MV%" values followed by "N".
     */
    private String[][] setFilters() {
        String filter = null;
        String[] filterValues = null;

        if (!filterSearch.trim().isEmpty() || showSelecionado > 0) {

            if (!filterSearch.trim().isEmpty() && showSelecionado <= 0) {
                filter = "(X6_VAR LIKE ? OR X6_CONTEUD LIKE ? OR X6_DESCRIC LIKE ? OR X6_DESC1 LIKE ? OR X6_DESC2 LIKE ?)";

                filterValues = new String[] {filterSearch, filterSearch, filterSearch, filterSearch, filterSearch};
            } else if (filterSearch.trim().isEmpty() && showSelecionado > 0) {
                filter = "X6_TIPO = ?";

                filterValues = new String[]{getTypeSelected(showSelecionado)};
            } else {
                filter = "(X6_VAR LIKE ? OR X6_CONTEUD LIKE ? OR X6_DESCRIC LIKE ? OR X6_DESC1 LIKE ? OR X6_DESC2 LIKE ?) AND X6_TIPO = ?";

                String filterSearchA = filterSearch;
                String filterShowB = getTypeSelected(showSelecionado);

                filterValues = new String[] {filterSearchA, filterSearchA, filterSearchA, filterSearchA, filterSearchA, filterShowB};
            }
        }

        return new String[][] {{filter}, filterValues};
    }

    /**
     * Maps a dialog index to the X6_TIPO code it filters on. Any index outside 1 to 5 gives an
     * empty string.
     */
    private String getTypeSelected(int showSelecionado) {
        switch(showSelecionado) {
            case 1: return "C";
            case 2: return "N";
            case 3: return "L";
            case 4: return "D";
            case 5: return "M";
            default: return "";
        }
    }

    private void setAdapterList() {
        String[][] filters = setFilters();

        String filter = filters[0][0];
        String[] filterValues = filters[1];

        // Starting the offset at 0 before getMoreData makes each new filter begin at the first
        // row.
        increment = 0;

        // The old adapter is detached before the new one, built from the first page of the current
        // filters, is set.
        lvParameters.setAdapter(null);
        lvParameters.setEmptyView(emptyText);
        adapter = new ParametersListAdapter(getApplicationContext(), getMoreData(filter, filterValues, true))
        {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                int colorPos = position % 2;
                view.setBackgroundColor(colorPos == 1 ? ResourcesCompat.getColor( getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };
        adapter.notifyDataSetChanged();
        lvParameters.setAdapter(adapter);
        lvParameters.setEmptyView(emptyText);
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 comes from the loader thread before its query runs, to show the
                    // footer.
                    lvParameters.addFooterView(loadView);
                    break;

                case 1:
                    // Message 1 carries the fetched page. It is appended to the adapter, the
                    // footer is removed, and loading is allowed again.
                    adapter.addListItemToAdapter((List<ParametersList>) msg.obj);
                    lvParameters.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }

        }
    }

    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {
            // The filters are read again here so the next page uses the same search and type that
            // built the list.
            String[][] filters = setFilters();

            String filter = filters[0][0];
            String[] filterValues = filters[1];

            // Because views may only be changed on the UI thread, the footer is added through the
            // handler, and the result goes back the same way as message 1.
            mHandler.sendEmptyMessage(0);
            List<ParametersList> listWebResult = getMoreData(filter, filterValues, true);
            Message msg = mHandler.obtainMessage(1, listWebResult);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs one query on SX6 sorted by X6_VAR, with an optional page window, and maps each row to a
     * ParametersList. The offset advances after every call, even when the query returns no rows or
     * isLimit is false.
     */
    private ArrayList<ParametersList> getMoreData(String filter, String[] filterValues, boolean isLimit){
        ArrayList<ParametersList> dataList = new ArrayList<>();
        ParametersList listRow;

        Cursor cursor;
        DBController crud = new DBController(getBaseContext());

        String[] campos =  {"id","X6_VAR","X6_CONTEUD","X6_TIPO","X6_DESCRIC","X6_DESC1","X6_DESC2"};
        String[] args = filterValues;
        String where = filter;
        // Built as offset followed by page size, for example "40,20" on the third page.
        String limitQuery = String.valueOf(increment) + "," + String.valueOf(limit);

        cursor = crud.selectListDataOrder("SX6", campos,
                where, args, "X6_VAR asc",
                isLimit ? limitQuery : null);
        increment = increment + limit;

        while(cursor.moveToNext()){
            listRow = new ParametersList(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("X6_VAR")),
                    cursor.getString(cursor.getColumnIndex("X6_CONTEUD")),
                    cursor.getString(cursor.getColumnIndex("X6_TIPO")),
                    cursor.getString(cursor.getColumnIndex("X6_DESCRIC")),
                    cursor.getString(cursor.getColumnIndex("X6_DESC1")),
                    cursor.getString(cursor.getColumnIndex("X6_DESC2")));

            dataList.add(listRow);
        }
        utils.closeCursor(cursor);
        utils.closeDB(crud);
        return dataList;
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Wrapping the query in % makes every LIKE in setFilters match it anywhere in the
            // column.
            filterSearch = "%"+query+"%";
            setAdapterList();
            return false;

        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Typing alone never filters. The list changes only when a search is submitted.
            return false;
        }
    }

    public void setScrollState(int scrollState){
        this.scrollState = scrollState;
    }

    public int getScrollState(){
        return this.scrollState;
    }

}
