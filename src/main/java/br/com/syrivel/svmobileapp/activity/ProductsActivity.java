/*
 * Shows a paged, filterable and sortable list of products read from the local database, and opens
 * detail, shortage, image and new-sale screens from it. Every reload goes through updateListItens,
 * which resets paging and builds a fresh adapter from getMoreData; scrolling to the bottom starts
 * ThreadGetMoreData, which fetches the next page and hands it to MyHandler on the main thread. The
 * search box, the filter, show and order dialogs, and the clear-filters item all rewrite shared
 * state (selectionFilter, selectionFilterArgs, viewFilter, orderField, orderOrientation) before
 * reloading. loadGeneration and the activity monitor keep a background page from mixing with a
 * newer query. Filters and loaded rows are saved in onSaveInstanceState and put back in onCreate.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.product.Product;
import br.com.syrivel.svmobileapp.product.ProductListAdapter;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductsActivity extends AppCompatActivity {

    /**
     * The list is always given its adapter while loadView is attached as a footer, so getAdapter()
     * returns a HeaderViewListAdapter wrapper; onCreate and onSaveInstanceState cast to that
     * wrapper to reach the ProductListAdapter.
     */
    private ListView lvProduct;
    private View loadView;
    /**
     * increment is the row offset of the next page and limit is the page size; getMoreData
     * advances increment by limit on every call, so after the first page the next query asks for
     * offset 10.
     */
    private int increment = 0 , limit = 10;
    private TextView emptyText;
    private Handler mHandler;

    private ProductListAdapter adapter;
    /**
     * Set on the main thread before a background page load starts and cleared by MyHandler when
     * the page arrives, so only one ThreadGetMoreData runs at a time.
     */
    private boolean isLoading = false;
    /**
     * Bumped by each updateListItens; a background load records the value it started with, and
     * MyHandler drops the page if the value has changed since.
     */
    private int loadGeneration = 0;
    private AlertDialog.Builder alertDialogFilter;
    /**
     * Index of the choice in the show dialog: 0 all, 1 new only, 2 negotiations, 3 promotions, 4
     * campaigns. getMoreData also reads it to hide the flags of other kinds.
     */
    private int showSelecionado=0;
    /**
     * Index of the filter dialog choice; SearchFiltro uses it to pick which column the typed text
     * is matched against.
     */
    private int filtroSelecionado;

    /**
     * Base WHERE clause that keeps out products whose B1_EXBPRD is 'N'; every search variant
     * starts with it, and resets put this exact text back.
     */
    private String selectionFilter = " B1_EXBPRD != 'N' ";
    /**
     * Extra condition put before the WHERE clause by getMoreData; set by the show dialog. Options
     * 2 to 4 already end with AND, so getMoreData does not add one.
     */
    private String viewFilter = "";
    private String[] selectionFilterArgs = null;
    private String innerJoin = "";
    private String[] fieldsFat = null;
    private boolean lastSales = false;

    //Order, atributos para ordenar (filtro)
    private HashMap<Integer, String> orderOptions = new HashMap<>();
    /**
     * Both maps key radio-button ids in OrderScreen to their labels; keys 0 and 1 are the ids the
     * OK handler maps back to a column or direction.
     */
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();
    private String orderField = "B1_DESC";
    private String orderOrientation = "ASC";
    /**
     * Mirrors the list's scroll state so onScroll can read it; the listener's own parameter
     * shadows the field name. 0 is the idle state, so the initial 1 does not block the first page
     * load.
     */
    private int scrollState = 1;

    private AlertDialog.Builder alertDialogShow;
    NavigationView navigation;

    Utils utils = Utils.getInstance();
    MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved filter state is restored before the first query, so the first page is fetched with
        // the same WHERE, view filter and order that were active before the activity was
        // recreated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_products);

        //PEGA OS FILTROS SE ESTIVER SALVOS
        if (savedInstanceState != null) {
            filtroSelecionado = savedInstanceState.getInt("filtroSelecionado");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
            // Unlike the other keys, orderOrientation falls back to its current value when the key
            // is missing.
            orderOrientation = savedInstanceState.getString("orderOrientation", orderOrientation);
            innerJoin = savedInstanceState.getString("innerJoin");
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            fieldsFat = savedInstanceState.getStringArray("fieldsFat");
            selectionFilter = savedInstanceState.getString("selectionFilter");
            orderField = savedInstanceState.getString("orderField");
            viewFilter = savedInstanceState.getString("viewFilter");
        }

        //MANTER TELA ATIVA E EVITAR ROTACIONAR VIEW
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen stays on only when pref_tela_on is set; rotation is locked unless
        // pref_rotate_on is set.
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        //OPÇÕES DE ORDENAÇÃO DO MENU
        orderOptions.put(0, "Codigo");
        orderOptions.put(1, "Descrição");
        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // Footer row shown while a page is loading; the same instance is added and removed many
        // times, both for the wrapper trick and by MyHandler.
        loadView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view, null);
        String orderBy = "" + orderField + " " + orderOrientation;

        mHandler = new MyHandler();
        lvProduct = findViewById(R.id.listview_product);
        emptyText = findViewById(R.id.emptyText);
        // Fetches the first page at once (offset 0, 10 rows), so increment is 10 when the list
        // first appears.
        adapter = new ProductListAdapter(getApplicationContext(), getMoreData(selectionFilter, selectionFilterArgs, orderBy, true)) {
            //adapter responsável por carregar a listView
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                // Rows are recycled through convertView, so both branches must set a color or a
                // reused row would keep the old one. Position 0 is white, 1 striped, 2 white.
                if (position % 2 == 1) {
                    rowView.setBackgroundColor(ResourcesCompat.getColor(ProductsActivity.this.getResources(), R.color.colorZebraListView, null));
                } else
                    rowView.setBackgroundColor(Color.WHITE);

                return rowView;
            }
        };

        //adicionar o footerView referente a View de carregar mais itens para continuar a carga e depois removê-la
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);

        registerForContextMenu(lvProduct);

        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // The row view's tag holds the product's local database id as an Integer; the
                // detail screen gets it as nAt.
                startActivity(new Intent(ProductsActivity.this, ProductsDetailActivity.class)
                        .putExtra("nAt", ((Integer) view.getTag()).intValue()));
            }
        });

        lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //bloqueia a ações enquanto uma carga já estiver rodando
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                int scrollState = getScrollState();
                // Loads the next page only when the last row is visible, the list holds at least
                // one full page, no load is running and the list is not idle. With 10 rows, last
                // visible position 9 equals totalItemCount - 1 and the load starts; a first page
                // of 7 rows never triggers paging.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvProduct.getCount() >= limit && !isLoading && scrollState != 0) {
                    // The flag is set here on the main thread before the thread starts, so
                    // repeated onScroll calls before the load finishes cannot start a second
                    // thread.
                    isLoading = true;
                    Thread thread = new ThreadGetMoreData();
                    thread.start();
                }
            }
        });
        // The builders are kept in fields and reused: each show() builds a new dialog from the
        // builder's current settings.
        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();

        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        FloatingActionButton fab = findViewById(R.id.fab_products);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Opens the sale editor for a new sale: empty request number and salesId -1.
                    Intent intent_sales = new Intent(getApplicationContext(), _NewSalesEditActivity.class);

                    Bundle bun = new Bundle();
                    bun.putString("requestNumber", "");
                    bun.putLong("salesId", -1);
                    intent_sales.putExtras(bun);
                    startActivity(intent_sales);
            }
        });

        menu.initMenu(this , getApplicationContext());

        if (savedInstanceState != null) {
            //PEGA O ADAPTER (LISTVIEW) SE ESTIVER SALVO
            lvProduct.addFooterView(loadView);
            // The footer is added again only to match the other setAdapter sequences; the adapter
            // is reached through the wrapper set up above.
            ProductListAdapter adapterSaved = ((ProductListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter());
            // The saved rows replace the first page that was already loaded from the database;
            // increment is moved to the end of the saved rows.
            ArrayList<Product> savedRows = (ArrayList<Product>) savedInstanceState.getSerializable("adapter");
            // Shows the rows saved before recreation in place of the page just queried. With 30
            // saved rows, increment becomes 30 and the next scroll load asks for offset 30.
            adapterSaved.setmProductList(savedRows);
            increment = savedRows.size();
            lvProduct.removeFooterView(loadView);


        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle state) {
        //PRESERVE OS VALORES DOS FILTROS
        super.onSaveInstanceState(state);

        // Every key written here is read back in onCreate under the same name; a renamed key would
        // come back as null or 0 after recreation.
        state.putString("viewFilter", viewFilter);
        state.putString("innerJoin", innerJoin);
        state.putStringArray("selectionFilterArgs", selectionFilterArgs);
        state.putStringArray("fieldsFat", fieldsFat);
        state.putString("selectionFilter", selectionFilter);
        state.putString("orderField", orderField);
        state.putString("orderOrientation", orderOrientation);
        state.putInt("showSelecionado", showSelecionado);
        state.putInt("filtroSelecionado", filtroSelecionado);

        //SALVA A LISTVIEW ATUAL
        ProductListAdapter adapter2 = ((ProductListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter());// Pegamos o adapter atual
        // Saves the whole product list the adapter holds, including pages loaded by scrolling, so
        // all of them come back.
        state.putSerializable("adapter", adapter2.getmProductList());

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //MENU POPUP AO SEGURAR O CLIQUE NA LISTVIEW

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int data = 0;

        // All three items get the product's local id as their item id, so onContextItemSelected
        // gets the product from the id and tells the actions apart by title.
        data = getId(info);

        menu.setHeaderTitle(getNameProd(info));
        menu.add(0, data, 0, R.string.TITLE_MENU_FALTA_ITEM);
        menu.add(0, data, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
        menu.add(0, data, 0, R.string.TITLE_MENU_IMAGEM_ITEM);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //Diferente do menu padrao, aqui usamos metodo com "if..." ao inves de "switch()"
        //para identificar qual item do menu foi clicado e seu id
       String code = "";

        String title = item.getTitle().toString();
        if (title.equals(getResources().getString(R.string.TITLE_MENU_FALTA_ITEM))) {//Menu Falta de produto

            DBController dbController = new DBController(getBaseContext());
            // Looks up the product code by local id; the shortage screen is keyed by code, not id.
            Cursor cursor = dbController.selectListData("SB1", new String[]{"B1_COD"}, "id = ?", new String[]{String.valueOf(item.getItemId())}, null);
            cursor.moveToFirst();

            ProductShortages productShortages = new ProductShortages(this, cursor.getString(cursor.getColumnIndex("B1_COD")), "",
                    "");

            productShortages.ShowScreen();

            utils.closeCursor(cursor);
            utils.closeDB(dbController);


        } else if (title.equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM))) { //Menu Visualizar produto

            startActivity(new Intent(ProductsActivity.this, ProductsDetailActivity.class)
                    .putExtra("nAt", item.getItemId()));

        } else if (title.equals(getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM))) {//Menu Imagem produto

            DBController dbController = new DBController(getBaseContext());
            Cursor cursor = dbController.selectListData("SB1", new String[]{"B1_COD"}, "id = ?", new String[]{String.valueOf(item.getItemId())}, null);

            // A missing code is turned into an empty string before it is sent to the gallery
            // screen.
            cursor.moveToFirst();
            code = cursor.getString(cursor.getColumnIndex("B1_COD"));

            if (code == null){ code = ""; }

            utils.closeCursor(cursor);
            utils.closeDB(dbController);

            startActivity(new Intent(ProductsActivity.this, _NewProductGallery.class)
                    .putExtra("productCode", code));

        } else {
            // Returning false leaves titles not handled here to the default handling.
            return false;
        }
        return true;
    }

    /**
     * Reads the description shown in the pressed row; used as the context menu header.
     */
    public String getNameProd(AdapterView.AdapterContextMenuInfo info) {
        //PEGA O NOME DO PRODUTO SEGURADO
        TextView textView;

        textView = info.targetView.findViewById(R.id.tv_description);

        return textView.getText().toString();
    }

    /**
     * Parses the text of the row's tv_name view as an int; text that is not a number throws
     * NumberFormatException.
     */
    public int getIdProd(AdapterView.AdapterContextMenuInfo info) {
        //PEGA O ID DO PRODUTO SEGURADO
        TextView textView;

        textView = info.targetView.findViewById(R.id.tv_name);
        int idProd = Integer.parseInt(textView.getText().toString());

        return idProd;
    }

    /**
     * Reads the local product id from the row's tag through toString, so an Integer tag such as 42
     * gives 42.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        //PEGA O ID DO PRODUTO SEGURADO
        int tagProd = Integer.parseInt(info.targetView.getTag().toString());
        return tagProd;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are created in code, not inflated from a resource.
        super.onCreateOptionsMenu(menu);
        //RETORNA VERDADEIRO PARA QUE O PADRÃO DE SELEÇÃO SE APLIQUE
        //VERDADEIRO: MANTÉM O MENU(OPÇÕES) NA TELA

        //PESQUISAR PRODUTOS
        SearchView sv = new SearchView(ProductsActivity.this);
        sv.setQueryHint(getString(R.string.search_hint));
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());

        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the search box is open, the home/up button is hidden; the close handler
                // below puts it back.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }

        });

        MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        //ALTERANDO AS CORES E COMPORTAMENTO DOS ICONES DO ACTIONBAR
        final EditText searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        // With pref_search_select_all_focus set, focusing the box selects its text, so typing
        // replaces the last query.
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus"))
            searchEditText.setSelectAllOnFocus(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView imageSearchClose = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        imageSearchClose.setImageResource(R.drawable.ic_cancel_w10);
        imageSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With pref_search_intelligent set and text in the box, the close button only
                // clears the text and reopens the keyboard, keeping the current list; otherwise it
                // closes the search and goes back to the unfiltered list.
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {

                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                } else {

                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    // Search results live only in selectionFilter and its args, so putting the
                    // base clause back undoes the search; viewFilter and the sort order are kept.
                    innerJoin = "";
                    selectionFilter = " B1_EXBPRD != 'N' ";
                    selectionFilterArgs = null;
                    //atualizar o listView
                    updateListItens(selectionFilter, selectionFilterArgs);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView imageSearchButton = sv.findViewById(androidx.appcompat.R.id.search_button);
        imageSearchButton.setImageResource(R.drawable.ic_search_white);


        //FILTRAR PRODUTOS, SEMPRE EXIBIDO NA ACTIONBAR
        MenuItem mFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Filter");
        mFilter.setIcon(R.drawable.ic_filter_white);
        mFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false lets normal menu handling continue after the dialog is shown.
                alertDialogFilter.show();
                return false;
            }
        });

        //MOSTRAR PRODUTOS, SEMPRE EXIBIDO NA ACTIONBAR
        MenuItem mShow = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Show");
        mShow.setIcon(R.drawable.ic_view_dark);
        mShow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mShow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogShow.show();
                return false;
            }
        });

        //ORDENAR PRODUTOS, SEMPRE EXIBIDO NA ACTIONBAR
        MenuItem mOrder = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Ordenação");
        mOrder.setIcon(R.drawable.ic_order_dark);
        mOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                OrderScreen();
                return false;
            }
        });

        MenuItem mLegends = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Legenda dos icones");
        mLegends.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mLegends.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                utils.showSalesLegendScreen(ProductsActivity.this, "");
                return false;
            }
        });

        //LIMPAR FILTROS
        MenuItem mClean = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar filtros");
        mClean.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mClean.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Every filter, show and order field is put back to its initial value before one
                // reload. filtroSelecionado is not changed, so the next search still uses the
                // chosen column.
                buildShowDialog();

                innerJoin = "";
                selectionFilter = " B1_EXBPRD != 'N' ";
                selectionFilterArgs = null;
                fieldsFat = null;
                showSelecionado = 0;
                orderField = "B1_DESC";
                orderOrientation = "ASC";
                viewFilter="";

                //atualizar o listView
                updateListItens(selectionFilter, selectionFilterArgs);
                return false;
            }
        });

        return true;
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private ArrayList<Product> getMoreData(String where, String[] whereArgs, String orderBy, boolean hasLimit) {
        DBController controller = new DBController(getBaseContext());
        // Works on a local copy so the added AND does not pile up in the field across calls.
        String viewFilter = this.viewFilter;
        if (!viewFilter.trim().equals("")) {
            if (!where.trim().equals("")) {
                // Joins viewFilter to the WHERE clause. Example: " B1_ISNEW = 'S' " and "
                // B1_EXBPRD != 'N' " become " B1_ISNEW = 'S'  AND  B1_EXBPRD != 'N' ". The
                // negotiation, promotion and campaign filters already end with AND, so nothing is
                // added.
                if (!viewFilter.contains("AND"))
                    viewFilter += " AND ";
            }
        }
        // The three count subqueries match Z11 or ZK3 rows by product code, by supplier plus
        // store, or by group; the three SC7 subqueries take quantity, unit and date from the row
        // with the earliest C7_DATPRF. The last argument is "offset,count", e.g. "20,10" for the
        // third page, or null for no limit.
        Cursor c =
                controller.selectListDataOrder("SB1", new String[]{
                                "SB1.id AS id",
                                "B1_COD",
                                "B1_DESC",
                                "B1_WMSESTOQUE",
                                "B1_EMIN",
                                "B1_CEME",
                                "B1_ZPOSOL",
                                "B1_ZINDIPR",
                                "B1_ISNEW",
                                "B1_PROC",
                                "B1_LOJPROC",
                                "B1_GRUPO",
                                "B1_ZKIT",
                                "B1_ZALVARA",

                                "(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'N' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0)) AS NEGOTIATION",
                                "(IFNULL(( SELECT COUNT(*)  FROM Z11 WHERE Z11_TIPO = 'P' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0) ) AS PROMOTION",
                                "(IFNULL(( SELECT COUNT(*)  FROM ZK3 WHERE ( (ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) ),0)) AS CAMPAIGNS",

                                "(IFNULL(( SELECT C7_QUANT  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),0)) AS C7_QUANT ",
                                "(IFNULL(( SELECT C7_UM  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_UM ",
                                "(IFNULL(( SELECT C7_DATPRF  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_DATPRF "

                        }, viewFilter + where, whereArgs,
                        orderBy, hasLimit ? increment + "," + limit : null);

        // Moves past the page just read even when fewer than limit rows came back.
        increment += limit;

        ArrayList<Product> products = new ArrayList<>();
        while (c.moveToNext()) {
            //BUSCA SE O MESMO TEM OUTROS COM IDENTIFICAÇÃO
            Cursor cursorIdentification = controller.selectListData("SB1", new String[]{"B1_COD"}, "(B1_ZPRDJOB = '1' OR B1_ZPRDJOB = '3') AND B1_ZPRDANT = ?", new String[]{c.getString(c.getColumnIndex("B1_COD"))}, null);
            cursorIdentification.moveToFirst();

            String identificationText = "";

            //IDENTIFICAÇÃO DE ANTIGO PARA NOVO
            if (cursorIdentification.getCount() >= 1) {

                // When matches exist, only the first code found is shown after the
                // discontinued-product message.
                identificationText = getResources().getString(R.string.message_discontinued_product) + " " + cursorIdentification.getString(cursorIdentification.getColumnIndex("B1_COD"));

            }

            utils.closeCursor(cursorIdentification);//UTILITARIO PARA FECHAR O CURSOR SE O MESMO NÃO FOR NULO


            //PEDIDO DE COMPRA
            String quantity = "";
            String deliveryDate = "";

            if (c.getString(c.getColumnIndex("C7_DATPRF")) != null) {
                int c7Quant = c.getInt(c.getColumnIndex("C7_QUANT"));
                String c7Um = c.getString(c.getColumnIndex("C7_UM"));

                // Quantity and unit become one label, e.g. 50 and "UN" give "50 UN".
                quantity = String.valueOf(c7Quant) + " " + c7Um;
                deliveryDate = c.getString(c.getColumnIndex("C7_DATPRF"));
            }

            int negotiation = c.getInt(c.getColumnIndex("NEGOTIATION"));
            // Each flag is shown only when its count is above zero and the show dialog is not set
            // to another kind. In the promotions view (3), negotiation and campaign flags are
            // hidden and only promotion can show.
            boolean hasNegotiation = showSelecionado != 3 && showSelecionado != 4 && negotiation > 0; // contabilizar somente se houve na tabela

            int promotion = c.getInt(c.getColumnIndex("PROMOTION"));
            boolean hasPromotion = showSelecionado != 2 && showSelecionado != 4 && promotion > 0; // contabilizar somente se houve na tabela

            int campaigns = c.getInt(c.getColumnIndex("CAMPAIGNS"));
            boolean hasCampaigns = showSelecionado != 2 && showSelecionado != 3 && campaigns > 0; // contabilizar somente se houve na tabela


            products.add(new Product(c.getInt(c
                    .getColumnIndex("id")), c.getString(c
                    .getColumnIndex("B1_COD")), c.getInt(c
                    .getColumnIndex("B1_WMSESTOQUE")), c.getInt(c
                    .getColumnIndex("B1_EMIN")), c.getString(c
                    .getColumnIndex("B1_DESC")), c.getString(c
                    .getColumnIndex("B1_CEME")), c.getString(c
                        .getColumnIndex("B1_ZPOSOL")), c.getString(c
                        .getColumnIndex("B1_ZINDIPR")),
                    Boolean.valueOf(c.getString(c.getColumnIndex("B1_ISNEW")).trim().equals("S"))
                    , deliveryDate, quantity
                    , identificationText
                    , c.getString(c.getColumnIndex("B1_ZALVARA")).trim().equals("1")
                    , hasNegotiation, hasPromotion, hasCampaigns
                    , c.getString(c.getColumnIndex("B1_ZKIT")) != null && c.getString(c.getColumnIndex("B1_ZKIT")).trim().equals("S")
                    , c.getString(c.getColumnIndex("B1_GRUPO")) != null && c.getString(c.getColumnIndex("B1_GRUPO")).trim().equals("0009")
                    , c.getString(c.getColumnIndex("B1_GRUPO")) != null && c.getString(c.getColumnIndex("B1_GRUPO")).trim().equals("0029")


            ));

        }

        // The page cursor is closed only after the loop, since the identification queries run
        // while it is still open.
        utils.closeCursor(c);
        utils.closeDB(controller);

        return products;
    }

    /**
     * Restarts paging for a new query. The method is synchronized on the activity, the same
     * monitor ThreadGetMoreData holds while it reads the filters and queries, so a background page
     * cannot run with half-reset offsets.
     */
    public synchronized void updateListItens(String where, String[] whereArgs) {

        //reiniciando a paginação dos itens que serão buscados
        increment = 0;
        limit = 10;
        // An in-flight background page now has an older generation, so MyHandler drops it instead
        // of adding it to the new list.
        loadGeneration++;

        String orderBy = "" + orderField + " " + orderOrientation;

        //adicionar o footerView referente a View de carregar mais itens para continuar a carga e depois removê-la
        lvProduct.addFooterView(loadView);
        // Detaches the old adapter first; the footer around the call keeps the same add, set,
        // remove order used everywhere else.
        lvProduct.setAdapter(null);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);

        // Queries the first page at offset 0, leaving increment at 10 for the next scroll load.
        adapter = new ProductListAdapter(getApplicationContext(), getMoreData(where, whereArgs, orderBy, true)) {
            //adapter responsável por carregar a listView
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    rowView.setBackgroundColor(ResourcesCompat.getColor(ProductsActivity.this.getResources(), R.color.colorZebraListView, null));
                } else
                    rowView.setBackgroundColor(Color.WHITE);

                return rowView;
            }
        };
        adapter.notifyDataSetChanged();

        // Setting the adapter with the footer attached makes the list wrap it again, which
        // onSaveInstanceState depends on.
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);

    }

    /**
     * Builds the filter choice dialog. Only choice 0 reloads at once; any other choice just
     * records which column the next search submit will search.
     */
    private void buildFilterDialog() {
        //ESSE MÉTODO É RESPONSÁVEL POR CRIAR O ALERTDIALOG USADO PARA FILTRAR OS PRODUTOS

        final String[] labels = getResources().getStringArray(R.array.rg_filter_products);

        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Registers the items again with the picked index checked, so the next show()
                // starts on the current choice.
                alertDialogFilter.setSingleChoiceItems(labels, item, this);
                dialog.dismiss();

                ProductsActivity.this.filtroSelecionado = item;

                //SE É FILTRAR POR MENU
                if (ProductsActivity.this.filtroSelecionado == 0) { // menu todos os itens ativos
                    //dependendo do item selecionado(onde pesquisar) e a query pesquisada
                    //executar uma busca no banco de dados

                    selectionFilter = " B1_EXBPRD != 'N' ";
                    selectionFilterArgs = null;

                    //atualizar o listView
                    ProductsActivity.this.updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    /**
     * Builds the show dialog; each choice sets viewFilter and then reloads with the current search
     * clause, so a search and a show choice apply together.
     */
    private void buildShowDialog() {
        //ESSE MÉTODO É RESPONSÁVEL POR CRIAR O ALERTDIALOG USADO PARA ESCOLHER QUAIS PRODUTOS MOSTRAR
        final String[] labels = getResources().getStringArray(R.array.rg_show_product);

        alertDialogShow.setTitle("Mostrar");
        // showSelecionado is read when the builder is set up, so the checked item reflects the
        // choice at that moment.
        alertDialogShow.setSingleChoiceItems(labels, showSelecionado, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Same re-registration as the filter dialog: the next show() opens with this item
                // checked.
                alertDialogShow.setSingleChoiceItems(labels, item, this);
                dialog.dismiss();

                showSelecionado = item;

                //TODOS
                if (showSelecionado == 0) {

                    lastSales = false;
                    fieldsFat = null;
                    innerJoin = "";
                    viewFilter = "";
                    //SOMENTE NOVO
                } else if (showSelecionado == 1) {

                    lastSales = false;
                    fieldsFat = null;
                    innerJoin = "";
                    viewFilter = " B1_ISNEW = 'S' ";

                } else if (showSelecionado == 2)  { //NEGOCIAÇÕES

                    lastSales = false;
                    fieldsFat = null;
                    innerJoin = "";
                    // Keeps only products that have at least one type 'N' row in Z11 for their
                    // code, supplier plus store, or group; the trailing AND joins it to the WHERE
                    // clause.
                    viewFilter = " EXISTS ( SELECT * FROM Z11 WHERE Z11_TIPO = 'N' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ) AND ";

                } else if (showSelecionado == 3) { //PROMOCÕES

                    lastSales = false;
                    fieldsFat = null;
                    innerJoin = "";
                    viewFilter = " EXISTS ( SELECT * FROM Z11 WHERE Z11_TIPO = 'P' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ) AND ";

                } else if(showSelecionado == 4){ //CAMPANHAS

                    lastSales = false;
                    fieldsFat = null;
                    innerJoin = "";
                    viewFilter = " EXISTS( SELECT * FROM ZK3 WHERE ( (ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) ) AND ";

                }

                //atualizar o listView
                updateListItens(selectionFilter, selectionFilterArgs);
            }
        });

    }

    /**
     * Builds the sort dialog each time it is opened, with one radio group for the column and one
     * for direction, checks the current order, and reloads on OK.
     */
    public void OrderScreen() {

        final Dialog dialog = new Dialog(ProductsActivity.this);
        dialog.setContentView(R.layout.custom_dialog_order);

        //set layout width and height
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setTitle("Ordenação");

        Button btnOk = dialog.findViewById(R.id.ok);
        Button btnCancel = dialog.findViewById(R.id.cancel);
        final RadioGroup rgV = dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = dialog.findViewById(R.id.radiogroupHorizontal);
        TextView textView = dialog.findViewById(R.id.textView2);
        textView.setVisibility(View.GONE);

        LinearLayout.LayoutParams lprg = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        //Layout Vertical
        LinearLayout layoutV = new LinearLayout(this);
        layoutV.setLayoutParams(lprg);
        layoutV.setOrientation(LinearLayout.VERTICAL);

        for (Map.Entry<Integer, String> entry : orderOptions.entrySet()) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(entry.getValue());
            // Each radio button's id is its map key (0 or 1), which the OK handler maps back to a
            // column or direction.
            radioButton.setId(entry.getKey());
            rgV.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) dialog.findViewById(R.id.radiogroupVertical)).addView(layoutV);
        // Checks the button that matches the current column; B1_COD is id 0, B1_DESC id 1.
        if (orderField.equals("B1_COD")) {
            rgV.check(0);
        } else if (orderField.equals("B1_DESC")) {
            rgV.check(Integer.parseInt("1"));
        }

        //Layout Horizontal
        LinearLayout layoutH = new LinearLayout(this);
        layoutH.setLayoutParams(lprg);
        layoutH.setOrientation(LinearLayout.HORIZONTAL);

        for (Map.Entry<Integer, String> entry : orderOrientationOptions.entrySet()) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(entry.getValue());
            radioButton.setId(entry.getKey());
            rgH.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) dialog.findViewById(R.id.radiogroupHorizontal)).addView(layoutH);
        // Only "DESC" checks the descending button; any other value checks ascending.
        if (orderOrientation.equals("DESC")) {
            rgH.check(Integer.parseInt("1"));
        } else {
            rgH.check(0);
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // With no button checked, getCheckedRadioButtonId returns -1 and that setting is
                // left as it was.
                int selectedId1 = rgV.getCheckedRadioButtonId();
                int selectedId2 = rgH.getCheckedRadioButtonId();

                // Maps id 0 to B1_COD and id 1 to B1_DESC; direction uses 0 for ASC and 1 for
                // DESC.
                if (selectedId1 == 0) {
                    orderField = "B1_COD";
                } else if (selectedId1 == 1) {
                    orderField = "B1_DESC";
                }

                if (selectedId2 == 0) {
                    orderOrientation = "ASC";
                } else if (selectedId2 == 1) {
                    orderOrientation = "DESC";
                }

                //atualizar o listView
                updateListItens(selectionFilter, selectionFilterArgs);

                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Called from the scroll listener, where the parameter name hides the field.
     */
    public void setScrollState(int newState) {
        scrollState = newState;

    } //setScrollState()

    public int getScrollState() {
        return scrollState;

    } //getScrollState()

    /**
     * Loads the next page off the main thread. The footer is shown through MyHandler, and the page
     * is sent back with the generation it was built for.
     */
    public class ThreadGetMoreData extends Thread {

        @Override
        public void run() {

            ArrayList<Product> moreData;
            String orderBy;
            int generation;

            //exibindo o rodapé de carregamento na listView
            mHandler.sendEmptyMessage(0);

            //buscando mais dados
            synchronized (ProductsActivity.this) {
                generation = loadGeneration;
                orderBy = "" + orderField + " " + orderOrientation;
                moreData = getMoreData(selectionFilter, selectionFilterArgs, orderBy, true);
            }

            //criando uma mensagem
            Message msg = mHandler.obtainMessage(1, generation, 0, moreData);

            //enviando mensagem para atualizar a tela
            mHandler.sendMessage(msg);

        }
    }

    //////////////////////////////////////////
    //BUSCAR
    //PERSONALIZAR UMA BUSCA, NOVAS CLASSES DEVEM SER CRIADAS
    //////////////////////////////////////////
    private class SearchFiltro implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            //ASSIM QUE O USUARIO DIGITAR ALGO E CLICAR EM BUSCAR ESSE METODO SERA EXECUTADO
            //NESSE CASO FAREMOS UMA CONSULTA NO BANCO DE DADOS COM A QUERY ESCRITA

            query = "%" + query + "%";
            fieldsFat = null;

            // One bound argument for the single-column filters; the default case needs two because
            // its clause has two placeholders.
            selectionFilterArgs = new String[]{query};

            // The filter dialog's index picks the column: 1 code, 2 description, 3 group, 4
            // manufacturer, 5 EAN, 6 reference, 7 brand; 0 or any other value searches code or
            // description.
            switch (filtroSelecionado) {
                case 1:
                    //Menu
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_COD LIKE ? ";
                    break;
                case 2:
                    //Descrição
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_DESC LIKE ? ";
                    break;
                case 3:
                    //Grupo
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_GRPDES LIKE ? ";
                    break;
                case 4:
                    //Fabricante
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_NOMPROC LIKE ? ";
                    break;
                case 5:
                    //EAN
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_CODBAR LIKE ? ";
                    break;
                case 6:
                    //Referencia
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_CEME LIKE ? ";
                    break;
                case 7:
                    //Marca
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_ZMARCA LIKE ? ";
                    break;
                default:
                    // menu todos os itens ativos
                    selectionFilter = " B1_EXBPRD != 'N' AND (B1_COD LIKE ? OR B1_DESC LIKE ?) ";
                    selectionFilterArgs = new String[]{query, query};
                    break;
            }

            //atualizar o listView
            updateListItens(selectionFilter, selectionFilterArgs);

            // Returning false leaves the default submit handling to the SearchView.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // ESSE MÉTODO SERÁ EXECUTADO A CADA VEZ DE CADA LETRA DIGITADA, TIPO O FILTER DO LISTVIEW
            return false;
        }
    }

    //////////////////////////////////////////
    //HANDLER LISTVIEW
    ///////////////////////////////////////////
    public class MyHandler extends Handler {
        //CLASSE INTERNA UTILIZADA AO FAZER A CARGA DE MAIS ITENS EM UMA LISTVIEW
        public void handleMessage(Message msg) {
            // what 0 shows the loading footer; what 1 delivers a page built by ThreadGetMoreData.
            switch (msg.what) {
                case 0: //Exibe o rodapé de carregamento
                    lvProduct.addFooterView(loadView);
                    break;
                case 1: //Atualiza listagem de item
                    ArrayList<Product> products = (ArrayList<Product>) msg.obj; //list
                    // Adds the page only if no reload happened since the load began; a stale page
                    // is dropped.
                    if (msg.arg1 == loadGeneration)
                        adapter.addListItemToAdapter(products); //add novos itens ao adapter

                    //remover o Footerview após a carga
                    lvProduct.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }
        }
    }

}
