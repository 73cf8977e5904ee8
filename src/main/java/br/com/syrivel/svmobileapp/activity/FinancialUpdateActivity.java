/*
 * Lists, page by page, the ZE1 update records for one financial title and lets the user open one,
 * search, filter and reorder them, or start a sales order for the title's client. The title is
 * picked by the prefix, number, installment and type passed in the intent. getMoreData is the
 * single query path: onCreate, updateListItens and ThreadGetMoreData all call it, and each call
 * advances the shared increment offset by limit. Scrolling to the end starts ThreadGetMoreData,
 * which runs the query off the main thread and posts the rows to MyHandler; the handler appends
 * them and clears isLoading. Filter, search column and ordering live in fields that
 * updateListItens reads to rebuild the adapter from offset zero, and onSaveInstanceState keeps
 * them, with the loaded rows, across recreation.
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
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.updates.Update;
import br.com.syrivel.svmobileapp.updates.UpdateListAdapter;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.validation.ClientValidation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FinancialUpdateActivity extends AppCompatActivity {

    /**
     * Key of the financial title whose updates are listed, read from the intent extras in
     * onCreate; the first four become the leading query arguments in getMoreData.
     */
    private String ZEO_PREFIX = "", ZEO_NUM = "", ZEO_PARCEL = "", ZEO_TIPO = "", ZEO_VENC = "", ZEO_VALOR = "";
    /**
     * Client code and store from the intent; they select the SA1 row used for the title and are
     * passed on to the detail screen.
     */
    private String CLIENTE = "", LOJA = "";
    private ListView lvItem;
    private TextView emptyText;
    private View loadView;
    private UpdateListAdapter adapter;
    private AlertDialog.Builder alertDialogFilter;
    /**
     * Which column a submitted search matches: 1 searches ZE1_NMUSER, 2 searches ZE1_NUM, any
     * other value searches both. Set from the filter dialog and kept across recreation.
     */
    private int filtroSelecionado;
    NavigationView navigation;
    private int clientId = 0;
    /**
     * Filled from the client cursor only when the floating button is pressed, then read by the
     * validation checks and by abrePedido.
     */
    private String clientName = "", clientCode = "", clientLoj = "";
    private String tablePrice = "";
    private String clientFantasyName = "";
    /**
     * increment is the row offset of the next page and limit is the page size. getMoreData sends
     * them to SQLite as offset,count and then adds limit to increment, so pages start at 0, 20, 40
     * and so on.
     */
    private int increment = 0, limit = 20;
    /**
     * Set on the main thread before a page load starts and cleared by MyHandler after the rows are
     * appended, so the scroll listener starts at most one ThreadGetMoreData at a time.
     */
    private boolean isLoading = false;
    /**
     * Keys are the radio button ids used in OrderScreen; its OK handler turns the same integers
     * back into SQL.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();
    /**
     * Joined with a space to form the ORDER BY clause. The default gives ZE1_DTALT DESC, ZE1_HORA
     * DESC, so in that combined choice the orientation applies only to the hour.
     */
    private String orderField = "ZE1_DTALT DESC, ZE1_HORA", orderOrientation = "DESC";
    /**
     * SQL fragment appended after the title conditions. It starts with AND and has one ? for each
     * entry of selectionFilterArgs; an empty string with null args adds no condition.
     */
    private String selectionFilter = null;
    private String[] selectionFilterArgs = null;
    /**
     * Last state reported by onScrollStateChanged. Starting as touch scroll means the idle check
     * does not block an onScroll that arrives before any state change.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    /**
     * Created in onCreate on the main thread, so messages posted by ThreadGetMoreData are handled
     * on that thread.
     */
    private Handler mHandler;
    private MenuClass menu = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prospects);

        // Keeps the screen on while this activity is shown, only when the pref_tela_on preference
        // is set.
        if(Prefs.getBoolean(getApplicationContext(), "pref_tela_on")){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras() is used without a check, so the activity must be started with extras; a
        // missing key gives null here.
        ZEO_PREFIX = getIntent().getExtras().getString("ZEO_PREFIX");
        ZEO_NUM = getIntent().getExtras().getString("ZEO_NUM");
        ZEO_PARCEL = getIntent().getExtras().getString("ZEO_PARCEL");
        ZEO_TIPO = getIntent().getExtras().getString("ZEO_TIPO");
        ZEO_VENC = getIntent().getExtras().getString("ZEO_VENC");
        ZEO_VALOR = getIntent().getExtras().getString("ZEO_VALOR");

        CLIENTE = getIntent().getExtras().getString("CLIENTE");
        LOJA = getIntent().getExtras().getString("LOJA");

        //define o titulo que sera mostrado na actionbar
        DBController db = new DBController(getBaseContext());
        // Title query: the SA1 rows for the client code and store. The cursor stays positioned on
        // its first row because the floating button handler reads the client columns from it
        // later.
        Cursor cursorCli = db.execQuery("SELECT id, A1_NOME, A1_COD, A1_LOJA, A1_TABELA, A1_NREDUZ FROM SA1 " +
                "WHERE A1_COD = ? AND A1_LOJA = ?", new String[]{CLIENTE, LOJA});
        // If no client row matches, moveToFirst returns false and the getString below fails, so
        // the intent must name an existing client.
        cursorCli.moveToFirst();
        String clienteNome = cursorCli.getString(cursorCli.getColumnIndex("A1_NREDUZ")).trim();
        setTitle("Atualizações - " + clienteNome);


        // Keys 0, 1 and 2 become radio ids in OrderScreen and map to ZE1_DTALT, ZE1_HORA and the
        // combined date and hour field.
        orderOptions.put(0, "Data");
        orderOptions.put(1, "Hora");
        orderOptions.put(2, "Data+Hora");

        // In the OK handler, key 0 maps to ASC and key 1 to DESC.
        orderOrientationOptions.put(0, "Crescente");
        orderOrientationOptions.put(1, "Decrescente");

        //busca referencia para view de loading
        loadView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_view,
                null);

        // The first page uses the default ordering and no filter; selectionFilter starts as an
        // empty string so it can be appended straight to the WHERE clause.
        String defaultOrder = orderField + " " + orderOrientation;
        selectionFilter = "";
        selectionFilterArgs = null;

        mHandler = new FinancialUpdateActivity.MyHandler();

        //busca referencia para listview e textview contendo mensagem de lista vazia
        lvItem = (ListView) findViewById(R.id.listview_prospects);
        emptyText = (TextView) findViewById(R.id.emptyText);

        //configura adapter para listview
        adapter = new UpdateListAdapter(this.getApplicationContext(),
                getMoreData(FinancialUpdateActivity.this.selectionFilter, FinancialUpdateActivity.this.selectionFilterArgs, defaultOrder, true)){

            // Paints odd positions with the zebra color and even ones white. Both branches set a
            // color because recycled rows keep their previous background.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                if (position % 2 == 1) {
                    view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }

                return view;
            }
        };

        //atribui o footer view a listview e remove logo em seguida.
        lvItem.addFooterView(loadView);
        // The footer added just before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter. The wrapper stays after the footer is removed; the casts in
        // onSaveInstanceState and in the restore block depend on it, and it lets MyHandler add the
        // footer again during a load.
        lvItem.setAdapter(adapter);
        lvItem.removeFooterView(loadView);
        lvItem.setEmptyView(emptyText);

        lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the list's own adapter, so position indexes the loaded
                // Update rows; only the row id and the client key go to the detail screen.
                Update c = (Update) parent.getAdapter().getItem(position);

                Intent it = new Intent(getApplicationContext(), FinancialUpdateDetailActivity.class);
                Bundle params = new Bundle();

                params.putString("CLIENTE", CLIENTE);
                params.putString("LOJA", LOJA);
                params.putInt("id", c.getId());

                it.putExtras(params);
                startActivity(it);

            }
        });

        lvItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Stops focusable children inside rows from taking focus from the list, so taps
                // still reach the item click listener.
                absListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                int lastIndexPos = absListView.getLastVisiblePosition();
                int adapterListSize = totalItemCount - 1;
                int currentListViewItens = lvItem.getCount();
                int scroll = getScrollState();

                // Loads the next page only when the last adapter position is visible, at least
                // limit rows are shown, no load is running and the list is not idle. Example: with
                // 20 rows, totalItemCount is 20 and adapterListSize is 19, so seeing position 19
                // while flinging starts a load. With only 12 rows, no further page is ever
                // requested.
                boolean requestPermission = (lastIndexPos == adapterListSize && currentListViewItens >= limit && !isLoading &&
                        scroll != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

                if (requestPermission) {
                    // Set here on the main thread before the thread starts, so another onScroll in
                    // the same gesture cannot start a second load.
                    isLoading = true;
                    new ThreadGetMoreData().start();
                }
            }
        });


        // The builder is kept and shown from the toolbar filter icon; each show creates a new
        // dialog from it.
        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_prospects);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the client from the title cursor, which still points at its first row.
                clientId = cursorCli.getInt(cursorCli.getColumnIndex("id"));
                clientName = cursorCli.getString(cursorCli.getColumnIndex("A1_NOME"));
                clientCode = cursorCli.getString(cursorCli.getColumnIndex("A1_COD"));
                clientLoj = cursorCli.getString(cursorCli.getColumnIndex("A1_LOJA"));
                tablePrice = cursorCli.getString(cursorCli.getColumnIndex("A1_TABELA"));
                clientFantasyName = cursorCli.getString(cursorCli.getColumnIndex("A1_NREDUZ"));

                DBController db = new DBController(getBaseContext());
                // Second SA1 read by row id; it supplies the CGC that is masked and shown in the
                // confirmation message.
                Cursor cursorSH1 = db.selectListData("SA1",
                        new String[]{"A1_ZCKALV1", "A1_ZDTALV1", "A1_ZCKALV2", "A1_ZDTALV2","A1_ZCKALV3", "A1_ZDTALV3", "A1_COD", "A1_LOJA", "A1_CGC"}, "id = ?",
                        new String[]{String.valueOf(clientId)}, null);
                cursorSH1.moveToFirst();

                String mCNPJ = maskString.CGC(cursorSH1.getString(cursorSH1.getColumnIndex("A1_CGC")));
                String mClientCode = cursorSH1.getString(cursorSH1.getColumnIndex("A1_COD"));
                String mClientLoj = cursorSH1.getString(cursorSH1.getColumnIndex("A1_LOJA"));

                utils.closeCursor(cursorSH1);
                utils.closeDB(db);

                final AlertDialog.Builder builder = new AlertDialog.Builder(FinancialUpdateActivity.this);
                builder.setTitle(R.string.title_exit_sales);
                builder.setIcon(R.drawable.ic_warning_light);
                builder.setMessage("Deseja realmente incluir um pedido para esse cliente ?\n\n"+ mCNPJ + " - " + clientName+ " ("+ clientFantasyName +")");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirmation the checks run in a fixed order, checkPendencies
                        // first and then checkFinancial. Each positive result shows a warning that
                        // can be continued or cancelled. Only the paths that reach abrePedido also
                        // finish this screen.
                        dialog.dismiss();

                        //verifica pendências de alvara
                        if (ClientValidation.getInstance().checkPendencies(getApplicationContext(), clientCode, clientLoj)) {

                            // checkPendencies reported pendencies: its message is shown, Continuar
                            // moves on to the financial check, and Cancelar stops without opening
                            // an order.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(FinancialUpdateActivity.this);
                            builder.setTitle("Atenção!");
                            builder.setIcon(R.drawable.ic_warning_light);
                            builder.setMessage("Este cliente possui pendencias:\n" + ClientValidation.getInstance().getMessageAlvara());
                            builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                    //verifica pendências de financeiro
                                    if (ClientValidation.getInstance().checkFinancial(getApplicationContext(), clientCode, clientLoj)) {
                                        // Same financial warning as in the branch with no
                                        // pendencies, reached after the user chose to continue.
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(FinancialUpdateActivity.this);
                                        builder.setTitle(R.string.title_exit_sales);
                                        builder.setIcon(R.drawable.ic_warning_light);
                                        builder.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                        builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // Opens the order editor and then finishes this
                                                // list, so it is removed from the back stack.
                                                abrePedido();
                                                finish();
                                            }
                                        });
                                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which1) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    } else {
                                        // No financial pendency: the order opens directly.
                                        abrePedido();
                                        finish();
                                    }
                                }
                            });
                            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which1) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            //verifica pendências de financeiro
                            if (ClientValidation.getInstance().checkFinancial(getApplicationContext(), clientCode, clientLoj)) {
                                // No pendencies, but checkFinancial reported something: warn
                                // before opening the order.
                                final AlertDialog.Builder builder = new AlertDialog.Builder(FinancialUpdateActivity.this);
                                builder.setTitle(R.string.title_exit_sales);
                                builder.setIcon(R.drawable.ic_warning_light);
                                builder.setMessage("Este cliente possui pendências financeiras, deseja continuar assim mesmo?");
                                builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        abrePedido();
                                        finish();
                                    }
                                });
                                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                // Neither check found anything, so the order opens with no
                                // warning.
                                abrePedido();
                                finish();
                            }
                        }
                    }
                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which1) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

        utils.closeDB(db);
        // Sets up the navigation menu through the shared MenuClass instance.
        menu.initMenu(FinancialUpdateActivity.this, getApplicationContext());

        //verifica se o activity já estava aberto anteriormentes, quando a orientação de tela é alterada o bundle receberá
        //os dados dos parametros passados atraves do savedInstanceState
        if (savedInstanceState != null) {

            //add loadView - footer view a antes de realiza o envio do objeto
            lvItem.addFooterView(loadView);

            //restore obj
            ArrayList<Update> restoredList = (ArrayList<Update>) savedInstanceState.getSerializable("adapter");
            ((UpdateListAdapter) ((HeaderViewListAdapter) lvItem.getAdapter()).getWrappedAdapter()).setmList(restoredList);
            // Paging continues after the restored rows. With 40 restored rows, the next scroll
            // load asks for offset 40; this replaces the 20 left by the first-page query above.
            increment = restoredList.size();

            //remove loadView - footer view a antes de realiza o envio do objeto
            lvItem.removeFooterView(loadView);

            // Filter and ordering are restored so that later scroll loads and searches reuse the
            // same query as the restored rows; the first page built above used the defaults, and
            // the restored list replaced it.
            orderField = savedInstanceState.getString("orderField");
            orderOrientation = savedInstanceState.getString("orderOrientation");
            selectionFilter = savedInstanceState.getString("selectionFilter");
            selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            filtroSelecionado = savedInstanceState.getInt("filtroSelecionado");

        }
    }

    /**
     * Starts the order editor for the client read by the floating button handler. It passes an
     * empty requestNumber and a salesId of -1, along with customerCode and customerStore;
     * clientCode and clientLoj must already be filled by that handler.
     */
    private void abrePedido() {
        Intent it = new Intent(FinancialUpdateActivity.this.getApplicationContext(), _NewSalesEditActivity.class);

        Bundle params = new Bundle();
        params.putString("requestNumber", "");
        params.putLong("salesId", -1);
        params.putString("customerCode", clientCode);
        params.putString("customerStore", clientLoj);

        it.putExtras(params);
        startActivity(it);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same keys that the restore block in onCreate reads back.
        outState.putStringArray("selectionFilterArgs", selectionFilterArgs);
        outState.putString("selectionFilter", selectionFilter);
        outState.putString("orderField", orderField);
        outState.putString("orderOrientation", orderOrientation);
        outState.putInt("filtroSelecionado", filtroSelecionado);

        //passa apenas a referência
        outState.putSerializable("adapter", ((UpdateListAdapter) ((HeaderViewListAdapter) lvItem.getAdapter()).getWrappedAdapter()).getmProspectsList());

    }

    /**
     * Parses the row view's tag as an int, so the tag must hold a decimal number string; a missing
     * or non-numeric tag throws.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        return Integer.parseInt(info.targetView.getTag().toString());
    }

    /**
     * Returns the text of the tv_name view inside the long-pressed row.
     */
    public String getClientName(AdapterView.AdapterContextMenuInfo info) {
        return ((TextView) info.targetView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Reports every context item as handled without acting on it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the item still goes to super, and super's result is
        // returned.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        //se o ítem pressionado for em voltar executa código abaixo
        if (id == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds the toolbar at runtime: a search action view, filter and ordering icons that are
        // always visible, and a Limpar Filtro entry kept in the overflow. Returning true makes the
        // menu show.
        super.onCreateOptionsMenu(menu);

        //adiciona ícone de pesquisa a toolbar e configura para sobrepor o ícone
        SearchView sv = new SearchView(this);
        sv.setQueryHint(getString(R.string.search_hint));
        // With no width cap, the expanded search box can fill the toolbar.
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new FinancialUpdateActivity.SearchFiltro());

        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the up button while the search box is open; the close button handler shows
                // it again when the search collapses.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        // Items get Menu.NONE ids and their own click listeners. Those listeners return false, so
        // onOptionsItemSelected also receives them, but it acts only on home.
        MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        // Finds the SearchView's inner EditText by its AppCompat id so it can be recolored.
        final EditText searchEditText = (EditText) sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        // With this preference set, focusing the box selects its text, so new typing replaces the
        // previous query.
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        ImageView closeButton = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With pref_search_intelligent set and text present, the close button only clears
                // the text and reopens the keyboard, keeping the current list filter. Otherwise it
                // collapses the search, clears the filter and reloads from the first page.
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !(searchEditText.getText().toString().trim().isEmpty())) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);

                } else {
                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    // Only the text filter is cleared here; filtroSelecionado and the ordering
                    // stay as they were.
                    selectionFilter = "";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }


            }
        });

        ImageView searchButton = sv.findViewById(androidx.appcompat.R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);

        //adiciona itens a toolbar para o filtro da lista e a ordenação
        //define icone para item
        //seta ambos como sempre visiveis

        MenuItem menuItemFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Filter");
        menuItemFilter.setIcon(R.drawable.ic_filter_white);
        menuItemFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItemFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //exibe dialog
                alertDialogFilter.show();
                // Returning false lets the event go on to onOptionsItemSelected, which ignores it.
                return false;
            }
        });

        MenuItem menuIteOrder = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Ordenação");
        menuIteOrder.setIcon(R.drawable.ic_order_dark);
        menuIteOrder.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuIteOrder.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                OrderScreen();
                return false;
            }
        });

        MenuItem clear = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar Filtro");
        clear.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        clear.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Resets ordering and the text filter to their defaults and reloads;
                // filtroSelecionado and any text in the search box are left unchanged.
                orderField = "ZE1_DTALT DESC, ZE1_HORA";
                orderOrientation = "DESC";
                selectionFilter = "";
                selectionFilterArgs = null;
                updateListItens(selectionFilter, selectionFilterArgs);

                return false;
            }
        });


        return true;

    }

    /**
     * Rebuilds the list from the first page. It resets the offset and page size, drops the old
     * adapter and creates a new one filled by getMoreData with the current ordering. The
     * parameters set this load's filter but are not stored, so every caller also assigns them to
     * the fields for later scroll loads to use.
     */
    public void updateListItens(String selectionFilter, String[] selectionFilterArgs) {

        // Must be reset before getMoreData, which reads increment as the offset and leaves it at
        // 20 after the first page.
        this.increment = 0;
        this.limit = 20;

        String orderType = orderField + " " + orderOrientation;

        //add loadView - footer view a antes de realiza o envio do objeto
        lvItem.addFooterView(loadView);

        //remove adapter
        lvItem.setAdapter(null);

        //remove loadView - footer view a antes de realiza o envio do objeto
        lvItem.removeFooterView(loadView);

        lvItem.setEmptyView(emptyText);

        //configura adapter para listview
        adapter = new UpdateListAdapter(this.getApplicationContext(),
                getMoreData(selectionFilter, selectionFilterArgs, orderType, true)){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                if (position % 2 == 1) {
                    view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }

                return view;
            }
        };

        // The new adapter already holds its rows. The footer add and remove below rewrap it in a
        // HeaderViewListAdapter, as in onCreate.
        adapter.notifyDataSetChanged();

        //atribui o footer view a listview e remove logo em seguida.
        lvItem.addFooterView(loadView);
        lvItem.setAdapter(adapter);

        lvItem.removeFooterView(loadView);
        lvItem.setEmptyView(emptyText);
    }


    /**
     * Turns a submitted query into a LIKE filter on the column chosen in the filter dialog, then
     * reloads. Typing alone changes nothing, because onQueryTextChange only returns false.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Wraps the text for substring matching: submitting 123 gives %123%, which matches any
            // user name or ZE1_NUM containing 123. A percent sign or underscore typed by the user
            // keeps its LIKE meaning.
            String filter = "%" + query + "%";
            String selectionFilter = null;
            String[] selectionFilterArgs = null;

            selectionFilterArgs = new String[]{filter};

            switch (filtroSelecionado) {
                case 1:
                    selectionFilter = " AND ZE1_NMUSER LIKE ? ";
                    break;
                case 2:
                    selectionFilter = "AND ZE1_NUM LIKE ? ";
                    break;
                default:
                    // Both columns are searched, so the pattern is passed twice, once for each ?.
                    selectionFilter = " AND (ZE1_NMUSER LIKE ? OR ZE1_NUM LIKE ?) ";
                    selectionFilterArgs = new String[]{filter, filter};
                    break;
            }

            // Stored in the activity fields so that scroll loads and the ordering dialog reuse
            // this filter.
            FinancialUpdateActivity.this.selectionFilter = selectionFilter;
            FinancialUpdateActivity.this.selectionFilterArgs = selectionFilterArgs;
            updateListItens(selectionFilter, selectionFilterArgs);

            // Returning false leaves the SearchView's default submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            return false;
        }

    }


    /**
     * Applies, on the main thread, the UI steps of a background page load. What 0 shows the
     * loading footer. What 1 appends the rows carried in obj, removes the footer and allows the
     * next load.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:
                    //caso msg = 0 então exibe footer view na listView
                    lvItem.addFooterView(loadView);
                    break;

                case 1:
                    //caso msg = 1
                    //adiciona lista de objetos buscar no banco de dados ao adapter

                    adapter.addListItemToAdapter((ArrayList<Update>) msg.obj);

                    //remove footerview
                    lvItem.removeFooterView(loadView);

                    //libera acesso para uma nova chamada
                    isLoading = false;

                    // isLoading is cleared only in this branch, so no new load can start until the
                    // rows from the last one are in the adapter.
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Reads the selection, order and offset fields as they are when it runs, and builds the order
     * string the same way updateListItens does. The query runs on this thread; the footer show and
     * the row append go to mHandler in that order.
     */
    public class ThreadGetMoreData extends Thread {

        @Override
        public void run() {

            String defaultOrder = orderField + " " + orderOrientation;
            mHandler.sendEmptyMessage(0);
            // getMoreData advances increment from this thread; the next load can start only after
            // MyHandler clears isLoading.
            ArrayList<Update> itensResult = getMoreData(selectionFilter, selectionFilterArgs, defaultOrder, true);
            Message msg = mHandler.obtainMessage(1, itensResult);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Queries one page of ZE1 rows for the title plus the optional filter, ordered by
     * orderByFieldOption, and maps each row to an Update. With loadMorePages false no limit is
     * applied. Each call advances increment by limit even when fewer rows or none come back, so an
     * empty page still moves the offset on.
     */
    private ArrayList<Update> getMoreData(String selectionFilter,
                                                    String[] selectionFilterArgs, String orderByFieldOption, boolean loadMorePages) {

        ArrayList<Update> arrayList = new ArrayList<>();
        DBController db = new DBController(FinancialUpdateActivity.this.getBaseContext());
        Cursor cursor;

        //parametros do titulo seguidos dos parametros do filtro
        String[] args = new String[4 + (selectionFilterArgs != null ? selectionFilterArgs.length : 0)];
        // Argument order must match the order of the ? marks: the four title values first, then
        // the filter's. Example: filter args {%12%, %12%} give an array of six. A null title extra
        // becomes the text null through String.valueOf.
        args[0] = String.valueOf(ZEO_PREFIX);
        args[1] = String.valueOf(ZEO_NUM);
        args[2] = String.valueOf(ZEO_PARCEL);
        args[3] = String.valueOf(ZEO_TIPO);
        if (selectionFilterArgs != null) {
            System.arraycopy(selectionFilterArgs, 0, args, 4, selectionFilterArgs.length);
        }

        // The stored columns are trimmed before comparison, so padded table values still match;
        // the extras themselves are compared untrimmed. The limit string is offset,count, for
        // example 20,20 for the second page.
        cursor = db.selectListDataOrder("ZE1",
                new String[]{"id", "ZE1_NMUSER", "ZE1_DTALT", "ZE1_HORA", "ZE1_NUM",
                        "ZE1_PREFIX", "ZE1_PARCEL", "ZE1_TIPO", "ZE1_SITUAC"}, "TRIM(ZE1_PREFIX) = ?" +
                        " AND TRIM(ZE1_NUM) = ?" +
                        " AND TRIM(ZE1_PARCEL) = ?" +
                        " AND TRIM(ZE1_TIPO) = ? " +
                        selectionFilter, args,
                orderByFieldOption, (loadMorePages ? (String.valueOf(this.increment) + "," + String.valueOf(this.limit)) : null));

        // Advanced right after the query, so the next call requests the following page.
        this.increment += this.limit;

        // Columns are read by name, so the order of the projection above does not matter.
        while (cursor.moveToNext()) {

            arrayList.add(new Update(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("ZE1_NUM")),
                    cursor.getString(cursor.getColumnIndex("ZE1_PREFIX")),
                    cursor.getString(cursor.getColumnIndex("ZE1_PARCEL")),
                    cursor.getString(cursor.getColumnIndex("ZE1_TIPO")),
                    cursor.getString(cursor.getColumnIndex("ZE1_DTALT")),
                    cursor.getString(cursor.getColumnIndex("ZE1_HORA")),
                    cursor.getString(cursor.getColumnIndex("ZE1_SITUAC")),
                    cursor.getString(cursor.getColumnIndex("ZE1_NMUSER"))));

        }

        // The cursor and controller are closed before returning; the returned list holds plain
        // Update objects.
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return arrayList;

    }


    /**
     * Sets up the single-choice filter list from the rg_filter_financial_update array, with the
     * first entry checked.
     */
    private void buildFilterDialog() {

        final String[] radios = getResources().getStringArray(R.array.rg_filter_financial_update);

        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(radios, 0,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        //cria novo chk_dialog
                        alertDialogFilter.setSingleChoiceItems(radios, item, this);
                        //fecha chk_dialog aberto!
                        dialog.dismiss();
                        // The builder is reset with the chosen item checked, so the next show
                        // reflects the choice. Choosing 0 clears the text filter and reloads.
                        // Other choices only set which column the next submitted search uses and
                        // leave the current list as it is.
                        filtroSelecionado = item;

                        if (filtroSelecionado == 0) {

                            FinancialUpdateActivity.this.selectionFilter = "";
                            FinancialUpdateActivity.this.selectionFilterArgs = null;
                            updateListItens(FinancialUpdateActivity.this.selectionFilter, FinancialUpdateActivity.this.selectionFilterArgs);

                        }
                    }
                });

    }


    /**
     * Shows a dialog of radio buttons for field and direction, built from orderOptions and
     * orderOrientationOptions and pre-checked from the current order. OK writes orderField and
     * orderOrientation and reloads with the current filter.
     */
    public void OrderScreen() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        Button okButton = (Button) dialog.findViewById(R.id.ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rgV = (RadioGroup) dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = (RadioGroup) dialog.findViewById(R.id.radiogroupHorizontal);

        TextView tvT1 = (TextView) dialog.findViewById(R.id.textView2);
        tvT1.setVisibility(View.GONE);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout rgVLL = new LinearLayout(this);
        rgVLL.setLayoutParams(buttonLayoutParams);
        rgVLL.setOrientation(LinearLayout.VERTICAL);

        //adicionar radio buttons
        Iterator<Map.Entry<Integer, String>> it = orderOptions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> pair = it.next();
            final RadioButton rButton = new RadioButton(this);
            rButton.setText(pair.getValue());
            // The map key becomes the button id; the OK handler turns that id back into a column.
            rButton.setId(pair.getKey());
            rgV.addView(rButton, new
                    RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup vgRadioGroupV = dialog.findViewById(R.id.radiogroupVertical);
        vgRadioGroupV.addView(rgVLL);

        // Pre-checks the field from the current orderField; the default combined value checks id
        // 2.
        if (orderField.equals("ZE1_DTALT")) {
            rgV.check(0);
        } else {

            if (orderField.equals("ZE1_HORA")) {
                rgV.check(Integer.parseInt("1"));
            } else {

                if (orderField.equals("ZE1_DTALT DESC, ZE1_HORA")) {
                    rgV.check(Integer.parseInt("2"));
                }
            }
        }


        LinearLayout rgHLL = new LinearLayout(this);
        rgHLL.setLayoutParams(buttonLayoutParams);
        rgHLL.setOrientation(LinearLayout.HORIZONTAL);

        //adicionar radio buttons
        Iterator<Map.Entry<Integer, String>> it2 = orderOrientationOptions.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry<Integer, String> pair = it2.next();
            final RadioButton rBtton = new RadioButton(this);
            rBtton.setText(pair.getValue());
            rBtton.setId(pair.getKey());
            rgH.addView(rBtton, new
                    RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup vgRadioGroupH = dialog.findViewById(R.id.radiogroupHorizontal);
        vgRadioGroupH.addView(rgHLL);

        // DESC checks id 1, and any other orientation checks id 0.
        if (orderOrientation.equals("DESC")) {
            rgH.check(Integer.parseInt("1"));
        } else {
            rgH.check(0);
        }


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An unchecked group returns -1, which matches no branch, so the previous value
                // stays. Example: picking Hora and Crescente gives ids 1 and 0, so the ORDER BY
                // becomes ZE1_HORA ASC.
                int selectedIdV = rgV.getCheckedRadioButtonId();
                int selectedIdH = rgH.getCheckedRadioButtonId();

                if (selectedIdV == 0) {
                    orderField = "ZE1_DTALT";
                } else {
                    if (selectedIdV == 1) {
                        orderField = "ZE1_HORA";
                    } else {
                        if (selectedIdV == 2) {
                            orderField = "ZE1_DTALT DESC, ZE1_HORA";
                        }
                    }
                }

                if (selectedIdH == 0) {
                    orderOrientation = "ASC";
                } else {
                    if (selectedIdH == 1) {
                        orderOrientation = "DESC";
                    }
                }

                // Reloads from the first page with the stored filter, so the search or column
                // choice survives the reorder.
                updateListItens(selectionFilter, selectionFilterArgs);

                dialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Read by onScroll, which starts no load while the list is idle.
     */
    public int getScrollState() {
        return scrollState;
    }

    /**
     * Called from onScrollStateChanged with each new scroll state.
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }
}
