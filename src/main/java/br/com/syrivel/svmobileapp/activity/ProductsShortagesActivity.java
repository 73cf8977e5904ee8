/*
 * Shows product shortage records from the local database, joined with product data, as a list
 * loaded 20 rows at a time, with search, filter, ordering and deletion. onCreate loads the first
 * page through getMoreData. Scrolling to the end of a full list starts ThreadGetMoreData, which
 * queries the next page off the main thread and posts it to MyHandler, which appends it. Search,
 * filter, ordering and clearing all write the shared fields selectionFilter, selectionFilterArgs,
 * orderField and orderOrientation, then call updateListItens, which restarts paging at offset 0
 * with a new adapter. Filter, ordering and the loaded rows are saved in the instance state bundle
 * and restored after recreation.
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
import br.com.syrivel.svmobileapp.ProductShortage.ProductShortage;
import br.com.syrivel.svmobileapp.ProductShortage.ProductShortageListAdapter;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductsShortagesActivity extends AppCompatActivity {
	/**
	 * Offset of the next page in the LIMIT clause. getMoreData adds limit to it after every query,
	 * updateListItens resets it to 0, and a restore sets it to the number of restored rows.
	 */
	private int increment = 0;
	/**
	 * Page size, and also the minimum row count before onScroll will fetch another page.
	 */
	private int limit = 20;
	private Utils utils;
	private TextView emptyText;
	private ListView lvProduct;
	private ProductShortageListAdapter adapter;
	private Handler mHandler;
	/**
	 * Set on the main thread in onScroll before the fetch thread starts, and cleared only in
	 * MyHandler when the rows arrive, so at most one page fetch runs at a time.
	 */
	private boolean isLoading = false;
	/**
	 * Footer row shown while a page is being fetched. It is also added and removed around each
	 * setAdapter call.
	 */
	private View loadView;
	MenuClass menu;
	NavigationView navigation;
	private int showSelecionado = 0;
	/**
	 * SQL WHERE fragment with ? placeholders, filled in order from selectionFilterArgs. An empty
	 * string with null args means no filter.
	 */
	private String selectionFilter = "";
	private String[] selectionFilterArgs = null;
	private String innerJoin = "";
	/**
	 * Configured once by buildFilterDialog; the Filter menu item shows a dialog from it.
	 */
	private AlertDialog.Builder alertDialogFilter;

	/**
	 * Keys 0 and 1 become the RadioButton ids in OrderScreen, and its OK handler maps those ids
	 * back to a column or direction.
	 */
	private HashMap<Integer, String> orderOptions = new HashMap<>();
	private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();

	/**
	 * Joined into the ORDER BY text as field plus space plus direction, for example "B1_DESC ASC".
	 */
	private String orderField = "B1_DESC";
	private String orderOrientation = "ASC";
	/**
	 * Index chosen in the filter dialog. It picks which columns SearchFiltro matches on the next
	 * submit.
	 */
	private int filtroSelecionado;
	/**
	 * Last value from onScrollStateChanged. It starts at 1 rather than 0, so onScroll may fetch a
	 * page before any scroll state change has been reported.
	 */
	private int scrollState = 1;

	public ProductsShortagesActivity() {
		utils = Utils.getInstance();
		menu = MenuClass.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);
		// Keeps the screen awake while this activity is visible when the preference is set.
		if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// Orientation is locked unless the rotate preference is true.
		if (Prefs.getBoolean(getApplicationContext(), "pref_rotate_on") != true) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}

		// Filter and ordering are restored here, before the order string below is built, so the
		// first query already uses them.
		if (savedInstanceState != null) {
			innerJoin = savedInstanceState.getString("innerJoin");
			selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
			selectionFilter = savedInstanceState.getString("selectionFilter");
			orderField = savedInstanceState.getString("orderField");
			orderOrientation = savedInstanceState.getString("orderOrientation");
			showSelecionado = savedInstanceState.getInt("showSelecionado");
		}
		// The labels are shown by OrderScreen; their keys serve as RadioButton ids.
		orderOptions.put(0, "Codigo");
		orderOptions.put(1, "Descrição");

		orderOrientationOptions.put(0, "Crescente");
		orderOrientationOptions.put(1, "Decrescente");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadView = inflater.inflate(R.layout.footer_view, null);

		String order = this.orderField + " " + this.orderOrientation;

		mHandler = new MyHandler();
		lvProduct = (ListView) findViewById(R.id.listview_product);
		emptyText = (TextView) findViewById(R.id.emptyText);

		// The first page is queried synchronously on the main thread, which moves increment from 0
		// to 20. The anonymous subclass stripes rows: odd positions use colorZebraListView and
		// even ones white, so position 3 (3 % 2 = 1) is tinted.
		adapter = new ProductShortageListAdapter(getApplicationContext(), getMoreData(selectionFilter, selectionFilterArgs, order, true)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				int colorPos = position % 2;
				if(colorPos == 1){
					view.setBackgroundColor(ResourcesCompat.getColor(ProductsShortagesActivity.this.getResources(), R.color.colorZebraListView, null));
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
				return view;
			}
		};
		// A footer added before setAdapter makes ListView wrap the adapter in a
		// HeaderViewListAdapter. The wrapper stays after the footer is removed, which the
		// HeaderViewListAdapter casts in onCreate and onSaveInstanceState rely on.
		lvProduct.addFooterView(loadView);
		lvProduct.setAdapter(adapter);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);
		registerForContextMenu(lvProduct);

		lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// parent.getAdapter() is the wrapper. With no header views, its positions match
				// the list positions.
				ProductShortage selectedProduct = (ProductShortage) parent.getAdapter().getItem(position);
				String B1_COD = selectedProduct.getProductCode();
				String cliente = selectedProduct.getClientCode();
				String loja = selectedProduct.getClientStore();
				int atualQuantity = selectedProduct.getQuantity();
				int shortagesId = selectedProduct.getShortageId();

				// Opens the shortage screen for the tapped row, passing its product code, client,
				// store, current quantity and shortage id.
				new ProductShortages(ProductsShortagesActivity.this, B1_COD, cliente, loja, atualQuantity, "S", shortagesId).ShowScreen();
			}
		});
		lvProduct.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				setScrollState(i);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int count = lvProduct.getCount();
				int scrollState = getScrollState();

				// Fetches only when the last visible row is the last item, the list holds at least
				// one full page, no fetch is running, and the list is not idle. For example, a
				// first query returning 7 rows never triggers a fetch.
				if (view.getLastVisiblePosition() == totalItemCount - 1 && count >= limit && !isLoading && scrollState != 0) {
					isLoading = true;
					// The query runs on a worker thread. Its results reach the UI only through
					// MyHandler messages.
					Thread thread = new ThreadGetMoreData();
					thread.start();
				}
			}
		});

		alertDialogFilter = new AlertDialog.Builder(this);

		buildFilterDialog();

		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_products);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the new-sale screen with an empty request number and a salesId of -1.
				Intent i = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("requestNumber", "");
				bundle.putLong("salesId", -1);
				i.putExtras(bundle);
				startActivity(i);
			}
		});

		menu.initMenu(this, getApplicationContext());

		// Replaces the first page just queried with the saved rows, then sets increment to their
		// count. With 60 restored rows, the next page is read from offset 60.
		if (savedInstanceState != null) {
			lvProduct.addFooterView(loadView);
			ArrayList<ProductShortage> restoredList = (ArrayList<ProductShortage>) savedInstanceState.getSerializable("adapter");
			((ProductShortageListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter()).setmProductList(restoredList);
			increment = restoredList.size();
			lvProduct.removeFooterView(loadView);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle saveBundle) {
		super.onSaveInstanceState(saveBundle);
		saveBundle.putString("innerJoin", innerJoin);
		saveBundle.putStringArray("selectionFilterArgs", selectionFilterArgs);
		saveBundle.putString("selectionFilter", selectionFilter);
		saveBundle.putString("orderField", this.orderField);
		saveBundle.putString("orderOrientation", this.orderOrientation);
		saveBundle.putInt("showSelecionado", showSelecionado);
		// Saves the whole loaded list as a Serializable. The cast needs the HeaderViewListAdapter
		// wrapper set up when the adapter was attached.
		saveBundle.putSerializable("adapter", ((ProductShortageListAdapter) ((HeaderViewListAdapter) lvProduct.getAdapter()).getWrappedAdapter()).getmProductList());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so these assignments affect only later queries, not the first page
		// loaded in onCreate.
		super.onRestoreInstanceState(savedInstanceState);
		innerJoin = savedInstanceState.getString("innerJoin");
		selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
		selectionFilter = savedInstanceState.getString("selectionFilter");
		this.orderField = savedInstanceState.getString("orderField");
		this.orderOrientation = savedInstanceState.getString("orderOrientation");
		showSelecionado = savedInstanceState.getInt("showSelecionado");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The row view's tag must hold its ProductShortage, or this cast fails.
		ProductShortage tag = (ProductShortage) info.targetView.getTag();
		int productId = tag.getProductId();
		int shortageId = tag.getShortageId();

		menu.setHeaderTitle(getNameProd(info));
		// The item ids carry the productId and shortageId for onContextItemSelected to read back.
		// Items are told apart by title because those ids are data values that may coincide.
		menu.add(0, productId, 0, R.string.TITLE_MENU_VISUALIZAR_ITEM);
		menu.add(0, shortageId, 0, R.string.TITLE_MENU_DELETE_ITEM);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		if (item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_VISUALIZAR_ITEM))) {
			// The product id from the menu item id is passed as the "nAt" extra.
			Intent intent = new Intent(this, ProductsDetailActivity.class).putExtra("nAt", item.getItemId());
			startActivity(intent);
		} else if (item.getTitle().toString().equals(getResources().getString(R.string.TITLE_MENU_DELETE_ITEM))) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.title_delete_item_shortage);
			builder.setIcon(R.mipmap.ic_menu_shortages);
			builder.setMessage(R.string.message_delete_shortage);
			builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					DBController crud = new DBController(getBaseContext());
					// Deletes the shortage whose id was stored as the menu item id, then reloads
					// from offset 0 with the current filter.
					String sql = "DELETE FROM svm_shortages WHERE id = " + item.getItemId();
					crud.execSql(sql);
					updateList();
				}
			});

			builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog alerta = builder.create();
			alerta.show();
		} else {
			// Returning false leaves items not built here to other handlers.
			return false;
		}
		return true;
	}

	public String getNameProd(AdapterView.AdapterContextMenuInfo info) {
		TextView txtProductName = (TextView) info.targetView.findViewById(R.id.tv_productName);
		String productName = txtProductName.getText().toString();
		return productName;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// on click, show search field on actionbar
		super.onCreateOptionsMenu(menu);

		SearchView sv = new SearchView(this);
		sv.setQueryHint(getString(R.string.search_hint));
		sv.setMaxWidth(Integer.MAX_VALUE);

		// Only submitting a query filters the list; onQueryTextChange does nothing.
		sv.setOnQueryTextListener(new SearchFiltro());
		sv.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home and up buttons are hidden while search is open, and the close button's
				// collapse branch shows them again.
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				getSupportActionBar().setHomeButtonEnabled(false);
			}
		});

		final MenuItem mSearch = menu.add(0, 0, 0, "Buscar");
		// 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
		mSearch.setShowAsAction(2);
		mSearch.setActionView(sv);
		// The SearchView's inner views are looked up by their appcompat ids so they can be
		// restyled.
		final EditText searchEditText = (EditText) sv.findViewById(androidx.appcompat.R.id.search_src_text);
		searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
		searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
		searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

		if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus") == true) {
			searchEditText.setSelectAllOnFocus(true);
		}

		searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		ImageView closeButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_close_btn);
		closeButton.setImageResource(R.drawable.ic_cancel_w10);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the intelligent-search preference on and text present, only the text is
				// cleared and the keyboard reopened, so the current filter stays. Otherwise the
				// search collapses, the filter is cleared, all rows are reloaded and the home
				// buttons return.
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
					innerJoin = "";
					selectionFilter = "";
					selectionFilterArgs = null;
					updateListItens(selectionFilter, selectionFilterArgs);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);
				}
			}
		});

		final ImageView searchButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_button);
		searchButton.setImageResource(R.drawable.ic_search_white);

		// Every item added here has id 0; each has its own click listener, so the id is never used
		// to tell them apart.
		MenuItem mFiltrar = menu.add(0, 0, 0, "Filter");
		mFiltrar.setIcon(R.drawable.ic_filter_white);
		mFiltrar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mFiltrar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Each show creates a new dialog from the shared builder, which holds the last
				// chosen filter index.
				alertDialogFilter.show();
				return false;
			}
		});

		final MenuItem mOrder = menu.add(0, 0, 0, "Ordenação");
		mOrder.setIcon(R.drawable.ic_order_dark);
		mOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				OrderScreen();
				return false;
			}
		});

		// Resets filter and ordering to the defaults set at startup and reloads. filtroSelecionado
		// is left as it is, so the next search still uses the chosen column.
		MenuItem mClearFilters = menu.add(0, 0, 0, "Limpar filtros");
		mClearFilters.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		mClearFilters.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				innerJoin = "";
				selectionFilter = "";
				selectionFilterArgs = null;
				showSelecionado = 0;
				orderField = "B1_DESC";
				orderOrientation = "ASC";
				updateListItens(selectionFilter, selectionFilterArgs);
				return false;
			}
		});

		// Deletion needs three steps: "Sim", then "Avançar", then a choice of which rows to
		// delete. Dismissing at any step deletes nothing.
		MenuItem mDeleteList = menu.add(0, 0, 0, "Apagar lista de notificações de falta");
		mDeleteList.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		mDeleteList.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				final AlertDialog.Builder builderS = new AlertDialog.Builder(ProductsShortagesActivity.this);
				builderS.setTitle(R.string.title_delete_item_shortage);
				builderS.setIcon(R.mipmap.ic_menu_shortages);
				builderS.setMessage(R.string.message_delete_shortages_list_one);
				builderS.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final AlertDialog.Builder builderT = new AlertDialog.Builder(ProductsShortagesActivity.this);
						builderT.setTitle(R.string.title_delete_item_shortage);
						builderT.setIcon(R.mipmap.ic_menu_shortages);
						builderT.setMessage(R.string.message_delete_shortages_list_two);
						builderT.setPositiveButton("Avançar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								final AlertDialog.Builder builderF = new AlertDialog.Builder(ProductsShortagesActivity.this);
								builderF.setTitle(R.string.title_delete_item_shortage);
								builderF.setIcon(R.mipmap.ic_menu_shortages);
								builderF.setMessage(R.string.message_delete_shortages_list_three);
								builderF.setPositiveButton("Já transmitidos", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										DBController crud = new DBController(getBaseContext());
										// "Já transmitidos" deletes the rows whose sync is 'F'.
										String sql = "DELETE FROM svm_shortages WHERE sync = 'F' ";
										crud.execSql(sql);
										updateList();
									}
								});

								builderF.setNegativeButton("Não transmitidos", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										DBController crud = new DBController(getBaseContext());
										// "Não transmitidos" deletes every row whose sync is not
										// 'F'.
										String sql = "DELETE FROM svm_shortages WHERE sync <> 'F' ";
										crud.execSql(sql);
										updateList();
									}
								});

								AlertDialog alertaF = builderF.create();
								alertaF.show();
							}
						});

						builderT.setNegativeButton("Me tire daqui", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						AlertDialog alertaT = builderT.create();
						alertaT.show();
					}
				});

				builderS.setNegativeButton("Não", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alertaS = builderS.create();
				alertaS.show();
				return false;
			}
		});
		return true;
	}

	/**
	 * Created in onCreate on the main thread, so it handles messages there and can touch views for
	 * the worker thread. Message 0 shows the footer; message 1 appends a page, hides the footer
	 * and clears isLoading.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					lvProduct.addFooterView(loadView);
					break;
				case 1:
					ArrayList<ProductShortage> productSale = (ArrayList<ProductShortage>) msg.obj;
					adapter.addListItemToAdapter(productSale);
					lvProduct.removeFooterView(loadView);
					isLoading = false;
					break;
			}
		}
	}

	public class ThreadGetMoreData extends Thread {
		@Override
		public void run() {
			// Order and filter fields are read when the thread runs, not when it was created.
			String order = orderField + " " + orderOrientation;
			// Sending message 0 before the query shows the footer while the query runs.
			mHandler.sendEmptyMessage(0);
			ArrayList<ProductShortage> moreData = getMoreData(selectionFilter, selectionFilterArgs, order, true);
			Message msg = mHandler.obtainMessage(1, moreData);
			mHandler.sendMessage(msg);
		}
	}

	private class SearchFiltro implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextSubmit(String query) {
			selectionFilterArgs = new String[1];
			// Wraps the text for substring matching: "abc" becomes "%abc%".
			query = "%" + query + "%";
			selectionFilterArgs[0] = query;
			switch (filtroSelecionado) {
				case 1:
					selectionFilter = " B1_COD LIKE ? ";
					break;
				case 2:
					selectionFilter = " B1_DESC LIKE ? ";
					break;
				case 3:
					// Matches the client name through SA1, using the shortage row's cliente and
					// loja columns.
					selectionFilter = " EXISTS(SELECT 1 FROM SA1 WHERE A1_COD = cliente AND A1_LOJA = loja AND A1_NOME LIKE ?) ";
					break;
				case 0:
				default:
					selectionFilter = " (B1_COD LIKE ? OR B1_DESC LIKE ?) ";
					// The clause has two placeholders, so the same pattern is bound twice.
					selectionFilterArgs = new String[]{query, query};
					break;
			}

			updateListItens(selectionFilter, selectionFilterArgs);
			return false;
		}

		@Override
		public boolean onQueryTextChange(String s) {
			return false;
		}
	}

	private ArrayList<ProductShortage> getMoreData(String selection, String[] selectionArgs, String order, boolean showLimiter) {
		DBController crud = new DBController(getBaseContext());
		// Only shortages whose produto matches a product B1_COD produce rows.
		String join = "SB1 INNER JOIN svm_shortages ON (produto = B1_COD)";
		String[] fields = new String[]{
				"SB1.id AS productId",
				"svm_shortages.id AS shortageId",
				"B1_COD",
				"B1_DESC",
				"B1_WMSESTOQUE",
				"B1_EMIN",
				"quantidade",
				"(IFNULL((SELECT A1_COD FROM SA1 WHERE A1_COD = cliente AND A1_LOJA = loja),'')) AS clientCode",
				"(IFNULL((SELECT A1_LOJA FROM SA1 WHERE A1_COD = cliente AND A1_LOJA = loja),'')) AS clientStore",
				"(IFNULL((SELECT A1_NOME FROM SA1 WHERE A1_COD = cliente AND A1_LOJA = loja),'')) AS clientName",
				"svm_shortages.sync AS status"
		};

		String limitClause = null;

		// The limit clause is "offset,count". With increment 40 and limit 20 it is "40,20", which
		// reads rows 41 to 60.
		if (showLimiter) {
			limitClause = String.valueOf(increment) + "," + String.valueOf(limit);
		}

		Cursor cursor = crud.selectListDataOrder(join, fields, selection, selectionArgs, order, limitClause);
		// increment moves forward by limit after every query, whatever the row count and even when
		// showLimiter is false.
		increment += limit;
		ArrayList<ProductShortage> list = new ArrayList<ProductShortage>();

		while (cursor.moveToNext()) {
			int productId = cursor.getInt(cursor.getColumnIndex("productId"));
			int shortageId = cursor.getInt(cursor.getColumnIndex("shortageId"));
			String productCode = cursor.getString(cursor.getColumnIndex("B1_COD"));
			String productName = cursor.getString(cursor.getColumnIndex("B1_DESC"));
			String clientCode = cursor.getString(cursor.getColumnIndex("clientCode"));
			String clientStore  = cursor.getString(cursor.getColumnIndex("clientStore"));
			String clientName = cursor.getString(cursor.getColumnIndex("clientName"));
			int quantity = cursor.getInt(cursor.getColumnIndex("quantidade"));
			int atualStock = cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE"));
			int minimumStock = cursor.getInt(cursor.getColumnIndex("B1_EMIN"));
			String needToBeSent = cursor.getString(cursor.getColumnIndex("status"));

			list.add(new ProductShortage(productId, shortageId, productCode, productName, clientCode, clientStore, clientName, quantity, atualStock, minimumStock, needToBeSent));
		}

		// The cursor is closed before the controller, after all rows have been copied into the
		// list.
		utils.closeCursor(cursor);
		utils.closeDB(crud);
		return list;
	}

	/**
	 * The parameters shadow the fields of the same names; callers pass those fields.
	 */
	public void updateListItens(String selectionFilter, String[] selectionFilterArgs) {
		// Paging restarts at offset 0, and the new adapter's first query moves increment to 20.
		this.increment = 0;
		this.limit = 20;
		String order = this.orderField + " " + this.orderOrientation;
		lvProduct.addFooterView(loadView);
		// The old adapter is detached before the replacement is queried.
		lvProduct.setAdapter(null);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);

		adapter = new ProductShortageListAdapter(getApplicationContext(), getMoreData(selectionFilter, selectionFilterArgs, order, true)) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				int colorPos = position % 2;
				if(colorPos == 1){
					view.setBackgroundColor(ResourcesCompat.getColor(ProductsShortagesActivity.this.getResources(), R.color.colorZebraListView, null));
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
				return view;
			}
		};

		adapter.notifyDataSetChanged();
		// The footer is added around setAdapter again so the new adapter is wrapped in a
		// HeaderViewListAdapter, which the casts in onSaveInstanceState need.
		lvProduct.addFooterView(loadView);
		lvProduct.setAdapter(adapter);
		lvProduct.removeFooterView(loadView);
		lvProduct.setEmptyView(emptyText);
	}

	/**
	 * Reloads from the first page with the current filter and ordering, after a deletion.
	 */
	public void updateList() {
		updateListItens(selectionFilter, selectionFilterArgs);
	}

	private void buildFilterDialog() {
		final String[] s = getResources().getStringArray(R.array.rg_filter_products_shortages);

		alertDialogFilter.setTitle("Filtrar por");
		// Index 0 is checked the first time the dialog opens.
		alertDialogFilter.setSingleChoiceItems(s, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int escolha) {
				// The builder is given the new index so that the next dialog shown marks the last
				// choice.
				alertDialogFilter.setSingleChoiceItems(s, escolha, this);
				dialog.dismiss();
				filtroSelecionado = escolha;
				// Choosing entry 0 clears the filter and reloads at once. Any other choice only
				// takes effect on the next search submit.
				if (filtroSelecionado == 0) {
					selectionFilter = "";
					selectionFilterArgs = null;
					innerJoin = "";
					updateListItens(selectionFilter, selectionFilterArgs);
				}
			}
		});
	}

	public void OrderScreen() {
		// A new Dialog is built on each call, so radio buttons never pile up across calls.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog_order);
		int width = WindowManager.LayoutParams.MATCH_PARENT;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setLayout(width, height);
		dialog.setTitle("Ordenação");
		Button bOk = (Button) dialog.findViewById(R.id.ok);
		Button bCancel = (Button) dialog.findViewById(R.id.cancel);
		final RadioGroup rgV = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
		final RadioGroup rgH = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);

		TextView tv = (TextView) dialog.findViewById(R.id.textView2);
		tv.setVisibility(View.GONE);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout temp = new LinearLayout(this);
		temp.setLayoutParams(layoutParams);
		temp.setOrientation(LinearLayout.VERTICAL);

		HashMap<Integer, String> options = this.orderOptions;

		// Each RadioButton id is its map key, so getCheckedRadioButtonId returns 0 or 1 for the
		// options added here.
		for (Map.Entry<Integer, String> entry : options.entrySet()) {
			RadioButton rb = new RadioButton(this);
			rb.setText(entry.getValue());
			rb.setId(entry.getKey());
			rgV.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		((ViewGroup) dialog.findViewById(R.id.radiogroupVertical)).addView(temp);

		// Pre-checks the radio button for the current column, using the ids set above.
		if (this.orderField.equals("B1_COD")) {
			rgV.check(0);
		} else if (this.orderField.equals("B1_DESC")) {
			rgV.check(Integer.parseInt("1"));
		}

		LinearLayout tempH = new LinearLayout(this);
		tempH.setLayoutParams(layoutParams);
		tempH.setOrientation(LinearLayout.HORIZONTAL);

		HashMap<Integer, String> optionsH = this.orderOrientationOptions;

		for (Map.Entry<Integer, String> entry : optionsH.entrySet()) {
			RadioButton rb = new RadioButton(this);
			rb.setText(entry.getValue());
			rb.setId(entry.getKey());
			rgH.addView(rb, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		((ViewGroup) dialog.findViewById(R.id.radiogroupHorizontal)).addView(tempH);

		// Any direction other than "DESC" pre-checks the ascending option.
		if (this.orderOrientation.equals("DESC")) {
			rgH.check(Integer.parseInt("1"));
		} else {
			rgH.check(0);
		}

		bOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int verticalId = rgV.getCheckedRadioButtonId();
				int horizontalId = rgH.getCheckedRadioButtonId();

				// If no button is checked the id is -1, and the current column and direction stay
				// unchanged.
				if (verticalId == 0) {
					orderField = "B1_COD";
				} else if (verticalId == 1) {
					orderField = "B1_DESC";
				}

				if (horizontalId == 0) {
					orderOrientation = "ASC";
				} else if (horizontalId == 1) {
					orderOrientation = "DESC";
				}

				// Reloads from offset 0 with the existing filter and the new ordering.
				updateListItens(selectionFilter, selectionFilterArgs);
				dialog.dismiss();
			}
		});
		bCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Called from onScrollStateChanged; onScroll reads the value back to skip fetches while the
	 * list is idle.
	 */
	public void setScrollState(int scrollState) {
		this.scrollState = scrollState;
	}

	public int getScrollState() {
		return scrollState;
	}
}
