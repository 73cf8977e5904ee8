/*
 * Lets the user pick a client group from the local ZA1 table and hands its code and description
 * back to the calling activity as the result. Rows are loaded in pages of 20, ordered by name.
 * Scrolling to the last row starts a worker thread that fetches the next page with the current
 * filter. That thread posts the rows through a Handler, which shows a footer while loading and
 * appends them on the main thread. Submitting a search or choosing clear filters resets paging and
 * rebuilds the adapter, and the scroll listener, worker thread and handler all share the paging
 * and filter fields.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.clientGroup.ClientGroup;
import br.com.syrivel.svmobileapp.clientGroup.ClientGroupListAdapter;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.ArrayList;

public class NewProspectClientGroupActivity extends AppCompatActivity {

    // Utils
    private Utils utils = Utils.getInstance();

    // View
    private ListView lvSales;
    /**
     * Footer view that signals a page is being fetched; the handler adds it on message 0 and
     * removes it on message 1.
     */
    private View loadView;

    // Variáveis com atribuição
    private ClientGroupListAdapter adapter;

    // Paginação (scroll)
    private int increment = 0;
    /**
     * increment is the row offset of the next page and limit is the page size; getMoreData adds
     * limit to increment on every call, so after the first load increment is 20 and the next fetch
     * asks for "20,20".
     */
    private int limit = 20;
    /**
     * Keeps a second fetch thread from starting while one runs; set true in onScroll and cleared
     * only by the handler once the page is appended.
     */
    private boolean isLoading = false;
    /**
     * Filter of the last updateListItens call, reused by scroll fetches so later pages continue
     * the same query; null means no filter.
     */
    private String currentWhere = null;
    private String[] currentFiltros = null;
    private Handler mHandler;
    /**
     * Starts as touch scroll rather than idle, so an onScroll callback that arrives before any
     * state change can already pass the not-idle check.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the activity_payment_sales layout, whose list view id is listview_sales.
        setContentView(R.layout.activity_payment_sales);

        // Mantem a tela sempre ligada
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Trava a rotação da tela
        if(!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // View que será colocada no footer para dar indicação de que está carregando mais itens
        loadView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view, null);
        // Created on the main thread, so the handler runs on the main looper and may change the
        // list with results from the worker thread.
        mHandler = new MyHandler();

        lvSales = findViewById(R.id.listview_sales);

        // Atribui ao adapter a lista de itens, com as linhas da lista zebradas
        adapter = new ClientGroupListAdapter(getApplicationContext(), getMoreData(null, null, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                //Change BG color
                if(position % 2 == 1) {
                    view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                }else {
                    view.setBackgroundColor(Color.WHITE);
                }

                return view;
            }
        };
        lvSales.setAdapter(adapter);
        registerForContextMenu(lvSales);
        lvSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClientGroup item = (ClientGroup) parent.getAdapter().getItem(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("groupCode", item.getCode());
                returnIntent.putExtra("groupDescription", item.getDescription());
                // The caller receives RESULT_OK with the extras groupCode and groupDescription,
                // then this activity closes.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // Ativa o botão voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvSales.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int scrollState = getScrollState();
                // A fetch starts only when the last row is visible, the list holds at least limit
                // rows, no load is running and the list is not idle; for example, with 20 rows and
                // row 19 visible it fetches rows 20 to 39. A first page shorter than 20 rows never
                // triggers a fetch.
                if (view.getLastVisiblePosition() == (totalItemCount - 1) && (lvSales.getCount() >= limit) && !isLoading && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLoading = true;
                    Thread thread = new ThreadGetMoreData();
                    thread.start();
                }
            }
        });
    }

    /**
     * Reads the row view's tag as an int; a tag that is not numeric makes Integer.parseInt throw.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        return Integer.parseInt(info.targetView.getTag().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes without calling setResult, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        //////// Action Bar ////////

        // Place an action bar item for searching.
        SearchView searchView = new SearchView(this);

        //Hint para busca
        searchView.setQueryHint(getString(R.string.search_hint));
        // Lets the search field stretch across the whole action bar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchFiltro());
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Desativa o botão voltar
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        // Formatar campo digitavel
        final EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        // Seleciona todo o texto ao receber o foco
        if(Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }

        // Exibe o botão de busca no teclado
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Both menu items use id 0, so each one handles its click through its own listener rather
        // than by id.
        final MenuItem mSearch = menu.add(0, 0, 0, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Define a SearchView como action view do item
        mSearch.setActionView(searchView);

        ImageView closeButtonSearch = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButtonSearch.setImageResource(R.drawable.ic_cancel_w10);
        closeButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pref_search_intelligent on and text present, the close button only clears
                // the text and reopens the keyboard, leaving the list filtered. Otherwise it
                // collapses the search and reloads the list with an empty where clause.
                if(Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                }else {
                    searchEditText.setText("");
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    mSearch.collapseActionView();

                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    updateListItens("", null);

                    // Ativa novamente o botão voltar
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView searcIcon = searchView.findViewById(androidx.appcompat.R.id.search_button);
        searcIcon.setImageResource(R.drawable.ic_search_white);

        // Ação do botão que remove os filtros aplicados na busca
        MenuItem clearFilters = menu.add(0, 0, 0, "Limpar filtros");
        clearFilters.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        clearFilters.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                updateListItens(null, null);
                // Returning false lets normal menu dispatch continue to onOptionsItemSelected,
                // which ignores any id but home.
                return false;
            }
        });

        return true;
    }

    public void updateListItens(String where, String[] filtros) {

        // Resets offset and page size so the new query starts at row 0; getMoreData then moves
        // increment to 20.
        increment = 0;
        limit = 20;
        currentWhere = where;
        currentFiltros = filtros;

        // Detaches the old adapter before a new one is built with a freshly queried first page.
        lvSales.setAdapter(null);

        // Atribui ao adapter a lista de itens, com as linhas da lista zebradas
        adapter = new ClientGroupListAdapter(getApplicationContext(), getMoreData(where, filtros, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                //Change BG color
                if(position % 2 == 1) {
                    view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                }else {
                    view.setBackgroundColor(Color.WHITE);
                }

                return view;
            }
        };
        adapter.notifyDataSetChanged();
        lvSales.setAdapter(adapter);
    }

    /**
     * Reads one page of ZA1 rows with its own DBController and closes the cursor and database
     * before returning. When isPag is true the limit string is "offset,count"; for example
     * increment 40 and limit 20 give "40,20", rows 41 to 60. The main thread calls it for first
     * pages and the worker thread for later pages.
     */
    private ArrayList<ClientGroup> getMoreData(String where, String[] filtros, boolean isPag) {
        ArrayList<ClientGroup> listClientGroup = new ArrayList<>();
        DBController crud = new DBController(getBaseContext());
        String table = "ZA1";
        String[] fields = new String[]{"id", "ZA1_CODIGO", "ZA1_NOME", "ZA1_TAXABO"};
        String orderBy = "ZA1_NOME ASC";

        String strLimit = null;
        if(isPag) {
            strLimit = String.valueOf(increment) + "," + String.valueOf(limit);
        }

        Cursor cursor = crud.selectListDataOrder(table, fields, where, filtros, orderBy, strLimit);

        // Advances even when the page came back short or empty, and also when isPag is false.
        increment += limit;

        while(cursor.moveToNext()) {
            int crudId = cursor.getInt(cursor.getColumnIndex("id"));
            String codigo = cursor.getString(cursor.getColumnIndex("ZA1_CODIGO"));
            String nome = cursor.getString(cursor.getColumnIndex("ZA1_NOME"));
            double taxaBo = cursor.getDouble(cursor.getColumnIndex("ZA1_TAXABO"));

            listClientGroup.add(new ClientGroup(crudId, codigo, nome, taxaBo));
        }

        utils.closeCursor(cursor);
        utils.closeDB(crud);

        return listClientGroup;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
    public int getScrollState() {
        return scrollState;
    }

    /**
     * Message 0 adds the footer. Message 1 appends the page in msg.obj, removes the footer and
     * clears isLoading, so even an empty page re-enables scrolling fetches.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lvSales.addFooterView(loadView);
                    break;
                case 1:
                    adapter.addListItemToAdapter((ArrayList<ClientGroup>) msg.obj);
                    lvSales.removeFooterView(loadView);
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
    }
    // Carrega a próxima página da lista em segundo plano
    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {
            // The footer is added through the handler because this worker thread cannot touch
            // views.
            mHandler.sendEmptyMessage(0);
            // Reads currentWhere and currentFiltros when the thread runs, so a filter change made
            // before this point applies to the fetched page.
            ArrayList<ClientGroup> listClientGroup = getMoreData(currentWhere, currentFiltros, true);
            Message msg = mHandler.obtainMessage(1, listClientGroup);
            mHandler.sendMessage(msg);
        }
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {

            String[] values = new String[2];
            // Wrapping the query in % matches it anywhere in the code or name; for example "ab"
            // becomes "%ab%" for both placeholders. The text is passed as bind arguments, not
            // joined into the SQL.
            String filter = "%" + query + "%";

            values[0] = filter;
            values[1] = filter;

            updateListItens("(" + "ZA1_CODIGO" + " LIKE ?  OR " + "ZA1_NOME" + " LIKE ?)", values);

            // Returning false lets SearchView run its default submit action as well.
            return false;

        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Typing alone does not filter; only a submitted query reloads the list.
            return false;
        }
    }
}
