package br.com.syrivel.svmobileapp.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp._db._DBCreator;
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus;
import br.com.syrivel.svmobileapp._util._Format;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.product.ProductData;
import br.com.syrivel.svmobileapp.sync.SyncClassUpload;
import br.com.syrivel.svmobileapp.svmobileapp.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: database access, the configured user and company, ERP (Totvs) dates, sync and version rules,
 * device information and small screens.
 */
public class Utils {

    public static Utils instance;

    private static final String USER_SQL = "SELECT u.usuario, u.codigo, u.setor, u.nome, u.setorSync, u.token, u.mac,"
            + " s.CODIGO, u.usrprt, u.passprt, u.senha, u.senha, u.nivel, u.url, u.porta, s.NOME, s.CODBCOPRD,"
            + " s.NOMBCOPRD, u.email, '0' FROM svm_user u LEFT JOIN SA3 s ON 1 = 1 ORDER BY u.id LIMIT 1";
    private static final String USER_SQL_NO_SA3 = "SELECT u.usuario, u.codigo, u.setor, u.nome, u.setorSync, u.token,"
            + " u.mac, '', u.usrprt, u.passprt, u.senha, u.senha, u.nivel, u.url, u.porta, '', '', '', u.email, '0'"
            + " FROM svm_user u ORDER BY u.id LIMIT 1";

    // Kept from the last database call, for the members that take no context.
    private Context appContext;

    private Utils() {}

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void closeDB(DBController db) {
        try {
            db.close();
        } catch (Exception ignored) {
            // never opened
        }
    }

    /**
     * First row of the query as text, "" for NULL; null when there is no row or the query fails (e.g. a table
     * that no sync has created yet).
     */
    private String[] row(Context context, String sql, String... args) {
        if (context == null) return null;
        appContext = context.getApplicationContext();
        DBController db = new DBController(context);
        Cursor cursor = null;
        try {
            cursor = db.execQuery(sql, args);
            if (!cursor.moveToFirst()) return null;
            String[] values = new String[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = cursor.isNull(i) ? "" : cursor.getString(i);
            }
            return values;
        } catch (SQLiteException e) {
            return null;
        } finally {
            closeCursor(cursor);
            closeDB(db);
        }
    }

    private double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The configured user (svm_user) with the synced seller (SA3), 20 columns; null when no user is configured.
     * 0 user, 1 code, 2 sector, 3 name, 4 synced sector, 5 token, 6 mac, 7 synced seller code, 8/9 portal user and
     * secret, 10/11 password, 12 level ("S" supervisor), 13 url, 14 port, 15 synced name, 16/17 bank code and name,
     * 18 e-mail, 19 maximum period in months.
     */
    public String[] getUser(Context context) {
        String[] user = row(context, USER_SQL);
        return user != null ? user : row(context, USER_SQL_NO_SA3);
    }

    /**
     * 0 company, 1 company name, 2 branch, 3 branch name, 4 branch state (UF); null when no company is set up.
     */
    public String[] getCompanyBranch(Context context) {
        return row(context, "SELECT codigo, nome, codfil, filial, estcob FROM svm_company ORDER BY id LIMIT 1");
    }

    /**
     * ERP parameter (SX6) value, trimmed; "" when absent.
     */
    public String getMv(Context context, String parameter) {
        String[] value = row(context, "SELECT X6_CONTEUD FROM SX6 WHERE X6_VAR = ?", parameter.toUpperCase(Locale.ROOT));
        return value == null ? "" : value[0].trim();
    }

    public String getDateCurrent(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }

    public String getDateCurrentTotvs() {
        return getDateCurrent("yyyyMMdd");
    }

    public String getTimeCurrentTotvs() {
        return getDateCurrent("HH:mm:ss");
    }

    public String getSubDayCorrentTotvs(int days) {
        return _Format.FORMAT.INSTANCE.DATE_ERP(LocalDate.now().minusDays(days));
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The password the server sent for the given user, or for the configured user when user is null; null when
     * there is none, so that no typed text matches.
     */
    public String getUserPassMaster(Context context, String user) {
        String[] value = user == null
                ? row(context, "SELECT senha FROM svm_user ORDER BY id LIMIT 1")
                : row(context, "SELECT senha FROM svm_user WHERE UPPER(TRIM(usuario)) = UPPER(?) ORDER BY id LIMIT 1", user.trim());
        return value == null || value[0].trim().isEmpty() ? null : value[0];
    }

    public String getPasswordSuport() {
        return getUserPassMaster(appContext, null);
    }

    private String hex(String algorithm, String value) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public String MD5(String value) {
        try {
            return hex("MD5", value);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String SHA1(String value) throws NoSuchAlgorithmException {
        return hex("SHA-1", value);
    }

    public String decodeBase64(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Reads an amount formatted with ",##0.00" in the device locale back as "1234.56".
     */
    public String unformatCurrency(String value) {
        try {
            return String.format(Locale.ROOT, "%.2f", new DecimalFormat(",##0.00").parse(value.trim()).doubleValue());
        } catch (ParseException e) {
            return "0.00";
        }
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Latest published version (SX6 APP_VERSAO) and the date the older versions expire (APP_VLDVER, yyyyMMdd, shown
     * as dd/MM/yyyy); null when no version is published.
     */
    public String[] getLastUpdate(Context context) {
        String version = getMv(context, "APP_VERSAO");
        if (version.isEmpty()) return null;
        return new String[]{version, MaskString.getInstance().DateTotvs(getMv(context, "APP_VLDVER"))};
    }

    /**
     * True when the installed version is older than the published one and its expiry date has passed: the app is
     * then held on the sync screen until it is updated.
     */
    public boolean checkVersion(Context context) {
        String[] update = getLastUpdate(context);
        String expiry = getMv(context, "APP_VLDVER");
        return update != null && !expiry.isEmpty()
                && update[0].toUpperCase().compareTo(getVersionName(context).trim().toUpperCase()) > 0
                && getDateCurrentTotvs().compareTo(expiry) > 0;
    }

    public void registerVersionOnDB(Context context) {
        DBController db = new DBController(context);
        db.deleteRegister("svm_config", "key IN (?, ?)", new String[]{"versionName", "versionCode"});
        db.insertData("svm_config", new String[][]{{"key", "versionName"}, {"value", getVersionName(context)}});
        db.insertData("svm_config", new String[][]{{"key", "versionCode"}, {"value", String.valueOf(getVersionCode(context))}});
    }

    /**
     * True when the last full download (svm_user.dateSync) is more than the given number of days old, lies in the
     * future (device clock set back) or never happened.
     */
    public boolean isSyncNow(Context context, int days) {
        String[] dateSync = row(context, "SELECT dateSync FROM svm_user ORDER BY id LIMIT 1");
        if (dateSync == null || dateSync[0].length() < 10) return true;
        try {
            long age = ChronoUnit.DAYS.between(LocalDate.parse(dateSync[0].substring(0, 10)), LocalDate.now());
            return age < 0 || age > days;
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    /**
     * True when the data must be synchronised before use: the last full download is not from today. SyncActivity's
     * emergency key (which stamps dateSync) and master access are the ways past it.
     */
    public boolean checkSystemIsSynchronized(Context context) {
        return isSyncNow(context, 0);
    }

    /**
     * 0 last download, 1 last upload, as stored.
     */
    public String[] getDateSync(Context context) {
        String[] dates = row(context, "SELECT dateSync, dateUpl FROM svm_user ORDER BY id LIMIT 1");
        return dates != null ? dates : new String[]{"", ""};
    }

    /**
     * Erases the local data: every table is dropped and the app's own tables are created again, empty.
     */
    public void clearSetting(Context context) {
        _DBCreator creator = new _DBCreator(context);
        SQLiteDatabase db = creator.getWritableDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        closeCursor(cursor);
        for (String table : tables) {
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        creator.onCreate(db);
        db.close();
    }

    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            deleteFiles(file);
            file.delete();
        }
    }

    /**
     * Empties the app's cache folder; then, as asked, opens the start screen (which goes on from the login) and
     * closes the calling screen.
     */
    public void deleteCache(Context context, boolean openMain, boolean finish) {
        deleteFiles(context.getCacheDir());
        if (openMain) {
            context.startActivity(new Intent().setClassName(context, "br.com.syrivel.svmobileapp.activity.MainActivity"));
        }
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Deletes the synced sector's prospects that are finished or deleted and older than APP_DELDAY days (else
     * R.integer.daysToDelete), as SalesDB.deleteOldSales does with the orders.
     */
    public void deleteOldProspects(Context context) {
        String[] user = getUser(context);
        if (user == null) return;
        long days = (long) number(getMv(context, "APP_DELDAY"));
        String base = _Format.FORMAT.INSTANCE.DATE_DB_NEW(LocalDate.now().minusDays(
                days > 0 ? days : context.getResources().getInteger(R.integer.daysToDelete)));
        new DBController(context).deleteRegister("svm_prospects", "setor = ? AND (status = 'F' OR _delete != ' ')"
                + " AND data_new < ? AND IFNULL(data_upload_new, '1900-01-01') < ?", new String[]{user[4], base, base});
    }

    public void firebaseVariable(Context context, String user) {
        FirebaseAnalytics.getInstance(context).setUserId(user);
    }

    public static String getManufacturerSerialNumber(Context context) {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static String getLocalBluetoothName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.getName() != null ? adapter.getName() : Build.MODEL;
        } catch (SecurityException e) {
            return Build.MODEL;
        }
    }

    public String getMacAddress(Context context) {
        try {
            NetworkInterface wifi = NetworkInterface.getByName("wlan0");
            byte[] mac = wifi == null ? null : wifi.getHardwareAddress();
            if (mac != null) {
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    text.append(text.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return text.toString();
            }
        } catch (SocketException ignored) {
            // no wifi interface
        }
        return "02:00:00:00:00:00";
    }

    public boolean isNetWorkConected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI" or "MOBILE" (these literals: PreferencesTabDevice compares them with ==), else the type's name.
     */
    public String getNetWorkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        return info.getTypeName();
    }

    public String getNetWorkName(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
    }

    public String getNameOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public String getDateInstationApp(Context context, String notInformed) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(installed);
        } catch (PackageManager.NameNotFoundException e) {
            return notInformed;
        }
    }

    /**
     * Order complement is on when a payment condition allows it (SE4 E4_ZCOMPED).
     */
    public boolean getIsComplement(Context context) {
        return row(context, "SELECT 1 FROM SE4 WHERE E4_ZCOMPED = ? LIMIT 1", "1") != null;
    }

    /**
     * Last purchases are shown on their own screen when the invoice items (SD2) have been downloaded.
     */
    public boolean isLastShoppingShow(Context context) {
        return row(context, "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", "SD2") != null;
    }

    /**
     * The synced seller's minimum order amount (SA3 PEDMIN).
     */
    public double getMinimunSalesman(Context context) {
        String[] value = row(context, "SELECT PEDMIN FROM SA3 LIMIT 1");
        return value == null ? 0 : number(value[0]);
    }

    /**
     * Minimum amount of an order: its customer's (A1_ZINFER), else the seller's (SA3 PEDMIN), else the default
     * (SX6 APP_PEDMIN), as _SalesModel takes them.
     */
    public double getMinimumValueSalesOrder(Context context, String requestNumber) {
        String[] value = row(context, "SELECT (SELECT A1_ZINFER FROM SA1 WHERE A1_COD = s.cliente_codigo AND A1_LOJA = s.cliente_loja),"
                + " (SELECT PEDMIN FROM SA3) FROM svm_sales s WHERE s.pedido = ? LIMIT 1", requestNumber);
        for (String minimum : value == null ? new String[0] : value) {
            if (number(minimum) > 0) return number(minimum);
        }
        return number(getMv(context, "APP_PEDMIN"));
    }

    public Double getSalesDelay(Context context) {
        return (double) context.getResources().getInteger(R.integer.dalay_submit_calc_sales);
    }

    /**
     * A price field (e.g. DA1_PRCVEN) of the product in the price table; 0 when absent.
     */
    public double getPrice(Context context, String table, String product, String field) {
        String[] value = row(context, "SELECT " + field + " FROM DA1 WHERE DA1_CODTAB = ? AND DA1_CODPRO = ? LIMIT 1", table, product);
        return value == null ? 0 : number(value[0]);
    }

    public Integer getColorEstoque(int stock, int minimum) {
        if (stock <= 0) return R.color.colorEstoqueZerado;
        return stock <= minimum ? R.color.colorEstoqueAcabando : R.color.colorEstoqueNormal;
    }

    public String rastro(String value) {
        switch (value == null ? "" : value.trim()) {
            case "L":
                return "Lote";
            case "S":
                return "Sub-lote";
            default:
                return "Não utiliza";
        }
    }

    public String maskCEP(String cep) {
        return _Format.FORMAT.INSTANCE.ZIP_CODE(cep == null ? "" : cep);
    }

    public String getDescSolicitation(String status) {
        return _CustomerActivationRequestStatus.Companion.statusDB(status.trim()).getTitle();
    }

    /**
     * OBS text sent with an activation/inactivation request: when, what, by whom, and the seller's note.
     */
    public String mountLogSolicitation(String id) {
        String[] value = row(appContext, "SELECT s.data, s.hora, s.status, u.usuario, u.setorSync, s.observacao"
                + " FROM svm_client_solicitation s LEFT JOIN svm_user u ON 1 = 1 WHERE s.id = ? ORDER BY u.id LIMIT 1", id);
        if (value == null) return "";
        return value[0] + " " + value[1] + " - " + getDescSolicitation(value[2]) + " - " + value[3] + " (" + value[4] + "): " + value[5];
    }

    /**
     * Download path of a table key: field 1 of its ZP0 "08" description (label|path|related keys|status).
     */
    public String returnPath(Context context, String key) {
        String[] value = row(context, "SELECT ZP0_DESCRI FROM ZP0 WHERE ZP0_TABELA = ? AND ZP0_CHAVE = ?", "08", key);
        String[] parts = value == null ? new String[0] : value[0].split("\\|");
        return parts.length > 1 ? parts[1].trim() : key;
    }

    public String getLinkBaseDoctos(Context context) {
        return context.getString(R.string.cnt_link_doctos_company);
    }

    /**
     * Lets the seller pick company documents (ZP0 "13": description|path|detail) and sends their links to the
     * customer's e-mail through the ERP (SyncClassUpload.uploadEmailDoctos).
     */
    public void getEmailClient(Activity activity, String code, String store, String name, String email) {
        List<String> descriptions = new ArrayList<>();
        List<String> links = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        DBController db = new DBController(activity);
        Cursor cursor = db.selectListData("ZP0", new String[]{"ZP0_DESCRI", "ZP0_CHAVE"}, "ZP0_TABELA = ?", new String[]{"13"}, null);
        while (cursor.moveToNext()) {
            codes.add(cursor.getString(1).trim());
            String[] document = cursor.getString(0).split("\\|");
            descriptions.add(document[0].trim());
            links.add(getLinkBaseDoctos(activity) + (document.length > 1 ? document[1].trim() : ""));
        }
        closeCursor(cursor);
        closeDB(db);
        if (descriptions.isEmpty()) {
            Toast.makeText(activity, "Não existem documentos para enviar.", Toast.LENGTH_LONG).show();
            return;
        }
        final boolean[] chosen = new boolean[descriptions.size()];
        new AlertDialog.Builder(activity)
                .setTitle("Documentos para " + name)
                .setMultiChoiceItems(descriptions.toArray(new String[0]), chosen, (dialog, which, checked) -> chosen[which] = checked)
                .setPositiveButton("Enviar", (dialog, which) -> {
                    HashMap<String, HashMap<String, String>> doctos = new HashMap<>();
                    for (int i = 0; i < chosen.length; i++) {
                        if (!chosen[i]) continue;
                        HashMap<String, String> docto = new HashMap<>();
                        docto.put("CODE", codes.get(i));
                        docto.put("DESCRIPTION", descriptions.get(i));
                        docto.put("LINK", links.get(i));
                        docto.put("EMAIL", email);
                        docto.put("NOME", name);
                        doctos.put(codes.get(i), docto);
                    }
                    SyncClassUpload.getInstance().uploadEmailDoctos(activity, doctos);
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    public ProductData getDataProducts(Context context, String product) {
        String[] value = row(context, "SELECT B1_COD, B1_DESC, B1_WMSESTOQUE, B1_UM, B1_CEME, B1_EMIN FROM SB1 WHERE B1_COD = ? LIMIT 1", product);
        return value == null ? null : new ProductData(value[0], value[1], (int) number(value[2]), value[3], value[4], (int) number(value[5]));
    }

    public String getYouTubeId(String link) {
        Matcher matcher = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]{11})").matcher(link);
        return matcher.find() ? matcher.group(1) : link.trim();
    }

    // "mm:ss" or "HH:mm:ss" in milliseconds.
    private long toMillis(String time) {
        long total = 0;
        for (String part : time.trim().split(":")) {
            total = total * 60 + Long.parseLong(part.trim());
        }
        return total * 1000;
    }

    public long convertMinutesToMili(String time) {
        return toMillis(time);
    }

    public long convertHoursToMili(String time) {
        return toMillis(time);
    }

    public void closeKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void openCalculator(Context context) {
        try {
            context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Calculadora não encontrada.", Toast.LENGTH_LONG).show();
        }
    }

    private void legend(LinearLayout layout, int icon, String description) {
        TextView text = new TextView(layout.getContext());
        text.setText(description);
        text.setTextSize(16);
        text.setPadding(0, 12, 0, 12);
        text.setCompoundDrawablePadding(24);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        layout.addView(text);
    }

    /**
     * Legend of the product icons; "IT" (order items) adds the promotion-validity and bonus icons.
     */
    public void showSalesLegendScreen(Activity activity, String type) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        legend(layout, R.drawable.ic_kfg_negotiation, "Negociação");
        legend(layout, R.drawable.ic_kfg_promotion, "Promoção");
        if ("IT".equals(type)) legend(layout, R.drawable.ic_kfg_promotion_valid, "Promoção com validade");
        legend(layout, R.drawable.ic_kfg_campang, "Campanha");
        legend(layout, R.drawable.ic_kfg_basket, "Kit");
        legend(layout, R.drawable.ic_kfg_medicament, "Medicamento (exige alvará)");
        legend(layout, R.drawable.ic_kfg_correlato, "Correlato");
        legend(layout, R.drawable.ic_kfg_pet, "Pet");
        if ("IT".equals(type)) legend(layout, R.drawable.ic_kfg_bonificacao, "Bonificação");
        new AlertDialog.Builder(activity).setTitle("Legenda").setView(layout).setPositiveButton("Fechar", null).show();
    }

    /**
     * Remote actions run only on a device configured with a token.
     */
    public boolean isSmartPhoneExecuteActions(Context context) {
        String[] user = getUser(context);
        return user != null && !user[5].trim().isEmpty();
    }
}
