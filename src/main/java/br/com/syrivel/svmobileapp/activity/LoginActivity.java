/*
 * Shows a login screen that checks the typed user name and password against the values read from
 * the svm_user table, after applying the keep-screen-on and rotation-lock preferences. onCreate
 * loads the stored credentials into valUser and valPass, prefills the user field, and wires the
 * password watcher and the login button. The button listener compares the trimmed input with those
 * fields; on a match it sets the shared logged-in flag in Globals, removes orphaned sales and
 * clears the cache. onBackPressed reads that same flag to decide whether to kill the process, and
 * the options menu adds close, master-password recovery, forced sync and about entries.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

public class LoginActivity extends AppCompatActivity {

    Globals globalsProperties = Globals.getInstance();
    Utils utils = Utils.getInstance();
    EditText userName,userPassword;
    TextView tvVersion;
    Button login;
    /**
     * These hold the stored credentials copied out of the cursor; if svm_user has no rows they
     * stay null, so equals at the comparison below returns false and every attempt gets the
     * invalid-credentials toast.
     */
    String valUser, valPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // logo na barra de titulo
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // tela ligada
        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // orientação da tela
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
            // The orientation is locked only when pref_rotate_on is false; otherwise the activity
            // keeps its default rotation behaviour.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        // usuario e senha
        userName = (EditText) findViewById(R.id.userName);
        userPassword = (EditText) findViewById(R.id.userPassword);
        login = (Button) findViewById(R.id.login);

        // versao app
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText(" © " + utils.getCurrentYear() + " " + getResources().getString(R.string.copyright) + " - Versão " + utils.getVersionName(getApplicationContext()) );

        // pegando o usuario e senha no banco
        DBController controller = new DBController(getBaseContext());
        Cursor cursor = controller.selectAllData("svm_user", new String[]{"usuario", "senha"});

        // Each pass overwrites the fields, so with several rows the last row's user and password
        // are the ones checked; with no rows the user field stays empty.
        while (cursor.moveToNext()) {
            valUser = cursor.getString(cursor.getColumnIndex("usuario"));
            valPass = cursor.getString(cursor.getColumnIndex("senha"));
            userName.setText(cursor.getString(cursor.getColumnIndex("usuario")));
        }

        // The cursor is closed before the controller; after this only the copied strings are used.
        utils.closeCursor(cursor);
        utils.closeDB(controller);

        //serviço firebase
        utils.firebaseVariable(this, valUser);

        //Aplicando verificaçao na digitação da senha: verificando se tem 4 digitações para fechar o teclado
        userPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // From four characters on, every further change hides the keyboard again, so
                // typing a fifth character hides it once more; deleting back below four does
                // nothing.
                if (s.length() >= 4) {
                    //FECHA o teclado automaticamente
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userPassword.getWindowToken(), 0);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        /**Implementar action do botão LOGAR*/
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blank or whitespace-only fields are rejected here first, so they get the
                // fill-all-fields toast rather than the invalid-credentials toast.
                if(!validate()){
                    Toast.makeText(getBaseContext(), "Informe todos os campos!", Toast.LENGTH_LONG).show();
                } else {

                    // Only the typed values are trimmed; the stored valUser and valPass are
                    // compared as read, and both must match for the login branch to run.
                    if ((userName.getText().toString().trim().equals(valUser))
                            && (userPassword.getText().toString().trim().equals(valPass))) {

                        /**Usuario logado com sucesso!*/
                        globalsProperties.setUserLoggedIn(true);

                        //remover ORFÃOS - (Vendas sem cabeçalho ou com cabeçalho sem vendas)
                        final SalesDB salesDB = SalesDB.getInstance();

                        //remove vendas SEM ITENS
                        salesDB.deleteAllSalesNoItensAndNoHeader(LoginActivity.this, false);

                        //limpa o cache do app
                        utils.deleteCache(LoginActivity.this,true, true);

                    }else{
                        Toast.makeText(getBaseContext(), "Usuário ou senha invalido!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        //Para deixar o foco no campo senha e aparecer o teclado ao ABRIR tela!
        if(!userName.getText().toString().trim().equals("")){
            // Focus moves to the password only when the user field was prefilled from the table,
            // so a returning user can type the password straight away.
            userPassword.requestFocus();
            //mostra tecaldo
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(userPassword, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // All four items are added with id 0, so they cannot be told apart by id; the close item
        // has no listener and is handled in onOptionsItemSelected by its title.
        MenuItem menuItem;

        /** FECHAR app*/
        menuItem = menu.add(0,0,0,"Fechar");
        menuItem.setIcon(R.drawable.ic_cancel_w10);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        /** RECUPERAR SENHA */
        menuItem = menu.add(0,0,0,"Recuperar senha");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Recovery needs a non-blank user name in the field, although the password shown
                // later comes from utils.getUser and not from the typed name.
                if(userName.getText().toString().trim().equals("")){
                    Toast.makeText(LoginActivity.this,"Usuário nao informado!",Toast.LENGTH_LONG).show();
                }else {

                    // A new dialog and new listeners are built on every click of this item.
                    Dialog dialogPass = new Dialog(LoginActivity.this);
                    dialogPass.setContentView(R.layout.custom_login_export);
                    dialogPass.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialogPass.setTitle("Login Master");

                    //pegando ids
                    Button btnConfirm = (Button) dialogPass.findViewById(R.id.btn_confirm_export_login);
                    Button btnCancel = (Button) dialogPass.findViewById(R.id.btn_cancel_export_login);
                    final EditText editTextPass = (EditText) dialogPass.findViewById(R.id.pass_master_export);

                    //refaz o foco no campo de senha ao tocar
                    editTextPass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing and then requesting focus again makes a tap on the
                            // master-password field take focus afresh.
                            view.clearFocus();
                            view.requestFocus();
                        }
                    });

                    //cancelar dialog - BOTÃO(X)
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPass.dismiss();
                        }
                    });

                    //confirmando a senha master
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            /**Login Master*/
                            String userPassMasterDB = utils.getUserPassMaster(getApplicationContext(),null);

                            // The master password typed is compared untrimmed with the value from
                            // utils.getUserPassMaster; on a match an alert shows element 11 of the
                            // array from utils.getUser and the entry dialog closes, otherwise a
                            // toast appears and the dialog stays open for another try.
                            if (editTextPass.getText().toString().equals(userPassMasterDB)) {

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                                alertDialog.setTitle("Recuperação de senha");
                                alertDialog.setIcon(R.mipmap.ic_menu_settings);
                                alertDialog.setMessage("Sua senha é:" + "\n" + utils.getUser(getApplicationContext())[11]);
                                alertDialog.setNegativeButton("Fechar",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.create().show();
                                dialogPass.dismiss();
                            } else {
                                Toast.makeText(LoginActivity.this,"Senha inválido!",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    dialogPass.show();
                    // With cancelling disabled the back key does not dismiss the dialog; only the
                    // cancel button or a correct master password closes it.
                    dialogPass.setCancelable(false); // desabilta sair com BACK
                }
                // Returning false leaves the click unconsumed, so it also reaches
                // onOptionsItemSelected, where the title check ignores it.
                return false;
            }
        });

        /** FORÇAR SINCRONISMO */
        menuItem = menu.add(0,0,0,"Forçar o sincronismo");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Before handing over to SyncActivity the logged-in and master-pass flags are
                // cleared and the message flag is set; finish removes the login screen from the
                // back stack.
                globalsProperties.setUserLoggedIn(false);
                globalsProperties.setMenssageIn(true);
                Globals.setMasterPass(false);

                finish();

                Intent it = new Intent(LoginActivity.this, SyncActivity.class);
                startActivity(it);

                return false;
            }
        });

        /** SOBRE - SV MOBILE */
        menuItem = menu.add(0,0,0,"Sobre o SV Mobile");
        menuItem.setIcon(R.drawable.ic_cancel);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent intent = new Intent(LoginActivity.this, SobreActivity.class);
                startActivity(intent);

                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle() == "Fechar") {
            // Choosing the close item ends the whole process rather than only this activity.
            System.exit(0);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only acts while no login has succeeded, killing the process; after a successful
        // login the press is ignored because super is never called.
        if(!globalsProperties.getUserLoggedIn()){
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Returns false if either field is blank after trimming, checking the user name first, and
     * true only when both hold text.
     */
    private boolean validate(){
        if(userName.getText().toString().trim().equals("") ){
            return false;
        }else if (userPassword.getText().toString().trim().equals("")){
            return false;
        }else {
            return true;
        }
    }
}
