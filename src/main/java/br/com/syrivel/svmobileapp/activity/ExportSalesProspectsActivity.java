/*
 * Lets a user who passes a master-password dialog move sales orders, their items and prospects
 * between the local SQLite tables and a JSON document. The document can be uploaded over FTP,
 * posted to a REST endpoint, saved to a file the user picks, or imported back into the tables. The
 * export button runs CheckConnection, whose choice dialogs set exportAll and exportDelete and then
 * start one of two tasks: ExportDataJson, which writes svmobile.json in the app files directory
 * and hands off to the uploader picked by the radio buttons, or RestUploadAsyncClass, which builds
 * and posts its own copy of the JSON. The local export and import buttons go through the system
 * document pickers, and onActivityResult starts ExportDataJson or ImportDataJson with the chosen
 * Uri. All tasks share the activity's fields: the progress dialog, the filter flags, the
 * connection settings captured at click time, and the error flags and message that each
 * onPostExecute turns into an alert.
 */
package br.com.syrivel.svmobileapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExportSalesProspectsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate after the login dialog is built, and read by every task for dialogs,
     * database access and resources, so no task may start before onCreate has run this far.
     */
    private Context context;
    /**
     * mProgressDialog is one dialog slot shared by all tasks. CheckConnection, ExportDataJson and
     * ImportDataJson each create a fresh one in onPreExecute. The FTP and REST uploaders only
     * restyle whatever dialog is already stored here, so they depend on a task having filled it
     * first.
     */
    private ProgressDialog mProgressDialog,pDialog;
    /**
     * The literal values are defaults that onCreate overwrites when both the user and company
     * arrays are present. token and mac become REST request headers. The ftp fields stay null
     * until the export button copies the text boxes into them.
     */
    private String user = "", company = "01", branch = "010101", sector, sectorSync,
            token = "YOUR_API_TOKEN",
            mac = "10:FG:89:E5:T8:E4", ftpPass, ftpUser, ftpUrl, ftpPort;
    private Utils utils = Utils.getInstance();
    private Alert alert = Alert.getInstance();
    private String[] userData, companyData;
    /**
     * These flags are written by the background half of a task and read by its onPostExecute.
     * errorNetwork also marks non-network outcomes, such as an empty export or a server reply with
     * RET false, with erroResult carrying the text to show.
     */
    private boolean errorNetwork = false, errorCredential = false, errorGeneral = false;
    /**
     * Boxed Boolean that stays null until one of the three buttons sets it. ExportDataJson unboxes
     * it to choose between the picked document and svmobile.json, and its onPostExecute uses it to
     * decide between showing "saved" and starting an upload.
     */
    private Boolean isLocal;

    private EditText urlFtp = null, portFtp = null, userFtp = null, passFtp = null;
    private EditText restUrlExport = null, restPortExport = null;
    /**
     * exportAll drops the status filter so finished records are included, and exportDelete drops
     * the _delete = ' ' filter so flagged records are included. For example, exportAll=false and
     * exportDelete=false select only unfinished, unflagged rows of the user's sector.
     */
    private boolean exportAll = false, exportDelete = false;
    /**
     * selectionOptions and selectionArgs are overwritten before each query by the export tasks, so
     * they only hold the filter of the last query built and must be set again right before every
     * selectListData call.
     */
    private String erroResult = "", selectionOptions = null;
    private String[] selectionArgs = null;
    private RadioButton ftpRadio, restRadio;
    /**
     * Held as a field only so the REST task can configure and read it across several steps. A new
     * connection is opened for each upload.
     */
    private HttpURLConnection connection = null;
    private String portUrlRest, restUrlRest;

    /**
     * READ_REQUEST_CODE tags the create-document picker whose result feeds ExportDataJson.
     * WRITE_REQUEST_CODE tags the open-document picker whose result feeds ImportDataJson.
     * onActivityResult routes on these two values.
     */
    private static final int WRITE_REQUEST_CODE = 42, READ_REQUEST_CODE = 43;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_sales_propects);

        // Keeps the screen awake while this activity is shown when the "pref_tela_on" preference
        // is set, which stops long exports from being interrupted by the display timing out.
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Rotation is locked unless the preference allows it. A rotation would recreate the
        // activity while tasks hold references to the old context and dialog.
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // Called before context and the views are set up. The dialog it shows cannot be cancelled,
        // so the rest of the screen stays unusable until the correct password is typed or Cancel
        // leaves the activity.
        buildLoginScreen();

        context = this;

        //PREF - USUARIO
        userData = utils.getUser(this);
        companyData = utils.getCompanyBranch(context);

        Button btnExport = (Button) findViewById(R.id.btn_export),
                btnExportLocal = (Button) findViewById(R.id.btn_export_local),
                btnImportJson = (Button) findViewById(R.id.btn_import_json);

        urlFtp = (EditText) findViewById(R.id.servidorFtp);
        portFtp = (EditText) findViewById(R.id.portFTP);
        userFtp = (EditText) findViewById(R.id.userFTP);
        passFtp = (EditText) findViewById(R.id.passwordFTP);

        restUrlExport = (EditText) findViewById(R.id.restHostExport);
        restPortExport = (EditText) findViewById(R.id.restPortExport);

        ftpRadio = (RadioButton) findViewById(R.id.ftpRadio);
        restRadio = (RadioButton) findViewById(R.id.restRadio);

        // Runs once at start so the FTP or REST fields match the radio that the layout checks by
        // default. Both radio listeners call it again on every change.
        changeFieldsVisibility();

        ftpRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFieldsVisibility();
            }
        });
        restRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFieldsVisibility();
            }
        });

        // Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing both read and write are
        // requested together with request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            },1);
        }

        // Both arrays must be non-null, because a single check guards both. The user array needs
        // at least seven entries: index 0 user, 2 sector, 4 sync sector, 5 token, 6 mac. The
        // company array needs at least three: index 0 company, 2 branch.
        if( userData != null && companyData != null){
            company = companyData[0];
            branch = companyData[2];
            user = userData[0];
            sector = userData[2];
            sectorSync = userData[4];
            token = userData[5];
            mac = userData[6];
        }

        // Remote export. The handler copies every connection field into the activity fields on the
        // UI thread, so the background tasks read a stable snapshot rather than touching the
        // EditTexts from another thread.
        btnExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Set before CheckConnection runs, so ExportDataJson later writes
                    // svmobile.json for upload instead of expecting a picked Uri.
                    isLocal = false;

                    userData = utils.getUser(context);
                    companyData = utils.getCompanyBranch(context);

                    // Blank port text makes Integer.parseInt throw inside CheckConnection. That
                    // exception is caught there and reported as a failed connection rather than
                    // crashing.
                    ftpPass = passFtp.getText().toString();
                    ftpPort = portFtp.getText().toString();
                    ftpUrl = urlFtp.getText().toString();
                    ftpUser = userFtp.getText().toString();

                    restUrlRest = restUrlExport.getText().toString();
                    portUrlRest = restPortExport.getText().toString();

                    String reportMode = "FTP";

                    if(ftpRadio.isChecked()){
                        reportMode = "FTP";
                    } else {
                        reportMode = "REST";
                    }

                    // The mode string is the only argument. CheckConnection stores it and later
                    // routes the user's choice to either the REST uploader or ExportDataJson.
                    new CheckConnection().execute(reportMode);

                    // reportMode was derived from ftpRadio, so this reasserts the same state and
                    // keeps exactly one radio checked before the field visibility is refreshed.
                    ftpRadio.setChecked(reportMode.equals("FTP") ? true : false);
                    restRadio.setChecked(reportMode.equals("REST") ? true : false);

                    changeFieldsVisibility();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Local export skips the connection check and goes straight to the system create-document
        // picker. The filter choice is stored in exportAll and exportDelete before the picker
        // opens, so it is in place when onActivityResult starts ExportDataJson.
        btnExportLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /**** POP UP EXPORTAÇÃO LOCAL ***/
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExportSalesProspectsActivity.this);
                alertDialog.setTitle(R.string.title_export_pendency);
                alertDialog.setIcon(R.mipmap.ic_menu_export);
                alertDialog.setMessage(R.string.message_export_pendency);

                alertDialog.setPositiveButton("Todos", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        exportAll = true;
                        exportDelete = true;

                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.setType("file/*.json");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // The suggested file name joins company, branch, sector, user, sync
                        // sector, current date and time with the colons removed, plus ".json".
                        // FtpUploadAsyncClass builds the same pattern for the remote file name.
                        intent.putExtra(Intent.EXTRA_TITLE,
                                company + branch + sector + user + sectorSync +
                                        utils.getDateCurrentTotvs() + utils.getTimeCurrentTotvs().replace(":", "") + ".json");

                        // isLocal is set after the picker is launched, but the picker result only
                        // arrives in a later onActivityResult call. The flag is therefore already
                        // true when ExportDataJson reads it.
                        startActivityForResult(intent, READ_REQUEST_CODE);

                        isLocal = true;
                    }
                });

                // "Pendentes" keeps the status filter, so finished records are excluded. Because
                // exportDelete is true, rows flagged in _delete are still included.
                alertDialog.setNegativeButton("Pendentes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        exportAll = false;
                        exportDelete = true;

                        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                        intent.setType("file/*.json");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_TITLE,
                                company + branch + sector + user + sectorSync +
                                        utils.getDateCurrentTotvs() + utils.getTimeCurrentTotvs().replace(":", "") + ".json");

                        startActivityForResult(intent, READ_REQUEST_CODE);

                        isLocal = true;

                    }
                });

                alertDialog.create().show();

            }
        });

        // Import uses the open-document picker with any MIME type. The chosen file must be JSON in
        // the layout ExportDataJson writes, otherwise ImportDataJson reports a failure.
        btnImportJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                startActivityForResult(intent, WRITE_REQUEST_CODE);

                isLocal = true;
            }
        });

    }

    /**
     * Builds a full-width modal dialog that compares the typed text with the master password from
     * Utils. It stays open until they match. Cancel calls onBackPressed, which leaves the activity
     * behind the dialog.
     */
    public void buildLoginScreen(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_login_export);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Login Master");

        Button confirmar = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
        Button cancelar = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
        final EditText senha = (EditText) dialog.findViewById(R.id.pass_master_export);

        // Tapping the password field drops and then regains focus, so the field takes focus again
        // on each tap.
        senha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.clearFocus();
                view.requestFocus();
            }
        });

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        confirmar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stored password is fetched on every confirm press, so a change to it applies
                // without reopening the screen. The comparison is an exact, case-sensitive string
                // match.
                String userPassMaster = utils.getUserPassMaster(getApplicationContext(),null);

                if(senha.getText().toString().equals(userPassMaster)) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(ExportSalesProspectsActivity.this,"Senha inválido!" , Toast.LENGTH_LONG).show();
                }

            }
        });

        dialog.show();
        // Called after show, yet it still takes effect for the back key and outside touches, so
        // the dialog can only be closed through its two buttons.
        dialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == READ_REQUEST_CODE && resultData != null) {
            Uri uri = null;
            uri = resultData.getData();
            new ExportDataJson().execute(uri);
        } else if (requestCode == WRITE_REQUEST_CODE && resultData != null) {
            new ImportDataJson().execute(resultData);
        }
    }

    /**
     * Shows the four FTP fields or the two REST fields based on ftpRadio alone. A maintainer
     * adding a third mode must extend this, because the else branch treats anything other than FTP
     * as REST.
     */
    private void changeFieldsVisibility(){
        if(ftpRadio.isChecked()){
            restUrlExport.setVisibility(View.GONE);
            restPortExport.setVisibility(View.GONE);
            urlFtp.setVisibility(View.VISIBLE);
            portFtp.setVisibility(View.VISIBLE);
            userFtp.setVisibility(View.VISIBLE);
            passFtp.setVisibility(View.VISIBLE);
        } else {
            urlFtp.setVisibility(View.GONE);
            portFtp.setVisibility(View.GONE);
            userFtp.setVisibility(View.GONE);
            passFtp.setVisibility(View.GONE);
            restUrlExport.setVisibility(View.VISIBLE);
            restPortExport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates the FTP login on a background thread, then on the UI thread asks which records to
     * export and starts the matching task. In REST mode no network check is made, so valid stays
     * true and the choice dialog opens directly.
     */
    private class CheckConnection extends AsyncTask<String, AsyncMessage, String> {

        /**
         * valid starts true and only a failed FTP login or an exception clears it. mode is written
         * in doInBackground and read in onPostExecute, which AsyncTask runs after doInBackground
         * completes.
         */
        boolean valid = true;
        String mode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog replaces the shared field. RestUploadAsyncClass later reuses this same
            // object after it has been dismissed and shows it again.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Validando conexão com o servidor...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            if (valid) {

                /**** POP UP EXPORTAÇÃO ***/
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExportSalesProspectsActivity.this);
                alertDialog.setTitle(R.string.title_export_pendency);
                alertDialog.setIcon(R.mipmap.ic_menu_export);
                alertDialog.setMessage(R.string.message_export_pendency);

                // Choosing all records opens a confirmation whose answer decides exportDelete.
                // "Sim" includes rows flagged in _delete and "Não" leaves them out.
                alertDialog.setPositiveButton("Todos", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        //*POP UP CONFIRMA EXCLUIR OS PEDIDOS ENVIADOS**//*
                        AlertDialog.Builder AlertDelete = new AlertDialog.Builder(ExportSalesProspectsActivity.this);

                        AlertDelete.setTitle(R.string.title_export_pendency);
                        AlertDelete.setIcon(R.mipmap.ic_menu_export);
                        AlertDelete.setMessage(R.string.message_export_delete);

                        AlertDelete.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                exportAll = true;
                                exportDelete = true;

                                // REST mode builds and posts its JSON in one task. Every other
                                // mode first writes svmobile.json through ExportDataJson, whose
                                // onPostExecute starts the FTP upload.
                                if(mode.equals("REST")) {
                                    new RestUploadAsyncClass().execute();
                                } else {
                                    new ExportDataJson().execute();
                                }

                            }
                        });

                        // Exports finished and unfinished records but keeps the _delete = ' '
                        // filter, so flagged rows are left out.
                        AlertDelete.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                exportAll = true;
                                exportDelete = false;

                                if(mode.equals("REST")) {
                                    new RestUploadAsyncClass().execute();
                                } else {
                                    new ExportDataJson().execute();
                                }

                            }
                        });

                        AlertDelete.create().show();

                    }
                });

                // Pending only: unfinished status and unflagged rows. Both flags are false here,
                // unlike the local "Pendentes" button, which includes flagged rows.
                alertDialog.setNegativeButton("Pendentes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        exportAll = false;
                        exportDelete = false;

                        if(mode.equals("REST")) {
                            new RestUploadAsyncClass().execute();
                        } else {
                            new ExportDataJson().execute();
                        }

                    }
                });

                alertDialog.create().show();

            } else {
                // Shown for a refused login, an unreachable host, a bad port number or any other
                // exception raised during the check.
                Toast.makeText(context, "Não foi possível conectar no servidor. Verifique os dados da conexão", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {

            // strings[0] must be present. The button always passes either "FTP" or "REST".
            mode = strings[0];

            try {

                if(!mode.equals("REST")) {
                    FTPClient ftp = new FTPClient();

                    // The host name is resolved first, so an unknown host throws here. parseInt
                    // also throws on a non-numeric port. Both cases fall into the catch and clear
                    // valid.
                    ftp.connect(InetAddress.getByName(ftpUrl), Integer.parseInt(ftpPort));

                    ftp.login(ftpUser, ftpPass);

                    // 230 is the FTP reply for a successful login. The connection opened here is
                    // closed again, and the upload task later opens its own.
                    if (ftp.getReplyString().contains("230")) {
                        //Login efetuado com sucesso
                        ftp.logout();
                        ftp.disconnect();
                    } else {
                        //Não foi possível efetuar login no servidor. Verfique e/ou usuário e senha
                        valid = false;
                    }
                }
            } catch (Exception e) {
                valid = false;
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Builds the export JSON from svm_sales, svm_sales_itens and svm_prospects and writes it
     * either to the picked document or to svmobile.json. The result is reported only through the
     * shared error fields; the return value is always null.
     */
    private class ExportDataJson extends AsyncTask<Uri , AsyncMessage, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The horizontal style is set while the bar is indeterminate. When this task hands off
            // to an uploader, the dialog stays open and the uploader reuses it.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Preparando geração de arquivos...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {

            // Three outcomes: an error or empty export shows a warning with erroResult when set. A
            // remote export keeps the dialog open and starts the uploader. A local save shows
            // success and closes the dialog.
            if(errorNetwork) {

                mProgressDialog.dismiss();

                alert.showWarnning(context, erroResult.isEmpty() ? "Base de dados não enviada, verifique sua conexão com a internet." : erroResult);
            } else if(!isLocal){
                // The radio is read at completion time, not at click time. Changing the radio
                // while the file is being built changes which uploader runs.
                if(ftpRadio.isChecked()) {
                    new FtpUploadAsyncClass().execute();
                } else {
                    new RestUploadAsyncClass().execute();
                }
            } else {
                alert.showSuccess(context, "Arquivo salvo.");
                mProgressDialog.dismiss();
            }

        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessages) {

            // The published message contents are ignored. Every update shows the same fixed text
            // over an indeterminate bar, so the per-record counts do not reach the screen.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(1);
            mProgressDialog.setProgress(1);
            mProgressDialog.setMessage("Gerando arquivo de dados. Essa etapa pode demorar alguns minutos...");

        }

        @Override
        protected String doInBackground(Uri... uris) {

            try {

                int progress = 0;
                AsyncMessage message = new AsyncMessage();

                // The shared error state is cleared at the start of each run, so a warning left by
                // an earlier attempt does not leak into this one's result.
                errorNetwork = false;
                errorGeneral = false;
                erroResult = "";

                JsonObject mainJson = new JsonObject();
                JsonObject exportDB = new JsonObject();

                // KEY is built from "EXPDB", sector, sync sector, date and time with colons
                // removed. ImportDataJson stores it in svm_import_control to refuse a second
                // import, so two exports within the same time value from one sector share a key.
                mainJson.addProperty("KEY", "EXPDB"+sector+"_"+sectorSync+"_"+utils.getDateCurrentTotvs()+"_"+utils.getTimeCurrentTotvs().replace(":",""));
                mainJson.addProperty("DATAEXP", utils.getDateCurrentTotvs());
                mainJson.addProperty("TIMEEXP", utils.getTimeCurrentTotvs());
                mainJson.addProperty("USER", user);
                mainJson.addProperty("SETOR", sector);
                mainJson.addProperty("SETORSYNC", sectorSync);
                mainJson.addProperty("OBS", "Exportado via arquivo");

                DBController controller = new DBController(context);

                Cursor cursor, cursorTemp;
                int cont;

                int cont_pedido = 0;

                // The sector argument is read from index 4 of a fresh user lookup. The filter
                // string changes with the flags; for example, exportAll=true and
                // exportDelete=false produce " setor = ?  AND _delete = ' ' " with one argument.
                if(exportAll) {
                    selectionOptions = " setor = ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4]
                    };
                } else {
                    selectionOptions = " setor = ? AND status != ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4],
                            context.getResources().getString(R.string.sales_finish_short)
                    };
                }

                cursor = controller.selectListData(
                        "svm_sales",
                        null,
                        selectionOptions,
                        selectionArgs,
                        null
                );
                Cursor cursorSaleTable = controller.execQuery("PRAGMA table_info(svm_sales)", null );

                // cont starts as the number of matching orders and is then reduced for each order
                // that has no items. It ends up counting only the orders actually written.
                cont = cursor.getCount();

                message.setMax(cont);
                progress = 0;

                if(cont > 0){

                    JsonArray arrayPedidos = new JsonArray();

                    while (cursor.moveToNext()) {

                        cursor.getInt(cursor.getColumnIndex("id"));

                        JsonObject objectPedido = new JsonObject();
                        int colCount = cursor.getColumnCount();

                        for(int i = 0; i < colCount; i++){

                            // Each cell is copied under its upper-cased column name with the JSON
                            // type that matches the SQLite storage class of that cell. The import
                            // side looks these names up in upper case.
                            if(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(i))).toString());
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_NULL){
                                // The cursor is positioned at the first row, and the loop then
                                // advances one row at a time comparing the name column. A REAL
                                // column gets 0.0, INTEGER gets 0, and any other type gets "". If
                                // no scanned row matches, the column is left out of the object.
                                cursorSaleTable.moveToFirst();
                                while(cursorSaleTable.moveToNext()){
                                    if(cursorSaleTable.getString(cursorSaleTable.getColumnIndex("name")).equals(cursor.getColumnName(i))){
                                        String tipo = cursorSaleTable.getString(cursorSaleTable.getColumnIndex("type"));
                                        if(tipo.equalsIgnoreCase("real")) {
                                            objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), 0.00);
                                        } else if(tipo.equalsIgnoreCase("integer")) {
                                            objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), 0);
                                        } else {
                                            objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), "");
                                        }
                                        break;
                                    }
                                }
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_STRING){
                                objectPedido.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }
                        }

                        JsonArray arrayItens = new JsonArray();

                        // Items are joined to their order by the pedido value. An order whose
                        // pedido is NULL in the database passes a null bind argument, and that
                        // query matches nothing.
                        cursorTemp = controller.selectListData(
                                "svm_sales_itens",
                                null,
                                " pedido = ?",
                                new String[]{
                                        cursor.getString(cursor.getColumnIndex("pedido"))
                                },
                                null
                        );

                        // The item table schema is queried again for every order and closed right
                        // after the items loop.
                        Cursor cursorSaleItensTable = controller.execQuery("PRAGMA table_info(svm_sales_itens)", null );

                        while (cursorTemp.moveToNext()) {

                            JsonObject objectItens = new JsonObject();
                            colCount = cursorTemp.getColumnCount();

                            for(int i = 0; i < colCount; i++){

                                if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getBlob(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))).toString());
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getDouble(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getInt(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_NULL){
                                    // Same typed placeholder as for orders, with no break after a
                                    // match. With unique column names only one row matches, so the
                                    // result is the same.
                                    cursorSaleItensTable.moveToFirst();
                                    while(cursorSaleItensTable.moveToNext()){
                                        if(cursorSaleItensTable.getString(cursorSaleItensTable.getColumnIndex("name")).equals(cursorTemp.getColumnName(i))){
                                            String tipo = cursorSaleItensTable.getString(cursorSaleItensTable.getColumnIndex("type"));
                                            if(tipo.equalsIgnoreCase("real")) {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), 0.00);
                                            } else if(tipo.equalsIgnoreCase("integer")) {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), 0);
                                            } else {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), "");
                                            }
                                        }
                                    }
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_STRING){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getString(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                }
                            }
                            arrayItens.add(objectItens);
                        }

                        cursorTemp.close();
                        cursorSaleItensTable.close();

                        // Orders without items are not exported. For example, 3 matching orders
                        // where one has no items end with cont equal to 2.
                        if(arrayItens.size() > 0) {

                            objectPedido.add("ITENS", arrayItens);

                            arrayPedidos.add(objectPedido);
                            // The same array instance is put under PEDIDO on every pass. Gson's
                            // add replaces the member with that same reference, so the key always
                            // holds the growing list.
                            exportDB.add("PEDIDO", arrayPedidos);

                        } else {
                            cont--;
                        }

                        // progress counts every order read, including those skipped for having no
                        // items, so it can exceed the final cont.
                        progress++;
                        message.setMessage("Exportando Pedidos...");
                        message.setProgress(progress);
                        publishProgress(message);
                    }
                }

                // cont_pedido is added to cont_prospect later. Their sum decides whether anything
                // is written at all.
                cont_pedido += cont;

                cursor.close();
                cursorSaleTable.close();

                int cont_prospect = 0;

                // Prospects use the same flag rules as orders, but the finished status comes from
                // prospect_finish_short instead of the sales string.
                if(exportAll) {
                    selectionOptions = "setor = ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4]
                    };
                } else {
                    selectionOptions = " setor = ? AND status != ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4],
                            context.getResources().getString(R.string.prospect_finish_short)
                    };
                }

                cursor = controller.selectListData(
                        "svm_prospects",
                        null,
                        selectionOptions,
                        selectionArgs,
                        null
                );

                cont = cursor.getCount();
                cont_prospect += cont;

                message.setMax(cont);
                progress = 0;

                if(cont > 0){
                    JsonArray array = new JsonArray();

                    while (cursor.moveToNext()) {

                        cursor.getInt(cursor.getColumnIndex("id"));

                        JsonObject object = new JsonObject();
                        int colCount = cursor.getColumnCount();

                        for(int i = 0; i < colCount; i++){

                            if(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(i))).toString());
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_NULL){
                                // Prospect NULL cells become the literal text "null" rather than a
                                // typed placeholder. Because it is a string, getString on import
                                // still succeeds for those columns.
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), "null");
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_STRING){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }
                        }

                        array.add(object);

                        exportDB.add("PROSPECT", array);

                        progress++;
                        message.setMessage("Exportando Prospects...");
                        message.setProgress(progress);
                        publishProgress(message);
                    }
                }

                cursor.close();

                // With zero orders and zero prospects no file is written. The run then ends as a
                // warning through errorNetwork, even though no network is involved.
                if(cont_pedido + cont_prospect > 0) {

                    mainJson.add("OBJECT", exportDB);

                    ParcelFileDescriptor pfd = null;
                    Writer output;

                    if(isLocal){
                        // The picked Uri is opened for writing through the content resolver. The
                        // descriptor must be closed after the writer, which the code does just
                        // below.
                        pfd = getApplicationContext().getContentResolver().openFileDescriptor(uris[0], "w");
                        output = new FileWriter(pfd.getFileDescriptor());
                    } else {
                        // A fixed name in private storage, overwritten on each remote export.
                        // FtpUploadAsyncClass reads exactly this path, so the two names must stay
                        // identical.
                        output = new FileWriter(new File(context.getFilesDir(), "svmobile.json"));
                    }

                    Gson json = new Gson();
                    // The whole object is serialized as one line of compact JSON. ImportDataJson
                    // joins the lines it reads without separators, which works with this
                    // single-line output.
                    json.toJson(mainJson, output);

                    output.close();

                    if(pfd != null){
                        pfd.close();
                    }

                } else {
                    errorNetwork = true;
                    erroResult = "Nenhum prospect ou pedido está pendente de envio!";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while querying or writing, for example a picked document that cannot
                // be opened, ends here with a generic message.
                errorNetwork = true;
                erroResult = "Não foi possível gerar o arquivo de dados.";
            }

            return null;
        }
    }

    /**
     * Reads an exported JSON file and inserts its prospects, orders and items, then records the
     * file's KEY. A file whose KEY is already recorded inserts nothing.
     */
    private class ImportDataJson extends AsyncTask<Intent, AsyncMessage, String> {

        /**
         * imported marks an already-recorded key, and failed marks an exception. When both stay
         * false, the run is reported as a success.
         */
        private boolean imported = false;
        private boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Importando dados...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {

            // The success message is shown when the key was not found and doInBackground
            // finished without an exception.
            if(imported) {
                alert.showWarnning(context, "Arquivo já importado anteriormente.");
            } else if(failed) {
                alert.showWarnning(context, "Arquivo não importado. Verifique o arquivo selecionado.");
            } else {
                alert.showSuccess(context, "Arquivo importado.");
            }

            mProgressDialog.dismiss();

        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessages) {

            mProgressDialog.setIndeterminate(true);
            // Unlike the export task, this copies the max, progress and text of the published
            // message. The bar stays indeterminate, so only the text changes visibly.
            mProgressDialog.setMax(asyncMessages[0].getMax());
            mProgressDialog.setProgress(asyncMessages[0].getProgress());
            mProgressDialog.setMessage(asyncMessages[0].getMessage());

        }

        @Override
        protected String doInBackground(Intent... intents) {

            AsyncMessage message = new AsyncMessage();

            try {

                DBController controller = new DBController(context);

                // The Uri from the picker's Intent is opened read-only. A null Intent data value
                // or a vanished document throws and sets failed.
                ParcelFileDescriptor pfd = getApplicationContext().getContentResolver().openFileDescriptor(intents[0].getData(), "r");

                FileReader fr = new FileReader(pfd.getFileDescriptor());
                BufferedReader br = new BufferedReader(fr);

                String line;
                StringBuilder absoluteText = new StringBuilder();

                // Lines are concatenated without the line breaks. That is enough for JSON, since a
                // valid JSON string cannot contain a raw newline.
                while ((line = br.readLine()) != null) {
                    absoluteText.append(line);
                }

                JSONObject mainJson = new JSONObject(absoluteText.toString());

                // A file without KEY is skipped silently: nothing is inserted and neither flag is
                // set, so the user sees the success message.
                if (mainJson.has("KEY")) {

                    String keyFile = mainJson.getString("KEY");

                    // Any row with this key counts as already imported, because the check only
                    // tests whether the cursor has a first row.
                    Cursor cursorControl = controller.selectListData(
                            "svm_import_control",
                            null,
                            "file_key = ?",
                            new String[]{keyFile},
                            null
                    );

                    if (cursorControl.moveToFirst()) {
                        imported = true;
                    } else {

                        // Without OBJECT nothing is inserted and the key is not recorded, so the
                        // same file can be picked again later.
                        if (mainJson.has("OBJECT")) {

                            // The casts assume the layout written by ExportDataJson: OBJECT is an
                            // object, and PROSPECT and PEDIDO are arrays. Any other shape throws,
                            // and the catch below ends the import with a warning.
                            JSONObject globalObject = (JSONObject) mainJson.get("OBJECT");

                            if (globalObject.has("PROSPECT")) {

                                message.setMessage("Importando Prospects...");

                                JSONArray arrayProspect = (JSONArray) globalObject.get("PROSPECT");

                                for (int i = 0; i < arrayProspect.length(); i++) {

                                    JSONObject object = (JSONObject) arrayProspect.get(i);

                                    message.setMessage("Importando Prospect, " + object.getString("NOME"));
                                    publishProgress(message);

                                    // Every listed field is read with getString, which throws
                                    // JSONException when a key is missing. One incomplete prospect
                                    // stops the whole import, and rows inserted before it stay in
                                    // the table.
                                    controller.insertData(
                                            "svm_prospects",
                                            new String[][]{
                                                    {"empresa", object.getString("EMPRESA")},
                                                    {"filial", object.getString("FILIAL")},
                                                    {"status", object.getString("STATUS")},
                                                    {"vendedor", object.getString("VENDEDOR")},
                                                    {"nome", object.getString("NOME")},
                                                    {"endereco", object.getString("ENDERECO")},
                                                    {"cidade", object.getString("CIDADE")},
                                                    {"bairro", object.getString("BAIRRO")},
                                                    {"estado", object.getString("ESTADO")},
                                                    {"telefone", object.getString("TELEFONE")},
                                                    {"email", object.getString("EMAIL")},
                                                    {"cnpj", object.getString("CNPJ")},
                                                    {"insc_esta", object.getString("INSC_ESTA")},
                                                    {"num_alv_sa", object.getString("NUM_ALV_SA")},
                                                    {"dt_alv_sa", object.getString("DT_ALV_SA")},
                                                    {"num_alv_re", object.getString("NUM_ALV_RE")},
                                                    {"dt_alv_re", object.getString("DT_ALV_RE")},
                                                    {"num_alv_fu", object.getString("NUM_ALV_FU")},
                                                    {"dt_alv_fu", object.getString("DT_ALV_FU")},
                                                    {"setor", object.getString("SETOR")},
                                                    {"version_name_app", object.getString("VERSION_NAME_APP")},
                                                    {"version_code_app", object.getString("VERSION_CODE_APP")},
                                                    {"_delete", object.getString("_DELETE")}
                                            }
                                    );

                                    // The percentage uses the index before the increment. For 4
                                    // prospects it reports 0, 25, 50 and 75, so the last update
                                    // never reaches 100.
                                    message.setProgress((i * 100) / arrayProspect.length());
                                    publishProgress(message);

                                }
                            }

                            if (globalObject.has("PEDIDO")) {
                                JSONArray arrayPedido = (JSONArray) globalObject.get("PEDIDO");

                                message.setMessage("Importando Pedidos...");
                                // The order phase restarts the bar at 0 of 100. The prospect phase
                                // never sets a max, so it keeps whatever value the message already
                                // held.
                                message.setMax(100);
                                message.setProgress(0);
                                publishProgress(message);

                                for (int i = 0; i < arrayPedido.length(); i++) {

                                    JSONObject object = (JSONObject) arrayPedido.get(i);

                                    message.setMessage("Importando Pedido, " + object.getString("PEDIDO"));
                                    publishProgress(message);

                                    String dt = object.getString("DATA");
                                    String dt2 = object.getString("DATA_UPLOAD");

                                    // The id fields are parsed with getInt and TOTAL with
                                    // getDouble. The export writes numeric zeros for NULL values
                                    // in these columns, which keeps those calls working, while an
                                    // empty string would throw.
                                    controller.insertData(
                                            "svm_sales",
                                            new String[][]{
                                                    {"pedido", object.getString("PEDIDO")},
                                                    {"vendedor", object.getString("VENDEDOR")},
                                                    {"cliente_id", String.valueOf(object.getInt("CLIENTE_ID"))},
                                                    {"cliente_codigo", object.getString("CLIENTE_CODIGO")},
                                                    {"cliente_loja", object.getString("CLIENTE_LOJA")},
                                                    {"cliente", object.getString("CLIENTE")},
                                                    {"tabela", object.getString("TABELA")},
                                                    {"cond_pagto_id", String.valueOf(object.getInt("COND_PAGTO_ID"))},
                                                    {"cond_pagto", object.getString("COND_PAGTO")},
                                                    {"forma_pagto_id", String.valueOf(object.getInt("FORMA_PAGTO_ID"))},
                                                    {"forma_pagto", object.getString("FORMA_PAGTO")},
                                                    {"observacao", object.getString("OBSERVACAO")},
                                                    {"total", String.valueOf(object.getDouble("TOTAL"))},
                                                    {"frete", object.getString("FRETE")},
                                                    {"status", object.getString("STATUS")},
                                                    {"data", dt},
                                                    {"hora", object.getString("HORA")},
                                                    {"latitude", object.getString("LATITUDE")},
                                                    {"longitude", object.getString("LONGITUDE")},
                                                    {"ultimo_erro", object.getString("ULTIMO_ERRO")},
                                                    {"data_upload", dt2},
                                                    {"hora_upload", object.getString("HORA_UPLOAD")},
                                                    {"backup", object.getString("BACKUP")},
                                                    {"setor", object.getString("SETOR")},
                                                    {"setcon", object.getString("SETCON")},
                                                    {"version_name_app", object.getString("VERSION_NAME_APP")},
                                                    {"version_code_app", object.getString("VERSION_CODE_APP")},
                                                    {"_delete", object.getString("_DELETE")}
                                            }
                                    );

                                    // ITENS must be present as an array on every order. The export
                                    // only writes orders that have at least one item.
                                    JSONArray arrayItens = (JSONArray) object.get("ITENS");

                                    for (int a = 0; a < arrayItens.length(); a++) {

                                        JSONObject object_itens = (JSONObject) arrayItens.get(a);

                                        controller.insertData(
                                                "svm_sales_itens",
                                                new String[][]{
                                                        {"pedido", object_itens.getString("PEDIDO")},
                                                        {"item", String.valueOf(object_itens.getInt("ITEM"))},
                                                        {"produto_id", String.valueOf(object_itens.getInt("PRODUTO_ID"))},
                                                        {"produto_codigo", object_itens.getString("PRODUTO_CODIGO")},
                                                        {"produto", object_itens.getString("PRODUTO")},
                                                        {"valor", String.valueOf(object_itens.getDouble("VALOR"))},
                                                        {"desconto", String.valueOf(object_itens.getDouble("DESCONTO"))},
                                                        {"valor_st", String.valueOf(object_itens.getDouble("VALOR_ST"))},
                                                        {"percentual_desconto_usuario", String.valueOf(object_itens.getDouble("PERCENTUAL_DESCONTO_USUARIO"))},
                                                        {"percentual_desconto", String.valueOf(object_itens.getDouble("PERCENTUAL_DESCONTO"))},
                                                        {"quantidade", String.valueOf(object_itens.getInt("QUANTIDADE"))},
                                                        {"escalonamento", object_itens.getString("ESCALONAMENTO")},
                                                        {"id_origem", String.valueOf(object_itens.getInt("ID_ORIGEM"))},
                                                        {"id_negociacao", String.valueOf(object_itens.getInt("ID_NEGOCIACAO"))},
                                                        {"id_promocao", String.valueOf(object_itens.getInt("ID_PROMOCAO"))},
                                                        {"bonificacao", object_itens.getString("BONIFICACAO")},
                                                        {"operacao", object_itens.getString("OPERACAO")},
                                                        {"valor_tabela", String.valueOf(object_itens.getDouble("VALOR_TABELA"))},
                                                        {"valor_desconto", String.valueOf(object_itens.getDouble("VALOR_DESCONTO"))},
                                                        {"tabela_preco", object_itens.getString("TABELA_PRECO")},
                                                        {"data", object_itens.getString("DATA")},
                                                        {"hora", object_itens.getString("HORA")},
                                                        {"setor", object_itens.getString("SETOR")},
                                                        {"codneg", object_itens.getString("CODNEG")},
                                                        {"itnego", object_itens.getString("ITNEGO")},
                                                        {"valor_tabela", object_itens.getString("VALOR_TABELA")},
                                                        {"_delete", object_itens.getString("_DELETE")}
                                                }
                                        );
                                    }
                                    message.setProgress((i * 100) / arrayPedido.length());
                                    publishProgress(message);
                                }

                            }

                            // The key is recorded only after every prospect, order and item has
                            // been inserted. A file that throws partway through is therefore not
                            // marked as imported.
                            controller.insertData(
                                "svm_import_control",
                                new String[][]{
                                        {"file_key", keyFile}
                                }
                            );

                        }
                    }
                }

                // The reader is closed before the descriptor. Both closes are skipped when an
                // exception jumps to the catch.
                fr.close();

                if (pfd != null) {
                    pfd.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Covers unreadable files, JSON that is not an object, wrong shapes and missing
                // fields. All of these surface as one "not imported" warning.
                failed = true;
            }

            return null;
        }
    }

    /**
     * Uploads svmobile.json to the FTP server's backup folder. It must run only after
     * ExportDataJson has finished writing that file, which is why it is started from that task's
     * onPostExecute.
     */
    private class FtpUploadAsyncClass extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // No new dialog is created and show is not called. This only relabels the one
            // ExportDataJson left open.
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando envio da base de dados para o servidor.");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);

        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            // The flags are checked in a fixed order, so when several are set only the first one's
            // message is shown: network, then credentials, then general.
            if(errorNetwork) {
                alert.showWarnning(context, "Base de dados não enviada, verifique sua conexão com a internet.");
            } else if(errorCredential){
                alert.showWarnning(context, "Base de dados não enviada, verifique suas credenciais ou endereço/porta do servidor.");
            } else if(errorGeneral){
                alert.showWarnning(context, "Base de dados não enviada, problema não identificado. Tente mais tarde, persistindo entre encontato com o suporte.");
            } else {
                alert.showSuccess(context, "Envio Concluído.");
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                FTPClient ftp = new FTPClient();

                // Same host and port parsing as the connection check, so an unknown host ends as
                // errorNetwork and a bad port as errorGeneral.
                ftp.connect(InetAddress.getByName(ftpUrl), Integer.parseInt(ftpPort));

                ftp.login(ftpUser, ftpPass);

                // The path is relative, so it is resolved against the login directory of the FTP
                // account.
                ftp.changeWorkingDirectory("erp/svmobile/backup/");

                // 250 is the FTP reply for a successful directory change. Any other reply, such as
                // a missing folder, skips the upload.
                if (ftp.getReplyString().contains("250")) {

                    // Binary mode sends the JSON bytes unchanged, without line-ending conversion.
                    ftp.setFileType(FTP.BINARY_FILE_TYPE);

                    //exported database file to upload
                    final File import_file  = new File(context.getFilesDir(), "svmobile.json");

                    BufferedInputStream buffIn = null;
                    buffIn = new BufferedInputStream(new FileInputStream(import_file));

                    ftp.setCopyStreamListener(new CopyStreamListener() {

                        @Override
                        public void bytesTransferred(CopyStreamEvent event) {
                        }

                        @Override
                        public void bytesTransferred(long totalBytes, int bytes, long streamSize) {
                            // The byte total is multiplied before dividing in long arithmetic. For
                            // example, 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                            final int percent = (int) ((totalBytes * 100) / import_file.length());
                            publishProgress(percent);
                        }

                    });

                    // The remote name follows the same pattern as the local export title.
                    // storeFile returning false, for example on a refused write, is reported as a
                    // general error.
                    if (!ftp.storeFile(
                            company + branch + sector + user + sectorSync + utils.getDateCurrentTotvs() + utils.getTimeCurrentTotvs().replace(":","") + ".json",
                            buffIn
                    )) {
                        errorGeneral = true;
                    }

                    buffIn.close();

                    ftp.logout();
                    ftp.disconnect();

                } else if (ftp.getReplyString().contains("530")) {
                    // 530 is the FTP reply for a session that is not logged in, so a rejected
                    // login is detected only at the directory change.
                    errorCredential = true;
                } else {
                    errorGeneral = true;
                }

            } catch (Exception e) {
                // Only an unresolved host counts as a network error. Timeouts, refused connections
                // and parse errors fall under the general error.
                if(e instanceof UnknownHostException) {
                    errorNetwork = true;
                } else {
                    errorGeneral = true;
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress arrives as a 0 to 100 percentage, so the bar switches to determinate mode
            // on the first update.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(values[0]);
            mProgressDialog.setMax(100);
        }
    }

    /**
     * Builds the same JSON as ExportDataJson but keeps it in memory and posts it, then reads the
     * server's RET and MSG. It can start directly from CheckConnection or after ExportDataJson.
     */
    private class RestUploadAsyncClass extends AsyncTask<String, AsyncMessage, String> {

        /**
         * The same AsyncMessage instance is published every time. onProgressUpdate runs later on
         * the UI thread and reads whatever values the message holds at that moment.
         */
        int progress = 0;
        AsyncMessage message = new AsyncMessage();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando envio da base de dados para o servidor.");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            // show is called here because on the CheckConnection path the stored dialog was
            // already dismissed. On the ExportDataJson path it is still open.
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            // The server's MSG, the exception text or the empty-export text is shown whenever
            // erroResult is non-empty. Otherwise the default connection warning is used.
            if(errorNetwork) {
                alert.showWarnning(context, erroResult.isEmpty() ? "Base de dados não enviada, verifique sua conexão com a internet." : erroResult);
            } else {
                alert.showSuccess(context, "Envio Concluído.");
            }

        }

        @Override
        protected void onProgressUpdate(AsyncMessage... asyncMessages) {

            // The message texts "###" and "@@@" act as phase markers that switch to an
            // indeterminate bar with fixed text. Any other text is treated as a determinate count.
            if(asyncMessages[0].getMessage().equals("###")){
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setMax(1);
                mProgressDialog.setProgress(1);
                mProgressDialog.setMessage("Gerando arquivo de dados. Essa etapa pode demorar alguns minutos...");
            } else if(asyncMessages[0].getMessage().equals("@@@")){
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setMax(1);
                mProgressDialog.setProgress(1);
                mProgressDialog.setMessage("Enviando dados para o servidor...");
            } else {
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setProgress(asyncMessages[0].getProgress());
                mProgressDialog.setMax(asyncMessages[0].getMax());
                mProgressDialog.setMessage(asyncMessages[0].getMessage());
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                DBController controller = new DBController(context);
                // The host text must include the scheme, because new URL throws
                // MalformedURLException without one. The port is appended after a colon and the
                // path is fixed.
                String url = restUrlRest + ":"+ portUrlRest +"/sv-app/sync/exportdatabase";
                JsonParser parser = new JsonParser();
                Calendar calendar = Calendar.getInstance();
                // Formatted with the device's default time zone. It is sent as the DateTime
                // header, separately from the date and time used in KEY.
                String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()).toString();
                // errorGeneral and errorCredential are not used by this task, so only the network
                // flag and its message are reset.
                errorNetwork = false;
                erroResult = "";

                /* ENVIAR PEDIDOS E PROSPECTS */
                JsonArray arrayEnvio;
                JsonObject mainJson = new JsonObject();
                JsonObject exportDB = new JsonObject();

                mainJson.addProperty("KEY", "EXPDB"+sector+"_"+sectorSync+"_"+utils.getDateCurrentTotvs()+"_"+utils.getTimeCurrentTotvs().replace(":",""));
                mainJson.addProperty("DATAEXP", utils.getDateCurrentTotvs());
                mainJson.addProperty("TIMEEXP", utils.getTimeCurrentTotvs());
                mainJson.addProperty("USER", user);
                mainJson.addProperty("SETOR", sector);
                mainJson.addProperty("SETORSYNC", sectorSync);
                mainJson.addProperty("OBS", "Enviado via REST");

                Cursor cursor, cursorTemp;
                int cont;

                int cont_pedido = 0;

                // Both schema cursors are fetched once and reused for every row. ExportDataJson
                // fetches the item schema again for each order.
                Cursor cursorSaleTable = controller.execQuery("PRAGMA table_info(svm_sales)", null );
                Cursor cursorSaleItensTable = controller.execQuery("PRAGMA table_info(svm_sales_itens)", null );

                // Same filter as ExportDataJson. The order and prospect selections must stay in
                // line between the two tasks for both transports to send the same records.
                if(exportAll) {
                    selectionOptions = " setor = ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4]
                    };
                } else {
                    selectionOptions = " setor = ? AND status != ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4],
                            context.getResources().getString(R.string.sales_finish_short)
                    };
                }

                cursor = controller.selectListData(
                        "svm_sales",
                        null,
                        selectionOptions,
                        selectionArgs,
                        null
                );

                // The bar's max is the raw order count. Orders later skipped for having no items
                // still advance progress, so the bar can reach this max.
                cont = cursor.getCount();
                message.setMax(cont);

                if(cont > 0){
                    arrayEnvio = new JsonArray();

                    while (cursor.moveToNext()) {

                        JsonObject object = new JsonObject();
                        JsonArray arrayItens;
                        int colCount = cursor.getColumnCount();

                        for(int i = 0; i < colCount; i++){

                            if(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(i))).toString());
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_NULL){
                                cursorSaleTable.moveToFirst();
                                while(cursorSaleTable.moveToNext()){
                                    // This matching compares the table-info name with the
                                    // column name.
                                    if(cursorSaleTable.getString(cursorSaleTable.getColumnIndex("name")).equals(cursor.getColumnName(i))){
                                        String tipo = cursorSaleTable.getString(cursorSaleTable.getColumnIndex("type"));
                                        if(tipo.equalsIgnoreCase("real")) {
                                            object.addProperty(cursor.getColumnName(i).toUpperCase(), 0.00);
                                        } else if(tipo.equalsIgnoreCase("integer")) {
                                            object.addProperty(cursor.getColumnName(i).toUpperCase(), 0);
                                        } else {
                                            object.addProperty(cursor.getColumnName(i).toUpperCase(), "");
                                        }
                                        break;
                                    }
                                }
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_STRING){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }
                        }

                        arrayItens = new JsonArray();

                        cursorTemp = controller.selectListData(
                                "svm_sales_itens",
                                null,
                                " pedido = ?",
                                new String[]{
                                        cursor.getString(cursor.getColumnIndex("pedido"))
                                },
                                null
                        );

                        while (cursorTemp.moveToNext()) {

                            JsonObject objectItens = new JsonObject();

                            colCount = cursorTemp.getColumnCount();

                            for(int i = 0; i < colCount; i++){

                                if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getBlob(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))).toString());
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getDouble(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getInt(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_NULL){
                                    cursorSaleItensTable.moveToFirst();
                                    while(cursorSaleItensTable.moveToNext()){
                                        if(cursorSaleItensTable.getString(cursorSaleItensTable.getColumnIndex("name")).equals(cursorTemp.getColumnName(i))){
                                            String tipo = cursorSaleItensTable.getString(cursorSaleItensTable.getColumnIndex("type"));
                                            if(tipo.equalsIgnoreCase("real")) {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), 0.00);
                                            } else if(tipo.equalsIgnoreCase("integer")) {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), 0);
                                            } else {
                                                objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), "");
                                            }
                                        }
                                    }
                                } else if(cursorTemp.getType(i) == Cursor.FIELD_TYPE_STRING){
                                    objectItens.addProperty(cursorTemp.getColumnName(i).toUpperCase(), cursorTemp.getString(cursorTemp.getColumnIndex(cursorTemp.getColumnName(i))));
                                }

                            }
                            arrayItens.add(objectItens);
                        }

                        // Orders without items are left out and uncounted, the same rule as in the
                        // file export.
                        if(arrayItens.size() > 0) {

                            object.add("ITENS", arrayItens);

                            arrayEnvio.add(object);
                            exportDB.add("PEDIDO", arrayEnvio);

                        } else {
                            cont--;
                        }

                        progress++;
                        message.setMessage("Exportando Pedidos...");
                        message.setProgress(progress);
                        publishProgress(message);

                    }
                }

                cont_pedido += cont;

                int cont_prospect = 0;

                if(exportAll) {
                    selectionOptions = " setor = ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4]
                    };
                } else {
                    selectionOptions = " setor = ? AND status != ? " + (exportDelete ? " " : " AND _delete = ' ' ");
                    selectionArgs = new String[]{
                            utils.getUser(getApplicationContext())[4],
                            context.getResources().getString(R.string.prospect_finish_short)
                    };
                }

                cursor = controller.selectListData(
                        "svm_prospects",
                        null,
                        selectionOptions,
                        selectionArgs,
                        null
                );

                cont = cursor.getCount();
                cont_prospect += cont;

                message.setMax(cont);
                progress = 0;

                if(cont > 0){
                    JsonArray array = new JsonArray();

                    while (cursor.moveToNext()) {

                        JsonObject object = new JsonObject();
                        int colCount = cursor.getColumnCount();

                        for(int i = 0; i < colCount; i++){

                            if(cursor.getType(i) == Cursor.FIELD_TYPE_BLOB){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getBlob(cursor.getColumnIndex(cursor.getColumnName(i))).toString());
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getDouble(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(i))));
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_NULL){
                                // Prospect NULL cells are sent as the text "null" and do not use
                                // the schema lookup used for orders.
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), "null");
                            } else if(cursor.getType(i) == Cursor.FIELD_TYPE_STRING){
                                object.addProperty(cursor.getColumnName(i).toUpperCase(), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
                            }

                        }
                        array.add(object);

                        exportDB.add("PROSPECT", array);

                        progress++;
                        message.setMessage("Exportando Prospects...");
                        message.setProgress(progress);
                        publishProgress(message);
                    }
                }

                // With nothing to send, no request is made and the empty-export message is shown
                // as a warning.
                if(cont_pedido + cont_prospect > 0) {

                    mainJson.add("OBJECT", exportDB);

                    // Serialized before the connection opens, so JSON errors surface before any
                    // network traffic.
                    String payload = mainJson.toString();

                    // Sets a JVM-wide property that turns off connection reuse for
                    // HttpURLConnection in the whole process, not just for this request.
                    System.setProperty("http.keepAlive", "false");

                    // The connection is wrapped by Firebase Performance so the request is timed.
                    // The cast holds because the URL opens an HTTP connection.
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-type", "application/json");

                    // The server receives identity and context only as headers: token, send time,
                    // mac, company, branch and user. The body carries the data alone.
                    connection.setRequestProperty("Token", token);
                    connection.setRequestProperty("DateTime", dateTime);
                    connection.setRequestProperty("Mac", mac);

                    connection.setRequestProperty("company", company);
                    connection.setRequestProperty("branch", branch);
                    connection.setRequestProperty("user", user);

                    // Requesting the output stream opens the connection and sends the headers. The
                    // body is written as UTF-8 regardless of the device's default charset.
                    OutputStream os = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(payload);
                    writer.flush();
                    writer.close();
                    os.close();

                    message.setMessage("@@@");
                    publishProgress(message);

                    // The connection is already open from the output stream, so this call has no
                    // further effect.
                    connection.connect();

                    int responseCode = connection.getResponseCode();

                    // A non-200 status is only logged here. The failure actually surfaces at the
                    // next step.
                    if (responseCode != 200) {
                        Log.d("ContentValues", "ERRO DE CONEXAO");
                    }

                    // For an error status HttpURLConnection throws an IOException from
                    // getInputStream. That exception sends the run to the catch below.
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuilder sb = new StringBuilder();
                    String output;
                    while ((output = br.readLine()) != null) {
                        sb.append(output);
                    }

                    br.close();

                    // The reply must be a JSON object. Any other body throws and is reported
                    // through the catch with the exception's message.
                    JsonObject jsonResponse = parser.parse(sb.toString()).getAsJsonObject();

                    // The reply must have a boolean RET. When RET is false, MSG must hold a string
                    // explaining the rejection, which becomes the warning text.
                    if (!jsonResponse.get("RET").getAsBoolean()) {

                        errorNetwork = true;
                        erroResult = jsonResponse.get("MSG").getAsString();

                    }

                } else {
                    errorNetwork = true;
                    erroResult = "Nenhum prospect ou pedido está pendente de envio!";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including JSON parsing, is shown with the exception's own message.
                // If that message is null, the default connection warning is shown.
                errorNetwork = true;
                erroResult = e.getMessage() != null ? e.getMessage() : "";
            }
            return null;
        }
    }
}
