/*
 * Shows one product's header (code, description, list and minimum price, stock, composition, next
 * delivery, a replacement for a discontinued item and, on request, the client's last purchase)
 * read from SB1 with correlated subqueries. Below the header it lists D2R sales rows for the same
 * product in the client's group, a page at a time. Intent extras fix the product, client and price
 * table, and onCreate fills the header once and loads the first page through getMoreData. Search,
 * the filter dialog, the ordering dialog and "clear filters" all rewrite the shared
 * selectionFilter, selectionFilterArgs, orderField and orderOrientation fields and then call
 * updateListItens, which restarts paging. Reaching the list's end starts ThreadGetMoreData, which
 * posts to MyHandler to show the footer and then append the next page, with isLoading blocking
 * overlapping loads; onSaveInstanceState keeps the filters and loaded rows so a recreated screen
 * can restore them.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.product.Product;
import br.com.syrivel.svmobileapp.product.ProductPriceListAdapter;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductsPriceActivity extends AppCompatActivity {

    private TextView emptyText;
    private ListView lvProduct;
    private ProductPriceListAdapter adapter;
    private View loadView;

    /**
     * Row offset for the next page query. getMoreData adds limit after every query, so the first
     * call uses "0,10" and the next uses "10,10".
     */
    private int increment = 0;
    /**
     * Page size, and also the threshold in onScroll: paging starts only once the list holds at
     * least this many rows.
     */
    private int limit = 10;
    /**
     * Set to true on the main thread just before a ThreadGetMoreData starts. Only MyHandler's
     * message 1 clears it, which stops a second load from starting while one is still running.
     */
    private boolean isLoading = false;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and can touch the views.
     */
    private Handler mHandler;

    /**
     * Passed unchanged to ProductsDetailActivity from a row click and from the context menu.
     */
    private int nAt = 0;

    private String requestNumber = "";
    private int salesId = 0;
    private String productCode = "";
    private String clientTable = "";
    /**
     * Holds DA1_PRCVEN of the header product, and stays 0 when the header query returns no row.
     */
    private double productPrice = 0;
    private String clientCode = "";
    private String clientStore = "";
    private String clientGroupVen = "";

    /**
     * Index chosen in the filter dialog. SearchFiltro switches on it: 1, 2 and 3 each search one
     * column group, and any other value searches all of them.
     */
    private int filtroSelecionado;
    private int showSelecionado = 0;
    /**
     * WHERE clause with ? placeholders, paired with selectionFilterArgs. Every assignment in this
     * class sets both, and the number of placeholders must equal the length of the array, for
     * example four for filter 1.
     */
    private String selectionFilter = "";
    private String viewFilter = "";
    private String[] selectionFilterArgs = null;
    /**
     * innerJoin, fieldsFat, viewFilter and showSelecionado are saved, restored and reset together
     * with the filter state.
     */
    private String innerJoin = "";
    private String[] fieldsFat = null;
    private boolean lastSales = false;

    private AlertDialog.Builder alertDialogFilter;

    /**
     * The keys double as RadioButton ids in OrderScreen, which maps them back to orderField
     * values.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();
    /**
     * Joined with orderOrientation into the ORDER BY text, for example "D2R_EMISSAO DESC", which
     * lists the latest dates first.
     */
    private String orderField = "D2R_EMISSAO";
    private String orderOrientation = "DESC";
    /**
     * Last state reported by onScrollStateChanged. It starts as a non-idle value, so the onScroll
     * check does not block paging before the first callback arrives.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    private NavigationView navigation;

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private MenuClass menu = MenuClass.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_price);


        //Mantain filtro
        if(savedInstanceState != null) {
            filtroSelecionado = savedInstanceState.getInt(("filtroSelecionado"));
            showSelecionado = savedInstanceState.getInt(("showSelecionado"));
            orderOrientation = savedInstanceState.getString("orderOrientation", orderOrientation);
            innerJoin = savedInstanceState.getString("innerJoin");
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            fieldsFat = savedInstanceState.getStringArray("fieldsFat");
            selectionFilter = savedInstanceState.getString("selectionFilter");
            orderField = savedInstanceState.getString("orderField");
            viewFilter = savedInstanceState.getString("viewFilter");
        }

        // Keeps the screen awake only when the preference is on.
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Locks the current orientation when rotation is turned off in the preferences.
        if (!Prefs.getBoolean (getApplicationContext(), "pref_rotate_on"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);


        // Every value that identifies the product and client comes from the extras. Without extras
        // the strings stay "" and the queries match nothing.
        if(getIntent().getExtras() != null) {
            nAt = getIntent().getExtras().getInt("nAt");

            requestNumber = getIntent().getExtras().getString("requestNumber");
            salesId = getIntent().getExtras().getInt("salesId");
            productCode = getIntent().getExtras().getString("productCode");

            clientTable = getIntent().getExtras().getString("clientTable");

            clientCode = getIntent().getExtras().getString("clientCode");
            clientStore = getIntent().getExtras().getString("clientStore");

            lastSales = getIntent().getExtras().getBoolean("lastSales");

            clientGroupVen = getIntent().getExtras().getString("clientGroupVen");
        }


        //Opções ordem (vertical)
        orderOptions.put(0, "Emissão");
        orderOptions.put(1, "Vendedor");
        orderOptions.put(2, "Cliente");

        //Opções ordem (horizontal)
        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // The footer view is inflated once and reused as the loading indicator for every page.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadView = inflater.inflate(R.layout.footer_view, null);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        // Built after the restore, so a recreated screen keeps its ordering.
        String orderBy = orderField + " " + orderOrientation;

        // The default filter applies only on a fresh start. Its two placeholders bind the client's
        // group and the product code.
        if(savedInstanceState == null) {
            selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? ";
            selectionFilterArgs = new String[]{ clientGroupVen, productCode };
        }


        mHandler = new ProductsPriceActivity.MyHandler();

        lvProduct = (ListView) findViewById(R.id.listview_product);
        emptyText = (TextView) findViewById(R.id.emptyText);


        // getMoreData runs here on the main thread for the first page and leaves increment at 10.
        adapter = new ProductPriceListAdapter(getApplicationContext(),
                getMoreData(selectionFilter, selectionFilterArgs, orderBy, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                // Alternates row colours: odd positions use colorZebraListView and even ones
                // white, so position 3 is tinted and position 4 is not.
                int backgroundColorId = position % 2 == 1 ?
                        ResourcesCompat.getColor(ProductsPriceActivity.this.getResources(), R.color.colorZebraListView, null) :
                        Color.WHITE;

                view.setBackgroundColor(backgroundColorId);
                return view;
            }
        };

        // Adding a footer before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter, and the wrapper stays after the footer is removed.
        // onSaveInstanceState and the restore code below cast getAdapter() to that wrapper.
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);
        lvProduct.setEmptyView(emptyText);

        // A long press opens the menu built in onCreateContextMenu.
        registerForContextMenu(lvProduct);


        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvStock = (TextView) findViewById(R.id.tv_stock);
        TextView tvDescription = (TextView) findViewById(R.id.tv_description);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        TextView tvComposicao = (TextView) findViewById(R.id.tv_composicao);
        TextView tvFatDt = (TextView) findViewById(R.id.tv_fatDt);
        TextView tvFatTot = (TextView) findViewById(R.id.tv_fatTot);
        TextView tvFatPrice = (TextView) findViewById(R.id.tv_fatPrice);
        TextView tvFatQtd = (TextView) findViewById(R.id.tv_fatQtd);
        TextView tvCondPagto = (TextView) findViewById(R.id.tv_condPagto);
        TextView tvValorStUnit = (TextView) findViewById(R.id.tv_valorStUnit);
        TextView tvValorSt = (TextView) findViewById(R.id.tv_valorSt);
        TextView tvDeliveryDate = (TextView) findViewById(R.id.tv_deliveryDate);
        TextView tvDeliveryQuantity = (TextView) findViewById(R.id.tv_deliveryQuantity);
        TextView tvObservation = (TextView) findViewById(R.id.tv_observation);

        // Every optional section starts hidden, and each one is shown only when its data is found
        // below.
        LinearLayout containerDelivery = findViewById(R.id.containerDelivery);
        containerDelivery.setVisibility(View.GONE);
        LinearLayout containerFat1 = findViewById(R.id.containerFat1);
        containerFat1.setVisibility(View.GONE);
        LinearLayout containerFat2 = findViewById(R.id.containerFat2);
        containerFat2.setVisibility(View.GONE);
        LinearLayout containerFat3 = findViewById(R.id.containerFat3);
        containerFat3.setVisibility(View.GONE);
        LinearLayout containerFat4 = findViewById(R.id.containerFat4);
        containerFat4.setVisibility(View.GONE);

        DBController pdrCrud = new DBController(getApplicationContext());
        Cursor cursor;

        // Correlated subqueries: NEGOTIATION and PROMOTION count Z11 rows matching the product,
        // its supplier and store, or its group. CAMPAIGNS counts matching ZK3 rows. The DA1 prices
        // come from the client's table and fall back to 0, and the SC7 columns come from the row
        // with the earliest C7_DATPRF and fall back to 0 or ''.
        String[] fields = {
                "SB1.id AS id",
                "B1_COD",
                "B1_DESC",
                "B1_WMSESTOQUE",
                "B1_UM",
                "B1_EMIN",
                "B1_CEME",
                "B1_ZPOSOL",
                "B1_ZINDIPR",
                "B1_ISNEW",
                "B1_PROC",
                "B1_LOJPROC",
                "B1_GRUPO",
                "B1_ZALVARA",
                "B1_ZKIT",
                "B1_GRUPO",
                "B1_EXBPRD",
                "(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'N' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0)) AS NEGOTIATION",
                "(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'P' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0) ) AS PROMOTION",
                "(IFNULL(( SELECT COUNT(*)  FROM ZK3 WHERE ( (ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) ),0)) AS CAMPAIGNS",
                "(IFNULL((SELECT DA1_ZPRCMI FROM DA1 DA1 WHERE DA1.DA1_CODTAB = '" + escapeSql(clientTable) + "' AND DA1.DA1_CODPRO = B1_COD LIMIT 1),0)) AS  DA1_ZPRCMI",
                "(IFNULL((SELECT DA1_PRCVEN FROM DA1 DA1 WHERE DA1.DA1_CODTAB = '" + escapeSql(clientTable) + "' AND DA1.DA1_CODPRO = B1_COD LIMIT 1),0)) AS DA1_PRCVEN",
                "(IFNULL(( SELECT C7_QUANT  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),0)) AS C7_QUANT ",
                "(IFNULL(( SELECT C7_UM  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_UM ",
                "(IFNULL(( SELECT C7_DATPRF  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_DATPRF "
        };

        // The client values are placed into the SQL text rather than bound, so escapeSql doubles
        // their quotes. This is an inner join, so when the client has no SD2 row for the product
        // the header query returns nothing and the whole header stays at its layout defaults.
        String joinQuery = lastSales ? " JOIN SD2 ON (D2_CLIENTE = '" + escapeSql(clientCode) + "' AND D2_LOJA = '" + escapeSql(clientStore) + "' AND D2_COD = B1_COD) " : "";

        // Same columns plus the D2 purchase fields, which are read only when lastSales is true.
        if(lastSales)
            fields = new String[]{
                    "SB1.id AS id",
                    "B1_COD",
                    "B1_DESC",
                    "B1_WMSESTOQUE",
                    "B1_UM",
                    "B1_EMIN",
                    "B1_CEME",
                    "B1_ZPOSOL",
                    "B1_ZINDIPR",
                    "B1_ISNEW",
                    "B1_PROC",
                    "B1_LOJPROC",
                    "B1_GRUPO",
                    "D2_EMISSAO",
                    "D2_PRCVEN",
                    "D2_QUANT",
                    "D2_TOTAL",
                    "D2_COND",
                    "B1_ZALVARA",
                    "B1_ZKIT",
                    "B1_GRUPO",
                    "D2_ICMSRET",
                    "B1_EXBPRD",
                    "(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'N' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0)) AS NEGOTIATION",
                    "(IFNULL(( SELECT COUNT(*)  FROM Z11 WHERE Z11_TIPO = 'P' AND (Z11_PRODUT = B1_COD OR (Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) OR Z11_GRUPO = B1_GRUPO) ),0) ) AS PROMOTION",
                    "(IFNULL(( SELECT COUNT(*)  FROM ZK3 WHERE ( (ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) ),0)) AS CAMPAIGNS",
                    "(IFNULL((SELECT DA1_ZPRCMI FROM DA1 DA1 WHERE DA1.DA1_CODTAB = '" + escapeSql(clientTable) + "' AND DA1.DA1_CODPRO = B1_COD LIMIT 1),0)) AS  DA1_ZPRCMI",
                    "(IFNULL((SELECT DA1_PRCVEN FROM DA1 DA1 WHERE DA1.DA1_CODTAB = '" + escapeSql(clientTable) + "' AND DA1.DA1_CODPRO = B1_COD LIMIT 1),0)) AS DA1_PRCVEN",
                    "(IFNULL(( SELECT C7_QUANT  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),0)) AS C7_QUANT ",
                    "(IFNULL(( SELECT C7_UM  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_UM ",
                    "(IFNULL(( SELECT C7_DATPRF  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_DATPRF "
            };

        // Only B1_COD is bound as a parameter. With the join, one row comes back per matching SD2
        // line, and only the first one the cursor returns is read.
        cursor = pdrCrud.selectListData("SB1" + joinQuery, fields,
                "B1_COD = ?", new String[]{productCode}, null);
        cursor.moveToFirst();

        // Base header height from resources. Each visible section adds a fixed amount: 110 for
        // last sales, 80 for delivery and 120 for a discontinued note. With base 200 plus delivery
        // and a discontinued note, the height is 400.
        int marginTop = getResources().getInteger(R.integer.margintop_price_activity);
        if ( cursor.getCount() >= 1 ) {

            // DA1_PRCVEN is already 0 when the client's table has no price for the product,
            // because of the IFNULL.
            productPrice = cursor.getDouble(cursor.getColumnIndex("DA1_PRCVEN"));

            // Two fixed decimals with grouping, using the default locale's symbols. 1234.5 becomes
            // 1,234.50, or 1.234,50 under a Brazilian locale.
            String stringDnf = ",##0.00";
            DecimalFormat dnf = new DecimalFormat(stringDnf);

            tvName.setText(cursor.getString(cursor.getColumnIndex("B1_COD")));
            tvPrice.setText( "Preço: R$ " + dnf.format(cursor.getDouble(cursor.getColumnIndex("DA1_PRCVEN"))) );
            tvPrice2.setText( "Preço mínimo: R$ " + dnf.format(cursor.getDouble(cursor.getColumnIndex("DA1_ZPRCMI"))) );
            // The stock is read as an int, so a fractional value in B1_WMSESTOQUE is truncated.
            tvStock.setText("Estoque: " + String.valueOf(cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE"))) + " " + cursor.getString(cursor.getColumnIndex("B1_UM")));

            String strValueComposicao = "Composição: " + cursor.getString(cursor.getColumnIndex("B1_CEME"));
            strValueComposicao += "\nPosologia: " + cursor.getString(cursor.getColumnIndex("B1_ZPOSOL"));
            strValueComposicao += "\nIndicação: " + cursor.getString(cursor.getColumnIndex("B1_ZINDIPR"));
            tvComposicao.setText(strValueComposicao);

            tvDescription.setText(cursor.getString(cursor.getColumnIndex("B1_DESC")));

            String deliveryDate = "";
            String deliveryQuantity = "";

            // Because of the IFNULL, a missing SC7 row yields '' rather than null, so this check
            // passes either way. The blank check on deliveryDate further down is what decides
            // whether the section is shown.
            if(cursor.getString(cursor.getColumnIndex("C7_DATPRF")) != null) {

                deliveryQuantity = String.valueOf(cursor.getInt(cursor.getColumnIndex("C7_QUANT"))) + " " + cursor.getString(cursor.getColumnIndex("C7_UM"));
                deliveryDate = cursor.getString(cursor.getColumnIndex("C7_DATPRF"));
            }

            //PRODUTO DESCONTINUADO
            Cursor cursorDescontinuedProduct = pdrCrud.selectListData("SB1",
                    new String[]{"B1_COD"},
                    "(B1_ZPRDJOB = '1' OR B1_ZPRDJOB = '3') AND B1_ZPRDANT = ?",
                    new String[]{cursor.getString(cursor.getColumnIndex("B1_COD"))},
                    null);
            cursorDescontinuedProduct.moveToFirst();

            String descontinuedProduct = "";
            if (cursorDescontinuedProduct.getCount() >= 1) {
                descontinuedProduct = getResources().getString(R.string.message_discontinued_product) + " " + cursorDescontinuedProduct.getString(cursorDescontinuedProduct.getColumnIndex("B1_COD"));
            }


            utils.closeCursor(cursorDescontinuedProduct);


            // The extra height is added whenever lastSales is set, even when the emission date is
            // blank and the purchase section stays hidden.
            if(lastSales) {

                marginTop += 110;

                if (!cursor.getString(cursor.getColumnIndex("D2_EMISSAO")).trim().equals("")) {

                    double priceSt = 0;

                    if (cursor.getDouble(cursor.getColumnIndex("D2_ICMSRET")) > 0 && cursor.getInt(cursor.getColumnIndex("D2_QUANT")) > 0) {
                        // Per-unit value: D2_ICMSRET divided by D2_QUANT, computed only when both
                        // are positive, so 30.0 over 4 units gives 7.5 and a zero quantity never
                        // divides.
                        priceSt = cursor.getDouble(cursor.getColumnIndex("D2_ICMSRET")) / cursor.getInt(cursor.getColumnIndex("D2_QUANT"));
                    }

                    containerFat1.setVisibility(View.VISIBLE);
                    tvFatDt.setText("Ult. Compra: " + maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("D2_EMISSAO"))));
                    // The quantity goes through the money format, so 5 units show as 5.00 in the
                    // default locale's style.
                    tvFatTot.setText("Qtd Ult. Compra: " + dnf.format(cursor.getInt(cursor.getColumnIndex("D2_QUANT"))));
                }
            }

            // The delivery section appears only when SC7 gave a non-blank date.
            if(deliveryDate != null && !deliveryDate.trim().equals("") ) {

                marginTop += 80;
                containerDelivery.setVisibility(View.VISIBLE);
                tvDeliveryDate.setText("Previsão de entrega: " + maskString.DateTotvs(deliveryDate));
                tvDeliveryQuantity.setText("Quantidade: " + deliveryQuantity);
            }

            // Hidden by default, so the observation takes no space unless a replacement product
            // was found.
            tvObservation.setVisibility(View.GONE);
            if (!descontinuedProduct.trim().equals("")) {

                marginTop += 120;
                tvObservation.setVisibility(View.VISIBLE);
                tvObservation.setText(descontinuedProduct);
            }
        }

        // The cursor is closed before the database, after every value has been read.
        utils.closeCursor(cursor);
        utils.closeDB(pdrCrud);


        // The header height and the list's top margin use the same value, so the list starts right
        // below whichever sections are shown.
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        params.height = marginTop;
        mainLayout.setLayoutParams(params);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lvProduct.getLayoutParams();
        mlp.setMargins(0, marginTop, 0, 0);
        lvProduct.setLayoutParams(mlp);


        // Every row opens the same detail screen, because only nAt and the "S" flag are passed,
        // not the clicked position or id.
        lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(ProductsPriceActivity.this, ProductsDetailActivity.class)
                        .putExtra("nAt", nAt)
                        .putExtra("sales", "S");

                startActivity(intent);

            }
        });


        lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Blocks focus in the rows while scrolling.
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                int scrollState = getScrollState();
                // Loads the next page when the last visible row is the last item, the list already
                // has at least limit rows, no load is running, and the scroll state is not idle
                // (0). With 10 rows shown, last position 9 equals 10 − 1, which triggers the load.
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvProduct.getCount() >= limit && isLoading == false && scrollState != 0) {
                    // Set before the thread starts, so further onScroll calls in the same frame do
                    // not start a second thread.
                    isLoading = true;
                    Thread thread = new ProductsPriceActivity.ThreadGetMoreData();
                    thread.start();
                }
            }
        });


        //CONFIGURAÇÃO DOS FILTROS
        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();


        //Adiciona footerView e atribui o adapter utilizado anteriormente
        if(savedInstanceState != null) {
            lvProduct.addFooterView(loadView);
            ArrayList<Product> savedList = (ArrayList<Product>) savedInstanceState.getSerializable("adapter");
            ((ProductPriceListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter()).setmProductList(savedList);
            if (savedList != null)
                increment = savedList.size();
            lvProduct.removeFooterView(loadView);
        }


        // The search view hides this up button while expanded, and the close button shows it
        // again.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // Passes null through unchanged. D'OR becomes D''OR, which SQL reads back as the
        // single-quoted text.
        return value == null ? null : value.replace("'", "''");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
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

        ProductPriceListAdapter pla = ((ProductPriceListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter());
        outState.putSerializable("adapter", pla.getmProductList());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int idProd;
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        idProd = getId(info);
        menu.setHeaderTitle(getNameProd(info));
        menu.add(0, idProd, 0, R.string.TITLE_MENU_FALTA_ITEM);
        menu.add(0, idProd, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
        menu.add(0, idProd, 0, R.string.TITLE_MENU_IMAGEM_ITEM);
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Cursor cursorProduct;
        // Compares the title with the resource strings, so these titles must stay distinct.
        if(item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_FALTA_ITEM))) {

            // Queries the product shown in the header, not the row that was pressed, and passes
            // its code to ProductShortages with two empty strings before showing it.
            DBController pdrCrud = new DBController(getBaseContext());
            cursorProduct = pdrCrud.selectListData("SB1",
                    new String[]{"B1_COD"},
                    "B1_COD = ?",
                    new String[]{productCode},
                    null);

            cursorProduct.moveToFirst();

            ProductShortages fragment = new ProductShortages(
                    ProductsPriceActivity.this,
                    cursorProduct.getString(cursorProduct.getColumnIndex("B1_COD")),
                    "",
                    "");
            fragment.ShowScreen();

            utils.closeCursor(cursorProduct);
            utils.closeDB(pdrCrud);

        } else if(item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM))) {

            // Opens the detail screen with only nAt, without the "S" flag used by a row click.
            Intent intent = new Intent(this, ProductsDetailActivity.class).putExtra("nAt", nAt);
            startActivity(intent);
        } else if (item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM))) {

            startActivity(new Intent(this, _NewProductGallery.class)
                    .putExtra("productCode", productCode));
        } else {
            // Unknown items return false so that other handlers can process them.
            return false;
        }
        return true;
    }

    /**
     * Reads the text of the pressed row's tv_sector view.
     */
    public String getNameProd(AdapterView.AdapterContextMenuInfo info) {
        TextView textView = (TextView) info.targetView.findViewById(R.id.tv_sector);
        return textView.getText().toString();
    }
    /**
     * Throws NumberFormatException when tv_name does not hold a plain integer.
     */
    public int getIdProd(AdapterView.AdapterContextMenuInfo info) {
        TextView textView = (TextView) info.targetView.findViewById(R.id.tv_name);
        return Integer.parseInt( textView.getText().toString() );
    }

    /**
     * Relies on the row view's tag being an integer in text form, which the adapter must set.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        return Integer.parseInt(info.targetView.getTag().toString());
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);

        //BUSCAR
        SearchView searchView = new SearchView(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        //Busca do produto
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Only a submitted query reloads the list, because onQueryTextChange does nothing.
        searchView.setOnQueryTextListener(new SearchFiltro());
        // Hides the up button while the search field is open, so the field can use the full width.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
            }
        });

        MenuItem mSearch = menu.add(android.view.Menu.NONE, 0, 0, "Buscar");
        // 2 is SHOW_AS_ACTION_ALWAYS, which keeps the search in the action bar.
        mSearch.setShowAsAction(2);
        mSearch.setActionView(searchView);

        // Found through the appcompat id so the colours below can be applied to the inner text
        // field.
        final EditText searchEditText = searchView
                .findViewById(androidx.appcompat.R.id.search_src_text);

        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        if(Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus"))
            searchEditText.setSelectAllOnFocus(true);

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView searchClose = (ImageView) searchView.findViewById(
                androidx.appcompat.R.id.search_close_btn);
        // Set an icon for close button
        searchClose.setImageResource(R.drawable.ic_cancel_w10);
        // With pref_search_intelligent on and text present, the first tap only clears the text and
        // reopens the keyboard, and a second tap on the empty field collapses it. Without the
        // preference a single tap collapses it, resets the filter to group and product, and
        // reloads. Both paths keep the order and filtroSelecionado.
        searchClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                        if(Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                            searchEditText.setText("");
                            searchEditText.requestFocus();
                            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                            ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                        } else {
                            searchEditText.setText("");
                            searchView.setQuery("", false);
                            searchView.onActionViewCollapsed();
                            mSearch.collapseActionView();

                            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                            innerJoin = "";
                            selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? ";
                            selectionFilterArgs = new String[] { clientGroupVen, productCode };

                            updateListItens(selectionFilter, selectionFilterArgs);

                            ActionBar actionBar = getSupportActionBar();
                            actionBar.setDisplayHomeAsUpEnabled(true);
                            actionBar.setHomeButtonEnabled(true);
                        }
            }
        });

        ImageView SearchViewIcon = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
        SearchViewIcon.setImageResource(R.drawable.ic_search_white);


        //FILTROS
        MenuItem mFilter = menu.add(0, 0, 0, "Filter");
        mFilter.setIcon(R.drawable.ic_filter_white);
        mFilter.setShowAsAction(2);
        mFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                alertDialogFilter.show();
                return false;
            }
        });


        //ORDENAÇÃO
        MenuItem mOrder = menu.add(0, 0, 0, "Ordenação");
        mOrder.setIcon(R.drawable.ic_order_dark);
        mOrder.setShowAsAction(2);
        mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                OrderScreen();
                return false;
            }
        });


        //LIMPAR FILTROS
        MenuItem mAddAll = menu.add(0, 0, 0, "Limpar filtros");
        mAddAll.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_NEVER);
        mAddAll.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                innerJoin = "";
                selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? ";
                selectionFilterArgs = new String[] { clientGroupVen, productCode };

                fieldsFat = null;
                showSelecionado = 0;
                orderField = "D2R_EMISSAO";
                orderOrientation = "DESC";
                viewFilter = "";

                updateListItens(selectionFilter, selectionFilterArgs);

                return false;
            }
        });


        return true;
    }


    /**
     * Turns a submitted query into a LIKE filter chosen by filtroSelecionado. Every branch keeps
     * the group and product conditions, so a search only narrows the default list.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener  {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // The % wildcards make a contains match, so "ana" becomes %ana% and matches "Mariana".
            String actualQuery = "%" + query + "%";
            fieldsFat = null;
            selectionFilterArgs = new String[] { actualQuery };

            // Each case sets both the clause and its arguments: case 1 binds the query twice,
            // cases 2 and 3 once, and the default four times across seller, city and client.
            switch (filtroSelecionado) {
                case 1:
                    selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? AND (D2R_VEND LIKE ? OR D2R_NOMEVEND LIKE ?) ";
                    selectionFilterArgs = new String[] { clientGroupVen, productCode, actualQuery, actualQuery };
                    break;
                case 2:
                    selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? AND D2R_MUN LIKE ? ";
                    selectionFilterArgs = new String[] { clientGroupVen, productCode, actualQuery };
                    break;
                case 3:
                    selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? AND D2R_NOMECLI LIKE ? ";
                    selectionFilterArgs = new String[] { clientGroupVen, productCode, actualQuery };
                    break;
                default:
                    selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? AND ((D2R_VEND LIKE ? OR D2R_NOMEVEND LIKE ?) OR D2R_MUN LIKE ? OR D2R_NOMECLI LIKE ?) ";
                    selectionFilterArgs = new String[] { clientGroupVen, productCode, actualQuery, actualQuery, actualQuery, actualQuery };
            }

            updateListItens(selectionFilter, selectionFilterArgs);

            // Returning false lets SearchView go on with its default action after the list has
            // reloaded.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    }



    /**
     * Runs one D2R query with the given WHERE, ORDER BY and, when hasLimit is set, an
     * "offset,count" limit built from increment and limit, then maps each row into a Product. It
     * opens and closes its own DBController, and it is called both on the main thread and from
     * ThreadGetMoreData.
     */
    private ArrayList<Product> getMoreData(String selecao, String[] args, String order, boolean hasLimit) {

        ArrayList<Product> prodLista = new ArrayList<>();
        DBController pdrCrud = new DBController(getBaseContext());
        Cursor cursor = pdrCrud.selectListDataOrder("D2R",
                new String[]{
                        "D2R.id AS id",
                        "D2R_GRPVEN",
                        "D2R_VEND",
                        "D2R_NOMEVEND",
                        "D2R_CLIENTE",
                        "D2R_LOJA",
                        "D2R_NOMECLI",
                        "D2R_MUN",
                        "D2R_EST",
                        "D2R_EMISSAO",
                        "D2R_COD",
                        "D2R_UM",
                        "D2R_PRCVEN",
                        "D2R_QUANT",
                        "D2R_TOTAL",
                        "D2R_COND",
                        "D2R_ICMSRET"
                }, selecao, args, order,
                hasLimit ? String.valueOf(increment) + "," + String.valueOf(limit) : null);
        // Advances even when the page comes back short or empty, so paging never queries the same
        // offset twice.
        increment += limit;
        // A new cursor sits before the first row, so moveToNext visits every row.
        if(cursor.getCount() > 0 ) {

            while (cursor.moveToNext()) {

                double priceSt = 0;

                if (cursor.getDouble(cursor.getColumnIndex("D2R_ICMSRET")) > 0 && cursor.getInt(cursor.getColumnIndex("D2R_QUANT")) > 0) {
                    // Per-unit value: D2R_ICMSRET divided by D2R_QUANT, computed only when both
                    // are positive, so 12.0 over 3 gives 4.0 and zero quantities give 0.
                    priceSt = cursor.getDouble(cursor.getColumnIndex("D2R_ICMSRET")) / cursor.getInt(cursor.getColumnIndex("D2R_QUANT"));
                }

                // The seller and the city are shown joined with " - ", for example VEND -
                // NOMEVEND.
                prodLista.add(new Product(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("D2R_VEND")) + " - " + cursor.getString(cursor.getColumnIndex("D2R_NOMEVEND")),
                        cursor.getString(cursor.getColumnIndex("D2R_NOMECLI")),
                        cursor.getString(cursor.getColumnIndex("D2R_MUN")) + " - " + cursor.getString(cursor.getColumnIndex("D2R_EST")),
                        cursor.getString(cursor.getColumnIndex("D2R_EMISSAO")),
                        cursor.getDouble(cursor.getColumnIndex("D2R_PRCVEN")),
                        cursor.getDouble(cursor.getColumnIndex("D2R_TOTAL")),
                        cursor.getInt(cursor.getColumnIndex("D2R_QUANT")),
                        cursor.getString(cursor.getColumnIndex("D2R_COND")),
                        cursor.getDouble(cursor.getColumnIndex("D2R_ICMSRET")),
                        priceSt));
            }
        }
        utils.closeCursor(cursor);
        utils.closeDB(pdrCrud);
        return prodLista;
    }


    /**
     * Restarts paging from offset 0 with the given filter and the current ordering, and replaces
     * the adapter with one holding the first page.
     */
    public void updateListItens(String selecao, String[] args) {

        increment = 0;
        limit = 10;

        String order = orderField + " " + orderOrientation;

        //Removendo footerView para zerar scroll
        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(null);
        lvProduct.removeFooterView(loadView);

        lvProduct.setEmptyView(emptyText);

        // The same zebra adapter as in onCreate, loaded with the first page, which leaves
        // increment at 10.
        adapter = new ProductPriceListAdapter(getApplicationContext(),
                getMoreData(selecao, args, order, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                int backgroundColorId = position % 2 == 1 ?
                        ResourcesCompat.getColor(ProductsPriceActivity.this.getResources(), R.color.colorZebraListView, null) :
                        Color.WHITE;

                view.setBackgroundColor(backgroundColorId);
                return view;
            }
        };
        adapter.notifyDataSetChanged();

        lvProduct.addFooterView(loadView);
        lvProduct.setAdapter(adapter);
        lvProduct.removeFooterView(loadView);

        lvProduct.setEmptyView(emptyText);
    }



    /**
     * Sets up the filter dialog's single-choice list with item 0 checked.
     */
    private void buildFilterDialog() {
        //Define itens da lista
        final String[] rgListRede = getResources().getStringArray(R.array.rg_filter_listRede);

        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(rgListRede, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Registers the list again with the new index and the same listener, so the next
                // show has that choice preselected.
                alertDialogFilter.setSingleChoiceItems(rgListRede, which, this);

                dialog.dismiss();

                // Only choice 0 reloads at once, back to the plain group and product filter. The
                // other choices only change what the next submitted search matches.
                filtroSelecionado = which;

                if(filtroSelecionado == 0) {

                    selectionFilter = " D2R_GRPVEN = ? AND D2R_COD = ? ";
                    selectionFilterArgs = new String[] { clientGroupVen, productCode };

                    updateListItens(selectionFilter, selectionFilterArgs);
                }

            }
        });
    }



    /**
     * Builds the ordering dialog. Radio button ids come from the option map keys, the current
     * order is checked, and OK writes the choice back and reloads with the current filter.
     */
    public void OrderScreen() {

        final Dialog fdialog = new Dialog(this);
        fdialog.setContentView(R.layout.custom_dialog_order);
        fdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        fdialog.setTitle("Ordenação");

        Button okDialog = fdialog.findViewById(R.id.ok);
        Button cancelDialog = fdialog.findViewById(R.id.cancel);
        RadioGroup radioGroupV = (RadioGroup) fdialog.findViewById(R.id.radiogroupVertical);
        RadioGroup radioGroupH = (RadioGroup) fdialog.findViewById(R.id.radiogroupHorizontal);

        TextView textView = (TextView) fdialog.findViewById(R.id.textView2);
        textView.setVisibility(View.GONE);

        LinearLayout.LayoutParams radioParamsV = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout LLvertical = new LinearLayout(this);
        LLvertical.setLayoutParams(radioParamsV);
        LLvertical.setOrientation(LinearLayout.VERTICAL);

        // Each option becomes a RadioButton whose id is its map key, which lets the OK handler map
        // the checked id straight back to a column.
        for (Map.Entry<Integer, String> entry : orderOptions.entrySet()) {

            RadioButton radioButtonRequested = new RadioButton(this);
            radioButtonRequested.setText(entry.getValue());
            radioButtonRequested.setId(entry.getKey());

            RadioGroup.LayoutParams params =
                    new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                    );

            radioGroupV.addView(radioButtonRequested, params);
        }
        ViewGroup rgLLV = (ViewGroup) fdialog.findViewById(R.id.radiogroupVertical);
        rgLLV.addView(LLvertical);
        // Preselects the button matching the current orderField. Any other value leaves nothing
        // checked.
        switch (orderField) {
            case "D2R_EMISSAO":
                radioGroupV.check(Integer.parseInt("0"));
                break;
            case "D2R_VENDEDOR":
                radioGroupV.check(Integer.parseInt("1"));
                break;
            case "D2R_CLIENTE":
                radioGroupV.check(Integer.parseInt("2"));
                break;
        }


        LinearLayout.LayoutParams radioParamsH = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout LLhorizontal = new LinearLayout(this);
        LLhorizontal.setLayoutParams(radioParamsH);
        LLhorizontal.setOrientation(LinearLayout.HORIZONTAL);

        for (Map.Entry<Integer, String> entry : orderOrientationOptions.entrySet()) {

            RadioButton radioButtonRequested = new RadioButton(this);
            radioButtonRequested.setText(entry.getValue());
            radioButtonRequested.setId(entry.getKey());

            RadioGroup.LayoutParams params =
                    new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                    );

            radioGroupH.addView(radioButtonRequested, params);
        }
        ViewGroup rgLLH = (ViewGroup) fdialog.findViewById(R.id.radiogroupHorizontal);
        rgLLH.addView(LLhorizontal);
        // Anything other than "DESC" checks ascending.
        switch (orderOrientation) {
            case "DESC":
                radioGroupH.check(Integer.parseInt("1"));
                break;
            default:
                radioGroupH.check(Integer.parseInt("0"));
        }

        okDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId gives -1 when nothing is checked, which matches no
                // branch and leaves the fields unchanged.
                int selectedIdOrderV = radioGroupV.getCheckedRadioButtonId();
                int selectedIdOrderH = radioGroupH.getCheckedRadioButtonId();

                if (selectedIdOrderV == 0)
                    orderField = "D2R_EMISSAO";
                else if (selectedIdOrderV == 1)
                    orderField = "D2R_VENDEDOR";
                else if (selectedIdOrderV == 2)
                    orderField = "D2R_CLIENTE";

                if (selectedIdOrderH == 0)
                    orderOrientation = "ASC";
                else if (selectedIdOrderH == 1)
                    orderOrientation = "DESC";

                // Keeps the current filter and rebuilds the list in the new order from the first
                // page.
                updateListItens(selectionFilter, selectionFilterArgs);

                fdialog.dismiss();
            }
        });

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fdialog.dismiss();
            }
        });

        fdialog.show();
    }


    /**
     * Loads the next page off the main thread. Message 0 puts the footer up before the query runs,
     * and message 1 carries the new rows to MyHandler.
     */
    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {

            // Reads the shared ordering and filter fields, so the page uses whatever they hold
            // when the thread starts.
            String order = orderField + " " + orderOrientation;

            //Envia uma mensagem para Handler
            mHandler.sendEmptyMessage(0);
            ArrayList<Product> prodArray = getMoreData(selectionFilter, selectionFilterArgs, order, true);
            //Cria mensagem
            Message msg = mHandler.obtainMessage(1, prodArray);
            //Envia mensagem para o Handler
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Called from onScrollStateChanged, and read by onScroll to skip paging while the list is
     * idle.
     */
    public void setScrollState(int ss) {
        scrollState = ss;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Applies the loader thread's results on the main thread. Message 0 shows the footer; message
     * 1 appends the rows, hides the footer and clears isLoading so the next page can load. Other
     * codes are ignored.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    //Adiciona footerView
                    lvProduct.addFooterView(loadView);
                    break;
                case 1:
                    //Recebe arrayList da thread e manda para o adapter
                    adapter.addListItemToAdapter((ArrayList<Product>) msg.obj);
                    //Remove footerView
                    lvProduct.removeFooterView(loadView);
                    //Indica que a Thread terminou
                    isLoading = false;
                    break;
            }
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        super.onOptionsItemSelected(menuItem);

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without calling the superclass version.
        finish();
    }
}
