/*
 * Pushes locally stored records to the sync server and reports the results. Each public upload
 * method reads the user and company data, checks a busy flag and the pending rows, copies
 * credentials into shared fields and starts an AsyncTask. That task calls getUserData, posts one
 * JSON body per row (or one per batch) with the same set of headers, reads RET and MSG from the
 * reply, writes the row's new status back and adds a result map to that kind's log. Prospect
 * images go over FTP instead. ViewErrorsAsyncTask polls the tasks until they finish, then hands
 * the logs to ErrorSyncActivity.
 */
package br.com.syrivel.svmobileapp.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.activity.ErrorSyncActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Mask;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reached through getInstance, so the busy flags, logs, task references and the context set by the
 * last entry call are shared by every caller. The inner tasks are non-static and read these fields
 * when their callbacks run, not when they are created. A later entry call that replaces context
 * therefore also changes where an earlier task that is still running shows its dialogs and alerts.
 */
public class SyncClassUpload {
    /**
     * Overwritten by every public entry method and by uploadError. The tasks read it in
     * onPreExecute, doInBackground and their result callbacks instead of keeping their own copy,
     * so it must stay a valid UI context until the last task started with it has finished.
     */
    private Context context;
    private ProgressDialog pDialog;
    /**
     * Filled by uploadEmailDoctos and read only by MailUploadAsync. Each inner map is expected to
     * supply the keys EMAIL, NOME, CODE, DESCRIPTION and LINK; a missing key is put into the JSON
     * as whatever HashMap.get returns for it.
     */
    private HashMap<String, HashMap<String, String>> doctosData;

    /**
     * When null, the entry methods pass null as params[0], and the tasks hand that null to the
     * query as the limit. A value such as 50 is passed as the string "50" and parsed by the
     * database layer, not here.
     */
    private Integer limiteRegistros;

    /**
     * Per-kind result logs. Keys are the 1-based row sequence as strings ("1", "2", ...), and each
     * value holds TOTAL (always "0" here), ERRO ("1" for a failed row, "0" for a sent one),
     * MENSAGEM and HEADER. Most entry methods replace their map with a new one before starting, so
     * a log normally holds only the latest run of that kind.
     */
    private HashMap<String, HashMap<String, String>> logNews;
    private HashMap<String, HashMap<String, String>> logSales;
    private HashMap<String, HashMap<String, String>> logInteraction;
    private HashMap<String, HashMap<String, String>> logSolicitation;
    private HashMap<String, HashMap<String, String>> logProspects;
    private HashMap<String, HashMap<String, String>> logImageProspects;
    private HashMap<String, HashMap<String, String>> logWarn;

    /**
     * The last task started for each kind. The is*Uploaded, *IsRunning and killUploadTask methods
     * read these references, and each new start replaces the previous one, so a task whose
     * reference was replaced is no longer checked or cancelled through these methods.
     */
    private WarnProdUploadAsync warnProdUploadAsync;
    private NewsUploadAsync newsUploadAsync;
    private NewSalesUploadAsync newSalesUploadAsync;
    private SalesUploadAsync salesUploadAsync;
    private ProspectsUploadAsync prospectsUploadAsync;
    private ImageProspectsUploadAsync imageProspectsUploadAsync;
    private MailUploadAsync mailUploadAsync;
    private InteractionUploadAsync interactionUploadAsync;
    private ClientSolicitationUploadAsync clientSolicitationUploadAsync;

    /**
     * Retry ceiling checked in onCancelled: a failed task retries while its countTry is below 5.
     * Counts 0 through 4 each start one more attempt with the count raised by one; the attempt
     * carrying count 5 shows the warning instead of retrying.
     */
    private static final int MAX_RETRIES = 5;

    /**
     * Static, so these values survive across calls and are shared with the static getters and
     * setters at the end of the class. getUserData only fills the ones that are still blank, so
     * once url and port are loaded they keep that value until replaced through setUrl or setPort.
     */
    private static String url = "";
    private static String port = "";
    private static String user = "";
    private static String password = "";
    private static String company = "";
    private static String branch = "";
    /**
     * True for upload(), false for uploadMail(). In SalesUploadAsync it decides whether the status
     * filter is added to the query and whether the order's status, its upload dates and the
     * svm_user dateUpl are written back after the reply.
     */
    private Boolean setarStatusSale = true;
    /**
     * Read by the OK button of the sales result dialog. True sets RESULT_OK on
     * _NewSalesEditActivity and finishes it; false only sets RESULT_CANCELED and leaves the screen
     * open. upload() sets it true, uploadMail() false.
     */
    private Boolean isCloseScreen = true;
    /**
     * Static, so setShowProgress affects every later sales task, not just the next one. The sales
     * tasks skip their dialog calls when this is false.
     */
    private static boolean showProgress = true;
    /**
     * Blank means sales results are reported only through the plain alert on error. A non-blank
     * value makes SalesUploadAsync show a dialog on both success and error; the values "newSales"
     * and "_newSales" also make that dialog's OK button clear this field and close or keep the
     * edit screen.
     */
    private static String localSales = "";
    /**
     * Holds the message of the last order processed by SalesUploadAsync. The success dialog shows
     * only this one message even when several orders were sent in the same run.
     */
    private static String messageSales = "";

    /**
     * Target path of SalesUploadAsync. upload() points it at urlSyncBackup and uploadMail() at
     * urlSynceMail; the task reads it when doInBackground builds the URL, so the last of those two
     * calls before that moment decides the endpoint.
     */
    private String urlSyncUpload = "/sv-app/sync/upload/salesorders";
    private String urlSyncBackup = "/sv-app/sync/upload/salesorders";
    /**
     * Each path is appended to url + ":" + port; for example a port of "8080" with
     * urlSyncUploadNews gives "<url>:8080/sv-app/sync/upload/readingnews".
     */
    private String urlSyncUploadSalesReject = "/sv-app/sync/upload/updaterejects";
    private String urlSynceMail = "/sv-app/sync/upload/sendmail";
    private String urlBackupSyncUpload = "/sv-app/sync/datasecurity/salesorders";
    private String urlSyncUploadProspects = "/sv-app/sync/upload/prospects";
    private String urlBackupSyncUploadProspects = "/sv-app/sync/datasecurity/prospects";
    private String urlSyncUploadNews = "/sv-app/sync/upload/readingnews";
    private String urlSyncUploadWarnProd = "/sv-app/sync/upload/warnningproducts";
    private String urlSyncUploadInteraction = "/sv-app/sync/upload/interactionhistory";
    private String urlSyncUploadSendDocto = "/sv-app/sync/upload/senddoctos";
    private String urlSyncUploadSolicitation = "/sv-app/sync/upload/clientsolicitation";

    /**
     * Arrays from Utils.getUser and Utils.getCompanyBranch. As used in this class, userData[0]
     * feeds the user header, [2] the setcon filter, [3] the news NAME, [4] the setor filter, [5]
     * the token, [6] the MAC and [7] the prospect VENDEDOR; companyData[0] and [2] give company
     * and branch.
     */
    private String[] userData, companyData;
    private int countTry = 0;
    /**
     * Instance fields, unlike the static user, company and branch. optionSync holds a SQL WHERE
     * fragment: upload() and uploadMail() set it from their argument, SalesUploadAsync extends it
     * in place and ProspectsUploadAsync overwrites it with its own filter.
     */
    private String token = "", mac = "", sectorSync = "", optionSync = "all";
    /**
     * When true, SalesUploadAsync joins SB1 into the item query, so only items whose product code
     * has an SB1 row are sent. uploadMail() sets it and upload() clears it.
     */
    private Boolean ignoreProductsNotSb1 = false;
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    /**
     * Holder for the lazily created shared object returned by getInstance.
     */
    private static SyncClassUpload instance;

    /* Controle de versão */
    private String versionName = "";
    /**
     * Sent as the versionName and versionCode headers of every HTTP request. ViewErrorsAsyncTask
     * fills them from PackageInfo; requests made before that carry "" and -1.
     */
    private Integer versionCode = -1;


    /* Conexão */
    private HttpURLConnection connection = null;
    /**
     * connection is a single field that every HTTP task assigns afresh for each request it makes.
     * uploadResponse is likewise rebuilt for each row and then stored in the matching log map, so
     * the map in the log is the only lasting copy.
     */
    private HashMap<String, String> uploadResponse;

    /* Variaveis para verificar o status de download/upload */
    private boolean salesUpload = false;
    /**
     * Busy flags, with salesUpload above. Entry methods set them before execute, onPreExecute and
     * doInBackground set them again, and the task clears them when it ends normally, is cancelled
     * or hits its catch block. They cover the time a task is still PENDING, which the *IsRunning
     * checks do not.
     */
    private boolean prospectUpload = false;
    private boolean imageProspectUpload = false;
    private boolean newsUpload = false;
    private boolean warnUpload = false;
    private boolean interactionUpload = false;

    private boolean solicitationUpload = false;

    /**
     * Records the context and starts ViewErrorsAsyncTask, which waits in the background for all
     * uploads and the download before showing the logs; this method itself returns at once.
     */
    public void uploadError(Context context) {
        this.context = context;
        new ViewErrorsAsyncTask().execute();
    }

    /**
     * Regular sales upload. It restores the settings uploadMail changes, checks for pending orders
     * of the user's sectors, and starts SalesUploadAsync, plus NewSalesUploadAsync when
     * svm_sales_import has rows with upload 'N'. countTry counts retries: callers start at 0 and
     * SalesUploadAsync.onCancelled passes its own count plus one.
     */
    public void upload(Context context, String optionSync, int countTry) {
        this.optionSync = optionSync;
        this.context = context;
        this.logSales = new HashMap<>();

        // Undo uploadMail's mode before anything else: status write-back on, close the screen on
        // OK, the regular endpoint and no SB1 join. These are set even when no upload starts
        // below.
        this.setarStatusSale = true;
        this.isCloseScreen = true;
        this.urlSyncUpload = urlSyncBackup;
        this.ignoreProductsNotSb1 = false;

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        // Without user or company data nothing starts and no busy flag changes.
        if (this.userData != null && this.companyData != null) {
            // A task that is PENDING is not RUNNING, so salesIsRunning alone would let a second
            // start through; the salesUpload flag, set before execute below, is the second guard
            // for that window.
            if (!this.salesIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.salesUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    // Counts orders whose status is none of F, R, J and N and whose setor equals
                    // userData[4] or setcon equals userData[2]. SalesUploadAsync builds the same
                    // filter, so this count decides whether that task has anything to send; only
                    // the count is used.
                    mCursor = mDBController.selectListData(
                            "svm_sales",
                            new String[]{"id"},
                            "(status <> 'F' AND status <> 'R' AND status <> 'J'  AND status <> 'N') AND (setor = ? or setcon = ? )",
                            new String[]{this.userData[4], this.userData[2]},
                            "2"
                    );

                    // With no pending order the method ends here after closing the cursor and
                    // database, and the flag stays false.
                    if (mCursor.getCount() > 0) {
                        this.salesUpload = true;

                        // Copied before the task runs. getUserData leaves non-blank values alone,
                        // so the request headers carry the logged-in user's data rather than the
                        // values stored in the svm_user row.
                        user = this.userData[0];
                        token = this.userData[5];
                        mac = this.userData[6];
                        company = this.companyData[0];
                        branch = this.companyData[2];

                        Cursor mCursorImport = mDBController.selectListData(
                                "svm_sales_import",
                                new String[]{"svm_sales_import.id"},
                                "upload = 'N'",
                                null,
                                "2"
                        );

                        // The rejected-order report runs as its own task next to the sales task;
                        // both set and clear the same salesUpload flag.
                        if (mCursorImport.getCount() > 0) {
                            this.newSalesUploadAsync = null;
                            this.newSalesUploadAsync = new NewSalesUploadAsync();
                            this.newSalesUploadAsync.execute();
                        }

                        utils.closeCursor(mCursorImport);

                        // Replacing the reference makes salesIsRunning, isSalesUploaded and
                        // killUploadTask follow the new task.
                        this.salesUploadAsync = null;
                        this.salesUploadAsync = new SalesUploadAsync();
                        // params[0] is the limit as text, or null for no limit; params[1] is the
                        // retry count as text, parsed back to an int by the task.
                        this.salesUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    /**
     * Re-sends orders to the mail endpoint without touching their status. It skips the
     * pending-count check and the running checks, and it sets ignoreProductsNotSb1, which upload()
     * resets for later regular sales uploads.
     */
    public void uploadMail(Context context, String optionSync, int countTry) {
        // Same credential loading as upload(), but no salesIsRunning, salesUpload or pending-count
        // check, so this send can start while a regular sales task exists.
        this.optionSync = optionSync;
        this.context = context;
        this.logSales = new HashMap<>();

        this.setarStatusSale = false;
        this.isCloseScreen = false;
        // Reset to false by upload(), so only mail sends drop items whose product is not in SB1.
        this.ignoreProductsNotSb1 = true;
        // The mail endpoint receives the same PEDIDO payload as the regular upload. With
        // setarStatusSale false, the task's filter only narrows by sector and the orders keep
        // their status.
        this.urlSyncUpload = urlSynceMail;

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            user = this.userData[0];
            token = this.userData[5];
            mac = this.userData[6];
            company = this.companyData[0];
            branch = this.companyData[2];

            // If the resulting filter matches no order, the task's count is 0 and it sends
            // nothing.
            this.salesUploadAsync = new SalesUploadAsync();
            this.salesUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
        }
    }

    /**
     * Same pattern as upload() for prospects: pending means a status other than F, R or N in the
     * user's setor. The task's own query also skips rows with _delete '*', so a prospect counted
     * here may still not be sent.
     */
    public void uploadProspect(Context context, int countTry) {
        this.context = context;
        this.logProspects = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            if (!this.prospectIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.prospectUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    mCursor = mDBController.selectListData(
                            "svm_prospects",
                            new String[]{"id"},
                            "(status <> 'F' AND status <> 'R' AND status <> 'N') AND setor = '" + this.userData[4] + "' ",
                            null,
                            "2"
                    );

                    // Only a positive count sets the flag and starts the task; the count itself is
                    // not passed on.
                    if (mCursor.getCount() > 0) {
                        this.prospectUpload = true;

                        user = this.userData[0];
                        token = this.userData[5];
                        mac = this.userData[6];
                        company = this.companyData[0];
                        branch = this.companyData[2];

                        this.prospectsUploadAsync = new ProspectsUploadAsync();
                        this.prospectsUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    /**
     * Starts ImageProspectsUploadAsync when a prospect in the user's setor with status F or P has
     * any of four image status columns at 'P'. The task itself looks only at the fachada and
     * alv_sa columns, so a prospect pending only on the other two passes this check but yields no
     * image.
     */
    public void uploadImageProspect(Context context, int countTry) {
        this.context = context;
        this.logImageProspects = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            if (!this.imageProspectIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.imageProspectUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    mCursor = mDBController.selectListData(
                            "svm_prospects",
                            new String[]{"id"},
                            "setor = '" + this.userData[4] + "' AND " +
                                    "(imagen_fachada_status = 'P' OR imagen_alv_sa_status = 'P' OR imagen_alv_re_status = 'P' OR imagen_alv_fu_status = 'P') AND " +
                                    "(status = 'F' OR status = 'P')",
                            null,
                            "2"
                    );

                    if (mCursor.getCount() > 0) {
                        this.imageProspectUpload = true;

                        user = this.userData[0];
                        token = this.userData[5];
                        mac = this.userData[6];
                        company = this.companyData[0];
                        branch = this.companyData[2];

                        this.imageProspectsUploadAsync = new ImageProspectsUploadAsync();
                        this.imageProspectsUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    /**
     * News read confirmations live in table ZZ9, which may not exist; the sqlite_master lookup
     * skips everything when it is absent. The DBController is opened before the checks so both
     * cursors and the database are closed at the end on each path through the checks.
     */
    public void uploadNews(Context context, int countTry) {
        this.context = context;
        this.logNews = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        DBController mDBController = new DBController(this.context);

        Cursor mCursorTemp = mDBController.execQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name = ?",
                new String[]{"ZZ9"}
        );

        if (mCursorTemp.getCount() > 0) {
            if (this.userData != null && this.companyData != null) {
                if (!this.newsIsRunning()) {
                    //Verifica se já está ocorrendo o upload
                    if (!this.newsUpload) {
                        Cursor mCursor;

                        // Pending means read by a user (ZZ9_READUSR neither empty nor NULL) and
                        // ZZ9_SENDSRV not yet 'S'; NewsUploadAsync uses the same filter.
                        mCursor = mDBController.selectListData(
                                "ZZ9",
                                new String[]{"id"},
                                "(ZZ9_READUSR != '' AND ZZ9_READUSR NOTNULL) AND ZZ9_SENDSRV != 'S' ",
                                null,
                                "2"
                        );

                        if (mCursor.getCount() > 0) {
                            this.newsUpload = true;

                            user = this.userData[0];
                            token = this.userData[5];
                            mac = this.userData[6];
                            company = this.companyData[0];
                            branch = this.companyData[2];

                            this.newsUploadAsync = new NewsUploadAsync();
                            this.newsUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                        }

                        mCursor.close();
                    }
                }
            }
        }

        mCursorTemp.close();
        utils.closeDB(mDBController);
    }

    /**
     * Sends the rejected-order numbers on their own: when a ZK1 table exists and svm_sales_import
     * has rows with upload 'N', it starts only NewSalesUploadAsync. Unlike upload(), it sets no
     * busy flag before execute; the task sets salesUpload itself in onPreExecute.
     */
    public void uploadRejectSales(Context context, int countTry) {
        this.context = context;
        this.logNews = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        DBController mDBController = new DBController(this.context);

        Cursor mCursorTemp = mDBController.execQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name = ?",
                new String[]{"ZK1"}
        );

        if (mCursorTemp.getCount() > 0) {
            if (this.userData != null && this.companyData != null) {
                if (!this.newsIsRunning()) {
                    //Verifica se já está ocorrendo o upload
                    if (!this.newsUpload) {
                        Cursor mCursor;

                        mCursor = mDBController.selectListData(
                                "svm_sales_import",
                                new String[]{"id"},
                                "upload = 'N'",
                                null,
                                "2"
                        );

                        if (mCursor.getCount() > 0) {
                            user = this.userData[0];
                            token = this.userData[5];
                            mac = this.userData[6];
                            company = this.companyData[0];
                            branch = this.companyData[2];

                            this.newSalesUploadAsync = null;
                            this.newSalesUploadAsync = new NewSalesUploadAsync();
                            this.newSalesUploadAsync.execute();
                        }

                        mCursor.close();
                    }
                }
            }
        }

        mCursorTemp.close();
        utils.closeDB(mDBController);
    }

    /**
     * Shortage warnings are pending while svm_shortages.sync is not 'F'. WarnProdUploadAsync sets
     * 'F' only on success, so failed rows are counted again the next time this runs.
     */
    public void uploadWarnProd(Context context, int countTry) {
        this.context = context;
        this.logWarn = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            if (!this.warnIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.warnUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    mCursor = mDBController.selectListData(
                            "svm_shortages",
                            new String[]{"id"},
                            "sync != 'F'",
                            null,
                            "2"
                    );

                    if (mCursor.getCount() > 0) {
                        this.warnUpload = true;

                        user = this.userData[0];
                        token = this.userData[5];
                        mac = this.userData[6];
                        company = this.companyData[0];
                        branch = this.companyData[2];

                        this.warnProdUploadAsync = new WarnProdUploadAsync();
                        this.warnProdUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    /**
     * Interactions are pending when created in the app (ZEO_INCAPP 'S') and not yet synced
     * (ZEO_SYNC not 'S'), joined to ZP0 rows of table 'E1' keyed by ZEO_STATUS. A ZEO row whose
     * status has no matching ZP0 entry is neither counted here nor sent by the task.
     */
    public void uploadInteraction(Context context, int countTry) {
        this.context = context;

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            if (!this.interactionIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.interactionUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    mCursor = mDBController.selectListData(
                            "ZEO INNER JOIN ZP0 ON (ZP0_TABELA = 'E1' AND ZP0_CHAVE = ZEO_STATUS)",
                            new String[]{"ZEO.id"},
                            "(ZEO_INCAPP = 'S' AND ZEO_SYNC <> 'S')",
                            null,
                            "2"
                    );

                    if (mCursor.getCount() > 0) {
                        this.interactionUpload = true;

                        user = this.userData[0];
                        token = this.userData[5];
                        mac = this.userData[6];
                        company = this.companyData[0];
                        branch = this.companyData[2];

                        this.interactionUploadAsync = new InteractionUploadAsync();
                        this.interactionUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    /**
     * Solicitations are pending while upload is NULL, empty or 'N'; the task sets 'S' after a
     * successful send.
     */
    public void uploadSolicitation(Context context, int countTry) {
        this.context = context;
        this.logSolicitation = new HashMap<>();

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            if (!this.solicitationIsRunning()) {
                //Verifica se já está ocorrendo o upload
                if (!this.solicitationUpload) {
                    DBController mDBController = new DBController(this.context);
                    Cursor mCursor;

                    mCursor = mDBController.selectListData(
                            "svm_client_solicitation",
                            new String[]{"id"},
                            "(upload IS NULL OR upload = '' OR upload = 'N')",
                            null,
                            "2"
                    );

                    if (mCursor.getCount() > 0) {
                        this.solicitationUpload = true;

                        // this.user, this.company and this.branch name the static fields, so these
                        // writes are seen by every instance and by the static getters.
                        this.user = this.userData[0];
                        this.token = this.userData[5];
                        this.mac = this.userData[6];
                        this.company = this.companyData[0];
                        this.branch = this.companyData[2];

                        this.clientSolicitationUploadAsync = new ClientSolicitationUploadAsync();
                        this.clientSolicitationUploadAsync.execute(this.limiteRegistros != null ? this.limiteRegistros.toString() : null, String.valueOf(countTry));
                    }

                    mCursor.close();
                    utils.closeDB(mDBController);
                }
            }
        }
    }

    // Enviar pro email
    public void uploadEmailDoctos(Context context, HashMap mDoctosData) {
        // Sends a set of document links by mail. There is no running or count check: the map is
        // stored in doctosData and MailUploadAsync starts at once; an empty map yields a task that
        // makes no request.
        this.context = context;

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);


        if (this.userData != null && this.companyData != null) {
            this.user = this.userData[0];
            this.token = this.userData[5];
            this.mac = this.userData[6];
            this.company = this.companyData[0];
            this.branch = this.companyData[2];

            this.doctosData = mDoctosData;
            this.mailUploadAsync = new MailUploadAsync();
            this.mailUploadAsync.execute();
        }
    }

    /**
     * Fills the connection settings from the first svm_user row, but only those still blank, so
     * values set by the entry methods or the static setters take precedence. The HTTP tasks call
     * it at the start of doInBackground, before building their URL. The password field is not read
     * or written here.
     */
    private void getUserData() {
        DBController mDBController = new DBController(this.context);
        Cursor mCursor = mDBController.selectAllData("svm_user", new String[]{"url", "porta", "usuario", "senha", "token", "mac", "empresa", "filial", "setorSync"});

        mCursor.moveToFirst();

        if (url.trim().equals("")) {
            url = mCursor.getString(mCursor.getColumnIndex("url"));
        }

        if (port.trim().equals("")) {
            port = mCursor.getString(mCursor.getColumnIndex("porta"));
        }

        if (user.trim().equals("")) {
            user = mCursor.getString(mCursor.getColumnIndex("usuario"));
        }

        if (company.trim().equals("")) {
            company = mCursor.getString(mCursor.getColumnIndex("empresa"));
        }

        if (branch.trim().equals("")) {
            branch = mCursor.getString(mCursor.getColumnIndex("filial"));
        }

        if (token.trim().equals("")) {
            token = mCursor.getString(mCursor.getColumnIndex("token"));
        }

        if (mac.trim().equals("")) {
            mac = mCursor.getString(mCursor.getColumnIndex("mac"));
        }

        if (sectorSync.trim().equals("")) {
            sectorSync = mCursor.getString(mCursor.getColumnIndex("setorSync"));
        }

        mCursor.close();
        utils.closeDB(mDBController);
    }

    /**
     * Lazily creates the shared object; synchronized so two threads calling at the same moment
     * still receive one instance.
     */
    public static synchronized SyncClassUpload getInstance() {
        if (instance == null) {
            instance = new SyncClassUpload();
        }

        return instance;
    }

    public void showpDialog() {
        if (!this.pDialog.isShowing())
            this.pDialog.show();
    }

    public void hidepDialog() {
        this.pDialog.dismiss();
    }

    /**
     * True when each of the warning, news, prospect and sales tasks was never started or is
     * FINISHED; a PENDING or RUNNING one gives false. Image, interaction and solicitation tasks
     * are not part of this check. A cancelled AsyncTask also ends in FINISHED, so cancellation
     * counts as done.
     */
    public boolean isUploaded() throws Exception {
        boolean warnAsyncIsCompleted = this.warnProdUploadAsync==null || this.warnProdUploadAsync!=null && this.warnProdUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
        boolean newsAsyncIsCompleted = this.newsUploadAsync==null || this.newsUploadAsync!=null && this.newsUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
        boolean prospectAsyncIsCompleted = this.prospectsUploadAsync==null || this.prospectsUploadAsync!=null && this.prospectsUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
        boolean salesAsyncIsCompleted = this.salesUploadAsync==null || this.salesUploadAsync!=null && this.salesUploadAsync.getStatus() == AsyncTask.Status.FINISHED;

        return warnAsyncIsCompleted && newsAsyncIsCompleted && prospectAsyncIsCompleted && salesAsyncIsCompleted;
    }

    /**
     * The single-kind checks below follow the same rule as isUploaded, null or FINISHED means
     * done; ViewErrorsAsyncTask polls them one after another.
     */
    public boolean isProspsUploaded() throws Exception {
        return this.prospectsUploadAsync==null || this.prospectsUploadAsync!=null && this.prospectsUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isImageProspsUploaded() throws Exception {
        return this.imageProspectsUploadAsync==null || this.imageProspectsUploadAsync!=null && this.imageProspectsUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isSalesUploaded() throws Exception {
        return this.salesUploadAsync==null || this.salesUploadAsync!=null && this.salesUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isWarnsUploaded() throws Exception {
        return this.warnProdUploadAsync==null || this.warnProdUploadAsync!=null && this.warnProdUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isNewsUploaded() throws Exception {
        return this.newsUploadAsync==null || this.newsUploadAsync!=null && this.newsUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isInteractionUploaded() throws Exception {
        return this.interactionUploadAsync==null || this.interactionUploadAsync!=null && this.interactionUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    public boolean isSolicitationUploaded() throws Exception {
        return this.clientSolicitationUploadAsync==null || this.clientSolicitationUploadAsync!=null && this.clientSolicitationUploadAsync.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * Cancels, with interruption, the sales, warning, prospect and news tasks that are PENDING or
     * RUNNING. Cancelling runs each task's onCancelled, which clears its flag and retries only if
     * that task had already set systemError before the cancel.
     */
    public void killUploadTask() {
        if (this.salesUploadAsync != null) {
            if (this.salesUploadAsync.getStatus() == AsyncTask.Status.PENDING ||
                    this.salesUploadAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.salesUploadAsync.cancel(true);
            }
        }

        if (this.warnProdUploadAsync != null) {
            if (this.warnProdUploadAsync.getStatus() == AsyncTask.Status.PENDING ||
                    this.warnProdUploadAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.warnProdUploadAsync.cancel(true);
            }
        }

        if (this.prospectsUploadAsync != null) {
            if (this.prospectsUploadAsync.getStatus() == AsyncTask.Status.PENDING ||
                    this.prospectsUploadAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.prospectsUploadAsync.cancel(true);
            }
        }

        if (this.newsUploadAsync != null) {
            if (this.newsUploadAsync.getStatus() == AsyncTask.Status.PENDING ||
                    this.newsUploadAsync.getStatus() == AsyncTask.Status.RUNNING) {
                this.newsUploadAsync.cancel(true);
            }
        }
    }

    /**
     * The limit is read when an entry method starts a task, so changing it affects the next start,
     * not a task already running.
     */
    public Integer getLimiteRegistros() {
        return limiteRegistros;
    }

    public void setLimiteRegistros(Integer limiteRegistros) {
        this.limiteRegistros = limiteRegistros;
    }

    /**
     * The log getters return the live maps, which the tasks keep filling while they run.
     */
    public HashMap<String, HashMap<String, String>> getLogWarn() {
        return logWarn;
    }

    public void setLogWarn(HashMap<String, HashMap<String, String>> logWarn) {
        this.logWarn = logWarn;
    }

    public HashMap<String, HashMap<String, String>> getLogProspects() {
        return logProspects;
    }

    public void setLogProspects(HashMap<String, HashMap<String, String>> logProspects) {
        this.logProspects = logProspects;
    }

    public HashMap<String, HashMap<String, String>> getLogImageProspects() {
        return logImageProspects;
    }

    public void setLogImageProspects(HashMap<String, HashMap<String, String>> logImageProspects) {
        this.logImageProspects = logImageProspects;
    }

    public HashMap<String, HashMap<String, String>> getLogNews() {
        return logNews;
    }

    public void setLogNews(HashMap<String, HashMap<String, String>> logNews) {
        this.logNews = logNews;
    }

    public HashMap<String, HashMap<String, String>> getLogSales() {
        return logSales;
    }

    public void setLogSales(HashMap<String, HashMap<String, String>> logSales) {
        this.logSales = logSales;
    }

    public HashMap<String, HashMap<String, String>> getLogInteraction() {
        return logInteraction;
    }

    public void setLogInteraction(HashMap<String, HashMap<String, String>> logInteraction) {
        this.logInteraction = logInteraction;
    }

    public HashMap<String, HashMap<String, String>> getLogSolicitation() {
        return logSolicitation;
    }

    public void setLogSolicitation(HashMap<String, HashMap<String, String>> logSolicitation) {
        this.logSolicitation = logSolicitation;
    }

    /**
     * Posts each pending svm_shortages row as its own request and marks it sent on success.
     * Results go to logWarn, one entry per row, keyed in the order rows were read.
     */
    private class WarnProdUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        private boolean systemError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            warnUpload = true;

            // The dialog starts indeterminate with a placeholder max of 100; onProgressUpdate
            // switches it to the real row count after the first row, and setCancelable(false)
            // keeps the user from dismissing it mid-run.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio das notificações de falta");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();

            // params[1] is the retry count used by onCancelled; params[0], the limit, is not used
            // by this task.
            if (params.length > 1) {
                this.countTry = Integer.parseInt(params[1]);
            }

            mAsyncMessage.setProgress(0);
            warnUpload = true;

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            // Built by plain concatenation, so url must carry the scheme and host and port only
            // the number; otherwise java.net.URL throws and the catch block ends the run.
            String urlJson = url + ":" + port + urlSyncUploadWarnProd;
            String json;
            Calendar mCalendar;
            SimpleDateFormat mSimpleDateFormat;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonElement msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);
            // All pending rows in one query, with no limit, in the order the database returns
            // them.
            Cursor mCursor = mDBController.selectListData("svm_shortages", null, "sync != 'F'", null, null);

            try {

                JSONObject jsonProduct;
                JSONObject jsonProducts;

                double saldo;
                int warnid;
                int count = mCursor.getCount();
                String product = "";
                String msg = "";
                boolean ret;
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    int loop = 0;

                    while (mCursor.moveToNext()) {
                        jsonProduct = new JSONObject();
                        jsonProducts = new JSONObject();

                        saldo = 0.00;
                        // A NULL or non-positive saldo is sent as 0.0; for example a stored -3
                        // becomes 0.0 while 12.5 is sent as is.
                        if ((mCursor.getString(mCursor.getColumnIndex("saldo")) != null) && (mCursor.getDouble(mCursor.getColumnIndex("saldo")) > 0)) {
                            saldo = mCursor.getDouble(mCursor.getColumnIndex("saldo"));
                        }

                        warnid = mCursor.getInt(mCursor.getColumnIndex("id"));
                        product = mCursor.getString(mCursor.getColumnIndex("produto"));

                        jsonProducts.put("PRODUCT", mCursor.getString(mCursor.getColumnIndex("produto")));
                        jsonProducts.put("QUANT", mCursor.getString(mCursor.getColumnIndex("quantidade")));
                        jsonProducts.put("CLIENT", mCursor.getString(mCursor.getColumnIndex("cliente")));
                        jsonProducts.put("STORE", mCursor.getString(mCursor.getColumnIndex("loja")));
                        jsonProducts.put("SALESCONF", mCursor.getString(mCursor.getColumnIndex("vendconf")));
                        jsonProducts.put("SALESLOG", mCursor.getString(mCursor.getColumnIndex("vendlog")));
                        jsonProducts.put("SALDO", saldo);

                        // Body shape is {"WARNPROD":{PRODUCT, QUANT, CLIENT, STORE, SALESCONF,
                        // SALESLOG, SALDO}}, one product per request.
                        jsonProduct.put("WARNPROD", jsonProducts);
                        json = jsonProduct.toString();

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // dtJson is the device's local time as yyyy-MM-dd HH:mm:ss, sent in the
                        // DateTime header.
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        // Sets the JVM-wide http.keepAlive property before each request, so
                        // connections are not reused between rows or tasks.
                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        // Wrapping through FirebasePerfUrlConnection.instrument lets Firebase
                        // Performance Monitoring record the request; the returned object is still
                        // an HttpURLConnection.
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        // Every HTTP task sends these same identity headers; token and mac come
                        // from the entry method or getUserData, the version values from
                        // ViewErrorsAsyncTask.
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        // getOutputStream opens the connection itself, so the body is sent here
                        // and the later connect() call has nothing left to do.
                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);
                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        // For 4xx and 5xx statuses HttpURLConnection.getInputStream throws an
                        // IOException, so such a reply ends in the catch block rather than in the
                        // parsing below; the log line above is the only other effect of a non-200
                        // status.
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        // The reply must be a JSON object with a boolean RET and a string MSG. If
                        // either is missing or of another type, the calls below throw and the
                        // catch block ends the run for all remaining rows.
                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        // ret is an error flag, the opposite of RET: RET false gives ret true and
                        // ERRO "1" in the log.
                        if (!reJsonElement.getAsBoolean()) {
                            ret = true;

                            msg = "Erro no produto " + product;
                        } else {
                            ret = false;
                            msg = "Produto " + product + " enviada";
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        // The svm_user row with id 1 gets the time of the last upload attempt,
                        // whether RET was true or false.
                        mDBController.updateData("svm_user", 1, values);

                        // A non-blank MSG from the server replaces the local "Erro no produto" or
                        // "enviada" text in the log.
                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == true ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        // HEADER is the local time followed by " - " and the row id, for example
                        // "dd/MM/yyyy HH:mm:ss - 42".
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + warnid);

                        // loop counts rows handled so far, so the third row is stored under "3";
                        // the same value feeds the "3 de N" progress text below.
                        logWarn.put(String.valueOf(++loop), uploadResponse);


                        //Atualiza somente quando retornar true
                        if (reJsonElement.getAsBoolean()) {
                            //Atualiza o "sync" para F
                            values = new String[][]{
                                    {"sync", "F"},
                                    {"data", (new SimpleDateFormat("dd/MM/yyyy")).format(Calendar.getInstance().getTime())},
                                    {"hora", (new SimpleDateFormat("HH:mm:ss")).format(Calendar.getInstance().getTime())}
                            };

                            // Only a true RET marks the row 'F' and stamps its data and hora;
                            // failed rows stay pending and go out again on the next upload.
                            mDBController.updateData("svm_shortages", warnid, values);
                        }

                        // Progress rises by one per row whatever the outcome; publishProgress
                        // hands the shared AsyncMessage to onProgressUpdate on the UI thread.
                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando notificações de falta(s), por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop for all remaining rows; rows already handled keep
                // their updates and log entries. The task clears its flag, waits 500 ms, asks
                // SyncClass to stop its download task, sets systemError and returns "error" for
                // onPostExecute.
                warnUpload = false;
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            utils.closeCursor(mCursor);
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            // Switches to a determinate bar using the row count as max and the number of rows done
            // as progress.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs only when the task was not cancelled; it clears the flag and warns when
            // doInBackground ended in the catch block.
            mProgressDialog.dismiss();

            warnUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio das notificações de falta. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, " +
                                "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            // Runs instead of onPostExecute when the task was cancelled, for example by
            // killUploadTask. If the run had already failed, it starts a new run with countTry
            // plus one until the count reaches MAX_RETRIES: count 4 starts a run with 5, and a
            // failed, cancelled run with count 5 shows the warning.
            super.onCancelled(result);

            mProgressDialog.dismiss();

            warnUpload = false;

            warnProdUploadAsync.cancel(true);

            if (this.systemError) {
                if (this.countTry < MAX_RETRIES) {
                    uploadWarnProd(context, this.countTry + 1);
                } else {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio das notificações de falta. " +
                                    "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, " +
                                    "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                    );
                }
            }
        }
    }

    /**
     * Posts one read confirmation per pending ZZ9 row and sets ZZ9_SENDSRV 'S' on success; results
     * go to logNews.
     */
    private class NewsUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        /**
         * Last non-blank ZZ9_CODIGO seen; a row with a blank code reuses the previous row's value
         * in its messages and HEADER.
         */
        private String newsCode = "";
        private boolean systemError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            newsUpload = true;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio da confirmação de leitura da(s) notícia(s)");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();

            if (params.length > 1) {
                // params[1] is the retry count; params[0], the limit, is not used by this task.
                this.countTry = Integer.parseInt(params[1]);
            }

            mAsyncMessage.setProgress(0);

            newsUpload = true;

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            Log.e("ContentValues", "URL -> " + url + " - port: " + port);

            String urlJson = url + ":" + port + urlSyncUploadNews;
            String json;
            Calendar mCalendar;
            SimpleDateFormat mSimpleDateFormat;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonElement msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);
            // Same filter as uploadNews, with no limit.
            Cursor mCursor = mDBController.selectListData(
                    "ZZ9",
                    null,
                    "(ZZ9_READUSR != '' AND ZZ9_READUSR NOTNULL) AND ZZ9_SENDSRV != 'S' ",
                    null,
                    null
            );

            try {

                JSONObject jsonNews;
                JSONObject jsonArrays;

                int count = mCursor.getCount();
                String msg = "";
                boolean ret;
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    int loop = 0;
                    while (mCursor.moveToNext()) {
                        // Updates newsCode only for a non-blank code, so the value carries over
                        // from an earlier row when this one is blank.
                        if ((mCursor.getString(mCursor.getColumnIndex("ZZ9_CODIGO")) != null) && (!mCursor.getString(mCursor.getColumnIndex("ZZ9_CODIGO")).trim().equals(""))) {
                            newsCode = mCursor.getString(mCursor.getColumnIndex("ZZ9_CODIGO"));
                        }

                        jsonNews = new JSONObject();
                        jsonArrays = new JSONObject();

                        // Body shape is {"NEWS":{CODE, USER, NAME, SECTOR, DATE, TIME, INFO}};
                        // NAME comes from userData[3], not from the row, and DATE goes through
                        // convDateToTotvs.
                        jsonArrays.put("CODE", mCursor.getString(mCursor.getColumnIndex("ZZ9_CODIGO")));
                        jsonArrays.put("USER", mCursor.getString(mCursor.getColumnIndex("ZZ9_READUSR")));
                        jsonArrays.put("NAME", userData[3]);
                        jsonArrays.put("SECTOR", mCursor.getString(mCursor.getColumnIndex("ZZ9_READSET")));
                        jsonArrays.put("DATE", maskString.convDateToTotvs(mCursor.getString(mCursor.getColumnIndex("ZZ9_READDAT"))));
                        jsonArrays.put("TIME", mCursor.getString(mCursor.getColumnIndex("ZZ9_READHOR")));
                        jsonArrays.put("INFO", mCursor.getString(mCursor.getColumnIndex("ZZ9_READINF")));

                        jsonNews.put("NEWS", jsonArrays);
                        json = jsonNews.toString();

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        // Request setup matches the warning task: JSON POST with the identity
                        // headers, body written through getOutputStream.
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());

                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);
                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        // ret true means failure, as in the warning task.
                        if (!reJsonElement.getAsBoolean()) {
                            ret = true;

                            msg = "Erro na noticia " + newsCode;
                        } else {
                            ret = false;
                            msg = "Noticia " + newsCode + " enviada";

                            //Atualiza o "sendsrv" para S
                            String[][] values = new String[][]{
                                    {"ZZ9_SENDSRV", "S"}
                            };

                            // On success ZZ9_SENDSRV becomes 'S', so the row drops out of the
                            // pending filter; failed rows are sent again next time.
                            mDBController.updateData("ZZ9", mCursor.getInt(mCursor.getColumnIndex("id")), values);
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        mDBController.updateData("svm_user", 1, values);

                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == true ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        // Here the time is followed directly by the news code, with no " - "
                        // between them as in the other tasks' HEADER.
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + newsCode);

                        logNews.put(String.valueOf(++loop), uploadResponse);

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando notícia(s), por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);
                    }
                }
            } catch (Exception e) {
                // Same failure handling as the warning task: stop all remaining rows, clear the
                // flag, wait 500 ms, stop SyncClass's download and return "error".
                newsUpload = false;

                e.printStackTrace();
                Log.e("ContentValues", "Error catch -> " + e.toString());
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            utils.closeCursor(mCursor);
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            newsUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio da confirmação de leitura das notícia. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. " +
                                "Por favor, tente novamente em alguns minutos."
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            mProgressDialog.dismiss();

            newsUpload = false;

            newsUploadAsync.cancel(true);

            if (this.systemError) {
                if (this.countTry < MAX_RETRIES) {
                    // Retries go back through uploadNews, which rechecks the ZZ9 table and the
                    // pending rows before starting a new task.
                    uploadNews(context, this.countTry + 1);
                } else {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio da confirmação de leitura das notícia. " +
                                    "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. " +
                                    "Por favor, tente novamente em alguns minutos."
                    );
                }
            }
        }
    }

    /**
     * Reports rejected orders that were reworked: collects the pedido_novo numbers of every
     * svm_sales_import row with upload 'N', posts them in one request to the updaterejects
     * endpoint, and marks them 'S' when RET is true. It reads no MSG and writes no log entry. It
     * shares salesUpload with SalesUploadAsync, so whichever of the two finishes first clears the
     * flag.
     */
    private class NewSalesUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        int countProgress = 0;
        private boolean systemError = false;

        ProgressDialog mProgressDialog = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("_TESTE_", "executou o NewSalesUploadAsync");

            salesUpload = true;

            // With showProgress false no dialog is created, and every later dialog call in this
            // task is skipped by the same check.
            if (showProgress) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setTitle("Aguarde");
                mProgressDialog.setMessage("Realizando o envio do(s) pedido(s)");
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);

                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Reseta os valores
            this.systemError = false;
            this.countProgress = 0;

            salesUpload = true;

            AsyncMessage mAsyncMessage = new AsyncMessage();

            if (showProgress)
                mProgressDialog.setProgress(countProgress);

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            // Posts to urlSyncUploadSalesReject, not to urlSyncUpload, so uploadMail's endpoint
            // swap does not affect this task.
            String urlJson = url + ":" + port + urlSyncUploadSalesReject;
            String json;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);

            // The task sends pedido_novo and the update below matches on pedido_novo.
            Cursor mCursor = mDBController.selectListData("svm_sales_import", new String[]{"svm_sales_import.pedido AS pedido", "svm_sales_import.pedido_novo AS pedido_novo"}, "svm_sales_import.upload = 'N'", null, null);

            try {
                JSONObject mJsonArrays;

                int count = mCursor.getCount();
                mAsyncMessage.setMax(count);

                // One request for all rows: for rows with pedido_novo "101" and "102" the body is
                // {"PEDIDOS":[{"NUMERO":"101"},{"NUMERO":"102"}]}. With no pending rows no request
                // is made.
                if (count > 0) {
                    JSONObject jsonPedido = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    while (mCursor.moveToNext()) {
                        mJsonArrays = new JSONObject();
                        mJsonArrays.put("NUMERO", mCursor.getString(mCursor.getColumnIndex("pedido_novo")));
                        jsonArray.put(mJsonArrays);
                    }

                    jsonPedido.put("PEDIDOS", jsonArray);
                    json = jsonPedido.toString();

                    Calendar mCalendar = Calendar.getInstance();
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                    System.setProperty("http.keepAlive", "false");

                    java.net.URL mURL;

                    //Configura a conexao e passa o Json
                    mURL = new java.net.URL(urlJson);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                    connection.setConnectTimeout(R.integer.connectionTimeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-type", "application/json");
                    connection.setRequestProperty("Token", token);
                    connection.setRequestProperty("DateTime", dtJson);
                    connection.setRequestProperty("Mac", mac);
                    connection.setRequestProperty("company", SyncClassUpload.company);
                    connection.setRequestProperty("branch", SyncClassUpload.branch);
                    connection.setRequestProperty("user", SyncClassUpload.user);
                    connection.setRequestProperty("versionCode", versionCode.toString());
                    connection.setRequestProperty("versionName", versionName);

                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(json);

                    writer.flush();
                    writer.close();
                    os.close();

                    connection.connect();

                    //Verifica se conectou
                    if (connection.getResponseCode() != 200) {
                        //Erro de conexao
                        Log.d("ContentValues", "ERRO DE CONEXAO");
                    }

                    //lê a resposta
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    //Escreve a resposta
                    while ((line = br.readLine()) != null)
                        sb.append(line);
                    br.close();

                    // The numbers are read back from the request body that was sent, so the rows
                    // marked below are exactly the ones posted.
                    JsonArray arrays = jsonParser.parse(json).getAsJsonObject().get("PEDIDOS").getAsJsonArray();

                    //converte o retorno em objeto JSon
                    String readJson = sb.toString();

                    mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                    reJsonElement = mJsonObject.get("RET");

                    //Marca os pedidos como enviados quando retornar true
                    if (reJsonElement.getAsBoolean()) {
                        // Reached only when RET was true; each posted number marks its
                        // svm_sales_import rows 'S'. When RET is false the rows stay 'N' and are
                        // posted again on the next run.
                        for (JsonElement je : arrays) {
                            json = je.getAsJsonObject().get("NUMERO").getAsString();

                            mDBController.execSql("UPDATE svm_sales_import SET upload = 'S' WHERE pedido_novo = '" + json + "' ");
                        }
                    }

                    // A single progress step, since the whole batch is one request.
                    mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                    mAsyncMessage.setMessage("Enviando pedido(s), por favor aguarde...");
                    publishProgress(mAsyncMessage);

                    connection.disconnect();
                }

            } catch (Exception e) {
                // Same failure steps as the per-row tasks; this task has no onCancelled override,
                // so a cancel never leads to a retry.
                salesUpload = false;

                e.printStackTrace();
                Log.e("Sync", "Erro no envio dos rejeitados -> " + e.getMessage());
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            mCursor.close();
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            if (showProgress) {
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(asyncMessage[0].getMax());
                mProgressDialog.setProgress(asyncMessage[0].getProgress());
                mProgressDialog.setMessage(asyncMessage[0].getMessage());
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog only if it is still showing, then clears salesUpload whether or
            // not SalesUploadAsync is still running.
            if (showProgress) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            salesUpload = false;
        }
    }

    /**
     * Builds one PEDIDO body per order, with its items and client data, posts it to urlSyncUpload
     * and, in regular mode, marks the order finished or in error from RET. Result text goes to
     * logSales and messageSales, and onPostExecute reports the run according to localSales.
     */
    private class SalesUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        int countProgress = 0;
        private boolean systemError = false;

        ProgressDialog mProgressDialog = null;

        /**
         * Retry count taken from params[1] and passed on by onCancelled.
         */
        int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            salesUpload = true;

            if (showProgress) {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setTitle("Aguarde");
                mProgressDialog.setMessage("Realizando o envio do(s) pedido(s)");
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setMax(100);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);

                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Reseta os valores
            this.systemError = false;
            this.countProgress = 0;

            salesUpload = true;

            AsyncMessage mAsyncMessage = new AsyncMessage();
            String limite = null;

            // The entry methods pass two values, so params[0] may be null and is then used as "no
            // limit".
            if (params != null) {
                limite = params[0];
                this.countTry = Integer.parseInt(params[1]);
            }

            if (showProgress)
                mProgressDialog.setProgress(countProgress);

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            // Read now, so the endpoint is whichever of upload() or uploadMail() ran last before
            // this point.
            String urlJson = url + ":" + port + urlSyncUpload;
            String json;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonElement msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);

            // Extends optionSync in place. With setarStatusSale true and optionSync "pedido = 7"
            // the filter becomes "pedido = 7 AND (status <> 'F' AND ...) AND (setor = ... or
            // setcon = ...) ". A blank optionSync gets just the status and sector parts; in mail
            // mode only the sector part is added. Because the field keeps the result, a retry
            // through onCancelled passes the extended string back to upload() and the same clauses
            // are appended again, which leaves the matched rows unchanged.
            if (optionSync != null && !optionSync.equals("")) {
                if (setarStatusSale) {
                    optionSync += " AND " +
                            "(status <> 'F' AND status <> 'R' AND status <> 'J' AND status <> 'N') AND " +
                            "(setor = '" + userData[4] + "' or setcon = '" + userData[2] + "') ";
                }
                else {
                    optionSync += " AND (setor = '" + userData[4] + "' or setcon = '" + userData[2] + "')";
                }
            }
            else {
                if (setarStatusSale) {
                    optionSync = "(status <> 'F' AND status <> 'R' AND status <> 'J' AND status <> 'N') AND " +
                            "(setor = '" + userData[4] + "' or setcon = '" + userData[2] + "')";
                }
                else {
                    optionSync = "(setor = '" + userData[4] + "' or setcon = '" + userData[2] + "')";
                }
            }

            // limite is the string from params[0] or null for all matching orders.
            Cursor mCursor = mDBController.selectListData("svm_sales", null, optionSync,  null, limite);

            try {
                JSONObject mJsonArrays;
                JSONArray mJsonItens;
                JSONObject mJsonArraysItens;
                JSONObject mJsonArraysADT;

                int count = mCursor.getCount();
                boolean ret;
                String msg = "";
                mAsyncMessage.setMax(count);

                // The string and number holders are declared once here and reset per order or per
                // item below.
                if (count > 0) {
                    Cursor cursorClientData;

                    int loop = 0;
                    String observacaoJSon = "";
                    String latJSon = "";
                    String lonJSon = "";
                    String dateFormat = "";
                    String hourJSon = "";
                    String clienteNameApp = "";
                    String clienteEmail = "";
                    String clientCgc = "";
                    String clientFantasia = "";
                    String cgcJson = "";
                    String oauth = "";
                    String oauthObs = "";
                    String pedidoCliente = "";
                    double percent = 0.00;
                    double valDesc = 0.00;
                    double valorSt = 0.00;
                    double vlTab = 0.00;
                    int id;
                    int quantBonif;

                    while (mCursor.moveToNext()) {
                        id = mCursor.getInt(mCursor.getColumnIndex("id"));

                        // Client data from SA1 by code and store; when no row matches, CGCCLIENT,
                        // FANTCLIENT, NAMEEMAIL and SENDMAIL are sent blank.
                        cursorClientData = mDBController.selectListData(
                                "SA1",
                                new String[]{"A1_CGC", "A1_NREDUZ", "A1_NAMEAPP", "A1_EMAILAPP"},
                                "A1_COD = ? AND A1_LOJA = ? ",
                                new String[]{
                                        mCursor.getString(mCursor.getColumnIndex("cliente_codigo")),
                                        mCursor.getString(mCursor.getColumnIndex("cliente_loja")),
                                },
                                null
                        );

                        clienteNameApp = "";
                        clienteEmail = "";
                        clientCgc = "";
                        clientFantasia = "";

                        if (cursorClientData.getCount() > 0) {
                            cursorClientData.moveToFirst();

                            clientCgc = cursorClientData.getString(cursorClientData.getColumnIndex("A1_CGC"));
                            clientFantasia = cursorClientData.getString(cursorClientData.getColumnIndex("A1_NREDUZ"));

                            // NAMEEMAIL and SENDMAIL stay blank unless A1_NAMEAPP and A1_EMAILAPP
                            // hold non-blank text.
                            if ((cursorClientData.getString(cursorClientData.getColumnIndex("A1_NAMEAPP")) != null) && !cursorClientData.getString(cursorClientData.getColumnIndex("A1_NAMEAPP")).trim().isEmpty()) {
                                clienteNameApp = cursorClientData.getString(cursorClientData.getColumnIndex("A1_NAMEAPP"));
                            }

                            if ((cursorClientData.getString(cursorClientData.getColumnIndex("A1_EMAILAPP")) != null) && !cursorClientData.getString(cursorClientData.getColumnIndex("A1_EMAILAPP")).trim().isEmpty()) {
                                clienteEmail = cursorClientData.getString(cursorClientData.getColumnIndex("A1_EMAILAPP"));
                            }
                        }

                        cursorClientData.close();

                        mJsonArrays = new JSONObject();
                        mJsonItens = new JSONArray();

                        // Reset per order so one order's optional values do not carry into the
                        // next.
                        observacaoJSon = "";
                        latJSon = "";
                        lonJSon = "";
                        dateFormat = "";
                        hourJSon = "";
                        cgcJson = "";
                        oauth = "";
                        oauthObs = "";
                        pedidoCliente = "";

                        // Optional order fields: NULL or blank columns are sent as "".
                        if ((mCursor.getString(mCursor.getColumnIndex("observacao")) != null) && (!mCursor.getString(mCursor.getColumnIndex("observacao")).trim().equals(""))) {
                            observacaoJSon = mCursor.getString(mCursor.getColumnIndex("observacao"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("latitude")) != null) && (!mCursor.getString(mCursor.getColumnIndex("latitude")).trim().equals(""))) {
                            latJSon = mCursor.getString(mCursor.getColumnIndex("latitude"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("longitude")) != null) && (!mCursor.getString(mCursor.getColumnIndex("longitude")).trim().equals(""))) {
                            lonJSon = mCursor.getString(mCursor.getColumnIndex("longitude"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("data")) != null) && (!mCursor.getString(mCursor.getColumnIndex("data")).trim().equals(""))) {
                            // The order date goes through convDateToTotvs before sending; the time
                            // is sent as stored.
                            dateFormat = maskString.convDateToTotvs(mCursor.getString(mCursor.getColumnIndex("data")));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("hora")) != null) && (!mCursor.getString(mCursor.getColumnIndex("hora")).trim().equals(""))) {
                            hourJSon = mCursor.getString(mCursor.getColumnIndex("hora"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("cgcprospect")) != null) && (!mCursor.getString(mCursor.getColumnIndex("cgcprospect")).trim().equals(""))) {
                            cgcJson = (mCursor.getString(mCursor.getColumnIndex("cgcprospect")));

                            // A stored value longer than 14 characters is passed through
                            // Mask.unmask; a value of 14 characters or fewer is sent as stored.
                            if (mCursor.getString(mCursor.getColumnIndex("cgcprospect")).length() > 14) {
                                cgcJson = Mask.unmask(mCursor.getString(mCursor.getColumnIndex("cgcprospect")));
                            }
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("oauth")) != null) && !mCursor.getString(mCursor.getColumnIndex("oauth")).trim().equals("")) {
                            oauth = mCursor.getString(mCursor.getColumnIndex("oauth"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("oauth_obs")) != null) && !mCursor.getString(mCursor.getColumnIndex("oauth_obs")).trim().equals("")) {
                            oauthObs = mCursor.getString(mCursor.getColumnIndex("oauth_obs"));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("pedido_cliente")) != null) && !mCursor.getString(mCursor.getColumnIndex("pedido_cliente")).trim().equals("")) {
                            pedidoCliente = mCursor.getString(mCursor.getColumnIndex("pedido_cliente"));
                        }

                        // IDAPP is the app's order number; the same value selects the items below
                        // and is echoed in the result message.
                        mJsonArrays.put("IDAPP", mCursor.getString(mCursor.getColumnIndex("pedido")));
                        mJsonArrays.put("CLIENTE", mCursor.getString(mCursor.getColumnIndex("cliente_codigo")));
                        mJsonArrays.put("LOJA", mCursor.getString(mCursor.getColumnIndex("cliente_loja")));
                        mJsonArrays.put("CONDICAO", mCursor.getString(mCursor.getColumnIndex("cond_pagto")));
                        mJsonArrays.put("VENDEDOR", mCursor.getString(mCursor.getColumnIndex("vendedor")));
                        mJsonArrays.put("SETOR", mCursor.getString(mCursor.getColumnIndex("setor")));
                        mJsonArrays.put("SETCON", mCursor.getString(mCursor.getColumnIndex("setcon")));
                        mJsonArrays.put("TABELA", mCursor.getString(mCursor.getColumnIndex("tabela")));
                        mJsonArrays.put("FRETE", mCursor.getString(mCursor.getColumnIndex("frete")));
                        mJsonArrays.put("OBS", observacaoJSon);
                        mJsonArrays.put("LONGITUDE", lonJSon);
                        mJsonArrays.put("LATITUDE", latJSon);
                        mJsonArrays.put("VSRAPP", mCursor.getString(mCursor.getColumnIndex("version_name_app")));
                        mJsonArrays.put("_DELETE", mCursor.getString(mCursor.getColumnIndex("_delete")));
                        mJsonArrays.put("STATUSPV", mCursor.getString(mCursor.getColumnIndex("status")));
                        mJsonArrays.put("DATA", dateFormat);
                        mJsonArrays.put("HORA", hourJSon);
                        // SN is read from the device for each order.
                        mJsonArrays.put("SN", Utils.getManufacturerSerialNumber(context));
                        mJsonArrays.put("CGCPROSPECT", cgcJson);
                        mJsonArrays.put("OAUTH", oauth);
                        mJsonArrays.put("OBSAUTH", oauthObs);
                        mJsonArrays.put("PEDCLI", pedidoCliente);
                        mJsonArrays.put("NAMEEMAIL", clienteNameApp);
                        mJsonArrays.put("SENDMAIL", clienteEmail);
                        mJsonArrays.put("CGCCLIENT", clientCgc);
                        mJsonArrays.put("FANTCLIENT", clientFantasia);

                        String joinSb1 = "";

                        // In mail mode the inner join keeps only items whose product code has an
                        // SB1 row; the regular upload sends every item with a non-blank code.
                        if (ignoreProductsNotSb1) {
                            joinSb1 = " JOIN SB1 ON (SB1.B1_COD = svm_sales_itens.produto_codigo) ";
                        }

                        //Itens
                        Cursor mCursorItens = mDBController.selectListDataOrder(
                                "svm_sales_itens" + joinSb1,
                                new String[]{"svm_sales_itens.*"},
                                "svm_sales_itens.pedido = ? AND ( svm_sales_itens.produto_codigo IS NOT NULL AND rtrim(svm_sales_itens.produto_codigo) <> '' ) ",
                                new String[]{mCursor.getString(mCursor.getColumnIndex("pedido"))},
                                "item", null
                        );

                        // Items come from the query above, ordered by item and limited to this
                        // order's rows with a non-blank produto_codigo. Each item then looks up
                        // its description in SB1, left blank when no row matches.
                        while (mCursorItens.moveToNext()) {
                            String productName = "";
                            String tpOper = "";

                            Cursor cursorProduct = mDBController.selectListData(
                                    "SB1",
                                    new String[]{"B1_DESC"},
                                    "B1_COD = ?",
                                    new String[]{mCursorItens.getString(mCursorItens.getColumnIndex("produto_codigo"))},
                                    null
                            );

                            if (cursorProduct.getCount() > 0) {
                                cursorProduct.moveToFirst();

                                if (cursorProduct.getString(cursorProduct.getColumnIndex("B1_DESC")) != null && !cursorProduct.getString(cursorProduct.getColumnIndex("B1_DESC")).trim().isEmpty()) {
                                    productName = cursorProduct.getString(cursorProduct.getColumnIndex("B1_DESC"));
                                }
                            }

                            cursorProduct.close();

                            // VLRTOT is computed here, not read: valor 2.5 with quantidade 4 gives
                            // 10.0, sent unrounded as a number.
                            Double vlrUni = mCursorItens.getDouble(mCursorItens.getColumnIndex("valor"));
                            int quantItem = mCursorItens.getInt(mCursorItens.getColumnIndex("quantidade"));
                            quantBonif = mCursorItens.getInt(mCursorItens.getColumnIndex("quantidade_bonus_original"));
                            percent = 0;
                            valDesc = 0;
                            vlTab = 0;
                            tpOper = "N";
                            valorSt = 0;


                            // A NULL or non-positive valor_st becomes 0.0, and a NULL tabela_preco
                            // becomes "N".
                            valorSt = ((mCursorItens.getString(mCursorItens.getColumnIndex("valor_st")) != null) && (mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_st")) > 0)) ? ((mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_st")))) : 0.00;
                            tpOper = (mCursorItens.getString(mCursorItens.getColumnIndex("tabela_preco")) != null) ? ((mCursorItens.getString(mCursorItens.getColumnIndex("tabela_preco")))) : "N";

                            // These reuse the order-level dateFormat and hourJSon variables; the
                            // order's DATA and HORA were already put into mJsonArrays, so only the
                            // items see the item values.
                            if ((mCursorItens.getString(mCursorItens.getColumnIndex("data")) != null) && (!mCursorItens.getString(mCursorItens.getColumnIndex("data")).trim().equals(""))) {
                                dateFormat = maskString.convDateToTotvs(mCursorItens.getString(mCursorItens.getColumnIndex("data")));
                            } else
                                dateFormat = "";

                            if ((mCursorItens.getString(mCursorItens.getColumnIndex("hora")) != null) && (!mCursorItens.getString(mCursorItens.getColumnIndex("hora")).trim().equals(""))) {
                                hourJSon = mCursorItens.getString(mCursorItens.getColumnIndex("hora"));
                            } else
                                hourJSon = "";

                            // Negative discount percentages and values are sent as 0; valor_tabela
                            // becomes 0 when NULL or not positive.
                            percent = mCursorItens.getDouble(mCursorItens.getColumnIndex("percentual_desconto")) > 0 ? (mCursorItens.getDouble(mCursorItens.getColumnIndex("percentual_desconto"))) : 0;
                            valDesc = mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_desconto")) > 0 ? (mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_desconto"))) : 0;
                            vlTab = (mCursorItens.getString(mCursorItens.getColumnIndex("valor_tabela")) != null) ? ((mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_tabela")) > 0) ? ((mCursorItens.getDouble(mCursorItens.getColumnIndex("valor_tabela")))) : 0) : 0;

                            // Locale.US keeps a decimal point whatever the device locale, and the
                            // pattern "0.00" turns 5.5 into "5.50" and 0 into "0.00". PCDESC,
                            // VLDESC, VLTAB and VALST are therefore strings, while VLUNIT and
                            // VLRTOT are numbers.
                            final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                            decimalFormat.applyPattern("0.00");

                            // ADTDATA is a nested JSON object that is put into the item as a
                            // string, not as an object.
                            mJsonArraysADT = new JSONObject();
                            mJsonArraysADT.put("id_origem", mCursorItens.getInt(mCursorItens.getColumnIndex("id_origem")));
                            mJsonArraysADT.put("id_negociacao", mCursorItens.getInt(mCursorItens.getColumnIndex("id_negociacao")));
                            mJsonArraysADT.put("id_promocao", mCursorItens.getInt(mCursorItens.getColumnIndex("id_promocao")));
                            mJsonArraysADT.put("bonificacao", mCursorItens.getString(mCursorItens.getColumnIndex("bonificacao")));
                            mJsonArraysADT.put("campanha", mCursorItens.getString(mCursorItens.getColumnIndex("campanha")));
                            mJsonArraysADT.put("percentual_desconto_usuario", mCursorItens.getDouble(mCursorItens.getColumnIndex("percentual_desconto_usuario")));

                            mJsonArraysItens = new JSONObject();
                            mJsonArraysItens.put("ITEAPP", mCursorItens.getString(mCursorItens.getColumnIndex("item")));
                            mJsonArraysItens.put("COD", mCursorItens.getString(mCursorItens.getColumnIndex("produto_codigo")));
                            mJsonArraysItens.put("NAMEPRODUCT", productName);
                            mJsonArraysItens.put("QUANT", quantItem);
                            mJsonArraysItens.put("VLUNIT", vlrUni);
                            mJsonArraysItens.put("VLRTOT", vlrUni * quantItem);
                            mJsonArraysItens.put("PCDESC", decimalFormat.format(percent));
                            mJsonArraysItens.put("VLDESC", decimalFormat.format(valDesc));
                            mJsonArraysItens.put("VLTAB", decimalFormat.format(vlTab));
                            mJsonArraysItens.put("TPOPER", mCursorItens.getString(mCursorItens.getColumnIndex("operacao")));
                            mJsonArraysItens.put("VALST", decimalFormat.format(valorSt));
                            mJsonArraysItens.put("CODNEG", mCursorItens.getString(mCursorItens.getColumnIndex("codneg")));
                            mJsonArraysItens.put("ITNEGO", mCursorItens.getString(mCursorItens.getColumnIndex("itnego")));
                            mJsonArraysItens.put("ESCALO", mCursorItens.getString(mCursorItens.getColumnIndex("escalonamento")));
                            mJsonArraysItens.put("TABELA_PRECO", tpOper);
                            mJsonArraysItens.put("_DELETE", mCursorItens.getString(mCursorItens.getColumnIndex("_delete")));
                            mJsonArraysItens.put("DATA", dateFormat);
                            mJsonArraysItens.put("HORA", hourJSon);
                            mJsonArraysItens.put("ADTDATA", mJsonArraysADT.toString());
                            mJsonArraysItens.put("OAUTH", mCursorItens.getString(mCursorItens.getColumnIndex("oauth")));
                            mJsonArraysItens.put("CDPROMO", mCursorItens.getString(mCursorItens.getColumnIndex("codigo_promocao")));
                            mJsonArraysItens.put("ITPROMO", mCursorItens.getString(mCursorItens.getColumnIndex("item_promocao")));
                            mJsonArraysItens.put("LOTE", mCursorItens.getString(mCursorItens.getColumnIndex("lote_promocao")));
                            mJsonArraysItens.put("COMCOMIS", mCursorItens.getString(mCursorItens.getColumnIndex("comissao_diferenciada")));
                            // COMIS and PERCENTUAL_COMISSAO carry the same column, as do COMCOMIS
                            // and COMISSAO_DIFERENCIADA.
                            mJsonArraysItens.put("COMIS", mCursorItens.getDouble(mCursorItens.getColumnIndex("percentual_comissao_promocao")));
                            mJsonArraysItens.put("FK_PROMOCAO", mCursorItens.getString(mCursorItens.getColumnIndex("fk_promocao")));
                            mJsonArraysItens.put("MULTIPLICA_BONIFICACAO", mCursorItens.getString(mCursorItens.getColumnIndex("multiplica_bonificacao")));
                            mJsonArraysItens.put("COMISSAO_DIFERENCIADA", mCursorItens.getString(mCursorItens.getColumnIndex("comissao_diferenciada")));
                            mJsonArraysItens.put("PERCENTUAL_COMISSAO", mCursorItens.getDouble(mCursorItens.getColumnIndex("percentual_comissao_promocao")));
                            mJsonArraysItens.put("UUID", mCursorItens.getString(mCursorItens.getColumnIndex("uuid")));
                            mJsonArraysItens.put("QUANTIDADE_BONUS_ORIGINAL", quantBonif);

                            mJsonItens.put(mJsonArraysItens);
                        }

                        mCursorItens.close();

                        mJsonArrays.put("ITENS", mJsonItens);

                        // Final body: {"PEDIDO":{order fields..., "ITENS":[item, ...]}}. An order
                        // whose items all fail the filters is still sent, with an empty ITENS
                        // array.
                        JSONObject mJsonPedido = new JSONObject();
                        mJsonPedido.put("PEDIDO", mJsonArrays);

                        json = mJsonPedido.toString();

                        Calendar mCalendar = Calendar.getInstance();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", SyncClassUpload.company);
                        connection.setRequestProperty("branch", SyncClassUpload.branch);
                        connection.setRequestProperty("user", SyncClassUpload.user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);

                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        // IDAPP is read back from the body; toString keeps the JSON quotes, so an
                        // order 123 appears as "123", quotes included, in the messages.
                        String idSale = jsonParser.parse(json).getAsJsonObject().get("PEDIDO").getAsJsonObject().get("IDAPP").toString();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        if (!reJsonElement.getAsBoolean()) {
                            ret = true;
                            msg = "Erro no pedido " + idSale;

                            // Only regular mode records the failure on the order: ultimo_erro gets
                            // "dd/MM/yyyy HH:mm:ss#" plus the server MSG, and status becomes the
                            // sales_error_short resource value.
                            if (setarStatusSale) {
                                //Grava o último erro e marca o pedido com o status de erro
                                String[][] values = {
                                        {"ultimo_erro", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + "#" + msgJsonElement.getAsString().trim()},
                                        {"status", context.getResources().getString(R.string.sales_error_short)}
                                };

                                mDBController.updateData("svm_sales", id, values);
                            }
                        } else {
                            ret = false;
                            msg = "";

                            if (reJsonElement.getAsBoolean()) {
                                msg = "Pedido " +  idSale + " enviado";

                                // Regular mode only: stamp the upload date in both formats plus
                                // the time, and set status to the sales_finish_short resource
                                // value.
                                if (setarStatusSale) {
                                    //Preenche os dados do upload e marca o pedido como finalizado
                                    Date currentDate = Calendar.getInstance().getTime();

                                    String[][] values = {
                                            {"data_upload", (new SimpleDateFormat("dd/MM/yyyy")).format(currentDate)},
                                            {"data_upload_new", (new SimpleDateFormat("yyyy-MM-dd")).format(currentDate)},
                                            {"hora_upload", (new SimpleDateFormat("HH:mm:ss")).format(currentDate)},
                                            {"status", context.getResources().getString(R.string.sales_finish_short)}
                                    };

                                    mDBController.updateData("svm_sales", id, values);
                                }
                            }
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        // Mail mode leaves svm_user.dateUpl unchanged.
                        if (setarStatusSale)
                            mDBController.updateData("svm_user", 1, values);

                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        // Overwritten per order, so after several orders it holds the last one's
                        // text.
                        messageSales = msg;

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == true ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + id);

                        logSales.put(String.valueOf(++loop), uploadResponse);

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando pedido(s), por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);

                        // Disconnect after each order; the next order opens a new connection.
                        connection.disconnect();
                    }
                }
            } catch (Exception e) {
                // An exception on any order stops the remaining ones; onPostExecute then reports
                // the error, and a retry happens only if the task is cancelled afterwards.
                salesUpload = false;

                e.printStackTrace();
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            mCursor.close();
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            if (showProgress) {
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(asyncMessage[0].getMax());
                mProgressDialog.setProgress(asyncMessage[0].getProgress());
                mProgressDialog.setMessage(asyncMessage[0].getMessage());
            }
        }

        /**
         * Four outcomes: error with blank localSales shows the plain warning; error with
         * localSales shows a dialog; success with localSales shows a dialog with messageSales;
         * success with blank localSales shows nothing.
         */
        @Override
        protected void onPostExecute(String result) {
            if (showProgress)
                mProgressDialog.dismiss();

            salesUpload = false;

            if (this.systemError) {
                if (localSales.trim().equals("")) {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio do pedido de venda. Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                    );
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.title_exit_sales);
                    builder.setIcon(R.drawable.ic_warning_light);
                    builder.setMessage(
                            "Ops algo deu errado no envio do pedido de venda. Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. " +
                                    "Por favor, tente novamente em alguns minutos."
                    );

                    builder.setNegativeButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Only the new-sales screens react to OK: localSales is
                                    // cleared, and when the context is a _NewSalesEditActivity
                                    // that is not finishing, isCloseScreen chooses between
                                    // RESULT_OK plus finish and RESULT_CANCELED.
                                    if (localSales.equals("_newSales") || localSales.equals("newSales"))
                                    {
                                        localSales = "";

                                        if (context instanceof _NewSalesEditActivity)
                                        {
                                            if (!((_NewSalesEditActivity)context).isFinishing())
                                            {
                                                if(isCloseScreen)
                                                {
                                                    ((_NewSalesEditActivity)context).setResult(Activity.RESULT_OK);
                                                    ((_NewSalesEditActivity)context).finish();
                                                }
                                                else
                                                {
                                                    ((_NewSalesEditActivity)context).setResult(Activity.RESULT_CANCELED);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    );

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
            } else {
                if (!localSales.trim().equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle(R.string.title_exit_sales);
                    builder.setIcon(R.drawable.ic_warning_light);
                    builder.setMessage(messageSales);

                    builder.setNegativeButton(
                            "Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Same handling as the error dialog's OK button, with the two
                                    // screen names checked in the other order.
                                    if (localSales.equals("newSales") || localSales.equals("_newSales"))
                                    {
                                        localSales = "";

                                        if (context instanceof _NewSalesEditActivity)
                                        {
                                            if (!((_NewSalesEditActivity)context).isFinishing())
                                            {
                                                if(isCloseScreen)
                                                {
                                                    ((_NewSalesEditActivity)context).setResult(Activity.RESULT_OK);
                                                    ((_NewSalesEditActivity)context).finish();
                                                }
                                                else
                                                {
                                                    ((_NewSalesEditActivity)context).setResult(Activity.RESULT_CANCELED);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    );

                    AlertDialog mAlertDialog = builder.create();
                    mAlertDialog.show();
                }
            }
        }


        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            // With showProgress false, mProgressDialog is still null here, so it is skipped.
            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            // The retry below goes through upload(), which resets mail mode, so a cancelled mail
            // send is retried as a regular upload with the current optionSync.
            salesUpload = false;

            salesUploadAsync.cancel(true);

            if (this.systemError) {
                Log.e("SyncUpload", "onCanceled");
                Log.e("SyncUpload", "total -> " + this.countTry);
                Log.e("SyncUpload", "max -> " + MAX_RETRIES);

                if (this.countTry < MAX_RETRIES) {
                    upload(context, optionSync, this.countTry + 1);
                } else
                {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio do pedido de venda. Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                            "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                    );
                }
            }
        }
    }

    /**
     * Posts each pending prospect as its own request; RET false sets status 'E' with the error
     * text, RET true sets 'F' with the upload dates. Results go to logProspects.
     */
    private class ProspectsUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        private boolean systemError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            prospectUpload = true;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio do(s) prospect(s)");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();
            String limite = null;

            // params[0] is the limit and params[1] the retry count.
            if (params != null) {
                limite = params[0];
                countTry = Integer.parseInt(params[1]);
            }

            prospectUpload = true;

            mAsyncMessage.setProgress(0);

            getUserData();

            String urlJson = url + ":" + port + urlSyncUploadProspects;
            String json;
            Calendar mCalendar;
            SimpleDateFormat mSimpleDateFormat;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonElement msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);
            // Writes the shared optionSync field; the sales entry methods set it again from their
            // argument before each sales run.
            optionSync = "(status <> 'F' AND status <> 'R' AND status <> 'N' ) AND setor = '" + userData[4] + "' and _delete != '*' ";

            Cursor mCursor = mDBController.selectListData("svm_prospects", null, optionSync, null, limite);

            try {
                JSONObject mJsonArrays;
                JSONObject mJsonItens;

                int count = mCursor.getCount();
                boolean ret;
                String msg = "";
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    int loop = 0;
                    int id;
                    String dateFormat = "";
                    String hourJSon = "";

                    while (mCursor.moveToNext()) {
                        mJsonArrays = new JSONObject();
                        mJsonItens = new JSONObject();

                        dateFormat = "";
                        hourJSon = "";

                        id = mCursor.getInt(mCursor.getColumnIndex("id"));

                        if ((mCursor.getString(mCursor.getColumnIndex("data")) != null) && (!mCursor.getString(mCursor.getColumnIndex("data")).trim().equals(""))) {
                            dateFormat = maskString.convDateToTotvs(mCursor.getString(mCursor.getColumnIndex("data")));
                        }

                        if ((mCursor.getString(mCursor.getColumnIndex("hora")) != null) && (!mCursor.getString(mCursor.getColumnIndex("hora")).trim().equals(""))) {
                            hourJSon = mCursor.getString(mCursor.getColumnIndex("hora"));
                        }

                        // Body shape is {"PROSPECTS":{...}}; VENDEDOR comes from userData[7], not
                        // from the row.
                        mJsonItens.put("EMPRESA", mCursor.getString(mCursor.getColumnIndex("empresa")));
                        mJsonItens.put("FILIAL", mCursor.getString(mCursor.getColumnIndex("filial")));
                        mJsonItens.put("STATUS", mCursor.getString(mCursor.getColumnIndex("status")));
                        mJsonItens.put("GRUPO", mCursor.getString(mCursor.getColumnIndex("tipo")));
                        mJsonItens.put("NOME", mCursor.getString(mCursor.getColumnIndex("nome")));
                        mJsonItens.put("CEP", mCursor.getString(mCursor.getColumnIndex("cep")));
                        mJsonItens.put("ENDERECO", mCursor.getString(mCursor.getColumnIndex("endereco")));

                        // Some optional columns (complemento, celular, comprador2, imagen_alv_sa,
                        // financeiro2) are sent as "" when NULL; the others are put as read.
                        mJsonItens.put("COMPLEMENTO", mCursor.getString(mCursor.getColumnIndex("complemento")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("complemento")));

                        mJsonItens.put("CIDADE", mCursor.getString(mCursor.getColumnIndex("cidade")));
                        mJsonItens.put("BAIRRO", mCursor.getString(mCursor.getColumnIndex("bairro")));
                        mJsonItens.put("ESTADO", mCursor.getString(mCursor.getColumnIndex("estado")));
                        mJsonItens.put("TELEFONE", mCursor.getString(mCursor.getColumnIndex("telefone")));
                        mJsonItens.put("EMAIL", mCursor.getString(mCursor.getColumnIndex("email")));
                        mJsonItens.put("CNPJ", mCursor.getString(mCursor.getColumnIndex("cnpj")));
                        mJsonItens.put("VENDEDOR", userData[7]);

                        String num_alv_sa = mCursor.getString(mCursor.getColumnIndex("num_alv_sa"));
                        String dt_alv_sa = mCursor.getString(mCursor.getColumnIndex("dt_alv_sa"));

                        // DT_ALV_SA is sent only alongside a non-empty NUM_ALV_SA, converted by
                        // convDateToTotvs; otherwise both are blank.
                        if (num_alv_sa != null && !num_alv_sa.isEmpty()) {
                            mJsonItens.put("NUM_ALV_SA", num_alv_sa);
                            mJsonItens.put("DT_ALV_SA", dt_alv_sa == null ? "" : maskString.convDateToTotvs(dt_alv_sa));
                        } else {
                            mJsonItens.put("NUM_ALV_SA", "");
                            mJsonItens.put("DT_ALV_SA", "");
                        }

                        mJsonItens.put("INSC_ESTA", mCursor.getString(mCursor.getColumnIndex("insc_esta")));
                        mJsonItens.put("DATA", dateFormat);
                        mJsonItens.put("HORA", hourJSon);
                        mJsonItens.put("_DELETE", mCursor.getString(mCursor.getColumnIndex("_delete")));
                        mJsonItens.put("VSRAPP", mCursor.getString(mCursor.getColumnIndex("version_name_app")));

                        mJsonItens.put("NOME_FANTASIA", mCursor.getString(mCursor.getColumnIndex("nome_fantasia")));
                        mJsonItens.put("CELULAR", mCursor.getString(mCursor.getColumnIndex("celular")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("celular")));
                        mJsonItens.put("EMAIL_COMPRADOR", mCursor.getString(mCursor.getColumnIndex("email_promocoes")));
                        mJsonItens.put("COMPRADOR1", mCursor.getString(mCursor.getColumnIndex("comprador1")));

                        mJsonItens.put("COMPRADOR2", mCursor.getString(mCursor.getColumnIndex("comprador2")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("comprador2")));
                        mJsonItens.put("OBSERVACAO", mCursor.getString(mCursor.getColumnIndex("observacao")));
                        mJsonItens.put("IMAGEM_FACHADA", mCursor.getString(mCursor.getColumnIndex("imagen_fachada")));
                        mJsonItens.put("IMAGEM_ALV_SA", mCursor.getString(mCursor.getColumnIndex("imagen_alv_sa")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("imagen_alv_sa")));
                        mJsonItens.put("FINANCEIRO1", mCursor.getString(mCursor.getColumnIndex("financeiro1")));
                        mJsonItens.put("FINANCEIRO2", mCursor.getString(mCursor.getColumnIndex("financeiro2")) == null ? "" : mCursor.getString(mCursor.getColumnIndex("financeiro2")));

                        mJsonItens.put("NOME_PROPRIETARIO1", mCursor.getString(mCursor.getColumnIndex("nome_proprietario1")));
                        mJsonItens.put("NASCIMENTO_PROPRIETARIO1", maskString.convDateToTotvs(mCursor.getString(mCursor.getColumnIndex("nascimento_proprietario1"))));

                        String nomeProprietario2 = mCursor.getString(mCursor.getColumnIndex("nome_proprietario2"));
                        String nascimentoProprietario2 = mCursor.getString(mCursor.getColumnIndex("nascimento_proprietario2"));

                        // A missing second owner gives a blank name, and the birth date is
                        // converted only when present.
                        if (nomeProprietario2 == null || nomeProprietario2.isEmpty()) {
                            nomeProprietario2 = "";
                        }

                        mJsonItens.put("NOME_PROPRIETARIO2", nomeProprietario2);
                        mJsonItens.put("NASCIMENTO_PROPRIETARIO2", nascimentoProprietario2 == null || nascimentoProprietario2.isEmpty() ? "" : maskString.convDateToTotvs(nascimentoProprietario2));

                        mJsonArrays.put("PROSPECTS", mJsonItens);

                        json = mJsonArrays.toString();

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);
                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        // CNPJ is read back from the body with its JSON quotes and used only in
                        // the messages.
                        String cnpjProsp = jsonParser.parse(json).getAsJsonObject().get("PROSPECTS").getAsJsonObject().get("CNPJ").toString();

                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        if (!reJsonElement.getAsBoolean()) {
                            ret = true;

                            //Atualiza o prospect com o status 'E'
                            String msgErro = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + "#" + msgJsonElement.getAsString().trim();
                            // The failure text has the form "dd/MM/yyyy HH:mm:ss#MSG". Status 'E'
                            // is not excluded by the pending filter, so the prospect is sent again
                            // next run.
                            mDBController.updateData("svm_prospects", id, new String[][]{{"ultimo_erro", msgErro}, {"status", "E"}});

                            msg = "Erro no prospect " + cnpjProsp;
                        } else {
                            ret = false;

                            if (reJsonElement.getAsBoolean()) {
                                msg = "Prospect " + cnpjProsp + " enviado";

                                //Atualiza prospect para o status 'F' e preenche os dados do upload
                                Date time = Calendar.getInstance().getTime();
                                // Upload date in both formats plus the time; status 'F' removes
                                // the prospect from the pending filter.
                                String dataFormatadaBR = (new SimpleDateFormat("dd/MM/yyyy")).format(time);
                                String dataFormatadaAM = (new SimpleDateFormat("yyyy-MM-dd")).format(time);

                                String horaUpload = (new SimpleDateFormat("HH:mm:ss")).format(time);
                                String[][] values = {
                                        {"data_upload", dataFormatadaBR},
                                        {"data_upload_new", dataFormatadaAM},
                                        {"hora_upload", horaUpload},
                                        {"status", "F"}
                                };
                                mDBController.updateData("svm_prospects", id, values);
                            }
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        // The svm_user dateUpl is written for every prospect, sent or not.
                        mDBController.updateData("svm_user", 1, values);
                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == true ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + id);

                        logProspects.put(String.valueOf(++loop), uploadResponse);

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando propect(s), por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);
                    }
                }
            } catch (Exception e) {
                // Same failure steps as the other HTTP tasks; remaining prospects are not sent in
                // this run.
                prospectUpload = false;

                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            mCursor.close();
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            prospectUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio dos prospects. Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. " +
                                "Por favor, tente novamente em alguns minutos."
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            mProgressDialog.dismiss();

            prospectUpload = false;

            prospectsUploadAsync.cancel(true);

            if (this.systemError) {
                if (countTry < MAX_RETRIES) {
                    // Retries go back through uploadProspect, which recounts the pending prospects
                    // first.
                    uploadProspect(context, countTry + 1);
                } else {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio dos prospects. Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, se tudo estiver certo. " +
                                    "Por favor, tente novamente em alguns minutos."
                    );
                }
            }
        }
    }

    /**
     * Uploads prospect images by FTP rather than HTTP: it collects pending fachada and alv_sa
     * images, logs in with the server, port, user and password from string resources, stores each
     * file in a fixed directory, and marks the matching status column 'F'. Errors are sorted into
     * network, credential and general for the alert text.
     */
    private class ImageProspectsUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;

        /**
         * Message selectors passed to createMessageErrorUploadImage.
         */
        private int TYPE_ERROR_NETWORK = 0, TYPE_ERROR_CREDENTIAL = 1, TYPE_ERROR_GENERAL = 2;
        private boolean credentialError = false, networkError = false, generalError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            imageProspectUpload = true;

            // Reset before each run so an error kind from an earlier state does not pick the
            // alert.
            credentialError = false;
            networkError = false;
            generalError = false;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio da(s) imagen(s) do(s) prospect(s)");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();
            String limite = null;

            // Only params[0], the limit, is read here.
            if (params != null) {
                limite = params[0];
            }

            imageProspectUpload = true;

            mAsyncMessage.setProgress(0);

            DBController mDBController = new DBController(context);
            // Unlike uploadImageProspect's check, this filter covers only the fachada and alv_sa
            // status columns.
            String where = "setor = '" + userData[4] + "' AND " +
                    "(imagen_fachada_status = 'P' OR imagen_alv_sa_status = 'P') AND " +
                    "(status = 'F' OR status = 'P')";

            Cursor mCursor = mDBController.selectListData(
                    "svm_prospects",
                    null,
                    where,
                    null,
                    limite
            );

            // ARRAY IMAGES
            HashMap<String, String> dataImages;
            // Work list keyed "1", "2", ... holding NAME (remote file name), PATH (local file),
            // FIELD (status column to update), LC, ID and CNPJ. A prospect with both images
            // pending adds two entries. HashMap iteration does not follow key order, so images are
            // sent in no set order.
            HashMap<String, HashMap<String, String>> prospectsImages = new HashMap<>();

            String imagenFachada, imagenFachadaPath, imagenFachadaStatus;
            String imagenAlvSa, imagenAlvSaPath, imagenAlvSaStatus;
            String cnpj;

            int count = mCursor.getCount(), loop = 0;

            Log.e("Prospect", "Total prospect -> " + mCursor.getCount());

            while (mCursor.moveToNext()) {
                cnpj = mCursor.getString(mCursor.getColumnIndex("cnpj"));

                imagenFachadaPath = mCursor.getString(mCursor.getColumnIndex("imagen_fachada_src"));
                imagenFachada = mCursor.getString(mCursor.getColumnIndex("imagen_fachada"));
                imagenFachadaStatus = mCursor.getString(mCursor.getColumnIndex("imagen_fachada_status"));

                // An image is queued only when its name is non-blank and its status is 'P'.
                if (imagenFachada != null && !imagenFachada.trim().equals("")) {
                    if (imagenFachadaStatus.trim().equals("P")) {
                        dataImages = new HashMap<>();
                        dataImages.put("NAME", imagenFachada);
                        dataImages.put("PATH", imagenFachadaPath);
                        dataImages.put("FIELD", "imagen_fachada_status");
                        dataImages.put("LC", "FA");
                        dataImages.put("ID", mCursor.getString(mCursor.getColumnIndex("id")));
                        dataImages.put("CNPJ", cnpj);
                        prospectsImages.put(String.valueOf(++loop), dataImages);
                    }
                }

                imagenAlvSaPath = mCursor.getString(mCursor.getColumnIndex("imagen_alv_sa_src"));
                imagenAlvSa = mCursor.getString(mCursor.getColumnIndex("imagen_alv_sa"));
                imagenAlvSaStatus = mCursor.getString(mCursor.getColumnIndex("imagen_alv_sa_status"));

                if (imagenAlvSa != null && !imagenAlvSa.trim().equals("")) {
                    if (imagenAlvSaStatus.trim().equals("P")) {
                        dataImages = new HashMap<>();
                        dataImages.put("NAME", imagenAlvSa);
                        dataImages.put("PATH", imagenAlvSaPath);
                        dataImages.put("FIELD", "imagen_alv_sa_status");
                        dataImages.put("LC", "SA");
                        dataImages.put("ID", mCursor.getString(mCursor.getColumnIndex("id")));
                        dataImages.put("CNPJ", cnpj);
                        prospectsImages.put(String.valueOf(++loop), dataImages);
                    }
                }
            }

            // The cursor is closed before the network part; from here on only the work list is
            // used.
            mCursor.close();

            Log.e("Prospect", "Array prospect images -> " + prospectsImages.toString());
            Log.e("Prospect", "Total prospect images -> " + prospectsImages.size());

            try {
                count = prospectsImages.size();
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    // No FTP connection is opened when nothing is queued.
                    FTPClient ftp = new FTPClient();

                    // An unknown host throws UnknownHostException, which the catch block treats as
                    // a network error.
                    ftp.connect(
                            InetAddress.getByName(context.getResources().getString(R.string.ftp_server)),
                            Integer.parseInt(context.getResources().getString(R.string.ftp_port))
                    );

                    ftp.login(
                            context.getResources().getString(R.string.ftp_user),
                            context.getResources().getString(R.string.ftp_password)
                    );

                    String directory = "erp/svmobile/imagens/prospects/";
                    String imageName;
                    String msg;
                    boolean errError = false;

                    // The reply to changeWorkingDirectory picks the branch: one containing "250"
                    // runs the uploads, one containing "530" marks a credential error, and any
                    // other reply sends nothing while the task still returns "finished" with no
                    // alert.
                    ftp.changeWorkingDirectory(directory);

                    if (ftp.getReplyString().contains("250")) {
                        // Binary mode so the image bytes are stored unchanged.
                        ftp.setFileType(FTP.BINARY_FILE_TYPE);

                        // loop restarts at 0 so the log keys and the "n de N" text count uploads
                        // rather than queued entries.
                        loop = 0;
                        String filePath;

                        for (Map.Entry<String, HashMap<String, String>> imagesMap : prospectsImages.entrySet()) {
                            dataImages = imagesMap.getValue();

                            imageName = dataImages.get("NAME");
                            filePath = dataImages.get("PATH");

                            File file = new File(filePath);

                            BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(file));

                            // storeFile writes the local file under NAME in the current directory;
                            // a true result sets that image's status column to 'F' for the
                            // prospect id.
                            boolean upload = ftp.storeFile(imageName, buffIn);
                            if (!upload) {
                                errError = true;

                                msg = "Erro na imagem do prospect ";
                            } else {
                                msg = "Imagem do prospect enviado";
                                mDBController.execSql("UPDATE svm_prospects SET " +
                                        dataImages.get("FIELD") + " = 'F' " +
                                        "WHERE id = " + dataImages.get("ID"));
                            }

                            // Each file's input stream is closed after its upload, before the log
                            // entry is written.
                            buffIn.close();

                            uploadResponse = new HashMap<String, String>();
                            uploadResponse.put("TOTAL", "0");
                            uploadResponse.put("ERRO", errError == true ? "1" : "0");
                            uploadResponse.put("MENSAGEM", msg);
                            uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + imageName);

                            logImageProspects.put(String.valueOf(++loop), uploadResponse);

                            mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                            mAsyncMessage.setMessage("Enviando imagem do(s) propect(s), por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                            publishProgress(mAsyncMessage);
                        }

                        ftp.logout();
                        ftp.disconnect();
                    } else if (ftp.getReplyString().contains("530")) {
                        credentialError = true;
                    }
                }
            } catch (Exception e) {
                imageProspectUpload = false;

                Log.e("Erro", e.getStackTrace().toString());

                // The exception type picks the alert: UnknownHostException is a network error,
                // anything else a general error.
                if (e instanceof UnknownHostException) {
                    this.networkError = true;
                } else {
                    this.generalError = true;
                }

                return "error";
            }

            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            imageProspectUpload = false;

            // Alert priority is network, then credential, then general; with none set, no alert
            // appears.
            if (this.networkError) {
                Alert.getInstance().showWarnning(
                        context,
                        createMessageErrorUploadImage(this.TYPE_ERROR_NETWORK)
                );
            } else if (this.credentialError) {
                Alert.getInstance().showWarnning(
                        context,
                        createMessageErrorUploadImage(this.TYPE_ERROR_CREDENTIAL)
                );
            } else if (this.generalError) {
                Alert.getInstance().showWarnning(
                        context,
                        createMessageErrorUploadImage(this.TYPE_ERROR_GENERAL)
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            mProgressDialog.dismiss();

            imageProspectUpload = false;

            imageProspectsUploadAsync.cancel(true);

            // Only a network error leads to a retry or, once countTry reaches MAX_RETRIES, to the
            // network alert; credential and general errors get no alert from this callback.
            if (this.networkError) {
                if (this.countTry < MAX_RETRIES) {
                    uploadImageProspect(context, this.countTry + 1);
                } else {
                    if (this.networkError) {
                        Alert.getInstance().showWarnning(
                                context,
                                createMessageErrorUploadImage(this.TYPE_ERROR_NETWORK)
                        );
                    } else if (this.credentialError) {
                        Alert.getInstance().showWarnning(
                                context,
                                createMessageErrorUploadImage(this.TYPE_ERROR_CREDENTIAL)
                        );
                    } else if (this.generalError) {
                        Alert.getInstance().showWarnning(
                                context,
                                createMessageErrorUploadImage(this.TYPE_ERROR_GENERAL)
                        );
                    }
                }
            }
        }

        /**
         * Builds the alert text: a shared first line, then lines chosen by type; any type other
         * than network or credential gets the general text.
         */
        private String createMessageErrorUploadImage(int type) {
            StringBuilder msg = new StringBuilder("Algo deu errado no envio das imagens dos prospects.\n");

            if (type == this.TYPE_ERROR_NETWORK) {
                msg.append("Isso ocorreu devido a um erro de rede.\n");
                msg.append("O dispositivo pode esta sem Internet ou a mesma pode estar muito lenta.\n");
                msg.append("Reinicie o wifi ou dados e tente novamte.\n");
                msg.append("Persistindo o problema entre em contato com o suporte");
            } else if (type == this.TYPE_ERROR_CREDENTIAL) {
                msg.append("Isso ocorreu devido a um erro de autenticação.\n");
                msg.append("Entre em contato com o suporte para verificar a configuração do FTP");
            } else {
                msg.append("Isso pode ocorrer devido:\n");
                msg.append(" * uma falha na sua conexão com a internet.\n");
                msg.append(" * sua internet estar muito lenta.\n");
                msg.append(" * uma falha na sua conexão o servidor FTP\n");
                msg.append(" * não existir o diretorio 'svmobile/imagens/prospects/' no servidor FTP\n");

                msg.append("Verifique a sua conexão e as configurações do aplicativo.\n");
                msg.append("Se tudo estiver certo, tente novamente em alguns minutos.\n");
                msg.append("Senão entre em contato com o suporte");
            }

            return msg.toString();
        }
    }

    /**
     * Posts each pending ZEO interaction as its own request. RET false sets ZEO_SYNC 'E' and
     * stores the error in ZEO_ERROSC; RET true sets ZEO_SYNC 'S'. Both paths return null, so
     * onPostExecute relies on systemError to tell failure from success.
     */
    private class InteractionUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        private boolean systemError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            interactionUpload = true;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio das interações");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();

            if (params.length > 1) {
                // params[1] is the retry count; params[0], the limit, is not used by this task.
                this.countTry = Integer.parseInt(params[1]);
            }

            mAsyncMessage.setProgress(0);

            interactionUpload = true;

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            String urlJson = url + ":" + port + urlSyncUploadInteraction;
            String json;

            JsonObject mJsonObject;
            JsonElement reJsonElement, msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);
            // The ZP0 join supplies ZP0_DESCRI, sent as ZEO_DESC; ZEO.id is aliased to id so the
            // updates can find the row.
            Cursor mCursor = mDBController.selectListData(
                    "ZEO INNER JOIN ZP0 ON (ZP0_TABELA = 'E1' AND ZP0_CHAVE = ZEO_STATUS)",
                    new String[]{"ZEO.id AS id",
                            "ZEO_PREFIX",
                            "ZEO_NUM",
                            "ZEO_PARCEL",
                            "ZEO_TIPO",
                            "ZEO_VENC",
                            "ZEO_VALOR",
                            "ZEO_SALDO",
                            "ZEO_CRTTOT",
                            "ZEO_CRTVNC",
                            "ZEO_DATA",
                            "ZEO_HORA",
                            "ZEO_USER",
                            "ZEO_NOME",
                            "ZEO_OBS",
                            "ZEO_STATUS",
                            "ZEO_COND",
                            "ZEO_DTPAGA",
                            "ZEO_CONTAT",
                            "ZEO_DELET",
                            "ZP0_DESCRI",
                            "ZEO_SITUAC"},
                    "(ZEO_INCAPP = 'S' AND ZEO_SYNC <> 'S')",
                    null, null
            );

            try {
                String msg = "";
                JSONObject mJsonArrays, mJsonArraysItens;
                // ret is an int here: 1 for failure, 0 for success.
                int count = mCursor.getCount(), loop = 0, id, ret;

                String numero = "";
                String condTemp = "";
                String dtPaga = "";
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    while (mCursor.moveToNext()) {
                        mJsonArraysItens = new JSONObject();

                        // dtPaga and condTemp are declared outside the loop, so they are cleared
                        // for each row and a null column is sent as blank.
                        dtPaga = "";
                        condTemp = "";
                        if (mCursor.getString(mCursor.getColumnIndex("ZEO_DTPAGA")) != null) {
                            dtPaga = mCursor.getString(mCursor.getColumnIndex("ZEO_DTPAGA"));
                        }

                        if (mCursor.getString(mCursor.getColumnIndex("ZEO_COND")) != null) {
                            condTemp = mCursor.getString(mCursor.getColumnIndex("ZEO_COND"));
                        }

                        id = mCursor.getInt(mCursor.getColumnIndex("id"));
                        numero = mCursor.getString(mCursor.getColumnIndex("ZEO_NUM"));

                        // Body shape is {"INTERACTIONHISTORY":{...}} with the ZEO column names as
                        // keys.
                        mJsonArraysItens.put("ZEO_PREFIX", mCursor.getString(mCursor.getColumnIndex("ZEO_PREFIX")));
                        mJsonArraysItens.put("ZEO_NUM", mCursor.getString(mCursor.getColumnIndex("ZEO_NUM")));
                        mJsonArraysItens.put("ZEO_PARCEL", mCursor.getString(mCursor.getColumnIndex("ZEO_PARCEL")));
                        mJsonArraysItens.put("ZEO_TIPO", mCursor.getString(mCursor.getColumnIndex("ZEO_TIPO")));
                        mJsonArraysItens.put("ZEO_VENC", mCursor.getString(mCursor.getColumnIndex("ZEO_VENC")));
                        mJsonArraysItens.put("ZEO_VALOR", mCursor.getString(mCursor.getColumnIndex("ZEO_VALOR")));
                        mJsonArraysItens.put("ZEO_SALDO", mCursor.getString(mCursor.getColumnIndex("ZEO_SALDO")));
                        mJsonArraysItens.put("ZEO_CRTTOT", mCursor.getString(mCursor.getColumnIndex("ZEO_CRTTOT")));
                        mJsonArraysItens.put("ZEO_CRTVNC", mCursor.getString(mCursor.getColumnIndex("ZEO_CRTVNC")));
                        mJsonArraysItens.put("ZEO_DATA", mCursor.getString(mCursor.getColumnIndex("ZEO_DATA")));
                        mJsonArraysItens.put("ZEO_HORA", mCursor.getString(mCursor.getColumnIndex("ZEO_HORA")));
                        mJsonArraysItens.put("ZEO_USER", mCursor.getString(mCursor.getColumnIndex("ZEO_USER")));
                        mJsonArraysItens.put("ZEO_NOME", mCursor.getString(mCursor.getColumnIndex("ZEO_NOME")));
                        mJsonArraysItens.put("ZEO_OBS", mCursor.getString(mCursor.getColumnIndex("ZEO_OBS")));
                        mJsonArraysItens.put("ZEO_STATUS", mCursor.getString(mCursor.getColumnIndex("ZEO_STATUS")));
                        mJsonArraysItens.put("ZEO_DESC", mCursor.getString(mCursor.getColumnIndex("ZP0_DESCRI")));
                        mJsonArraysItens.put("ZEO_COND", condTemp);
                        mJsonArraysItens.put("ZEO_DTPAGA", dtPaga);
                        mJsonArraysItens.put("ZEO_CONTAT", mCursor.getString(mCursor.getColumnIndex("ZEO_CONTAT")));
                        mJsonArraysItens.put("ZEO_DELET", mCursor.getString(mCursor.getColumnIndex("ZEO_DELET")));
                        mJsonArraysItens.put("ZEO_SITUAC", mCursor.getString(mCursor.getColumnIndex("ZEO_SITUAC")));

                        mJsonArrays = new JSONObject();
                        mJsonArrays.put("INTERACTIONHISTORY", mJsonArraysItens);

                        json = mJsonArrays.toString();

                        Calendar mCalendar = Calendar.getInstance();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);

                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        //Verifica se o json obtido e "True"
                        if (!reJsonElement.getAsBoolean()) {
                            // A row marked 'E' still matches ZEO_SYNC <> 'S', so it is sent again
                            // next run.
                            ret = 1;

                            msg = "Erro na interação " + numero;

                            //Marca o "ZEO_SYNC" como E e grava o erro em "ZEO_ERROSC"
                            String erroData = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime());
                            // ZEO_ERROSC holds "dd/MM/yyyy HH:mm:ss#" plus the server MSG.
                            String[][] values = {
                                    {"ZEO_SYNC", "E"},
                                    {"ZEO_ERROSC", erroData + "#" + msgJsonElement.getAsString().trim()}
                            };

                            mDBController.updateData("ZEO", id, values);
                        } else {
                            msg = "Interação " + numero + " enviado";
                            mDBController.updateData("ZEO", mCursor.getInt(mCursor.getColumnIndex("id")), new String[][]{{"ZEO_SYNC", "S"} });

                            ret = 0;
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        mDBController.updateData("svm_user", 1, values);
                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == 1 ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + id);

                        logInteraction.put(String.valueOf(++loop), uploadResponse);

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando interações, por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);
                    }
                }
            } catch (Exception e) {
                // The catch block does not return, so the cursor and database are closed below on
                // both paths and the result is null either way.
                interactionUpload = false;

                Log.e("SyncClass", "Error catch -> " + e.toString());
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();
                this.systemError = true;
            }

            utils.closeCursor(mCursor);
            utils.closeDB(mDBController);

            return null;
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            interactionUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio das interações. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, " +
                                "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            mProgressDialog.dismiss();

            interactionUpload = false;

            interactionUploadAsync.cancel(true);

            if (this.systemError) {
                if (this.countTry < MAX_RETRIES) {
                    // Retries go back through uploadInteraction, which recounts the pending rows
                    // first.
                    uploadInteraction(context, this.countTry + 1);
                } else {
                    Alert.getInstance().showWarnning(
                            context,
                            "Ops algo deu errado no envio das interações. " +
                                    "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                    "Verifique a sua conexão e as configurações do aplicativo, " +
                                    "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                    );
                }
            }
        }
    }

    /**
     * Posts each pending client solicitation with its SA1 client name, marks it 'S' on success
     * and, after each row, deletes uploaded solicitations older than 30 days. Results go to
     * logSolicitation.
     */
    private class ClientSolicitationUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        ProgressDialog mProgressDialog;
        private boolean systemError = false;
        private int countTry = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            solicitationUpload = true;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio das solicitações de cliente");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();

            if (params.length > 1) {
                this.countTry = Integer.parseInt(params[1]);
            }

            mAsyncMessage.setProgress(0);

            solicitationUpload = true;

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            String urlJson = url + ":" + port + urlSyncUploadSolicitation;
            String json;

            JsonObject mJsonObject;
            JsonElement reJsonElement, msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            DBController mDBController = new DBController(context);
            // The inner join drops solicitations whose code and store have no SA1 row, although
            // uploadSolicitation's count includes them.
            Cursor mCursor = mDBController.selectListData(
                    "svm_client_solicitation INNER JOIN SA1 ON (SA1.A1_COD = codigo AND SA1.A1_LOJA = loja)",
                    new String[]{"svm_client_solicitation.*", "SA1.A1_NOME"},
                    "(svm_client_solicitation.upload IS NULL OR svm_client_solicitation.upload = '' OR svm_client_solicitation.upload = 'N')",
                    null, null
            );

            try {
                String msg = "";
                boolean ret;
                JSONObject mJsonArrays, mJsonArraysItens;
                int count = mCursor.getCount(), loop = 0, id;
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    while (mCursor.moveToNext()) {
                        mJsonArrays = new JSONObject();
                        mJsonArraysItens = new JSONObject();

                        String nomeCliente = mCursor.getString(mCursor.getColumnIndex("A1_NOME"));
                        // OBS is built by utils.mountLogSolicitation from the solicitation id.
                        String logSolicitacao = utils.mountLogSolicitation(mCursor.getString(mCursor.getColumnIndex("id")));
                        id = mCursor.getInt(mCursor.getColumnIndex("id"));

                        mJsonArraysItens.put("CODE", mCursor.getString(mCursor.getColumnIndex("codigo")));
                        mJsonArraysItens.put("STORE", mCursor.getString(mCursor.getColumnIndex("loja")));
                        mJsonArraysItens.put("STATUS", mCursor.getString(mCursor.getColumnIndex("status")));
                        mJsonArraysItens.put("DESCRIPTION", mCursor.getString(mCursor.getColumnIndex("A1_NOME")));
                        mJsonArraysItens.put("OBS", logSolicitacao);

                        mJsonArrays.put("SOLICITATION", mJsonArraysItens);

                        json = mJsonArrays.toString();

                        Calendar mCalendar = Calendar.getInstance();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                        System.setProperty("http.keepAlive", "false");

                        java.net.URL mURL;

                        //Configura a conexao e passa o Json
                        mURL = new java.net.URL(urlJson);
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                        connection.setConnectTimeout(R.integer.connectionTimeout);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestProperty("Content-type", "application/json");
                        connection.setRequestProperty("Token", token);
                        connection.setRequestProperty("DateTime", dtJson);
                        connection.setRequestProperty("Mac", mac);
                        connection.setRequestProperty("company", company);
                        connection.setRequestProperty("branch", branch);
                        connection.setRequestProperty("user", user);
                        connection.setRequestProperty("versionCode", versionCode.toString());
                        connection.setRequestProperty("versionName", versionName);

                        OutputStream os = connection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(json);
                        writer.flush();
                        writer.close();
                        os.close();

                        connection.connect();

                        //Verifica se conectou
                        if (connection.getResponseCode() != 200) {
                            //Erro de conexao
                            Log.d("ContentValues", "ERRO DE CONEXAO");
                        }

                        //lê a resposta
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line = null;

                        //Escreve a resposta
                        while ((line = br.readLine()) != null)
                            sb.append(line);
                        br.close();

                        //converte o retorno em objeto JSon
                        String readJson = sb.toString();

                        mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                        reJsonElement = mJsonObject.get("RET");
                        msgJsonElement = mJsonObject.get("MSG");

                        // Failure leaves upload unchanged, so the row is sent again next run.
                        if (!reJsonElement.getAsBoolean()) {
                            ret = true;
                            msg = "Erro na solicitação do cliente " + nomeCliente;
                        } else {
                            ret = false;
                            msg = "Solicitação do " + nomeCliente + " enviado";
                        }

                        mCalendar = Calendar.getInstance();
                        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String[][] values = {
                                {"dateUpl", mSimpleDateFormat.format(mCalendar.getTime())}
                        };

                        mDBController.updateData("svm_user", 1, values);

                        if (!msgJsonElement.getAsString().trim().isEmpty()) {
                            msg = msgJsonElement.getAsString().trim();
                        }

                        uploadResponse = new HashMap<String, String>();
                        uploadResponse.put("TOTAL", "0");
                        uploadResponse.put("ERRO", ret == true ? "1" : "0");
                        uploadResponse.put("MENSAGEM", msg);
                        uploadResponse.put("HEADER", (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format((Calendar.getInstance()).getTime()) + " - " + id);

                        logSolicitation.put(String.valueOf(++loop), uploadResponse);

                        //Marca a solicitação como enviada quando retornar true
                        if (reJsonElement.getAsBoolean()) {
                            // Marked only after its log entry is written; a failed row keeps its
                            // upload value.
                            mDBController.updateData("svm_client_solicitation", id, new String[][]{{"upload", "S"}});
                        }

                        //Remove as solicitações enviadas com data anterior a 30 dias
                        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd");
                        // The cutoff is today minus 30 days as yyyyMMdd text. The substr calls
                        // reorder a stored dd/MM/yyyy value into yyyyMMdd (characters 7-10, then
                        // 4-5, then 1-2), so the text comparison orders by date. The DELETE runs
                        // once per sent row and removes only rows already marked 'S'.
                        Date today = formatDate.parse(formatDate.format(Calendar.getInstance().getTime()));
                        Calendar limitDate = Calendar.getInstance();
                        limitDate.setTime(today);
                        limitDate.add(Calendar.DAY_OF_MONTH, -30);

                        mDBController.execSql("DELETE FROM svm_client_solicitation WHERE upload = 'S' AND substr(data,7,4)||substr(data,4,2)||substr(data,1,2) < '" + formatDate.format(limitDate.getTime()) + "' ");

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Enviando solicitações, por favor aguarde... \n\n " + String.valueOf(loop) + " de " + String.valueOf(count));
                        publishProgress(mAsyncMessage);
                    }
                }
            } catch (Exception e) {
                // Same failure steps as the other HTTP tasks; remaining solicitations are not sent
                // in this run.
                solicitationUpload = false;

                Log.e("LogSolicitation", "Error try -> " + e.toString());
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;

                return "error";
            }

            utils.closeCursor(mCursor);
            utils.closeDB(mDBController);

            return "finished";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            solicitationUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio das solicitações. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, " +
                                "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                );
            }
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);

            mProgressDialog.dismiss();

            // Here a failed run shows the warning only once countTry has reached MAX_RETRIES;
            // below that nothing is shown or restarted.
            if (this.systemError && this.countTry >= MAX_RETRIES) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio das solicitações. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, " +
                                "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                );
            }
        }
    }

    /**
     * True from the moment upload() finds pending orders until a sales task finishes or fails.
     */
    public boolean getSalesUpload() {
        return salesUpload;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Read by SalesUploadAsync.onPostExecute, so it must be set before that task finishes for the
     * result dialog to appear.
     */
    public void setLocalSales(String localSales) {
        SyncClassUpload.localSales = localSales;
    }

    /**
     * True only while the task is RUNNING and not cancelled: a PENDING task, or one cancelled but
     * not yet finished, gives false. The entry methods pair these checks with the busy flags for
     * that reason.
     */
    public boolean salesIsRunning() {
        return
                this.salesUploadAsync != null &&
                        !this.salesUploadAsync.isCancelled() &&
                        this.salesUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean prospectIsRunning() {
        return
                this.prospectsUploadAsync != null &&
                        !this.prospectsUploadAsync.isCancelled() &&
                        this.prospectsUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean imageProspectIsRunning() {
        return
                this.imageProspectsUploadAsync != null &&
                        !this.imageProspectsUploadAsync.isCancelled() &&
                        this.imageProspectsUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean newsIsRunning() {
        return
                this.newsUploadAsync != null &&
                        !this.newsUploadAsync.isCancelled() &&
                        this.newsUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean warnIsRunning() {
        return
                this.warnProdUploadAsync != null &&
                        !this.warnProdUploadAsync.isCancelled() &&
                        this.warnProdUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean interactionIsRunning() {
        return
                this.interactionUploadAsync != null &&
                        !this.interactionUploadAsync.isCancelled() &&
                        this.interactionUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    public boolean solicitationIsRunning() {
        return
                this.clientSolicitationUploadAsync != null &&
                        !this.clientSolicitationUploadAsync.isCancelled() &&
                        this.clientSolicitationUploadAsync.getStatus().equals(AsyncTask.Status.RUNNING);
    }

    /**
     * Checks only the sales, prospect, warning and news logs; any entry with ERRO "1" makes it
     * false, and empty logs count as success.
     */
    public boolean isLogsAllSuccess() {
        boolean sales = isObjectInErro(this.getLogSales());
        boolean prospects = isObjectInErro(this.getLogProspects());
        boolean warns = isObjectInErro(this.getLogWarn());
        boolean news = isObjectInErro(this.getLogNews());

        return !sales && !prospects && !warns && !news;
    }

    /**
     * Scans the entries and returns true at the first ERRO "1"; an empty map gives false.
     */
    private boolean isObjectInErro(HashMap<String, HashMap<String, String>> data) {
        if (data.size() > 0) {
            for (HashMap.Entry<String, HashMap<String, String>> arrays : data.entrySet()) {
                HashMap<String, String> errorData = arrays.getValue();

                if (errorData.get("ERRO").equals("1")) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean getProspectUpload() {
        return prospectUpload;
    }

    public boolean getImageProspectUpload() {
        return imageProspectUpload;
    }

    public boolean getNewsUpload() {
        return newsUpload;
    }

    public boolean getWarnUpload() {
        return warnUpload;
    }

    public boolean getInteractionUpload() {
        return interactionUpload;
    }

    public static String getUrl() {
        return url;
    }

    /**
     * A non-blank value set through these setters is kept by getUserData instead of the svm_user
     * value.
     */
    public static void setUrl(String url) {
        SyncClassUpload.url = url;
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(String port) {
        SyncClassUpload.port = port;
    }

    public static String getPassword() {
        return password;
    }

    public static void setPassword(String password) {
        SyncClassUpload.password = password;
    }

    public static String getUser() {
        return user;
    }

    public static void setUser(String user) {
        SyncClassUpload.user = user;
    }

    public static String getCompany() {
        return company;
    }

    public static void setCompany(String company) {
        SyncClassUpload.company = company;
    }

    public static String getBranch() {
        return branch;
    }

    public static void setBranch(String branch) {
        SyncClassUpload.branch = branch;
    }

    /**
     * Copies credentials into the shared fields like the other entry methods and starts
     * MailLinkPortalUploadAsync.
     */
    public void uploadEmailLinkPortal(Context context, _CustomerEmailPortalRfModel mCustomerEmailPortalRfModel) {
        this.context = context;

        this.userData = utils.getUser(this.context);
        this.companyData = utils.getCompanyBranch(this.context);

        if (this.userData != null && this.companyData != null) {
            this.user = this.userData[0];
            this.token = this.userData[5];
            this.mac = this.userData[6];
            this.company = this.companyData[0];
            this.branch = this.companyData[2];

            new MailLinkPortalUploadAsync().execute();
        }
    }

    private class MailLinkPortalUploadAsync extends AsyncTask<String, AsyncMessage, String> {

        @Override
        protected String doInBackground(String... strings) {
            return "";
        }
    }

    /**
     * Sends one mail request with all documents. It sets warnUpload on start and clears it when
     * done.
     */
    private class MailUploadAsync extends AsyncTask<String, AsyncMessage, String> {
        /**
         * The dialog is shown and dismissed by this task; warnUpload is set while it runs.
         */
        ProgressDialog mProgressDialog;
        private boolean systemError = false;
        /**
         * Result text shown by onPostExecute when no exception occurred.
         */
        private String msgLog = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            warnUpload = true;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando o envio dos documentos");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            AsyncMessage mAsyncMessage = new AsyncMessage();

            mAsyncMessage.setProgress(0);

            //obtem dados de Url, Porta, Usuario, Token e MAC
            getUserData();

            String urlJson = url + ":" + port + urlSyncUploadSendDocto;
            String json;
            Calendar mCalendar;
            SimpleDateFormat mSimpleDateFormat;

            JsonObject mJsonObject;
            JsonElement reJsonElement;
            JsonElement msgJsonElement;
            JsonParser jsonParser = new JsonParser();

            try {
                JSONObject jsonEmail = new JSONObject();
                JSONObject json2;

                String email = "", nomeCliente = "";

                // One request for all documents. EMAIL and NOME are read from every entry, but
                // only the last entry visited supplies the recipient in the body.
                int count = doctosData.size();
                mAsyncMessage.setMax(count);

                if (count > 0) {
                    JSONArray doctos = new JSONArray();

                    for (Map.Entry<String, HashMap<String, String>> mailDoctos : doctosData.entrySet()) {
                        Log.e("SENDMAIL", "aqui 4");

                        HashMap<String, String> doctoSend = mailDoctos.getValue();

                        email = doctoSend.get("EMAIL");
                        nomeCliente = doctoSend.get("NOME");

                        // Each document adds {CODE, DESCRIPTION, LINK} to ITENS.
                        json2 = new JSONObject();
                        json2.put("CODE", doctoSend.get("CODE"));
                        json2.put("DESCRIPTION", doctoSend.get("DESCRIPTION"));
                        json2.put("LINK", doctoSend.get("LINK"));
                        doctos.put(json2);

                        mAsyncMessage.setProgress(mAsyncMessage.getProgress() + 1);
                        mAsyncMessage.setMessage("Montando documentos, por favor aguarde...");
                        publishProgress(mAsyncMessage);
                    }

                    jsonEmail.put("EMAIL", email);
                    jsonEmail.put("NOMECLIENTE", nomeCliente);
                    jsonEmail.put("ITENS", doctos);

                    // Final body: {"DOCTO":{"EMAIL", "NOMECLIENTE", "ITENS":[...]}}.
                    json2 = new JSONObject();
                    json2.put("DOCTO", jsonEmail);
                    json = json2.toString();

                    Log.e("SENDMAIL", "JSON -> " + json);

                    mCalendar = Calendar.getInstance();
                    mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dtJson = mSimpleDateFormat.format(mCalendar.getTime()).toString();

                    System.setProperty("http.keepAlive", "false");
                    java.net.URL mURL;

                    //Configura a conexao e passa o Json
                    mURL = new java.net.URL(urlJson);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(mURL.openConnection());
                    connection.setConnectTimeout(R.integer.connectionTimeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-type", "application/json");
                    connection.setRequestProperty("Token", token);
                    connection.setRequestProperty("DateTime", dtJson);
                    connection.setRequestProperty("Mac", mac);
                    connection.setRequestProperty("company", company);
                    connection.setRequestProperty("branch", branch);
                    connection.setRequestProperty("user", user);
                    connection.setRequestProperty("versionCode", versionCode.toString());
                    connection.setRequestProperty("versionName", versionName);

                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(json);
                    writer.flush();
                    writer.close();
                    os.close();

                    connection.connect();

                    //Verifica se conectou
                    if (connection.getResponseCode() != 200) {
                        //Erro de conexao
                        Log.d("ContentValues", "ERRO DE CONEXAO");
                    }

                    //lê a resposta
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    //Escreve a resposta
                    while ((line = br.readLine()) != null)
                        sb.append(line);
                    br.close();

                    //converte o retorno em objeto JSon
                    String readJson = sb.toString();

                    mJsonObject = jsonParser.parse(readJson).getAsJsonObject();
                    reJsonElement = mJsonObject.get("RET");
                    msgJsonElement = mJsonObject.get("MSG");

                    // msgLog names the recipient and says whether RET reported success; MSG from
                    // the server is not used.
                    msgLog = "";

                    if (!reJsonElement.getAsBoolean()) {
                        msgLog += "Erro no envio de email para: " + email;
                    } else {
                        msgLog += "O email para " + email + " foi enviado";
                    }
                }

            } catch (Exception e) {
                Log.e("SENDMAIL", "Error catch -> " + e.toString());
                e.printStackTrace();

                try {
                    Thread.sleep(500);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                //Tried Stopping Task
                SyncClass.getInstance().killDownloadTask();

                this.systemError = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessage) {
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(asyncMessage[0].getMax());
            mProgressDialog.setProgress(asyncMessage[0].getProgress());
            mProgressDialog.setMessage(asyncMessage[0].getMessage());
        }

        @Override
        protected void onPostExecute(String result) {
            // With an empty doctosData no request is made and msgLog stays "", which is what the
            // alert then shows.
            mProgressDialog.dismiss();

            warnUpload = false;

            if (this.systemError) {
                Alert.getInstance().showWarnning(
                        context,
                        "Ops algo deu errado no envio das notificações de falta. " +
                                "Isso pode ocorrer devido uma falha na sua conexão com a internet, ou mesma estar muito lenta. " +
                                "Verifique a sua conexão e as configurações do aplicativo, " +
                                "se tudo estiver certo. Por favor, tente novamente em alguns minutos."
                );
            } else {
                Alert.getInstance().showWarnning(context, msgLog);
            }
        }
    }

    /**
     * Loads the app version, waits in 500 ms steps for each upload kind and then for SyncClass's
     * download, refreshes the badge, and, when the pref_log_up_down preference is on and any log
     * has entries, opens ErrorSyncActivity with each log as an extra.
     */
    public class ViewErrorsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // versionName and versionCode are set here, so requests made after this point
                // carry the real version headers.
                PackageInfo pacoteInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pacoteInfo.versionName;
                versionCode = pacoteInfo.versionCode;

                // Aguarda a conclusão de todos os envios e do download
                while (!isNewsUploaded()) {
                    // The waits run one kind at a time; a kind never started counts as done at
                    // once, so the loop only blocks on tasks that exist and are not FINISHED.
                    Thread.sleep(500);
                }

                while (!isProspsUploaded()) {
                    Thread.sleep(500);
                }

                while (!isImageProspsUploaded()) {
                    Thread.sleep(500);
                }

                while (!isSalesUploaded()) {
                    Thread.sleep(500);
                }

                while (!isWarnsUploaded()) {
                    Thread.sleep(500);
                }

                while (!isInteractionUploaded()) {
                    Thread.sleep(500);
                }

                while (!isSolicitationUploaded()) {
                    Thread.sleep(500);
                }

                while (!SyncClass.getInstance().isDownloaded()) {
                    Thread.sleep(500);
                }

                // The badge is refreshed only after every wait above has ended.
                ApplicationBadge.getInstance().setBage(context);

                if (Prefs.getBoolean(context, "pref_log_up_down")) {
                    HashMap<String, Map<String, String>> logDownload = SyncClass.getInstance().getLogDownload();

                    if (logSales.size() != 0
                            || logNews.size() != 0
                            || logProspects.size() != 0
                            || logImageProspects.size() != 0
                            || logWarn.size() != 0
                            || logInteraction.size() != 0
                            || logSolicitation.size() != 0
                            || logDownload.size() != 0) {
                        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ErrorSyncActivity
                        // forward instead of stacking a new one; the log maps travel as
                        // Serializable extras, and context must be an Activity for the cast, with
                        // request code 1.
                        Intent intent = new Intent(context, ErrorSyncActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("logSales", logSales);
                        intent.putExtra("logNews", logNews);
                        intent.putExtra("logProspects", logProspects);
                        intent.putExtra("logImageProspects", logImageProspects);
                        intent.putExtra("logWarn", logWarn);
                        intent.putExtra("logInteraction", logInteraction);
                        intent.putExtra("logSolicitation", logSolicitation);
                        intent.putExtra("logDownload", logDownload);

                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // With the log preference off, only this success message is shown; no upload result is
            // checked here.
            if (!Prefs.getBoolean(context, "pref_log_up_down")) {
                Alert.getInstance().showSuccess(
                        context,
                        "Download/Upload concluído"
                );
            }
        }
    }
}
