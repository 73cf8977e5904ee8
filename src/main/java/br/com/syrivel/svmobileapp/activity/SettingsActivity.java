/*
 * Shows a three-tab settings screen (configuration, download, upload) and turns the chosen options
 * into calls on the SyncClass and SyncClassUpload singletons. onCreate first checks that the ZP0
 * table exists; without it the login state is reset and the user is sent to SyncActivity. The
 * pager adapter stores each tab fragment it creates in a field, and the sync menu action reads
 * server, credentials and checkbox choices from those fields. It validates them against the stored
 * user, starts any single uploads picked, builds a pipe-separated table list and starts the
 * download. The clear-data item asks for the master password and then two confirmations before
 * wiping settings.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.Globals;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._model._SalesModelResume;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.sync.SyncClass;
import br.com.syrivel.svmobileapp.sync.SyncClassUpload;
import br.com.syrivel.svmobileapp.util.CustomProgressDialogAlert;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class SettingsActivity extends AppCompatActivity{

    /**
     * Stored user record from utils.getUser; index 0 is compared with the typed user name, 10 with
     * the password, 12 holds the supervisor flag "S" and the token index comes from
     * R.integer.token. It is assigned only in onCreate's else branch.
     */
    private String[] user;
	/**
	 * Connection and login values are copied from the configuration tab before validation; they
	 * start as "" so the trim checks work even before the tab exists.
	 */
	private String serverName = "";
	private String serverPort = "";
	private String userName = "";

	private String userPassword = "";
	private String company = "";
	private String branch = "";
	/**
	 * Set by validate() or by SyncTask to the first problem found, and shown as a toast by the
	 * sync menu action.
	 */
	private String messageError = "";
	private boolean error = false;
	/**
	 * Flags written by SyncTask.doInBackground; each pending flag starts true and is set false
	 * there when its upload checkbox is ticked and that upload is neither running nor already
	 * done.
	 */
	private boolean allUpload = true;
	private boolean allDownload = true;
	private boolean uploadSalesPending = true;
	private boolean uploadProspectPending = true;
	private boolean uploadImageProspectPending = true;
	private boolean uploadNewsPending = true;
	private boolean uploadWarnningPending = true;
	private boolean uploadInteractionPending = true;
	/**
	 * Selected download tables, each followed by "|", built up by SyncTask.
	 */
	private String downloadTabelas = "";
    private boolean fastSync = false;
    private String idPedidos = "";
	
    /**
     * Both are process-wide singletons, so the URL, port and credentials set here are the ones
     * later sync calls use.
     */
    private SyncClass syncCl = SyncClass.getInstance();
	private SyncClassUpload su = SyncClassUpload.getInstance();
	/**
	 * Both builders are set up in onCreate; dialogConfirm is shown by the Supervisor item,
	 * dialogChangeConfiguration only after the master password matches.
	 */
	private AlertDialog.Builder dialogConfirm;
	private AlertDialog.Builder dialogChangeConfiguration;

    private MenuItem mSync;

	private CustomProgressDialogAlert pAlert;
	
	private ViewPager viewPager;
	private TabLayout tabLayout;

	/**
	 * Filled in by CustomAdapter.getItem, so they stay null until the pager creates that page;
	 * every reader checks for null except SyncTask.
	 */
	private SettingsTabConfiguration tabConfiguration;
	private SettingsTabUpload tabUpload;
	private SettingsTabDownload tabDownload;

	private HashMap<String, HashMap<String, String>> logSales;
	private HashMap<String, HashMap<String, String>> logProspects;
	private HashMap<String, HashMap<String, String>> logImageProspects;
	private HashMap<String, HashMap<String, String>> logWarn;
	private HashMap<String, HashMap<String, String>> logInteraction;
	private HashMap<String, HashMap<String, String>> logNews;
    private HashMap<String, HashMap<String, String>> logTreinet;

    Globals globals = Globals.getInstance();

    private Utils utils = Utils.getInstance();;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

        // Asks sqlite_master whether table ZP0 exists; the sync flow reads its rows, so without it
        // the screen cannot work.
        DBController controller = new DBController(getApplicationContext());
        String[] p = new String[]{"ZP0"};

        Cursor cursor = controller.execQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = ?", p);

        // Missing table: logged-in, message and master-password state are cleared and the user
        // goes back to SyncActivity to sync again.
        if (cursor.getCount() <= 0){
            Toast.makeText(SettingsActivity.this, "Ocorreu um problema ao buscar as configurações, faça o sincronismo novamente!", Toast.LENGTH_LONG).show();
            globals.setUserLoggedIn(false);
            globals.setMenssageIn(true);
            Globals.setMasterPass(false);
            finish();
            startActivity(new Intent(SettingsActivity.this, SyncActivity.class));
        }else {

            // Supervisor switch: "Sim" opens SyncActivity and closes this screen; "Não" only
            // dismisses.
            dialogConfirm = new AlertDialog.Builder(this);
            dialogConfirm.setMessage("Deseja trocar de usuário?");
            dialogConfirm.setTitle("Supervisor");
            dialogConfirm.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    intent = new Intent(SettingsActivity.this, SyncActivity.class);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });

            dialogConfirm.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // First of two confirmations before settings are erased; "Sim" opens a second dialog
            // instead of acting right away.
            dialogChangeConfiguration = new AlertDialog.Builder(this);
            dialogChangeConfiguration.setTitle(R.string.title_change_configuration);
            dialogChangeConfiguration.setIcon(R.mipmap.ic_menu_pendency);
            dialogChangeConfiguration.setMessage(R.string.message_change_configuration);
            dialogChangeConfiguration.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Dupla confirmação antes de limpar as configurações
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(SettingsActivity.this);
                    builder1.setTitle(R.string.title_change_configuration);
                    builder1.setIcon(R.mipmap.ic_menu_pendency);
                    builder1.setMessage(R.string.message_change_configuration_two);
                    // Second confirmation: utils.clearSetting wipes the stored settings, then
                    // SyncActivity opens and this screen finishes.
                    builder1.setPositiveButton("AVANÇAR",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    utils.clearSetting(getApplicationContext());
                                    Intent intent;
                                    intent = new Intent(SettingsActivity.this, SyncActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    builder1.setNegativeButton("ME TIRE DAQUI",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder1.show();
                }
            });

            dialogChangeConfiguration.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Keeps the display on while this screen is visible when the pref_tela_on preference
            // is set.
            if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setAdapter(new CustomAdapter(getSupportFragmentManager(), getApplicationContext()));
            // A limit of 3 with 3 pages keeps every tab fragment alive, so the tab fields keep
            // pointing at live fragments whose checkboxes hold their state.
            viewPager.setOffscreenPageLimit(3);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);

            // Loaded here because onCreateOptionsMenu reads the supervisor flag and the token from
            // it.
            user = utils.getUser(getApplicationContext());
        }
	}



	/**
	 * Builds the action bar: Sincronizar always, Supervisor only when user[12] is "S", and "Limpar
	 * dados" with id 2 only when the token is not blank. The first two both have id Menu.NONE, so
	 * selection tells them apart by title.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);

        mSync = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Sincronizar");
        mSync.setIcon(R.drawable.ic_sync_dark);
        mSync.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        String isSupervisor = user[12];
        if (isSupervisor != null && isSupervisor.equals("S")) {
            MenuItem mSupervisor = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Supervisor");
            mSupervisor.setIcon(R.drawable.ic_compare_arrows_white_48dp);
            mSupervisor.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        String token = user[getResources().getInteger(R.integer.token)];
        if (token != null && !token.trim().isEmpty()) {
            MenuItem mClear = menu.add(Menu.NONE, 2, Menu.NONE, "Limpar dados");
            mClear.setIcon(R.drawable.ic_delete_dark);
            mClear.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

		return true;
	}

	/**
	 * Home finishes the screen, id 2 opens the master-password dialog, and any other item is
	 * dispatched by its title.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == 2){
            buildLoginScreen();
        }

        if (item.getItemId() != 2 && item.getItemId() != android.R.id.home) {
            if (item.getTitle().equals("Supervisor")) {
                dialogConfirm.show();
            }


            if (item.getTitle() == "Sincronizar") {
                // If the configuration tab was never created the previous values stay; at first
                // they are "", so the check below returns without syncing.
                if (tabConfiguration != null) {
                    serverName = tabConfiguration.getServerName();
                    serverPort = tabConfiguration.getServerPort();
                    userName = tabConfiguration.getUserName();
                    userPassword = tabConfiguration.getUserPassword();
                    company = tabConfiguration.getCompany();
                    branch = tabConfiguration.getBranch();
                }
                if (serverName.trim().equals("")) {
                    return super.onOptionsItemSelected(item);
                }

                SyncClass syncClass = SyncClass.getInstance();
                // Clears the download log so this run starts from an empty one.
                syncClass.setLogDownload(new HashMap<>());

                // validate() reports the first missing field; validateExists() then requires the
                // typed user and password to match the stored user.
                if (!validate()) {
                    if (!messageError.trim().equals("")) {
                        Toast.makeText(getApplicationContext(), messageError, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                } else if (!validateExists()) {
                    Toast.makeText(getApplicationContext(), "Usuário ou senha inválido!", Toast.LENGTH_SHORT).show();
                } else {
                    syncClass.setUrl(serverName.toString());
                    syncClass.setPort(serverPort.toString());
                    syncClass.setUser(userName.toString());
                    syncClass.setPassword(userPassword.toString());
                    syncClass.setCompany(company.toString());
                    syncClass.setBranch(branch.toString());

                    // Builds a SQL filter from the orders picked on the upload tab, e.g. ids 5 and
                    // 9 give "id IN (5,9," and, after the trailing comma is cut, "id IN (5,9)";
                    // with no picked orders it stays "".
                    String idPedidos = "";
                    if (tabUpload != null && tabUpload.getPedidosSelecionadosSync() != null && tabUpload.getPedidosSelecionadosSync().size() > 0) {
                        idPedidos = idPedidos + "id IN (";
                        for (_SalesModelResume salesModelResume: tabUpload.getPedidosSelecionadosSync()) {
                            idPedidos = idPedidos + salesModelResume.getId() + ",";
                        }
                        idPedidos = idPedidos.substring(0, idPedidos.length() -1);
                        idPedidos = idPedidos + ")";
                    }

                    SyncClassUpload syncClassUpload = SyncClassUpload.getInstance();
                    syncClassUpload.setUrl(serverName.toString());
                    syncClassUpload.setPort(serverPort.toString());
                    // Every upload log is reset before any upload begins.
                    syncClassUpload.setLogNews(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogProspects(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogImageProspects(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogSales(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogWarn(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogInteraction(new HashMap<String, HashMap<String, String>>());
                    syncClassUpload.setLogSolicitation(new HashMap<String, HashMap<String, String>>());
                    // Each flag stays true unless a single upload of that kind is started below;
                    // any false flag later stops the download step.
                    boolean uploadSales = true;
                    boolean uploadProspect = true;
                    boolean uploadImageProspect = true;
                    boolean uploadNews = true;
                    boolean uploadWarn = true;
                    boolean uploadInteraction = true;

                    // A single upload runs only when "all" is unticked, its own box is ticked, and
                    // that upload is neither running nor already done; the extra argument passed
                    // is 1.
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBox().isChecked() && !syncClassUpload.salesIsRunning() && !syncClassUpload.getSalesUpload()) {
                        syncClassUpload.upload(this, idPedidos, 1);
                        uploadSales = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxProspect().isChecked() && !syncClassUpload.prospectIsRunning() && !syncClassUpload.getProspectUpload()) {
                        syncClassUpload.uploadProspect(this, 1);
                        uploadProspect = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxImageProspect().isChecked() && !syncClassUpload.imageProspectIsRunning() && !syncClassUpload.getImageProspectUpload()) {
                        syncClassUpload.uploadImageProspect(this, 1);
                        uploadImageProspect = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxNews().isChecked() && !syncClassUpload.newsIsRunning() && !syncClassUpload.getNewsUpload()) {
                        syncClassUpload.uploadNews(this, 1);
                        uploadNews = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxWarnProd().isChecked() && !syncClassUpload.warnIsRunning() && !syncClassUpload.getWarnUpload()) {
                        syncClassUpload.uploadWarnProd(this, 1);
                        uploadWarn = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxInteraction().isChecked() && !syncClassUpload.interactionIsRunning() && !syncClassUpload.interactionIsRunning()) {
                        syncClassUpload.uploadInteraction(this, 1);
                        uploadInteraction = false;
                    }
                    if (tabUpload != null && !tabUpload.getCheckBoxAll().isChecked() && tabUpload.getCheckBoxSolicitation().isChecked() && !syncClassUpload.solicitationIsRunning() && !syncClassUpload.solicitationIsRunning()) {
                        syncClassUpload.uploadSolicitation(this, 1);
                        uploadInteraction = false;
                    }

                    DBController controller = new DBController(getApplicationContext());

                    // tablesCount is the number of ZP0 rows whose ZP0_TABELA is "08"; it is
                    // compared with how many download boxes are ticked.
                    Cursor cCount = controller.selectListData("ZP0", null, "ZP0_TABELA = ? ", new String[]{"08"}, null);
                    cCount.moveToFirst();
                    int tablesCount = cCount.getCount();

                    utils.closeCursor(cCount);
                    utils.closeDB(controller);

                    String tables = "";
                    boolean allDownloadEnabled = true;
                    boolean fastSyncEnabled = false;

                    // Tables are chosen only when no single upload was started above.
                    if (tabDownload != null && uploadSales && uploadProspect && uploadImageProspect && uploadNews && uploadWarn && uploadInteraction) {

                        int selectedCount = 0;

                        // Walks a HashMap, so tables are joined in the map's iteration order.
                        // Ticking "all" drops anything gathered so far, leaves "all|" and ends the
                        // loop.
                        for (HashMap.Entry<String, CheckBox> entry : tabDownload.getCheckBoxTable().entrySet()) {
                            String table = entry.getKey();
                            CheckBox checkBox = entry.getValue();

                            if (checkBox.isChecked()) {
                                selectedCount++;
                                if (table.equals("all")) {
                                    fastSyncEnabled = false;
                                    allDownloadEnabled = true;
                                    tables = table + "|";
                                    selectedCount = tablesCount;
                                    break;
                                }
                                // e.g. ticking SA1 and SB1 gives "SA1|SB1|" with fast sync on and
                                // full download off.
                                tables = tables + table + "|";
                                fastSyncEnabled = true;
                                allDownloadEnabled = false;
                            }
                        }

                        // Ticking every table one by one equals a full download, e.g. 5 of 5
                        // ticked collapses to "all|" with fast sync off.
                        if (selectedCount == tablesCount){
                            tables = "all|";
                            allDownloadEnabled = true;
                            uploadSales = true;
                            uploadProspect = true;
                            uploadNews = true;
                            uploadWarn = true;
                            uploadInteraction = true;
                            fastSyncEnabled = false;
                        }
                    }

                    // Sem envios pendentes e sem tabelas específicas selecionadas: baixa tudo
                    if (allDownloadEnabled && (uploadSales && uploadProspect && uploadImageProspect && uploadNews && uploadWarn && uploadInteraction)){
                        // Also covers a tab with nothing ticked: tables stays "" but
                        // allDownloadEnabled is still true, so everything is downloaded.
                        tables = "all|";
                        fastSyncEnabled = false;
                    }

                    // tables is empty only when a single upload was started, and then no download
                    // follows.
                    if (tables != null && !tables.equals("")) {

                        if (uploadNews){
                            // Picking news or ZZ9 in a partial download first uploads news, unless
                            // a news upload is already running.
                            if (tables.contains("news") || tables.contains("ZZ9")){
                                if (!tables.contains("all") && !syncClassUpload.newsIsRunning())
                                    syncClassUpload.uploadNews(this, 1);
                            }
                        }

                        // Picking sales or ZK1 in a partial download also calls uploadRejectSales.
                        if (tables.contains("sales") || tables.contains("ZK1")) {
                            if (!tables.contains("all"))
                                syncClassUpload.uploadRejectSales(this, 1);
                        }

                        // Starts only if no download is running or pending; the trailing pipe is
                        // cut, so "SA1|SB1|" is sent as "SA1|SB1" and "all|" as "all".
                        if (!syncClass.isRunning() && !syncClass.isDownload()) {
                            syncClass.download(this, fastSyncEnabled, tables.substring(0, tables.length()-1), "");
                        }
                    }

                    // Runs on every sync attempt that passed both checks, whatever uploads or
                    // downloads were started.
                    syncClassUpload.uploadError(this);
                }
            }
        }
        return super.onOptionsItemSelected(item);
	}

    /**
     * Master-password dialog: a match dismisses it and opens the clear-settings confirmation,
     * while a mismatch shows a toast and keeps it open. Since it is not cancelable, only its two
     * buttons close it.
     */
    public void buildLoginScreen(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_login_export);
        dialog.getWindow().setLayout(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Login Master");

        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm_export_login);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel_export_login);
        final EditText editPass = (EditText) dialog.findViewById(R.id.pass_master_export);

        // Clearing and then requesting focus on tap makes the field take focus again even if it
        // already had it.
        editPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPass.clearFocus();
                editPass.requestFocus();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utils utils = Utils.getInstance();
                // Compares the exact typed text, untrimmed, with the stored master password.
                String passMaster = utils.getUserPassMaster(getApplicationContext(), null);

                if (editPass.getText().toString().equals(passMaster)){
                    dialog.dismiss();
                    dialogChangeConfiguration.show();
                }else{
                    Toast.makeText(SettingsActivity.this, "Senha inválido!", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
        dialog.setCancelable(false);
    }

	/**
	 * Checks in this order and stops at the first empty value, e.g. with both port and branch
	 * empty only the port message is set; messageError is not cleared when all pass.
	 */
	private boolean validate(){
		
		if (serverName.toString().trim().equals("")){
			messageError = "Favor informar o endereço do servidor";
			return false;
			
		}else if (serverPort.toString().trim().equals("")){
			messageError = "Favor informar a porta do servidor";
			return false;
			
		}else if (company.toString().trim().equals("")){
			messageError = "Favor informar a empresa";
			return false;
			
		}else if (branch.toString().trim().equals("")){
			messageError = "Favor informar a filial";
			return false;
			
		}else if (userName.toString().trim().equals("")){
			messageError = "Favor informar o usuário";
			return false;
			
		}else if (userPassword.toString().trim().equals("")){
			messageError = "Favor informar a senha";
			return false;	
		}
		
		return true;
	}
	
	/**
	 * Both sides are trimmed before comparing, so spaces around the typed user or password are
	 * ignored; each comparison calls utils.getUser again.
	 */
	private boolean validateExists(){
		if (!userName.toString().trim().equals(utils.getUser(getApplicationContext())[0].toString().trim())){
			return false;
		}else if (!userPassword.toString().trim().equals(utils.getUser(getApplicationContext())[10].toString().trim())){
			return false;
		}
		
		return true;
	}
	
	/**
	 * FragmentPagerAdapter calls getItem only when it needs a fragment it does not already hold,
	 * so the tab fields are set only when a page is first built.
	 */
	private class CustomAdapter extends FragmentPagerAdapter {

		/**
		 * Titles must follow the same position order as the switch in getItem.
		 */
		private String fragments [] = {"Configuração", "Download", "Upload"};
		
		public CustomAdapter(FragmentManager fm, Context applicationContext) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			
			switch (position) {
			
				case 0:
					tabConfiguration = new SettingsTabConfiguration();
					return tabConfiguration;
				case 1:
					tabDownload = new SettingsTabDownload();
					return tabDownload;
				case 2:
					tabUpload = new SettingsTabUpload();
					return tabUpload;
			}
			// Positions other than 0 to 2 return null; getCount keeps the pager inside that range.
			return null;
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position){
			return fragments[position];
			
		}
	}
	
	/**
	 * Returns true only when there is an active network and it reports itself connected.
	 */
	public boolean isConnected(){
		ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()){
	        return true;
	    }else {
	        return false;
	    } 
	}
	
	/**
	 * Background version of the sync checks. onPreExecute shows the progress dialog, and
	 * doInBackground reads the configuration tab, which must already exist. It then configures
	 * syncCl and su, stores upload and download choices in the activity fields and returns null.
	 */
	private class SyncTask extends AsyncTask<String, AsyncMessage, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pAlert = new CustomProgressDialogAlert(SettingsActivity.this);
			pAlert.setCancelable(false);
			pAlert.show();
			pAlert.updateMessage1("Validando dados...");
		}

		@Override
		protected String doInBackground(String... params) {
	
			serverName = tabConfiguration.getServerName();
			serverPort = tabConfiguration.getServerPort();
			userName = tabConfiguration.getUserName();
			userPassword = tabConfiguration.getUserPassword();
			company = tabConfiguration.getCompany();
			branch = tabConfiguration.getBranch();
			
			// On failure validate() has already set messageError, so only the error flag is
			// raised.
			if (!validate()){
				error = true;
                return null;
			}else if (!validateExists()){
				error = true;
				messageError = "Usuário ou senha inválido!";
			}else{
				
				syncCl.setUrl(serverName.toString());
				syncCl.setPort(serverPort.toString());
				syncCl.setUser(userName.toString());
				syncCl.setPassword(userPassword.toString());
				syncCl.setCompany(company.toString());
				syncCl.setBranch(branch.toString());
				idPedidos = "";
                if (tabUpload != null && tabUpload.getPedidosSelecionadosSync() != null && tabUpload.getPedidosSelecionadosSync().size() > 0) {
                    idPedidos = idPedidos + "id IN (";
                    for (_SalesModelResume salesModelResume: tabUpload.getPedidosSelecionadosSync()) {
                        idPedidos = idPedidos + salesModelResume.getId() + ",";
                    }
                    idPedidos = idPedidos.substring(0, idPedidos.length() -1);
                    idPedidos = idPedidos + ")";
                }
				
				su.setUrl(serverName.toString());
				su.setPort(serverPort.toString());

				// Unlike the menu path, the "all" checkbox is not consulted here; a ticked box
				// clears both allUpload and its own pending flag.
				if (tabUpload != null && tabUpload.getCheckBox().isChecked() && !su.salesIsRunning() && !su.getSalesUpload()){
					allUpload = false;
					uploadSalesPending = false;
				}
					

				if (tabUpload != null && tabUpload.getCheckBoxProspect().isChecked() && !su.prospectIsRunning() && !su.getProspectUpload()) {
                    allUpload = false;
                    uploadProspectPending = false;
                }

				if (tabUpload != null && tabUpload.getCheckBoxImageProspect().isChecked() && !su.imageProspectIsRunning() && !su.getImageProspectUpload()) {
					allUpload = false;
                    uploadImageProspectPending = false;
                }

				if (tabUpload != null && tabUpload.getCheckBoxNews().isChecked() && !su.newsIsRunning() && !su.getNewsUpload()) {
                    allUpload = false;
                    uploadNewsPending = false;
                }

				if (tabUpload != null && tabUpload.getCheckBoxWarnProd().isChecked() && !su.warnIsRunning() && !su.getWarnUpload()) {
                    allUpload = false;
                    uploadWarnningPending = false;
                }

				if (tabUpload != null && tabUpload.getCheckBoxInteraction().isChecked() && !su.interactionIsRunning() && !su.interactionIsRunning()) {
                    allUpload = false;
                    uploadInteractionPending = false;
                }
				
				DBController controller = new DBController(getApplicationContext());

                // Same count as the menu path: the number of ZP0 rows with ZP0_TABELA "08".
                Cursor cCount = controller.selectListData("ZP0", null, "ZP0_TABELA = ? ", new String[]{"08"}, null);
                cCount.moveToFirst();
                int tablesCount = cCount.getCount();

                utils.closeCursor(cCount);
                utils.closeDB(controller);
				
				if (tabDownload != null) {

					int selectedCount = 0;

					// Appends to the current downloadTabelas; ticking "all" replaces it with
					// "all|" and ends the loop.
					for (HashMap.Entry<String, CheckBox> entry : tabDownload.getCheckBoxTable().entrySet()) {
                        String table = entry.getKey();
                        CheckBox checkBox = entry.getValue();

                        if (checkBox.isChecked()) {
                            selectedCount++;
                            if (table.equals("all")) {
                                fastSync = false;
                                allDownload = true;
                                downloadTabelas = table + "|";
                                selectedCount = tablesCount;
                                break;
                            }
                            fastSync = true;
                            downloadTabelas = downloadTabelas + table + "|";
                            allDownload = false;
                        }
                    }

                    // Ticking every table counts as a full download and also sets allUpload back
                    // to true.
                    if (selectedCount == tablesCount){
                        fastSync = false;
                        allDownload = true;
                        downloadTabelas = "all|";
                        allUpload = true;
                    }

				}
				return null;
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(AsyncMessage... values) {
			
			// Bar 1 updates the first progress line and hides the second; any other bar value
			// shows and updates the second.
			if (values[0].getBar() == 1){
				
				 pAlert.updateProcess1(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
				 pAlert.getProgressBar2().setVisibility(View.INVISIBLE);
				 pAlert.getMessageP2().setVisibility(View.INVISIBLE);
			}else{
				
				pAlert.updateProcess2(values[0].getMessage(), values[0].getProgress(), values[0].getMax());
				pAlert.getProgressBar2().setVisibility(View.VISIBLE);
				pAlert.getMessageP2().setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
