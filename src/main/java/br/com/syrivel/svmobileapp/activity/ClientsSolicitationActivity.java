/*
 * Lists customer records that have a pending solicitation, joining SA1 with
 * svm_client_solicitation, in a paged ListView that loads 20 rows at a time as the user scrolls.
 * Every list load goes through getMoreData, which combines the Show-dialog clause (viewFilter)
 * with the search clause (selectionFilter and its arguments), applies orderField and
 * orderOrientation, and advances the increment offset. updateListItens resets paging and rebuilds
 * the adapter whenever the search, filter, show or order choice changes. ThreadGetMoreData fetches
 * later pages off the UI thread and hands them to MyHandler, which appends them and clears
 * isLoading. Row taps and the context menu open the financial view, the customer view or
 * ClientSolicitationScreen, or delete a solicitation, and filters, paging and list contents
 * survive recreation through the saved-instance Bundle.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.ClientSolicitationScreen;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._model._CustomerModelResume;
import br.com.syrivel.svmobileapp._view._NewCustomerEditActivity;
import br.com.syrivel.svmobileapp._view._NewFinancialViewActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.client.Client;
import br.com.syrivel.svmobileapp.client.ClientListAdapter;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * All list, filter and paging state lives in fields that the UI thread and ThreadGetMoreData
 * share; the footer view and the handler are created in onCreate before the first page is queried.
 */
public class ClientsSolicitationActivity extends AppCompatActivity {

    /**
     * Created with the no-argument constructor on the UI thread in onCreate, so it is bound to the
     * main looper and messages posted from ThreadGetMoreData are handled where the ListView may be
     * touched.
     */
    private Handler mHandler;
    private ListView lvClient;
    /**
     * Replaced by a new instance on every updateListItens call; MyHandler appends later pages to
     * whichever instance is current at that moment.
     */
    private ClientListAdapter adapter;
    NavigationView navigation;
    MenuClass menu = MenuClass.getInstance();

    // VARIAVEIS GLOBAIS
    private Utils utils = Utils.getInstance();
    /**
     * increment is the row offset of the next page and limit is the page size. getMoreData adds
     * limit to increment after each query, so pages are requested at offsets 0, 20, 40 and so on,
     * and updateListItens sets both back to 0 and 20.
     */
    private int increment = 0, limit = 20;

    /**
     * Footer shown while a page loads. It is also added and removed around each setAdapter call so
     * that ListView wraps the adapter in a HeaderViewListAdapter, the type onCreate and
     * onSaveInstanceState cast getAdapter() to.
     */
    private View loadView;
    private TextView emptyText;
    /**
     * Set by the scroll listener before a fetch starts and cleared by MyHandler once the page has
     * been appended, so the listener starts no second fetch while one is pending.
     */
    private boolean isLoading = false;
    // Opções de filtragem
    private AlertDialog.Builder alertDialogFilter;
    /**
     * Index into the rg_filter_client_solicitation items: 1 to 4 make the next search use a single
     * column, and any other value searches CNPJ/CPF, name and trade name together.
     */
    private int filtroSelecionado = 0;

    // Menu mostrar
    private AlertDialog.Builder alertDialogShow;
    /**
     * Index into the rg_show_clients_solicitations items; buildShowDialog turns 0 to 6 into a
     * viewFilter clause.
     */
    private int showSelecionado = 0;

    // Opções de ordenação
    private AlertDialog.Builder alertDialogOrderBy;
    private int orderBySelecionado;
    /**
     * The keys double as RadioButton ids in OrderScreen, so the checked id maps straight back to a
     * column: 0 is A1_CGC, 1 is A1_NOME, 2 is A1_NREDUZ.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<>();
    /**
     * Keys are the radio ids for ascending (0) and descending (1) order.
     */
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();

    /**
     * Joined as "field orientation" into the ORDER BY clause, for example "A1_NOME ASC" by
     * default.
     */
    private String orderField = "A1_NOME", orderOrientation = "ASC";
    /**
     * selectionFilter is the search WHERE fragment with ? placeholders that selectionFilterArgs
     * fills in order; viewFilter is the Show-dialog fragment, written with literal values and no
     * placeholders. An empty string means no filter of that kind.
     */
    private String selectionFilter = "", viewFilter = "";
    private String[] selectionFilterArgs = null;

    /**
     * Last state reported by onScrollStateChanged; it starts as a non-idle value, so onScroll may
     * start a fetch before any state callback has arrived.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clients);

        // Filter and order settings are restored before the first query so that the initial page
        // already reflects them; orderField, the list contents and increment are restored at the
        // end of onCreate instead.
        if (savedInstanceState != null) {
            filtroSelecionado = savedInstanceState.getInt("filtroSelecionado");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
            orderOrientation = savedInstanceState.getString("orderOrientation", orderOrientation);
            selectionFilter = savedInstanceState.getString("selectionFilter", selectionFilter);
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            viewFilter = savedInstanceState.getString("viewFilter", viewFilter);
        }

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        FloatingActionButton mAddClient = (FloatingActionButton) findViewById(R.id.fab_clients);

        // Criação do Hash com os itens do submenu de ordenação
        orderOptions.put(0, "CNPJ/CPF");
        orderOptions.put(1, "Razão social");
        orderOptions.put(2, "Nome fantasia");

        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        // Inflando o view que será adicionado ao listview (footer)
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadView = layoutInflater.inflate(R.layout.footer_view, null);

        String orderBy = orderField + " " + orderOrientation;

        mHandler = new MyHandler();

        lvClient = findViewById(R.id.listview_client);
        emptyText = findViewById(R.id.emptyText);

        // The first page (offset 0, up to 20 rows) is queried synchronously on the UI thread here.
        // The getView override shades odd positions with the zebra colour and even positions
        // white, so rows alternate 0 white, 1 zebra, 2 white.
        adapter = new ClientListAdapter(getApplicationContext(), getMoreData(selectionFilter, selectionFilterArgs, orderBy, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor((position % 2 == 1) ? ResourcesCompat.getColor(ClientsSolicitationActivity.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };

        // Adding a footer before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter; removing it right away hides the footer but keeps the wrapper, so
        // MyHandler can add the footer again during a load and the HeaderViewListAdapter casts
        // hold.
        lvClient.addFooterView(loadView);
        lvClient.setAdapter(adapter);
        lvClient.removeFooterView(loadView);
        lvClient.setEmptyView(emptyText);

        // Registra o listview(lvClient) para receber o menu de contexto
        registerForContextMenu(lvClient);

        lvClient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row view's tag is read back as the Client shown in that row; its status
                // decides which screen opens.
                Client client = (Client) view.getTag();
                boolean inactive = client.isInactive();

                // Status "S" opens the financial view for the customer; any other status opens
                // ClientSolicitationScreen in update mode for that solicitation, passing along the
                // current search filter.
                if (client.getStatus().equals("S")) {
                    // getCod() is split at fixed widths, characters 0 to 7 as the code and 8 to 11
                    // as the store, so it must be at least 12 characters long or substring throws
                    // StringIndexOutOfBoundsException.
                    _CustomerModelResume customerModelResume = new _CustomerModelResume
                            .Builder()
                            .code(client.getCod().substring(0, 8))
                            .store(client.getCod().substring(8, 12))
                            .build();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("customerResume", customerModelResume);

                    Intent intent = new Intent(ClientsSolicitationActivity.this, _NewFinancialViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // The instance from getInstance is configured field by field with this
                    // activity as context, the client and solicitation ids, the "SCA" origin and
                    // the observation, and only then shown.
                    ClientSolicitationScreen memoScreen = ClientSolicitationScreen.getInstance();
                    memoScreen.setContext(ClientsSolicitationActivity.this);
                    memoScreen.setUpdate(true);
                    memoScreen.setInactive(inactive);
                    memoScreen.setId(client.getId());
                    memoScreen.setIdSolicitation(client.getIdSolicitation());
                    memoScreen.setLocalUpd("SCA");
                    memoScreen.setSelectionFilter(selectionFilter);
                    memoScreen.setSelecionFilterArgs(selectionFilterArgs);
                    memoScreen.setObs(client.getObs());
                    memoScreen.ShowMemoScreenForClient();
                }
            }
        });

        lvClient.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                int scrollState = getScrollState();

                // A page is requested only when the last row is visible, the list already holds at
                // least limit rows (a first page shorter than that has nothing more to fetch), no
                // load is pending and the list is not idle. For example, with 20 rows loaded,
                // reaching row 19 during a fling starts a fetch at offset 20.
                if ((view.getLastVisiblePosition() == totalItemCount - 1)
                        && (lvClient.getCount() >= limit)
                        && (isLoading == false)
                        && (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    // isLoading is set on the UI thread before the thread starts, so further
                    // onScroll calls in the same fling fail the check above.
                    isLoading = true;
                    ThreadGetMoreData thread = new ThreadGetMoreData();
                    thread.start();
                }
            }

        });

        // Filtro por menu
        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();

        // Filtro por menu
        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        // set up the listener
        mAddClient.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("requestNumber", "");
                bundle.putLong("salesId", -1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Inicia o menu lateral
        menu.initMenu(this, getApplicationContext());

        // Verifica se foi recebido um bundle
        if (savedInstanceState != null) {
            // Recupera a lista exibida no listview
            lvClient.addFooterView(loadView);
            ((ClientListAdapter) ((HeaderViewListAdapter) lvClient.getAdapter()).getWrappedAdapter()).setmClientList(
                    (ArrayList<Client>) savedInstanceState.getSerializable("adapter"));
            // Restoring orderField and increment after the initial query matters: that query has
            // already advanced increment to 20, and the saved value puts paging back where the
            // restored list ends, so the next scroll continues from the right offset rather than
            // repeating or skipping rows.
            lvClient.removeFooterView(loadView);
            // Recupera o campo de ordenação
            orderField = savedInstanceState.getString("orderField");
            // Recupera o deslocamento da próxima página
            increment = savedInstanceState.getInt("increment", increment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the choices, order, search clause, view clause and paging offset that onCreate
        // reads back; the list itself is taken from the adapter wrapped by the
        // HeaderViewListAdapter and stored as a Serializable.
        savedInstanceState.putInt("filtroSelecionado", filtroSelecionado);
        savedInstanceState.putInt("showSelecionado", showSelecionado);

        savedInstanceState.putString("orderField", orderField);
        savedInstanceState.putString("orderOrientation", orderOrientation);
        savedInstanceState.putString("selectionFilter", selectionFilter);
        savedInstanceState.putStringArray("selectionFilterArgs", selectionFilterArgs);
        savedInstanceState.putString("viewFilter", viewFilter);
        savedInstanceState.putInt("increment", increment);
        // Save list state
        savedInstanceState.putParcelable("lvClient", lvClient.onSaveInstanceState());
        // Save ListView Adapter
        savedInstanceState.putSerializable("adapter", ((ClientListAdapter) ((HeaderViewListAdapter) lvClient.getAdapter()).getWrappedAdapter()).getmClientList());
    }

    /**
     * Inflater o menu de contexto
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu was registered on a ListView, so menuInfo is an AdapterContextMenuInfo whose
        // targetView is the long-pressed row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        Client client;

        client = (Client) info.targetView.getTag();

        // Every item gets the client's id as its item id, so onContextItemSelected tells the
        // actions apart by their titles rather than by id.
        int id = client.getId();

        menu.setHeaderTitle(getNameCli(info));
        menu.add(0, id, 0, "Visualizar cliente");

        // Editing and deleting are offered only for status "N"; every row offers viewing.
        if (client.getStatus().equals("N")) {
            menu.add(0, id, 0, "Alterar solicitação");
            menu.add(0, id, 0, "Excluir solicitação");
        }
    }

    /**
     * Método de callback para o menu de contexto
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The action is chosen by the item title set in onCreateContextMenu; an unmatched item
        // returns false so the call is left to other handlers.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        Client client = (Client) info.targetView.getTag();

        if (item.getTitle() == "Visualizar cliente") {

            Bundle bundle = new Bundle();
            // The same fixed-width split of getCod as in the row click: the first 8 characters are
            // the code and the next 4 the store.
            bundle.putString("customerCode", client.getCod().substring(0, 8));
            bundle.putString("customerStore", client.getCod().substring(8, 12));

            Intent intent = new Intent(ClientsSolicitationActivity.this, _NewCustomerEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (item.getTitle() == "Alterar solicitação") {
            ClientSolicitationScreen memoScreen = ClientSolicitationScreen.getInstance();
            memoScreen.setContext(ClientsSolicitationActivity.this);
            memoScreen.setUpdate(true);
            memoScreen.setInactive(client.isInactive());
            memoScreen.setId(client.getId());
            memoScreen.setIdSolicitation(client.getIdSolicitation());
            memoScreen.setLocalUpd("SCA");
            memoScreen.setSelectionFilter(selectionFilter);
            memoScreen.setSelecionFilterArgs(selectionFilterArgs);
            memoScreen.setObs(client.getObs());
            memoScreen.ShowMemoScreenForClient();
        } else if (item.getTitle() == "Excluir solicitação") {
            AlertDialog.Builder alerta = new AlertDialog.Builder(this);
            alerta.setTitle("Atenção");
            alerta.setIcon(R.drawable.ic_warning_light);
            alerta.setMessage("Deseja realmente excluir esta solicitação ? ");
            alerta.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // Deletes the solicitation row by its id, blanks A1_ZMSBLQR and A1_ZSOLBLQ on
                    // the SA1 record with the client's id, closes the database, then reloads from
                    // the first page with the current search, so the deleted entry drops out of
                    // the join.
                    DBController crud = new DBController(getBaseContext());

                    crud.execSql("DELETE FROM svm_client_solicitation WHERE id = "+client.getIdSolicitation());
                    crud.updateData("SA1", client.getId(), new String[][]{
                            {"A1_ZMSBLQR",""},
                            {"A1_ZSOLBLQ",""}});
                    utils.closeDB(crud);
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            });

            alerta.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alerta.create().show();
        } else {
            return false;
        }

        return true;
    }

    // Método de consulta do Nome do cliente
    public String getNameCli(AdapterView.AdapterContextMenuInfo info) {
        // Reads the customer name from the long-pressed row's tv_name view; onCreateContextMenu
        // uses it as the menu header.
        TextView NameCli;

        NameCli = info.targetView.findViewById(R.id.tv_name);

        return NameCli.getText().toString();
    }

    // Método de consulta do Código do cliente
    public int getIdCli(AdapterView.AdapterContextMenuInfo info) {
        // Parses the row's tv_cod text as an int; text that is not a plain integer throws
        // NumberFormatException.
        TextView IdCli;

        IdCli = info.targetView.findViewById(R.id.tv_cod);

        return Integer.parseInt(IdCli.getText().toString());
    }

    public void doEatIn(MenuItem item) {
        Toast.makeText(this, "Your table will be ready soon", Toast.LENGTH_SHORT).show();
    }

    public void doTakeOut(MenuItem item) {
        Toast.makeText(this, "Please pick up at the take-out window", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The SearchView is built in code and set as the action view of the "Buscar" item. Opening
        // it hides the up/home button, and the collapsing branch of the close button shows it
        // again.
        SearchView searchView = new SearchView(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchFiltro());
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        final MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(searchView);

        // The androidx.appcompat ids reach into the SearchView's own text field and buttons so
        // that their colours and icons can be replaced.
        final EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        final ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pref_search_intelligent on and text in the field, the close button only
                // clears the text and keeps the field open with the keyboard shown, and the active
                // search clause stays until the next submit. Otherwise it collapses the search,
                // drops the search clause and reloads the list.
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
                    selectionFilter = "";
                    selectionFilterArgs = null;
                    // Atualiza a lista de itens
                    updateListItens(selectionFilter, selectionFilterArgs);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        final ImageView searchButton = searchView.findViewById(androidx.appcompat.R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);

        // The Filter, Show and Ordenação items open their dialogs. Returning false leaves the
        // click unconsumed, so the normal options-item dispatch still runs afterwards.
        final MenuItem mfilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Filter");
        mfilter.setIcon(R.drawable.ic_filter_white);
        mfilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mfilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                alertDialogFilter.show();
                return false;
            }
        });

        final MenuItem mshow = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Show");
        mshow.setIcon(R.drawable.ic_view_dark);
        mshow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mshow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                alertDialogShow.show();
                return false;
            }
        });

        final MenuItem orderBy = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Ordenação");
        orderBy.setIcon(R.drawable.ic_order_dark);
        orderBy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        orderBy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                OrderScreen();
                return false;
            }
        });

        final MenuItem clearFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar Filtro");
        clearFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        clearFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Resets the order to A1_NOME ASC, removes the search and view clauses and
                // reloads. filtroSelecionado and showSelecionado keep their values, so the dialogs
                // still mark the earlier choice.
                orderField = "A1_NOME";
                orderOrientation = "ASC";
                selectionFilter = "";
                selectionFilterArgs = null;
                viewFilter = "";
                // Atualiza a lista de itens
                updateListItens(selectionFilter, selectionFilterArgs);
                return false;
            }
        });

        return true;
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener {

        /**
         * Typing changes nothing; the search runs only when the query is submitted.
         */
        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            // The query is wrapped in % for a substring LIKE match, so "ana" becomes "%ana%" and
            // matches any value that contains it.
            String x = "%" + query + "%";

            selectionFilterArgs = new String[]{x};

            // The single-column cases need one argument. The default searches three columns and so
            // repeats the pattern once per ?, which makes the argument array three long. Index 0
            // and any index outside 1 to 4 fall to the default.
            switch (filtroSelecionado) {
                // Filtro por código
                case 1:
                    selectionFilter = "A1_COD LIKE ?";
                    break;
                // Filtro por razão social
                case 2:
                    selectionFilter = "A1_NOME LIKE ?";
                    break;
                // Filtro por nome fantasia
                case 3:
                    selectionFilter = "A1_NREDUZ LIKE ?";
                    break;
                // Filtro por CNPJ/CPF
                case 4:
                    selectionFilter = "A1_CGC LIKE ?";
                    break;
                // Padrão
                default:
                    selectionFilter = " ( A1_CGC LIKE ? OR A1_NOME LIKE ? OR A1_NREDUZ LIKE ?) ";
                    selectionFilterArgs = new String[]{x, x, x};
                    break;
            }

            // Atualiza a lista de itens
            updateListItens(selectionFilter, selectionFilterArgs);

            return false;
        }
    }

    /**
     * Runs one page query and returns its rows as Client objects. When the flag is true, the limit
     * string is built as "increment,limit", for example "0,20"; when false, no limit is passed.
     * The boolean parameter shadows the page-size field, hence this.limit. It is called from both
     * the UI thread and ThreadGetMoreData.
     */
    private ArrayList<Client> getMoreData(String selection, String[] selectionArgs, String orderByClause, boolean limit) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = mFormat.format(mCalendar.getTime()).toString();

        // Junta o filtro de visualização e a busca sem alterar o filtro guardado
        String where = viewFilter;

        // The view clause and the search clause are joined with AND only when both are non-empty.
        // For example, "SCS.upload = 'N'" and "A1_NOME LIKE ?" give "SCS.upload = 'N' AND A1_NOME
        // LIKE ?". If either is empty, the other is used on its own.
        if (!(viewFilter.trim().equals("")) && !(selection.trim().equals("")) && !( viewFilter.contains("AND") ))
        {
            where = viewFilter + " AND ";
        }

        ArrayList<Client> items = new ArrayList<Client>();

        DBController crud = new DBController(getBaseContext());

        // Only clients with a solicitation row of the same code and store are returned, one list
        // row per matching solicitation.
        String INNER_JOIN = "SA1 INNER JOIN svm_client_solicitation SCS ON (SCS.codigo = SA1.A1_COD AND SCS.loja = SA1.A1_LOJA)";

        // SCS.id is aliased idSolicitation so that it does not collide with SA1.id, which is read
        // back as "id".
        Cursor cursor = crud.selectListDataOrder(INNER_JOIN, new String[] { "SA1.id", "SA1.A1_COD", "SA1.A1_LOJA", "SA1.A1_CGC", "SA1.A1_NOME", "SA1.A1_NREDUZ",
                        "SA1.A1_MSBLQL", "SA1.A1_ZMSBLQR", "SCS.data", "SCS.hora", "SCS.observacao", "SCS.upload", "SCS.id AS idSolicitation" },
                where + selection, selectionArgs, orderByClause, (limit) ? String.valueOf(increment) + "," + String.valueOf(this.limit) : null);


        // The offset moves forward by a full page before any rows are read, even when the query
        // returned fewer than limit rows.
        increment += this.limit;

        while (cursor.moveToNext()) {

            String statusPed = "N";

            if(cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")) != null) {
                if (!cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")).trim().equals("1") &&
                        !cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")).trim().equals("2") &&
                        !cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")).trim().equals("3") &&
                        !cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")).trim().equals("4")) {
                    statusPed = "S";
                }
            }

            // Date and time are packed into one "data hora" string. The A1_MSBLQL flag becomes
            // true only when its trimmed value is "1", and idSolicitation is the key the delete
            // action and ClientSolicitationScreen use.
            items.add(new Client(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("A1_CGC")),
                    cursor.getString(cursor.getColumnIndex("A1_NREDUZ")),
                    cursor.getString(cursor.getColumnIndex("A1_NOME")),
                    cursor.getString(cursor.getColumnIndex("data")) + " " + cursor.getString(cursor.getColumnIndex("hora")),
                    cursor.getString(cursor.getColumnIndex("observacao")), -1, -1,
                    (cursor.getString(cursor.getColumnIndex("A1_MSBLQL")).trim().equals("1")) ? true : false, true,
                    cursor.getString(cursor.getColumnIndex("A1_ZMSBLQR")),
                    cursor.getString(cursor.getColumnIndex("upload")),
                    cursor.getInt(cursor.getColumnIndex("idSolicitation"))
            ));

        }

        // The cursor and the database are closed before the list is returned, on the same thread
        // that ran the query.
        utils.closeCursor(cursor);
        utils.closeDB(crud);

        return items;
    }

    /**
     * Restarts paging at offset 0 and rebuilds the adapter with the first page of the given
     * search. viewFilter and the order are read from the fields, so callers set those before
     * calling.
     */
    public void updateListItens(String selection, String[] selectionArgs) {
        increment = 0;
        limit = 20;

        // Concatena o campo e a orientação para a ordenação
        String orderBy = orderField + " " + orderOrientation;

        lvClient.addFooterView(loadView);
        // Limpa a lista atual
        lvClient.setAdapter(null);
        lvClient.removeFooterView(loadView);
        lvClient.setEmptyView(emptyText);
        // Atualiza a lista de itens no adapter.
        adapter = new ClientListAdapter(getApplicationContext(), getMoreData(selection, selectionArgs, orderBy, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor((position % 2 == 1) ? ResourcesCompat.getColor(ClientsSolicitationActivity.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };
        adapter.notifyDataSetChanged();
        // Adiciona o footer(loadView).
        lvClient.addFooterView(loadView);
        // Seta o adapter.
        lvClient.setAdapter(adapter);
        // Remove o loadView para atualizar a lista.
        lvClient.removeFooterView(loadView);
        // The new adapter goes through the same footer add, setAdapter and remove sequence as in
        // onCreate, so getAdapter() is again a HeaderViewListAdapter and the footer can be
        // re-added during the next page load.
        lvClient.setEmptyView(emptyText);
    }

    /**
     * The builder is created once in onCreate, and each show() builds a fresh dialog from it. That
     * is why the click handler re-sets the builder's checked item, so the next dialog marks the
     * current choice.
     */
    private void buildFilterDialog() {
        final String[] DIALOG_ITEMS = getResources().getStringArray(R.array.rg_filter_client_solicitation);

        alertDialogFilter.setTitle("Filtrar por");

        // Choosing 0 clears the search and reloads at once; any other choice only sets which
        // column the next submitted search uses, and the list stays as it is until then.
        alertDialogFilter.setSingleChoiceItems(DIALOG_ITEMS, filtroSelecionado, new DialogInterface.OnClickListener() {

            // Método chamado quando um item é clicado (seleção)
            public void onClick(DialogInterface dialog, int item) {
                // Altera a lista com o novo item atualizado
                alertDialogFilter.setSingleChoiceItems(DIALOG_ITEMS, item, this);
                // Fecha o diálogo
                dialog.dismiss();
                // Guarda o item selecionado em uma variável
                filtroSelecionado = item;

                // Verifica se a opção é todos
                if (filtroSelecionado == 0) {
                    // Atualiza a lista de itens
                    selectionFilter = "";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }

        });
    }

    /**
     * Show choices map to viewFilter: 0 is no filter, 1 is upload 'N', 2 is upload 'S', and 3 to 6
     * are the A1_ZMSBLQR pairs '1'/'2', '3'/'4', '5'/'6' and '7'/'8'. Each choice reloads from the
     * first page and keeps the current search.
     */
    private void buildShowDialog() {
        final String[] DIALOG_ITEMS = getResources().getStringArray(R.array.rg_show_clients_solicitations);

        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = mFormat.format(mCalendar.getTime()).toString();

        alertDialogShow.setTitle("Mostrar");

        alertDialogShow.setSingleChoiceItems(DIALOG_ITEMS, showSelecionado, new DialogInterface.OnClickListener() {

            // Método chamado quando um item é clicado (seleção)
            public void onClick(DialogInterface dialog, int item) {
                // Altera a lista com o novo item atualizado
                alertDialogShow.setSingleChoiceItems(DIALOG_ITEMS, item, this);
                // Fecha o diálogo
                dialog.dismiss();
                // Guarda o item selecionado em uma variável
                showSelecionado = item;

                // Verifica se a opção é todos
                if (showSelecionado == 0) {

                    viewFilter = "";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 1) {

                    // With a name search active, the WHERE clause becomes "SCS.upload = 'N' AND
                    // A1_NOME LIKE ?", with the search pattern as its only argument.
                    viewFilter = "SCS.upload = 'N'";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 2) {

                    viewFilter = "SCS.upload = 'S'";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 3) {

                    viewFilter = " (SA1.A1_ZMSBLQR = '1' OR SA1.A1_ZMSBLQR = '2') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 4) {

                    viewFilter = " (SA1.A1_ZMSBLQR = '3' OR SA1.A1_ZMSBLQR = '4') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 5) {

                    viewFilter = " (SA1.A1_ZMSBLQR = '5' OR SA1.A1_ZMSBLQR = '6') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }

                if (showSelecionado == 6) {

                    viewFilter = " (SA1.A1_ZMSBLQR = '7' OR SA1.A1_ZMSBLQR = '8') ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }

        });
    }

    /**
     * Builds the ordering dialog, adds one radio button for each map entry with the entry key as
     * its id, checks the buttons that match the current orderField and orderOrientation, and
     * applies the choice on OK.
     */
    public void OrderScreen() {

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        final Button okButton = (Button) dialog.findViewById(R.id.ok);
        final Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rgVertical = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgHorizontal = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);
        final TextView dialog_title = (TextView) dialog.findViewById(R.id.textView2);

        dialog_title.setVisibility(View.GONE);

        // Criação do layout de forma programática, para adicionar os componentes de forma dinâmica
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout layoutInAddOptionsVertical = new LinearLayout(this);
        layoutInAddOptionsVertical.setLayoutParams(lparams);
        layoutInAddOptionsVertical.setOrientation(LinearLayout.VERTICAL);

        for (Map.Entry<Integer, String> entry : orderOptions.entrySet()) {
            RadioButton radioOption = new RadioButton(this);
            // Inclusão de item programaticamente
            radioOption.setText(entry.getValue());
            radioOption.setId(entry.getKey());
            // Adiciona o radiobutton ao layout
            rgVertical.addView(radioOption, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup insertPointVertical = (ViewGroup) dialog.findViewById(R.id.radiogroupVertical);
        insertPointVertical.addView(layoutInAddOptionsVertical);

        // orderField checks the radio button whose id matches it; a value outside these three
        // leaves no field option checked.
        if (orderField.equals("A1_CGC")) {
            rgVertical.check(Integer.parseInt("0"));
        } else if (orderField.equals("A1_NOME")) {
            rgVertical.check(Integer.parseInt("1"));
        } else if (orderField.equals("A1_NREDUZ")) {
            rgVertical.check(Integer.parseInt("2"));
        }

        LinearLayout layoutInAddOptionsHorizontal = new LinearLayout(this);
        layoutInAddOptionsHorizontal.setLayoutParams(lparams);
        layoutInAddOptionsHorizontal.setOrientation(LinearLayout.HORIZONTAL);

        for (Map.Entry<Integer, String> entry : orderOrientationOptions.entrySet()) {
            RadioButton radioOption = new RadioButton(this);
            // Inclusão de item programaticamente
            radioOption.setText(entry.getValue());
            radioOption.setId(entry.getKey());
            // Adiciona o radiobutton ao layout
            rgHorizontal.addView(radioOption, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup insertPointHorizontal = (ViewGroup) dialog.findViewById(R.id.radiogroupHorizontal);
        insertPointHorizontal.addView(layoutInAddOptionsHorizontal);

        // Any orientation other than "DESC" checks Crescente (id 0).
        if (orderOrientation.equals("DESC")) {
            rgHorizontal.check(Integer.parseInt("1"));
        } else {
            rgHorizontal.check(Integer.parseInt("0"));
        }

        // if ok button is clicked, apply the ordering and close the custom dialog
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedRadioButtonId returns -1 when nothing is checked; that matches no
                // branch and leaves the setting unchanged.
                int selectedVertical = rgVertical.getCheckedRadioButtonId();
                int selectedHorizontal = rgHorizontal.getCheckedRadioButtonId();

                if (selectedVertical == 0) {
                    orderField = "A1_CGC";
                } else if (selectedVertical == 1) {
                    orderField = "A1_NOME";
                } else if (selectedVertical == 2) {
                    orderField = "A1_NREDUZ";
                }

                if (selectedHorizontal == 0) {
                    orderOrientation = "ASC";
                } else if (selectedHorizontal == 1) {
                    orderOrientation = "DESC";
                }

                // Atualiza a lista de itens
                updateListItens(selectionFilter, selectionFilterArgs);

                // Closing the dialog box
                dialog.dismiss();
            }
        });

        // if cancel button is clicked, close the custom dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog box
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Thread que será usada para buscar mais dados no banco
    public class ThreadGetMoreData extends Thread {

        public ThreadGetMoreData() {

        }

        /**
         * Runs off the UI thread. Message 0 first shows the footer, getMoreData then queries the
         * next page with the current filters and order, and message 1 carries the list back. Both
         * messages go to the same handler, so the footer is added before the rows arrive.
         */
        @Override
        public void run() {

            // Concatena o campo e a orientação para a ordenação
            String orderBy = orderField + " " + orderOrientation;

            // Envia uma mensagem para Handler, para adicionar o footer(loadView).
            mHandler.sendEmptyMessage(0);
            // Busca mais itens e guarda em um array
            ArrayList<Client> list = getMoreData(selectionFilter, selectionFilterArgs, orderBy, true);

            // Seta a mensagem a ser enviada, guardando a lista em obj
            Message msg = mHandler.obtainMessage(1, list);
            // Envia a mensagem para ser tratada no Handler
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the UI thread. what 0 adds the loading footer; what 1 appends the page, removes the
     * footer and clears isLoading so scrolling can request the next page. Other codes are ignored.
     */
    public class MyHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adiciona o footer(loadView)
                case 0:
                    lvClient.addFooterView(loadView);
                    break;
                // Adiciona a lista de itens no adapter
                case 1:
                    // Adiciona no adapter a lista de itens que estava em um pacote na msg (obj)
                    adapter.addListItemToAdapter((ArrayList<Client>) msg.obj);
                    // Remove o loadView para atualizar a lista
                    lvClient.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }
        }
    }

    /**
     * Called from onScrollStateChanged; onScroll reads the value back through getScrollState to
     * skip loading while the list is idle.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;

    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * The current search clause and its arguments; the arguments are null whenever no search is
     * active.
     */
    public String getSelectionFilter() {
        return selectionFilter;
    }

    public String[] getSelectionFilterArgs() {
        return selectionFilterArgs;
    }
}
