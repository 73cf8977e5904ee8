package br.com.syrivel.svmobileapp.sync;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.HttpRequest;
import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp._repository._NegotiationRepository;
import br.com.syrivel.svmobileapp.activity.MainActivity;
import br.com.syrivel.svmobileapp.activity.NewSalesClientsActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.CustomProgressDialogAlert;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.widget.ApplicationBadge;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncClass {

    private static final String TAG = "SyncClass";
    public static SyncClass instance;
    private _NegotiationRepository mNegotiationRepository;
    private Context context;
    private DownloadTask downloadTask;
    private boolean fullDownload;
    private boolean isDownload;

    //Atributos
    private String urlSyncDownload;
    private String urlSyncSuport;
    private HashMap<String, String> urlDownloads;
    private String user;
    private String password;
    private String url;
    private String port;
    private String company;
    private String branch;
    private String FCMtoken;
    private String token;
    private String mac;
    private boolean executeSales;
    private String sectorSync;
    private String optionSync;
    private String partialDownload;
    private Boolean redirect;
    private String locale;
    Utils utils;
    Alert alert;
    private HttpURLConnection connection;

    private HashMap<String, Map<java.lang.String, java.lang.String>> logDownload;

    /*ProgressDialog*/
    private ProgressDialog progressDialog;
    private CustomProgressDialogAlert pAlert;


    /**
     * SyncClassUpload
     */
    private SyncClassUpload su;

    public void clearLogDownload() {
        this.logDownload = new HashMap<>();
    }

    private SyncClass() {
        urlSyncDownload = "/sv-app/sync/download/";
        urlSyncSuport = "/sv-app/sync/suport/";
        user = "";
        password = "";
        url = "";
        port = "";
        company = "01";
        branch = "010101";
        FCMtoken = "";
        token = "";
        mac = "";
        executeSales = false;
        sectorSync = "";
        optionSync = "all";
        redirect = false;
        locale = "";
        isDownload = false;
        utils = Utils.getInstance();
        alert = Alert.getInstance();
        connection = null;
        logDownload = new HashMap<>();

        su = SyncClassUpload.getInstance();
    }

    public void download(Context context, Boolean isPartial, String options, String locale) {
        this.context = context;
        this.mNegotiationRepository = _NegotiationRepository.Companion.getInstance(context);
        this.locale = locale;
        this.optionSync = options;
        executeSales = false;
        fullDownload = false;
        pAlert = new CustomProgressDialogAlert(context);
        pAlert.setCancelable(false);
        clearLogDownload();
        urlDownloads = new HashMap<>();
        getUserData();

        if (options.trim().equals(""))
            options = "all";
        else
            partialDownload = options;

        if (isRunning() || isDownload) {
            return;
        }

        if (isPartial) {
            String[] tables = options.split("\\|");
            DBController sett = new DBController(context);

            String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name = ?";
            String[] args = new String[]{"SA3"};
            Cursor c = sett.execQuery(sql, args);

            isDownload = true;
            if (tables[0].equals("all") && c.getCount() > 0) {
                String urlCompleta = url + ":" + port + urlSyncDownload + options;
                SyncClassUpload.setUrl(url);
                SyncClassUpload.setPort(port);
                showpDialog();

                su.setLogNews(new HashMap<>());
                su.setLogProspects(new HashMap<>());
                su.setLogSales(new HashMap<>());
                su.setLogWarn(new HashMap<>());
                su.setLogImageProspects(new HashMap<>());
                su.setLogInteraction(new HashMap<>());
                su.setLogSolicitation(new HashMap<>());

                su.upload(context, null, 1);
                su.uploadProspect(context, 1);
                su.uploadNews(context, 1);
                su.uploadWarnProd(context, 1);
                su.uploadImageProspect(context, 1);
                su.uploadInteraction(context, 1);
                su.uploadSolicitation(context, 1);

                /* Limpa registros antigos_ */
                String del = utils.getMv(context, "APP_DELSYN");
                if (del != null && !del.trim().isEmpty() && del.trim().equals("1")) {
                    SalesDB.getInstance().deleteOldSales(context);
                    utils.deleteOldProspects(context);
                }

                urlDownloads.put("Geral", urlCompleta);
                new DownloadTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, urlDownloads);
                su.uploadError(context);

            } else {
                String tabelas = "";
                for (int i = 0; i < tables.length; i++) {
                    tabelas += (tables.length > 1 ? "<" : "") + utils.returnPath(context, tables[i]) + (tables.length > 1 ? ">" : "") + (i < tables.length - 1 ? "|" : "");
                }

                String urlCompleta = url + ":" + port + urlSyncDownload + tabelas;
                urlDownloads.put("Parcial", urlCompleta);

                showpDialog();
                downloadTask = new DownloadTask();
                downloadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, urlDownloads);
            }
            utils.closeCursor(c);
            utils.closeDB(sett);
        } else {
            DBController sett = new DBController(context);

            String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name = ?";
            String[] args = new String[]{"SA3"};
            Cursor c = sett.execQuery(sql, args);
            isDownload = true;
            if (c.getCount() > 0) {
                String urlCompleta = url + ":" + port + urlSyncDownload + "all";
                SyncClassUpload.setUrl(url);
                SyncClassUpload.setPort(port);
                showpDialog();

                su.setLogNews(new HashMap<>());
                su.setLogProspects(new HashMap<>());
                su.setLogSales(new HashMap<>());
                su.setLogWarn(new HashMap<>());
                su.setLogImageProspects(new HashMap<>());
                su.setLogInteraction(new HashMap<>());
                su.setLogSolicitation(new HashMap<>());

                su.upload(context, null, 1);
                su.uploadProspect(context, 1);
                su.uploadNews(context, 1);
                su.uploadWarnProd(context, 1);
                su.uploadImageProspect(context, 1);
                su.uploadInteraction(context, 1);
                su.uploadSolicitation(context, 1);

                /* Limpa registros antigos_ */
                String del = utils.getMv(context, "APP_DELSYN");
                if (del != null && !del.trim().isEmpty() && del.trim().equals("1")) {
                    SalesDB.getInstance().deleteOldSales(context);
                    utils.deleteOldProspects(context);
                }

                urlDownloads.put("Geral", urlCompleta);
                showpDialog();
                downloadTask = new DownloadTask();
                downloadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, urlDownloads);
            } else {
                String urlCompleta = url + ":" + port + urlSyncDownload + "all";
                urlDownloads.put("Geral", urlCompleta);
                showpDialog();
                downloadTask = new DownloadTask();
                downloadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, urlDownloads);
            }
            utils.closeCursor(c);
            utils.closeDB(sett);
        }
    }

    /* Baixa dados de suporte para configuração do usuário */
    public void getDataSuport(Context context, String url, String port, String company, String branch) {
        this.context = context;
        this.company = company;
        this.branch = branch;

        Calendar cl = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String DateTime = sdf.format(cl.getTime()).toString();

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Buscando dados de suporte...");
        progressDialog.setTitle("Aguarde");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        if (!progressDialog.isShowing())
            progressDialog.show();

        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(this.context);
        final String DateTimeFinal = DateTime;
        String URL = url + ":" + port + urlSyncSuport + "token";
        Map<String, String> params = new HashMap<>();
        params.put("serialnumber", Utils.getManufacturerSerialNumber(this.context));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Boolean RET = response.optBoolean("RET");
                try {
                    if (RET) {
                        DBController sett = new DBController(context);
                        String setor = response.getJSONObject("DATA").getString("SETOR").toString();
                        String token = response.getJSONObject("DATA").getString("TOKEN").toString();
                        String mac = response.getJSONObject("DATA").getString("MAC").toString();

                        String[][] data = {
                                {"usuario", setor},
                                {"codigo", ""},
                                {"nome", ""},
                                {"nreduz", ""},
                                {"endereco", ""},
                                {"bairro", ""},
                                {"municipio", ""},
                                {"estado", ""},
                                {"ddd", ""},
                                {"telefone", ""},
                                {"email", ""},
                                {"setor", setor},
                                {"setorSync", ""},
                                {"setsup", ""},
                                {"nivel", ""},
                                {"senha", ""},
                                {"token", token},
                                {"mac", mac},
                                {"empresa", ""},
                                {"filial", ""},
                                {"url", ""},
                                {"porta", ""},
                                {"dateSync", ""},
                                {"usrprt", ""},
                                {"passprt", ""},
                        };

                        String[] fields = {"id", "codigo", "nome", "endereco"};
                        Cursor cursor = sett.selectAllData("svm_user", fields);
                        if (cursor.getCount() == 0) {
                            sett.insertData("svm_user", data);

                        } else {
                            sett.updateData("svm_user", 1, data);
                        }

                        utils.closeCursor(cursor);

                        //Firebase
                        utils.firebaseVariable(context, setor);

                        Toast.makeText(context, "Dados do setor " + setor + " configurados com sucesso.", Toast.LENGTH_LONG).show();

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        alert.showWarnning(context, response.getString("MSG").toString());
                    }

                } catch (JSONException e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    e.printStackTrace();
                    alert.showWarnning(context, "[SET] " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("---[Volley]---", "Error: " + error.getMessage());

                if (error.getClass() == TimeoutError.class) {
                    alert.showWarnning(context, "Tempo de conexão expirado. Verifique sua conexão com a internet.");
                } else {
                    alert.showWarnning(context, "Tivemos um problema ao carregar suas informações. Verifique a sua conexão e tente novamente.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-type", "application/json");
                headers.put("DateTime", DateTimeFinal);
                headers.put("company", company);
                headers.put("branch", branch);
                headers.put("versionCode", String.valueOf(utils.getVersionCode(context)));
                headers.put("versionName", utils.getVersionName(context));
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    public void settings(Context context, String user, String password, String url, String port, String company, String branch, String token, Boolean redirect) {
        this.context = context;
        this.redirect = redirect;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Buscando configurações...");
        progressDialog.setTitle("Aguarde");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        setUser(user);
        setPassword(password);
        setUrl(url);
        setPort(port);
        setCompany(company);
        setBranch(branch);
        setToken(token);
        setMac(utils.getMacAddress(context));

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        FCMtoken = task.getResult();

                        // Log
                        Log.d("TAG", "recuperou o token");
                    }
                });

        getSettingsData();
    }

    private void getUserData() {
        DBController sett = new DBController(context);

        String[] fields = {"url", "porta", "usuario", "senha", "token", "mac", "empresa", "filial", "setorSync"};
        Cursor cursor = sett.selectAllData("svm_user", fields);
        cursor.moveToFirst();

        if (url.trim().equals(""))
            url = cursor.getString(cursor.getColumnIndex("url"));
        if (port.trim().equals(""))
            port = cursor.getString(cursor.getColumnIndex("porta"));
        if (user.trim().equals("") || user != cursor.getString(cursor.getColumnIndex("usuario")))
            user = cursor.getString(cursor.getColumnIndex("usuario"));
        if (company.trim().equals(""))
            company = cursor.getString(cursor.getColumnIndex("empresa"));
        if (branch.trim().equals(""))
            branch = cursor.getString(cursor.getColumnIndex("filial"));
        if (token.trim().equals("") || token != cursor.getString(cursor.getColumnIndex("token")))
            token = cursor.getString(cursor.getColumnIndex("token"));
        if (mac.trim().equals(""))
            mac = cursor.getString(cursor.getColumnIndex("mac"));
        if (sectorSync.trim().equals("") || sectorSync != cursor.getString(cursor.getColumnIndex("setorSync")))
            sectorSync = cursor.getString(cursor.getColumnIndex("setorSync"));

        utils.closeCursor(cursor);
        utils.closeDB(sett);
    }

    private void UpdateProductSales() {
        try {
            if (locale.trim().equals("product")) {
                locale = "";
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in update list -> " + e.getMessage());
            Log.e(TAG, e.toString());
        }
    }

    private void UpdateClientSales() {
        try {
            if (locale.trim().equals("client")) {
                locale = "";
                ((NewSalesClientsActivity) context).closeFab();
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in update list -> " + e.getMessage());
            Log.e(TAG, e.toString());
        }
    }

    private void getSettingsData() {
        Calendar cl = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //Fila requisições
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(context);

        final String DateTime = sdf.format(cl.getTime());
        final DBController sett = new DBController(context);
        String URL = url + ":" + port + "/sv-app/settings";

        Map<String, String> parametros = new HashMap<>();
        parametros.put("user", user);
        parametros.put("password", password);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(parametros), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Boolean RET = response.optBoolean("RET");
                try {
                    // This runs on the main thread, where the uploads and the download end: while
                    // one is still running, the answer is read again later instead of sleeping.
                    if (!su.isNewsUploaded() || !su.isProspsUploaded() || !su.isSalesUploaded() || !su.isWarnsUploaded() || !getInstance().isDownloaded()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> onResponse(response), 500);
                        return;
                    }

                } catch (Exception ex) {
                    killDownloadTask();
                    ex.printStackTrace();
                }

                try {
                    if (RET) {
                        String codigo = response.getJSONObject("DATA").getString("CODIGO").toString();
                        String nome = response.getJSONObject("DATA").getString("NOME").toString();
                        String nreduz = response.getJSONObject("DATA").getString("NREDUZ").toString();
                        String endereco = response.getJSONObject("DATA").getString("ENDERECO").toString();
                        String bairro = response.getJSONObject("DATA").getString("BAIRRO").toString();
                        String municipio = response.getJSONObject("DATA").getString("MUNICIPIO").toString();
                        String estado = response.getJSONObject("DATA").getString("ESTADO").toString();
                        String ddd = response.getJSONObject("DATA").getString("DDD").toString();
                        String telefone = response.getJSONObject("DATA").getString("TELEFONE").toString();
                        String email = response.getJSONObject("DATA").getString("EMAIL").toString();
                        String setor = response.getJSONObject("DATA").getString("SETOR").toString();
                        String setsup = response.getJSONObject("DATA").getString("SETSUP").toString();
                        String nivel = response.getJSONObject("DATA").getString("NIVEL").toString();
                        String senha = response.getJSONObject("DATA").getString("SENHA").toString();
                        String token = response.getJSONObject("DATA").getString("TOKEN").toString();
                        String mac = response.getJSONObject("DATA").getString("MAC").toString();
                        String empresa = response.getJSONObject("DATA").getString("EMPRESA").toString();
                        String filial = response.getJSONObject("DATA").getString("FILIAL").toString();
                        String usrprt = response.getJSONObject("DATA").getString("USRPRT").toString();
                        String passprt = response.getJSONObject("DATA").getString("PASSPRT").toString();

                        String[] filters = {utils.getSubDayCorrentTotvs(5), context.getResources().getString(R.string.fcm_sync_reading)};
                        sett.deleteRegister("svm_message", "data <= ? AND status = ?", filters);

                        String[][] data = {
                                {"usuario", user},
                                {"codigo", codigo},
                                {"nome", nome},
                                {"nreduz", nreduz},
                                {"endereco", endereco},
                                {"bairro", bairro},
                                {"municipio", municipio},
                                {"estado", estado},
                                {"ddd", ddd},
                                {"telefone", telefone},
                                {"email", email},
                                {"setor", setor},
                                {"setorSync", setor},
                                {"setsup", setsup},
                                {"nivel", nivel},
                                {"senha", senha},
                                {"token", token},
                                {"mac", mac},
                                {"empresa", empresa},
                                {"filial", filial},
                                {"url", url},
                                {"porta", port},
                                {"dateSync", DateTime},
                                {"fcmtoken", FCMtoken},
                                {"usrprt", usrprt},
                                {"passprt", passprt},
                        };

                        String[] fields = {"id", "codigo", "nome", "endereco"};
                        Cursor cursor = sett.selectAllData("svm_user", fields);
                        if (cursor.getCount() == 0) {
                            sett.insertData("svm_user", data);

                        } else {
                            sett.updateData("svm_user", 1, data);
                        }

                        utils.closeCursor(cursor);

                        //Atualiza dados da empresa
                        String codigoC = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CODIGO").toString();
                        String codfil = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CODFIL").toString();
                        String filialC = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_FILIAL").toString();
                        String nomeC = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_NOME").toString();
                        String nomecom = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_NOMECOM").toString();
                        String endcob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_ENDCOB").toString();
                        String cidcob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CIDCOB").toString();
                        String estcob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_ESTCOB").toString();
                        String cepcob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CEPCOB").toString();
                        String baircob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_BAIRCOB").toString();
                        String compcob = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_COMPCOB").toString();
                        String cgc = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CGC").toString();
                        String insc = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_INSC").toString();
                        String tel = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_TEL").toString();
                        String fax = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_FAX").toString();
                        String tpinsc = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_TPINSC").toString();
                        String cnae = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CNAE").toString();
                        String codmun = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_CODMUN").toString();
                        String natjur = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_NATJUR").toString();
                        String numprop = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_NUMPROP").toString();
                        String modend = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_MODEND").toString();
                        String modinsc = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_MODINSC").toString();
                        String inscm = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_INSCM").toString();
                        String nire = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_NIRE").toString();
                        String dtre = response.getJSONObject("DATA").getJSONObject("COMPANY").getString("M0_DTRE").toString();

                        String[][] sDataC = {
                                {"codigo", codigoC},
                                {"codfil", codfil},
                                {"filial", filialC},
                                {"nome", nomeC},
                                {"nomecom", nomecom},
                                {"endcob", endcob},
                                {"cidcob", cidcob},
                                {"estcob", estcob},
                                {"cepcob", cepcob},
                                {"baircob", baircob},
                                {"compcob", compcob},
                                {"cgc", cgc},
                                {"insc", insc},
                                {"tel", tel},
                                {"fax", fax},
                                {"tpinsc", tpinsc},
                                {"cnae", cnae},
                                {"codmun", codmun},
                                {"natjur", natjur},
                                {"numprop", numprop},
                                {"modend", modend},
                                {"modinsc", modinsc},
                                {"inscm", inscm},
                                {"nire", nire},
                                {"dtre", dtre},
                        };

                        String[] fieldC = {"id"};
                        Cursor cursorC = sett.selectAllData("svm_company", fieldC);
                        if (cursorC.getCount() == 0) {
                            sett.insertData("svm_company", sDataC);

                        } else {
                            sett.updateData("svm_company", 1, sDataC);
                        }

                        utils.closeCursor(cursorC);

                        //Recupera o perfil do usuário
                        String[] fieldsU = {"nivel", "setor"};
                        Cursor cursorU = sett.selectAllData("svm_user", fieldsU);
                        cursorU.moveToFirst();
                        String nivel_ = cursorU.getString(cursorU.getColumnIndex("nivel"));
                        sectorSync = cursorU.getString(cursorU.getColumnIndex("setor"));
                        utils.closeCursor(cursorU);

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        if (nivel_.equals("S")) {
                            getUserData();
                            showSectorDialog();
                        } else
                            download(context, false, "all", locale);
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        alert.showWarnning(context, response.getString("MSG").toString());
                    }

                } catch (JSONException e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    e.printStackTrace();
                    alert.showWarnning(context, "[SET] " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log.e("---[Volley]---", "Error: " + error.getMessage());

                if (error.getClass() == TimeoutError.class) {
                    alert.showWarnning(context, "Tempo de conexão expirado. Verifique sua conexão com a internet.");
                } else {
                    alert.showWarnning(context, "Tivemos um problema ao carregar suas informações. Verifique a sua conexão e tente novamente.");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String versionName = "";
                Integer versionCode = -1;

                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = pInfo.versionName;
                    versionCode = pInfo.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-type", "application/json");
                headers.put("Token", token);
                headers.put("DateTime", DateTime);
                headers.put("Mac", mac);
                headers.put("company", company);
                headers.put("branch", branch);
                headers.put("FCMtoken", FCMtoken);
                headers.put("versionCode", versionCode.toString());
                headers.put("versionName", versionName);
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        String et = sb.toString();
        sb.setLength(0);
        sb.trimToSize();
        return et;
    }

    public static String getStringFromFile(String filePath) throws Exception {
        File file = new File(filePath);
        Log.e("SyncClass", "Size -> " + file.length());

        FileInputStream fin = new FileInputStream(file);
        String ret = convertStreamToString(fin);
        fin.close();
        return ret;
    }

    public static String readFile(String fn) {
        String text = "";
        File file = new File(fn);

        try {
            FileInputStream is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), Math.max(1, (int) (file.length() / 1024)));
            if (reader.ready()) {
                StringBuilder buffer = new StringBuilder();
                do {
                    int readChar = reader.read();
                    if (readChar > 0) {
                        String readedChar = String.valueOf((char) readChar);
                        if (readedChar != null && readedChar.toString() != "") {
                            buffer.append(readedChar);
                        }
                    } else break;

                } while (reader.ready());

                text = buffer.toString();
                reader.close();
            }
        } catch (FileNotFoundException e1) {
            Log.e("SYNC", "File not found: " + e1.toString());
            e1.printStackTrace();
        } catch (IOException e2) {
            Log.e("SYNC", "Can not read file: " + e2.toString());
            e2.printStackTrace();
        } catch (Exception e) {
            Log.e("SYNC", "Problem to read: " + e.toString());
            e.printStackTrace();
        }

        return text;
    }

    public void showSectorDialog() {
        final DBController sett = new DBController(context);
        Calendar cl = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String DateTime = sdf.format(cl.getTime());

        final Dialog dialog = new Dialog(context);
        String URL = url + ":" + port + "/sv-app/supervision";

        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Setores");
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radiogroup);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout li = new LinearLayout(context);
        final FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        li.setLayoutParams(lparams);
        li.setOrientation(LinearLayout.VERTICAL);

        RequestQueue requestQueue = null;
        requestQueue = Volley.newRequestQueue(context);

        final String DateTimeFinal = DateTime;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Boolean RET = response.optBoolean("RET");
                try {
                    if (RET) {
                        JSONArray setorNames = new JSONArray();
                        JSONObject objItem = null;
                        setorNames = response.getJSONArray("DATA");
                        for (int i = 0; i < setorNames.length(); i++) {
                            objItem = (JSONObject) setorNames.get(i);
                            String setor = objItem.getString("SETOR");
                            String descricao = objItem.getString("DESCRICAO");
                            RadioButton rb = new RadioButton(context);
                            rb.setText(descricao);
                            rb.setId(Integer.parseInt(setor));
                            // The id drops a sector's leading zeros; the code itself goes in the tag.
                            rb.setTag(setor);
                            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rg.addView(rb, params_rb);
                        }

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (rg.getCheckedRadioButtonId() == -1) {
                                    alert.showWarnning(context, "Nenhum setor foi selecionado!");
                                } else {
                                    final String[][] dec = {
                                            {"setorSync", (String) rg.findViewById(rg.getCheckedRadioButtonId()).getTag()},
                                    };

                                    sectorSync = (String) rg.findViewById(rg.getCheckedRadioButtonId()).getTag();
                                    sett.updateData("svm_user", 1, dec);
                                    download(context, false, "all", locale);
                                    dialog.dismiss();
                                }
                            }
                        });

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        ViewGroup vg = (ViewGroup) (dialog.findViewById(R.id.radiogroup));
                        vg.addView(li);

                        dialog.show();

                    } else {
                        Toast.makeText(context, response.getString("MSG").toString(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getClass() == TimeoutError.class) {
                        alert.showWarnning(context, "Tempo de conexão expirado. Verifique sua conexão com a internet.");
                    } else {
                        alert.showWarnning(context, "Tivemos um problema ao carregar suas informações. Verifique a sua conexão e tente novamente.");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alert.showWarnning(context, "Tivemos um problema ao carregar suas informações. Verifique a sua conexão e tente novamente.");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String versionName = "";
                Integer versionCode = -1;

                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = pInfo.versionName;
                    versionCode = pInfo.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-type", "application/json");
                headers.put("Token", token);
                headers.put("DateTime", DateTimeFinal);
                headers.put("Mac", mac);
                headers.put("company", company);
                headers.put("branch", branch);
                headers.put("versionCode", versionCode.toString());
                headers.put("versionName", versionName);
                return headers;
            }
        };

        requestQueue.add(jsonObjectRequest);
    }

    public void showDataSyncDialog() {
        final Dialog dialog = new Dialog(context);
        final DBController sett = new DBController(context);

        dialog.setContentView(R.layout.custom_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Sincronizar");
        Button ok = (Button) dialog.findViewById(R.id.ok);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radiogroup);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout li = new LinearLayout(context);
        li.setLayoutParams(lparams);
        li.setOrientation(LinearLayout.VERTICAL);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(context, true, partialDownload, locale);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ViewGroup vg = (ViewGroup) (dialog.findViewById(R.id.radiogroup));
        vg.addView(li);
        dialog.show();
    }

    public void showpDialog() {
        if (!pAlert.isShowing())
            pAlert.show();
    }

    public void hidepDialog() {
        if (pAlert.isShowing())
            pAlert.dismiss();
    }

    public static synchronized SyncClass getInstance() {
        if (instance == null) {
            instance = new SyncClass();
        }
        return instance;
    }

    /*Verifica se o download terminou*/
    public boolean isDownloaded() {
        return downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    /*Para task de download*/
    public void killDownloadTask() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.PENDING || downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRedirect(Boolean redirect) {
        this.redirect = redirect;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public HashMap<String, Map<String, String>> getLogDownload() {
        return logDownload;
    }

    public void setLogDownload(HashMap<String, Map<String, String>> logDownload) {
        this.logDownload = logDownload;
    }

    public boolean isRunning() {
        return downloadTask != null ? downloadTask.getStatus().equals(AsyncTask.Status.RUNNING) : false;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /***************************************************************************************************
     ***************************************************************************************************
     ******************************** Class -> Download task *******************************************
     ***************************************************************************************************
     ***************************************************************************************************
     */
    private class DownloadTask extends AsyncTask<HashMap<String, String>, AsyncMessage, File> {

        boolean cleanCache = false;
        boolean showError = false;
        String errorMessage = "";
        Boolean showMessage = false;
        String nameTable = "";
        final DBController sett = new DBController(context);

        @Override
        protected File doInBackground(HashMap<String, String>... hashMap) {
            AsyncMessage res = new AsyncMessage();
            InputStream input = null;
            OutputStream output = null;
            File file = null;
            isDownload = true;

            try {
                Integer versionCode = -1;
                String versionName = "";

                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionName = pInfo.versionName;
                    versionCode = pInfo.versionCode;
                } catch (Exception ex) {
                    Log.i("SYNC DOWNLOAD 01", ex.toString());
                    ex.printStackTrace();
                }

                /* Para cada chamada deste método url's diferentes serão baixadas */
                Iterator itr = hashMap[0].entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry entry = (Map.Entry) itr.next();

                    Calendar cl = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String DateTime = sdf.format(cl.getTime()).toString();

                    if (entry.getKey().equals("Geral"))
                        fullDownload = true;
                    else
                        fullDownload = false;

                    System.setProperty("http.keepAlive", "false");

                    URL url = new URL(entry.getValue().toString());
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    connection.setConnectTimeout(context.getResources().getInteger(R.integer.connectionTimeout));
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-type", "application/json");
                    connection.setRequestProperty("Token", token);
                    connection.setRequestProperty("DateTime", DateTime);
                    connection.setRequestProperty("Mac", mac);
                    connection.setRequestProperty("company", company);
                    connection.setRequestProperty("branch", branch);
                    connection.setRequestProperty("user", sectorSync);
                    connection.setRequestProperty("versionCode", versionCode.toString());
                    connection.setRequestProperty("versionName", versionName);
                    connection.connect();

                    // Códigos get
                    int statusCode = connection.getResponseCode();
                    if (statusCode != HttpURLConnection.HTTP_OK) {
                        Log.e("SyncClass", "ERRO DE CONEXAO");
                    }

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();

                    // download the file
                    input = connection.getInputStream();
                    file = File.createTempFile("download", ".tmp");
                    output = new FileOutputStream(file);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // allow canceling
                        if (isCancelled()) {
                            input.close();
                            isDownload = false;
                            return null;
                        }
                        total += count;

                        if (fileLength > 0) {// only if total length is known
                            res.setMax(100);
                            Integer prog = (int) (total * 100 / fileLength);
                            res.setProgress(prog);
                            res.setMessage("Fazendo download dos dados...");
                            res.setBar(1);
                            publishProgress(res);
                        }

                        output.write(data, 0, count);
                    }

                    res.setMessage("Download concluído!");
                    publishProgress(res);
                    errorMessage = "";
                    showMessage = false;

                    // Geralmente tudo esta ok com o processo de sincronização, porem é necessário verificar se o json retornou erros quando não é possivel executar
                    // a requisição no servidor,
                    Boolean flagSistema = false;
                    String strJson = getStringFromFile(file.getAbsolutePath());

                    try {
                        JSONObject jsonRoot = new JSONObject(strJson);
                        boolean statusRequest = jsonRoot.optBoolean("RET");

                        if (!statusRequest) {
                            errorMessage = jsonRoot.getString("MSG");

                            HashMap<String, String> detail = new HashMap<>();
                            detail.put("TOTAL", "0");
                            detail.put("ERRO", "1");
                            detail.put("MENSAGEM", jsonRoot.optString("MSG"));
                            logDownload.put(entry.getKey().toString(), detail);

                            hidepDialog();
                            showMessage = true;
                        } else {
                            JSONObject data_ = jsonRoot.getJSONObject("DATA");
                            flagSistema = Boolean.valueOf(data_.getJSONObject("SYSTEM").optBoolean("SYNC"));

                            if (flagSistema) {
                                Iterator<String> root = data_.keys();

                                int j = 1;
                                res.setMax(data_.length());

                                while (root.hasNext()) {
                                    String key = root.next();

                                    if (!key.equals("SYSTEM")) {
                                        JSONObject json = data_.getJSONObject(key);
                                        String description = json.getJSONObject("DETAIL").getString("DESCRIPTION").toString();
                                        res.setProgress(j);
                                        j++;
                                        res.setMessage("Atualizando dados:\n" + description);
                                        res.setBar(2);
                                        publishProgress(res);

                                        //Imagem menu principal
                                        if (key.equals("_F0")) {
                                            String path = json.getString("RECORD");
                                            saveImageMenu(path);
                                            continue;
                                        }

                                        JSONObject detail = json.getJSONObject("DETAIL");
                                        nameTable = detail.getString("TABLE").toString().trim();

                                        //Dropa tabela existente e recria para validar tipo dos campos
                                        JSONArray m = (JSONArray) json.getJSONObject("SETTINGS").get("DBO");

                                        sett.dropTable(key);
                                        for (int i = 0; i < m.length(); i++) {
                                            String dbo = m.getString(i).toString().replace("\0", "").replace("\\u0000", "");
                                            sett.createTable(dbo);
                                        }

                                        HashMap<String, String> detail_ = new HashMap<>();
                                        detail_.put("TOTAL", detail.getInt("LINES") + "");
                                        detail_.put("ERRO", "0");
                                        detail_.put("MENSAGEM", (detail.getInt("LINES") > 0 ? "Sucesso! Registros sincronizados." : "Nenhum registro sincronizado"));

                                        if (key.equals("ZK1") || key.equals("ZK2")) {
                                            if (detail.getInt("LINES") > 0)
                                                executeSales = true;
                                        }

                                        if (!nameTable.equals("SX6"))
                                            logDownload.put(description, detail_);

                                        //Alimenta tabela nova
                                        if (detail.getInt("LINES") > 0) {
                                            JSONArray sqls = (JSONArray) json.get("RECORD");
                                            for (int i = 0; i < sqls.length(); i++) {
                                                String sql_ = sqls.getJSONArray(i).getString(0).toString();
                                                sett.execSql(sql_);
                                            }
                                        }

                                        /* Alimentamos dados do usuário após download */
                                        if (key.equals("SA3")) {
                                            Cursor cursor = sett.selectAllData("SA3", new String[]{"NOME", "TOKEN", "MAC",
                                                    "SETOR", "CODIGO", "SENHA", "EMAIL", "FCMTOKEN", "EMPRESA", "NAMESYNC",
                                                    "IDSYNC", "USERSYNC", "ESTADO", "BAIRRO", "ENDERECO", "DDD", "TELEFONE",
                                                    "SETSUP", "NREDUZ", "MUNICIPIO", "FILIAL", "NIVEL"});
                                            cursor.moveToFirst();

                                            String nome = cursor.getString(cursor.getColumnIndex("NOME"));
                                            String nreduz = cursor.getString(cursor.getColumnIndex("NREDUZ"));
                                            String token = cursor.getString(cursor.getColumnIndex("TOKEN"));
                                            String mac = cursor.getString(cursor.getColumnIndex("MAC"));
                                            String setor = cursor.getString(cursor.getColumnIndex("SETOR"));
                                            String codigo = cursor.getString(cursor.getColumnIndex("CODIGO"));
                                            String senha = cursor.getString(cursor.getColumnIndex("SENHA"));
                                            String fcmtoken = cursor.getString(cursor.getColumnIndex("FCMTOKEN"));
                                            String email = cursor.getString(cursor.getColumnIndex("EMAIL"));
                                            String empresa = cursor.getString(cursor.getColumnIndex("EMPRESA"));
                                            String estado = cursor.getString(cursor.getColumnIndex("ESTADO"));
                                            String bairro = cursor.getString(cursor.getColumnIndex("BAIRRO"));
                                            String endereco = cursor.getString(cursor.getColumnIndex("ENDERECO"));
                                            String ddd = cursor.getString(cursor.getColumnIndex("DDD"));
                                            String telefone = cursor.getString(cursor.getColumnIndex("TELEFONE"));
                                            String setsup = cursor.getString(cursor.getColumnIndex("SETSUP"));
                                            String municipio = cursor.getString(cursor.getColumnIndex("MUNICIPIO"));
                                            String filial = cursor.getString(cursor.getColumnIndex("FILIAL"));
                                            String nivel = cursor.getString(cursor.getColumnIndex("NIVEL"));
                                            utils.closeCursor(cursor);

                                            String dateSync = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());

                                            final String[][] dec = {
                                                    {"usuario", user},
                                                    {"codigo", codigo},
                                                    {"nome", nome},
                                                    {"nreduz", nreduz},
                                                    {"endereco", endereco},
                                                    {"bairro", bairro},
                                                    {"municipio", municipio},
                                                    {"estado", estado},
                                                    {"ddd", ddd},
                                                    {"telefone", telefone},
                                                    {"email", email},
                                                    {"setor", setor},
                                                    {"setsup", setsup},
                                                    {"nivel", nivel},
                                                    {"senha", senha},
                                                    {"token", token},
                                                    {"mac", mac},
                                                    {"empresa", empresa},
                                                    {"filial", filial},
                                                    {"dateSync", dateSync},
                                                    {"fcmtoken", fcmtoken},
                                            };

                                            sett.updateData("svm_user", 1, dec);
                                        }
                                    }
                                }

                                //Registra a versão atual no banco de dados
                                utils.registerVersionOnDB(context);

                            } else {
                                hidepDialog();

                                showMessage = true;
                                errorMessage = "Sincronismo desabilitado!";
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        hidepDialog();

                        showMessage = true;
                        errorMessage = "[UPD] " + e.getMessage() + ". Tabela: " + nameTable;
                        Log.i("SYNC DOWNLOAD 02", nameTable + " - " + e.toString());
                    }

                    itr.remove();
                }

            } catch (HttpRequest.HttpRequestException e) {
                Log.i("SYNC DOWNLOAD 03", e.toString());
                showError = true;
                isDownload = false;
                hidepDialog();
                return null;

            } catch (Exception e) {
                showError = true;
                isDownload = false;
                hidepDialog();
                return null;

            } finally {
                isDownload = false;
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }

            return file;
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... values) {
            if (values[0].getBar() == 1) {
                pAlert.updateProcess1(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
                pAlert.getProgressBar2().setVisibility(View.INVISIBLE);
                pAlert.getMessageP2().setVisibility(View.INVISIBLE);
            }

            if (values[0].getBar() == 2) {
                pAlert.updateProcess2(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
                pAlert.getProgressBar2().setVisibility(View.VISIBLE);
                pAlert.getMessageP2().setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            isDownload = false;
            hidepDialog();

            if (showMessage && !((Activity) context).isFinishing()) {
                alert.showWarnning(context, errorMessage);
                return;
            }

            if (showError && !((Activity) context).isFinishing()) {
                alert.showWarnning(context, "Tivemos um problema ao carregar suas informações. Verifique a sua conexão e tente novamente.");
                return;
            }

            if (file != null) {
                /* Verificamos se a ultima sincronização foi full ou com filtro*/
                String[] fields = {"id"};
                Cursor c_ = sett.selectListData("svm_config", fields, "key=?", new String[]{"full_sync"}, null);

                if (fullDownload) {
                    if (c_.getCount() == 0)
                        sett.insertData("svm_config", new String[][]{{"key", "full_sync"}, {"value", "1"}});
                    else {
                        c_.moveToFirst();
                        int id = c_.getInt(c_.getColumnIndex("id"));

                        String[][] data = {{"value", "1"}};
                        sett.updateData("svm_config", id, data);
                    }

                } else {
                    if (c_.getCount() == 0)
                        sett.insertData("svm_config", new String[][]{{"key", "full_sync"}, {"value", "0"}});
                    else {
                        c_.moveToFirst();
                        int id = c_.getInt(c_.getColumnIndex("id"));

                        String[][] data = {{"value", "0"}};
                        sett.updateData("svm_config", id, data);
                    }
                }

                utils.closeCursor(c_);

                /* Atualiza ápplication badge*/
                ApplicationBadge.getInstance().setBage(context);

                if (executeSales)
                    new SalesTask().execute();

                if (!locale.trim().isEmpty() && locale.trim().equals("product"))
                    UpdateProductSales();

                if (!locale.trim().isEmpty() && locale.trim().equals("client"))
                    UpdateClientSales();

                if (!((Activity) context).isFinishing()) {
                    if (redirect) {
                        redirect = false;
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                }
            } else {
                Log.e("SyncClass", "Download failed");
            }
        }

        @Override
        protected void onCancelled() {
            isDownload = false;
            super.onCancelled();
            hidepDialog();
            if (connection != null)
                connection.disconnect();
        }

        @Override
        protected void onCancelled(File file) {
            super.onCancelled(file);
        }
    }

    /***************************************************************************************************
     ***************************************************************************************************
     ************************************* Class -> Sale task *******************************************
     ***************************************************************************************************
     ***************************************************************************************************
     */
    private class SalesTask extends AsyncTask<String, AsyncMessage, String> {

        int countProgress = 0;
        ProgressDialog mProgressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            AsyncMessage res = new AsyncMessage();
            DBController sdb = new DBController(context);

            String sql = "NOT EXISTS(SELECT 1 FROM svm_sales_import WHERE ZK1.pedido = svm_sales_import.pedido AND svm_sales_import.upload = 'S')";
            Cursor rollback = sdb.selectListData("ZK1", null, sql, null, null);

            int max = rollback.getCount();

            if (max > 0) {
                res.setMax(max);
                while (rollback.moveToNext()) {
                    /* Grava registro da rollback para posterior upload*/
                    String pedidoRollback = rollback.getString(rollback.getColumnIndex("pedido"));
                    String pedidoNovo = rollback.getString(rollback.getColumnIndex("idrollback"));
                    String dec[][] = {
                            {"pedido", pedidoRollback},
                            {"pedido_novo", pedidoNovo},
                            {"upload", "N"},
                    };

                    sdb.insertData("svm_sales_import", dec);

                    int status = res.getProgress() + 1;
                    res.setProgress(status);
                    res.setMessage("Atualizando pedido(s), por favor aguarde... ");
                    publishProgress(res);

                    /* Checa se já existe um pedido com mesmo número e remove*/
                    String query = "_delete = ' ' AND status IN ('F','J') AND pedido = ?";
                    Cursor c_ = sdb.selectListData("svm_sales", new String[]{"id", "pedido"}, query, new String[]{pedidoRollback}, null);
                    c_.moveToFirst();
                    if (c_.getCount() > 0) {
                        sdb.deleteRegister("svm_sales", "id = ?", new String[]{String.valueOf(c_.getInt(c_.getColumnIndex("id")))});
                        sdb.deleteRegister("svm_sales_itens", "pedido = ?", new String[]{c_.getString(c_.getColumnIndex("pedido")).trim()});
                    }

                    utils.closeCursor(c_);

                    /* Recria o pedido somente se não houver um com status R */
                    query = "_delete = ' ' AND status IN ('R') AND pedido = ?";
                    c_ = sdb.selectListData("svm_sales", new String[]{"id", "pedido"}, query, new String[]{pedidoRollback}, null);
                    c_.moveToFirst();

                    if (c_.getCount() <= 0) {
                        query = "ZP0_TABELA = ? AND ZP0_DESCRI LIKE '%VENDA%'";
                        Cursor forcpagto = sdb.selectListData("ZP0", new String[]{"id", "ZP0_CHAVE", "ZP0_DESCRI"}, query, new String[]{"09"}, null);
                        forcpagto.moveToFirst();

                        Integer versionCode = -1;
                        try {
                            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String getDateTotvs = rollback.getString(rollback.getColumnIndex("data"));
                        String dataHeaderTotvs = LocalDate.parse(getDateTotvs, DateTimeFormatter.ofPattern("yyyyMMdd"))
                                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                        String dataNew = LocalDate.parse(getDateTotvs, DateTimeFormatter.ofPattern("yyyyMMdd"))
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

                        String[][] head = {
                                {"pedido", pedidoRollback},
                                {"forma_pagto_id", String.valueOf(forcpagto.getInt(forcpagto.getColumnIndex("id")))},
                                {"forma_pagto", forcpagto.getString(forcpagto.getColumnIndex("ZP0_DESCRI"))},
                                {"frete", rollback.getString(rollback.getColumnIndex("frete"))},
                                {"data", dataHeaderTotvs},
                                {"hora", rollback.getString(rollback.getColumnIndex("hora"))},
                                {"status", "J"},
                                {"execbackup", context.getString(R.string.sales_control_backup_exec)},
                                {"backup", ""},
                                {"setor", rollback.getString(rollback.getColumnIndex("setor"))},
                                {"setcon", rollback.getString(rollback.getColumnIndex("setcon"))},
                                {"vendedor", rollback.getString(rollback.getColumnIndex("vendedor"))},
                                {"version_name_app", rollback.getString(rollback.getColumnIndex("version_name_app"))},
                                {"version_code_app", String.valueOf(versionCode)},
                                {"cond_pagto", rollback.getString(rollback.getColumnIndex("cond_pagto"))},
                                {"observacao", rollback.getString(rollback.getColumnIndex("observacao"))},
                                {"cliente_codigo", rollback.getString(rollback.getColumnIndex("cliente_codigo"))},
                                {"cliente_loja", rollback.getString(rollback.getColumnIndex("cliente_loja"))},
                                {"cliente", rollback.getString(rollback.getColumnIndex("cliente"))},
                                {"tabela", rollback.getString(rollback.getColumnIndex("tabela"))},
                                {"latitude", rollback.getString(rollback.getColumnIndex("latitude"))},
                                {"longitude", rollback.getString(rollback.getColumnIndex("longitude"))},
                                {"cgcprospect", rollback.getString(rollback.getColumnIndex("cgcprospect"))},
                                {"ultimo_erro", rollback.getString(rollback.getColumnIndex("ultimo_erro"))},
                                {"_delete", " "},
                                {"oauth", rollback.getString(rollback.getColumnIndex("oauth"))},
                                {"data_new", dataNew},
                        };

                        utils.closeCursor(forcpagto);

                        SalesDB salesDB = SalesDB.getInstance();
                        salesDB.tmp_insertHead(context, head);

                        /*Consulta os itens da rollback*/
                        Cursor items = sdb.selectListData("ZK2", null, "pedido = ?", new String[]{pedidoRollback}, null);
                        while (items.moveToNext()) {
                            String idOrigem = "";
                            String idNegociacao = "";
                            String idPromocao = "";
                            String bonificacao = "";
                            String campanha = "";
                            String percentual_desconto_usuario = "";

                            // Campos lidos em sequência; os que não puderem ser lidos ficam vazios
                            try {
                                JSONObject tempJson = new JSONObject(items.getString(items.getColumnIndex("dados_adicionais")));
                                if (tempJson.length() > 0) {
                                    idOrigem = tempJson.getString("id_origem");
                                    idNegociacao = tempJson.getString("id_negociacao");
                                    idPromocao = tempJson.getString("id_promocao");
                                    bonificacao = tempJson.getString("bonificacao");
                                    campanha = tempJson.getString("campanha");
                                    percentual_desconto_usuario = tempJson.getString("percentual_desconto_usuario");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String getDate = items.getString(items.getColumnIndex("data"));
                            String dataExibicao = LocalDate.parse(getDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
                                    .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                            String formatDataNew = LocalDate.parse(getDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
                                    .format(DateTimeFormatter.ofPattern("yyy-MM-dd"));

                            String codneg = items.getString(items.getColumnIndex("codneg"));
                            String itnego = items.getString(items.getColumnIndex("itnego"));
                            String lote_promocao = items.getString(items.getColumnIndex("lote"));

                            String codigo_promocao;
                            String item_promocao;

                            if (Boolean.valueOf(mNegotiationRepository.isNegotiation(codneg))) {
                                codigo_promocao = "";
                                item_promocao = "";
                            } else {
                                codigo_promocao = codneg;
                                item_promocao = itnego;
                                itnego = "";
                                codneg = "";
                            }

                            String itemPedido = items.getString(items.getColumnIndex("item"));
                            String produCodigo = items.getString(items.getColumnIndex("produto_codigo"));
                            String produto = items.getString(items.getColumnIndex("produto"));
                            String quantidade = items.getString(items.getColumnIndex("quantidade"));
                            String quantidade_bonus_original = items.getString(items.getColumnIndex("quantidade_bonus_original"));
                            String valor = items.getString(items.getColumnIndex("valor"));
                            String valorStr = items.getString(items.getColumnIndex("valor_st"));
                            String escalonam = items.getString(items.getColumnIndex("escalonamento"));
                            String operacao = items.getString(items.getColumnIndex("operacao"));
                            String valorTabela = items.getString(items.getColumnIndex("valor_tabela"));
                            String valorDesconto = items.getString(items.getColumnIndex("valor_desconto"));
                            String percDesconto = items.getString(items.getColumnIndex("percentual_desconto"));
                            String tabela = items.getString(items.getColumnIndex("tabela_preco"));
                            String hora = items.getString(items.getColumnIndex("hora"));
                            String operat = items.getString(items.getColumnIndex("oauth"));
                            String del = items.getString(items.getColumnIndex("delet"));
                            String fk_promocao = items.getString(items.getColumnIndex("fk_promocao"));
                            String multiplicaQtd = items.getString(items.getColumnIndex("multiplica_bonificacao"));
                            String comissao = items.getString(items.getColumnIndex("comissao_diferenciada"));
                            String percentual_comissao_promocao = items.getString(items.getColumnIndex("percentual_comissao"));
                            String uuid = items.getString(items.getColumnIndex("uuid"));

                            String itns[][] = {
                                    {"pedido", pedidoRollback},
                                    {"item", itemPedido},
                                    {"produto_codigo", produCodigo},
                                    {"produto", produto},
                                    {"quantidade", quantidade},
                                    {"quantidade_bonus_original", quantidade_bonus_original},
                                    {"valor", valor},
                                    {"valor_st", valorStr},
                                    {"escalonamento", escalonam},
                                    {"operacao", operacao},
                                    {"campanha", campanha},
                                    {"valor_tabela", valorTabela},
                                    {"valor_desconto", valorDesconto},
                                    {"percentual_desconto", percDesconto},
                                    {"tabela_preco", tabela},
                                    {"data", dataExibicao},
                                    {"hora", hora},
                                    {"id_origem", idOrigem},
                                    {"id_negociacao", idNegociacao},
                                    {"id_promocao", idPromocao},
                                    {"bonificacao", bonificacao},
                                    {"percentual_desconto_usuario", percentual_desconto_usuario},
                                    {"_delete", del.trim().equals("S") ? "*" : " "},
                                    {"oauth", operat},
                                    {"codigo_promocao", codigo_promocao},
                                    {"item_promocao", item_promocao},
                                    {"codneg", codneg},
                                    {"itnego", itnego},
                                    {"lote_promocao", lote_promocao},
                                    {"fk_promocao", fk_promocao},
                                    {"multiplica_bonificacao", multiplicaQtd},
                                    {"comissao_diferenciada", comissao},
                                    {"percentual_comissao_promocao", percentual_comissao_promocao},
                                    {"uuid", uuid},
                                    {"data_new", formatDataNew},
                            };

                            salesDB.tmp_insertIten(context, itns);
                        }
                        utils.closeCursor(items);
                    }
                }

                utils.closeCursor(rollback);
                utils.closeDB(sdb);
            }

            return "";
        }

        @Override
        protected void onProgressUpdate(AsyncMessage... values) {
            if (values[0].getBar() == 1) {
                pAlert.updateProcess1(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
                pAlert.getProgressBar2().setVisibility(View.INVISIBLE);
                pAlert.getMessageP2().setVisibility(View.INVISIBLE);
            } else {
                pAlert.updateProcess2(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
                pAlert.getProgressBar2().setVisibility(View.VISIBLE);
                pAlert.getMessageP2().setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            isDownload = false;
            super.onCancelled();
            hidepDialog();
            if (connection != null)
                connection.disconnect();
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    private void saveImageMenu(String imgBase64) {
        byte[] decodedStringbyte = Base64.decode(imgBase64, Base64.DEFAULT);
        String rootImg = context.getApplicationInfo().dataDir;
        File dir_ = new File(rootImg + "/images");
        File path = new File(dir_, "/img_menu_" + ".png");

        if (!dir_.exists() || !dir_.isDirectory())
            dir_.mkdir();

        if (path.exists()) {
            path.delete();
        }

        try {
            int bytes_img = decodedStringbyte.length;
            if (bytes_img > 0) {
                path.createNewFile();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                FileOutputStream nova_out_stream = null;
                nova_out_stream = new FileOutputStream(path);
                nova_out_stream.write(decodedStringbyte);
                nova_out_stream.close();
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
