/*
 * Shows a paged, searchable and sortable list of news rows read from the local ZZ9 table, and
 * opens a detail screen when one is tapped. Each load builds a query from four shared fields (sort
 * column, direction, WHERE clause and its arguments) and asks for one page of up to twenty rows
 * starting at the `increment` offset. `updateListItens` resets paging and rebuilds the adapter
 * whenever the search, filter or sort dialogs change those fields. Scrolling to the last row
 * starts `ThreadGetMoreData`, which sends messages to `MyHandler` to show the footer, append the
 * page and clear `isLoading`. Query fields, paging offset and loaded rows are saved in
 * `onSaveInstanceState` and restored in `onCreate`.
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
import br.com.syrivel.svmobileapp.News.News;
import br.com.syrivel.svmobileapp.News.NewsListAdapter;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class NewsActivity extends AppCompatActivity {

    /**
     * Row offset of the next page to fetch; `getMoreData` advances it by `limit` after each query
     * and `updateListItens` resets it to zero.
     */
    private int increment = 0;
    /**
     * Page size used in the LIMIT clause and in the scroll check that decides whether more pages
     * may exist.
     */
    private int limit = 20;
    /**
     * Set on the main thread before a background load starts and cleared by `MyHandler` once the
     * page is appended, so only one page load runs at a time.
     */
    private boolean isLoading = false;
    private Handler mHandler;
    private ListView lvNews;
    private NewsListAdapter adapter;
    private View loadView;
    private TextView emptyText;

    /**
     * Keys 0 and 1 are reused as the radio button IDs in the sort dialog, so they must match the
     * IDs `OrderScreen` compares against.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<Integer, String>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<Integer, String>();
    /**
     * Joined with `orderOrientation` into an ORDER BY text such as "ZZ9_DATA ASC".
     */
    private String orderField = "ZZ9_DATA";
    private String orderOrientation = "ASC";
    /**
     * WHERE clause with `?` placeholders; it needs exactly as many entries in
     * `selectionFilterArgs` as placeholders, and null for both means no filter.
     */
    private String selectionFilter = null;
    private String[] selectionFilterArgs = null;

    /**
     * Last scroll state reported by the list; it starts as a non-idle value and is replaced on the
     * first scroll state change.
     */
    private int scrollState = 1;
    private AlertDialog.Builder alertDialogFilter;
    /**
     * Index chosen in the filter dialog; `SearchFiltro` uses it to pick which column the next
     * search matches.
     */
    private int filtroSelecionado;

    private MenuClass menu = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();
    NavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Both screen options are read from preferences on every creation, so a changed setting
        // applies the next time the screen is built.
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Query fields are restored before the first query below, so the first page already uses
        // the saved filter and sort order.
        if (savedInstanceState != null) {
            this.orderField = savedInstanceState.getString("orderField");
            this.orderOrientation = savedInstanceState.getString("orderOrientation");
            this.selectionFilter = savedInstanceState.getString("selectionFilter");
            this.selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            this.filtroSelecionado = savedInstanceState.getInt("filtroSelecionado");
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Footer shown while a page is loading; it is added and removed around adapter changes
        // instead of being kept attached.
        loadView = li.inflate(R.layout.footer_view, null);

        orderOptions.put(0, "Data");
        orderOptions.put(1, "Titulo");

        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // Initial sort is "ZZ9_DATA ASC" unless a saved order replaced the defaults above.
        String sortOrder = this.orderField + " " + this.orderOrientation;

        // Created on the main thread, so its messages run there and may touch the list views.
        mHandler = new MyHandler();
        this.lvNews = (ListView) this.findViewById(R.id.listview_news);

        this.emptyText = (TextView) this.findViewById(R.id.emptyText);

        // The first page is fetched synchronously here, which also moves `increment` from 0 to 20.
        this.adapter = new NewsListAdapter(getApplicationContext(), this.getMoreData(selectionFilter, selectionFilterArgs, sortOrder, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                // Odd positions get the zebra color and even ones white; the color is set on every
                // call because recycled rows keep their old background.
                if (position % 2 == 1)
                    rowView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                else
                    rowView.setBackgroundColor(Color.WHITE);
                return rowView;
            }
        };
        // Adding a footer before `setAdapter` makes the list wrap the adapter in a
        // `HeaderViewListAdapter`, which stays in place after the footer is removed; later casts
        // of `lvNews.getAdapter()` to that wrapper depend on this order.
        this.lvNews.addFooterView(loadView);
        this.lvNews.setAdapter(adapter);
        this.lvNews.removeFooterView(loadView);
        this.lvNews.setEmptyView(emptyText);
        this.registerForContextMenu(lvNews);
        this.lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the item through the list's own adapter (the wrapper), which maps
                // positions onto the wrapped news adapter.
                News news = (News) parent.getAdapter().getItem(position);

                startActivity(new Intent(NewsActivity.this, NewsDetailActivity.class).putExtra("nAt", news.getId()));

                // The badge and row redraw run after starting the detail screen, so the list
                // reflects any read state the badge update reads.
                ApplicationBadge.getInstance().setBage(getApplicationContext());

                adapter.notifyDataSetChanged();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.lvNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, keeping row children from taking focus away from
                // the rows themselves.
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                // Example: with a first page of 20 rows, the load starts when position 19 is the
                // last visible one, the count 20 reaches `limit` and the list is not idle; a first
                // page of 12 rows never loads more because 12 is below 20.
                int scrollStateInner = getScrollState();
                // load the next page once the last row is visible while the user is scrolling
                if (view.getLastVisiblePosition() == totalItemCount - 1 && lvNews.getCount() >= limit && !isLoading && scrollStateInner != SCROLL_STATE_IDLE) {
                    // Set before the thread starts so further scroll callbacks during the load do
                    // not start a second thread.
                    isLoading = true;
                    new ThreadGetMoreData().start();
                }
            }
        });
        alertDialogFilter = new AlertDialog.Builder(this);
        // The builder is configured once here and shown from the filter menu item, so the same
        // choices and selection persist between openings.
        buildFilterDialog();

        FloatingActionButton newSales = (FloatingActionButton) findViewById(R.id.fab_news);
        newSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newSalesIntent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle bundle = new Bundle();
                // The edit screen is opened with an empty request number and a sales ID of -1.
                bundle.putString("requestNumber", "");
                bundle.putLong("salesId", -1);
                newSalesIntent.putExtras(bundle);
                startActivity(newSalesIntent);
            }
        });

        menu.initMenu(this, getApplicationContext());

        // Replaces the freshly queried first page with the saved rows, unwrapping the header
        // adapter to reach the news adapter.
        if (savedInstanceState != null) {
            lvNews.addFooterView(loadView);
            ((NewsListAdapter) ((HeaderViewListAdapter) lvNews.getAdapter()).getWrappedAdapter()).setmNewsList(
                    (ArrayList<News>) savedInstanceState.getSerializable("adapter")
            );
            lvNews.removeFooterView(loadView);
            // Restoring the saved offset after the requery keeps the next scroll load continuing
            // after the restored rows instead of after the first page.
            this.increment = savedInstanceState.getInt("increment", this.increment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("orderField", this.orderField);
        savedInstanceState.putString("orderOrientation", this.orderOrientation);
        savedInstanceState.putString("selectionFilter", this.selectionFilter);
        savedInstanceState.putStringArray("selectionFilterArgs", this.selectionFilterArgs);
        savedInstanceState.putInt("filtroSelecionado", this.filtroSelecionado);
        savedInstanceState.putInt("increment", this.increment);
        // Assumes the list still holds the `HeaderViewListAdapter` wrapper created by the footer
        // trick; the saved list is read back in `onCreate` under the same key.
        savedInstanceState.putSerializable("adapter", ((NewsListAdapter) ((HeaderViewListAdapter) lvNews.getAdapter()).getWrappedAdapter()).getmNewsList());
    }

    /**
     * Parses the row view's tag as an integer; it throws if the tag is null or not numeric.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        return Integer.parseInt(info.targetView.getTag().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home arrow closes this screen; the event is still passed on to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Built in code and attached as the action view of the search item, so its inner views are
        // reached by the appcompat IDs below.
        SearchView searchView = new SearchView(this);

        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchFiltro());
        // Hides the home arrow while the search field is open; the close handler shows it again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        // All items here use `Menu.NONE` as ID, so each is handled by its own click listener
        // rather than by `onOptionsItemSelected`.
        MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(searchView);

        final EditText searchEditText = (EditText) searchView.findViewById(
                androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(this.getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(this.getResources(), R.color.searchBackgroundColor, null));
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus"))
            searchEditText.setSelectAllOnFocus(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView icon = (ImageView) searchView.findViewById(
                androidx.appcompat.R.id.search_close_btn);
        icon.setImageResource(R.drawable.ic_cancel_w10);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the smart search preference on and text present, the close button only
                // clears the text and reopens the keyboard; otherwise it closes the search and
                // resets the list.
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    searchEditText.setText("");
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    // Resetting sorts by date descending, unlike the ascending default the screen
                    // starts with.
                    orderField = "ZZ9_DATA";
                    orderOrientation = "DESC";
                    selectionFilter = null;
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);

                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView searchIcon = (ImageView) searchView.findViewById(
                androidx.appcompat.R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search_white);
        MenuItem mFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Filter");
        mFilter.setIcon(R.drawable.ic_filter_white);
        mFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogFilter.show();
                // Returning false lets the normal menu dispatch continue after the dialog is
                // shown.
                return false;
            }
        });

        MenuItem mOrder = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Ordenação");
        mOrder.setIcon(R.drawable.ic_order_dark);
        mOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                OrderScreen();

                return false;
            }
        });

        MenuItem mClearFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar Filtro");
        mClearFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mClearFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                orderField = "ZZ9_DATA";
                orderOrientation = "DESC";
                selectionFilter = null;
                selectionFilterArgs = null;
                updateListItens(selectionFilter, selectionFilterArgs);

                return false;
            }
        });

        return true;
    }

    /**
     * Runs one query against ZZ9 and maps each row to a `News`; with `apply_limit_filter` the
     * limit text is "offset,count", for example "40,20" skips 40 rows and returns up to 20.
     */
    private ArrayList<News> getMoreData(String selection, String[] selectionArgs, String sortOrder, boolean apply_limit_filter) {
        ArrayList<News> newsLists = new ArrayList<>();
        DBController db = new DBController(getBaseContext());
        Cursor c = db
                .selectListDataOrder(
                        "ZZ9",
                        new String[]{"id",
                                "ZZ9_CODIGO",
                                "ZZ9_TITULO",
                                "ZZ9_NOTICI",
                                "ZZ9_LINK",
                                "ZZ9_DATA",
                                "ZZ9_HORA",
                                "ZZ9_IDUSER",
                                "ZZ9_NMUSER",
                                "ZZ9_DEPART",
                                "ZZ9_CARGO",
                                "ZZ9_EMAIL",
                                "ZZ9_READUSR",
                                "ZZ9_SENDSRV"},
                        selection,
                        selectionArgs,
                        sortOrder, (apply_limit_filter) ? String.valueOf(increment) + "," + String.valueOf(limit) : null);

        // The offset moves forward by a full page even when fewer rows came back, or when no limit
        // was applied.
        increment = increment + limit;

        // An empty result leaves the list empty while the offset still advances.
        while (c.moveToNext()) {
            // A null or blank ZZ9_READUSR marks the row as sync pending; any other value marks it
            // as read.
            String info = ((c.getString(c.getColumnIndex("ZZ9_READUSR")) == null || c.getString(c.getColumnIndex("ZZ9_READUSR")).trim().isEmpty()) ? getResources().getString(R.string.news_sync_pending) : getResources().getString(R.string.news_sync_reading));
            newsLists.add(new News(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("ZZ9_DATA")),
                    c.getString(c.getColumnIndex("ZZ9_CODIGO")),
                    c.getString(c.getColumnIndex("ZZ9_TITULO")),
                    c.getString(c.getColumnIndex("ZZ9_NOTICI")),
                    c.getString(c.getColumnIndex("ZZ9_NMUSER")),
                    info,
                    c.getString(c.getColumnIndex("ZZ9_SENDSRV")))
            );
        }
        // Cursor and database are closed before returning, so callers only hold the built list.
        utils.closeCursor(c);
        utils.closeDB(db);
        return newsLists;
    }

    /**
     * Every filter, search and sort change goes through here: paging restarts at offset 0 and a
     * new adapter holds only the first page.
     */
    public void updateListItens(String selection, String[] selectionArgs) {
        increment = 0;
        limit = 20;
        String sortOrder = orderField + " " + orderOrientation;

        this.lvNews.addFooterView(loadView);
        // Clearing the adapter with the footer attached and then removing the footer keeps the
        // list in its wrapped state before the new adapter is set.
        this.lvNews.setAdapter(null);
        this.lvNews.removeFooterView(loadView);
        this.lvNews.setEmptyView(emptyText);

        // The zebra row override is repeated here because each rebuild creates a new anonymous
        // adapter.
        this.adapter = new NewsListAdapter(getApplicationContext(), this.getMoreData(selection, selectionArgs, sortOrder, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = super.getView(position, convertView, parent);
                if (position % 2 == 1)
                    rowView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                else
                    rowView.setBackgroundColor(Color.WHITE);
                return rowView;
            }
        };
        this.adapter.notifyDataSetChanged();
        // Same footer order as in `onCreate`, so `lvNews.getAdapter()` is again the
        // `HeaderViewListAdapter` that later casts expect.
        this.lvNews.addFooterView(loadView);
        this.lvNews.setAdapter(adapter);
        this.lvNews.removeFooterView(loadView);
        this.lvNews.setEmptyView(emptyText);
    }

    private void buildFilterDialog() {
        // Labels come from a string array; their positions are the indexes that `SearchFiltro`
        // switches on.
        final String[] labels = getResources().getStringArray(R.array.rg_filter_news);
        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each show of the builder makes a new dialog, so setting the items again with
                // `which` makes the last choice appear checked the next time.
                alertDialogFilter.setSingleChoiceItems(labels, which, this);

                dialog.dismiss();

                filtroSelecionado = which;
                // Choice 0 clears the filter and reloads at once; other choices only store the
                // index, which applies on the next search submit.
                if (filtroSelecionado == 0) {
                    selectionFilter = null;
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    /**
     * Turns a submitted search into a LIKE filter on the column picked in the filter dialog, then
     * reloads the list from offset 0.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Wraps the text in wildcards so it matches anywhere, e.g. "abc" becomes "%abc%".
            String rangeParam = "%" + query + "%";
            selectionFilterArgs = new String[]{rangeParam};

            switch (filtroSelecionado) {
                default:
                    // Choice 0 and any unlisted index search both title and body, so the argument
                    // array is replaced with two copies of the same pattern to fill both
                    // placeholders.
                    selectionFilter = "(ZZ9_TITULO LIKE ? OR ZZ9_NOTICI LIKE ?)";
                    selectionFilterArgs = new String[]{rangeParam, rangeParam};
                    break;
                case 1:
                    // Cases 1 to 4 each have one placeholder and use the single-entry array built
                    // above.
                    selectionFilter = "ZZ9_NMUSER LIKE ?";
                    break;
                case 2:
                    selectionFilter = "ZZ9_DATA LIKE ?";
                    break;
                case 3:
                    selectionFilter = "ZZ9_TITULO LIKE ?";
                    break;
                case 4:
                    selectionFilter = "ZZ9_NOTICI LIKE ?";
                    break;
            }

            updateListItens(selectionFilter, selectionFilterArgs);
            // Returning false lets the search view run its default submit handling after the
            // reload.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone never filters; the list only changes on submit.
            return false;
        }

    }

    /**
     * Builds the sort dialog from `orderOptions` and `orderOrientationOptions`, checks the buttons
     * for the current order, and on confirm stores the new order and reloads with the current
     * filter.
     */
    public void OrderScreen() {
        final Dialog dialog = new Dialog(NewsActivity.this);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        // set the custom dialog components - text and buttons
        Button bt_ok = (Button) dialog.findViewById(R.id.ok);
        Button bt_cancel = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rgOrderVertical = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgOrderHorizontal = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);
        TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
        // This text view is hidden every time the dialog opens.
        textView2.setVisibility(View.GONE);

        final LinearLayout layoutOrderVertical = new LinearLayout(this);
        layoutOrderVertical.setLayoutParams(params);
        layoutOrderVertical.setOrientation(LinearLayout.VERTICAL);
        for (HashMap.Entry<Integer, String> entry : orderOptions.entrySet()) {
            RadioButton rButton = new RadioButton(this);
            rButton.setText(entry.getValue());
            // The map key becomes the button ID, which is what `check` and the confirm handler
            // compare against.
            rButton.setId(entry.getKey());
            rgOrderVertical.addView(rButton, new RadioGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        }
        final ViewGroup radioGroupVertical = dialog.findViewById(R.id.radiogroupVertical);
        radioGroupVertical.addView(layoutOrderVertical);
        // Preselects from the current sort column; a column other than these two leaves no button
        // checked.
        if (orderField.equals("ZZ9_DATA"))
            rgOrderVertical.check(0);
        else if (orderField.equals("ZZ9_TITULO"))
            rgOrderVertical.check(Integer.parseInt("1"));

        final LinearLayout layoutOrderHorizontal = new LinearLayout(this);
        layoutOrderHorizontal.setLayoutParams(params);
        layoutOrderHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        for (HashMap.Entry<Integer, String> entry : orderOrientationOptions.entrySet()) {
            RadioButton rButton = new RadioButton(this);
            rButton.setText(entry.getValue());
            rButton.setId(entry.getKey());
            rgOrderHorizontal.addView(rButton, new RadioGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        }
        final ViewGroup radioGroupHorizontal = dialog.findViewById(R.id.radiogroupHorizontal);
        radioGroupHorizontal.addView(layoutOrderHorizontal);
        // Any orientation other than "DESC" preselects ascending.
        if (orderOrientation.equals("DESC"))
            rgOrderHorizontal.check(Integer.parseInt("1"));
        else
            rgOrderHorizontal.check(0);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedIdVertical = rgOrderVertical.getCheckedRadioButtonId();
                int selectedIdHorizontal = rgOrderHorizontal.getCheckedRadioButtonId();

                // If nothing is checked the ID is -1 and the stored column stays unchanged; the
                // same holds for the direction below.
                if (selectedIdVertical == 0)
                    orderField = "ZZ9_DATA";
                else if (selectedIdVertical == 1)
                    orderField = "ZZ9_TITULO";

                if (selectedIdHorizontal == 0)
                    orderOrientation = "ASC";
                else if (selectedIdHorizontal == 1)
                    orderOrientation = "DESC";

                // Reloads with the filter that is already active, so sorting keeps the current
                // search.
                updateListItens(selectionFilter, selectionFilterArgs);

                dialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState() {
        return this.scrollState;
    }

    /**
     * Loads the next page off the main thread, reading the query fields as they stand when it
     * runs.
     */
    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {
            String sortOrder = orderField + " " + orderOrientation;

            // The footer message is queued before the query, so the handler shows the footer
            // before the page is appended.
            mHandler.sendEmptyMessage(0);

            ArrayList<News> newsLists = getMoreData(selectionFilter, selectionFilterArgs, sortOrder, true);

            // The page list travels in the message object and is appended on the main thread by
            // `MyHandler`.
            Message msg = mHandler.obtainMessage(1, newsLists);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the main thread: message 0 shows the loading footer, and message 1 appends a page,
     * hides the footer and allows the next load.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lvNews.addFooterView(loadView);
                    break;
                case 1:
                    // Appends to the adapter that is current when the message arrives.
                    adapter.addListItemToAdapter((ArrayList<News>) msg.obj);
                    lvNews.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }
        }
    }
}
