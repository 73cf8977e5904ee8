package br.com.syrivel.svmobileapp.activity;

import android.app.NotificationManager;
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
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Message.MessageList;
import br.com.syrivel.svmobileapp.Message.MessageListAdapter;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity {

    private static final MenuClass menu = MenuClass.getInstance();
    private int limit = 20;
    private int increment = 0;
    private ListView lvMessage;
    private TextView emptyText;
    private MessageListAdapter adapter;
    private View loadView;
    private Handler mHandler;
    private AlertDialog.Builder alertDialogShow;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoading = false;
    private boolean isUnreadMessage = false;
    private String APP_FCMALL  = "";
    private String filterSearch = "";
    private DrawerLayout messageLayout;
    private MenuItem itemSelect;
    private Globals globals = Globals.getInstance();
    private Utils utils = Utils.getInstance();
    private NavigationView navigation;
    private int showSelecionado = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        messageLayout = findViewById(R.id.messageDrawer);
        APP_FCMALL  = utils.getMv(getApplicationContext(), "APP_FCMALL");
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on"))
            MessageActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // The filter and the status selection are restored before the first query. The rows
        // themselves are restored at the end of onCreate.
        if(savedInstanceState != null){
            filterSearch = savedInstanceState.getString("filterSearch");
            showSelecionado = savedInstanceState.getInt("showSelecionado");
        }

        // A missing "unreadMessage" extra means the normal full list.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("unreadMessage"))
            isUnreadMessage = getIntent().getExtras().getBoolean("unreadMessage", false);
        else
            isUnreadMessage = false;

        // In unread mode the screen closes when no message has a status other than the read one;
        // finish() only schedules the close, so the rest of onCreate still runs.
        if(isUnreadMessage) {
            DBController c = new DBController(getBaseContext());
            Cursor cursor = c.selectListData("svm_message",new String[] {"id"}, "status != ?", new String[] {getResources().getString(R.string.fcm_sync_reading).trim()}, null);
            if(cursor.getCount() <= 0)
                MessageActivity.this.finish();
            utils.closeCursor(cursor);
            utils.closeDB(c);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadView = inflater.inflate(R.layout.footer_view, null);
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMessageList();
            }
        });

        mHandler = new MyHandler();
        lvMessage = findViewById(R.id.listview_message);
        emptyText = findViewById(R.id.emptyText);
        adapter = new MessageListAdapter(getApplicationContext(),getMoreData(null,null,true))  {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Odd rows get the zebra color and even rows white. The color is set on every bind
                // because recycled views keep their old background.
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };
        // Adding a footer before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter. The wrapper stays after the footer is removed, and the casts in
        // onSaveInstanceState and in the restore below rely on it.
        lvMessage.addFooterView(loadView);
        lvMessage.setAdapter(adapter);
        lvMessage.removeFooterView(loadView);
        lvMessage.setEmptyView(emptyText);
        registerForContextMenu(lvMessage);

        lvMessage.setOnItemClickListener(
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view_2, int position, long id) {
                    MessageList messageList = (MessageList)parent.getAdapter().getItem(position);
                    startActivity(new Intent(MessageActivity.this, MessageDetailActivity.class).putExtra("nAt", messageList.getId()).putExtra("unreadMessage", isUnreadMessage));
                    // Opening a pending message marks it read, both in the database and in the
                    // loaded row, so the list and the badge change without a reload.
                    if(messageList.getStatus().trim().equals(getResources().getString(R.string.fcm_sync_pending))) {
                        DBController c = new DBController(getBaseContext());
                        c.updateData("svm_message", messageList.getId(),
                            new String[][]{
                                {"status", getResources().getString(R.string.fcm_sync_reading)},
                            }
                        );
                        ((MessageList)parent.getAdapter().getItem(position)).setStatus(getResources().getString(R.string.fcm_sync_reading));
                    }
                    adapter.notifyDataSetChanged();
                    ApplicationBadge.getInstance().setBage(getApplicationContext());
                    if(!isUnreadMessage)
                        initMenu();
                    // In unread mode the list is reloaded, so the message just read drops out of
                    // it.
                    if(isUnreadMessage) {
                        swipeRefreshLayout.setRefreshing(true);
                        refreshMessageList();
                    }
                    adapter.notifyDataSetChanged();
                }
            });

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                int previousScrollState = getScrollState();
                // A new page is loaded only when all of these hold: the last row is visible, the
                // list already holds at least limit rows, no load is running, and the last scroll
                // state is not idle (0).
                if(view.getLastVisiblePosition() == (total - 1)) {
                    if((lvMessage.getCount() < limit) || isLoading) {
                        //empty code
                    }else if(previousScrollState == 0) {
                        //empty code
                    }else{
                        // The flag is set here, before the thread starts, so further onScroll
                        // calls do not start a second load. Only handler message 1 clears it.
                        isLoading = true;
                        ThreadGetMoreData thread = new ThreadGetMoreData();
                        thread.start();
                    }
                }
            }
        });

        alertDialogShow = new AlertDialog.Builder(this);
        buildShowDialog();

        navigation = findViewById(R.id.nav_view);
        FloatingActionButton fab = findViewById(R.id.fab_message);
        // The new-sale button and the drawer are available only in the full list mode. Unread mode
        // locks the drawer closed.
        if(!isUnreadMessage) {
            fab.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("requestNumber", "");
                    bundle.putLong("salesId", -1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            initMenu();
        }
        else {
            fab.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            messageLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        //we need to restore the list
        if(savedInstanceState != null) {
            lvMessage.addFooterView(loadView);
            ((MessageListAdapter)((HeaderViewListAdapter)lvMessage.getAdapter()).getWrappedAdapter()).setmMessageList((ArrayList<MessageList>)savedInstanceState.getSerializable("adapter"));
            lvMessage.removeFooterView(loadView);
            increment = savedInstanceState.getInt("increment", increment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("filterSearch", filterSearch);
        savedInstanceState.putInt("showSelecionado", showSelecionado);
        savedInstanceState.putInt("increment", increment);
        // The current rows are saved as a Serializable list, so MessageList must stay
        // serializable.
        savedInstanceState.putSerializable("adapter", ((MessageListAdapter)((HeaderViewListAdapter)lvMessage.getAdapter()).getWrappedAdapter()).getmMessageList());
    }

    private void buildShowDialog() {
        final String[] options = getResources().getStringArray(R.array.rg_show_message);
        alertDialogShow.setTitle("Mostrar");
        alertDialogShow.setSingleChoiceItems(options, showSelecionado, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int selecionado) {
                // The dialog is re-armed with the new index so that it opens with that option
                // checked next time.
                alertDialogShow.setSingleChoiceItems(options, selecionado, this);
                arg0.dismiss();
                showSelecionado = selecionado;
                setAdapterList();
            }
        });
    }

    private void refreshMessageList() {
        setAdapterList();
        clearNotifications();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Without pagination all matching rows are returned. In unread mode the where and values
     * passed in are ignored and only non-read messages are listed. Rows are ordered newest first
     * by date, then by time.
     */
    private ArrayList<MessageList> getMoreData(String where, String[] values, boolean usePagination) {
        ArrayList<MessageList> messageResult = new ArrayList<>();
        ArrayList<MessageList> messageData = new ArrayList<>();
        DBController c = new DBController(getBaseContext());
        String[] colunas = new String[] {"id","titulo","data","hora","status","corpo","frommsg","nivel"};
        Cursor curMessage;
        if(isUnreadMessage)
            curMessage = c.selectListDataOrder("svm_message",colunas, "status != ?", new String[] {getResources().getString(R.string.fcm_sync_reading)}, "data desc, hora desc", usePagination ? String.valueOf(increment)+","+ String.valueOf(limit) : null);
        else
            curMessage = c.selectListDataOrder("svm_message",colunas, where, values, "data desc, hora desc", usePagination ? String.valueOf(increment)+","+ String.valueOf(limit) : null);
        // The offset grows by limit on every call, including calls without pagination. With limit
        // 20, the first page reads "0,20" and the next reads "20,20", which is offset 20 and count
        // 20.
        increment += limit;

        while (curMessage.moveToNext()) {
            messageResult = new ArrayList<>();
            messageResult.add(new MessageList(curMessage.getInt(curMessage.getColumnIndex("id")),
                curMessage.getString(curMessage.getColumnIndex("data")),
                curMessage.getString(curMessage.getColumnIndex("hora")),
                curMessage.getString(curMessage.getColumnIndex("titulo")),
                curMessage.getString(curMessage.getColumnIndex("corpo")),
                curMessage.getString(curMessage.getColumnIndex("status")),
                curMessage.getString(curMessage.getColumnIndex("frommsg")),
                curMessage.getString(curMessage.getColumnIndex("nivel"))
            ));
            messageData.addAll(messageResult);
        }
        utils.closeCursor(curMessage);
        utils.closeDB(c);
        return messageData;
    }

    private void setAdapterList() {
        String[][] filters = setFilters();
        String where = filters[0][0];
        String[] values = filters[1];
        // The offset is reset, so a rebuilt list starts again from the newest message.
        increment = 0;

        // The footer is added and removed around each setAdapter call to keep the adapter wrapped,
        // as in onCreate.
        lvMessage.addFooterView(loadView);
        lvMessage.setAdapter(null);
        lvMessage.removeFooterView(loadView);
        lvMessage.setEmptyView(emptyText);
        adapter = new MessageListAdapter(getApplicationContext(),getMoreData(where,values,true)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setBackgroundColor(position % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return view;
            }
        };
        adapter.notifyDataSetChanged();
        lvMessage.addFooterView(loadView);
        lvMessage.setAdapter(adapter);
        lvMessage.removeFooterView(loadView);
        lvMessage.setEmptyView(emptyText);
        // In unread mode, once no unread messages are left, the screen closes.
        if(isUnreadMessage && adapter.getCount() <= 0)
            MessageActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        clearNotifications();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                clearNotifications();
                finish();
                return true;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        clearNotifications();
    }

    private void clearNotifications() {
        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification the app has posted, not only message notifications.
        nMgr.cancelAll();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if(!isUnreadMessage) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // The menu item id is the message id read from the row's tv_cod text.
            // onContextItemSelected uses it as the database row to delete or update. The text must
            // parse as an int.
            int id = getId(info);
            menu.setHeaderTitle(getTitleMessage(info));
            menu.add(0, id, 0, "Excluir mensagem");
            menu.add(0, id, 0, "Marcar como não lida");
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        itemSelect = item;
        // Items are matched against the same string literals added in onCreateContextMenu, so the
        // titles must be kept identical in both places.
        if (itemSelect.getTitle() == "Excluir mensagem") {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.title_exit_sales);
            dialog.setIcon(R.drawable.ic_warning_light);
            dialog.setMessage("Deseja realmente excluir a mensagem?");
            dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    swipeRefreshLayout.setRefreshing(true);
                    DBController c = new DBController(getBaseContext());
                    c.deleteData("svm_message", itemSelect.getItemId());
                    ApplicationBadge.getInstance().setBage(getApplicationContext());
                    if(!isUnreadMessage)
                        initMenu();
                    refreshMessageList();
                }
            });
            dialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            AlertDialog alert = dialog.create();
            alert.show();
        }
        else if (itemSelect.getTitle() == "Marcar como não lida") {
            swipeRefreshLayout.setRefreshing(true);
            DBController c = new DBController(getBaseContext());
            c.updateData("svm_message", itemSelect.getItemId(),
                new String[][]{
                    {"status", getResources().getString(R.string.fcm_sync_pending)},
                }
            );
            ApplicationBadge.getInstance().setBage(getApplicationContext());
            if(!isUnreadMessage)
                initMenu();
            refreshMessageList();
        }
        else
            return false;
        return true;
    }

    public int getId(AdapterView.AdapterContextMenuInfo info){
        TextView codAt = info.targetView.findViewById(R.id.tv_cod);
        return Integer.parseInt(codAt.getText().toString());
    }

    public String getTitleMessage(AdapterView.AdapterContextMenuInfo info){
        TextView codAt = info.targetView.findViewById(R.id.tv_title);
        return codAt.getText().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if(!isUnreadMessage) {
            MenuItem mSearch;
            final SearchView sv = new SearchView((MessageActivity.this));
            sv.setQueryHint(getString(R.string.search_hint));
            sv.setMaxWidth(Integer.MAX_VALUE);
            sv.setOnQueryTextListener(new SearchFiltro());
            sv.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setHomeButtonEnabled(false);
                }
            });

            mSearch = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar");
            mSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mSearch.setActionView(sv);

            final MenuItem finalMSearch = mSearch;
            final EditText searchEditText = sv.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.searchEditTextColor, null));
            searchEditText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.searchHintTextColor, null));
            searchEditText.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.searchBackgroundColor, null));
            if (Prefs.getBoolean(getApplicationContext(),"pref_search_select_all_focus"))
                searchEditText.setSelectAllOnFocus(true);
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            ImageView closeButton = sv.findViewById(androidx.appcompat.R.id.search_close_btn);
            closeButton.setImageResource(R.drawable.ic_cancel_w10);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the intelligent search preference on and text present, the close button
                    // only clears the text and keeps the search open. Otherwise it collapses the
                    // search, resets every filter and reloads the list.
                    if (Prefs.getBoolean(getApplicationContext(), "pref_search_intelligent") && !searchEditText.getText().toString().trim().isEmpty()) {
                        searchEditText.setText("");
                        searchEditText.requestFocus();
                        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        InputMethodManager imm = ( InputMethodManager ) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                    else {
                        searchEditText.setText("");
                        sv.setQuery("", false);
                        sv.onActionViewCollapsed();
                        finalMSearch.collapseActionView();
                        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                        showSelecionado = 0;
                        filterSearch = "";
                        setAdapterList();
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeButtonEnabled(true);
                    }
                }
            });

            ImageView searchButton = sv.findViewById(androidx.appcompat.R.id.search_button);
            searchButton.setImageResource(R.drawable.ic_search_white);

            MenuItem mShow = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Show");
            mShow.setIcon(R.drawable.ic_view_dark);
            mShow.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mShow.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    alertDialogShow.show();
                    return false;
                }
            });

            // The bulk delete and bulk mark-as-read entries appear only when the APP_FCMALL
            // parameter equals "1".
            if(APP_FCMALL.trim().equals("1")) {
                MenuItem mDeleteAllMessage = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Excluir todas mensagens");
                mDeleteAllMessage.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                mDeleteAllMessage.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MessageActivity.this);
                        dialog.setTitle(R.string.title_exit_sales);
                        dialog.setIcon(R.drawable.ic_warning_light);
                        dialog.setMessage("Deseja realmente excluir todas as mensagens?");
                        dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                swipeRefreshLayout.setRefreshing(true);
                                DBController c = new DBController(getBaseContext());
                                c.deleteAllData("svm_message");
                                ApplicationBadge.getInstance().setBage(getApplicationContext());
                                if(!isUnreadMessage)
                                    initMenu();
                                refreshMessageList();
                            }
                        });
                        dialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        AlertDialog alert = dialog.create();
                        alert.show();
                        return false;
                    }
                });

                MenuItem mMarkAllRead = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Marcar todas como lidas");
                mMarkAllRead.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                mMarkAllRead.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MessageActivity.this);
                        dialog.setTitle(R.string.title_exit_sales);
                        dialog.setIcon(R.drawable.ic_warning_light);
                        dialog.setMessage("Deseja realmente marcar todas as mensagens como lidas?");
                        dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                swipeRefreshLayout.setRefreshing(true);
                                DBController c = new DBController(getBaseContext());
                                c.updateDataAll("svm_message",
                                    new String[][]{
                                        {"status", getResources().getString(R.string.fcm_sync_reading)},
                                    }
                                );
                                ApplicationBadge.getInstance().setBage(getApplicationContext());
                                if(!isUnreadMessage)
                                    initMenu();
                                refreshMessageList();
                            }
                        });
                        dialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        AlertDialog alert = dialog.create();
                        alert.show();
                        return false;
                    }
                });
            }

            MenuItem mMarkAllNotRead = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Marcar todas como não lidas");
            mMarkAllNotRead.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            mMarkAllNotRead.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MessageActivity.this);
                    dialog.setTitle(R.string.title_exit_sales);
                    dialog.setIcon(R.drawable.ic_warning_light);
                    dialog.setMessage("Deseja realmente marcar todas as mensagens como 'NÃO' lidas?");
                    dialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            swipeRefreshLayout.setRefreshing(true);
                            DBController c = new DBController(getBaseContext());
                            c.updateDataAll("svm_message",
                                new String[][]{
                                    {"status", getResources().getString(R.string.fcm_sync_pending)},
                                }
                            );
                            ApplicationBadge.getInstance().setBage(getApplicationContext());
                            refreshMessageList();
                        }
                    });
                    dialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    AlertDialog alert = dialog.create();
                    alert.show();
                    return false;
                }
            });

            MenuItem mRefresh = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Buscar atualizações");
            mRefresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            mRefresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    swipeRefreshLayout.setRefreshing(true);
                    refreshMessageList();
                    return false;
                }
            });

            MenuItem mClearFilter = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Limpar filtros");
            mClearFilter.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            mClearFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    showSelecionado = 0;
                    filterSearch = "";
                    setAdapterList();
                    return false;
                }
            });
        }

        return true;
    }

    private class SearchFiltro implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // The query is wrapped in % so LIKE matches it anywhere in the title, the body or the
            // sender.
            filterSearch = "%" + query + "%";
            setAdapterList();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    /**
     * Returns {{where}, values}. Both are null when there is no search text and the selection is
     * 0, which means no filter. A selection of 1 filters on the pending status; any higher value
     * filters on the read status.
     */
    private String[][] setFilters() {
        String where = null;
        String[] values = null;
        if(!(filterSearch.trim().isEmpty()) && showSelecionado <= 0) {
            where = "(titulo LIKE ? OR corpo LIKE ? OR frommsg LIKE ?)";
            values = new String[] {
                filterSearch,
                filterSearch,
                filterSearch
            };
        }
        else if(filterSearch.trim().isEmpty() && showSelecionado > 0) {
            where = "status = ?";
            values = new String[]{
                getResources().getString(showSelecionado == 1 ? R.string.fcm_sync_pending : R.string.fcm_sync_reading)
            };
        }
        else if(!(filterSearch.trim().isEmpty()) && showSelecionado > 0) {
            where = "(titulo LIKE ? OR corpo LIKE ? OR frommsg LIKE ?) AND status = ?";
            values = new String[] {
                filterSearch,
                filterSearch,
                filterSearch,
                getResources().getString(showSelecionado == 1 ? R.string.fcm_sync_pending : R.string.fcm_sync_reading)
            };
        }
        return new String[][] {{where}, values};
    }

    // Menu
    private void initMenu() {
        menu.initMenu(this, getApplicationContext());
    }

    /**
     * This handler is created in onCreate, so its messages run on the UI thread. Message 0 shows
     * the loading footer. Message 1 appends a page, hides the footer and allows the next load.
     */
    public class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    lvMessage.addFooterView(loadView);
                    break;
                case 1:
                    adapter.addListItemToAdapter((List<MessageList>) msg.obj);
                    lvMessage.removeFooterView(loadView);
                    isLoading = false;
                    break;
            }

        }
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * The list starts in a non-idle scroll state, so a load can start before the first scroll
     * state change is reported.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

    /**
     * The thread rebuilds the filters, so each page uses the current search and status selection.
     * It reads the database off the UI thread and hands the results back through mHandler.
     */
    public class ThreadGetMoreData extends Thread{

        @Override
        public void run(){
            String[][] filters = setFilters();
            String where = filters[0][0];
            String[] values = filters[1];
            performBackgroundLoad();

            ArrayList<MessageList> moreData = getMoreData(where,values,true);
            Message message =
                    mHandler.obtainMessage(1, moreData);
            mHandler.sendMessage(message);

        }

        protected void performBackgroundLoad(){
            mHandler.sendEmptyMessage(0);
        }
    }
}
