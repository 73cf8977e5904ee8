package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;

public class SettingsTabConfiguration extends Fragment implements Serializable {
	/**
	 * Taps counted on the version line; stops growing at 13.
	 */
	private int nContLibEdit = 0;
    EditText serverName, serverPort, userName, userPassword, company, branch;
    private Utils utils;
	private TextView tvVersion;
	private Toast toast;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.settings_tab_configuration, container, false);
		utils = Utils.getInstance();
		serverName = (EditText) rootView.findViewById(R.id.serverName_config);
		serverPort = (EditText) rootView.findViewById(R.id.serverPort_config);
		userName = (EditText) rootView.findViewById(R.id.userName_config);
		userPassword = (EditText) rootView.findViewById(R.id.userPassword_config);
		company = (EditText) rootView.findViewById(R.id.company_config);
		branch = (EditText) rootView.findViewById(R.id.branch_config);

		tvVersion = (TextView) rootView.findViewById(R.id.tv_version);
		tvVersion.setText(" © " + utils.getCurrentYear() + " " + getResources().getString(R.string.copyright) + " - Versão " + utils.getVersionName(getContext()));
		tvVersion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Taps 1 and 2 are silent, taps 3 to 12 show a countdown, tap 13 enables the
				// fields, and later taps do nothing.
				if (nContLibEdit < 13) {
					nContLibEdit++;
					if (nContLibEdit >= 3) {
						if (nContLibEdit >= 13) {
							serverName.setEnabled(true);
							serverPort.setEnabled(true);
							company.setEnabled(true);
							branch.setEnabled(true);
							userName.setEnabled(true);
							showToastCtrl("Campos de configurações liberados para edição com sucesso");
						}else {
							// E.g. on the 5th tap nQtd is 13 - 5 = 8 remaining taps.
							int nQtd = 13 - nContLibEdit;
							showToastCtrl("Estamos quase lá! faltam apenas " + String.valueOf(nQtd) + " toques na tela.");
						}
					}
				}
			}
		});

		userPassword.addTextChangedListener(new TextWatcher() {
		    public void afterTextChanged(Editable s) {}
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    // Once the password reaches 4 characters the soft keyboard is hidden.
		    public void onTextChanged (CharSequence s, int start, int before, int count) {
		        if (s.length() >= 4) {
		        	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		        	imm.hideSoftInputFromWindow(userPassword.getWindowToken(), 0);
		        }
		    }
		});
		
		DBController db = new DBController(getContext());
		Cursor cursor = db.selectAllData("svm_user", new String[] {"url", "porta", "usuario", "senha", "token", "mac", "empresa", "filial"});
		// Each svm_user row overwrites the fields, so with several rows the last one wins; with
		// none the fields keep their layout defaults.
		while (cursor.moveToNext()) {
			serverName.setText(cursor.getString(cursor.getColumnIndex("url")));
			// A blank stored port falls back to the app's default port string resource.
			if (!cursor.getString(cursor.getColumnIndex("porta")).trim().isEmpty()) {
                serverPort.setText(cursor.getString(cursor.getColumnIndex("porta")));
			}else {
                serverPort.setText(getResources().getString(R.string.cnt_port_server_app));
			}
			userName.setText(cursor.getString(cursor.getColumnIndex("usuario")));
			company.setText(cursor.getString(cursor.getColumnIndex("empresa")));
			branch.setText(cursor.getString(cursor.getColumnIndex("filial")));
		}
		utils.closeCursor(cursor);
		utils.closeDB(db);

		// With no stored user name the field is focused and enabled for input; otherwise focus
		// goes to the password field.
		if (userName.getText().toString().trim().equals("")) {
			userName.requestFocus();
			if (!userName.isEnabled()) {
				userName.setEnabled(true);
			}
		}
		if (!userName.getText().toString().trim().equals("")) {
			userPassword.requestFocus();
		}

		return rootView;
	}

	private void showToastCtrl(String msg) {
		// Cancelling the previous toast keeps rapid taps from queueing a backlog of countdown
		// messages.
		if(toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Getters return the current on-screen text, including any unsaved edits.
	 */
	public String getServerName() {
	    return serverName.getText().toString();
	}
	public String getServerPort() {
	    return serverPort.getText().toString();
	}
	public String getUserName() {
	    return userName.getText().toString();
	}
	public String getUserPassword() {
	    return userPassword.getText().toString();
	}
	public String getCompany() {
	    return company.getText().toString();
	}
	public String getBranch() {
	    return branch.getText().toString();
	}
}
