/*
 * Shows the status entries of local table "ZP0" where ZP0_TABELA = 'E1', sorted by description,
 * and returns the tapped entry's code and description to the caller. The list loads 20 rows at a
 * time. onCreate fills the first page, and the scroll listener starts ThreadGetMoreData at the end
 * of the list; that thread queries the next page off the main thread and hands it to MyHandler to
 * append. increment, limit, currentFilter and currentArgs are shared paging state: updateListItens
 * resets them for a new search, and every getMoreData call advances the offset. isLoading lets
 * only one background load run at a time.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.interactionStatus.InteractionStatus;
import br.com.syrivel.svmobileapp.interactionStatus.InteractionStatusListAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.ArrayList;

public class NewFinancialInteractionStatusActivity extends AppCompatActivity {

    private Utils utils = Utils.getInstance();
    /**
     * Offset of the next page; getMoreData adds limit to it after each query.
     */
    private int increment = 0;
    /**
     * Page size, only ever reset to 20; the list must also hold at least this many rows before
     * scrolling loads more.
     */
    private int limit = 20;
    /**
     * Set by the scroll listener before starting a load and cleared by MyHandler after the rows
     * are appended, so loads don't overlap.
     */
    private boolean isLoading = false;
    /**
     * Last state reported by onScrollStateChanged; onScroll won't start a load while it is
     * SCROLL_STATE_IDLE.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    private InteractionStatusListAdapter adapter;
    private ListView lvSales;
    private View loadView;
    private Handler mHandler;
    /**
     * Where clause and arguments of the active search, reused by ThreadGetMoreData so later pages
     * match the first one; null means no search.
     */
    private String currentFilter;
    private String[] currentArgs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_sales);
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on"))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; MyHandler adds it as the list footer while a page loads and
        // removes it afterwards.
        loadView = inflater.inflate(R.layout.footer_view, null);

        //cria o handler para as threads que irão atualizar o listview;
        //o "footer" (loadView) é a barra de carregamento exibida no final da lista
        mHandler = new MyHandler();


        lvSales = (ListView) findViewById(R.id.listview_sales);

        // First page with no filter: getMoreData queries offset 0 with limit 20 and moves
        // increment to 20.
        adapter = new InteractionStatusListAdapter(getApplicationContext(), getMoreData(null, null, true)) {
            @NonNull
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View V = super.getView(i, view, viewGroup);
                // Odd positions get the zebra colour and even ones white, so rows 1 and 3 are
                // tinted; both branches set a colour because a recycled view keeps its previous
                // one.
                if (i % 2 == 1) {
                    V.setBackgroundColor(ResourcesCompat.getColor(NewFinancialInteractionStatusActivity.this.getResources(), R.color.colorZebraListView, null));
                } else {
                    V.setBackgroundColor(Color.WHITE);
                }
                return V;
            }
        };
        lvSales.setAdapter(adapter);
        registerForContextMenu(lvSales);


        lvSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Returns the tapped entry as extras "code" and "description" with RESULT_OK and
                // closes the screen.
                InteractionStatus status = ((InteractionStatus) parent.getAdapter().getItem(position));


                Intent returnIntent = new Intent();
                returnIntent.putExtra("code", status.getCode());
                returnIntent.putExtra("description", status.getDescription());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvSales.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                /** Seta o estado do scroll */
                setScrollState(scrollState);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                /** Pega o estado do scroll */
                int scrollState = getScrollState();
                //verifica se a última posição visível é o final da lista
                if (view.getLastVisiblePosition() == (totalItemCount - 1)) {
                    // A load needs at least limit rows already listed, so a first page shorter
                    // than 20 means there is nothing more and scrolling never queries again.
                    if ((lvSales.getCount() >= limit)
                            /** verifica se não está carregando
                             * e se o scroll não está parado
                             */
                            && !isLoading
                            && scrollState != SCROLL_STATE_IDLE) {
                        /** seta a variável como se estivesse carregando requisição
                         * para que não seja chamada novamente*/
                        isLoading = true;
                        /** inicia a thread */
                        new ThreadGetMoreData().start();
                    }
                }
            }
        });
    }

    /**
     * Reads the row id from the tag of the long-pressed view; the tag's text must parse as an int,
     * otherwise Integer.parseInt throws NumberFormatException.
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        return Integer.parseInt(info.targetView.getTag().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        final SearchView searchView = new SearchView(this);
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchFiltro());
        // Opening the search field hides the Up button; the close button restores it when it
        // collapses the search.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });
        final EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));
        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        final MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(searchView);
        ImageView img = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        img.setImageResource(R.drawable.ic_cancel_w10);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "pref_search_intelligent" on and text present, the close button only clears
                // the text and reopens the keyboard, so the search stays open and the list stays
                // filtered. Otherwise it collapses the search and reloads with "", which
                // getMoreData treats as no filter.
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
                    updateListItens("", null);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });
        img = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
        img.setImageResource(R.drawable.ic_search_white);
        MenuItem mShowAll = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar filtros");
        mShowAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        mShowAll.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A null filter also reloads the full E1 list from its first page.
                updateListItens(null, null);
                return false;
            }
        });
        return true;
    }

    /**
     * This resets paging and rebuilds the adapter. The filter is kept, so later scroll pages
     * apply the same search.
     */
    public void updateListItens(String whereClause, String[] arguments) {
        // Paging restarts at offset 0 before the first query, so a new search is read from its
        // first row.
        increment = 0;
        limit = 20;
        currentFilter = whereClause;
        currentArgs = arguments;
        lvSales.setAdapter(null);
        adapter = new InteractionStatusListAdapter(getApplicationContext(), getMoreData(whereClause, arguments, true)) {
            @NonNull
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View V = super.getView(i, view, viewGroup);
                if (i % 2 == 1) {
                    V.setBackgroundColor(ResourcesCompat.getColor(NewFinancialInteractionStatusActivity.this.getResources(), R.color.colorZebraListView, null));
                } else {
                    V.setBackgroundColor(Color.WHITE);
                }
                return V;
            }
        };
        adapter.notifyDataSetChanged();
        lvSales.setAdapter(adapter);
    }

    private ArrayList<InteractionStatus> getMoreData(String filter, String[] args, boolean changePage) {

        final ArrayList<InteractionStatus> interactionStatus = new ArrayList<>();
        final String T_NAME = "ZP0";
        final String[] COLUMNS = {"id", "ZP0_CHAVE", "ZP0_DESCRI"};
        final String ORDER_BY = "ZP0_DESCRI ASC";

        /** Cria o controlador do DB e chama o método select */
        DBController dbController = new DBController(getBaseContext());

        // Every query is limited to ZP0_TABELA = 'E1'. A null or blank filter becomes only that
        // condition, while a search yields "(ZP0_CHAVE LIKE ?  OR ZP0_DESCRI LIKE ?) AND
        // ZP0_TABELA = 'E1'", with the two ? bound from args.
        if (filter == null || filter.trim().equals("")) {
            filter = " ZP0_TABELA = 'E1'";
        } else {
            filter = filter + " AND ZP0_TABELA = 'E1'";
        }
        // The last argument is "offset,limit": the first call passes "0,20" and the next page
        // "20,20". increment advances even when changePage is false and no range is passed.
        Cursor result = dbController.selectListDataOrder(T_NAME, COLUMNS, filter, args, ORDER_BY, changePage ? String.valueOf(increment) + "," + String.valueOf(limit) : null);
        increment += limit;

        // Rows are copied into InteractionStatus objects before the cursor and database are
        // closed, so the returned list doesn't depend on either.
        while (result.moveToNext()) {
            interactionStatus.add(new InteractionStatus(result.getInt(result.getColumnIndex("id")), result.getString(result.getColumnIndex("ZP0_CHAVE")), result.getString(result.getColumnIndex("ZP0_DESCRI"))));
        }
        utils.closeCursor(result);
        utils.closeDB(dbController);
        return interactionStatus;
    }


    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Runs the query off the main thread. Message 0 shows the footer and message 1 carries the
     * rows; MyHandler handles both on the main thread, in that order.
     */
    public class ThreadGetMoreData extends Thread {
        @Override
        public void run() {
            /** envia a mensagem para o handler para adicionar o "footer" */
            mHandler.sendEmptyMessage(0);

            /** obtem os novos itens do banco de dados */
            ArrayList<InteractionStatus> newItens = getMoreData(currentFilter, currentArgs, true);

            /** adiciona por meio de uma mensagem no ListView */
            Message message = mHandler.obtainMessage(1, newItens);
            mHandler.sendMessage(message);
        }
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String newText) {
            // Wraps the text in % so LIKE matches it anywhere: "ab" becomes "%ab%", bound once for
            // the code and once for the description.
            newText = "%" + newText + "%";
            updateListItens("(ZP0_CHAVE LIKE ?  OR ZP0_DESCRI LIKE ?)", new String[] {newText, newText});
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing doesn't filter; the list changes only on submit.
            return false;
        }
    }
    /** Cria um handler, o mHandler "Ele que vai ser utilizado" */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            /** Declara a lista que receberá os itens retornados por "getMoreData" */
            ArrayList<InteractionStatus> dados;

            /** Realiza ações de acordo com a mensagem recebida */
            switch (msg.what) {
                case 0:
                    // The footer stays visible while ThreadGetMoreData queries the next page.
                    lvSales.addFooterView(loadView);
                    break;
                case 1:
                    // msg.obj is the ArrayList built by ThreadGetMoreData for the next page.
                    dados = (ArrayList<InteractionStatus>) msg.obj;
                    //adiciona ao listview no final
                    adapter.addListItemToAdapter(dados);
                    //remove o footer
                    lvSales.removeFooterView(loadView);
                    //seta para que não esteja carregando, ou seja, pode carregar mais itens
                    isLoading = false;
                    break;
            }
        }
    }

}
