/*
 * Shows the sign-in and configuration screen that syncs the device with a server. onCreate fills
 * the server, port, company, branch and user fields, and the token field, from the svm_user table.
 * The options menu drives everything else. The sync item checks the form and passes the fields to
 * the SyncClass singleton, through either its support path or its settings path. When a token is
 * already stored, more items appear behind a master password read through Utils: master access,
 * clearing settings with two confirmations, and importing a database file through the system
 * document picker, whose result returns in onActivityResult. An emergency-key item compares a
 * date-derived hash with a typed key or one fetched from a server, and on a match stamps dateSync
 * and opens MainActivity. These flows share state through the fields: token, localKey, pDialog,
 * dialogToken and the form EditTexts.
 */
package br.com.syrivel.svmobileapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.ImportData;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.sync.SyncClass;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SyncActivity extends AppCompatActivity {
    TextView responseView;
    private String[] user;
    /**
     * Last token read from svm_user. onCreate and getValueToken refresh it, and it stays empty
     * when the table has no rows.
     */
    String token = "";

    /**
     * The code here only ever enables serverName, serverPort, company and branch, and only after
     * the tap sequence on tvVersion. validate requires all six fields to be non-blank.
     */
    EditText serverName, serverPort, company, branch, userName, userPassword;
    /**
     * onActivityResult checks for this request code to send the document picker result to
     * ImportData.
     */
    private static final int READ_REQUEST_CODE = 43;
    /**
     * Request code sent with the READ_PHONE_STATE permission request. The serial-number dialog
     * itself opens only on a menu tap made after the permission is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    /**
     * onCreate creates this as non-cancelable. Each tap on the emergency-key item replaces it with
     * a new instance, and onDestroy dismisses whichever instance is current.
     */
    private ProgressDialog pDialog;
    TextView tvVersion;
    /**
     * Kept so that showToastCtrl can cancel the previous toast before showing the next one.
     */
    private Toast toast;
    /**
     * Endpoint queried with GET when the emergency key field is left blank. The "key" value in its
     * JSON reply is compared with localKey.
     */
    private String urlKey = "http://emergency.example/erp/svmobile/api/emergencykey.php";
    /**
     * Hash rebuilt on each tap of the emergency-key item. If utils.SHA1 throws, it keeps its
     * previous value, which is empty on the first attempt.
     */
    String localKey = "";
    Utils utils = Utils.getInstance();
    /**
     * Counts taps on tvVersion. It never goes above 13, because it is only incremented while below
     * 13.
     */
    private int nContLibEdit = 0;
    /**
     * First confirmation of the clear-settings flow. It is built in onCreate and shown only after
     * buildLoginScreen accepts the master password.
     */
    private AlertDialog.Builder dialogToken;
    Globals globals = Globals.getInstance();
    private Boolean isLocal;
    Alert alert = Alert.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);

        // Keeps the screen awake only when the pref_tela_on preference is true.
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ApplicationBadge.getInstance().removeBadge(getApplicationContext());

        //Alerta de alteração de configuração
        dialogToken = new AlertDialog.Builder(SyncActivity.this);
        dialogToken.setMessage(R.string.message_change_configuration);
        dialogToken.setIcon(R.mipmap.ic_menu_pendency);
        dialogToken.setTitle(R.string.title_change_configuration);
        dialogToken.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                AlertDialog.Builder dialogTokenTwo = new AlertDialog.Builder(SyncActivity.this);
                dialogTokenTwo.setTitle(R.string.title_change_configuration);
                dialogTokenTwo.setIcon(R.mipmap.ic_menu_pendency);
                dialogTokenTwo.setMessage(R.string.message_change_configuration_two);
                dialogTokenTwo.setPositiveButton("AVANÇAR", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        utils.clearSetting(getApplicationContext());
                    }
                });
                dialogTokenTwo.setNegativeButton("ME TIRE DAQUI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                dialogTokenTwo.show();
            }
        });
        dialogToken.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        //Recuperando componentes da view.
        serverName = (EditText) findViewById(R.id.serverName);
        serverPort = (EditText) findViewById(R.id.serverPort);
        company = (EditText) findViewById(R.id.company);
        branch = (EditText) findViewById(R.id.branch);
        userName = (EditText) findViewById(R.id.userName);
        userPassword = (EditText) findViewById(R.id.userPassword);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(" © " + utils.getCurrentYear() + " " + getResources().getString(R.string.copyright) + " - Versão " + utils.getVersionName(getApplicationContext()));

        // Tap sequence, traced: taps 1 and 2 show nothing. Taps 3 to 12 show how many remain;
        // after the 5th tap the toast says 13 - 5 = 8. The 13th tap enables the four server
        // fields. From then on the counter stays at 13, and every tap writes "svp0rt" into
        // userName, clears the password and moves focus to it.
        tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nContLibEdit < 13) {
                    nContLibEdit++;
                    if (nContLibEdit >= 3) {
                        if (nContLibEdit >= 13) {
                            serverName.setEnabled(true);
                            serverPort.setEnabled(true);
                            company.setEnabled(true);
                            branch.setEnabled(true);
                            showToastCtrl("Campos de configurações liberados para edição com sucesso");
                        } else
                            showToastCtrl("Estamos quase lá! faltam apenas " + String.valueOf(13 - nContLibEdit) + " toques na tela.");
                    }
                } else {
                    userName.setText("svp0rt");
                    userPassword.setText("");
                    userPassword.requestFocus();
                }
            }
        });

        userPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the soft keyboard once the password reaches four characters. The length is
                // not limited; only the keyboard is dismissed.
                if (s.length() >= 4){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userPassword.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Makes sure the user name field can take focus, both by touch and through requestFocus
        // further down.
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        isConnected();

        // Non-cancelable, so back or an outside touch cannot close it while it shows.
        pDialog = new ProgressDialog(SyncActivity.this);
        pDialog.setMessage("Sincronizando...");
        pDialog.setCancelable(false);

        DBController sett = new DBController(getBaseContext());
        String[] from = {"url", "porta", "usuario", "senha", "token", "mac", "empresa", "filial"};
        File DbFile = getApplicationContext().getDatabasePath("svmobileapp.db");
        String parent = DbFile.getParent();
        Cursor c = sett.selectAllData("svm_user", from);

        // Reads every row. If svm_user holds more than one row, the last row's values are left in
        // the fields and in token. A blank porta is replaced by the default port from resources,
        // so the port field is filled whenever a row exists.
        while (c.moveToNext()) {
            serverName.setText(c.getString(c.getColumnIndex("url")));
            if (!c.getString(c.getColumnIndex("porta")).trim().equals("")) {
                serverPort.setText(c.getString(c.getColumnIndex("porta")));
            } else
                serverPort.setText(getResources().getString(R.string.cnt_port_server_app));


            company.setText(c.getString(c.getColumnIndex("empresa")));
            branch.setText(c.getString(c.getColumnIndex("filial")));
            userName.setText(c.getString(c.getColumnIndex("usuario")));
            token = c.getString(c.getColumnIndex("token"));
        }
        // Cursor and controller are released through Utils once the values have been copied into
        // the views.
        utils.closeCursor(c);
        utils.closeDB(sett);

        // Focus rule: with an empty user name, focus goes to the user name field and it is
        // enabled. Otherwise focus moves to the password, so a returning user only has to type the
        // password.
        if (userName.getText().toString().trim().equals("")) {
            userName.requestFocus();
            if (!userName.isEnabled())
                userName.setEnabled(true);
        }

        if (!userName.getText().toString().trim().equals(""))
            userPassword.requestFocus();
    }

    /**
     * Cancelling the previous toast makes rapid taps on tvVersion replace the message at once
     * instead of queueing several toasts.
     */
    private void showToastCtrl(String msg) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result with non-null data is passed to ImportData. resultCode is not
        // consulted, and the final true argument is passed as-is.
        if (requestCode == READ_REQUEST_CODE && data != null)
            ImportData.getInstance().importData(this, data, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so its window does not outlive the
        // activity.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Reads the token again from the first row of svm_user and stores it in the token field. With
     * no rows it returns whatever token already held, which is empty if onCreate found nothing.
     * Calling it at sync time picks up a token saved after the screen opened.
     */
    private String getValueToken() {
        DBController sett = new DBController(getBaseContext());
        String[] from = {"token"};
        Cursor c = sett.selectAllData("svm_user", from);
        if (c.getCount() > 0) {
            c.moveToFirst();
            token = c.getString(c.getColumnIndex("token"));
        }
        utils.closeCursor(c);
        utils.closeDB(sett);
        return token;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network, getActiveNetworkInfo yields null and the result is false.
     */
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Builds the whole menu in code. Several items share ids 0 or 1, so each gets its own click
     * listener instead of relying on onOptionsItemSelected. Each listener returns false, so the
     * click is not marked as consumed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Declared final so the emergency-key callbacks can capture it; they later use it to write
        // dateSync. It is not closed within this method.
        final DBController sett = new DBController(getBaseContext());
        MenuItem sync = menu.add(0, 0, 0, "Sincronizar");
        sync.setIcon(R.drawable.ic_sync_dark);
        sync.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        sync.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                SyncClass sync = SyncClass.getInstance();

                // validate runs first. The support user is matched after trim and upper-casing, so
                // "svp0rt" and "SVP0RT" both qualify, and it reaches getDataSuport only when the
                // password equals utils.getPasswordSuport(). Any other user gets a firebase
                // variable set, a fresh empty download log, and a settings call with the form
                // values and the token read again at that moment.
                if (!validate()) {
                    Toast.makeText(getBaseContext(), "Informe todos os campos!", Toast.LENGTH_LONG).show();
                } else {
                    if (userName.getText().toString().toUpperCase().trim().equals("SVP0RT")) {
                        if (userPassword.getText().toString().trim().equals(utils.getPasswordSuport())) {
                            sync.getDataSuport(SyncActivity.this, serverName.getText().toString(), serverPort.getText().toString(), company.getText().toString(), branch.getText().toString());
                       }
                        else
                            Toast.makeText(getBaseContext(), "Usuário ou senha inválidos!", Toast.LENGTH_LONG).show();
                    }else{
                        utils.firebaseVariable(SyncActivity.this, userName.getText().toString());
                        sync.setLogDownload(new HashMap<>());
                        sync.settings(SyncActivity.this, userName.getText().toString(), userPassword.getText().toString(), serverName.getText().toString(), serverPort.getText().toString(), company.getText().toString(), branch.getText().toString(), getValueToken(), true);
                    }
                }
                return false;
            }
        });

        //Retorna os dados da tabela usuario
        String[] user = utils.getUser(getApplicationContext());
        //Verifica se o token esta preenchido
        if (user != null && user.length > 0) {
            // The token's position in the user array comes from the R.integer.token resource. The
            // items below are added only when that entry is non-null and not blank.
            if(user[getResources().getInteger(R.integer.token)] != null && !user[getResources().getInteger(R.integer.token)].trim().isEmpty()){

                // Raised whenever a token exists. A successful master login lowers it again before
                // MainActivity opens.
                Prefs.setBoolean(getApplicationContext(), "pref_sync_flag", true);
                Utils utils = Utils.getInstance();

                // The master-access item is added only when utils.isSyncNow returns false for
                // argument 2.
                if(!utils.isSyncNow(getApplicationContext(), 2)){
                    MenuItem acess = menu.add(0, 0, 0, "Acesso master");
                    acess.setIcon(R.drawable.ic_lock_open_white_48dp);
                    acess.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                    acess.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            final Dialog dialog = new Dialog(SyncActivity.this);
                            dialog.setContentView(R.layout.custom_login_export);
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            dialog.setTitle("Login Master");

                            Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
                            Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
                            final EditText editTextPass = dialog.findViewById(R.id.pass_master_export);

                            editTextPass.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.clearFocus();
                                    v.requestFocus();
                                }
                            });

                            buttonCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            buttonConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The master password is looked up with a null user. A match
                                    // lowers pref_sync_flag, sets the Globals master-pass flag,
                                    // opens MainActivity and finishes this activity, so back does
                                    // not return to it.
                                    String passMaster = utils.getUserPassMaster(getApplicationContext(), null);

                                    if (editTextPass.getText().toString().equals(passMaster)) {

                                        Prefs.setBoolean(getApplicationContext(), "pref_sync_flag", false);
                                        globals.setMasterPass(true);
                                        dialog.dismiss();

                                        Intent intent = new Intent(SyncActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        SyncActivity.this.finish();
                                    } else {
                                        Toast.makeText(SyncActivity.this, "Senha inválido!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            dialog.show();
                            // Cancelable is turned off after show; it still applies to the open
                            // dialog, so only the two buttons close it.
                            dialog.setCancelable(false);
                            return false;
                        }
                    });
                }
                //(PIN) clear settings
                MenuItem clearSetting = menu.add(0, 0, 0, "Limpar dados");
                clearSetting.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                clearSetting.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        buildLoginScreen();
                        return false;
                    }
                });
            }
        }

        //(PIN) Serial Number
        MenuItem serialNumberManufacturer = menu.add(0, 0, 0, "Número de série");
        serialNumberManufacturer.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        serialNumberManufacturer.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (ActivityCompat.checkSelfPermission(SyncActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestReadPhoneStatePermission();
                }else{
                    AlertDialog.Builder dialog = new AlertDialog.Builder(SyncActivity.this);
                    dialog.setTitle("Número de série");
                    dialog.setIcon(R.mipmap.ic_menu_settings);
                    dialog.setMessage(utils.getManufacturerSerialNumber(SyncActivity.this).toString());
                    dialog.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.create().show();
                }
                return false;
            }
        });

        // (PIN) importar data
        MenuItem importData = menu.add(0, 1, 0, "Importar base");
        importData.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        importData.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The permission request is asynchronous and does not block. The checks below run
                // whether or not storage access is granted.
                if(ActivityCompat.checkSelfPermission(SyncActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(SyncActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                /***** Metodo retorna e somente para o proprio usuário *****/
                if (userName.getText().toString().trim().equals(""))
                    Toast.makeText(SyncActivity.this, "Usuário nao informado!", Toast.LENGTH_LONG).show();
                else{
                    // Here the master password is looked up for the typed user name, whereas
                    // master access and clear data pass null. A blank user name stops before any
                    // dialog opens.
                    final Dialog dialog = new Dialog(SyncActivity.this);
                    dialog.setContentView(R.layout.custom_login_export);
                    dialog.getWindow().setLayout(-1, -2);
                    dialog.setTitle("Login Master");

                    Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
                    Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
                    final EditText editTextPass = dialog.findViewById(R.id.pass_master_export);

                    editTextPass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.clearFocus();
                            v.requestFocus();
                        }
                    });

                    buttonCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    buttonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String passMaster = utils.getUserPassMaster(getApplicationContext(), userName.getText().toString().trim());
                            if (editTextPass.getText().toString().equals(passMaster)) {
                                // Opens the system picker for any MIME type, limited to openable
                                // documents. It suggests the primary storage Download folder as
                                // the starting location and passes the SHOW_ADVANCED extra. The
                                // chosen file comes back in onActivityResult under
                                // READ_REQUEST_CODE.
                                Uri selectedUri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload");
                                Intent selectFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                selectFile.setType("*/*");
                                selectFile.addCategory(Intent.CATEGORY_OPENABLE);
                                selectFile.putExtra(DocumentsContract.EXTRA_INITIAL_URI, selectedUri);
                                selectFile.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                startActivityForResult(selectFile, READ_REQUEST_CODE);
                                isLocal = true;
                                dialog.dismiss();

                            } else {
                                Toast.makeText(SyncActivity.this, "Senha inválido!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    dialog.show();
                    dialog.setCancelable(false);
                }
                return false;
            }
        });

        // Chave de emergencia
        MenuItem keyEmergency = menu.add(0, 1, 0, "Chave de emergencia");
        keyEmergency.setIcon(R.drawable.ic_cancel);
        keyEmergency.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        keyEmergency.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // A new progress dialog for each tap; it replaces the instance created in
                // onCreate.
                pDialog = new ProgressDialog(SyncActivity.this);
                pDialog.setMessage("Buscando chave de emergencia...");
                pDialog.setCancelable(false);

                // Despite the names, m holds the two-digit day, a the month and c the four-digit
                // year. The input is "DSV" + month + "LMOB" + year + "PILE" + day; day 07 of month
                // 11 gives "DSV11LMOB" + year + "PILE07" before hashing. The key therefore depends
                // only on the device's current date.
                SimpleDateFormat df = new SimpleDateFormat("dd");
                String m = df.format(Calendar.getInstance().getTime());
                SimpleDateFormat af = new SimpleDateFormat("MM");
                String a = af.format(Calendar.getInstance().getTime());
                SimpleDateFormat cf = new SimpleDateFormat("yyyy");
                String c = cf.format(Calendar.getInstance().getTime());

                // The exception is swallowed. If hashing fails, localKey stays as it was and no
                // later comparison can match a non-empty key against an empty one.
                String keycrypy = "DSV" + a + "LMOB" + c + "PILE" + m;
                try {
                    localKey = utils.SHA1(keycrypy);
                } catch (Exception e) {
                }

                final Dialog dialog = new Dialog(SyncActivity.this);
                dialog.setContentView(R.layout.custom_emergency_key);
                dialog.getWindow().setLayout(-1, -2);
                dialog.setTitle("Chave de emergencia");

                // Both buttons are looked up in custom_emergency_key, a layout separate from the
                // master-login dialogs.
                Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
                Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel);
                final EditText editTextKey = dialog.findViewById(R.id.emergencyKey);

                editTextKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.clearFocus();
                        v.requestFocus();
                    }
                });

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                buttonConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is shown before branching, and every outcome below
                        // hides it: the server reply, the network error, and both local results.
                        pDialog.show();
                        String emergencyKey = editTextKey.getText().toString();
                        // A blank field means the key is fetched from urlKey instead of typed. A
                        // non-blank field is compared on the device without any network call.
                        if (emergencyKey.trim().equals("")) {

                            Response.Listener<String> listener = new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    pDialog.hide();
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String keyJson = json.getString("key");
                                        // The server key must be non-blank and equal to localKey
                                        // after trimming both. A body that is not JSON, or one
                                        // missing "key", throws and falls into the catch, which
                                        // shows the same warning.
                                        if (!keyJson.trim().equals("") && localKey.trim().equals(keyJson.trim())) {

                                            // On a match, the current timestamp is written as the
                                            // dateSync column through sett.updateData with id 1.
                                            // The dialog closes, MainActivity opens and this
                                            // activity finishes.
                                            String[][] dateSync = new String[][]{{"dateSync", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime())},};
                                            sett.updateData("svm_user", 1, dateSync);
                                            dialog.dismiss();

                                            Intent intent = new Intent(SyncActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            SyncActivity.this.finish();
                                        } else {
                                            alert.showWarnning(SyncActivity.this,"Validação da chave de emergencia falhou!");
                                        }

                                    } catch (Exception ex) {
                                        alert.showWarnning(SyncActivity.this,"Validação da chave de emergencia falhou!");
                                    }
                                }
                            };
                            // Network or HTTP failures show the same warning as a wrong key and
                            // log the Volley error under the tag "KEY".
                            com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    pDialog.hide();
                                    alert.showWarnning(SyncActivity.this,"Validação da chave de emergencia falhou!");
                                    Log.e("KEY", error.toString());
                                }
                            };

                            StringRequest request = new StringRequest(Request.Method.GET, urlKey, listener, errorListener);
                            // Each confirm click creates a new Volley request queue for this
                            // single GET.
                            RequestQueue queue = Volley.newRequestQueue(SyncActivity.this);
                            //Add a new request to the queue.
                            queue.add(request);

                        } else {
                            // The typed key is trimmed and compared with localKey. A match stamps
                            // dateSync the same way as the server path and opens MainActivity; a
                            // mismatch shows an invalid-key warning and leaves the dialog open.
                            if (!emergencyKey.trim().equals("") && localKey.trim().equals(emergencyKey.trim())) {
                                pDialog.hide();
                                String[][] dateSync = new String[][]{
                                        {"dateSync", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime())},
                                };
                                sett.updateData("svm_user", 1, dateSync);
                                dialog.dismiss();
                                Intent intent = new Intent(SyncActivity.this, MainActivity.class);
                                startActivity(intent);
                                SyncActivity.this.finish();
                            } else {
                                pDialog.hide();
                                alert.showWarnning(SyncActivity.this,"Chave informada é inválida!");
                            }
                        }
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                return false;
            }
        });
        //Sobre
        MenuItem about = menu.add(0, 1, 0, "Sobre o SV Mobile");
        about.setIcon(R.drawable.ic_cancel);
        about.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        about.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens SobreActivity on top; this screen stays in the back stack.
                Intent intent = new Intent(SyncActivity.this, SobreActivity.class);
                startActivity(intent);
                return false;
            }
        });

        MenuItem exit = menu.add(0, 2, 0, "Sair");
        exit.setIcon(R.drawable.ic_cancel_w10);
        exit.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        exit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Sends the user to the home screen through a HOME intent. This activity is not
                // finished, so it is still there when the app is reopened.
                Intent finishIntent = new Intent(Intent.ACTION_MAIN);
                finishIntent.addCategory(Intent.CATEGORY_HOME);
                finishIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(finishIntent);
                return false;
            }
        });
        return true;
    }

    /**
     * If the system says a rationale should be shown, an explanation dialog comes first and the
     * request is made from its positive button. Otherwise the permission is requested at once.
     * That dialog is non-cancelable and has no negative button, so the only way out is the
     * positive button.
     */
    private void requestReadPhoneStatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(SyncActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Liberar permissão")
                    .setMessage("Permissao para ler o numero de série do app")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SyncActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.mipmap.ic_menu_settings)
                    .show();
        } else {
            ActivityCompat.requestPermissions(SyncActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    /**
     * Master-password gate for clearing settings, looked up with a null user. A match closes this
     * dialog and shows dialogToken, starting the two-step confirmation built in onCreate. A wrong
     * password shows a toast and leaves the dialog open.
     */
    public void buildLoginScreen() {
        final Dialog dialog = new Dialog(SyncActivity.this);
            dialog.setContentView(R.layout.custom_login_export);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setTitle("Login Master");

        Button buttonConfirm = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
        final EditText editTextPass = dialog.findViewById(R.id.pass_master_export);

        editTextPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearFocus();
                v.requestFocus();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passMaster = utils.getInstance().getUserPassMaster(getApplicationContext(), null);

                if (editTextPass.getText().toString().equals(passMaster)) {
                    dialog.dismiss();
                    dialogToken.show();
                }else
                    Toast.makeText(SyncActivity.this, "Senha inválido!",Toast.LENGTH_LONG).show();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }
    private boolean validate() {
        if (serverName.getText().toString().trim().equals(""))
            return false;
        else if (serverPort.getText().toString().trim().equals(""))
            return false;
        else if (company.getText().toString().trim().equals(""))
            return false;
        else if (branch.getText().toString().trim().equals(""))
            return false;
        else if (userName.getText().toString().trim().equals(""))
            return false;
        else if (userPassword.getText().toString().trim().equals(""))
            return false;
        else
            return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void mockSartor() {
        serverName.setText("http://192.168.1.15");
        serverPort.setText("8505");
        company.setText("01");
        branch.setText("010101");
    }


}
