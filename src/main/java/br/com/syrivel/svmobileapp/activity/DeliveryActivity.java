/*
 * Shows delivery records from the local "SC7" table as a zebra-striped list that loads 20 rows at
 * a time, with a search box, a filter chooser, an ordering dialog and a button that opens a new
 * sales editor. Each page comes from getMoreData, which reads rows at the offset held in increment
 * and then moves that offset forward. When the user scrolls to the last row, ThreadGetMoreData
 * fetches the next page off the UI thread and MyHandler appends it and hides the loading footer.
 * updateListItens rebuilds the list from offset zero whenever the filter or order changes. It also
 * bumps loadGeneration under pageLock, so a page fetched for the old query is never added to the
 * new list.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.DatePickerDialog;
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
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import br.com.syrivel.svmobileapp.Delivery.Delivery;
import br.com.syrivel.svmobileapp.Delivery.DeliveryListAdapter;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Mask;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DeliveryActivity extends AppCompatActivity {

    private ListView lvDelivery;
    private DeliveryListAdapter adapter;
    private TextView emptyText;
    /**
     * Offset of the next page to read; getMoreData adds limit to it after each query, and
     * updateListItens resets it to 0.
     */
    private int increment = 0;
    /**
     * Page size, and also the least number of rows the list must hold before scrolling to the end
     * starts another load.
     */
    private int limit = 20;
    private View LoadView;
    private Handler mHandler;
    private NavigationView navigation;
    private EditText searchEditText;
    private TextWatcher dataMask;
    /**
     * Index picked in the filter dialog: 0 means all rows, 1 to 4 are text LIKE filters on one
     * column, and 5 and 6 are date comparisons. Any other value falls into the default search on
     * code and description.
     */
    private int filtroSelecionado;
    private AlertDialog.Builder alertDialogFilter, alertDialogShow;
    private final Calendar calendarioAtual = java.util.Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener datePicker;
    private int showSelecionado = 0;
    /**
     * The WHERE clause and its arguments use ? placeholders and are kept here so that reorders,
     * later pages and clears reuse the current search.
     */
    private String selectionFilter = null;
    private String[] selectionFilterArgs = null;
    /**
     * Map keys double as radio button ids in OrderScreen, and its OK handler maps ids 0, 1 and 2
     * to a column name and ids 0 and 1 to ASC or DESC.
     */
    private HashMap<Integer,String> orderOptions = new HashMap<>();
    private HashMap<Integer,String> orderOrientationOptions = new HashMap<>();
    /**
     * Column and direction that are joined as "C7_DATPRF ASC" into the ORDER BY passed to every
     * query.
     */
    private String orderField = "C7_DATPRF";
    private String orderOrientation = "ASC";

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private MenuClass menu = MenuClass.getInstance();
    /**
     * True while a background page is in flight. It is set in onScroll and cleared only by
     * MyHandler, so one scroll gesture starts at most one thread.
     */
    private boolean isLoading = false;
    /**
     * Guards increment, limit and loadGeneration while a page is read, so a reset in
     * updateListItens cannot interleave with a background fetch.
     */
    private final Object pageLock = new Object();
    private int loadGeneration = 0;

    /**
     * Starts as a non-idle value, so the first onScroll at the list end can load before any scroll
     * state change has been reported.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        // Both screen options are read once here, so changing those preferences takes effect the
        // next time the activity is created.
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on")){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        orderOptions.put(0,"Data");
        orderOptions.put(1,"Codigo");
        orderOptions.put(2,"Descrição");

        orderOrientationOptions.put(0,"Crescente");
        orderOrientationOptions.put(1,"Decrescente");

        LayoutInflater inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LoadView = inflater.inflate(R.layout.footer_view,null);

        // Built once for the first page; later loads rebuild it from the current fields.
        String order = orderField+" "+orderOrientation;
        mHandler = new MyHandler();
        lvDelivery = (ListView) findViewById(R.id.listview_delivery);
        emptyText = (TextView) findViewById(R.id.emptyText);
        // The first page is read on the UI thread before the adapter exists, and this read leaves
        // increment at 20.
        adapter = new DeliveryListAdapter(getApplicationContext(),getMoreData(selectionFilter,selectionFilterArgs,order,true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent); // Call Parents

                int backgroundColor;
                // Odd positions such as 1, 3 and 5 get the zebra colour and even ones get white,
                // and this is reapplied on every bind because recycled rows keep their old
                // background.
                if (position % 2 == 1){// Define the current color and alter for every other item
                    backgroundColor = ResourcesCompat.getColor(getResources(),R.color.colorZebraListView,null);
                } else {
                    backgroundColor = Color.WHITE;
                }
                v.setBackgroundColor(backgroundColor);

                return v;
            }
        };
        lvDelivery.setAdapter(adapter);
        lvDelivery.setEmptyView(emptyText);
        registerForContextMenu(lvDelivery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //Evento de scroll da ListView
        lvDelivery.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only records the state; onScroll reads it back through getScrollState.
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                int actualScrollState = getScrollState();

                // Loads only when the last row is visible, the list holds at least one full page,
                // nothing is loading and the user is scrolling. For example, with 20 rows loaded
                // and row 19 visible, 19 equals 20 minus 1 and 20 is at least 20, so a thread
                // starts. A short first page never triggers a load.
                if(view.getLastVisiblePosition() == totalItemCount - 1 && lvDelivery.getCount() >= limit && isLoading == false && actualScrollState != SCROLL_STATE_IDLE){
                    // Set before the thread starts so further onScroll calls in the same gesture
                    // see it and do not start a second fetch.
                    isLoading = true;

                    Thread thread = new ThreadGetMoreData();
                    thread.start();
                }
            }
        });

        alertDialogFilter = new AlertDialog.Builder(this);
        buildFilterDialog();

        //Listener do seletor de data usado nos filtros por data
        datePicker = (new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //Definimos o ano, mês e dia para nosso objeto calendario
                calendarioAtual.set(Calendar.YEAR,year);
                // The picker's month is zero-based like Calendar.MONTH, so it is stored as is, and
                // the formatter prints it one-based.
                calendarioAtual.set(Calendar.MONTH,monthOfYear);
                calendarioAtual.set(Calendar.DAY_OF_MONTH,dayOfMonth);

                //Agora definimos o formato de saida da informação (No caso a data)
                SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy");
                //Definido o formato, chamamos o método format passando a data
                //do nosso objeto calendario atutalizado.
                //Dessa forma sdFormat receberá a data formatada
                //de acordo com o que definimos anteriormente.
                CharSequence sdFormat = formataData.format(calendarioAtual.getTime());
                //Setamos o valor no EditText para apresentarmos ao usuário.
                searchEditText.setText(sdFormat);
            }
        });

        //FAB
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_delivery);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // An empty request number and a salesId of -1 are the values handed over when a
                // brand-new sale is started from this list.
                Intent createNewSales = new Intent(getApplicationContext(),_NewSalesEditActivity.class);
                Bundle params = new Bundle();
                params.putString("requestNumber","");
                params.putLong("salesId",-1);
                createNewSales.putExtras(params);
                startActivity(createNewSales);
            }
        });

        menu.initMenu(this,getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The SearchView is built in code and set as the action view of the "Buscar" item, so its
        // inner views are looked up through the AppCompat ids below.
        SearchView sv = new SearchView(this);

        sv.setQueryHint(getString(R.string.search_hint));
        sv.setMaxWidth(Integer.MAX_VALUE);
        sv.setOnQueryTextListener(new SearchFiltro());
        sv.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the up button while the search is open; the full close path in the close
                // button handler shows it again.
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        });

        final MenuItem mSearch = menu.add(Menu.NONE,Menu.NONE,Menu.NONE,"Buscar");
        mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mSearch.setActionView(sv);

        // searchEditText is null until this runs. The filter dialog, the date picker and the
        // search listener all use it, and each of them is reached through this menu or this field.
        searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ResourcesCompat.getColor(getResources(),R.color.searchEditTextColor,null));
        searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(),R.color.searchHintTextColor,null));
        searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(),R.color.searchBackgroundColor,null));
        if(Prefs.getBoolean(getApplicationContext(),"pref_search_select_all_focus")){
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    // For the two date filters, focusing the field opens a date picker seeded from
                    // calendarioAtual, which holds the last picked date or the current one.
                    if(filtroSelecionado == 5 || filtroSelecionado ==6) {
                        DatePickerDialog dialog_datepicker = new DatePickerDialog(DeliveryActivity.this, datePicker, calendarioAtual.get(Calendar.YEAR),calendarioAtual.get(Calendar.MONTH), calendarioAtual.get(Calendar.DAY_OF_MONTH));
                        dialog_datepicker.show();
                    }
                }
            }
        });

        // The returned watcher is kept so that the date cases of onQueryTextSubmit can add it and
        // the other cases can remove it.
        dataMask = Mask.insert(Mask.MaskType.DATE,searchEditText);

        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.requestFocus();
            }
        });

        final ImageView closeButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_cancel_w10);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the smart search preference on, the first tap on close only empties a
                // non-empty field and reopens the keyboard, leaving the search open and the
                // current filter as it is. A tap on an already empty field falls through to the
                // full close below.
                if(Prefs.getBoolean(getApplicationContext(),"pref_search_intelligent")){

                    String searchEditTextValue = searchEditText.getText().toString().trim();
                    if(!searchEditTextValue.isEmpty()){

                        searchEditText.setText("");
                        searchEditText.requestFocus();
                        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

                        return;
                    }
                }

                // A full close collapses the search, drops the filter and reloads the unfiltered
                // list in the current order.
                searchEditText.setText("");
                sv.setQuery("",false);
                sv.onActionViewCollapsed();
                mSearch.collapseActionView();
                searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                selectionFilter = null;
                selectionFilterArgs = null;
                updateListItens(selectionFilter,selectionFilterArgs);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        });
        final ImageView searchButton = (ImageView) sv.findViewById(androidx.appcompat.R.id.search_button);
        searchButton.setImageResource(R.drawable.ic_search_white);

        //Filtro
        final MenuItem filterMenuItem = menu.add(Menu.NONE,Menu.NONE,Menu.NONE,"Filter");
        filterMenuItem.setIcon(R.drawable.ic_filter_white);
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(final MenuItem arg0) {
                alertDialogFilter.show();
                return false;
            }
        });

        //Order
        final MenuItem orderMenuItem = menu.add(Menu.NONE,Menu.NONE,Menu.NONE,"Ordenação");
        orderMenuItem.setIcon(R.drawable.ic_order_dark);
        orderMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        orderMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(final MenuItem arg0) {
                OrderScreen();
                return false;
            }
        });

        //Clear
        final MenuItem clearOrderMenuItem = menu.add(Menu.NONE,Menu.NONE,Menu.NONE,"Limpar filtros");
        clearOrderMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        clearOrderMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(final MenuItem arg0) {
                // Clears the filter and resets the order to date descending, then reloads.
                // filtroSelecionado is kept, so the next search still uses the last chosen filter.
                selectionFilter = null;
                selectionFilterArgs = null;
                showSelecionado = 0;
                orderField = "C7_DATPRF";
                orderOrientation = "DESC";
                updateListItens(selectionFilter,selectionFilterArgs);
                return false;
            }
        });

        return true;
    }

    /**
     * Rebuilds the list from the first page for the given filter. The same filter is kept in
     * fields so that later pages from ThreadGetMoreData and reorders reuse it.
     */
    public void updateListItens(String pSelectionFilter, String[] pSelectionFilterArgs){

        String order = orderField+" "+orderOrientation;
        ArrayList<Delivery> firstPage;
        // Increasing loadGeneration under the lock makes any ThreadGetMoreData created earlier
        // skip its query or have its result dropped by MyHandler. Resetting increment here makes
        // getMoreData read offset 0 and leave it at 20.
        synchronized (pageLock) {
            loadGeneration++;
            increment = 0;
            limit = 20;
            firstPage = getMoreData(pSelectionFilter,pSelectionFilterArgs,order,true);
        }

        // Adding the footer before setAdapter and removing it right after makes the ListView wrap
        // the adapter for footers. On older Android versions this is needed before MyHandler can
        // add the loading footer later.
        lvDelivery.addFooterView(LoadView);
        lvDelivery.setAdapter(null);
        lvDelivery.removeFooterView(LoadView);
        lvDelivery.setEmptyView(emptyText);

        // The new adapter repeats the zebra colouring from onCreate, because it replaces that
        // adapter.
        adapter = new DeliveryListAdapter(getApplicationContext(),firstPage) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent); // Call Parents
                int backgroundColor;
                if (position % 2 == 1) // Define the current color and alter for every other item
                    backgroundColor = ResourcesCompat.getColor(getResources(),R.color.colorZebraListView,null);
                else
                    backgroundColor = Color.WHITE;
                v.setBackgroundColor(backgroundColor);
                return v;
            }
        };
        adapter.notifyDataSetChanged();
        lvDelivery.addFooterView(LoadView);
        lvDelivery.setAdapter(adapter);
        lvDelivery.removeFooterView(LoadView);
        lvDelivery.setEmptyView(emptyText);
    }

    /**
     * Runs one query on SC7 and turns each row into a Delivery. With pUseLimit it passes
     * "increment,limit", for example "40,20" when increment is 40, and then moves increment to 60
     * whether or not rows came back. Callers other than onCreate hold pageLock around it.
     */
    private ArrayList<Delivery> getMoreData(String pSelectionFilter, String[] pSelectionFilterArgs, String pOrder, boolean pUseLimit){

        ArrayList<Delivery> listDelivery = new ArrayList<Delivery>(); //Lista que conterá os dados;

        //Connect to DB
        DBController controller = new DBController(getBaseContext());
        Cursor cursor = controller.selectListDataOrder("SC7",new String[]{"id","C7_PRODUTO","C7_DESCRI","C7_MARCA","C7_FORNECE","C7_QUANT","C7_QUJE","C7_DATPRF","C7_STATUS","C7_UM"},pSelectionFilter,pSelectionFilterArgs,pOrder,(pUseLimit ?String.valueOf(increment)+","+String.valueOf(limit):null));
        increment+=limit;

        while (cursor.moveToNext()){

            Delivery delivery = new Delivery(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("C7_PRODUTO")),
                cursor.getString(cursor.getColumnIndex("C7_DESCRI")),
                maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("C7_DATPRF"))),    // DATE
                cursor.getInt(cursor.getColumnIndex("C7_QUANT")),
                cursor.getInt(cursor.getColumnIndex("C7_QUJE")),
                cursor.getString(cursor.getColumnIndex("C7_STATUS")),
                cursor.getString(cursor.getColumnIndex("C7_MARCA")),
                cursor.getString(cursor.getColumnIndex("C7_FORNECE")),
                cursor.getString(cursor.getColumnIndex("C7_UM"))
            );

            listDelivery.add(delivery);
        }

        // A new DBController is opened on every call, and both it and the cursor are closed before
        // returning.
        utils.closeCursor(cursor);
        utils.closeDB(controller);

        return listDelivery;
    }

    private void buildFilterDialog(){

        // Option order in the rg_filter_delivery array decides the index stored in
        // filtroSelecionado and read by SearchFiltro.
        final String[] rgfilter = getResources().getStringArray(R.array.rg_filter_delivery);
        alertDialogFilter.setTitle("Filtrar por");
        alertDialogFilter.setSingleChoiceItems(rgfilter,0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Each show() builds a new dialog from this builder, so resetting the checked
                // index here makes the next opening show the last choice as selected.
                alertDialogFilter.setSingleChoiceItems(rgfilter, which, this);
                dialog.dismiss();
                filtroSelecionado = which;

                // Only "all" reloads at once; the other choices just set the mode and wait for the
                // next search submit.
                if(filtroSelecionado == 0){//Todos
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    selectionFilter = null;
                    selectionFilterArgs = null;

                    updateListItens(selectionFilter,selectionFilterArgs);
                }
            }
        });
    }

    /**
     * Builds the ordering dialog each time it is opened. The radio buttons are created from
     * orderOptions and orderOrientationOptions, with each map key used as the button's id.
     */
    public void OrderScreen(){

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.custom_dialog_order);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Ordenação");

        Button okButton = dialog.findViewById(R.id.ok);
        Button cancelButton = dialog.findViewById(R.id.cancel);
        final RadioGroup rgV = dialog.findViewById(R.id.radiogroupVertical);
        final RadioGroup rgH = dialog.findViewById(R.id.radiogroupHorizontal);

        TextView tv = (TextView) dialog.findViewById(R.id.textView2);
        tv.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layouRBV= new LinearLayout(this);
        layouRBV.setLayoutParams(params);
        layouRBV.setOrientation(LinearLayout.VERTICAL);

        for(Map.Entry<Integer,String> rgValue: orderOptions.entrySet()){
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(rgValue.getValue());
            radioButton.setId(rgValue.getKey());
            rgV.addView(radioButton,new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup)dialog.findViewById(R.id.radiogroupVertical)).addView(layouRBV);
        // Checks the button that matches the current column so the dialog opens showing the active
        // order.
        if(orderField.equals("C7_DATPRF"))
            rgV.check(0);
        else if(orderField.equals("C7_PRODUTO"))
            rgV.check(Integer.parseInt("1"));
        else if(orderField.equals("C7_DESCRI"))
            rgV.check(Integer.parseInt("2"));


        LinearLayout layouRBH= new LinearLayout(this);
        layouRBH.setLayoutParams(params);
        layouRBH.setOrientation(LinearLayout.HORIZONTAL);

        for(Map.Entry<Integer,String> rgValue: orderOrientationOptions.entrySet()){
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(rgValue.getValue());
            radioButton.setId(rgValue.getKey());
            rgH.addView(radioButton,new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup)dialog.findViewById(R.id.radiogroupHorizontal)).addView(layouRBH);
        // Any value other than DESC shows ascending as checked.
        if(orderOrientation.equals("DESC"))
            rgH.check(Integer.parseInt("1"));
        else
            rgH.check(0);


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when nothing is checked, and in that case
                // neither branch below runs and the current order stays.
                int selectedID = rgV.getCheckedRadioButtonId();
                int selectedIDH = rgH.getCheckedRadioButtonId();

                if(selectedID == 0){
                    orderField = "C7_DATPRF";
                }
                else if(selectedID == 1){
                    orderField = "C7_PRODUTO";
                }
                else if(selectedID == 2){
                    orderField = "C7_DESCRI";
                }

                if(selectedIDH == 0){
                    orderOrientation = "ASC";
                }
                else if(selectedIDH == 1){
                    orderOrientation = "DESC";
                }

                // Reloads with the current filter, so changing the order keeps the active search.
                updateListItens(selectionFilter,selectionFilterArgs);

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

    //adding more data while scrolling
    public class ThreadGetMoreData extends Thread {

        /**
         * Captured when onScroll creates the thread on the UI thread, and compared with
         * loadGeneration later to tell whether the list was reset meanwhile.
         */
        private final int generation = loadGeneration;

        @Override
        public void run() {

            String order = orderField+" "+orderOrientation;

            // Message 0 makes MyHandler show the loading footer on the UI thread before the query
            // starts.
            mHandler.sendEmptyMessage(0);

            ArrayList<Delivery> new_data;
            synchronized (pageLock) {
                // If a reset has happened since the scroll, the query is skipped and an empty list
                // is sent. This keeps the old query from moving the new generation's offset.
                new_data = generation == loadGeneration ? getMoreData(selectionFilter,selectionFilterArgs,order,true) : new ArrayList<Delivery>();
            }

            // arg1 carries the generation so that MyHandler can drop a page that belongs to an
            // earlier list.
            Message msg = mHandler.obtainMessage(1, generation, 0, new_data);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Turns the submitted text into a parameterised WHERE clause chosen by filtroSelecionado, then
     * reloads the list. Nothing is filtered while the user types.
     */
    private class SearchFiltro implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String s) {

            switch (filtroSelecionado){
                case 1://Produto
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    // The % signs on both sides make LIKE match the text anywhere in the column.
                    selectionFilter = " C7_PRODUTO LIKE ? ";
                    selectionFilterArgs = new String[]{"%"+s+"%"};
                    break;

                case 2://Descricao
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    selectionFilter = " C7_DESCRI LIKE ? ";
                    selectionFilterArgs = new String[]{"%"+s+"%"};
                    break;

                case 3://Fornecedor
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    selectionFilter = " C7_FORNECE LIKE ? ";
                    selectionFilterArgs = new String[]{"%"+s+"%"};
                    break;

                case 4://Marca
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    selectionFilter = " C7_MARCA LIKE ? ";
                    selectionFilterArgs = new String[]{"%"+s+"%"};
                    break;

                case 5://Maior que
                    searchEditText.setInputType(InputType.TYPE_MASK_CLASS);
                    searchEditText.removeTextChangedListener(dataMask);
                    searchEditText.addTextChangedListener(dataMask);

                    // The date cases expect dd/MM/yyyy. Text with fewer than three parts returns
                    // without touching the filter or the list.
                    String[] dateformatArgs = s.split("/");
                    if(dateformatArgs.length < 3) return false;
                    // Reordered to year, month, day so that comparing the strings follows date
                    // order.
                    s = dateformatArgs[2] + dateformatArgs[1] + dateformatArgs[0];
                    selectionFilter = " C7_DATPRF > ? ";
                    selectionFilterArgs = new String[]{s};
                    break;

                case 6://Menor que
                    searchEditText.setInputType(InputType.TYPE_MASK_CLASS);
                    searchEditText.removeTextChangedListener(dataMask);
                    searchEditText.addTextChangedListener(dataMask);

                    String[] dateformatArgs_t = s.split("/");
                    if(dateformatArgs_t.length < 3) return false;
                    s = dateformatArgs_t[2] + dateformatArgs_t[1] + dateformatArgs_t[0];
                    selectionFilter = " C7_DATPRF < ? ";
                    selectionFilterArgs = new String[]{s};
                    break;

                // Filter 0 and any other unlisted index search the product code or the description
                // with the same pattern.
                default:
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    searchEditText.removeTextChangedListener(dataMask);

                    selectionFilter = " (C7_PRODUTO LIKE ? OR C7_DESCRI LIKE ?) ";
                    selectionFilterArgs = new String[]{"%"+s+"%","%"+s+"%"};
            }

            updateListItens(selectionFilter,selectionFilterArgs);

            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    }

    /**
     * Written from onScrollStateChanged and read in onScroll to block loads while the list is
     * idle.
     */
    public void setScrollState(int scrollState){
        this.scrollState = scrollState;
    }

    public int getScrollState(){
        return this.scrollState;
    }

    // Class Handler
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    lvDelivery.addFooterView(LoadView);
                    break;

                case 1:

                    ArrayList<Delivery> new_data = (ArrayList<Delivery>) msg.obj;
                    // A page from an older generation is dropped, but the footer is still removed
                    // and isLoading is cleared. An empty page also just clears the flag, so the
                    // next scroll to the end can try again.
                    if(msg.arg1 == loadGeneration) adapter.addListItemToAdapter(new_data);
                    lvDelivery.removeFooterView(LoadView);
                    isLoading = false;

                    break;
                default:
                    break;
            }

        }
    }

}
