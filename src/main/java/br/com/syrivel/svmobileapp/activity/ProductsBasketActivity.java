/*
 * Shows the components of one product: the SB1 rows that SG1 links to the product code passed in
 * the intent, in a paged, zebra-striped list with search, a filter choice and sorting. onCreate
 * reads the intent extras and any saved state, loads the first page on the UI thread through
 * getMoreData and installs the adapter. When the list is scrolled to its end, ThreadGetMoreData
 * builds the next page in the background and posts it to MyHandler, which appends it. Search, the
 * filter dialog, the sort dialog and the clear item all change the shared filter and order fields,
 * then call updateListItens to reset paging and start a new load generation.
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
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.product.Product;
import br.com.syrivel.svmobileapp.product.ProductListAdapter;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductsBasketActivity extends AppCompatActivity {

    private ListView lvProduct;
    NavigationView navigation;

    // Adapter dos produtos mostrados na list view.
    private ProductListAdapter adapter;

    // Layout de envio. (mensagem de load no final da lista)
    private View loadView;

    // Controla o incremento do List.
    private int increment = 0;

    // Incrementado a cada recarga da lista; páginas de uma geração anterior são descartadas.
    private int loadGeneration = 0;

    // Objeto que quebra de forma segura a thread.
    private Handler mHandler;

    // Quantidade de itens por página de forma que o list adapter nao
    // sobrecarregue o App, ou seja, a cada scroll no List, serão carregados
    // 10 (declarado abaixo) a mais até chegar no final da lista do bando.
    private int limit = 10;

    // Controla a tread durante seu processo.
    private boolean isLoading = false;

    /**
     * Filled from the intent extras in onCreate; productCode is the parent code used in the SG1
     * join and in the header lookup.
     */
    private int nAt = 0;
    private String requestNumber = "";
    private int salesId = 0;
    private String productCode = "";

    // Objeto TextView que sera setado de acordo com os dados.
    private TextView emptyText;

    // Objeto AlertDialog Builder.
    private AlertDialog.Builder alertDialogFilter;

    // Variável relacionada ao RadioButton do alertDialog
    private int filtroSelecionado;
    /**
     * Read per row in getMoreData to hide flags: 2 hides promotion and campaigns, 3 hides
     * negotiation and campaigns, 4 hides negotiation and promotion; 0, the default and the value
     * after clearing, keeps every flag whose count is above zero.
     */
    private int showSelecionado = 0;

    /**
     * Base WHERE clause that drops products with B1_EXBPRD = 'N'; every search variant and every
     * reset starts from this same text.
     */
    private String selectionFilter = " B1_EXBPRD != 'N' ";
    /**
     * Prefix placed before the selection in getMoreData; empty unless set, and getMoreData may
     * append " AND " to it in place.
     */
    private String viewFilter = "";
    /**
     * Values bound to the ? placeholders of selectionFilter, with one entry per placeholder, or
     * null when the clause has none.
     */
    private String[] selectionFilterArgs = null;
    private String innerJoin = "";

    private String[] fieldsFat = null;

    private boolean lastSales = false;

    /**
     * Keys 0 and 1 double as RadioButton ids in OrderScreen, so they must match the ids that the
     * OK handler maps back to a column or direction.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<Integer, String>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<Integer, String>();
    /**
     * orderField and orderOrientation are joined with a space to form the ORDER BY text, for
     * example "B1_DESC ASC".
     */
    private String orderField = "B1_DESC";
    private String orderOrientation = "ASC";

    // Variável do Scroll.
    private int scrollState = 1;

    Utils utils = Utils.getInstance();

    MenuClass menu = MenuClass.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_basket);

        // Filter and order fields are restored before the first query below, so the first page is
        // already built with the saved filter and sort.
        if (savedInstanceState != null) {
            filtroSelecionado = savedInstanceState.getInt("filtroSelecionado");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
            orderOrientation = savedInstanceState.getString("orderOrientation", orderOrientation);
            innerJoin = savedInstanceState.getString("innerJoin");
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            fieldsFat = savedInstanceState.getStringArray("fieldsFat");
            selectionFilter = savedInstanceState.getString("selectionFilter");
            orderField = savedInstanceState.getString("orderField");
            viewFilter = savedInstanceState.getString("viewFilter");
        }

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // The launching intent must carry extras; getExtras() returning null would throw here.
        nAt = getIntent().getExtras().getInt("nAt");
        requestNumber = getIntent().getExtras().getString("requestNumber");
        salesId = getIntent().getExtras().getInt("salesId");
        productCode = getIntent().getExtras().getString("productCode");

        // Labels shown by OrderScreen; index 0 means code and 1 means description, and the same
        // numbers are used for ascending and descending.
        orderOptions.put(0, "Codigo");
        orderOptions.put(1, "Descrição");
        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // Instânciando a Tela de carregamento.
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Footer shown at the bottom of the list while a page loads; it is added and removed,
        // never recreated.
        loadView = inflater.inflate(R.layout.footer_view, null);

        String orderPrams = orderField + " " + orderOrientation;

        TextView tvDescription = (TextView) findViewById(R.id.tv_description);

        DBController crud = new DBController(getApplicationContext());

        Cursor cursor;
        // Looks up the parent product's description for the header line.
        cursor = crud.selectListData("SB1"
                , new String[]{"B1_DESC"}
                , "B1_COD = ?"
                , new String[]{productCode}
                , null);
        cursor.moveToFirst();

        // Sets the header only when at least one row matched; otherwise it keeps the layout's
        // text.
        if(cursor.getCount() >=  "1".length()) {
            String prod = cursor.getString(cursor.getColumnIndex("B1_DESC"));
            tvDescription.setText(prod);
        }

        utils.closeCursor(cursor);
        utils.closeDB(crud);

        // Setando o handler da thread.
        mHandler = new MyHandler();

        /**
         * Recuperando o Objeto ListView do Layout home.
         */
        lvProduct = (ListView) findViewById(R.id.listview_product);
        emptyText = (TextView) findViewById(R.id.emptyText);


        // The first page is queried on the UI thread with increment 0, so LIMIT is "0,10" and
        // increment becomes 10 for the next page.
        adapter = new ProductListAdapter(getApplicationContext()
                , this.getMoreData(selectionFilter, selectionFilterArgs, orderPrams, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Odd positions get the zebra colour and even ones white; both cases are set
                // because recycled row views keep their old background.
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(ProductsBasketActivity.this.getResources(), R.color.colorZebraListView, null): Color.WHITE);
                return view;
            }
        };

        // Adding a footer before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter, and the wrapper stays after the footer is removed;
        // onSaveInstanceState and the restore branch cast getAdapter() to it.
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);
        registerForContextMenu(lvProduct);

        // Each row view must carry an Integer tag, which is passed to the detail screen as nAt
        // together with the "sales" flag.
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                startActivity(new Intent(ProductsBasketActivity.this, ProductsDetailActivity.class)
                        .putExtra("nAt", ((Integer) itemView.getTag()).intValue())
                        .putExtra("sales", "S"));
            }
        });

        lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Blocks focus on row children so taps reach the list's item click listener.
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                final int i = getScrollState();

                // Loads the next page only when the last row is visible, the list holds at least
                // one full page, no load is running and the list is not idle. Example: with 10
                // rows and last visible position 9, totalItemCount is 10 and a load starts.
                // isLoading is set here on the UI thread, before the thread starts, so later
                // onScroll calls don't start a second load.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvProduct.getCount() >= limit
                        && isLoading == false && i != SCROLL_STATE_IDLE) {
                    isLoading = true;

                    Thread thread = new ThreadGetMoreData();
                    thread.start();
                }
            }
        });

        // The filter dialog is built once and reused; its click handler updates the checked item
        // before each later show.
        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();

        // Replaces the first page just loaded with the saved rows, and restores increment so the
        // next page continues after the saved rows instead of after row 10.
        if (savedInstanceState != null) {
            lvProduct.addFooterView(loadView);

            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) lvProduct.getAdapter();
            ProductListAdapter listAdapter = (ProductListAdapter) headerViewListAdapter.getWrappedAdapter();
            listAdapter.setmProductList((ArrayList<Product>) savedInstanceState.getSerializable("adapter"));
            increment = savedInstanceState.getInt("increment", increment);

            lvProduct.removeFooterView(loadView);
        }

        // The up button is handled by onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        outState.putString("viewFilter", viewFilter);
        outState.putString("innerJoin", innerJoin);
        outState.putStringArray("selectionFilterArgs", selectionFilterArgs);
        outState.putStringArray("fieldsFat", fieldsFat);
        outState.putString("selectionFilter", selectionFilter);
        outState.putString("orderField", orderField);
        outState.putString("orderOrientation", orderOrientation);
        outState.putInt("showSelecionado", showSelecionado);
        outState.putInt("filtroSelecionado", filtroSelecionado);
        outState.putInt("increment", increment);

        // Works because setAdapter was called while a footer was attached, leaving the adapter
        // wrapped.
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) lvProduct.getAdapter();
        ProductListAdapter listAdapter = (ProductListAdapter) headerViewListAdapter.getWrappedAdapter();

        outState.putSerializable("adapter", listAdapter.getmProductList());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {


        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // All three items share the row id as their item id, so onContextItemSelected tells them
        // apart by title and uses the id only as the SB1 id.
        int t = getId(info);
        menu.setHeaderTitle(getNameProd(info));
        menu.add(0, t, 0, R.string.TITLE_MENU_FALTA_ITEM);
        menu.add(0, t, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
        menu.add(0, t, 0, R.string.TITLE_MENU_IMAGEM_ITEM);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        String title = item.getTitle().toString();

        if(title.equals(getResources().getString(R.string.TITLE_MENU_FALTA_ITEM)) ) {
            // realizar as açoes.
            DBController crud = new DBController(getBaseContext());

            Cursor cursor;
            // Reads B1_COD for the SB1 id stored in the item id; the row was just shown, so one
            // match is expected before getString is called.
            cursor = crud.selectListData("SB1"
                    , new String[]{"B1_COD"}
                    , "id = ?"
                    , new String[]{String.valueOf(item.getItemId())}
                    , null);
            cursor.moveToFirst();

            new ProductShortages(this, cursor.getString(cursor.getColumnIndex("B1_COD")), "", "")
                    .ShowScreen();

            utils.closeCursor(cursor);
            utils.closeDB(crud);
        }else if(title.equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM)) ) {
            // Opens the detail screen by SB1 id, without the "sales" extra that a plain row tap
            // adds.
            startActivity(new Intent(this, ProductsDetailActivity.class).
                    putExtra("nAt", item.getItemId()));
        }else if(title.equals(getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM)) ) {
            DBController crud = new DBController(getBaseContext());

            String produto = "";
            Cursor cursor;
            cursor = crud.selectListData("SB1"
                    , new String[]{"B1_COD"}
                    , "id = ?"
                    , new String[]{String.valueOf(item.getItemId())}
                    , null);
            cursor.moveToFirst();

            // A null code leaves produto empty, so the gallery still opens with an empty product
            // code.
            if(cursor.getString(cursor.getColumnIndex("B1_COD")) != null){
                produto = cursor.getString(cursor.getColumnIndex("B1_COD"));
            }

            utils.closeCursor(cursor);
            utils.closeDB(crud);

            startActivity(new Intent(this, _NewProductGallery.class).
                    putExtra("productCode", produto));
        }else {
            return false;
        }
        return true;
    }

    /**
     * Reads the description text from the long-pressed row's view, used as the context menu title.
     */
    public String getNameProd(AdapterView.AdapterContextMenuInfo info) {

        TextView tv_description = (TextView) info.targetView.findViewById(R.id.tv_description);
        return tv_description.getText().toString();
    }

    /**
     * Parses the tv_name text as an int; non-numeric text throws NumberFormatException.
     */
    public int getIdProd(AdapterView.AdapterContextMenuInfo info) {

        TextView tv_name = (TextView) info.targetView.findViewById(R.id.tv_name);
        int idProd =  Integer.parseInt(tv_name.getText().toString());
        return idProd;
    }

    /**
     * Parses the row view's tag text as the SB1 id, the same tag that the item click listener
     * reads.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {

        View view =  info.targetView;
        return Integer.parseInt(view.getTag().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        final MenuItem mSearch;

        // Iniciando o SearchView.
        SearchView sv = new SearchView(this);

        sv.setQueryHint(getString(R.string.search_hint));
        sv.setMaxWidth(Integer.MAX_VALUE);

        //SearchView Filtro.
        sv.setOnQueryTextListener(new SearchFiltro());
        // Hides the up button while the search box is open; the close button's collapse branch
        // turns it back on.
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        mSearch = menu.add(0, 0, 0, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        // The inner EditText is found by the appcompat id so its colours, select-all behaviour and
        // IME action can be set.
        final EditText searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView closeButton = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the intelligent-search preference and non-empty text, closing only clears
                // the text and reopens the keyboard. Otherwise it collapses the search and reloads
                // with the base filter, keeping the current sort and viewFilter.
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();

                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    innerJoin = "";

                    selectionFilter = " B1_EXBPRD != 'N' ";
                    selectionFilterArgs = null;

                    updateListItens(selectionFilter, selectionFilterArgs);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView searchButton = sv.findViewById(androidx.appcompat.R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);

        // Returning false lets the menu continue its normal handling, which ends in
        // onOptionsItemSelected ignoring id 0.
        MenuItem mFilter = menu.add(0, 0, 0, "Filter");
        mFilter.setIcon(R.drawable.ic_filter_white);
        mFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                alertDialogFilter.show();
                return false;
            }
        });

        MenuItem mOrder = menu.add(0, 0, 0, "Ordenação");
        mOrder.setIcon(R.drawable.ic_order_dark);
        mOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                OrderScreen();
                return false;
            }
        });

        // Clears the filter, flag mode, sort and viewFilter, then reloads; filtroSelecionado is
        // kept, so the next search uses the same column as before.
        MenuItem mClear = menu.add(0, 0, 0, "Limpar filtros");
        mClear.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mClear.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                innerJoin = "";

                selectionFilter = " B1_EXBPRD != 'N' ";
                selectionFilterArgs = null;
                fieldsFat = null;

                showSelecionado = 0;
                orderField = "B1_DESC";
                orderOrientation = "ASC";
                viewFilter = "";

                updateListItens(selectionFilter, selectionFilterArgs);

                return false;
            }
        });

        return true;
    }

    /**
     * Runs one joined query and maps each row to a Product. With moreDate true, LIMIT is
     * "increment,limit": with increment 20 and limit 10 it asks for "20,10", rows 21 to 30, and
     * increment then becomes 30. increment grows by limit even when fewer rows come back. It is
     * called on the UI thread and from ThreadGetMoreData, which holds the activity lock.
     */
    private ArrayList<Product> getMoreData(String pSelection, String[] pSelectionArgs, String orderPrams, boolean moreDate) {
        Product product;

        DBController crud = new DBController(getBaseContext());

        // Appends " AND " once to a non-empty viewFilter so it joins the selection; for example "X
        // = 1" and " B1_EXBPRD != 'N' " give "X = 1 AND  B1_EXBPRD != 'N' ". The contains check
        // stops it being added again on later pages.
        if(!viewFilter.trim().equals("") && !pSelection.trim().equals("") && !viewFilter.contains("AND")) {
            viewFilter+=" AND ";
        }

        // SB1.id is aliased to id so getColumnIndex("id") finds it. The three COUNT subqueries
        // count Z11 rows of type 'N' and 'P' and ZK3 rows that match by product, by supplier and
        // store, or by group, with IFNULL giving 0. The SC7 subqueries take the row with the
        // earliest C7_DATPRF.
        String[] columns = new String[] {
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
                "G1_QUANT",
                "B1_ZKIT",
                "B1_ZKIT",
                "B1_ZALVARA",
                "(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'N' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0)) AS NEGOTIATION",
                "(IFNULL(( SELECT COUNT(*)  FROM Z11 WHERE Z11_TIPO = 'P' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0) ) AS PROMOTION",
                "(IFNULL(( SELECT COUNT(*)  FROM ZK3 WHERE ( (ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) ),0)) AS CAMPAIGNS",

                // Identifica se o produto está em AC.
                "(IFNULL(( SELECT C7_QUANT  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),0)) AS C7_QUANT ",
                "(IFNULL(( SELECT C7_UM  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_UM ",
                "(IFNULL(( SELECT C7_DATPRF  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_DATPRF "
        };

        // Escapa aspas simples do código para uso literal no SQL.
        String safeProductCode = String.valueOf(productCode).replace("'", "''");

        // The inner join keeps only SB1 rows listed in SG1 as components of productCode, so
        // G1_QUANT is the quantity of each component.
        Cursor cursor = crud.selectListDataOrder("SB1 INNER JOIN SG1 ON (SG1.G1_COD = '" + safeProductCode + "' AND SG1.G1_COMP = SB1.B1_COD)"
                , columns
                , viewFilter + pSelection
                , pSelectionArgs
                , orderPrams
                , (moreDate ? (String.valueOf(increment) + "," + String.valueOf(limit)) : null));

        // updateListItens resets increment to 0 before each new first page.
        increment += limit;

        /**
         * Instancia o ArrayList de Produtos.
         */
        ArrayList<Product> productsList = new ArrayList<Product>();

        // Runs one extra query for each row to find a product marked with B1_ZPRDJOB 1 or 3 whose
        // B1_ZPRDANT is this code; if one exists, its code is added to the discontinued message.
        while (cursor.moveToNext()) {

            Cursor cursor2 = crud.selectListData("SB1"
                    , new String[]{"B1_COD"}
                    , "(B1_ZPRDJOB = '1' OR B1_ZPRDJOB = '3') AND B1_ZPRDANT = ?"
                    , new String [] { cursor.getString(cursor.getColumnIndex("B1_COD")) }
                    , null);
            cursor2.moveToFirst();

            String obsolet = "";
            String acQt = "";
            String acDate = "";

            if (cursor2.getCount() >=  "1".length()) {
                obsolet = getResources().getString(R.string.message_discontinued_product) + " "+ cursor2.getString(cursor2.getColumnIndex("B1_COD"));
            }

            utils.closeCursor(cursor2);

            if(cursor.getString(cursor.getColumnIndex("C7_DATPRF")) != null) {
                acQt = String.valueOf(cursor.getInt(cursor.getColumnIndex("C7_QUANT")))  + " " + cursor.getString(cursor.getColumnIndex("C7_UM"));
                acDate = cursor.getString(cursor.getColumnIndex("C7_DATPRF"));
            }

            // A flag is true only when its count is above zero and showSelecionado does not hide
            // it.
            boolean  negotiation;
            int count = cursor.getInt(cursor.getColumnIndex("NEGOTIATION"));
            if(showSelecionado == 3 || showSelecionado == 4 || count <= 0) {
                negotiation = false;
            } else {
                negotiation = true;
            }

            int countPromotion = cursor.getInt(cursor.getColumnIndex("PROMOTION"));
            boolean  promotion;
            if(showSelecionado == 2 || showSelecionado == 4 || countPromotion <= 0) {
                promotion = false;
            } else {
                promotion = true;
            }

            int countCampaigns = cursor.getInt(cursor.getColumnIndex("CAMPAIGNS"));
            boolean  campaigns;
            if(showSelecionado == 2 || showSelecionado == 3 || countCampaigns <= 0) {
                campaigns = false;
            } else {
                campaigns = true;
            }

            boolean  kit;
            // Kit and group flags compare the trimmed text, so padded values such as "0009 " still
            // match.
            if(cursor.getString(cursor.getColumnIndex("B1_ZKIT")) != null && cursor.getString(cursor.getColumnIndex("B1_ZKIT")).trim().equals("S")) {
                kit = true;
            } else {
                kit = false;
            }

            boolean  group0009;
            if(cursor.getString(cursor.getColumnIndex("B1_GRUPO")) != null && cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim().equals("0009")) {
                group0009 = true;
            } else {
                group0009 = false;
            }

            boolean  group0029;
            if(cursor.getString(cursor.getColumnIndex("B1_GRUPO")) != null && cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim().equals("0029")) {
                group0029 = true;
            } else {
                group0029 = false;
            }

            // B1_ISNEW and B1_ZALVARA are trimmed without a null check, so both columns must be
            // non-null.
            product = new Product(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("B1_COD")),
                    cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE")),
                    cursor.getInt(cursor.getColumnIndex("B1_EMIN")),
                    cursor.getString(cursor.getColumnIndex("B1_DESC")),
                    cursor.getString(cursor.getColumnIndex("B1_CEME")),
                    cursor.getString(cursor.getColumnIndex("B1_ZPOSOL")),
                    cursor.getString(cursor.getColumnIndex("B1_ZINDIPR")),
                    cursor.getString(cursor.getColumnIndex("B1_ISNEW")).trim().equals("S"),
                    acDate, // C7_DATPRF
                    acQt, // C7_QUANT
                    obsolet,
                    cursor.getInt(cursor.getColumnIndex("G1_QUANT")),
                    cursor.getString(cursor.getColumnIndex("B1_ZALVARA")).trim().equals("1"),
                    negotiation,
                    promotion,
                    campaigns,
                    kit,
                    group0009,
                    group0029
            );

            productsList.add(product);
        }

        utils.closeCursor(cursor);
        utils.closeDB(crud);

        return productsList;
    }

    /**
     * Atualiza a list com os valores recuperados no BD.
     */
    public synchronized void updateListItens(String pSelection, String[] pSelectionArgs) {

        // Resets paging to the first page and bumps loadGeneration. Example: a worker that
        // captured generation 3 posts its page after a search has raised it to 4; MyHandler sees 3
        // ≠ 4 and drops the page. Being synchronized, this waits for any worker inside its locked
        // block.
        increment = 0;
        limit = 10;
        loadGeneration++;

        // Built from the current fields, so sort changes take effect on this reload.
        String orderPrams = orderField + " " + orderOrientation;

        // Adiciona o load na list.
        lvProduct.addFooterView(loadView);

        // Removendo todos os dados da list (limpando o adapter).
        lvProduct.setAdapter(null);

        // The empty view is set again so "no results" shows while the adapter is null.
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);
        // The new first page is queried on the UI thread, just as in onCreate.
        adapter = new ProductListAdapter(getApplicationContext()
                , this.getMoreData(pSelection, pSelectionArgs, orderPrams, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(ProductsBasketActivity.this.getResources(), R.color.colorZebraListView, null): Color.WHITE);
                return view;
            }
        };
        adapter.notifyDataSetChanged();

        // The same footer sequence as in onCreate, so the new adapter is also wrapped in a
        // HeaderViewListAdapter.
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);
    }

    /**
     * Fills the single-choice list from the rg_filter_products array with the first entry checked
     * when the dialog is first shown.
     */
    private void buildFilterDialog() {
        String[] rgFilterProducts = getResources().getStringArray(R.array.rg_filter_products);

        String title = "Filtrar por";
        alertDialogFilter.setTitle(title);
        alertDialogFilter.setSingleChoiceItems(rgFilterProducts, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Setting the items again with the chosen index makes the next show of the builder
                // open with that choice checked; the same listener is reused.
                alertDialogFilter.setSingleChoiceItems(rgFilterProducts, i, this);
                dialogInterface.dismiss();
                // The index picks the LIKE column in SearchFiltro; only index 0 resets the filter
                // and reloads now, other choices apply on the next search submit.
                filtroSelecionado = i;
                if(filtroSelecionado == 0) {
                    selectionFilter = " B1_EXBPRD != 'N' ";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    /**
     * Builds a new sort dialog on each call, adding radio buttons from the option maps and
     * checking the current field and direction.
     */
    public void OrderScreen() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        Button okButton =   (Button) dialog.findViewById(R.id.ok);
        Button canButton = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rgV = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);

        TextView tvHeader = dialog.findViewById(R.id.textView2);
        tvHeader.setVisibility(View.GONE);

        LinearLayout.LayoutParams rprms;
        rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout ll1 = new LinearLayout(this);
        ll1.setLayoutParams(rprms);
        ll1.setOrientation(LinearLayout.VERTICAL);
        for (Map.Entry<Integer, String> mapaOptions : orderOptions.entrySet()) {
            RadioButton radio = new RadioButton(this);
            radio.setText(mapaOptions.getValue());
            // Radio ids are the map keys 0 and 1, which check() and getCheckedRadioButtonId() rely
            // on.
            radio.setId(mapaOptions.getKey());
            rgV.addView(radio, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RadioGroup vertical = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
        vertical.addView(ll1);
        // Any other orderField leaves the field group unchecked.
        if(orderField.equals("B1_COD")) {
            rgV.check(0);
        }else if(orderField.equals("B1_DESC")) {
            rgV.check(Integer.parseInt("1"));
        }

        LinearLayout ll2 = new LinearLayout(this);
        ll2.setLayoutParams(rprms);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        for (Map.Entry<Integer, String> mapaOrderOptions : orderOrientationOptions.entrySet()) {
            RadioButton radio = new RadioButton(this);
            radio.setText(mapaOrderOptions.getValue());
            radio.setId(mapaOrderOptions.getKey());
            rgH.addView(radio, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RadioGroup horizontal = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);
        horizontal.addView(ll2);
        if(orderOrientation.equals("DESC")) {
            rgH.check(Integer.parseInt("1"));
        }else{
            rgH.check(0);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int idRgTitlePages = rgV.getCheckedRadioButtonId();
                int idRgOrientation = rgH.getCheckedRadioButtonId();

                // With nothing checked, getCheckedRadioButtonId returns -1 and the field stays
                // unchanged; the same holds for the direction.
                if(idRgTitlePages == 0) {
                    orderField = "B1_COD";
                } else if(idRgTitlePages == 1) {
                    orderField = "B1_DESC";
                }

                if(idRgOrientation == 0) {
                    orderOrientation = "ASC";
                } else if(idRgOrientation ==  1) {
                    orderOrientation = "DESC";
                }
                // Reloads with the current filter so the new sort applies from the first page.
                updateListItens(selectionFilter, selectionFilterArgs);
                dialog.dismiss();
            }
        });

        canButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Written by the scroll listener and read in onScroll to skip loads while the list is idle.
     */
    public void setScrollState(int scrollState){
        this.scrollState = scrollState;
    }

    public int getScrollState(){
        return this.scrollState;
    }

    /**
     * Turns a submitted query into a LIKE filter on the column chosen in the filter dialog, then
     * reloads the list.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Wraps the query for a contains match: "abc" becomes "%abc%".
            String[] newSelectionFilterArgs = {"%" + query + "%"};
            fieldsFat = null;
            selectionFilterArgs  = newSelectionFilterArgs;

            // Values 1 to 7 choose one column; 0 and any other value fall to the default, which
            // matches code or description and so needs two bound arguments.
            switch (filtroSelecionado) {
                case 1: // Código
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_COD LIKE ? ";
                    break;

                case 2: // Descrição
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_DESC LIKE ? ";
                    break;

                case 3: // Grupo
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_GRPDES LIKE ? ";
                    break;

                case 4: // Procedência
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_NOMPROC LIKE ? ";
                    break;

                case 5: // Cod. de Barras
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_CODBAR LIKE ? ";
                    break;

                case 6: // Prateleira
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_CEME LIKE ? ";
                    break;

                case 7: // Marca
                    selectionFilter = " B1_EXBPRD != 'N' AND B1_ZMARCA LIKE ? ";
                    break;

                default: // Todos
                    selectionFilter = " B1_EXBPRD != 'N' AND (B1_COD LIKE ? OR B1_DESC LIKE ?) ";
                    selectionFilterArgs = new String[] {"%" + query + "%", "%" + query + "%"};
                    break;
            }

            // Updata list itens.
            updateListItens(selectionFilter, selectionFilterArgs);

            // Returning false lets SearchView run its default submit handling as well.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone does not filter; only a submitted query reloads.
            return false;
        }

    }

    /**
     * Created on the UI thread in onCreate, so it runs there; message 0 shows the loading footer
     * and message 1 appends a finished page.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Mensagem de carregamento
                case 0:
                    lvProduct.addFooterView(loadView);
                    break;

                // Mensagem de finalização do carregamento
                case 1:
                    ArrayList<Product> productList = (ArrayList<Product>) msg.obj;

                    // Pages from an earlier load generation are dropped, while the footer and
                    // isLoading are still reset below.
                    if (msg.arg1 == loadGeneration) {
                        adapter.addListItemToAdapter(productList);
                    }

                    // Retira o load da tela.
                    lvProduct.removeFooterView(loadView);

                    // Libera um novo carregamento.
                    isLoading = false;

                    break;

            }

        }

    }

    // Thread para controlar o loading.
    public class ThreadGetMoreData extends Thread

    {

        @Override
        public void run() {

            // The footer is added through the handler because views may only be changed on the UI
            // thread.
            mHandler.sendEmptyMessage(0);

            ArrayList<Product> productsList;
            int generation;

            // Reads the filter and order fields shared with the UI thread and advances increment
            // inside getMoreData, under the same lock that updateListItens holds while reloading.
            synchronized (ProductsBasketActivity.this) {
                // The generation is captured under the same lock as the query, so it matches the
                // filter that built this page.
                generation = loadGeneration;
                String orderPrams = orderField + " " + orderOrientation;
                productsList = getMoreData(selectionFilter, selectionFilterArgs, orderPrams, true);
            }

            // arg1 carries the generation that MyHandler compares with the current one.
            Message msg = mHandler.obtainMessage(1, generation, 0, productsList);

            mHandler.sendMessage(msg);

        }

    }

    /**
     * Only the home item is acted on; every item returns true, including the id-0 items added in
     * onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
        }
        return true;

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity, as the home button does.
        finish();
    }
}
