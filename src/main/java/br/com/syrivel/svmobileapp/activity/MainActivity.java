/*
 * Decides at startup whether the user may stay on the home dashboard, using the local SQLite data:
 * the user row and token, whether table SA1 exists, and the app version check. If a check fails it
 * opens the sync, login or unread-news screen and finishes; otherwise it schedules two repeating
 * broadcasts and fills the dashboard cards that preferences enable: daily sales, monthly goal,
 * financial titles and positive customers. The financial and positive cards reuse the shared chart
 * fields yData, xData, colors and pieChart, and each overwrites them. Back-press exit and
 * ForceSync clear the login flags in Globals, so the next onCreate routes through login or sync
 * again.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.News.News;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewCustomerActivity;
import br.com.syrivel.svmobileapp._view._NewSalesActivity;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.background.AlarmReceiver;
import br.com.syrivel.svmobileapp.background.CheckSyncValid;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MyValueFormatter;
import br.com.syrivel.svmobileapp.util.ReplaceFont;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Only loadCrash assigns this, so it stays null on every path where the startup checks
     * redirect away.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * startAlarm reassigns this on every call from the system service.
     */
    private AlarmManager manager;
    /**
     * Shared hand-off to startAlarm, which schedules whatever this holds. onCreate therefore has
     * to reassign it immediately before each startAlarm call.
     */
    private PendingIntent pendingIntent;
    private MenuClass menuClass = MenuClass.getInstance();
    private Utils utils = Utils.getInstance();
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. Only a second press
     * inside that window really exits.
     */
    boolean doubleBackToExit = false;
    /**
     * Slice values for the chart being built. setupFinancial and setupPositive both overwrite
     * this, xData and colors, so index i of the three arrays must describe the same slice.
     */
    private float[] yData = null;
    private String[] xData = null;
    private int[] yDataPositive = null;
    private String[] xDataPositive = null;
    private ArrayList<Integer> colors = null;
    /**
     * Points at whichever chart view the last setup method looked up: R.id.chart for financial,
     * R.id.chartPositive for positive customers.
     */
    PieChart pieChart;
    Globals g = Globals.getInstance();
    /**
     * Filled only when unread ZZ9 rows exist, then passed in a Bundle to UnreadNewsActivity.
     */
    private ArrayList<News> listUnreadNews;
    /**
     * Becomes true only on the path that stays on this screen (logged in, no unread news). It
     * gates every dashboard card below.
     */
    private boolean lSyncIsok = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset at the start of every creation, including the restart done by the
        // atualizarDashboard menu item, so an earlier true value cannot leak into a redirecting
        // pass.
        lSyncIsok = false;
        // This controller stays open for the whole startup decision and is closed only after all
        // three cursors below are closed.
        DBController db = new DBController(getBaseContext());

        // Keeps the display awake while this activity is visible when the preference is on.
        if(Prefs.getBoolean( getApplicationContext(),"pref_tela_on" )){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // When rotation is not allowed, the orientation is locked to whatever it is at this
        // moment.
        if(!Prefs.getBoolean( getApplicationContext(),"pref_rotate_on" )){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        ReplaceFont.replaceDefaultFont(this, "DEFAULT", "Roboto/Roboto-Regular.ttf");

        Boolean isLogged = g.getUserLoggedIn();
        Boolean masterPass = Globals.getMasterPass();
        Boolean haveNewVersion = utils.checkVersion(getApplicationContext());

        String[] csvColumnsSvmUser = new String[]{"id", "dateSync", "token", "mac"};

        // Reads the stored user rows; the first row's token decides below whether a sync has ever
        // completed.
        Cursor csvSvmUser = db.selectAllData( "svm_user", csvColumnsSvmUser);
        // Queries the SQLite catalog for a table named SA1. The cursor has one row when the table
        // exists and none when it does not.
        Cursor lastSyncSVM = db.execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = ?", new String[] {"SA1"});
        // Positioned only when rows exist. The token read below runs only after the count check in
        // the same condition passes, thanks to short-circuit evaluation.
        if (csvSvmUser.getCount() > 0) {
            csvSvmUser.moveToFirst();
        }
        // All four must hold to stay off the sync screen: at least one user row, table SA1
        // present, a non-blank token, and no newer version reported. Example: a fresh install with
        // no user rows goes straight to the else branch.
        if (csvSvmUser.getCount() != 0
                && lastSyncSVM.getCount() != 0
                && !csvSvmUser.getString(csvSvmUser.getColumnIndex("token")).trim().isEmpty()
                && !haveNewVersion
        ) {
            loadCrash();
            // Value "1" (after trimming) turns on the explicit garbage-collection request. A null
            // or any other value skips it.
            String flLimpMem = utils.getMv(getApplicationContext(), "APP_CLRMEM");
            if(flLimpMem != null && flLimpMem.trim().equals("1")){
                freeMemory();
            }
            ApplicationBadge.getInstance().setBage(getApplicationContext());
            // Both broadcasts use request code 0 but target different receiver classes, so they
            // are distinct PendingIntents and both get scheduled. Each assignment must come right
            // before its startAlarm call, because startAlarm reads the field.
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            startAlarm();
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, CheckSyncValid.class), PendingIntent.FLAG_IMMUTABLE);
            startAlarm();
            // A synchronized-system result sends the user to sync unless the master password flag
            // is set.
            if (utils.checkSystemIsSynchronized(getApplicationContext()) == true && !masterPass) {
                startActivity(new Intent(this, SyncActivity.class));
                finish();
            } else {
                // Not logged in means the login screen. finish() does not leave onCreate, so
                // execution continues below after either redirect.
                if (!isLogged) {
                    Intent i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    String[] csvColumnsZZ9 = new String[]{"id", "ZZ9_TITULO", "ZZ9_NOTICI",
                            "ZZ9_DATA", "ZZ9_HORA", "ZZ9_DEPART", "ZZ9_IDUSER",
                            "ZZ9_NMUSER", "ZZ9_CODIGO", "ZZ9_READINF"};
                    // Selects news that has neither a read-user nor a next value, treating empty
                    // string and SQL NULL alike.
                    Cursor csvZZ9 = db.selectListData("ZZ9", csvColumnsZZ9,
                            "(ZZ9_READUSR = '' OR ZZ9_READUSR ISNULL) AND (ZZ9_NEXT = '' OR ZZ9_NEXT ISNULL)", null,
                            null);

                    //No primeiro acesso ou caso sejam criados novos comunicados, veja o resto da mensagem, apos logado o usuário.
                    if (csvZZ9.getCount() > 0) {
                        // Each row becomes a News object carrying every selected column, in cursor
                        // order.
                        listUnreadNews = new ArrayList<>();
                        while (csvZZ9.moveToNext()) {
                            News news = new News();
                            news.setDate(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_DATA")));
                            news.setDepart(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_DEPART")));
                            news.setTitle(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_TITULO")));
                            news.setHour(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_HORA")));
                            news.setDescription(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_NOTICI")));
                            news.setIdUser(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_IDUSER")));
                            news.setNameUser(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_NMUSER")));
                            news.setReadInf(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_READINF")));
                            news.setCode(csvZZ9.getString(csvZZ9.getColumnIndex("ZZ9_CODIGO")));
                            news.setId(csvZZ9.getInt(csvZZ9.getColumnIndex("id")));

                            listUnreadNews.add(news);
                        }

                        // The list travels as a Serializable inside a nested Bundle stored under
                        // the extra "unreadNews", so the receiving activity has to unwrap both
                        // levels.
                        Bundle args = new Bundle();
                        args.putSerializable( "unreadNews" , listUnreadNews );
                        Intent intent = new Intent(getApplicationContext(), UnreadNewsActivity.class);
                        intent.putExtra( "unreadNews" , args );
                        startActivity( intent );
                        finish();
                    } else {

                        // The message screen opens when the message preference is off, or when
                        // Globals asks for it. Back-press exit and ForceSync set that flag, and it
                        // is cleared first so it triggers only once per request.
                        if(!Prefs.getBoolean(getApplicationContext(), "pref_message_on") || g.getMenssageIn()){
                            g.setMenssageIn(false);
                            startActivity(new Intent( getApplicationContext(), MessageActivity.class).putExtra("unreadMessage", true));
                        }

                        // This is the only path that keeps the dashboard, hence the only place
                        // lSyncIsok becomes true.
                        utils.closeCursor(csvZZ9);
                        lSyncIsok = true;
                    }
                }
            }
        } else {
            // Any failed startup check leads here and the activity finishes.
            startActivity(new Intent(this, SyncActivity.class));
            finish();
        }

        // Closed on every path, after the branches have finished reading from the cursors.
        utils.closeCursor(csvSvmUser);
        utils.closeCursor(lastSyncSVM);
        utils.closeDB(db);

        // Runs on every path, including ones that already called finish(), because the button and
        // toolbar lookups below need the layout.
        setContentView(R.layout.activity_main);

        // Each card is built only when startup stayed on this screen and that card's own
        // preference is on. The card layouts become visible only inside their setup methods.
        if(lSyncIsok){
            setupUpdate();

            if (Prefs.getBoolean( getApplicationContext(), "pref_dashboard_venda_do_dia")){
                mySalesDay();
            }

            if (Prefs.getBoolean( getApplicationContext(), "pref_dashboard_objetivo")){
                setupGoalmonth();
            }

            if (Prefs.getBoolean( getApplicationContext(), "pref_dashboard_financeiro")){
                setupFinancial();
            }

            if (Prefs.getBoolean( getApplicationContext(), "pref_dashboard_positivacao")){
                setupPositive();
            }
        }

        // The floating button always opens the sales editor with fixed extras: an empty
        // requestNumber and salesId -1, with no order chosen on this screen.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                Bundle extras = new Bundle();

                extras.putString("requestNumber", "");
                extras.putLong("salesId", -1);

                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must run after setContentView, since it looks up the drawer and its header view.
        changePictureHeaderMenu();
        // Builds the drawer menu against the toolbar just installed as the action bar.
        menuClass.initMenuMain(this, getApplicationContext(),toolbar);
    }

    /**
     * Loads images/img_menu_.png from the app's data directory. When that file exists and has
     * bytes, it is decoded and set as the navigation header background; otherwise the layout's
     * header stays unchanged.
     */
    private void changePictureHeaderMenu(){
        String appPath = getApplicationInfo().dataDir;
        byte[] img = null;
        File direct = new File(appPath + "/images");
        img = readFile(direct, "/img_menu_.png" );
        if(img != null && img.length > 0){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = drawer.findViewById(R.id.nav_view);
            View headerMenu = navigationView.getHeaderView(0);
            if (img!= null &&img.length > 0){
                Drawable drawable = new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(img, 0, img.length));
                headerMenu.setBackground(drawable);
            }
        }
    }

    /**
     * Tries each name in list order and returns the first non-empty file content. It returns null
     * for an empty list and the last attempt's result when nothing has bytes. The loop index is
     * 1-based, hence get(i - 1).
     */
    private byte[] readFiles(File direct, List<String> listFilesNames){
        byte[] byteArray = null;
        for (int i=1; i<= listFilesNames.size(); i++ ) {
            byteArray = readFile(direct, listFilesNames.get(i-1) );
            if(byteArray != null && byteArray.length > 0) {
                break;
            }
        }
        return byteArray;
    }

    /**
     * Returns null when the file does not exist or when an IOException is thrown (after printing
     * its stack trace). Otherwise it returns a buffer filled by a single read.
     */
    private byte[] readFile(File direct, String fileName) {
        byte[] byteArray = null;
        try {
            File file = new File(direct, fileName );
            if(file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                // The buffer length comes from the stream's available() count taken before the
                // read.
                byteArray = new byte[bis.available()];
                bis.read(byteArray);
                bis.close();
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;

    }

    /**
     * Asks the runtime to run pending finalizers and then requests collection twice. Startup calls
     * it only when the APP_CLRMEM setting is "1".
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Sends a fixed SELECT_CONTENT event to Firebase Analytics, then copies fields from
     * utils.getUser and utils.getDateSync into user properties under the labels written below.
     */
    private void loadCrash() {
        String[] dadosDoUsuario = utils.getUser(getApplicationContext());
        String[] dateSync = utils.getDateSync(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "123");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "TESTE");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // Properties are set only when getUser returns a non-empty array. Entries 1, 3 and 7 of
        // that array, and entries 0 and 1 of the dateSync array, are read directly with no length
        // check.
        if(dadosDoUsuario.length > 0) {
            mFirebaseAnalytics.setUserProperty("Usuário", dadosDoUsuario[3]);
            mFirebaseAnalytics.setUserProperty("Código/Setor configurado", dadosDoUsuario[1]);
            mFirebaseAnalytics.setUserProperty("Código/Setor configurado", dadosDoUsuario[1]);
            mFirebaseAnalytics.setUserProperty("Código/Setor sincronizad", dadosDoUsuario[7]);
            mFirebaseAnalytics.setUserProperty("Último download", dateSync[0]);
            mFirebaseAnalytics.setUserProperty("Último upload", dateSync[1]);
        }
    }

    /**
     * Shows the update card when the last-update record names a version that sorts after the
     * installed one, and hides it in every other case.
     */
    private void setupUpdate() {
        String versionActual = utils.getVersionName(getApplicationContext());
        String[] updateValues = utils.getLastUpdate(getApplicationContext());
        LinearLayout layout = findViewById(R.id.actualization);

        // A null update record or an empty installed version name hides the card.
        if(updateValues != null && !versionActual.isEmpty()) {
            // Plain string comparison after trimming and upper-casing both sides. Example: "2.5"
            // against installed "2.4" gives a positive result and shows the card; equal strings
            // give 0 and hide it. updateValues[1] appears in the text as the expiry point.
            if(updateValues[0].trim().toUpperCase().compareTo(versionActual.trim().toUpperCase()) > 0){
                String txLegActualization = "A versão "+versionActual+" que se encontra instalada em seu dispositivo irá expirar após "+updateValues[1]+".\n";
                txLegActualization += "Atualize seu aplicativo para a versão mais recente "+updateValues[0]+", para continuar utilizando o "+ this.getResources().getString(R.string.app_name) +" normalmente.\n\n";
                txLegActualization += "Clique em ATUALIZAR para baixar a nova versão, ou acesse sua play store!";
                ImageView imgAct = findViewById(R.id.imageActualization);
                imgAct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayStore();
                    }
                });
                TextView txTitActualization = findViewById(R.id.TitleActualization);
                txTitActualization.setText("Uma nova versão do "+ this.getResources().getString(R.string.app_name) +" está disponível para download.");
                txTitActualization.setTextSize(20);
                txTitActualization.setTextColor(Color.DKGRAY);
                TextView tvLegActualization = findViewById(R.id.legActualization);
                tvLegActualization.setText(txLegActualization);
                tvLegActualization.setTextSize(20);
                tvLegActualization.setTextColor(Color.DKGRAY);

                Button btActualization = findViewById(R.id.btActualization);
                btActualization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPlayStore();
                    }
                });

                // The card becomes visible only after its text and both click listeners are set.
                layout.setVisibility(View.VISIBLE);
            }else{
                layout.setVisibility(View.GONE);
            }
        }else{
            layout.setVisibility(View.GONE);
        }
    }

    private void startPlayStore() {
        // The store address is the link_app_google_play string resource with this app's package
        // name appended. NEW_TASK is set on the view intent.
        Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.link_app_google_play)+ getPackageName()));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        playStore.setFlags(flags);
        this.startActivity(playStore);
    }

    /**
     * Fills the daily-sales card with totals for today's orders in the user's sector, excluding
     * deleted orders and drafts. Regular items and bonus items are summed by two separate queries
     * on the same database controller.
     */
    private void mySalesDay() {
        String[] colValor2;

        LinearLayout layout = findViewById(R.id.mySalesDay);

        int vendasTotal = 0, totalItens = 0;
        double vendaTotal = 0, vendaTotalDesc = 0, vendaTotalST = 0, valorTotalBon = 0, valorTotalST = 0;
        Calendar calen = Calendar.getInstance();
        SimpleDateFormat formataData = new SimpleDateFormat("dd/MM/yyyy");
        // Despite the variable name, this holds the current date formatted as dd/MM/yyyy, which is
        // the format the svm_sales.data column is matched against.
        String dataOntem = formataData.format(calen.getTime());

        layout.setVisibility(View.VISIBLE);

        TextView textView = findViewById(R.id.legSalesDay);
        textView.setTextSize(20);
        textView.setTextColor(Color.DKGRAY);

        ImageView imgSales = findViewById(R.id.imageSalesDay);
        imgSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MainActivity.this, _NewSalesActivity.class));
            }
        });

        // Two decimal places with grouping, used for every currency line on this card.
        DecimalFormat decimal = new DecimalFormat(",##0.00");
        DBController db = new DBController(getBaseContext());

        // The sector comes from the user array at the index stored in the setorSync integer
        // resource.
        String setor = utils.getUser(getApplicationContext())[getResources().getInteger(R.integer.setorSync)];
        String draftShort = this.getResources().getString(R.string.sales_draft_short);
        // Bound in order to the four placeholders in the where clause: _delete equal to a single
        // space, date, sector, and a status different from the draft marker.
        colValor2 = new String[]{ " ", dataOntem, setor, draftShort};

        // The join yields one row per item, so the order count comes from a separate subquery over
        // svm_sales alone. COUNT(*) over the join counts items instead.
        String[] colsqlvp = new String[]{
                "(SELECT COUNT(*) FROM svm_sales pv2 WHERE pv2._delete = ' ' AND pv2.data = '"+ dataOntem +"' AND pv2.setor = '"+ setor +"' AND status != '"+ draftShort +"' ) AS totalSales",
                "COUNT(*)  AS "+ "totalItens",
                "SUM(it.valor_st) AS totalSt",
                "SUM(it.valor_desconto)  AS totalDesconto",
                "SUM(it.valor * it.quantidade) AS total"
        };

        // The join keeps only non-deleted items that are not bonus ('S') and that have a non-blank
        // product code, so bonus items never reach these sums.
        Cursor csvsqlvp = db.selectListData("svm_sales pv " +
                "JOIN svm_sales_itens it ON it.pedido = pv.pedido " +
                "AND it._delete = ' ' " +
                "AND (it.bonificacao = '' OR it.bonificacao IS NULL OR it.bonificacao != 'S') " +
                " AND ( it.produto_codigo IS NOT NULL AND rtrim(it.produto_codigo) <> '' ) ",
                colsqlvp, " pv._delete = ? AND pv.data = ? AND pv.setor = ? AND status != ? ", colValor2, null);
        // When the cursor has no rows, all five totals keep their initial zero.
        csvsqlvp.moveToFirst();
        if (csvsqlvp.getCount() > 0) {
            vendaTotal = csvsqlvp.getDouble(csvsqlvp.getColumnIndex("total"));
            vendasTotal = csvsqlvp.getInt(csvsqlvp.getColumnIndex("totalSales"));
            totalItens = csvsqlvp.getInt(csvsqlvp.getColumnIndex("totalItens"));
            vendaTotalST = csvsqlvp.getDouble(csvsqlvp.getColumnIndex("totalSt"));
            vendaTotalDesc = csvsqlvp.getDouble(csvsqlvp.getColumnIndex("totalDesconto"));
        }
        utils.closeCursor(csvsqlvp);

        // Same order filter, but only items whose bonificacao is 'S'. Their value and ST are
        // reported separately.
        Cursor csvvend = db.selectListData("svm_sales pv " +
                "JOIN svm_sales_itens it ON it.pedido = pv.pedido " +
                "AND it._delete = ' ' " +
                "AND it.bonificacao = 'S' ",
                new String[]{"SUM(it.valor_st) AS totalSt", "SUM(it.valor * it.quantidade) AS total"},
                " pv._delete = ? AND pv.data = ? AND pv.setor = ? AND status != ? ", colValor2, null);
        csvvend.moveToFirst();
        if (csvvend.getCount() > 0) {
            valorTotalBon = csvvend.getDouble(csvvend.getColumnIndex("total"));
            valorTotalST = csvvend.getDouble(csvvend.getColumnIndex("totalSt"));
        }
        utils.closeCursor(csvvend);
        utils.closeDB(db);

        String txLeg = "Pedidos do dia : "+ dataOntem +" *** \n";
        txLeg += "Valor total Liq: R$ "+ decimal.format(vendaTotal) +"\n";
        // ST shown here is the sum of both queries. Example: 12.50 on regular items plus 2.00 on
        // bonus items shows 14.50.
        txLeg += "Valor total de ST: R$ "+ decimal.format(vendaTotalST + valorTotalST) +"\n";
        // Net regular value plus both ST totals. The bonus item value itself is not part of this
        // line.
        txLeg += "Valor total + ST: R$ "+ decimal.format(vendaTotal + vendaTotalST + valorTotalST) +"\n";
        txLeg += "Valor total de desconto: R$ "+ decimal.format(vendaTotalDesc) +"\n";
        txLeg += "Quantidade de pedidos de venda: "+ String.valueOf(vendasTotal) +"\n";
        txLeg += "Quantidade de itens: "+ String.valueOf(totalItens) +"\n\n";

        // The bonus section is appended only when its preference is on; the queries above run
        // either way.
        if(Prefs.getBoolean( getApplicationContext(),"pref_bonifications_dashboard" )) {
            txLeg += "Bonificação do dia : "+ dataOntem +" *** \n";
            txLeg += "Valor Bonificado: R$ "+ decimal.format(valorTotalBon) +"\n";
            txLeg += "Valor total de ST: R$ "+ decimal.format(valorTotalST) +"\n\n";
        }

        txLeg += "Obs: Consultar faturamento acesse o portal do representante. \n";
        txLeg += "*** Valor referente aos pedidos de venda local. ";

        textView.setText(txLeg);
    }

    /**
     * Fills the financial card from the customer table SA1 and its receivables in SE1, then draws
     * a two-slice pie of amounts not yet due against overdue amounts.
     */
    private void setupFinancial() {
        DBController db = new DBController(getBaseContext());

        LinearLayout layout = findViewById(R.id.financialChart);
        layout.setVisibility(View.VISIBLE);

        Calendar calen = Calendar.getInstance();
        SimpleDateFormat formataData = new SimpleDateFormat("yyyyMMdd");
        // yyyyMMdd strings order the same way as dates, so the E1_VENCTO comparisons below can be
        // plain string comparisons.
        String data = formataData.format(calen.getTime()).toString();

        // For each customer row, correlated subqueries sum E1_SALDO for due dates on or after
        // today and before today. ifnull turns a customer with no titles into 0 before the outer
        // SUM adds up all customers.
        String[] colsqlSE1 = new String[] {
                "SUM(ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO >= '"+ data +"'),0)) SALDO_A_DEV ",
                "SUM(ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO < '"+ data +"'),0)) SALDO_DEV "
        };

        float titulosVencidos = 0, titulosVencerer = 0, percentualAtraso = 0, totTitulos = 0;

        // Only customers not blocked (A1_MSBLQL other than '1') whose name does not contain
        // "CADASTRO NOVO" are counted.
        Cursor csvSE1 = db.selectListData("SA1", colsqlSE1, " A1_MSBLQL != '1' AND A1_NOME NOT LIKE '%CADASTRO NOVO%' ", null, null);
        csvSE1.moveToFirst();
        if (csvSE1.getCount() > 0) {
            titulosVencerer = csvSE1.getFloat(csvSE1.getColumnIndex("SALDO_A_DEV"));
            titulosVencidos = csvSE1.getFloat(csvSE1.getColumnIndex("SALDO_DEV"));
        }

        utils.closeCursor(csvSE1);
        utils.closeDB(db);

        // Example: 300.00 not yet due and 100.00 overdue give a total of 400.00 and a delay
        // percentage of 100 / 400 × 100 = 25.00. With no titles at all, the guard keeps the
        // percentage at 0.
        totTitulos = titulosVencerer + titulosVencidos;
        if((totTitulos + titulosVencidos) > 0) {
            percentualAtraso = ( titulosVencidos / totTitulos)* 100;
        }else{
            percentualAtraso = 0;
        }

        TextView textView = findViewById(R.id.legFinancial);

        ImageView imgFinancial = findViewById(R.id.imageFinancial);
        // The image opens the customer screen with customerOnClickDefault set to 111 in its
        // extras.
        imgFinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putInt("customerOnClickDefault", 111);
                Intent intent = new Intent(MainActivity.this, _NewCustomerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        DecimalFormat decimal = new DecimalFormat(",##0.00");
        String txLeg = "Total de titulos: R$ "+ decimal.format(totTitulos) +"\n";
        txLeg += "Titulos a vencer: R$ "+ decimal.format(titulosVencerer) +"\n";
        txLeg += "Titulos vencidos: R$ "+ decimal.format(titulosVencidos) +"\n";
        txLeg += "Percentual de atraso: "+ decimal.format(percentualAtraso) + " %";

        textView.setText(txLeg);

        textView.setTextSize(20);
        textView.setTextColor(Color.DKGRAY);

        // Slice 0 is the not-yet-due amount and slice 1 the overdue amount, matching label and
        // color order at the same indexes.
        yData = new float[] { titulosVencerer, titulosVencidos };
        xData = new String[] {"A Vencer", "Vencidos"};
        colors = new ArrayList<Integer>();
        colors.add(Color.rgb(54, 162, 235));
        colors.add(Color.rgb(255, 99, 132));

        pieChart = null;
        pieChart = findViewById(R.id.chart);
        pieChart.setDescription(null);
        pieChart.setRotationEnabled(true);
        // A hole radius of 0 and an invisible transparent circle draw a full pie with no center
        // gap.
        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setDrawCenterText(false);

        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();
        // Each PieEntry takes the raw amount, with the slice index as its data object.
        for (int i = 0; i < yData.length; i++) {
            yEntrys.add(new PieEntry(yData[i], i));
        }

        for (int i = 1; i < xData.length; i++) {
            xEntrys.add(xData[i]);
        }

        PieDataSet pieDataSet = new PieDataSet(yEntrys, "Titulos vencidos X vencer");
        pieDataSet.setSliceSpace(2f);
        pieDataSet.setValueTextSize(18f);
        pieDataSet.setValueTextColor(Color.DKGRAY);
        pieDataSet.setValueFormatter(new MyValueFormatter(false));

        pieDataSet.setColors(colors);

        // The legend is built by hand from colors and xData by index, so both must have the same
        // length and order as yData.
        List<LegendEntry> lstLegendEntries = new ArrayList<LegendEntry>();
        for (int i = 0; i < colors.size(); i++) {
            LegendEntry leg = new LegendEntry();
            leg.formColor =  colors.get(i);
            leg.label = xData[i];
            lstLegendEntries.add(leg);
        }
        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        legend.setTextSize(20f);
        legend.setFormSize(20f);
        legend.setTextColor(Color.DKGRAY);
        legend.setEnabled(true);
        legend.setCustom(lstLegendEntries);

        PieData pieData = new PieData(pieDataSet);

        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Fills the monthly goal card from ZA3: target (ZA3_COTA) against invoiced amount
     * (ZA3_INVOICE), shown as text, as a percentage and as a progress bar.
     */
    private void setupGoalmonth() {
        DBController db = new DBController(getBaseContext());

        LinearLayout layout = findViewById(R.id.goalmonthChart);
        layout.setVisibility(View.VISIBLE);

        BigDecimal totalGoal = BigDecimal.ZERO;
        BigDecimal totalinvoice = BigDecimal.ZERO;
        BigDecimal percentual = BigDecimal.ZERO;

        String[] colsqlGoal = new String[] {
                "ZA3_COTA", "ZA3_INVOICE"
        };

        // With an empty where clause, only the first ZA3 row is read; with no rows, both amounts
        // stay zero.
        Cursor csvGoal = db.selectListData("ZA3", colsqlGoal, "", null, null);
        csvGoal.moveToFirst();
        if (csvGoal.getCount() > 0) {
            // The double is converted to BigDecimal and rounded half-even to two decimals before
            // any arithmetic.
            totalGoal = new BigDecimal((csvGoal.getDouble(csvGoal.getColumnIndex("ZA3_COTA")))).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            totalinvoice = new BigDecimal((csvGoal.getDouble(csvGoal.getColumnIndex("ZA3_INVOICE")))).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        }

        utils.closeCursor(csvGoal);
        utils.closeDB(db);

        // A zero goal divides by one so the percentage stays defined
        BigDecimal divisor = totalGoal.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ONE : totalGoal;

        // Five decimals are kept before scaling to a percentage. Example: invoice 850.00 over goal
        // 1000.00 gives 0.85000, then 85.00000, shown as 85.00. With goal 0 and invoice 50.00 the
        // divisor is 1, giving 5000.00.
        percentual = totalinvoice.divide(divisor, 5, RoundingMode.HALF_UP);
        percentual = percentual.multiply(new BigDecimal(100));
        percentual = percentual.setScale(2,BigDecimal.ROUND_HALF_UP);

        // Once the invoice exceeds the goal, the bar is pinned at 100. Otherwise the percentage is
        // rounded up to a whole number, so 84.10 fills 85.
        int percentualP = 100;
        if(totalinvoice.compareTo(totalGoal) <= 0){
            percentualP = percentual.setScale(0,BigDecimal.ROUND_UP).intValue();
        }

        TextView textView = findViewById(R.id.legGoalmonth);

        ImageView imgGoalmonth = findViewById(R.id.imageGoalmonth);
        imgGoalmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ProgressBar progressBar =  findViewById(R.id.progressBarGoal);
        TextView txtProgress =  findViewById(R.id.percentProgress);

        DecimalFormat decimal = new DecimalFormat(",##0.00");
        String txLeg = "Acompanhe por aqui a cota \n";
        txLeg += "Valor objetivo: R$ "+ decimal.format(totalGoal) +"\n";
        txLeg += "Valor faturado: R$ "+ decimal.format(totalinvoice) +"\n";
        txLeg += "Diferença: R$ "+ decimal.format(totalinvoice.subtract(totalGoal));
        textView.setText(txLeg);

        textView.setTextSize(20);
        textView.setTextColor(Color.DKGRAY);

        // The text shows the unclamped two-decimal percentage, so it can read above 100 % while
        // the bar stays full.
        txtProgress.setText(percentual +" %");
        txtProgress.setTypeface(null, Typeface.BOLD);
        progressBar.setProgress(percentualP);
    }

    /**
     * Scales by 10^places, rounds to the nearest long and scales back. Example: round(3.14159, 2)
     * gives 314.159, then 314, then 3.14. A negative places throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Fills the positive-customers card: all eligible SA1 customers against those with
     * A1_ISINVOICE above 0, using the same blocked and "CADASTRO NOVO" filters as the financial
     * card.
     */
    private void setupPositive() {
        DBController db = new DBController(getBaseContext());

        LinearLayout layout = findViewById(R.id.positiveChart);
        layout.setVisibility(View.VISIBLE);

        float totclinetes = 0, clientePositivo = 0, clienteNaoPositivo = 0, percentualPositivos = 0, percentualNaoPositivos = 0;

        // Both counts come from separate COUNT(*) queries on one database controller, which is
        // closed after the second.
        Cursor csvSA1 = db.selectListData("SA1", new String[]{"COUNT(*) AS tot"}, " A1_MSBLQL != '1' AND A1_NOME NOT LIKE '%CADASTRO NOVO%' ", null, null);
        csvSA1.moveToFirst();
        if (csvSA1.getCount() > 0) {
            totclinetes = csvSA1.getInt(csvSA1.getColumnIndex("tot"));
        }
        utils.closeCursor(csvSA1);
        Cursor csvActive = db.selectListData("SA1", new String[]{"COUNT(*) AS tot"}, "A1_ISINVOICE > 0 AND A1_MSBLQL != '1' AND A1_NOME NOT LIKE '%CADASTRO NOVO%' ", null, null);
        csvActive.moveToFirst();
        if (csvActive.getCount() > 0) {
            clientePositivo = csvActive.getInt(csvActive.getColumnIndex("tot"));
        }
        utils.closeCursor(csvActive);
        utils.closeDB(db);

        // Example: 200 customers and 150 positive give 50 non-positive, 75.00 % and 25.00 %. With
        // no customers, both percentages stay 0.
        clienteNaoPositivo = totclinetes - clientePositivo;

        if(totclinetes > 0) {
            percentualPositivos = (clientePositivo / totclinetes) * 100;
            percentualNaoPositivos = (clienteNaoPositivo / totclinetes) * 100;
        }

        TextView textView = findViewById(R.id.legPositive);

        ImageView imgPositive = findViewById(R.id.imagePositive);
        imgPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, _NewCustomerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        DecimalFormat decimal = new DecimalFormat(",##0.00");
        DecimalFormat Intdecimal = new DecimalFormat(",##0");
        String txLeg  = "Total de clientes: "+ Intdecimal.format(totclinetes) +"\n";
        txLeg += "Clientes positivados: "+ Intdecimal.format(clientePositivo) +"\n";
        txLeg += "Clientes não positivados: "+ Intdecimal.format(clienteNaoPositivo) +"\n";
        txLeg += "Percentual de positivados: "+ decimal.format(percentualPositivos) + " % \n";
        txLeg += "Percentual de não positivados: "+ decimal.format(percentualNaoPositivos) + " % \n";

        textView.setText(txLeg);

        textView.setTextSize(20);
        textView.setTextColor(Color.DKGRAY);

        // Chart values are the percentages truncated to whole numbers, so 33.33 and 66.67 draw as
        // 33 and 66. Slice 0 is non-positive and slice 1 positive, matching labels and colors.
        yData = new float[]{
                (int) percentualNaoPositivos,
                (int) percentualPositivos
        };

        xData = new String[]{"Não positivados", "Positivados"};
        colors = new ArrayList<Integer>();
        colors.add(Color.rgb(255, 99, 132));
        colors.add(Color.rgb(54, 162, 235));

        pieChart = null;
        pieChart = findViewById(R.id.chartPositive);
        pieChart.setDescription(null);
        pieChart.setRotationEnabled(true);
        pieChart.setHoleRadius(0);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setDrawCenterText(false);

        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yEntrys.add(new PieEntry(yData[i], i));
        }

        for (int i = 1; i < xData.length; i++) {
            xEntrys.add(xData[i]);
        }

        PieDataSet pieDataSet = new PieDataSet(yEntrys, "Clientes positivados");
        pieDataSet.setSliceSpace(2f);
        pieDataSet.setValueTextSize(18f);
        pieDataSet.setValueTextColor(Color.DKGRAY);
        pieDataSet.setValueFormatter(new MyValueFormatter(true));

        pieDataSet.setColors(colors);

        List<LegendEntry> lstLegendEntries = new ArrayList<LegendEntry>();
        for (int i = 0; i < colors.size(); i++) {
            LegendEntry leg = new LegendEntry();
            leg.formColor =  colors.get(i);
            leg.label = xData[i];
            lstLegendEntries.add(leg);
        }
        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        legend.setTextSize(20f);
        legend.setFormSize(20f);
        legend.setTextColor(Color.DKGRAY);
        legend.setEnabled(true);
        legend.setCustom(lstLegendEntries);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Schedules a repeating wake-up alarm for whatever pendingIntent holds right now. It starts 3
     * seconds from the current elapsed time and repeats every 300,000 ms (5 minutes).
     */
    public void startAlarm(){
        manager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

        // Elapsed-realtime time is unaffected by wall-clock changes and matches the
        // ELAPSED_REALTIME_WAKEUP type used below.
        long firstTime = SystemClock.elapsedRealtime();
        firstTime += 3 * 1000;
        int interval = 5 * 60 * 1000;

        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, interval, pendingIntent);
    }

    @Override
    public void onBackPressed() {

        // A second press inside the 2-second window leaves the screen and clears login, master
        // password and the pending-message flag. The next startup then sends the user to login and
        // shows the message screen again.
        if (doubleBackToExit) {
            super.onBackPressed();
            g.setUserLoggedIn(false);
            g.setMenssageIn(true);
            Globals.setMasterPass(false);
            return;
        }

        // The first press only arms the flag and shows a toast; a delayed task on the main thread
        // disarms it after 2000 ms.
        this.doubleBackToExit = true;
        Toast.makeText(this, "Pressione novamente para sair.", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExit = false;
            }
        }, 2000);

        // The first press also closes the drawer if it is open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int itemSelected = item.getItemId();

        if (itemSelected == R.id.action_sync) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }else if (itemSelected == R.id.action_settings) {
            startActivity(new Intent(this, PreferencesActivity.class));
            return true;
        }else if (itemSelected == R.id.atualizarDashboard) {
            // Finishing and starting the same intent reruns onCreate, so every startup check and
            // dashboard query runs again.
            finish();
            startActivity(getIntent());
            return true;
        }else if (itemSelected == R.id.forceSync) {
            ForceSync();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reinstalls the toolbar and rebuilds the drawer menu every time the activity returns to the
     * foreground, before the superclass resume runs.
     */
    @Override
    protected void onResume() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        menuClass.initMenuMain(this, getApplicationContext(),toolbar);
        super.onResume();
    }

    /**
     * Clears the same Globals flags as the back-press exit, then finishes and opens SyncActivity,
     * so the user passes through sync and then login again.
     */
    public void ForceSync() {
        Globals g = this.g;
        g.setUserLoggedIn(false);
        g.setMenssageIn(true);
        Globals.setMasterPass(false);
        finish();
        startActivity(new Intent(this, SyncActivity.class));
    }
}
