/*
 * Backs up, restores and uploads the app database file "svmobileapp.db". A master-password dialog
 * gates the screen, which then offers three paths: saving a copy to a document the user picks,
 * importing a picked document through ImportData, or sending the database to an FTP server. The
 * FTP path is a chain of AsyncTasks, each started from the previous one's onPostExecute.
 * CheckConnection logs in and checks the target directory, ExportAsyncClass copies the database to
 * external storage, and FtpUploadAsyncClass stores it remotely under a name built from date, time,
 * user, sector and MAC. The tasks share the activity's three error flags, the isLocal mode flag
 * and the FTP field strings.
 */
package br.com.syrivel.svmobileapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.ImportData;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._util._Constants;
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

/**
 * Holds the state the inner tasks read and write directly; none of it is synchronised, and each
 * task clears the error flags when it starts.
 */
public class ExportActivity extends AppCompatActivity {

    private String user = "";
    private String company = "";
    private String branch = "";
    private String token = "";
    /**
     * Default kept when user data is missing; it then appears in the uploaded file name.
     */
    private String mac = "NOMAC";
    private String sector;
    private Context context;

    private Utils utils = Utils.getInstance();
    private Alert alert = Alert.getInstance();

    private String[] companyData, userData;

    /**
     * Error flags shared by all three tasks: set in doInBackground, read in onPostExecute and
     * cleared in each task's onPreExecute, so they describe only the most recent task.
     */
    private boolean networkError = false;
    private boolean credentialError = false;
    private boolean generalError = false;

    /**
     * True for a document-picker save or import, false for the FTP path, null until a button is
     * pressed; ExportAsyncClass reads it to choose its output stream and what to do when done.
     */
    private Boolean isLocal;

    /**
     * Request codes onActivityResult uses to tell a save-location result from an import-file
     * result.
     */
    private static final int WRITE_REQUEST_CODE = 42;
    private static final int READ_REQUEST_CODE = 43;

    private EditText urlFtp = null;
    private EditText portFtp = null;
    private EditText userFtp = null;
    private EditText passFtp = null;
    /**
     * Text of the four FTP fields; the background tasks read these strings rather than the views.
     */
    private String ftpUrl;
    private String ftpPort;
    private String ftpUser;
    private String ftpPass;

    /**
     * Codes for createMessageErrorUploadImage; any value other than the first two yields the
     * general message.
     */
    private int TYPE_ERROR_NETWORK = 0;
    private int TYPE_ERROR_CREDENTIAL = 1;
    private int TYPE_ERROR_GENERAL = 2;

    /**
     * Shared by CheckConnection and ExportAsyncClass, each replacing it in onPreExecute;
     * FtpUploadAsyncClass keeps its own field of the same name.
     */
    private ProgressDialog mProgressDialog;

    private ProgressDialog pDialog;

    /**
     * Result callback for the import permission request; it takes no action, so import starts only
     * when the button is pressed again after granting.
     */
    private ActivityResultLauncher<String[]> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {

            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        context = this;

        Button export = (Button) findViewById(R.id.btn_export);
        Button exportLocal = (Button) findViewById(R.id.btn_export_local);
        Button importDb = (Button) findViewById(R.id.btn_import_db);

        urlFtp = (EditText) findViewById(R.id.servidorFtp);
        portFtp = (EditText) findViewById(R.id.portFTP);
        userFtp = (EditText) findViewById(R.id.userFTP);
        passFtp = (EditText) findViewById(R.id.passwordFTP);

        // Indices used: userData 0 user, 1 sector, 5 token, 6 MAC; companyData 0 company, 2
        // branch. If either array is null every default stays.
        userData = utils.getUser(context);
        companyData = utils.getCompanyBranch(context);

        if (userData != null && companyData != null) {
            user = userData[0];
            sector = userData[1];
            token = userData[5];
            mac = userData[6];
            company = companyData[0];
            branch = companyData[2];
        }

        ftpPass = passFtp.getText().toString();
        ftpPort = portFtp.getText().toString();
        ftpUrl = urlFtp.getText().toString();
        ftpUser = userFtp.getText().toString();

        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-read at click time so values typed after onCreate are the ones the tasks use.
                ftpPass = passFtp.getText().toString();
                ftpPort = portFtp.getText().toString();
                ftpUrl = urlFtp.getText().toString();
                ftpUser = userFtp.getText().toString();

                try {
                    // isLocal is set after execute returns but before anything reads it:
                    // CheckConnection's onPreExecute does not touch it, and ExportAsyncClass only
                    // starts from CheckConnection's onPostExecute, which runs later on the main
                    // thread.
                    new CheckConnection().execute();
                    isLocal = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    generalError = true;
                }
            }
        });

        exportLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.setType("file/*.db");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Suggested name is the current date, the time with colons stripped, the user and
                // the sector, joined by underscores and ending in .db.
                intent.putExtra(Intent.EXTRA_TITLE, utils.getDateCurrentTotvs() + "_" + utils.getTimeCurrentTotvs().replace(":", "") + "_" + user + "_" + sector + ".db");
                // The chosen Uri comes back in onActivityResult under WRITE_REQUEST_CODE.
                startActivityForResult(intent, WRITE_REQUEST_CODE);
                isLocal = true;
            }
        });

        // Asked once at start when write access is missing; read and write are requested together
        // under request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Shown on every creation, so the modal dialog covers the buttons until the master
        // password is accepted.
        buildLoginScreen();

        importDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Import needs every permission in the backup list; otherwise the launcher asks
                // for them and no picker opens.
                if (isPermissionGranted()) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, READ_REQUEST_CODE);
                    isLocal = true;

                } else {
                    requestPermissionLauncher.launch(_Constants.PERMISSIONS.INSTANCE.backup());
                }
            }
        });

    }

    private void showAlertNotPermission() {
        _ValidDialogFragment alert = new _ValidDialogFragment();
        alert.setDetail("As permissões solicitadas foram negadas!\n " + "Com isso a impotação da base não poderá ser feita.");
        alert.show(getSupportFragmentManager(), alert.getTag());
    }

    private Boolean isPermissionGranted() {
        // Counts the listed permissions still denied and returns true only when that count is
        // zero, which also holds for an empty list.
        return Arrays.stream(_Constants.PERMISSIONS.INSTANCE.backup()).filter(s -> ContextCompat.checkSelfPermission(this, s) == PackageManager.PERMISSION_DENIED)
                .count() <= 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A null result intent starts nothing; resultCode is not checked.
        if (requestCode == WRITE_REQUEST_CODE && resultData != null) {
            ExportAsyncClass exportArquivo = new ExportAsyncClass();
            exportArquivo.execute(resultData.getData());
        } else if (requestCode == READ_REQUEST_CODE && resultData != null) {
            // The whole result intent, not just its Uri, is handed to ImportData.
            ImportData.getInstance().importData(ExportActivity.this, resultData, false);
        }
    }

    public void buildLoginScreen() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_login_export);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Login Master");
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
        final EditText pass = (EditText) dialog.findViewById(R.id.pass_master_export);
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.clearFocus();
                view.requestFocus();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen through the back action, because the dialog itself cannot be
                // dismissed.
                onBackPressed();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the typed text with the master password from utils; a match only
                // dismisses the dialog, a mismatch keeps it open and shows a toast.
                String passMaster = utils.getUserPassMaster(getApplicationContext(), null);
                if (pass.getText().toString().equals(passMaster)) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Senha inválido!", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
        // Back presses and outside taps cannot close it, so the only ways out are a correct
        // password or Cancel.
        dialog.setCancelable(false);
    }

    /**
     * Builds the warning text: a fixed first line, then the network text, the credential text, or
     * a general checklist for any other type.
     */
    private String createMessageErrorUploadImage(int type) {
        StringBuilder builder = new StringBuilder();
        builder.append("Base de dados não enviada.\n");

        if (type == TYPE_ERROR_NETWORK) {
            builder.append("Isso ocorreu devido a um erro de rede.\n" +
                    "O dispositivo pode esta sem Internet ou a mesma pode estar muito lenta.\n" +
                    "Reinicie o wifi ou dados e tente novamte.\n" +
                    "Persistindo o problema entre em contato com o suporte");
        } else if (type == TYPE_ERROR_CREDENTIAL) {
            builder.append("Isso ocorreu devido a um erro de autenticação.\n" +
                    "Entre em contato com o suporte para verificar a configuração do FTP");
        } else {
            builder.append("Isso pode ocorrer devido:\n" +
                    " * uma falha na sua conexão com a internet.\n" +
                    " * sua internet estar muito lenta.\n" +
                    " * uma falha na sua conexão o servidor FTP\n" +
                    " * não existir o diretorio 'svmobile/imagens/prospects/' no servidor FTP\n" +
                    "Verifique a sua conexão e as configurações do aplicativo.\n" +
                    "Se tudo estiver certo, tente novamente em alguns minutos.\n" +
                    "Senão entre em contato com o suporte");
        }
        return builder.toString();
    }

    /**
     * Copies the app database byte for byte, either to the Uri passed in (local mode) or to
     * svmobileapp.db at the external storage root (FTP mode, executed with no arguments), showing
     * progress in the shared dialog.
     */
    private class ExportAsyncClass extends AsyncTask<Uri, Integer, String> {
        private String newsCode = "";

        @Override
        protected void onPreExecute() {
            networkError = false;
            credentialError = false;
            generalError = false;
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Exportando Base.");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            // In FTP mode the upload starts without checking generalError, and its own
            // onPreExecute clears the flags; the upload reads the database from getDatabasePath,
            // not from the external copy.
            if (!isLocal) {

                FtpUploadAsyncClass uploadAsyncClass = new FtpUploadAsyncClass();
                uploadAsyncClass.execute();

            } else if (generalError) {
                alert.showWarnning(context, "Falha ao exportar a base de dados.");
            } else {
                alert.showSuccess(context, "Arquivo salvo localmente.");

            }

        }

        @Override
        protected String doInBackground(Uri... uris) {
            try {
                ParcelFileDescriptor pfd = null;
                OutputStream ous = null;

                // Local mode writes through a writable descriptor for the picked Uri, closed after
                // the streams.
                if (isLocal) {
                    pfd = getApplicationContext().getContentResolver().
                            openFileDescriptor(uris[0], "w");
                    ous = new FileOutputStream(pfd.getFileDescriptor());

                } else {
                    ous = new FileOutputStream(new File(Environment.getExternalStorageDirectory() + "/svmobileapp.db"));
                }

                File fileEnviar = getDatabasePath("svmobileapp.db");
                FileInputStream fis = new FileInputStream(fileEnviar);

                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                int leitura = 0;
                len = fis.read(buffer, 0, bufferSize);

                // After each chunk the next read size becomes min(available, current size), so it
                // never exceeds 1024 and shrinks to the exact remainder. Once nothing is available
                // the size is 0, read returns 0 and the loop ends. For a 2500-byte file: reads of
                // 1024, 1024 and 452, then a zero-length read.
                while (len > 0) {
                    leitura += len;
                    ous.write(buffer, 0, len);
                    int available = fis.available();
                    // 100L forces long arithmetic so the product does not overflow int on large
                    // files; 1024 of 4096 bytes gives 25.
                    publishProgress((int) ((leitura * 100L) / fileEnviar.length()));
                    bufferSize = Math.min(available, bufferSize);
                    buffer = new byte[bufferSize];
                    len = fis.read(buffer, 0, bufferSize);
                }

                ous.flush();
                ous.close();
                fis.close();

                if (pfd != null) {
                    pfd.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                generalError = true;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {

            // The first update switches the bar from indeterminate to a 0 to 100 percentage.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(percent[0]);
            mProgressDialog.setMax(100);
        }
    }

    /**
     * Logs in again, enters the database directory and stores the app database under the
     * local-save name pattern with the MAC added; progress comes from the library's copy-stream
     * listener.
     */
    private class FtpUploadAsyncClass extends AsyncTask<String, Integer, String> {
        private String newsCode = "";
        /**
         * Own dialog, separate from the activity's mProgressDialog.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            networkError = false;
            credentialError = false;
            generalError = false;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Realizando envio da base de dados para o servidor.");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            if (networkError) {
                alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_NETWORK));
            } else if (credentialError) {
                alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_CREDENTIAL));
            } else if (generalError) {
                alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_GENERAL));
            } else {
                alert.showSuccess(context, "Envio Concluído.");

            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(InetAddress.getByName(ftpUrl), Integer.parseInt(ftpPort));
                ftpClient.login(ftpUser, ftpPass);
                // Relative path, resolved from the directory the server gives after login.
                ftpClient.changeWorkingDirectory("erp/svmobile/database/");
                String reply = ftpClient.getReplyString();
                // 250 is the standard FTP reply for a completed file action, so the directory
                // change worked; 530 is "not logged in", so the login failed; any other reply
                // counts as general.
                if (reply.contains("250")) {
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                    File fileEnviar = getDatabasePath("svmobileapp.db");
                    BufferedInputStream fileInput = new BufferedInputStream(new FileInputStream(fileEnviar));
                    ftpClient.setCopyStreamListener(new CopyStreamListener() {
                        @Override
                        public void bytesTransferred(CopyStreamEvent copyStreamEvent) {
                        }

                        @Override
                        public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
                            // Percent of the file size in long arithmetic, since
                            // totalBytesTransferred is long; 3 MB sent of 12 MB gives 25.
                            int percent = (int) (totalBytesTransferred * 100 / fileEnviar.length());

                            publishProgress(percent);
                        }
                    });
                    // A false return from storeFile is reported as a general error. Colons are
                    // removed from the time and the MAC, so a MAC of AA:BB:CC becomes AABBCC.
                    if (!ftpClient.storeFile(utils.getDateCurrentTotvs() + "_" + utils.getTimeCurrentTotvs().replace(":", "") + "_" + user + "_" + sector + "_" + mac.replace(":", "") + ".db", fileInput)) {
                        generalError = true;
                    }
                    fileInput.close();
                    ftpClient.logout();
                    ftpClient.disconnect();
                } else if (reply.contains("530")) {
                    credentialError = true;
                } else {
                    generalError = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only an unresolvable host counts as a network error; a non-numeric port, for
                // instance, throws NumberFormatException and is reported as general.
                if (e instanceof UnknownHostException) {
                    networkError = true;
                } else {
                    generalError = true;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {

            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgress(percent[0]);
            mProgressDialog.setMax(100);
        }
    }

    /**
     * Runs the same connect, login and directory change as the upload without sending data; only
     * success starts ExportAsyncClass, which in turn starts the upload.
     */
    private class CheckConnection extends AsyncTask<String, AsyncMessage, String> {
        boolean valid = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            networkError = false;
            credentialError = false;
            generalError = false;

            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("Aguarde");
            mProgressDialog.setMessage("Validando conexão com o servidor...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(InetAddress.getByName(ftpUrl), Integer.parseInt(ftpPort));
                ftpClient.login(ftpUser, ftpPass);
                ftpClient.changeWorkingDirectory("erp/svmobile/database/");
                String reply = ftpClient.getReplyString();
                // Any reply without 250 is reported as a credential error, whatever caused it.
                if (!reply.contains("250")) {
                    valid = false;
                    credentialError = true;
                } else {
                    ftpClient.logout();
                    ftpClient.disconnect();
                }
            } catch (Exception e) {
                valid = false;
                e.printStackTrace();
                if (e instanceof UnknownHostException) {
                    networkError = true;
                } else {
                    generalError = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();

            // valid stays true only when no exception occurred and the reply contained 250.
            if (valid) {
                ExportAsyncClass exportArquivo = new ExportAsyncClass();
                // Executed without a Uri; isLocal is false on this path, so the copy goes to
                // external storage and the upload follows.
                exportArquivo.execute();
            } else {
                if (networkError) {
                    alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_NETWORK));
                } else if (credentialError) {
                    alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_CREDENTIAL));
                } else if (generalError) {
                    alert.showWarnning(context, createMessageErrorUploadImage(TYPE_ERROR_GENERAL));
                } else {
                    alert.showSuccess(context, "Envio Concluído.");
                }
            }
        }
    }
}
