/*
 * Lists the interaction records (table ZEO) of one financial title, given by the prefix, number,
 * parcel and type keys passed in the intent extras, joined with ZP0 lookup rows for the status and
 * situation descriptions. The first page of 20 rows is read on the main thread. When the user
 * scrolls to the last row, a ThreadGetMoreData reads the next page through getMoreData and hands
 * it to MyHandler, which appends it on the UI thread. The search, filter, show and order controls
 * change the shared selectionFilter, viewFilter, orderField and orderOrientation fields, then call
 * updateListItens, which resets the offset and rebuilds the adapter. Taps and the long-press menu
 * open the view, edit, delete and new screens with the title keys, and every result comes back to
 * onActivityResult, which reloads the list.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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

import br.com.syrivel.svmobileapp.Interaction.Interaction;
import br.com.syrivel.svmobileapp.Interaction.InteractionListAdapter;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FinancialInteractionActivity extends AppCompatActivity {

    /**
     * Title keys read from the launching intent; they form the fixed part of every WHERE clause in
     * getMoreData and are passed on to each child screen. They stay "" when the intent has no
     * extras, but a missing key leaves null, which String.valueOf in getMoreData turns into the
     * text null inside the SQL literal.
     */
    private String ZEO_PREFIX = "";
    private String ZEO_NUM = "";
    private String ZEO_PARCEL = "";
    private String ZEO_TIPO = "";
    private String ZEO_VENC = "";
    private String ZEO_VALOR = "";
    private String CLIENTE = "";
    private String LOJA = "";

    private ListView lvInteraction;
    private InteractionListAdapter adapter;
    private TextView emptyText;
    /**
     * increment is the row offset of the next page and limit the page size, e.g. 0 before the
     * first query, 20 after it, 40 after the first scroll load; filtroSelecionado is the index
     * chosen in the filter dialog and read by SearchFiltro; showSelecionado is the index chosen in
     * the show dialog.
     */
    private int increment = 0, limit = 20, filtroSelecionado, showSelecionado = 0;
    /**
     * Footer row shown under the list while a page is being loaded; it is inflated once and added
     * and removed many times.
     */
    private View loadView;
    /**
     * Created on the main thread in onCreate, so messages posted to it from ThreadGetMoreData are
     * handled on the UI thread.
     */
    private Handler mHandler;
    /**
     * Set to true before a background load starts and back to false only by MyHandler message 1,
     * so at most one ThreadGetMoreData is started from onScroll until the previous page has been
     * appended.
     */
    private boolean isLoading = false;
    private AlertDialog.Builder alertDialogFilter, alertDialogShow, alertDialogError, alertDialogOrderBy;
    /**
     * Key to label maps for the order dialog; OrderScreen uses the keys as RadioButton ids and
     * maps the checked id back to a column, so keys and ids must stay in step.
     */
    private HashMap<Integer, String> orderOptions = new HashMap<>();
    private HashMap<Integer, String> orderOrientationOptions = new HashMap<>();
    /**
     * Joined with a space into the ORDER BY text, so the default gives "ZEO_DATA DESC, ZEO_HORA
     * DESC": newest date first, then newest time within a day.
     */
    private String orderField = "ZEO_DATA DESC, ZEO_HORA", orderOrientation = "DESC";
    /**
     * Search condition with ? placeholders, appended after the title keys with AND;
     * selectionFilterArgs holds one value per placeholder, and an empty string means no search
     * condition.
     */
    private String selectionFilter = null;
    private String[] selectionFilterArgs = null;
    /**
     * Condition chosen in the show dialog; each preset ends in " AND " because getMoreData puts it
     * in front of the rest of the WHERE clause.
     */
    private String viewFilter = "";
    /**
     * Shared request code for all child screens; onActivityResult does not check it and reloads
     * the list for any result.
     */
    private int MYACTIVITY_REQUEST_CODE = 50;
    /**
     * Last state reported by the scroll listener; onScroll starts a page load only while this is
     * not idle.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    private int orderBySelecionado;

    /**
     * Shared singletons: MenuClass sets up the navigation menu, and Utils closes cursors and
     * databases.
     */
    private MenuClass menu = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();

    NavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prospects layout is reused; only its list view, empty text and floating button are
        // used here.
        setContentView(R.layout.activity_prospects);

        // When the keep-screen-on preference is set, the window flag keeps the display awake for
        // as long as this screen is shown.
        boolean flagBoolean = Prefs.getBoolean(getApplicationContext(), "pref_tela_on");
        if (flagBoolean) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A missing extras bundle leaves all keys at "", so the list then holds only rows whose
        // keys are empty.
        if(getIntent().getExtras() != null) {
            this.ZEO_PREFIX = getIntent().getExtras().getString("ZEO_PREFIX");
            this.ZEO_NUM = getIntent().getExtras().getString("ZEO_NUM");
            this.ZEO_PARCEL = getIntent().getExtras().getString("ZEO_PARCEL");
            this.ZEO_TIPO = getIntent().getExtras().getString("ZEO_TIPO");
            this.ZEO_VENC = getIntent().getExtras().getString("ZEO_VENC");
            this.ZEO_VALOR = getIntent().getExtras().getString("ZEO_VALOR");
            this.CLIENTE = getIntent().getExtras().getString("CLIENTE");
            this.LOJA = getIntent().getExtras().getString("LOJA");
        }

        // armazena as opções para ordenacao
        this.orderOptions.put(0, "Data");
        this.orderOptions.put(1, "Hora");
        this.orderOptions.put(2, "Data+Hora");

        // armazena as opções de orientação
        this.orderOrientationOptions.put(0, "Crescente");
        this.orderOrientationOptions.put(1, "Decrescente");

        // Footer inflated with no parent, so it can be attached to the list later as a footer
        // view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loadView = inflater.inflate(R.layout.footer_view, null);

        // The first query has no search condition, only the title keys and the soft-delete rule
        // added by getMoreData.
        this.selectionFilter = "";
        this.selectionFilterArgs = null;
        String order = this.orderField + " " + this.orderOrientation;


        // guarda reference do handler que está na UI thread/main thread
        this.mHandler = new MyHandler();

        // Obtem a Instância do InteractionListAdapter
        this.lvInteraction = (ListView) findViewById(R.id.listview_prospects);
        this.emptyText = (TextView) findViewById(R.id.emptyText);

        // The first page is read synchronously here; getMoreData moves increment from 0 to 20, so
        // the first scroll load reads rows 20 to 39.
        this.adapter = new InteractionListAdapter(getApplicationContext(), getMoreData(this.selectionFilter, this.selectionFilterArgs, order, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // alterna a cor de fundo das linhas
                View view = super.getView(position, convertView, parent);
                // Odd positions get the zebra color and even positions white. Both branches set a
                // color because convertView rows are recycled and would otherwise keep the color
                // of the row they last showed.
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(FinancialInteractionActivity.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };

        // Adiciona o rodapé antes de definir o adaptador
        this.lvInteraction.addFooterView(this.loadView);
        // Define o Adapter que carregará a lista com dados
        this.lvInteraction.setAdapter(this.adapter);
        // A footer present when setAdapter runs makes ListView wrap the adapter in a
        // HeaderViewListAdapter, and removing the footer afterwards keeps that wrapper.
        // onSaveInstanceState and the restore below cast getAdapter() to HeaderViewListAdapter, so
        // this add, set, remove order must be kept.
        this.lvInteraction.removeFooterView(this.loadView);
        // The empty text is shown in place of the list whenever the adapter has no rows.
        this.lvInteraction.setEmptyView(emptyText);

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(this.lvInteraction);

        this.lvInteraction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The list's adapter is the footer wrapper, which passes the position through to
                // the InteractionListAdapter rows.
                Interaction item = (Interaction) parent.getAdapter().getItem(position);
                String incApp = item.getIncApp().trim(),
                        statusSync = item.getStatusSync().trim();
                
                boolean status = item.getStatusSync().trim().equals("S");

                // Rows with both flags S (created on the device and synced) or both N open the
                // read-only screen; every other pair opens the edit screen. For example, INCAPP S
                // with SYNC N or E opens edit. The edit and view flags depend only on whether SYNC
                // is S.
                Intent intent = new Intent(getApplicationContext(),
                        ((incApp.equals("S") && statusSync.equals("S")) || (incApp.equals("N") && statusSync.equals("N")) ? ViewFinancialInteractionActivity.class : EditFinancialInteractionActivity.class));
                Bundle gb = new Bundle();
                gb.putBoolean("edit", !status);
                gb.putBoolean("view", status);
                gb.putString("ZEO_PREFIX", item.getPrefixo());
                gb.putString("ZEO_NUM", item.getNumero());
                gb.putString("ZEO_PARCEL", item.getParcela());
                gb.putString("ZEO_TIPO", item.getTipo());
                // Due date, value, client and store come from this screen's extras, while the four
                // keys come from the row; since getMoreData filters on those keys, both sources
                // hold the same title.
                gb.putString("ZEO_VENC", ZEO_VENC);
                gb.putString("ZEO_VALOR", ZEO_VALOR);
                gb.putString("CLIENTE", CLIENTE);
                gb.putString("LOJA", LOJA);
                gb.putInt("id", item.getId());
                intent.putExtras(gb);
                // Started for a result so that onActivityResult reloads the list when the child
                // screen closes.
                startActivityForResult(intent, MYACTIVITY_REQUEST_CODE);
            }
        });

        // Listview scroll listener
        this.lvInteraction.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Remembered so that onScroll, which gets no state, can tell whether the user is
                // scrolling.
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Blocks focus from moving into row children while scrolling, so the rows
                // themselves keep the item click and long-press events.
                view.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
                final int scrollState = getScrollState();
                // Verifica se chegou a última linha
                if(view.getLastVisiblePosition() == totalItemCount -1 && lvInteraction.getCount() >= limit && isLoading == false && scrollState != SCROLL_STATE_IDLE) {
                    // Set before the thread starts, because onScroll fires many times during one
                    // fling and would otherwise start several loads.
                    isLoading = true;
                    new ThreadGetMoreData().start();
                }
            }
        });

        // creating alert dialog for filtering
        this.alertDialogFilter = new AlertDialog.Builder(this);
        this.buildFilterDialog();

        // creating alert dialog for viewing
        this.alertDialogShow = new AlertDialog.Builder(this);
        this.buildShowDialog();

        // Opens the new-sales screen with an empty request number and salesId -1. It is started
        // without a result, so this list is not reloaded when that screen closes.
        final FloatingActionButton fab = findViewById(R.id.fab_prospects);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle gb = new Bundle();
                gb.putString("requestNumber", "");
                gb.putLong("salesId", -1);
                intent.putExtras(gb);
                startActivity(intent);
            }
        });

        // Sets up the shared navigation menu for this activity.
        menu.initMenu(this, getApplicationContext());
        // Reused by the Erro action in the context menu, which sets its view, title and button
        // each time before showing it.
        this.alertDialogError = new AlertDialog.Builder(this);

        // On recreation the row list, its paging offset, orderField and the filters are read back
        // from the state saved in onSaveInstanceState. The footer is added and removed again around the change, as in the
        // setup above.
        if (savedInstanceState != null) {
            // The first page read above is replaced by the saved rows, and increment is
            // overwritten so that scroll loading continues after the last restored row instead of
            // at row 20.
            this.lvInteraction.addFooterView(this.loadView);

            ((InteractionListAdapter) ((HeaderViewListAdapter) this.lvInteraction.getAdapter()).getWrappedAdapter()).
                    setmList((ArrayList<Interaction>) savedInstanceState.getSerializable("adapter"));

            this.lvInteraction.removeFooterView(this.loadView);
            this.orderField = savedInstanceState.getString("orderField");
            this.increment = savedInstanceState.getInt("increment", this.increment);
            this.selectionFilter = savedInstanceState.getString("selectionFilter", "");
            this.selectionFilterArgs = savedInstanceState.getStringArray("selectionFilterArgs");
            this.viewFilter = savedInstanceState.getString("viewFilter", "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Each value written here is read back in onCreate under the same key, along with the row
        // list below.
        state.putStringArray("selectionFilterArgs", this.selectionFilterArgs);
        state.putString("selectionFilter", this.selectionFilter);
        state.putString("orderField", this.orderField);
        state.putString("orderOrientation", this.orderOrientation);
        state.putInt("filtroSelecionado", this.filtroSelecionado);
        state.putInt("increment", this.increment);
        state.putString("viewFilter", this.viewFilter);
        // coloca o arrayList com os objetos no Bundle
        state.putSerializable("adapter",
                ((InteractionListAdapter)((HeaderViewListAdapter) this.lvInteraction.getAdapter()).getWrappedAdapter()).getmProspectsList());
    }

    /**
     * Obtem da posição clicada o ID
     * @param info objeto de informação adicional do menu de contexto
     * @return id obtido
     */
    public int getId(AdapterView.AdapterContextMenuInfo info) {
        // The row view's tag is parsed as the record id. A row without a tag throws
        // NullPointerException, and a non-numeric tag throws NumberFormatException.
        return Integer.parseInt(info.targetView.getTag().toString());
    }

    /**
     * Obtem da posição clicada o nome do cliente
     * @param info objeto de informação adicional do menu de contexto
     * @return name nome obtido
     */
    public String getClientName(AdapterView.AdapterContextMenuInfo info) {
        // Takes the menu title from the tv_name text of the pressed row.
        TextView v1 = info.targetView.findViewById(R.id.tv_name);
        return v1.getText().toString();
    }

    /**
     * Prepara o segurar toque longo no listview.
     * @param menu o objeto do menu de contexto
     * @param v a view do listview
     * @param menuInfo o objeto de informações sobre o item selecionado
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // All four entries carry the record id as their item id, so onContextItemSelected gets the
        // id from getItemId and tells the actions apart by title.
        int id = getId(info);

        menu.setHeaderTitle(getClientName(info));
        menu.add(0, id, 0, "Visualizar");
        menu.add(0, id, 0, "Editar");
        menu.add(0, id, 0, "Apagar");
        menu.add(0, id, 0, "Erro");
    }

    /**
     * Processa o clique de cada opção do click prolongado no listview.
     * @param item objeto de cada item do menu
     * @return tipo boolean se já processou ou não
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // verifica primeiro se o status da interacão tabela ZEO permite a edição
        DBController db = new DBController(getApplicationContext());
        // Reads the record's flags and its last error text by id; the values are copied into
        // Strings before the cursor and database are closed below.
        Cursor cursor = db.selectListData("ZEO", new String[]{"ZEO_ERROSC", "ZEO_INCAPP", "ZEO_SYNC"}, "id = ?", new String[]{String.valueOf(item.getItemId())}, null);
        cursor.moveToFirst();

        String incapp = cursor.getString(cursor.getColumnIndex("ZEO_INCAPP"));
        String sync = cursor.getString(cursor.getColumnIndex("ZEO_SYNC"));
        String erroSC = cursor.getString(cursor.getColumnIndex("ZEO_ERROSC"));

        utils.closeCursor(cursor);
        utils.closeDB(db);

        // Editing is allowed only when INCAPP is S and SYNC is not S, that is, for a record
        // created on the device and not yet synced. For example, S with N opens the editor, while
        // S with S or N with N shows the refusal toast.
        if(item.getTitle() == "Editar") {
            if(!(incapp.equals("S") && !sync.equals("S"))) {
                Toast.makeText(this.getBaseContext(), "Este item não pode ser ediato!", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(getApplicationContext(), EditFinancialInteractionActivity.class);
                Bundle gb = new Bundle();
                gb.putBoolean("edit", true);
                gb.putBoolean("view", false);
                // The screen's own keys are passed; every listed row matches them because
                // getMoreData filters on these same keys.
                gb.putString("ZEO_PREFIX", this.ZEO_PREFIX);
                gb.putString("ZEO_NUM", this.ZEO_NUM);
                gb.putString("ZEO_PARCEL", this.ZEO_PARCEL);
                gb.putString("ZEO_TIPO", this.ZEO_TIPO);
                gb.putString("ZEO_VENC", this.ZEO_VENC);
                gb.putString("ZEO_VALOR", this.ZEO_VALOR);
                gb.putString("CLIENTE", this.CLIENTE);
                gb.putString("LOJA", this.LOJA);
                gb.putInt("id", item.getItemId());
                intent.putExtras(gb);
                startActivityForResult(intent, MYACTIVITY_REQUEST_CODE);
            }

        } else if(item.getTitle() == "Apagar") {
            // Deleting follows the same rule as editing; the delete screen is opened in view mode
            // with the record id.
            if (!(incapp.equals("S") && !sync.equals("S"))) {
                Toast.makeText(this.getBaseContext(), "Este item não pode ser apagado!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), DeleteFinancialInteractionActivity.class);
                Bundle gb = new Bundle();
                gb.putBoolean("edit", false);
                gb.putBoolean("view", true);
                gb.putString("ZEO_PREFIX", this.ZEO_PREFIX);
                gb.putString("ZEO_NUM", this.ZEO_NUM);
                gb.putString("ZEO_PARCEL", this.ZEO_PARCEL);
                gb.putString("ZEO_TIPO", this.ZEO_TIPO);
                gb.putString("ZEO_VENC", this.ZEO_VENC);
                gb.putString("ZEO_VALOR", this.ZEO_VALOR);
                gb.putString("CLIENTE", this.CLIENTE);
                gb.putString("LOJA", this.LOJA);
                gb.putInt("id", item.getItemId());
                intent.putExtras(gb);
                startActivityForResult(intent, MYACTIVITY_REQUEST_CODE);
            }
        } else if(item.getTitle() == "Visualizar") {
            // Viewing has no flag rule and is offered for every record.
            Intent intent = new Intent(getApplicationContext(), ViewFinancialInteractionActivity.class);
            Bundle gb = new Bundle();
            gb.putBoolean("edit", false);
            gb.putBoolean("view", true);
            gb.putString("ZEO_PREFIX", this.ZEO_PREFIX);
            gb.putString("ZEO_NUM", this.ZEO_NUM);
            gb.putString("ZEO_PARCEL", this.ZEO_PARCEL);
            gb.putString("ZEO_TIPO", this.ZEO_TIPO);
            gb.putString("ZEO_VENC", this.ZEO_VENC);
            gb.putString("ZEO_VALOR", this.ZEO_VALOR);
            gb.putString("CLIENTE", this.CLIENTE);
            gb.putString("LOJA", this.LOJA);
            gb.putInt("id", item.getItemId());
            intent.putExtras(gb);
            startActivityForResult(intent, MYACTIVITY_REQUEST_CODE);
        } else if(item.getTitle() == "Erro") {
            try {
                // The error text is split on #: the first part goes to the date/time view and the
                // second to the message view. For "X#Y" the header shows X in bold italic and the
                // message shows Y. A null text or one without # throws inside the try, and no
                // dialog is shown.
                String arrayErro[] = erroSC.split("#");
                String data = arrayErro[0];

                final View promptsViewErrorLog = getLayoutInflater().inflate(R.layout.custom_dialog_erro_layout, null);

                TextView tv_datahora_erro = promptsViewErrorLog.findViewById(R.id.tv_datahora_erro);
                TextView tv_mensagem_erro = promptsViewErrorLog.findViewById(R.id.tv_mensagem_erro);

                tv_mensagem_erro.setText(arrayErro[1]);

                SpannableString spannableString = new SpannableString(arrayErro[0]);
                // Two spans over the whole text make the header both bold and italic.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, spannableString.length(), 0);
                tv_datahora_erro.setText(spannableString);

                alertDialogError.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // set dialog message
                alertDialogError.setView(promptsViewErrorLog);

                // create alert dialog
                alertDialogError.setTitle("Último Erro");
                alertDialogError.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Unknown titles return false, so the menu event is passed on to other handlers.
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from the first page with the current search, show filter and order, whatever the
        // request or result code, so changes made in the child screen appear.
        updateListItens(this.selectionFilter, this.selectionFilterArgs);
    }

    /**
     * Click do botao backbutton e tabbar back button
     * @param item item do botao selecionado
     * @return boolean em caso de retorno na tela anterior ou não
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break: after finish() the title check still runs, but the home item's
            // title is not Adicionar, so nothing else happens.
            case android.R.id.home:
                finish();
        }

        // The Adicionar item has no click listener of its own and is handled here. It opens the
        // new-interaction screen with the title keys and no record id.
        if(item.getTitle() == "Adicionar") {
            Intent intent = new Intent(getApplicationContext(), NewFinancialInteractionActivity.class);
            Bundle gb = new Bundle();
            gb.putString("ZEO_PREFIX", this.ZEO_PREFIX);
            gb.putString("ZEO_NUM", this.ZEO_NUM);
            gb.putString("ZEO_PARCEL", this.ZEO_PARCEL);
            gb.putString("ZEO_TIPO", this.ZEO_TIPO);
            gb.putString("ZEO_VENC", this.ZEO_VENC);
            gb.putString("ZEO_VALOR", this.ZEO_VALOR);
            gb.putString("CLIENTE", this.CLIENTE);
            gb.putString("LOJA", this.LOJA);
            intent.putExtras(gb);
            startActivityForResult(intent, MYACTIVITY_REQUEST_CODE);
        }

        return super.onOptionsItemSelected(item);
    }

    // Adiciona botoes no menu do cabeçalho
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // cria componentes na barra do menu
        SearchView sv = new SearchView(this);
        sv.setQueryHint(getString(R.string.search_hint));
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());
        // Hides the up arrow while the search field is open; the close button's collapse branch
        // shows it again.
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        // ALterar cores do search
        final MenuItem mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);
        // The inner text field is looked up through the appcompat id to recolor it and to clear or
        // refocus it from the close button.
        final EditText searchEditText = (EditText) sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));

        if (Prefs.getBoolean(getApplicationContext(), "pref_search_select_all_focus")) {
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        final ImageView closeButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        // With the intelligent-search preference on and text in the field, the first tap only
        // clears the text and reopens the keyboard, keeping the current filter. A tap on an empty
        // field, or any tap with the preference off, collapses the search, drops the search
        // condition and reloads the list.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    searchEditText.setText("");
                    sv.setQuery("", false);
                    sv.onActionViewCollapsed();
                    mSearch.collapseActionView();
                    searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                    selectionFilter = "";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                }
            }
        });

        ImageView v = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_button);
        v.setImageResource(R.drawable.ic_search_white);

        // Shows the filter dialog. The field chosen there applies to the next search submit; only
        // the first option reloads at once.
        MenuItem filter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Filter");
        filter.setIcon(R.drawable.ic_filter_white);
        filter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false lets the activity's onOptionsItemSelected see the click too,
                // where it matches neither the home item nor Adicionar.
                alertDialogFilter.show();
                return false;
            }
        });

        // Shows the dialog that sets viewFilter by interaction type or sync state.
        MenuItem view = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Show");
        view.setIcon(R.drawable.ic_view_dark);
        view.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        view.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                alertDialogShow.show();
                return false;
            }
        });

        // Opens the custom order dialog, which sets orderField and orderOrientation.
        MenuItem orderBy = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Ordenação");
        orderBy.setIcon(R.drawable.ic_order_dark);
        orderBy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        orderBy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                OrderScreen();
                return false;
            }
        });

        // Given item id 1 and no listener; the click is matched by its title in
        // onOptionsItemSelected.
        MenuItem menuItem = menu.add(0, 1, 0, "Adicionar");
        menuItem.setIcon(R.drawable.ic_add_white_noborder);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Resets the order to its default and drops the search condition. viewFilter and the
        // chosen filter field are left as they are.
        MenuItem removeTab3Filter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar Filtro");
        removeTab3Filter.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        removeTab3Filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                orderField = "ZEO_DATA DESC, ZEO_HORA";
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
     * Rebuilds the list from the first page: offset back to 0, the old adapter detached, and a new
     * adapter filled with getMoreData. Every caller passes selectionFilter and
     * selectionFilterArgs, and later scroll pages read those same fields, so all pages share one
     * condition.
     */
    public void updateListItens(String where, String[] selectionLista) {
        this.increment = 0;
        this.limit = 20;

        String order = this.orderField + " " + this.orderOrientation;

        // Adiciona o rodapé antes de definir o adaptador
        this.lvInteraction.addFooterView(this.loadView);
        // Detaching the old adapter first means the list shows no stale rows while the new first
        // page is read.
        this.lvInteraction.setAdapter(null);
        // Remove o rodapé depois de definir o adaptador
        this.lvInteraction.removeFooterView(this.loadView);
        this.lvInteraction.setEmptyView(emptyText);

        // Obtem a Instância do InteractionListAdapter
        this.adapter = new InteractionListAdapter(getApplicationContext(), getMoreData(where, selectionLista, order, true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // alterna a cor de fundo das linhas
                View view = super.getView(position, convertView, parent);
                // Same zebra rule as the adapter made in onCreate: odd positions colored, even
                // white, set each time for recycled rows.
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(FinancialInteractionActivity.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };

        this.adapter.notifyDataSetChanged();

        // Adiciona o rodapé antes de definir o adaptador
        this.lvInteraction.addFooterView(this.loadView);
        // Define o Adapter que carregará a lista com dados
        this.lvInteraction.setAdapter(this.adapter);
        // Same footer add, set, remove order as in onCreate, so getAdapter() keeps returning the
        // HeaderViewListAdapter wrapper that the save and restore code casts to.
        this.lvInteraction.removeFooterView(this.loadView);
        this.lvInteraction.setEmptyView(emptyText);
    }

    /**
     * Builds a LIKE condition from the submitted text. For keyword ana, every argument is %ana%.
     * Filter 1 searches the user only, filter 2 searches the status code or its description, and
     * any other index searches all three. The number of arguments always equals the number of ?
     * marks.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String keyword) {
            // This one-element array is used as it stands only by filter 1; the other branches
            // replace it with two or three copies.
            selectionFilterArgs = new String[1];
            String keywordFilter = "%" + keyword + "%";
            selectionFilterArgs[0] = keywordFilter;

            switch (filtroSelecionado) {
                case 1:
                    selectionFilter = "ZEO_USER LIKE ?";
                    break;
                case 2:
                    selectionFilter = "(ZEO_STATUS LIKE ? OR ZP01.ZP0_DESCRI LIKE ?)";
                    selectionFilterArgs = new String[]{keywordFilter, keywordFilter};
                    break;
                default:
                    selectionFilter = "(ZEO_USER LIKE ? OR ZEO_STATUS LIKE ? OR ZP01.ZP0_DESCRI LIKE ?)";
                    selectionFilterArgs = new String[] {keywordFilter, keywordFilter, keywordFilter};
            }

            updateListItens(selectionFilter, selectionFilterArgs);

            // Returning false leaves the SearchView's own submit handling in place after the list
            // has been reloaded.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing does not filter the list; only a submit does.
            return false;
        }
    }

    // Retorna uma ArrayList<Interaction> cujo conteúdo deve ser exibido
    private ArrayList<Interaction> getMoreData(String where, String[] selectionLista, String order, boolean paged) {
        // Cria o ArrayList<Interaction> que será utilizado no InteractionListAdapter.
        ArrayList<Interaction> list = new ArrayList<>();

        // The caller's condition is wrapped in a fixed clause. Rows marked deleted with * are
        // skipped, the four title keys must match with single quotes doubled (A'B becomes 'A''B'),
        // and the caller's condition is appended with AND only when it is not blank.
        DBController db = new DBController(getBaseContext());
        // aspas simples são duplicadas para não quebrar os literais SQL
        where = " (ZEO_DELET != '*' OR ZEO_DELET ISNULL) AND ZEO_PREFIX = '" + String.valueOf(this.ZEO_PREFIX).replace("'", "''")
                + "' AND ZEO_NUM = '" + String.valueOf(this.ZEO_NUM).replace("'", "''")
                + "' AND ZEO_PARCEL = '" + String.valueOf(this.ZEO_PARCEL).replace("'", "''")
                + "' AND ZEO_TIPO = '" + String.valueOf(this.ZEO_TIPO).replace("'", "''") + "' " + (!where.trim().equals("") ? " AND " : "") + where;

        // The rebuilt where is never blank, so this adds " AND " only to a non-empty viewFilter
        // that lacks one; every preset from the show dialog already ends in AND and is left
        // unchanged.
        if (!this.viewFilter.trim().equals("") && !where.trim().equals("") && !this.viewFilter.contains("AND")) {
            this.viewFilter += " AND ";
        }

        // The inner join with ZP01 keeps only rows whose status has an E1 entry in ZP0. The left
        // join with ZP02 keeps rows without a ZE situation entry, and their SITUACAO is then null.
        // Paged reads pass increment and limit as "offset,count", e.g. "0,20" and then "20,20".
        Cursor cursor = db.selectListDataOrder("ZEO INNER JOIN ZP0 ZP01 ON (ZP01.ZP0_TABELA = 'E1' AND ZP01.ZP0_CHAVE = ZEO_STATUS) " +
                        "LEFT JOIN ZP0 ZP02 ON (ZP02.ZP0_TABELA = 'ZE' AND ZP02.ZP0_CHAVE = ZEO_SITUAC)",
                new String[] { "ZEO.id", "ZEO_PREFIX", "ZEO_NUM", "ZEO_PARCEL", "ZEO_TIPO", "ZEO_DATA", "ZEO_HORA", "ZEO_USER", "ZEO_NOME", "ZEO_STATUS", "ZEO_OBS", "ZEO_COND", "ZP01.ZP0_DESCRI AS STATUS", "ZEO_INCAPP", "ZEO_INTEXT", "ZEO_SYNC", "ZEO_SITUAC", "ZP02.ZP0_DESCRI AS SITUACAO"},
                this.viewFilter + where, selectionLista, order, (paged ? String.valueOf(this.increment) + "," + String.valueOf(this.limit) : null));

        // Atualiza a variável increment para que possa ser usada na próxima chamada
        this.increment += this.limit;

        // Adiciona os itens do cursor para a lista
        while (cursor.moveToNext()) {
            // Each cursor row becomes one Interaction, with columns read by name; STATUS and
            // SITUACAO are the aliases of the two joined descriptions.
            list.add(new Interaction(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("ZEO_PREFIX")),
                    cursor.getString(cursor.getColumnIndex("ZEO_NUM")),
                    cursor.getString(cursor.getColumnIndex("ZEO_PARCEL")),
                    cursor.getString(cursor.getColumnIndex("ZEO_TIPO")),
                    cursor.getString(cursor.getColumnIndex("ZEO_DATA")),
                    cursor.getString(cursor.getColumnIndex("ZEO_HORA")),
                    cursor.getString(cursor.getColumnIndex("ZEO_USER")),
                    cursor.getString(cursor.getColumnIndex("ZEO_NOME")),
                    cursor.getString(cursor.getColumnIndex("ZEO_STATUS")),
                    cursor.getString(cursor.getColumnIndex("STATUS")),
                    cursor.getString(cursor.getColumnIndex("ZEO_OBS")),
                    cursor.getString(cursor.getColumnIndex("ZEO_COND")),
                    cursor.getString(cursor.getColumnIndex("ZEO_INCAPP")),
                    cursor.getString(cursor.getColumnIndex("ZEO_INTEXT")),
                    cursor.getString(cursor.getColumnIndex("ZEO_SYNC")),
                    cursor.getString(cursor.getColumnIndex("ZEO_SITUAC")),
                    cursor.getString(cursor.getColumnIndex("SITUACAO"))
            ));
        }

        // fecha o cursor e db
        utils.closeCursor(cursor);
        // The cursor and database are closed before returning, so the list holds only copied
        // values.
        utils.closeDB(db);

        // Retorna a lista a ser mostrada
        return list;
    }

    // Handler que é instanciado na UI thread
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // Message 0 shows the loading footer. Message 1 appends the page carried in obj, hides
            // the footer and clears isLoading so the next scroll can load again. Both come from
            // the same thread in order, so the footer is always added before it is removed.
            switch (msg.what) {
                case 0:
                    // exibe o rodapé
                    lvInteraction.addFooterView(loadView);
                    break;
                case 1:
                    // coloca os novos itens obtidos na ArrayList do adapter
                    adapter.addListItemToAdapter((ArrayList<Interaction>) msg.obj);
                    // remove o rodapé
                    lvInteraction.removeFooterView(loadView);
                    // informa que terminou o carregamento dos novos itens
                    isLoading = false;
                    break;
            }
        }

    }

    // Thread responsável por carregar os novos itens
    public class ThreadGetMoreData extends Thread {

        @Override
        public void run() {
            // The fields are read when the thread runs, so a page loaded after a filter or order
            // change uses the new values. The database query itself runs off the UI thread.
            String order = orderField + " " + orderOrientation;
            // Usando handler para fazer referência de uma thread em execução em outra thread, neste caso, na UI Thread
            // exibe o rodapé
            mHandler.sendEmptyMessage(0);
            ArrayList<Interaction> moreItens = getMoreData(selectionFilter, selectionFilterArgs, order, true);
            // Envia uma task para a uiThread para adicionar os itens
            Message msg = mHandler.obtainMessage(1, moreItens);
            // The loaded page is handed to the handler instead of being added here, because
            // adapter and ListView changes must happen on the UI thread.
            mHandler.sendMessage(msg);
        }

    }

    private void buildFilterDialog() {
        // Filter labels come from a string array; the chosen index is stored in filtroSelecionado
        // and selects the branch in SearchFiltro.
        final String[] filterStatus = getResources().getStringArray(R.array.rg_filter_interaction);

        this.alertDialogFilter.setTitle("Filtrar por");

        // adiciona a lista de opções para serem escolhidos + cria dialog
        this.alertDialogFilter.setSingleChoiceItems(filterStatus, 0, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int style) {
                // define o item selecionado
                alertDialogFilter.setSingleChoiceItems(filterStatus, style, this);
                dialog.dismiss();
                filtroSelecionado = style;

                // atualiza lista qdo selecionado "Todos"
                if(filtroSelecionado == 0) {
                    selectionFilter = "";
                    selectionFilterArgs = null;
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    /**
     * Cria um dialog para escolha das opções de visualização
     */
    private void buildShowDialog() {
        // Option labels come from a string array, and each index maps to a fixed viewFilter below.
        final String[] option = getResources().getStringArray(R.array.rg_show_interaction);

        alertDialogShow.setTitle("Mostrar");
        alertDialogShow.setSingleChoiceItems(option, showSelecionado, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int style) {
                // define o item selecionado
                alertDialogShow.setSingleChoiceItems(option, style, this);
                dialog.dismiss();
                // Index 0 removes the condition, 1 and 2 keep interactions of type E or I, and 3
                // to 5 keep records created on the device with sync state N, E or S. Each reload
                // keeps the current search condition, and an index above 5 changes nothing.
                showSelecionado = style;

                // atualiza a lista conforme a opção escolhida
                if (showSelecionado == 0) {
                    viewFilter = "";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
                if (showSelecionado == 1) {
                    viewFilter = "ZEO_INTEXT = 'E' AND ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
                if (showSelecionado == 2) {
                    viewFilter = "ZEO_INTEXT = 'I' AND ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
                if (showSelecionado == 3) {
                    viewFilter = "(ZEO_INCAPP = 'S' AND ZEO_SYNC = 'N') AND ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
                if (showSelecionado == 4) {
                    viewFilter = "(ZEO_INCAPP = 'S' AND ZEO_SYNC = 'E') AND ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
                if (showSelecionado == 5) {
                    viewFilter = "(ZEO_INCAPP = 'S' AND ZEO_SYNC = 'S') AND ";
                    updateListItens(selectionFilter, selectionFilterArgs);
                }
            }
        });
    }

    // função para ordenacao
    public void OrderScreen() {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        // A new dialog is built on each call, so its radio buttons always start from the current
        // orderField and orderOrientation.
        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        Button dialogButton = dialog.findViewById(R.id.ok);
        Button cancelButton = dialog.findViewById(R.id.cancel);

        final RadioGroup rgV = dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = dialog.findViewById(R.id.radiogroupHorizontal);
        TextView tvTitleSubOrder = dialog.findViewById(R.id.textView2);

        // esconde o subtitulo
        tvTitleSubOrder.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayoutV = new LinearLayout(this);
        linearLayoutV.setLayoutParams(layoutParams);
        linearLayoutV.setOrientation(LinearLayout.VERTICAL);

        // Adiciona dados/opções para montar o campos radiogroup
        for (Map.Entry<Integer,String> entry : this.orderOptions.entrySet()) {
            RadioButton opt = new RadioButton(this);
            opt.setText(entry.getValue());
            opt.setId(entry.getKey());
            rgV.addView(opt, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup radioGroup = dialog.findViewById(R.id.radiogroupVertical);
        radioGroup.addView(linearLayoutV);

        // define o já selecionado anteriormente
        if (this.orderField.equals("ZEO_DATA")) {
            rgV.check(0);
        } else if (this.orderField.equals("ZEO_HORA")) {
            rgV.check(Integer.parseInt("1"));
        } else if (this.orderField.equals("ZEO_DATA DESC, ZEO_HORA")) {
            rgV.check(Integer.parseInt("2"));
        }

        LinearLayout linearLayoutH = new LinearLayout(this);
        linearLayoutH.setLayoutParams(layoutParams);
        linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);

        // Adiciona dados/opções para montar o campos radiogroup
        for (Map.Entry<Integer,String> entry : this.orderOrientationOptions.entrySet()) {
            RadioButton opt = new RadioButton(this);
            opt.setText(entry.getValue());
            opt.setId(entry.getKey());
            rgH.addView(opt, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }

        ViewGroup subRadioGroup = dialog.findViewById(R.id.radiogroupHorizontal);
        subRadioGroup.addView(linearLayoutH);

        // define o já selecionado anteriormente ou por padrão a primeira opcao
        if (this.orderOrientation.equals("DESC")) {
            rgH.check(Integer.parseInt("1"));
        } else {
            rgH.check(0);
        }

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedVerticalId = rgV.getCheckedRadioButtonId();
                int selectedHorizontalId = rgH.getCheckedRadioButtonId();

                // A group with nothing checked returns -1 and leaves the current value as it is.
                // The third choice puts DESC after ZEO_DATA itself, so the chosen orientation
                // applies only to ZEO_HORA: with Crescente the order becomes "ZEO_DATA DESC,
                // ZEO_HORA ASC".
                if (selectedVerticalId == 0) {
                    orderField = "ZEO_DATA";
                } else if (selectedVerticalId == 1) {
                    orderField = "ZEO_HORA";
                } else if (selectedVerticalId == 2) {
                    orderField = "ZEO_DATA DESC, ZEO_HORA";
                }

                if (selectedHorizontalId == 0) {
                    orderOrientation = "ASC";
                } else if (selectedHorizontalId == 1) {
                    orderOrientation = "DESC";
                }

                // atualiza a lista
                updateListItens(selectionFilter, selectionFilterArgs);
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Define o estado de rolagem da lista
    public void setScrollState(int state) {
        // Called by the list's scroll listener with each new state.
        this.scrollState = state;
    }

    // Função que retorna o scrollState da lista
    public int getScrollState() {
        // Read by onScroll, which starts a page load only when this is not SCROLL_STATE_IDLE.
        return this.scrollState;
    }
}
