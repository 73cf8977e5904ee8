/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either a stored, displayed
 * notification or a remote command. onMessageReceived reads the title and body and the optional
 * url, icon and button keys, and data-payload values win over the notification payload. When the
 * title matches utils.MD5("ACTIONS") and the device may run actions, the body goes into the shared
 * jsonParam field and SendDataUploadAsync handles it in the background: it totals local sales by
 * status and PUTs the summary to the server. Any other message is saved through MessageSaveDB,
 * shown by mostrarNotificacao with a tap target chosen from the saved id, and the app badge is
 * refreshed.
 */
package br.com.syrivel.svmobileapp.FirebaseService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.Message.MessageSaveDB;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.MessageDetailActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private RemoteMessage remoteMessage;
    /**
     * Created along with the service instance, so it posts to the looper of the thread that
     * constructs the service; all message handling runs there.
     */
    private Handler handler = new Handler();
    private Utils utils;
    private Globals globals;
    private String jsonParam;

    /**
     * Caches the Utils and Globals singletons so the message, notification and upload code share
     * them without looking them up again.
     */
    public MyFirebaseMessagingService() {
        this.utils = Utils.getInstance();
        this.globals = Globals.getInstance();
    }

    /**
     * Called when FCM issues a new registration token; the token is only written to the log and
     * standard output, and nothing here stores or sends it.
     */
    @Override
    public void onNewToken(String s) {
        Log.d("TAG", "Refreshed token: " + s);
        System.out.println("Token : "+s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.d("TAG", "Mensagem Recebida :");

        this.remoteMessage = message;

        // A null message is ignored entirely.
        if (message != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // The spawned thread does nothing but post this block to handler, so parsing,
                    // database writes and notification building run on the handler's looper
                    // thread; the network call is pushed off again through AsyncTask.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RemoteMessage remoteMessage = message;
                            // The performance trace covers the whole handling and is stopped after
                            // the catch block, so it ends even when processing throws.
                            Trace myTraceFcm = FirebasePerformance.getInstance().newTrace("svMyFireBaseMessagingService");
                            myTraceFcm.start();

                            try {
                                // If the data has no title or body key and the message carries no
                                // notification payload, getNotification() returns null and the
                                // exception lands in the catch block, so the message is neither
                                // saved nor shown.
                                String tituloNotificacao = remoteMessage.getData().containsKey("title")
                                        ? remoteMessage.getData().get("title").toString()
                                        : (remoteMessage.getNotification().getTitle() != null) ? remoteMessage.getNotification().getTitle() : "";

                                String bodyNotificacao = remoteMessage.getData().containsKey("body")
                                        ? remoteMessage.getData().get("body").toString()
                                        : (remoteMessage.getNotification().getBody() != null) ? remoteMessage.getNotification().getBody() : "";

                                // url, icon and button stay empty strings when absent;
                                // mostrarNotificacao tests them with isEmpty() rather than null
                                // checks.
                                String url = "";
                                String nameIcon = "";
                                String nameButton = "";

                                if (remoteMessage.getData().containsKey("url")) {
                                    url = remoteMessage.getData().get("url").toString();
                                }

                                if (remoteMessage.getData().containsKey("icon")) {
                                    nameIcon = remoteMessage.getData().get("icon").toString();
                                }

                                if (remoteMessage.getData().containsKey("button")) {
                                    nameButton = remoteMessage.getData().get("button").toString();
                                }

                                // Executar ações solicitadas via notificação
                                if (tituloNotificacao.trim().equals(utils.MD5("ACTIONS"))) {
                                    // Command messages are never stored or displayed, and they are
                                    // dropped silently when isSmartPhoneExecuteActions returns
                                    // false.
                                    if (utils.isSmartPhoneExecuteActions(getApplicationContext())) {
                                        // The body is expected to be a JSON object and is handed
                                        // over through the jsonParam field, which doInBackground
                                        // reads later; it must be set before execute() is called.
                                        jsonParam = bodyNotificacao;
                                        new SendDataUploadAsync().execute();
                                    }
                                } else {
                                    // If the insert id cannot be read, idAlert stays 0, and a tap
                                    // on the notification then opens MainActivity.
                                    int idAlert = 0;

                                    // Each optional key defaults to an empty string when missing,
                                    // and the whole data map is also kept in its toString() form.
                                    MessageSaveDB messageSaveDB = new MessageSaveDB();
                                        messageSaveDB.setContext(getApplicationContext());
                                        messageSaveDB.setIdmsg(remoteMessage.getMessageId());
                                        messageSaveDB.setTitle(tituloNotificacao);
                                        messageSaveDB.setBody(bodyNotificacao);
                                        messageSaveDB.setCodigo(remoteMessage.getData().containsKey("codigo") ? remoteMessage.getData().get("codigo").toString() : "");
                                        messageSaveDB.setFrom(remoteMessage.getData().containsKey("frommsg") ? remoteMessage.getData().get("frommsg").toString() : "");
                                        messageSaveDB.setTopics(remoteMessage.getData().containsKey("topics") ? remoteMessage.getData().get("topics").toString() : "");
                                        messageSaveDB.setNivel(remoteMessage.getData().containsKey("nivel") ? remoteMessage.getData().get("nivel").toString() : "");
                                        messageSaveDB.setOrigem(remoteMessage.getData().containsKey("origem") ? remoteMessage.getData().get("origem").toString() : "");
                                        messageSaveDB.setUrl(url);
                                        messageSaveDB.setObject(remoteMessage.getData().toString());
                                        messageSaveDB.setMetodo("onMessageReceived");
                                        messageSaveDB.saveData();
                            
                                        // The id of the row just inserted links the notification
                                        // to the stored message, so a tap can open that message's
                                        // details.
                                        idAlert = messageSaveDB.getInsertedIdMessage(getApplicationContext());

                                    // The notification id is the current time with its colons
                                    // stripped, parsed as an int. If getTimeCurrentTotvs returned
                                    // 14:05:09, the id would be 140509. Messages that produce the
                                    // same time string share an id, and the later one replaces the
                                    // earlier.
                                    mostrarNotificacao(
                                            tituloNotificacao,
                                            bodyNotificacao,
                                            Integer.parseInt(utils.getTimeCurrentTotvs().replace(":","")),
                                            url,
                                            nameIcon,
                                            nameButton,
                                            idAlert
                                    );

                                    // Atualizar badge
                                    ApplicationBadge.getInstance().setBage(getApplicationContext());
                                }
                            } catch (Exception e) {
                                // Any failure is printed and swallowed so one bad message cannot
                                // stop the service.
                                e.printStackTrace();
                            }

                            myTraceFcm.stop();
                        }
                    });
                }
            };
            Thread t = new Thread(r);
            t.start();
        }

    }

    /**
     * Builds and posts one notification; an empty title or an empty body suppresses it completely.
     * A tap opens MessageDetailActivity when idAlert is non-zero and a user is logged in, and
     * MainActivity otherwise, both receiving idAlert as the nAt extra. A non-empty url adds two
     * actions: OK, which repeats the tap intent, and a button that opens the url.
     */
    public void mostrarNotificacao(String tilte,
                                   String body,
                                   int notificationId,
                                   String url,
                                   String nameIcon,
                                   String nameButton,
                                   int idAlert
    ){
        if (tilte.isEmpty() || body.isEmpty()) {
            return;
        }

        // Sound and vibration are opt-in; each is applied to the builder only when its preference
        // is true.
        boolean soundNotifications = Prefs.getBoolean(getApplicationContext(), "pref_sound_notifications");
        boolean vibrateNotifications = Prefs.getBoolean(getApplicationContext(), "pref_vibrate_notifications");

        // Negative ids are clamped to 0. The same value serves as the PendingIntent request code
        // and the notify id.
        if (notificationId <= 0) {
            notificationId = 0;
        }

        Intent intent = new Intent(this, MainActivity.class);
        if (idAlert != 0 && globals.getUserLoggedIn()) {
            intent = new Intent(this, MessageDetailActivity.class);
        }
        intent.putExtra("nAt", idAlert);
        intent.putExtra("unreadMessage", true);
        // CLEAR_TOP brings an existing instance of the target activity forward and finishes the
        // activities above it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the intent be sent only once, and FLAG_IMMUTABLE keeps its extras
        // fixed once handed to the system.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The expanded view shows the body split into short lines under the title, while the
        // collapsed view shows the full body text.
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(tilte);

        //Define quantidade de palevras por linha no estilo InbpoxStyle
        int limitPerLine = 5;
        // The counter rises until it reaches limitPerLine, so the following word closes the line,
        // and a line holds up to six words. For seven words a to g, the first line is " a b c d e
        // f" and g is flushed alone because it is at the last index.
        int countPerLine = 0;
        String lineBuilder = "";

        // split drops trailing empty strings, so the last element is non-empty (or the array is
        // empty) and the final partial line is always added; empty tokens from repeated spaces are
        // skipped and not counted.
        String[] wordBuilder = body.split(" ");
        int size = wordBuilder.length;

        for (int i = 0; i < size; i++) {
            if (!wordBuilder[i].trim().isEmpty()) {
                lineBuilder += " " + wordBuilder[i];
                if (i != size - 1 && countPerLine < limitPerLine) {
                    countPerLine++;
                } else {
                    inboxStyle.addLine(lineBuilder);
                    countPerLine = 0;
                    lineBuilder = "";
                }
            }
        }

        // The channel id is read from resources and matches the channel that is created below
        // before notify is called.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(tilte)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setStyle(inboxStyle);

        if (soundNotifications) {
            notificationBuilder.setSound(uri);
        }

        if (vibrateNotifications) {
            // The pattern alternates off and on durations in milliseconds, starting with a 150 ms
            // delay.
            notificationBuilder.setVibrate(new long[] { 150, 300, 150, 300 });
        }

        if (!url.isEmpty()) {
            notificationBuilder.addAction(R.drawable.ic_confirm_dark, "OK", pendingIntent);

            // Exibir icone personalizado, se não definido exibir padrão
            int resIdIcon = getResources().getIdentifier((!nameIcon.isEmpty()) ? nameIcon.trim() : "ic_view_dark", "drawable", getPackageName());

            Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intentUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This reuses notificationId as its request code, but its Intent differs from the tap
            // intent in action and data, so the system keeps the two PendingIntents apart.
            PendingIntent pendingIntentUrl = PendingIntent.getActivity(this, notificationId, intentUrl, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // getIdentifier returns 0 when the named drawable does not exist, which is why the
            // action falls back to ic_view_dark when resIdIcon is not positive.
            notificationBuilder.addAction(
                    (resIdIcon > 0) ? resIdIcon : R.drawable.ic_view_dark,
                    (nameButton.isEmpty()) ? "Abrir" : nameButton.trim(),
                    pendingIntentUrl
            );
        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered before every notify; registering an id that already exists
        // does not create a duplicate channel.
        notificationManager.createNotificationChannel(new NotificationChannel(getString(R.string.default_notification_channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    // Envia ao servidor o resumo das vendas solicitado por ação remota
    private class SendDataUploadAsync extends AsyncTask<String, AsyncMessage, String> {

        /**
         * Nothing is done with the result; doInBackground always returns null and reports only
         * through the log.
         */
        @Override
        protected void onPostExecute(String s) { }

        /**
         * Runs off the main thread. It parses jsonParam and reads ACTION, DATASOL and HORASOL; if
         * any is missing, get returns null and the exception aborts the upload in the catch block.
         * The summary is built and sent only when user and company data both exist and ACTION
         * matches utils.MD5("GET SALE OF THE DAY").
         */
        @Override
        protected String doInBackground(String... strings) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject actions = parser.parse(jsonParam.toString().trim()).getAsJsonObject();
                JSONObject jsonObject = new JSONObject();

                // Time and date are captured at the start, so DATAAPP and HORAAPP tell when
                // processing of the request began.
                String timeCurrentTotvs = utils.getTimeCurrentTotvs();
                String dateCurrentTotvs = utils.getDateCurrentTotvs();

                // Both are positional arrays. user[4] filters sales by setor and is sent as
                // SETSYN, user[2] as SETCON, and user[0], user[5] and user[6] fill the user, Token
                // and Mac headers.
                String[] user = utils.getUser(getApplicationContext());
                String[] companyBranch = utils.getCompanyBranch(getApplicationContext());
                String dateHeader = utils.getDateCurrent("yyyy-MM-dd HH:mm:ss");

                String ACTION = actions.get("ACTION").getAsString();
                String DATASOL = actions.get("DATASOL").getAsString();
                String HORASOL = actions.get("HORASOL").getAsString();

                //Validar Ação GET SALE OF THE DAY
                if (user != null && companyBranch != null) {
                    if (ACTION.trim().equals(utils.MD5("GET SALE OF THE DAY").trim())) {
                        // OPCAO E uses the DATAOPC sent in the payload, and any other option uses
                        // today's date as dd/MM/yyyy. OPCAO T drops the date filter altogether,
                        // covering every date.
                        String OPCAO = actions.get("OPCAO").getAsString();
                        String DATAOPC = (OPCAO.trim().equals("E")) ? actions.get("DATAOPC").getAsString() : utils.getDateCurrent("dd/MM/yyyy");

                        // The same day is reformatted from dd/MM/yyyy to yyyy-MM-dd to match the
                        // data_new column; a DATAOPC in another pattern throws and ends the
                        // upload.
                        String dataNew = LocalDate.parse(DATAOPC, DateTimeFormatter.ofPattern("dd/MM/yyyy")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        boolean bUtilizaData = (OPCAO.trim().equals("T")) ? false : true; // O parametro T representa opção TODOS

                        DBController db = new DBController(getApplicationContext());

                        // The placeholders are filled in the order _delete, setor, data_new, so
                        // the argument arrays list their values in that order; the date clause is
                        // appended only when the three-element arrays are chosen.
                        String selection = "SALES._delete = ? AND SALES.setor = ?";
                        String[] selectionArgs = bUtilizaData ? new String[]{" ", user[4], dataNew} : new String[]{" ", user[4]};
                        String[] selectionArgsDeleted = bUtilizaData ? new String[]{"*", user[4], dataNew} : new String[]{"*", user[4]};
                        selection += (bUtilizaData) ? " AND SALES.data_new = ?" : "";

                        // Totals per bucket: draft, pending (pending plus error statuses),
                        // finished, and deleted.
                        Double dValorRascunho = 0.0;
                        int iQuantidadeRascunho = 0;
                        Double dValorPedente = 0.0;
                        int iQuantidadePendente = 0;
                        Double dValorFinalizado = 0.0;
                        int iQuantidadeFinalizado = 0;
                        Double dValorDeletado = 0.0;
                        int iQuantidadeDeletado = 0;

                        // Groups active sales (_delete blank) by status. For each status, the
                        // subqueries count its orders and sum valor times quantidade over active
                        // items with operacao 01 and a non-blank product code, for the same setor
                        // and, when used, date. IFNULL turns an empty result into 0.
                        Cursor cursor = db.queryDB(
                                "svm_sales SALES",
                                new String[]{
                                        "SALES.status",
                                        "IFNULL((SELECT COUNT(*) FROM svm_sales SALESQTD WHERE SALESQTD._delete = ' ' AND SALESQTD.status = SALES.status AND SALESQTD.setor = '"+ user[4] +"' "+ ((bUtilizaData) ? " AND SALESQTD.data_new = '"+ dataNew +"'" : "") +"),0) AS PEDIDO",
                                        "IFNULL((SELECT SUM(ITEM.valor * ITEM.quantidade) FROM svm_sales SALESVAL JOIN svm_sales_itens ITEM ON ITEM.pedido = SALESVAL.pedido AND ITEM._delete = ' ' AND ( ITEM.operacao = '01' )  AND ( ITEM.produto_codigo IS NOT NULL AND rtrim(ITEM.produto_codigo) <> '' ) WHERE SALESVAL._delete = ' ' AND SALESVAL.status = SALES.status AND SALESVAL.setor = '"+ user[4] +"' "+ ((bUtilizaData) ? " AND SALESVAL.data_new = '"+ dataNew +"'" : "") +"),0) AS VALOR"
                                },
                                selection,
                                selectionArgs,
                                "SALES.status",
                                null,
                                null,
                                null
                        );

                        // Statuses are compared with the short resource strings, and a status
                        // matching none of them adds to no bucket.
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                String sStatus = cursor.getString(cursor.getColumnIndex("status")).trim();
                                if (sStatus.equals(getApplicationContext().getString(R.string.sales_draft_short))) {
                                    iQuantidadeRascunho += cursor.getInt(cursor.getColumnIndex("PEDIDO"));
                                    dValorRascunho += cursor.getDouble(cursor.getColumnIndex("VALOR"));
                                } else if (sStatus.equals(getApplicationContext().getString(R.string.sales_finish_short))) {
                                    iQuantidadeFinalizado += cursor.getInt(cursor.getColumnIndex("PEDIDO"));
                                    dValorFinalizado += cursor.getDouble(cursor.getColumnIndex("VALOR"));
                                } else if (sStatus.equals(getApplicationContext().getString(R.string.sales_pending_short)) || sStatus.equals(getApplicationContext().getString(R.string.sales_error_short))) {
                                    iQuantidadePendente += cursor.getInt(cursor.getColumnIndex("PEDIDO"));
                                    dValorPedente += cursor.getDouble(cursor.getColumnIndex("VALOR"));
                                }
                            }
                        }
                        cursor.close();

                        // The same grouping for deleted sales (_delete '*'). Here the items join
                        // does not filter on ITEM._delete, and every status is summed into the
                        // single deleted bucket.
                        cursor = db.queryDB(
                                "svm_sales SALES",
                                new String[]{
                                        "SALES.status",
                                        "IFNULL((SELECT COUNT(*) FROM svm_sales SALESQTD WHERE SALESQTD._delete = '*' AND SALESQTD.status = SALES.status AND SALESQTD.setor = '"+ user[4] +"' "+ ((bUtilizaData) ? " AND SALESQTD.data_new = '"+ dataNew +"'" : "") +"),0) AS PEDIDO",
                                        "IFNULL((SELECT SUM(ITEM.valor * ITEM.quantidade) FROM svm_sales SALESVAL JOIN svm_sales_itens ITEM ON ITEM.pedido = SALESVAL.pedido AND ( ITEM.operacao = '01' )  AND ( ITEM.produto_codigo IS NOT NULL AND rtrim(ITEM.produto_codigo) <> '' ) WHERE SALESVAL._delete = '*' AND SALESVAL.status = SALES.status AND SALESVAL.setor = '"+ user[4] +"' "+ ((bUtilizaData) ? " AND SALESVAL.data_new = '"+ dataNew +"'" : "") +"),0) AS VALOR"
                                },
                                selection,
                                selectionArgsDeleted,
                                "SALES.status",
                                null,
                                null,
                                null
                        );

                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                iQuantidadeDeletado += cursor.getInt(cursor.getColumnIndex("PEDIDO"));
                                dValorDeletado += cursor.getDouble(cursor.getColumnIndex("VALOR"));
                            }
                        }
                        cursor.close();

                        // The endpoint is built from the server link and port resources.
                        String url = getApplicationContext().getResources().getString(R.string.cnt_link_server_app) + ":" + getApplicationContext().getResources().getString(R.string.cnt_port_server_app) + "/sv-app/actions/get-sale-of-the-day";

                        // DATAOPC is reordered from dd/MM/yyyy into yyyyMMdd by reversing its
                        // three parts; it is sent only when a date filter applied, and as an empty
                        // string otherwise.
                        String[] DATAOPC_FORMATADA = DATAOPC.split("/");
                        String dataOpcao = "";
                        if (DATAOPC_FORMATADA.length == 3) {
                            dataOpcao = DATAOPC_FORMATADA[2] + DATAOPC_FORMATADA[1] + DATAOPC_FORMATADA[0];
                        }

                        jsonObject.put("OPCAO", OPCAO);
                        jsonObject.put("DATAOPC", (bUtilizaData) ? dataOpcao : "");
                        jsonObject.put("DATASOL", DATASOL);
                        jsonObject.put("HORASOL", HORASOL);
                        jsonObject.put("DATAAPP", dateCurrentTotvs);
                        jsonObject.put("HORAAPP", timeCurrentTotvs);
                        jsonObject.put("SETCON", user[2]);
                        jsonObject.put("SETSYN", user[4]);
                        jsonObject.put("QTDRSC", iQuantidadeRascunho);
                        jsonObject.put("VALRSC", dValorRascunho);
                        jsonObject.put("QTDPDT", iQuantidadePendente);
                        jsonObject.put("VALPDT", dValorPedente);
                        jsonObject.put("QTDFIN", iQuantidadeFinalizado);
                        jsonObject.put("VALFIN", dValorFinalizado);
                        jsonObject.put("QTDDEL", iQuantidadeDeletado);
                        jsonObject.put("VALDEL", dValorDeletado);

                        String data = jsonObject.toString();

                        // Setting http.keepAlive to false turns off connection reuse for
                        // HttpURLConnection across the whole process.
                        System.setProperty("http.keepAlive", "false");
                        URL object = new URL(url);
                        // FirebasePerfUrlConnection.instrument wraps the connection so Firebase
                        // Performance records this request.
                        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
                        con.setRequestMethod("PUT");
                        con.setDoOutput(true);
                        con.setRequestProperty("Accept", "application/json");
                        con.setRequestProperty("Content-type", "application/json");
                        con.setRequestProperty("Token", user[5]);
                        con.setRequestProperty("DateTime", dateHeader);
                        con.setRequestProperty("Mac", user[6]);
                        con.setRequestProperty("company", companyBranch[0]);
                        con.setRequestProperty("branch", companyBranch[2]);
                        con.setRequestProperty("user", user[0]);
                        // Getting the output stream already opens the connection, and the body is
                        // written before connect(), which then has no further effect.
                        OutputStream os = con.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(data);
                        writer.flush();
                        writer.close();
                        os.close();

                        con.connect();

                        // getResponseCode waits for the server's reply to the PUT.
                        int responseCode = con.getResponseCode();

                        // Only a 200 reply is read; it is expected to be a JSON object with a MSG
                        // string, which is only logged. Any other code is logged as a connection
                        // error, with no retry.
                        if (responseCode == 200) {
                            BufferedReader br = new BufferedReader(new InputStreamReader((con.getInputStream())));
                            StringBuilder output = new StringBuilder();
                            String line = "";
                            while ((line = br.readLine()) != null) {
                                output.append(line);
                            }
                            br.close();

                            JsonObject jsonReceive = parser.parse(output.toString()).getAsJsonObject();
                            Log.i("MYJSON", "RETORNO - " + jsonReceive.get("MSG").getAsString());
                        } else {
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }
                    }
                }
            } catch (Exception e) {
                // Parsing, database and network errors all end here, so a failed command leaves
                // nothing but the stack trace.
                e.printStackTrace();
                e.printStackTrace();
            }

            return null;
        }
    }

}
