/*
 * Shows a paged, searchable list of products read from the local SQLite table SB1, limited to rows
 * where B1_EXBPRD is not 'N' and B1_ISNEW equals 'S'. onCreate loads the first page through
 * getMoreData. When the user scrolls to the bottom, a ThreadGetMoreData fetches the next page off
 * the UI thread and posts it to MyHandler, which appends it to the adapter. Search, the filter
 * dialog, the order dialog and "clear filters" rewrite the shared fields selectionFilter,
 * selectionFilterArgs, orderField and orderOrientation, then call updateListItens, which resets
 * paging and rebuilds the adapter. The shared offset increment and the isLoading flag tie these
 * paths together, and the filter state plus the loaded list are kept across recreation through the
 * saved-instance Bundle.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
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
import java.util.Iterator;
import java.util.Map;

public class ProductsNewsActivity extends AppCompatActivity {
	private ProductListAdapter adapter;
	private ListView lvProduct;
	private AlertDialog.Builder alertDialogFilter;
	private TextView emptyText;
	private View loadView;
	/**
	 * increment is the SQL offset of the next page and limit is the page size; getMoreData
	 * advances increment by limit on every call, and updateListItens resets both.
	 */
	private int increment = 0;
	private int limit = 20;
	/**
	 * Set to true by the scroll listener before a loader thread starts and cleared by MyHandler
	 * after the page is appended, so only one page load runs at a time.
	 */
	private boolean isLoading = false;
	private Handler mHandler;

	/**
	 * Index chosen in the filter dialog; SearchFiltro uses it to pick the searched column, and 0
	 * or any index without its own case searches both code and description.
	 */
	private int filtroSelecionado;
	/**
	 * Decides which badges getMoreData keeps: 0 keeps all three, 2 keeps only negotiation, 3 only
	 * promotion and 4 only campaign, because each flag is cleared for the other two values.
	 */
	private int showSelecionado = 0;
	/**
	 * WHERE clause whose ? placeholders are bound in order from selectionFilterArgs, so every
	 * rewrite of one must keep the number of placeholders and arguments equal.
	 */
	private String selectionFilter = " B1_EXBPRD != 'N' AND B1_ISNEW = ?";
	private String[] selectionFilterArgs = {"S"};
	private String innerJoin = "";
	private String[] fieldsFat = null;
	private boolean lastSales = false;
	/**
	 * Keys become RadioButton ids in OrderScreen, and its OK handler maps id 0 to B1_COD and id 1
	 * to B1_DESC.
	 */
	private HashMap<Integer,String> orderOptions = new HashMap<>();
	private HashMap<Integer,String> orderOrientationOptions = new HashMap<>();
	/**
	 * orderField and orderOrientation are joined with a space to form the ORDER BY text, for
	 * example "B1_DESC ASC".
	 */
	private String orderField = "B1_DESC";
	private String orderOrientation = "ASC";
	/**
	 * Last value reported by onScrollStateChanged. It starts at 1, which is
	 * SCROLL_STATE_TOUCH_SCROLL, so paging is not blocked before the first state change arrives.
	 */
	private int scrollState = 1;
	private Utils utils = Utils.getInstance();

    MenuClass menu = MenuClass.getInstance();
    NavigationView navigation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}

		/**
		 * Estados salvos
		 */
		if (savedInstanceState != null) {
			// Restored before the first query further down, so the first page is loaded with the
			// filter and order that were active before recreation.
			innerJoin = savedInstanceState.getString("innerJoin");
			selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
			fieldsFat = savedInstanceState.getStringArray("fieldsFat");
			selectionFilter = savedInstanceState.getString("selectionFilter");
			orderField = savedInstanceState.getString("orderField");
			orderOrientation = savedInstanceState.getString("orderOrientation");
			showSelecionado = savedInstanceState.getInt("showSelecionado");
		}

		// The Integer keys double as view ids for the radio buttons in OrderScreen.
		this.orderOptions.put(0,"Codigo");
		this.orderOptions.put(1,"Descrição");
		this.orderOrientationOptions.put(0,"Crescente");
		this.orderOrientationOptions.put(1,"Decrescente");

		// Instanciando um layout a partir de um XML para ser utilizado como footer view
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is inflated once and reused. Adding it before setAdapter makes the ListView
		// wrap the adapter in a HeaderViewListAdapter, which stays in place after the footer is
		// removed; the casts in onSaveInstanceState and the restore block rely on that wrapper.
		loadView = inflater.inflate(R.layout.footer_view, null);

		/**
		 *Inicializando ListView para lista de Products cliente
		 */
		String order = orderField + " " + orderOrientation;
		mHandler = new MyHandler();
		lvProduct = (ListView) findViewById(R.id.listview_product);
		emptyText = (TextView) findViewById(R.id.emptyText);
		// First page: increment is 0, so the query uses limit "0,20" and increment becomes 20
		// afterwards.
		adapter = new ProductListAdapter(getApplicationContext(), getMoreData(selectionFilter,selectionFilterArgs,order,true)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Odd rows get the zebra colour. -1 is the int form of 0xFFFFFFFF, opaque white,
				// for even rows.
				int colorPos = (position % 2 == 1) ? ResourcesCompat.getColor(ProductsNewsActivity.this.getResources(),R.color.colorZebraListView,null) : -1;
				view.setBackgroundColor(colorPos);
				return view;
			}
		};
		lvProduct.addFooterView(loadView);
		lvProduct.setAdapter(adapter);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);
		registerForContextMenu(lvProduct);

		/**
		 * Abrir tela de detalhes do produto
		 */
		lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row view's tag is cast to int and sent as "nAt"; the cast requires the tag
				// to be an Integer.
				Intent i2DPedidosDetails = new Intent(ProductsNewsActivity.this,ProductsDetailActivity.class).putExtra("nAt", ((int) view.getTag()));
				startActivity(i2DPedidosDetails);
			}
		});
		/**
		 * Verifica o evento de scroll da listView
		 */
		lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				setScrollState(scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// This local copy shadows the callback parameter and field of the same name and
				// holds the last state stored by onScrollStateChanged.
				int scrollState = getScrollState();

				//Verifica se o usuário chegou ao final da tela e carrega os demais itens
				if (view.getLastVisiblePosition() == totalItemCount - 1 && lvProduct.getCount() >= limit && isLoading == false && scrollState != SCROLL_STATE_IDLE) {
					// The flag is set here on the UI thread, before start, so further onScroll
					// calls in the same fling cannot launch a second loader.
					isLoading = true;
					ThreadGetMoreData thread = new ThreadGetMoreData();
					thread.start();
				}
			}
		});
		/**
		 * Construindo AlertDialog para filtros de Products
		 */
		alertDialogFilter = new AlertDialog.Builder(this);
		buildFilterDialog();
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_products);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the sales editor as a new sale, marked by an empty request number and
				// salesId -1.
				Intent i2 = new Intent(getApplicationContext(),_NewSalesEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("requestNumber", "");
				bundle.putLong("salesId", -1);
				i2.putExtras(bundle);
				startActivity(i2);
			}
		});
		menu.initMenu(this, getApplicationContext());
		/**
		 * Recarregar o adapter se houver instância salva
		 */
		if (savedInstanceState != null) {
			// Replaces the freshly queried first page with the saved list, reaching the wrapped
			// ProductListAdapter through the footer wrapper.
			lvProduct.addFooterView(loadView);
			ArrayList<Product> restoredList = (ArrayList<Product>) savedInstanceState.getSerializable("adapter");
			((ProductListAdapter)((HeaderViewListAdapter)lvProduct.getAdapter()).getWrappedAdapter()).setmProductList(restoredList);
			// Overrides the 20 set by the query above, so the next page continues after the
			// restored rows. Example: 60 saved rows give the limit "60,20".
			increment = restoredList.size();
			lvProduct.removeFooterView(loadView);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("innerJoin",innerJoin);
		outState.putStringArray("selectionFilterArgs",selectionFilterArgs);
		outState.putStringArray("fieldsFat",fieldsFat);
		outState.putString("selectionFilter",selectionFilter);
		outState.putString("orderField",orderField);
		outState.putString("orderOrientation",orderOrientation);
		outState.putInt("showSelecionado",showSelecionado);
		// Stores every loaded row, not just the first page, so after recreation the user sees the
		// same rows; this requires Product to be Serializable.
		outState.putSerializable("adapter",((ProductListAdapter)((HeaderViewListAdapter)lvProduct.getAdapter()).getWrappedAdapter()).getmProductList());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Repeats the field restore done in onCreate. It runs after onCreate and does not reload
		// the list.
		innerJoin = savedInstanceState.getString("innerJoin");
		selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
		fieldsFat = savedInstanceState.getStringArray("fieldsFat");
		selectionFilter = savedInstanceState.getString("selectionFilter");
		orderField = savedInstanceState.getString("orderField");
		orderOrientation = savedInstanceState.getString("orderOrientation");
		showSelecionado = savedInstanceState.getInt("showSelecionado");
	}

	/**
	 * Menu de contexto da lista
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		int nId = 0;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The row tag, which is the product's id, becomes the id of every menu item. All three
		// items share that id, so onContextItemSelected tells them apart by title and uses
		// getItemId as the product id.
		nId = Integer.valueOf(getId(info));// define o id do menu
		String strNameProd = getNameProd(info);

		menu.setHeaderTitle(strNameProd);
		// Registra o evento para quando for escolhido falta
		menu.add(0, nId, 0, R.string.TITLE_MENU_FALTA_ITEM);
		// Registra o evento para quando for escolhido o item para visualizar
		menu.add(0, nId, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
		//Registra o evento para visualizar a imagem do item
		menu.add(0, nId, 0, R.string.TITLE_MENU_IMAGEM_ITEM);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Items are identified by comparing the title with the same string resources used in
		// onCreateContextMenu.
		String strNameProd = item.getTitle().toString();

		if (strNameProd.equals(getResources().getString(R.string.TITLE_MENU_FALTA_ITEM))) {

			//Obtendo o ID pelo DB Controller
			DBController controller = new DBController(getBaseContext());

			// Looks up the product code in SB1 by the id carried in the menu item and opens the
			// shortage screen for that code.
			Cursor cursor = controller.selectListData("SB1", new String[]{"B1_COD",}, "id = ?", new String[]{String.valueOf(item.getItemId())}, null);
			cursor.moveToFirst();
			new ProductShortages(this, cursor.getString(cursor.getColumnIndex("B1_COD")), "", "").ShowScreen();
			utils.closeCursor(cursor);
			utils.closeDB(controller);
		}
		else if (strNameProd.equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM))) {
			// evento para abrir tela de detalhes do produto
			Intent i2DPedidosDetails = new Intent(ProductsNewsActivity.this, ProductsDetailActivity.class).putExtra("nAt", item.getItemId());
			startActivity(i2DPedidosDetails);

		}
		else if (strNameProd.equals(getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM))) {

			//Obtendo o ID pelo DB Controller
			DBController controller = new DBController(getBaseContext());

			Cursor cursor = controller.selectListData("SB1", new String[]{"B1_COD",}, "id = ?", new String[]{String.valueOf(item.getItemId())}, null);
			cursor.moveToFirst();
			String B1_COD = cursor.getString(cursor.getColumnIndex("B1_COD"));
			// A null code is replaced with an empty string before it is passed to the gallery.
			if(B1_COD==null) B1_COD = "";
			utils.closeCursor(cursor);
			utils.closeDB(controller);

			Intent i = new Intent(this,_NewProductGallery.class).putExtra("productCode",B1_COD);
			startActivity(i);
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Retornar o nome do produto
	 */
	public String getNameProd(AdapterView.AdapterContextMenuInfo menuInfo)
	{
		// Reads the description shown in the long-pressed row rather than querying the database.
		return ((TextView) menuInfo.targetView.findViewById(R.id.tv_description)).getText().toString();
	}

	public int getIdProd(AdapterView.AdapterContextMenuInfo menuInfo)
	{
		// Parses the text of the row's tv_name view as an int; Integer.parseInt throws
		// NumberFormatException if that text is not numeric.
		return Integer.parseInt(((TextView) menuInfo.targetView.findViewById(R.id.tv_name)).getText().toString());
	}

	/**
	 * Retornar o id do produto pela view
	 */
	public int getId(AdapterView.AdapterContextMenuInfo menuInfo) {
		// Parses the row's tag as an int, giving the product id used as the context menu item id.
		return Integer.parseInt(menuInfo.targetView.getTag().toString());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Instanciando variável para o searchview

		SearchView mSearchView = new SearchView(this);

		mSearchView.setQueryHint(getString(R.string.search_hint));
		mSearchView.setMaxWidth(Integer.MAX_VALUE);
		// Only a submitted query filters the list; onQueryTextChange returns false without
		// querying.
		mSearchView.setOnQueryTextListener(new SearchFiltro());

		/**
		 * Hide the home button when the SearchView is opened
		 */

		mSearchView
				.setOnSearchClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the up button while the search field is open; the close handler
						// turns it back on when it resets the search.
						getSupportActionBar().setDisplayHomeAsUpEnabled(false);
						getSupportActionBar().setHomeButtonEnabled(false);
					}
				});

		/**
		 * Add search item with the SearchView
		 */

		MenuItem mSearch = menu.add(0, 0, 0, "Buscar");
		mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mSearch.setActionView(mSearchView);

		// The search field is found by the appcompat internal id so its colours and IME action can
		// be changed.
		final EditText searchEditText = (EditText) mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
		searchEditText.setTextColor(ResourcesCompat.getColor(getResources(),R.color.searchEditTextColor,null));
		searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(),R.color.searchHintTextColor,null));
		searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.searchBackgroundColor,null));
		if(Prefs.getBoolean(getApplicationContext(),"pref_search_select_all_focus")) searchEditText.setSelectAllOnFocus(true);
		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		//Controlando a limpeza total dos filtros
		final SearchView finalMSearchView = mSearchView;
		final MenuItem finalMSearch = mSearch;
		ImageView iconClose = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
		iconClose.setImageResource(R.drawable.ic_cancel_w10);
		iconClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the "intelligent search" preference on and text present, the close button
				// only clears the text and keeps the field open with the keyboard shown. Otherwise
				// it collapses the search, restores the default filter and reloads the list.
				if(Prefs.getBoolean(getApplicationContext(),"pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
					searchEditText.setText("");
					searchEditText.requestFocus();
					searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					InputMethodManager imgr = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				} else {
					searchEditText.setText("");
					finalMSearchView.setQuery("", false);
					finalMSearchView.onActionViewCollapsed();
					finalMSearch.collapseActionView();
					searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					innerJoin = "";
					selectionFilter = " B1_EXBPRD != 'N' AND B1_ISNEW = ? ";
					selectionFilterArgs = new String[]{"S"};
					updateListItens(selectionFilter, selectionFilterArgs);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);
				}
			}
		});
		/**
		 * Change search button image
		 */
		ImageView icon = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_button);
		icon.setImageResource(R.drawable.ic_search_white);
		/**
		 * Add Filter icon and event handler
		 */
		MenuItem itemFilter = menu.add(0, 0, 0, "Filter");
		itemFilter.setIcon(R.drawable.ic_filter_white);
		itemFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				alertDialogFilter.show();
				// Returning false leaves the click unconsumed, so the activity's
				// onOptionsItemSelected still receives it.
				return false;
			}
		});

		/**
		 * Add Ordenação icon and event handler
		 */
		MenuItem itemOrder = menu.add(0, 0, 0, "Ordenação");
		itemOrder.setIcon(R.drawable.ic_order_dark);
		itemOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				OrderScreen();
				return false;
			}
		});
		/**
		 * Add Clear filters text and event handler
		 */
		MenuItem itemClearFilters = menu.add(0, 0, 0, "Limpar filtros");
		itemClearFilters.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		itemClearFilters.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				//Resetando os atributos padrão
				innerJoin = "";
				selectionFilter = " B1_EXBPRD != 'N' AND B1_ISNEW = ? ";
				selectionFilterArgs = new String[]{"S"};
				fieldsFat = null;
				showSelecionado = 0;
				orderField = "B1_DESC";
				orderOrientation = "ASC";

				//Atualizando a lista novamente
				updateListItens(selectionFilter, selectionFilterArgs);
				return false;
			}
		});

		return true;
	}

	/**
	 * Obter os produtos da base
	 */
	private ArrayList<Product> getMoreData(String selection, String[] selectionArgs, String order, boolean setLimit) {


		// Builds one page of Product objects. Besides SB1 columns, the select list counts Z11 rows
		// of type 'N' (NEGOTIATION) and 'P' (PROMOTION) that match the product's code, its
		// non-empty supplier and store, or its group. It counts ZK3 rows matching on non-empty
		// product, supplier and store, or group (CAMPAIGNS). It also takes quantity, unit and date
		// from the SC7 row with the lowest C7_DATPRF for this product, with IFNULL giving 0 or ''
		// when none exists.
		ArrayList<Product> mProductList = new ArrayList<>();
		DBController controller = new DBController(getBaseContext());
		//Definindo os campos que serão solicitados ao SQLite
		String[] fields = new String[]{"SB1.id AS id", "B1_COD", "B1_DESC", "B1_WMSESTOQUE", "B1_EMIN", "B1_CEME", "B1_ZPOSOL", "B1_ZINDIPR","B1_ISNEW","B1_PROC","B1_LOJPROC","B1_GRUPO","B1_ZKIT","B1_ZALVARA",
				"(IFNULL((SELECT COUNT(*) FROM Z11 WHERE Z11_TIPO = 'N' AND (" +
						"Z11_PRODUT = B1_COD OR " +
						"(Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) " +
						"OR Z11_GRUPO = B1_GRUPO) " +
						"),0)) AS NEGOTIATION",
				"(IFNULL(( " +
						"SELECT COUNT(*) " +
						" FROM Z11 WHERE Z11_TIPO = 'P' AND (" +
						"Z11_PRODUT = B1_COD OR " +
						"(Z11_FORNEC != '' AND Z11_FORNEC = B1_PROC AND Z11_LOJA != '' AND Z11_LOJA = B1_LOJPROC) " +
						"OR Z11_GRUPO = B1_GRUPO) " +
						"),0) ) AS PROMOTION",
				"(IFNULL(( " +
						"SELECT COUNT(*) " +
						" FROM ZK3 WHERE ( " +
						"(ZK3_PRODUT != '' AND ZK3_PRODUT = B1_COD ) " +
						"OR (ZK3_FORNEC != '' AND ZK3_FORNEC = B1_PROC AND ZK3_LOJA != '' AND ZK3_LOJA = B1_LOJPROC) " +
						"OR (ZK3_GRUPO != '' AND ZK3_GRUPO = B1_GRUPO ) ) " +
						"),0)) AS CAMPAIGNS",
				"(IFNULL(( " +
						"SELECT C7_QUANT " +
						" FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 " +
						"),0)) AS C7_QUANT ",
				"(IFNULL(( " +
						"SELECT C7_UM " +
						" FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 " +
						"),'')) AS C7_UM ",
				"(IFNULL(( " +
						"SELECT C7_DATPRF " +
						" FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD ORDER BY C7_DATPRF LIMIT 0,1 " +
						"),'')) AS C7_DATPRF "
		};

		// SQLite "offset,count" limit text. Example: increment 40 and limit 20 give "40,20", rows
		// 41 to 60. With setLimit false it is null and all matching rows are read.
		String limitSt = setLimit ? String.valueOf(increment) + "," + String.valueOf(limit) : null;
		Cursor cursor = controller.selectListDataOrder("SB1", fields, selection, selectionArgs, order, limitSt);
		// Advanced before any row is read, by the full page size whatever the row count, so a
		// short last page still moves the offset by 20.
		increment = increment + limit;
		String C7_QUANT = "";
		String C7_UM = "";
		String C7_DATPRF = "";
		String discontinuedProduct = "";
		while (cursor.moveToNext()) {
			//Verificando se o produto está descontinuado
			Cursor cursorDisc = controller.selectListData("SB1", new String[]{"B1_COD"}, "(B1_ZPRDJOB = '1' OR B1_ZPRDJOB = '3') AND B1_ZPRDANT = ?", new String[]{cursor.getString(cursor.getColumnIndex("B1_COD"))}, null);
			cursorDisc.moveToFirst();
			discontinuedProduct = (cursorDisc.getCount() >= 1) ? getResources().getString(R.string.message_discontinued_product)+" "+cursorDisc.getString(cursorDisc.getColumnIndex("B1_COD")) : "";
			utils.closeCursor(cursorDisc);
			//Fim - verificando se o produto está descontinuado
			if(!cursor.getString(cursor.getColumnIndex("C7_DATPRF")).trim().equals("")) {
				C7_QUANT = String.valueOf(cursor.getInt(cursor.getColumnIndex("C7_QUANT"))) + " " + cursor.getString(cursor.getColumnIndex("C7_UM"));
				C7_DATPRF = cursor.getString(cursor.getColumnIndex("C7_DATPRF"));
			} else {
				C7_QUANT = "";
				C7_DATPRF = "";
			}
			// Setando se há negociação para o produto por intermédio do NEGOTIATION
			int negotiationQuantity = cursor.getInt(cursor.getColumnIndex("NEGOTIATION"));
			// Each badge needs a positive count and a showSelecionado value that does not hide it.
			// Example: with showSelecionado 3 and counts NEGOTIATION 2 and PROMOTION 1,
			// negotiation is false and promotion is true.
			boolean negotiation = ((showSelecionado != 3 && showSelecionado != 4) && negotiationQuantity > 0);
			//Setando se há promoção para o produto por intermédio do PROMOTION
			int promotionQuantity = cursor.getInt(cursor.getColumnIndex("PROMOTION"));
			boolean promotion = ((showSelecionado != 2 && showSelecionado != 4) && promotionQuantity > 0);
			//Setando se há campanha para o produto por intermédio do CAMPAIGNS
			int campaignQuantity = cursor.getInt(cursor.getColumnIndex("CAMPAIGNS"));
			boolean campaign = ((showSelecionado != 2 && showSelecionado != 3) && campaignQuantity > 0);

			// The code is trimmed so padded values still match. A null B1_ZKIT gives false, and
			// only "S" marks a kit.
			boolean kit = cursor.getString(cursor.getColumnIndex("B1_ZKIT")) == null ? false : cursor.getString(cursor.getColumnIndex("B1_ZKIT")).trim().equals("S");

			// Group flags compare the trimmed B1_GRUPO with fixed codes, and a null group leaves
			// both false.
			boolean rxGroup = cursor.getString(cursor.getColumnIndex("B1_GRUPO")) == null ? false : cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim().equals("0009");
			boolean otcGroup = cursor.getString(cursor.getColumnIndex("B1_GRUPO")) == null ? false : cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim().equals("0029");

			boolean alvara = cursor.getString(cursor.getColumnIndex("B1_ZALVARA")).trim().equals("1");

			// The arguments follow the constructor's positional order, so adding a column means
			// matching that order exactly.
			Product itemProduct = new Product(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("B1_COD")),
					cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE")),
					cursor.getInt(cursor.getColumnIndex("B1_EMIN")),
					cursor.getString(cursor.getColumnIndex("B1_DESC")),
					cursor.getString(cursor.getColumnIndex("B1_CEME")),
					cursor.getString(cursor.getColumnIndex("B1_ZPOSOL")),
					cursor.getString(cursor.getColumnIndex("B1_ZINDIPR")),
					cursor.getString(cursor.getColumnIndex("B1_ISNEW")).trim().equals("S"),
					C7_DATPRF,
					C7_QUANT,
					discontinuedProduct,
					alvara,
					negotiation,
					promotion,
					campaign,
					kit,
					rxGroup,
					otcGroup
			);
			mProductList.add(itemProduct);

		}
		utils.closeCursor(cursor);
		utils.closeDB(controller);

		return mProductList;
	}

	/**
	 * Atualiza os itens da listView de Products
	 *
	 * @param selection selection de filtro
	 * @param selectionArgs argumentos do selection
	 */
	public void updateListItens(String selection, String[] selectionArgs) {

		// Resets paging so the new query starts at offset 0 with pages of 20.
		increment = 0;
		limit = 20;

		String order = orderField + " " + orderOrientation;
		ProductListAdapter updatedAdapter;
		// Detaches the old adapter with the same footer add and remove sequence so the ListView
		// keeps its wrapped-adapter form.
		lvProduct.addFooterView(loadView);
		lvProduct.setAdapter(null);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);
		//Obtendo lista atualizada
		updatedAdapter = new ProductListAdapter(getApplicationContext(), getMoreData(selection,selectionArgs,order,true)){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position,convertView,parent);
				int colorPos = (position % 2 == 1) ? ResourcesCompat.getColor(ProductsNewsActivity.this.getResources(),R.color.colorZebraListView,null) : -1;
				view.setBackgroundColor(colorPos);
				return view;
			}
		};
		updatedAdapter.notifyDataSetChanged();
		lvProduct.addFooterView(loadView);
		lvProduct.setAdapter(updatedAdapter);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);
		// The field is replaced so that MyHandler appends later pages to the new adapter.
		adapter = updatedAdapter;
	}

	private class SearchFiltro implements SearchView.OnQueryTextListener {
		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {

			// Wraps the text in % on both sides for a contains match. Example: "abc" becomes
			// "%abc%".
			String queryStr = "%" + query + "%";
			// Default arguments for the one-column cases: the LIKE pattern, then "S" for B1_ISNEW.
			String[] args = {queryStr, "S"};
			fieldsFat = null;
			selectionFilterArgs = args;

			switch (filtroSelecionado) {
				//'0' é 'Todos'
				case 1:
					//Codigo
					selectionFilter = " B1_EXBPRD != 'N' AND B1_COD LIKE ? AND B1_ISNEW = ?";
					break;
				case 2:
					//Descrição
					selectionFilter = " B1_EXBPRD != 'N' AND B1_DESC LIKE ? AND B1_ISNEW = ?";
					break;
				case 3:
					//Grupo
					selectionFilter = " B1_EXBPRD != 'N' AND B1_GRPDES LIKE ? AND B1_ISNEW = ?";
					break;
				case 4:
					//Fabricante
					selectionFilter = " B1_EXBPRD != 'N' AND B1_NOMPROC LIKE ? AND B1_ISNEW = ?";
					break;
				case 5:
					//Código de barras
					selectionFilter = " B1_EXBPRD != 'N' AND B1_CODBAR LIKE ? AND B1_ISNEW = ?";
					break;
				case 6:
					//Código comercial
					selectionFilter = " B1_EXBPRD != 'N' AND B1_CEME LIKE ? AND B1_ISNEW = ?";
					break;
				case 7:
					//Marca
					selectionFilter = " B1_EXBPRD != 'N' AND B1_ZMARCA LIKE ? AND B1_ISNEW = ?";
				break;
				default:
					//Todos os campos
					//A string de query se repete, por isso os argumentos foram repetidos também
					selectionFilter = " B1_EXBPRD != 'N' AND (B1_COD LIKE ? OR B1_DESC LIKE ?) AND B1_ISNEW = ?";
					String[] newArgs = {queryStr, queryStr, "S"};
					selectionFilterArgs = newArgs;
					break;
			}

			//Atualizando a lista novamente
			updateListItens(selectionFilter, selectionFilterArgs);
			return false;
		}
	}

	/**
	 * Construir AlertDialog para filtro
	 */
	private void buildFilterDialog() {

		// Each option's index is stored in filtroSelecionado and interpreted by the switch in
		// SearchFiltro.
		final String[] rgFiltroArrayOptions = getResources().getStringArray(R.array.rg_filter_products);
		alertDialogFilter.setTitle("Filtrar por");
		alertDialogFilter.setSingleChoiceItems(rgFiltroArrayOptions, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInt, int item) {

				// AlertDialog.Builder.show builds a new dialog each time, so re-registering the
				// items with the chosen index makes the next opening show that choice checked.
				alertDialogFilter.setSingleChoiceItems(rgFiltroArrayOptions, item, this);
				dialogInt.dismiss();
				filtroSelecionado = item;

				/*
				 * A opção padrão (Todos) restaura a condição padrão da lista
				 */
				if (filtroSelecionado == 0) {
					selectionFilter = " B1_EXBPRD != 'N' AND B1_ISNEW = ? ";
					selectionFilterArgs = new String[]{"S"};
					updateListItens(selectionFilter, selectionFilterArgs);
				}
			}
		});
	}

	/**
	 * Tela para configuração da ordenação
	 */
	public void OrderScreen() {
		// Criando dialog da classe
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog_order);
		dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
		dialog.setTitle("Ordenação");

		// Declaração dos botões e radio groups utilizados na dialog
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		RadioGroup rgV = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
		RadioGroup rgH = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);
		// Hides the vertical group's header text view.
		TextView txt = (TextView) dialog.findViewById(R.id.textView2); //Header from radiogroupVertical
		txt.setVisibility(View.GONE);

		// Inicialização dos LayoutParams dos radio groups
		LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout vLayout = new LinearLayout(this);
		vLayout.setLayoutParams(rprms);
		vLayout.setOrientation(LinearLayout.VERTICAL);

		RadioButton rb;
		// Each radio button takes its map key as its view id, which the OK handler reads back
		// through getCheckedRadioButtonId.
		Iterator itr = orderOptions.entrySet().iterator();

		while (itr.hasNext()) {
			Map.Entry item = (Map.Entry) itr.next();
			rb = new RadioButton(this);
			rb.setText((String) item.getValue());
			rb.setId((int) item.getKey());
			rgV.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		}

		ViewGroup vg = (ViewGroup) dialog.findViewById(R.id.radiogroupVertical);
		vg.addView(vLayout);

		// Marcando o campo de ordenação selecionado
		if (orderField.equals("B1_COD")) {
			rgV.check(0);
		} else if (orderField.equals(("B1_DESC"))) {
			rgV.check(Integer.parseInt("1"));
		}
		// ------------------------------------
		LinearLayout hLayout = new LinearLayout(this);
		hLayout.setLayoutParams(rprms);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);

		itr = orderOrientationOptions.entrySet().iterator();

		while (itr.hasNext()) {
			Map.Entry item = (Map.Entry) itr.next();
			rb = new RadioButton(this);
			rb.setText((String) item.getValue());
			rb.setId((int) item.getKey());
			rgH.addView(rb, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
		}

		vg = (ViewGroup) dialog.findViewById(R.id.radiogroupHorizontal);
		vg.addView(hLayout);

		if (orderOrientation.equals("DESC")) {
			rgH.check(Integer.parseInt("1"));
		} else {
			rgH.check(0);
		}

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// getCheckedRadioButtonId returns -1 when nothing is checked, in which case
				// neither branch runs and the current order stays.
				int vid = rgV.getCheckedRadioButtonId();
				int hid = rgH.getCheckedRadioButtonId();

				if (vid == 0) {
					orderField = "B1_COD";
				} else if (vid == 1) {
					orderField = "B1_DESC";
				}

				if (hid == 0) {
					orderOrientation = "ASC";
				} else if (hid == 1) {
					orderOrientation = "DESC";
				}

				// Reloads from offset 0 with the current filter, so the new order applies to the
				// whole list.
				updateListItens(selectionFilter, selectionFilterArgs);

				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Exibindo dialog
		dialog.show();
	}

	/**
	 * Responsável por adicionar os itens no adapter
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					lvProduct.addFooterView(loadView);
					break;
				case 1:
					ArrayList<Product> mArrayList = (ArrayList<Product>) msg.obj;
					// Uses whatever adapter the field holds when the message is handled.
					adapter.addListItemToAdapter(mArrayList);
					lvProduct.removeFooterView(loadView);
					isLoading = false;
					break;
			}
		}
	}

	/**
	 * Executa em segundo plano
	 */
	public class ThreadGetMoreData extends Thread {
		@Override
		public void run() {
			String order = orderField + " " + orderOrientation;
			// The footer request goes out before the query, so the loading row appears while the
			// database is read.
			mHandler.sendEmptyMessage(0);
			ArrayList<Product> mProductsArrayList = getMoreData(selectionFilter,selectionFilterArgs,order,true);
			// obtainMessage with what 1 carries the list to MyHandler, which appends it on the
			// main thread.
			Message msg = mHandler.obtainMessage(1, mProductsArrayList);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Setando o estado do scroll
	 */
	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	/**
	 * Retornando o estado do scroll
	 */
	public int getScrollState() {
		return this.scrollState;
	}
}
