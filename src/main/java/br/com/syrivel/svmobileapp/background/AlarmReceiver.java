/*
 * Backs up pending sales orders and prospects from the local SQLite database to a remote server
 * whenever the broadcast arrives. onReceive first checks that table SA1 exists. It then loads the
 * server address, app version and user and company data into fields, and only after that starts
 * SalesUploadAsyncJob and ProspectsUploadAsyncJob, which read those fields. Each task turns every
 * matching row into a JSON envelope, POSTs it with identity headers to its own path on url:port,
 * drains the reply and sets the row's backup column to "F". An exception inside a task stops that
 * task's loop, and rows not yet marked stay as they were, so a later broadcast selects them again.
 */
package br.com.syrivel.svmobileapp.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classe responsável por, em background, realizar o backup dos pedidos.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Default base address. onReceive replaces it with the cnt_link_server_app resource, then with
     * the user's own URL when that is non-blank. It is static, so the tasks read it as
     * AlarmReceiver.url.
     */
    private static String url = "http://server.example";

    /**
     * Default port, overridden in the same order as url and joined to it as url + ":" + port.
     */
    private static String port = "8500";

    // Informações dos usuário
    private static String user = "";
    /**
     * company, branch, token, mac and user are static and set in onReceive from companyData[0],
     * companyData[2] and userData slots chosen by integer resources. Both tasks send them as HTTP
     * headers on every POST.
     */
    private static String company = "";
    private static String branch = "";
    private static String token = "";
    private static String mac = "";

    private static String TAG = "SYNC-Backup";

    /**
     * Path appended to url:port for the order upload; the next field is the prospects path.
     */
    private String urlBackupSyncUpload = "/sv-app/sync/datasecurity/salesorders";
    private String urlBackupSyncUploadProspects = "/sv-app/sync/datasecurity/prospects";
    /**
     * WHERE clause text shared by both tasks; each task assigns its own filter immediately before
     * querying with it.
     */
    private String optionSync = "";
    /**
     * context, companyData and userData are set by onReceive before either task starts. The tasks
     * read userData slots 1, 2 and 4 directly, as well as slots chosen by resource indices.
     */
    private Context context;
    private String[] companyData;
    private String[] userData;
    private Utils utils = Utils.getInstance();
    private MaskString mask = MaskString.getInstance();

    /**
     * App version from PackageInfo, sent as the versionCode and versionName headers. It stays -1
     * and "" until onReceive reads it.
     */
    private String VERSION_NAME = "";
    private Integer VERSION_CODE = -1;
    /**
     * One connection field shared by both tasks; each POST replaces it with a new instrumented
     * connection.
     */
    private HttpURLConnection connection = null;


    /**
     * Método executado em background sempre que acionado.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure here, such as a missing package entry or resource, is printed and swallowed,
        // so the receiver never throws. An exception before the execute calls means no upload
        // starts this time.
        try {


            DBController controller = new DBController(context);
             // Looks up SA1 in sqlite_master; a zero count means the table is absent and nothing
             // is uploaded.
             Cursor tableCursor = controller.execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = ?",new String[]{"SA1"});
             if(tableCursor.getCount()!=0) {

                 // Resource values overwrite the static defaults on every broadcast, before the
                 // per-user override below.
                 url = context.getResources().getString(R.string.cnt_link_server_app);
                 port = context.getResources().getString(R.string.cnt_port_server_app);

                 PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                 VERSION_NAME = pInfo.versionName;
                 VERSION_CODE = pInfo.versionCode;

                 this.userData = utils.getUser(context);
                 this.companyData = utils.getCompanyBranch(context);

                 this.context = context;

                 // If either utils call returns null, no user or company fields are set and
                 // neither task runs.
                 if (userData != null && companyData != null) {
                     this.company = companyData[0];
                     this.branch = companyData[2];
                     // The user, token, mac, url and porta slots are indices read from integer
                     // resources, not fixed positions.
                     this.user = userData[context.getResources().getInteger(R.integer.user)];
                     this.token = userData[context.getResources().getInteger(R.integer.token)];
                     this.mac = userData[context.getResources().getInteger(R.integer.mac)];

                     if (!userData[context.getResources().getInteger(R.integer.url)].trim().isEmpty()) {
                         this.url = userData[context.getResources().getInteger(R.integer.url)].trim();
                     }
                     if (!userData[context.getResources().getInteger(R.integer.porta)].trim().isEmpty()) {
                         this.port = userData[context.getResources().getInteger(R.integer.porta)].trim();
                     }


                     // Both tasks get "5" as params[0], which they pass as the last argument of
                     // selectListData. AsyncTask.execute queues them on one serial background
                     // thread, so the prospects upload begins after the sales upload returns.
                     new SalesUploadAsyncJob().execute("5");
                     new ProspectsUploadAsyncJob().execute("5");

                 }
             }
             tableCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Classe responsável por realizar o upload dos dados via SYNC.
     */
    private class SalesUploadAsyncJob extends AsyncTask<String, AsyncMessage, String> {

        int countProgress = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            countProgress = 0;

            String key = null;

            // params[0] becomes the last argument of selectListData; with no params it stays null.
            if (params != null) {
                key = params[0];
            }

            String url2Send = AlarmReceiver.url + ":" + AlarmReceiver.port + urlBackupSyncUpload;

            JsonParser jsonParser = new JsonParser();

            // Buscando pedidos
            DBController controller = new DBController(context);

            // Selects orders that are not in the finished status, belong to the user's sync
            // sector, are not already marked with the finished backup code and are flagged with
            // the exec backup code. A NULL status or backup also qualifies.
            optionSync = "(status <> ? OR status IS NULL) AND setor = ? " +
                    "AND (backup <> ? OR backup IS NULL) AND (execbackup = ?) ";

            // Values follow the order of the four placeholders. The sector comes from the userData
            // slot named by R.integer.setorSync.
            String[] whereArgs = new String[]{
                    context.getResources().getString(R.string.sales_finish_short),
                    userData[context.getResources().getInteger(R.integer.setorSync)],
                    context.getResources().getString(R.string.sales_control_backup_finish),
                    context.getResources().getString(R.string.sales_control_backup_exec)};

            Cursor cursor = controller.selectListData("svm_sales", null, optionSync, whereArgs, key);

            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        JSONObject root = new JSONObject(); // Listagem do conteúdo
                        JSONObject eRecno = new JSONObject(); // Listagem do Recno
                        // Row id, used at the end to mark exactly this order as backed up.
                        int recno = cursor.getInt(cursor.getColumnIndex("id"));

                        Cursor schemaCursor = controller.execQuery("PRAGMA table_info(svm_sales)", null);

                        String obs = "";
                        // ultimo_erro becomes OBS only when it is non-null and not blank;
                        // otherwise OBS is the empty string.
                        if (cursor.getString(cursor.getColumnIndex("ultimo_erro")) != null && !cursor.getString(cursor.getColumnIndex("ultimo_erro")).trim().equals("")) {
                            obs = cursor.getString(cursor.getColumnIndex("ultimo_erro"));
                        }

                        // Copies every column into eRecno under its upper-cased name, choosing the
                        // getter from the value's SQLite storage class. So an INTEGER value 7
                        // stays the number 7 and a TEXT value stays a string.
                        int total_columns = cursor.getColumnCount();
                        for (int i = 0; i < total_columns; i++) {
                            if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) { // TIPO 4
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(i))).toString());
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) { // TIPO 2
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) { // TIPO 1
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_NULL) { // TIPO 0
                                // The empty string is a fallback. If the column is found in the
                                // schema, it is replaced by a zero or empty value matching the
                                // declared type.
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), "");

                                // Procura o tipo da coluna no schema a partir da segunda linha
                                schemaCursor.moveToFirst();
                                // Calling moveToNext right after moveToFirst skips the first
                                // schema row, so a NULL in the first declared column keeps the
                                // empty string.
                                while (schemaCursor.moveToNext()) {
                                    if (schemaCursor.getString(schemaCursor.getColumnIndex("name")).equals(cursor.getColumnName(i))) {
                                        String tipo = schemaCursor.getString(schemaCursor.getColumnIndex("type"));
                                        // The declared type is matched exactly and
                                        // case-sensitively: a NULL in a column declared real is
                                        // sent as 0.0, integer as 0, and anything else as "".
                                        if (tipo.equals("real")) {
                                            eRecno.put(cursor.getColumnName(i).toUpperCase(), 0.00);
                                        } else if (tipo.equals("integer")) {
                                            eRecno.put(cursor.getColumnName(i).toUpperCase(), 0);
                                        } else {
                                            eRecno.put(cursor.getColumnName(i).toUpperCase(), "");
                                        }
                                        // Stops at the first schema row whose name matches.
                                        break;
                                    }
                                }

                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) { // TIPO 3
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }
                        }



                        schemaCursor.close();

                        // Items are joined by the order's pedido value, not by its id.
                        Cursor cursor2 = controller.selectListData("svm_sales_itens", null, "pedido = ?", new String[]{cursor.getString(cursor.getColumnIndex("pedido"))}, null);

                        // Orders with zero items are neither posted nor marked, so they stay
                        // selectable on later runs.
                        int countItens = cursor2.getCount();

                        // /////////////////////////////////////////////////////
                        // Laço criando ARQUIVO JSON do item do pedido
                        int quantDb = 0;
                        // The line total is recomputed here rather than read from the table.
                        // Quantity is read as an int, so 3 units at 12.5 give 37.5.
                        Double vlUnitDb = 0.0;
                        Double vlrTotDb = 0.0;

                        JSONArray detalhes = new JSONArray();
                        while (cursor2.moveToNext()) {

                            double valST = 0;

                            String tp_preco = "N";

                            quantDb = cursor2.getInt(cursor2.getColumnIndex("quantidade"));
                            vlUnitDb = cursor2.getDouble(cursor2.getColumnIndex("valor"));
                            vlrTotDb = quantDb * vlUnitDb;
                            // VALST stays 0 unless valor_st is non-null and positive; a negative
                            // value is sent as 0.
                            if (cursor2.getString(cursor2.getColumnIndex("valor_st")) != null) {
                                if (cursor2.getDouble(cursor2.getColumnIndex("valor_st")) > 0)
                                    valST = cursor2.getDouble(cursor2.getColumnIndex("valor_st"));
                            }
                            // A null tabela_preco is sent as "N".
                            if (cursor2.getString(cursor2.getColumnIndex("tabela_preco")) != null)
                                tp_preco = cursor2.getString(cursor2.getColumnIndex("tabela_preco"));

                            JSONObject device = new JSONObject();
                            device.put("ITEAPP", cursor2.getString(cursor2.getColumnIndex("item")));
                            device.put("COD", cursor2.getString(cursor2.getColumnIndex("produto_codigo")));
                            device.put("QUANT", quantDb);
                            device.put("VLUNIT", vlUnitDb);
                            device.put("VLRTOT", vlrTotDb);
                            device.put("PCDESC", cursor2.getDouble(cursor2.getColumnIndex("percentual_desconto")));
                            device.put("VLDESC", cursor2.getDouble(cursor2.getColumnIndex("valor_desconto")));
                            device.put("VLTAB", cursor2.getDouble(cursor2.getColumnIndex("valor_tabela")));
                            device.put("TPOPER", cursor2.getString(cursor2.getColumnIndex("operacao")));
                            device.put("VALST", valST);
                            device.put("CODNEG", cursor2.getString(cursor2.getColumnIndex("codneg")));
                            device.put("ITNEGO", cursor2.getString(cursor2.getColumnIndex("itnego")));
                            device.put("ESCALO", cursor2.getString(cursor2.getColumnIndex("escalonamento")));
                            device.put("TABELA_PRECO", tp_preco);
                            device.put("_DELETE", cursor2.getString(cursor2.getColumnIndex("_delete")));

                            detalhes.put(device);
                        }

                        cursor2.close();

                        // Items are nested inside the order object, which in turn sits under
                        // PEDIDO in root.
                        eRecno.put("ITENS", detalhes);
                        root.put("PEDIDO", eRecno);

                        // In the envelope, KEY is the order's pedido, USER, SETOR and SETORSYNC
                        // come from fixed userData slots 1, 2 and 4, and OBJECT carries the full
                        // order.
                        JSONObject obj = new JSONObject();
                        obj.put("KEY", cursor.getString(cursor.getColumnIndex("pedido")));
                        obj.put("STATUS", cursor.getString(cursor.getColumnIndex("status")));
                        obj.put("USER", userData[1]);
                        obj.put("SETOR", userData[2]);
                        obj.put("SETORSYNC", userData[4]);
                        obj.put("OBS", obs);
                        obj.put("OBJECT", root);

                        String data = obj.toString();

                        if (countItens > 0) {

                            String data2Head;

                            Calendar cal = Calendar.getInstance();
                            // Local device time in yyyy-MM-dd HH:mm:ss form, sent as the DateTime
                            // header.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            data2Head = sdf.format(cal.getTime()).toString();

                            // This is a process-wide system property. With keep-alive off, each
                            // POST uses a fresh connection instead of a pooled one.
                            System.setProperty("http.keepAlive", "false");

                            URL urlx = new URL(url2Send);
                            // Wrapped by Firebase Performance so its network monitoring records
                            // the request; the returned object is still an HttpURLConnection.
                            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlx.openConnection());
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Accept", "application/json");
                            connection.setRequestProperty("Content-type", "application/json");
                            connection.setRequestProperty("Token", token);
                            connection.setRequestProperty("DateTime", data2Head);
                            connection.setRequestProperty("Mac", mac);
                            connection.setRequestProperty("company", company);
                            connection.setRequestProperty("branch", branch);
                            connection.setRequestProperty("user", user);
                            connection.setRequestProperty("versionCode", VERSION_CODE.toString());
                            connection.setRequestProperty("versionName", VERSION_NAME);

                            // Opening the output stream starts the request, so connect() below has
                            // no further effect. The body is the envelope JSON in UTF-8.
                            OutputStream os = connection.getOutputStream();
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                            writer.write(data);
                            writer.flush();
                            writer.close();
                            os.close();

                            connection.connect();

                            // A code other than 200 is only logged. For codes of 400 and above,
                            // getInputStream throws, which ends the loop in the catch and leaves
                            // this order unmarked.
                            int responseCode = connection.getResponseCode();
                            if (responseCode != HttpURLConnection.HTTP_OK) {
                                Log.d(TAG, "ERRO DE CONEXAO");
                            }

                            BufferedReader myReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                            // The reply body is read to the end and discarded; its content is not
                            // checked.
                            while (myReader.readLine() != null) {
                            }

                            // Once this point is reached, the update below sets backup to "F" on
                            // the row with this id.
                            myReader.close();

                            // ATUALIZA O PEDIDO CASO CONSIGA SINCRONIZAR
                            controller.updateData("svm_sales", recno, new String[][]{
                                    {"backup", "F"}
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // One failed order ends the loop for all later orders in this run.
                e.printStackTrace();
            }
            // Closed after the loop ends or fails.
            cursor.close();

            return null;
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... values) {
            Log.d(TAG, "Upload Pedido " +values[0].getMessage());
        }
    }


    /**
     * Classe responsável por realizar o upload dos dados via SYNC.
     */
    private class ProspectsUploadAsyncJob extends AsyncTask<String, AsyncMessage, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String orderBy = null;

            if (params != null) {
                // params[0] is passed as selectListData's last argument, as in the sales task.
                orderBy = params[0];
            }

            // Same base as the sales task, with the prospects path.
            String url2Send = AlarmReceiver.url + ":" + AlarmReceiver.port + urlBackupSyncUploadProspects;

            // Buscando prospects
            optionSync = "(status <> 'F' OR status <> 'R' OR status IS NULL) AND setor = ? AND (backup <> 'F' OR backup IS NULL) ";

            JsonParser jsonParser = new JsonParser();
            DBController controller = new DBController(context);
            // Prospects whose backup is "F" are excluded, so a row marked after a POST is not
            // resent. The sector filter uses userData[4], the same value sent as SETORSYNC.
            Cursor cursor = controller.selectListData("svm_prospects", null, optionSync, new String[]{String.valueOf(userData[4])}, orderBy);

            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {

                        // /////////////////////////////////////////////////////
                        // Laço criando ARQUIVO JSON dos prospects
                        JSONObject root = new JSONObject(); // Listagem do conteúdo
                        JSONObject eRecno = new JSONObject(); // Listagem do Recno
                        // Row id used for the final backup update.
                        int recno = cursor.getInt(cursor.getColumnIndex("id"));

                        int total_columns = cursor.getColumnCount();
                        // Same column copy as the sales task, except that BLOBs are put as the
                        // byte array itself and NULL columns get no schema lookup.
                        for (int i = 0; i < total_columns; i++) {
                            if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) { // TIPO 4
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(
                                        cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT) { // TIPO 2
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor
                                        .getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) { // TIPO 1
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor.getInt(
                                        cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_NULL) { // TIPO 0
                                // JSONObject.put with a null value removes the key, so NULL
                                // columns are absent from the sent JSON rather than present as
                                // null or "".
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), null);
                            } else if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) { // TIPO 3
                                eRecno.put(cursor.getColumnName(i).toUpperCase(), cursor
                                        .getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }
                        }

                        // Prospects carry no item rows; root holds only PROSPECTS.
                        root.put("PROSPECTS", eRecno);

                        String obs = "";
                        if (cursor.getString(cursor.getColumnIndex("ultimo_erro")) != null && !cursor.getString(cursor.getColumnIndex("ultimo_erro")).trim().equals("")) {
                            obs = cursor.getString(cursor.getColumnIndex("ultimo_erro"));
                        }

                        JSONObject obj = new JSONObject();
                        // KEY is the prospect's cnpj, where the sales task uses pedido.
                        obj.put("KEY", cursor.getString(cursor.getColumnIndex("cnpj")));
                        obj.put("STATUS", cursor.getString(cursor.getColumnIndex("status")));
                        obj.put("USER", userData[1]);
                        obj.put("SETOR", userData[2]);
                        obj.put("SETORSYNC", userData[4]);
                        obj.put("OBS", obs);
                        obj.put("OBJECT", root);

                        String data = obj.toString();

                        // Unlike orders, every selected prospect is posted; there is no item-count
                        // check.
                        String data2Head;

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        data2Head = sdf.format(cal.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        URL urlx = new URL(url2Send);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlx.openConnection());
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", data2Head);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", VERSION_CODE.toString());
                        connection.setRequestProperty("versionName", VERSION_NAME);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(data);
                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        // Same handling as for orders: a non-200 code is logged, and an error code
                        // makes getInputStream throw, ending the loop.
                        int responseCode = connection.getResponseCode();
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            Log.d(TAG, "ERRO DE CONEXAO");
                        }

                        BufferedReader myReader = new BufferedReader(new InputStreamReader(
                                connection.getInputStream()));

                        while (myReader.readLine() != null) {
                        }

                        // With the reply drained, the prospect row is marked backup "F" below.
                        myReader.close();

                        // ATUALIZA O PROSPECT CASO CONSIGA SINCRONIZAR
                        controller.updateData("svm_prospects", recno, new String[][]{
                                {"backup", "F"}
                        });
                    }
                }
            } catch (Exception e) {
                // One failure stops the remaining prospects until the next broadcast.
                e.printStackTrace();
            }
            cursor.close();

            return null;
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... values) {

        }
    }
}
