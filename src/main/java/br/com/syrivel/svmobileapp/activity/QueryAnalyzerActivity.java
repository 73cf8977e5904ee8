/*
 * Lets a user type and run raw SQL against the app's local database and see the outcome in a
 * scrollable table, but first shows a blocking master-password dialog. A table picker, built from
 * ZP0 rows plus a fixed list of svm_ tables, writes a ready-made SELECT or COUNT query into the
 * editor. The Execute menu item copies the editor text into the shared sql field and starts
 * TableTask. That task runs the statement off the UI thread, storing the cursor, column names and
 * affected-row count in activity fields. It then renders a header row plus one row per record, or
 * an affected-row total for writes.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.Alert;
import br.com.syrivel.svmobileapp.AsyncMessage;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

public class QueryAnalyzerActivity extends AppCompatActivity {
	private Utils utils = Utils.getInstance();
	private TableLayout tableRow;
	private EditText edQuery;
	private LinearLayout loading;
	private TextView tvTotal;
	/**
	 * Column names of the last executed query; set in doInBackground and read when building the
	 * header and each data row.
	 */
	private String[] columns;
	/**
	 * Cursor of the last executed statement, shared between TableTask's background and UI steps
	 * and closed after rendering or on error.
	 */
	private Cursor result;
	private String table;
	private Cursor csCount;
	/**
	 * Rows affected by the last UPDATE, INSERT or DELETE, read from SQLite's changes().
	 */
	private long count;
	private ProgressDialog mProgressDialog;
	private AlertDialog.Builder alertDialog;
	/**
	 * Table picker entries in the form "<table> - <label>"; the part before " - " becomes the
	 * table name in generated queries.
	 */
	private String[] labels;
	/**
	 * Current SQL text; filled by the picker or the Execute item and read by TableTask.
	 */
	private String sql;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_analyzer);
		
		tableRow = (TableLayout) findViewById(R.id.tableRow);
		edQuery = (EditText) findViewById(R.id.editQuery);
		tvTotal = (TextView) findViewById(R.id.total);
		loading = (LinearLayout) findViewById(R.id.loading);

		// Optional keep-screen-on and rotation lock, driven by user preferences.
		if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}

		// The master-password dialog is shown on top of the screen before anything else can be
		// used.
		buildLoginScreen();

		edQuery.setText(sql);

		// The builder must exist before buildDialog, which sets its title and items; the Query
		// Builder menu item only calls show() on it later.
		alertDialog = new AlertDialog.Builder(QueryAnalyzerActivity.this);
		buildDialog();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);

    	MenuItem search = menu.add(0, 0, 0, "Query Builder");
    	search.setIcon(R.drawable.ic_builder_dark);
		search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
            	alertDialog.show();
            	return false;
            }
        });
                
        MenuItem exec = menu.add(0, 0, 0, "Execute");
        exec.setIcon(R.drawable.ic_execute_circle_dark);
        exec.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        exec.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
				// The editor text is captured here because TableTask reads the sql field, not the
				// view; blank or whitespace-only input runs nothing.
				sql = edQuery.getText().toString();
				if (!sql.trim().equals("")) {
					mountTable();
				}
				
            	return false;
            }
        });
        
        return true;
    }

	/**
	 * Loads table choices once per activity creation, so tables added later only appear after the
	 * screen is reopened.
	 */
	private void buildDialog() {
		String[] itensFields = new String[]{"ZP0_TABELA", "ZP0_CHAVE", "ZP0_DESCRI"};
		String[] stParams = new String[] { "08" };
		DBController dbCont = new DBController(getApplicationContext());
		// Reads the ZP0 rows whose ZP0_TABELA is "08", ordered by description; each row names one
		// selectable table.
		Cursor cs = dbCont.selectListDataOrder("ZP0", itensFields, "ZP0_TABELA = ? ", stParams, "ZP0_DESCRI ASC", null);
		// The ten extra slots hold exactly the ten fixed svm_ entries appended after the loop, so
		// the array is filled with no empty tail.
		labels = new String[cs.getCount()+10];

		int nCont = 0;
		while (cs.moveToNext()) {
			// Only the text before the first "|" in ZP0_DESCRI is used as the label; e.g. key
			// "SA1" with description "Clientes|x" gives "SA1 - Clientes".
			String[] parser  = cs.getString(cs.getColumnIndex("ZP0_DESCRI")).toString().split("\\|");
			String schema = cs.getString(cs.getColumnIndex("ZP0_CHAVE")).toString();
			String label = parser[0].toString();
			labels[nCont] = schema + " - " + label;
			nCont++;
		}
		utils.closeCursor(cs);
		utils.closeDB(dbCont);

		labels[nCont] = "svm_user - Usuário";
		nCont++;
		labels[nCont] = "svm_company - Empresa";
		nCont++;
		labels[nCont] = "svm_shortages - Notificação de falta";
		nCont++;
		labels[nCont] = "svm_prospects - Prospects";
		nCont++;
		labels[nCont] = "svm_sales - Pedidos";
		nCont++;
		labels[nCont] = "svm_sales_itens - Itens do Pedido";
		nCont++;
		labels[nCont] = "svm_message - Mensagens";
		nCont++;
		labels[nCont] = "svm_sales_import - Pedidos rejeitados";
		nCont++;
		labels[nCont] = "svm_oauth - Token do pedido";
		nCont++;
		labels[nCont] = "svm_client_solicitation - Solicitação de ativação/inativação";

		alertDialog.setTitle("Tabelas");

		// Item 0 is preselected the first time the picker opens.
		alertDialog.setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Re-registers the items with the clicked index so the next time the
						// picker opens it preselects the last choice.
						alertDialog.setSingleChoiceItems(labels, item, this);
						dialog.dismiss();

						// E.g. "svm_sales - Pedidos" yields table "svm_sales".
						table = labels[item].split(" - ")[0];

						AlertDialog.Builder alertDialogChoiceViewItem = new AlertDialog.Builder(QueryAnalyzerActivity.this);
						alertDialogChoiceViewItem.setTitle("Atenção");
						alertDialogChoiceViewItem.setIcon(R.drawable.ic_warning_light);
						alertDialogChoiceViewItem.setMessage("O que deseja listar ?");

						// Both choices only fill the editor; nothing runs until Execute is tapped.
						alertDialogChoiceViewItem.setPositiveButton("Todos os campos", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int idx) {
								dialog.dismiss();
								// SQLite "LIMIT 0,150" means offset 0, at most 150 rows.
								sql = "SELECT * FROM " + table + " LIMIT 0,150";
								edQuery.setText(sql);
							}
						});
						alertDialogChoiceViewItem.setNegativeButton("Contador", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int idx) {
								dialog.dismiss();
								sql = "SELECT COUNT(*) FROM " + table;
								edQuery.setText(sql);
							}
						});
						alertDialogChoiceViewItem.create().show();
					}
		});
	}

	/**
	 * Builds the master-password gate; the screen stays covered until the typed text equals the
	 * stored master password.
	 */
	public void buildLoginScreen() {
		final Dialog dialogMaster = new Dialog(QueryAnalyzerActivity.this);
		dialogMaster.setContentView(R.layout.custom_login_export);
		dialogMaster.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogMaster.setTitle("Login Master");

		Button buttonOkMaster = (Button) dialogMaster.findViewById(R.id.btn_confirm_export_login);
		Button buttonCancelMaster = (Button) dialogMaster.findViewById(R.id.btn_cancel_export_login);
		final EditText editText = (EditText) dialogMaster.findViewById(R.id.pass_master_export);
		// Clearing and re-requesting focus on tap makes the field take focus again each time it is
		// touched.
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.clearFocus();
				v.requestFocus();
			}
		});

		buttonCancelMaster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the activity through the normal back behaviour instead of just
				// closing the dialog.
				onBackPressed();
			}
		});

		buttonOkMaster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                String password = Utils.getInstance().getUserPassMaster(getApplicationContext(), null);
				String passwordEdit = editText.getText().toString();

				// Exact, case-sensitive comparison; a wrong entry keeps the dialog open and shows
				// a toast.
				if (passwordEdit.equals(password)) {
					dialogMaster.dismiss();
				} else {
					Toast.makeText(QueryAnalyzerActivity.this, "Senha inválido!", Toast.LENGTH_LONG).show();
				}
			}
		});

		dialogMaster.show();
		// Back key and outside taps cannot dismiss the gate; only a correct password or Cancel
		// leaves it.
		dialogMaster.setCancelable(false);
	}

    /**
     * Clears the previous result table before the new query is run.
     */
    private void mountTable() {
		tableRow.removeAllViews();
		new TableTask().execute();
	}
    
    /**
     * Runs the current sql on a background thread, then builds the result view on the UI thread;
     * the flags record whether the statement was treated as a write.
     */
    private class TableTask extends AsyncTask<String, AsyncMessage, String> {
		private boolean delete = false;
		private boolean update = false;
		private boolean insert = false;
		private boolean error = false;
		private DBController dbController;
		private String errorMessage = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();		
			mProgressDialog = new ProgressDialog(QueryAnalyzerActivity.this);
			mProgressDialog.setTitle("Aguarde");
			mProgressDialog.setMessage("Carregando");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(50);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			loading.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected String doInBackground(String... params) {
			dbController = new DBController(getApplicationContext());
			// Classification is a case-insensitive substring test checked in the order update,
			// insert, delete, so the first keyword found wins; otherwise all three stay false and
			// the statement is treated as a query.
			if (sql.toLowerCase().contains("update")) {
				update = true;
				insert = false;
				delete = false;
			}else if (sql.toLowerCase().contains("insert")) {
				update = false;
				insert = true;
				delete = false;
			}else if (sql.toLowerCase().contains("delete")) {
				update = false;
				insert = false;
				delete = true;
			}

			try {
				// Enables SQLite's row-count reporting for data-changing statements on this
				// connection before running the user's SQL.
				dbController.execSql("PRAGMA count_changes = ON");
				result = dbController.execQuery(sql, null);
				if (update || insert || delete) {
					// changes() returns the rows modified by the most recent INSERT, UPDATE or
					// DELETE on this connection, so it must run right after the user's statement.
					csCount = dbController.execQuery("SELECT changes() AS affected_row_count", null);
					if (csCount != null && csCount.getCount() > 0) {
						if (csCount.moveToFirst()) {
							count = csCount.getLong(csCount.getColumnIndex("affected_row_count"));
						}
					}
					if (csCount != null) {
						csCount.close();
					}
				}
				// Column names are taken even for write statements; the header row only uses them
				// for reads.
				columns = result.getColumnNames();
			}catch (Exception e) {
				// Any failure, including invalid SQL, is turned into a message shown as a warning
				// in onPostExecute.
				error = true;
				errorMessage = e.getMessage().toString();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(AsyncMessage... values) {
		}

		@Override
		protected void onPostExecute(String msgError) {                
			// On error the partial cursor and the database controller are released here, since the
			// rendering path below is skipped.
			if (error) {
				mProgressDialog.dismiss();
				loading.setVisibility(View.GONE);
				Alert.getInstance().showWarnning(QueryAnalyzerActivity.this, errorMessage);
				if (result != null) {
					result.close();
				}
				utils.closeDB(dbController);
			}else {
				// All rendering is posted back to the UI thread, because views may only be changed
				// there.
				new Thread() {
					public void run() {
						runOnUiThread(new Runnable() {
							public void run() {
								TableRow row;
								tvTotal.setText("");
								// For writes only the affected-row total is shown; when count is 0
								// the total line stays empty.
								if (update || insert || delete) {
									result.moveToFirst();
									if (count > 0) {
										// The verb follows the flags: insert gives "incluidos",
										// delete gives "apagados", otherwise "alterados".
										tvTotal.setText("Total de registros " + (insert ? "incluidos" : delete ? "apagados" : "alterados") + ": " + String.valueOf(count));
										tvTotal.setTextSize(11);
									}
									mProgressDialog.dismiss();
									loading.setVisibility(View.GONE);
								}else {
									// For reads the total is the cursor's row count, e.g. 150 for
									// a generated "LIMIT 0,150" query on a large table.
									tvTotal.setText("Total de registros: " + result.getCount());
									tvTotal.setTextSize(11);

									// Header row: a "#" cell followed by one gray cell per column
									// name.
									row = new TableRow(QueryAnalyzerActivity.this);
									row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

									TextView tv = new TextView(QueryAnalyzerActivity.this);
									tv.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorGrayLigth, null));
									tv.setText("#");
									tv.setPadding(12,12,12,12);
									tv.setTextSize(16);
									row.addView(tv);

									for (int j = 0; j < columns.length; j++) {
										tv = new TextView(QueryAnalyzerActivity.this);
										tv.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorGrayLigth, null));
										tv.setText(columns[j]);
										tv.setPadding(12,12,12,12);
										tv.setTextSize(16);
										row.addView(tv);
									}
									// The header goes at index 0 so data rows can be inserted from
									// index 1 onward.
									tableRow.addView(row, 0);

									int nRow = 1;
									while (result.moveToNext()) {
										row = new TableRow(QueryAnalyzerActivity.this);
										row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
										tv = new TextView(QueryAnalyzerActivity.this);
										// Zebra striping by row number: odd rows (1, 3, 5 …) get
										// colorZebraListView, even rows are white.
										tv.setBackgroundColor(nRow % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
										tv.setText(String.valueOf(nRow));
										tv.setPadding(12,12,12,12);
										tv.setTextSize(14);
										row.addView(tv);

										for (int j = 0; j < columns.length; j++) {
											tv = new TextView(QueryAnalyzerActivity.this);
											tv.setBackgroundColor(nRow % 2 == 1 ? ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null) : Color.WHITE);
											// Every value is read as a string by column name,
											// whatever its SQLite type.
											tv.setText(result.getString(result.getColumnIndex(columns[j])));
											tv.setPadding(12,12,12,12);
											tv.setTextSize(14);
											row.addView(tv);
										}
										tableRow.addView(row, nRow);
										nRow++;
									}
									mProgressDialog.dismiss();
									loading.setVisibility(View.GONE);
								}
								// Cursor and controller are closed only after all rows have been
								// copied into views.
								utils.closeCursor(result);
								utils.closeDB(dbController);
							}
						});
					}
				}.start();            
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
