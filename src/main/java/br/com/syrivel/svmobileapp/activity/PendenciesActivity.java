/*
 * Shows a paged, searchable list of customers from the local SA1 table that have a licence overdue
 * as of today, with a status line for each licence kind and two sums of open receivables. Each
 * load goes through getMoreData, which appends viewFilter, selectionFilter, the order clause and
 * an "offset,count" window to a query, then turns every row into a Pendencies item.
 * updateListItens restarts paging and swaps in a new adapter; scrolling to the end instead runs
 * ThreadGetMoreData, which talks to the UI thread through MyHandler. The search box, the filter,
 * show and order dialogs and the clear-filter item only change the shared filter and order fields
 * and then reload. Filter, order, paging offset and the loaded rows are saved on rotation and
 * restored in onCreate.
 */
package br.com.syrivel.svmobileapp.activity;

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
import android.view.ContextMenu;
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
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pendencies.Pendencies;
import br.com.syrivel.svmobileapp.pendencies.PendenciesListAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Every query, dialog and background page load reads and writes the fields below, so changing one
 * field's meaning affects all of those paths.
 */
public class PendenciesActivity extends AppCompatActivity {

    NavigationView navigation;
    private ListView lvClient;
    private TextView emptyText;
    /**
     * increment is the row offset of the next page and limit is the page size; getMoreData adds
     * limit to increment after each query, so windows go "0,20", "20,20", "40,20".
     */
    private int increment = 0, limit = 20;
    /**
     * Set on the UI thread before a page thread starts and cleared by MyHandler once that page is
     * appended, so only one background load runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Receives the "show footer" (0) and "append page" (1) messages that ThreadGetMoreData posts
     * from its worker thread.
     */
    private Handler mHandler;
    /**
     * Footer row inflated once, shown under the list only while a page loads, and also used to
     * make the ListView wrap its adapter.
     */
    private View loadView;
    private Cursor cursor;
    private AlertDialog.Builder alertDialogFilter;
    private AlertDialog.Builder alertDialogShow;
    private AlertDialog.Builder alertDialogOrderBy;
    /**
     * Index chosen in the filter dialog; SearchFiltro reads it to choose the column that the
     * search text is matched against.
     */
    private int filtroSelecionado;
    /**
     * Index chosen in the show dialog: 0 shows every pendency, 1 to 3 limit the list to one
     * licence kind.
     */
    private int showSelecionado = 0;
    private int orderBySelecionado;
    /**
     * Keys 0 to 3 become the radio button ids in OrderScreen and map to A1_CGC, A1_NOME, A1_CEP
     * and "A1_MUN, A1_EST" when the dialog is confirmed.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<Integer, String>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<Integer, String>();
    /**
     * orderField and orderOrientation are joined with a space into the ORDER BY text, e.g.
     * "A1_NOME ASC".
     */
    private String orderField = "A1_NOME";
    private String orderOrientation = "ASC";
    Calendar c = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    /**
     * Today's date as yyyyMMdd, fixed when the activity instance is built; since these strings
     * sort in date order, a plain string '<' against it means "before today" in every filter and
     * balance subquery.
     */
    final String formDate = sdf.format(c.getTime()).toString();
    /**
     * Base pendency filter: a row matches when any of the three licence pairs has a check flag
     * that is neither empty nor '2' and a non-empty date earlier than today. Search, clear and
     * reset paths rebuild this same text.
     */
    private String selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) ";
    /**
     * Extra condition from the show dialog; getMoreData puts it in front of selectionFilter,
     * joined by AND when both are non-empty.
     */
    private String viewFilter = "";
    /**
     * Values for the ? placeholders in selectionFilter; null when the filter has none, one or two
     * "%text%" patterns after a search.
     */
    private String[] selectionFilterArgs = null;
    private PendenciesListAdapter adapter;
    /**
     * Starts at 1, the value of SCROLL_STATE_TOUCH_SCROLL, so until the first state callback the
     * list counts as scrolling and may trigger a page load.
     */
    private int scrollState = 1;
    private Utils utils = Utils.getInstance();
    MenuClass menu = MenuClass.getInstance();
    MaskString maskString = MaskString.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients);

        //Adicionando o setFlags de manter a tela sempre Ligada
        if ( Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //Travando a rotacao da tela quando a rotacao automatica estiver desligada
        if ( !Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // Filter, show and orientation state come back before the first query so that query
        // already uses them; orderField, the list and the offset are restored at the end of
        // onCreate.
        if(savedInstanceState != null){
            filtroSelecionado  = savedInstanceState.getInt("filtroSelecionado");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
            orderOrientation = savedInstanceState.getString("orderOrientation", orderOrientation);
            selectionFilter = savedInstanceState.getString("selectionFilter");
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            viewFilter = savedInstanceState.getString("viewFilter", viewFilter);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the ListView attaches it as a footer later.
        loadView = inflater.inflate(R.layout.footer_view, null);

        //Order Dialog
        orderOptions.put(0, "CNPJ/CPF");
        orderOptions.put(1, "Razão Social");
        orderOptions.put(2, "CEP");
        orderOptions.put(3, "Cidade+Estado");

        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // Built from the field defaults or the restored orientation; orderField itself is read
        // back only after this first query.
        String orderBy = orderField+" "+orderOrientation;

        // Created on the main thread, so handleMessage runs there and may touch the ListView even
        // though the messages come from a worker thread.
        mHandler = new MyHandler();
        lvClient = (ListView) findViewById(R.id.listview_client);
        emptyText = (TextView) findViewById(R.id.emptyText);

        // The adapter starts with the first page of rows (offset 0, 20 rows), which also advances
        // increment to 20.
        adapter = new PendenciesListAdapter(getApplicationContext(), getMoreData(selectionFilter, selectionFilterArgs, orderBy, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // Rows with odd positions get the zebra colour and even ones white, e.g. positions
                // 0, 2, 4 white and 1, 3, 5 tinted.
                v.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);

                return v;
            }
        };

        // Adding a footer before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter, which remains after the footer is removed; onSaveInstanceState
        // and the restore below cast getAdapter() to that wrapper.
        lvClient.addFooterView(loadView);
        lvClient.setAdapter(adapter);
        lvClient.removeFooterView(loadView);
        // The empty view is shown instead of the list when the adapter has no rows.
        lvClient.setEmptyView(emptyText);

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(lvClient);

        lvClient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view's tag must hold an Integer; it is sent as "nAt" to the documents
                // screen.
                startActivity(new Intent(PendenciesActivity.this, DocumentsDetailActivity.class).putExtra("nAt",
                        ((Integer) view.getTag()).intValue()));
            }
        });

        lvClient.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps focus on the list rather than on row children while scrolling.
                view.setDescendantFocusability(AbsListView.FOCUS_BLOCK_DESCENDANTS);
                int scrollState = getScrollState();

                // A new page loads only when the last row is visible, the list already holds at
                // least one full page (a first page of fewer than 20 rows never pages), no load is
                // running, and the list is moving.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvClient.getCount() >= limit && isLoading == false  && scrollState != SCROLL_STATE_IDLE) {
                    // Set before the thread starts so further onScroll calls during the same fling
                    // do not start a second load.
                    isLoading = true;

                    new ThreadGetMoreData().start();
                }
            }
        });

        //Filter Dialog
        alertDialogFilter = new AlertDialog.Builder(this);
        // Both builders are set up once here and reused each time their menu item is pressed.
        buildFilterDialog();

        //Show Dialog
        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        FloatingActionButton fabAddClient = findViewById(R.id.fab_clients);
        fabAddClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sales editor in "new" mode: an empty requestNumber and salesId -1.
                Intent i = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("requestNumber", "");
                bundle.putLong("salesId", -1);
                i.putExtras(bundle);
                startActivity(i);
            }
        });


        menu.initMenu(this, getApplicationContext());
        // Replaces the freshly queried first page with the saved rows, using the footer trick so
        // the adapter stays wrapped and the cast to HeaderViewListAdapter holds.
        if(savedInstanceState != null) {
            lvClient.addFooterView(loadView);
            ((PendenciesListAdapter) ((HeaderViewListAdapter) lvClient.getAdapter()).getWrappedAdapter())
                    .setmPendenciesList((ArrayList) savedInstanceState.getSerializable("adapter"));
            lvClient.removeFooterView(loadView);
            // orderField is read back only here, so this restored order is used by the next page
            // load or reload, not by the first query above.
            orderField = savedInstanceState.getString("orderField");
            // Restoring the offset lets scrolling continue after the saved rows instead of
            // fetching the first page again.
            increment = savedInstanceState.getInt("increment", increment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        // Saves the state that onCreate reads back, including the loaded rows so they survive
        // rotation without a new query.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putStringArray("selectionFilterArgs", selectionFilterArgs);
        savedInstanceState.putString("selectionFilter", selectionFilter);
        savedInstanceState.putString("orderField", orderField);
        savedInstanceState.putString("orderOrientation", orderOrientation);
        savedInstanceState.putInt("filtroSelecionado", filtroSelecionado);
        savedInstanceState.putInt("showSelecionado", showSelecionado);
        savedInstanceState.putString("viewFilter", viewFilter);
        savedInstanceState.putInt("increment", increment);
        savedInstanceState.putSerializable("adapter", ((PendenciesListAdapter) ((HeaderViewListAdapter) lvClient.getAdapter()).getWrappedAdapter()).getmPendenciesList());
    }

    // Menu de contexto exibido nos itens da listview de pendencias
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // The customer id is read from the row's code text; both menu entries carry it as their
        // item id.
        int id = getIdCli(info);

        menu.setHeaderTitle(getNameCli(info));
        // Both entries share the same group, item id and order, so onContextItemSelected tells
        // them apart by title text only.
        menu.add(0, id, 0, R.string.TITLE_MENU_DOCUMENTO_CLIENTE);
        menu.add(0, id, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Titles are compared with the string resources, so renaming either resource keeps both
        // sides in step.
        if(item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_DOCUMENTO_CLIENTE))){
            //Abre os documentos do cliente
            startActivity(new Intent(this, DocumentsDetailActivity.class).putExtra("nAt", item.getItemId()));

        } else if (item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM))){

            //visualiza o cliente
            DBController crud = new DBController(getBaseContext());
            // Looks the customer up by the SA1 id stored in the menu item to get code and store
            // for the editor.
            Cursor cursor = crud.selectListData("SA1", null, "SA1.id = ? ", new String[]{String.valueOf(item.getItemId())}, null);
            // When no row matches, nothing opens, but the cursor and database are still closed
            // below.
            if (cursor.getCount()>0) {
                cursor.moveToNext();
                Bundle bundle = new Bundle();
                bundle.putString("customerCode", cursor.getString(cursor.getColumnIndex("A1_COD")));
                bundle.putString("customerStore", cursor.getString(cursor.getColumnIndex("A1_LOJA")));
                Intent it = new Intent(this, _NewCustomerEditActivity.class);
                // FLAG_ACTIVITY_NEW_TASK makes the editor start in a new task rather than on top
                // of this one.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtras(bundle);
                this.startActivity(it);
            }
            // Closed on both branches through the shared Utils helpers.
            utils.closeCursor(cursor);
            utils.closeDB(crud);
        } else {
            // Returning false lets other handlers process menu items this activity does not
            // recognise.
            return false;
        }
        return true;
    }

    public String getNameCli(AdapterView.AdapterContextMenuInfo info) {
        // Reads the header title straight from the pressed row's name TextView.
        return ((TextView) info.targetView.findViewById(R.id.tv_name)).getText().toString();
    }

    public int getIdCli(AdapterView.AdapterContextMenuInfo info) {
        // The tv_cod text must be a plain integer; any other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(((TextView) info.targetView.findViewById(R.id.tv_cod)).getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        final SearchView sv = new SearchView(this);
        sv.setQueryHint(getString(R.string.search_hint));
        // Integer.MAX_VALUE lets the expanded search box take the whole toolbar width.
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the up button while the search box is open; the close branch that resets
                // the filter shows it again.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });
        // Every item added here has id 0, so each one is handled through its own click listener,
        // not by id.
        final MenuItem mSearch = menu.add(0, 0, 0, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        final EditText searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        // When the preference is on, focusing the box selects its text so typing replaces the old
        // query.
        if ( Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus") ) {
            searchEditText.setSelectAllOnFocus(true);
        }

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView closeButton = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the "intelligent" preference and non-empty text, closing only clears the
                // text and keeps the box open with the keyboard up; the list is not reloaded.
                if ( Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty() ) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    // Forces the soft keyboard to show again so the user can type a new query at
                    // once.
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }else{
                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    // Otherwise the box collapses and the base pendency filter returns with no
                    // arguments; viewFilter and the order are kept.
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) ";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                    // Restores the up button that was hidden when the search box opened.
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView magImage = sv.findViewById(androidx.appcompat.R.id.search_button);
        magImage.setImageResource(R.drawable.ic_search_white);

        //Add filter menu item
        MenuItem mFilter = menu.add(0, 0, 0, "Filter");
        mFilter.setIcon(R.drawable.ic_filter_white);
        mFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shows the filter dialog built once in onCreate.
                alertDialogFilter.show();
                // Returning false lets the menu system keep handling the click after this
                // listener.
                return false;
            }
        });

        //Add Show menu item
        MenuItem mShow = menu.add(0, 0, 0, "Show");
        mShow.setIcon(R.drawable.ic_view_dark);
        mShow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mShow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogShow.show();
                return false;
            }
        });

        //Add Order menu item
        MenuItem mOrder = menu.add(0, 0, 0, "Ordenação");
        mOrder.setIcon(R.drawable.ic_order_dark);
        mOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // OrderScreen builds a new order dialog on each press.
                OrderScreen();
                return false;
            }
        });

        //Add Limpar Filtro menu item
        MenuItem mLimFilter = menu.add(0, 0, 0, "Limpar Filtro");
        mLimFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mLimFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Unlike the search close button, this also resets the order to name ascending and
                // drops the show filter before reloading.
                orderField = "A1_NOME";
                orderOrientation = "ASC";
                selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) ";
                viewFilter = "";
                selectionFilterArgs = null;
                updateListItens(selectionFilter, selectionFilterArgs);

                return false;
            }
        });

        return true;
    }

    private ArrayList<Pendencies> getMoreData(String mFilter, String[] mNewSelectionArgs, String mOrderBy, boolean usePagination){
        // Joins the two conditions, e.g. viewFilter " (A1_ZCKALV1 ...) " and mFilter " ((...)) "
        // become " (A1_ZCKALV1 ...)  AND  ((...)) "; if viewFilter is empty, mFilter is used
        // alone.
        if(!viewFilter.trim().equals("") && !mFilter.trim().equals("")) {
            mFilter = " AND "+mFilter;
        }

        ArrayList<Pendencies> clients = new ArrayList<>();

        DBController crud = new DBController(getBaseContext());
        // The two subqueries add up E1_SALDO of the same customer and store in SE1, split by due
        // date: on or after today (SALDO_A_DEV) and before today (SALDO_DEV); ifnull turns "no
        // rows" into 0. The window string is "increment,limit", or null when paging is off.
        Cursor cursor = crud.selectListDataOrder("SA1", new String[]{"id", "A1_CGC", "A1_NOME", "A1_NREDUZ",
                "A1_END", "A1_MUN", "A1_EST", "A1_LC", "ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO >= '"+formDate+"'),0) SALDO_A_DEV ",
                "ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO < '"+formDate+"'),0) SALDO_DEV ",
                "A1_ZCKALV1", "A1_ZDTALV1", "A1_ZCKALV2", "A1_ZDTALV2", "A1_ZCKALV3", "A1_ZDTALV3"}, viewFilter+mFilter, mNewSelectionArgs, mOrderBy, usePagination? String.valueOf(increment)+","+String.valueOf(limit):null);

        // Advanced right after the query, whatever the number of rows returned, so the next call
        // asks for the following window.
        increment+=limit;

        while(cursor.moveToNext()){

            // Formats the credit limit with the default locale's separators, e.g. 1234.5 becomes
            // "1,234.50" in an English locale.
            DecimalFormat df = new DecimalFormat(",##0.00");
            String formattedLC = df.format(cursor.getDouble(cursor.getColumnIndex("A1_LC")));

            //Verifica Registro de alvará Sanitário
            String alvara = "Alvara Sanitario: ";
            int daysDifferenceAlvara = 0;
            // Computes a status only when the check flag is exactly "1" and a date is present; any
            // other flag, including null, gives "Não informado".
            if(cursor.getString(cursor.getColumnIndex("A1_ZCKALV1"))!=null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV1")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV1")).isEmpty()) {
                Calendar c1 = Calendar.getInstance();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The stored date goes through MaskString.DateTime and must then parse with the
                // "yyyy-MM-dd HH:mm:ss" pattern below.
                String mcalendardb = maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV1")));
                String mcalendar = sdf1.format(c1.getTime());
                sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date rvalue;
                Date udvalue;
                try {
                    rvalue = sdf1.parse(mcalendardb);
                    udvalue = sdf1.parse(mcalendar);
                    long diffInMs = udvalue.getTime() - rvalue.getTime();
                    // Whole days between the licence date and now, truncated: 34 hours gives 1
                    // (Pendente), 10 hours gives 0 (Em dia). If parsing fails, the exception is
                    // printed and the difference stays 0, so the status reads "Em dia".
                    daysDifferenceAlvara = (int) (diffInMs / (1000 * 60 * 60 * 24));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Only a positive difference, a date at least one full day ago, counts as pending;
                // dates in the future give a negative value and read "Em dia".
                if(daysDifferenceAlvara>0){
                    alvara += "Pendente";
                }else{
                    alvara += "Em dia";
                }
            }else{
                alvara += "Não informado";
            }

            //Verifica Registro de alvará de Regularidade
            String alvaraRegularidade = alvara;
            int daysDifferenceAlvaraRegularidade = 0;
            if(cursor.getString(cursor.getColumnIndex("A1_ZCKALV2"))!=null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV2")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV2")).isEmpty()) {
                Calendar c1 = Calendar.getInstance();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String mcalendardb = maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV2")));
                String mcalendar = sdf1.format(c1.getTime());
                sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date rvalue;
                Date udvalue;
                try {
                    rvalue = sdf1.parse(mcalendardb);
                    udvalue = sdf1.parse(mcalendar);
                    long diffInMs = udvalue.getTime() - rvalue.getTime();
                    daysDifferenceAlvaraRegularidade = (int) (diffInMs / (1000 * 60 * 60 * 24));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if(daysDifferenceAlvaraRegularidade>0){
                    alvaraRegularidade += "\nAlvara de Regularidade: Pendente";
                }else{
                    alvaraRegularidade += "\nAlvara de Regularidade: Em dia";
                }
            }else{
                alvaraRegularidade += "\nAlvara de Regularidade: Não informado";
            }

            //Verifica Registro de alvará de funcionamento
            String alvaraFuncionamento = alvaraRegularidade;
            int daysDifferenceAlvaraFuncionamento = 0;
            if(cursor.getString(cursor.getColumnIndex("A1_ZCKALV3"))!=null && cursor.getString(cursor.getColumnIndex("A1_ZCKALV3")).equals("1") && !cursor.getString(cursor.getColumnIndex("A1_ZDTALV3")).isEmpty()) {
                Calendar c1 = Calendar.getInstance();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String mcalendardb = maskString.DateTime(cursor.getString(cursor.getColumnIndex("A1_ZDTALV3")));
                String mcalendar = sdf1.format(c1.getTime());
                sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date rvalue;
                Date udvalue;
                try {
                    rvalue = sdf1.parse(mcalendardb);
                    udvalue = sdf1.parse(mcalendar);
                    long diffInMs = udvalue.getTime() - rvalue.getTime();
                    daysDifferenceAlvaraFuncionamento = (int) (diffInMs / (1000 * 60 * 60 * 24));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if(daysDifferenceAlvaraFuncionamento>0){
                    alvaraFuncionamento += "\nAlvara de Funcionamento: Pendente";
                }else{
                    alvaraFuncionamento += "\nAlvara de Funcionamento: Em dia";
                }
            }else{
                alvaraFuncionamento += "\nAlvara de Funcionamento: Não informado";
            }

            // One item per row; the combined three-line licence text is its last argument.
            clients.add(new Pendencies(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("A1_CGC")),
                    cursor.getString(cursor.getColumnIndex("A1_NREDUZ")),
                    cursor.getString(cursor.getColumnIndex("A1_NOME")),
                    cursor.getString(cursor.getColumnIndex("A1_END")),
                    cursor.getString(cursor.getColumnIndex("A1_MUN")),
                    cursor.getString(cursor.getColumnIndex("A1_EST")),
                    formattedLC,
                    cursor.getDouble(cursor.getColumnIndex("SALDO_A_DEV")),
                    cursor.getDouble(cursor.getColumnIndex("SALDO_DEV")),
                    alvaraFuncionamento));
        }
        // Cursor and database are closed before returning, so the returned list holds plain values
        // only.
        utils.closeCursor(cursor);
        utils.closeDB(crud);

        return clients;
    }

    public void updateListItens(String mFilter, String[] mNewSelectionArgs){
        // Paging restarts at offset 0 with 20 rows for every new filter or order.
        increment = 0;
        limit = 20;
        String mOrderBy = orderField+" "+orderOrientation;

        lvClient.addFooterView(loadView);
        // Detaching the old adapter before building the new one makes the list drop its old rows.
        lvClient.setAdapter(null);
        lvClient.removeFooterView(loadView);
        lvClient.setEmptyView(emptyText);

        // The first page under the new filter; getMoreData moves increment to 20.
        adapter = new PendenciesListAdapter(getApplicationContext(), getMoreData(mFilter, mNewSelectionArgs, mOrderBy, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                v.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return v;
            }
        };

        // The new adapter is not attached yet, so the setAdapter call below is what shows its
        // rows.
        adapter.notifyDataSetChanged();

        // Same footer trick as in onCreate, keeping the adapter wrapped in HeaderViewListAdapter
        // for the casts in save and restore.
        lvClient.addFooterView(loadView);
        lvClient.setAdapter(adapter);
        lvClient.removeFooterView(loadView);
        lvClient.setEmptyView(emptyText);
    }

    private void buildFilterDialog(){
        // The labels' positions are the filtroSelecionado values matched in SearchFiltro: 0 uses
        // CGC or name, 1 to 8 each use one column.
        final String[] labels = getResources().getStringArray(R.array.rg_filter_client);
        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Re-registers the items with the chosen index checked so the next show of this
                // builder marks it.
                alertDialogFilter.setSingleChoiceItems(labels, which, this);
                dialog.dismiss();
                filtroSelecionado = which;
                // Only index 0 reloads at once; any other choice takes effect at the next search
                // submit.
                switch (filtroSelecionado){
                    case 0:
                        updateListItens(selectionFilter, selectionFilterArgs);
                        break;
                }
            }
        });
    }

    private void buildShowDialog(){
        final String[] labels = getResources().getStringArray(R.array.rg_show_pendencies);
        Calendar c1 = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        // A local today string taken when the dialog is built, used by the three licence-only
        // filters.
        final String formDate = sdf1.format(c1.getTime()).toString();
        alertDialogShow.setTitle("Mostrar");
        // The checked item starts at showSelecionado, which may have been restored from saved
        // state before this builder is set up.
        alertDialogShow.setSingleChoiceItems(labels, showSelecionado, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogShow.setSingleChoiceItems(labels, which, this);
                dialog.dismiss();
                showSelecionado = which;
                // 0 clears the extra condition; 1 to 3 keep only rows whose first, second or third
                // licence date is earlier than today. This condition has no check for the '2'
                // flag.
                if(showSelecionado==0){
                    viewFilter="";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }else if(showSelecionado==1){
                    viewFilter=" (A1_ZCKALV1 != '' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }else if(showSelecionado==2){
                    viewFilter=" (A1_ZCKALV2 != '' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }else if(showSelecionado==3){
                    viewFilter=" (A1_ZCKALV3 != '' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    public void OrderScreen(){
        // A new Dialog is built on each call, so the radio buttons always reflect the current
        // order fields.
        final Dialog dialog = new Dialog(PendenciesActivity.this);

        dialog.setContentView(R.layout.custom_dialog_order);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        Button dialogButtonOk = dialog.findViewById(R.id.ok);
        Button dialogButtonCancel = dialog.findViewById(R.id.cancel);
        final RadioGroup rgV = dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = dialog.findViewById(R.id.radiogroupHorizontal);
        final TextView titleTxt = dialog.findViewById(R.id.textView2);
        // The layout's second title text is hidden, leaving the dialog title only.
        titleTxt.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout mLL = new LinearLayout(PendenciesActivity.this);
        mLL.setLayoutParams(params);
        mLL.setOrientation(LinearLayout.VERTICAL);

        // Each button's id is its map key, which the OK listener later maps back to a column name.
        for (Map.Entry<Integer, String> order_options : orderOptions.entrySet()) {
            RadioButton rb = new RadioButton(PendenciesActivity.this); // dynamically
            rb.setText(order_options.getValue());
            rb.setId(order_options.getKey());
            rgV.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        final ViewGroup insertPointV = dialog.findViewById(R.id.radiogroupVertical);
        insertPointV.addView(mLL);

        // Pre-checks the button for the current orderField; a value outside these four leaves no
        // button checked.
        if(orderField.equals("A1_CGC")) {
            rgV.check(0);
        }else if(orderField.equals("A1_NOME")){
            rgV.check(Integer.parseInt("1"));
        }else if(orderField.equals("A1_CEP")){
            rgV.check(Integer.parseInt("2"));
        }else if(orderField.equals("A1_MUN, A1_EST")){
            rgV.check(Integer.parseInt("3"));
        }

        LinearLayout mLLH = new LinearLayout(PendenciesActivity.this);
        mLLH.setLayoutParams(params);
        mLLH.setOrientation(LinearLayout.HORIZONTAL);

        for (Map.Entry<Integer, String> order_orientation_options : orderOrientationOptions.entrySet()) {
            RadioButton rb = new RadioButton(PendenciesActivity.this); // dynamically
            rb.setText(order_orientation_options.getValue());
            rb.setId(order_orientation_options.getKey());
            rgH.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        final ViewGroup insertPointH = dialog.findViewById(R.id.radiogroupHorizontal);
        insertPointH.addView(mLLH);

        // Any orientation other than "DESC" shows as ascending.
        if(orderOrientation.equals("DESC")){
            rgH.check(Integer.parseInt("1"));
        }else{
            rgH.check(0);
        }

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId gives -1 when nothing is checked; then the if chains
                // below leave the fields as they are.
                int selectedIdV = rgV.getCheckedRadioButtonId();
                int selectedIdH = rgH.getCheckedRadioButtonId();

                if (selectedIdV == 0) {
                    orderField = "A1_CGC";
                } else if (selectedIdV == 1) {
                    orderField = "A1_NOME";
                } else if (selectedIdV == 2) {
                    orderField = "A1_CEP";
                } else if (selectedIdV == 3) {
                    // With DESC this yields "A1_MUN, A1_EST DESC", so in SQL the direction applies
                    // to A1_EST only while A1_MUN stays ascending.
                    orderField = "A1_MUN, A1_EST";
                }

                if (selectedIdH == 0) {
                    orderOrientation = "ASC";
                } else if (selectedIdH == 1) {
                    orderOrientation = "DESC";
                }

                // Reloads from offset 0 with the same filter and the new order.
                updateListItens(selectionFilter, selectionFilterArgs);

                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Called from onScrollStateChanged so onScroll can tell whether the list is moving.
     */
    public void setScrollState(int scrollState){
        this.scrollState = scrollState;
    }

    public int getScrollState(){
        return this.scrollState;
    }

    /**
     * Loads the next page off the UI thread, reading the shared filter and order fields as they
     * are when it runs, then hands the rows to MyHandler.
     */
    public class ThreadGetMoreData extends Thread{
        public void run(){
            String mOrderBy = orderField+" "+orderOrientation;
            // Message 0 puts the loading footer on screen before the query starts.
            mHandler.sendEmptyMessage(0);
            // Uses the current increment as the offset and moves it forward by limit.
            ArrayList<Pendencies> clients = getMoreData(selectionFilter, selectionFilterArgs, mOrderBy, true);
            // Message 1 carries the new rows as its obj for the UI thread to append.
            Message msg = mHandler.obtainMessage(1, clients);
            mHandler.sendMessage(msg);
        }
    }

    //Search Listener
    private class SearchFiltro implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Wraps the text for LIKE so it matches anywhere, e.g. "ana" becomes "%ana%".
            String sSearch = "%"+s+"%";
            selectionFilterArgs = new String[]{sSearch};

            // Every branch keeps the base pendency filter and adds one search condition; 0 and any
            // index without a case use CGC or name, which needs the pattern twice.
            switch (filtroSelecionado){
                default:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND (A1_CGC LIKE ? OR A1_NOME LIKE ?)";
                    // Two arguments because that filter has two ? placeholders; cases 1 to 8 have
                    // one and keep the single-item array set above.
                    selectionFilterArgs = new String[]{sSearch, sSearch};
                    break;
                case 1:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_COD LIKE ?";
                    break;
                case 2:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_NOME LIKE ?";
                    break;
                case 3:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_NREDUZ LIKE ?";
                    break;
                case 4:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_CGC LIKE ?";
                    break;
                case 5:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_EMAIL LIKE ?";
                    break;
                case 6:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_CEP LIKE ?";
                    break;
                case 7:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_MUN LIKE ?";
                    break;
                case 8:
                    selectionFilter = " ((A1_ZCKALV1 != '' AND A1_ZCKALV1 != '2' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '"+formDate+"') OR (A1_ZCKALV2 != '' AND A1_ZCKALV2 != '2' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '"+formDate+"') OR (A1_ZCKALV3 != '' AND A1_ZCKALV3 != '2' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '"+formDate+"')) AND A1_TEL LIKE ?";
                    break;
            }

            updateListItens(selectionFilter, selectionFilterArgs);
            // Returning false lets the SearchView run its default submit handling after this.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Typing alone does not filter; the list changes only on submit.
            return false;
        }
    }

    /**
     * Runs on the main thread and is the only code that changes the list for background loads.
     */
    public class MyHandler extends Handler{
        public void handleMessage(Message msg){
            switch(msg.what){
                case 0:
                    // Shows the footer while the worker queries the database.
                    lvClient.addFooterView(loadView);
                    break;
                case 1:
                    // Appends the page to the existing rows instead of replacing them, then
                    // removes the footer.
                    adapter.addListItemToAdapter((ArrayList<Pendencies>)msg.obj);
                    lvClient.removeFooterView(loadView);
                    // Cleared only after the rows are appended, which allows the next end-of-list
                    // scroll to load another page.
                    isLoading = false;
                    break;
            }
        }
    }
}
