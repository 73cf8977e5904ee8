/*
 * Lists version, database and device details plus the current network status. GetListSalesInfo
 * first gathers the database file size and the connection state, type and name through Utils, then
 * adds the rows in display order. Some rows are conditional: the e-mail row needs a Google
 * account, and the connection rows need a network. onCreateView wraps the list in an adapter with
 * alternating row colors.
 */
package br.com.syrivel.svmobileapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp._db._DBCreator;
import br.com.syrivel.svmobileapp.preferences.PreferencesAdapter;
import br.com.syrivel.svmobileapp.preferences.PreferencesCustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PreferencesTabDevice extends Fragment {

    private View v;
    private PreferencesCustomAdapter adapter;
    private ListView lvItens;

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v =  View.inflate(getContext(), R.layout.preferences_tab_info, null);
        lvItens = v.findViewById(R.id.listview_info);
        adapter = new PreferencesCustomAdapter(getContext(), GetListSalesInfo(getContext())){
            @Override
            public View getView(int position, View convertView, ViewGroup container)
            {
                View v = super.getView(position, convertView, container);
                v.setBackgroundColor( position % 2 == 1 ? ResourcesCompat.getColor(PreferencesTabDevice.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return v;
            }
        };
        lvItens.setAdapter(adapter);
        return v;
    }

    // Dados do dispositivo
    private ArrayList<PreferencesAdapter> GetListSalesInfo(Context context){


        // Cria campos
        ArrayList<PreferencesAdapter> itens = new ArrayList<>();
        String DBPath="";
        String DBLength="";
        boolean conectado=false;
        String tipoRede="";
        String dadosMovelOperadora="";
        String dadosWifiSSID="";

        //Pega o caminho do banco de dados
        DBPath=context.getDatabasePath("svmobileapp.db").toString();
        // File.length returns the size in bytes and returns 0 when the file does not exist.
        long tamanhoMB=new File(DBPath).length();
        // Divides by 1024 * 1024 to get MB, so 3,670,016 bytes becomes 3.5.
        float tamanho= (float) tamanhoMB / (1024 * 1024);
        DecimalFormat df2 = new DecimalFormat(",##0.00");
        // The pattern ",##0.00" gives two decimals with grouping, so 3.5 shows as "3.50 MB". The
        // separators follow the default locale.
        DBLength = df2.format(tamanho) + " MB";


        // Obtem informacao de estar on-line / off-line / tipo de conexao e operadora
        conectado = utils.isNetWorkConected(getContext());
        if (conectado)             {

            tipoRede = utils.getNetWorkType(getContext());		//Seta tipo de rede
        } else                     tipoRede="";

        // Dados Wi-Fi
        if (conectado && tipoRede == "WIFI") {
            dadosWifiSSID = utils.getNetWorkName(getContext());		//Seta nome da rede
        }

        // Dados movel
        if (conectado && tipoRede == "MOBILE") {
            dadosMovelOperadora = utils.getNameOperator(getContext());		//Seta nome da operadora
        }

        // Informacao

        itens.add(new PreferencesAdapter("Nome da versão do " + getResources().getString(R.string.app_name),utils.getVersionName(context),false,null,null));
        itens.add(new PreferencesAdapter("Código da versão do " + getResources().getString(R.string.app_name),String.valueOf(utils.getVersionCode(context)),false,null,null));
        itens.add(new PreferencesAdapter("Nome SQLite", _DBCreator.NOME_BANCO,false,null,null));
        // The SQLite version shown is the schema version the app builds, not read from the database.
        itens.add(new PreferencesAdapter("Versão SQLite",String.valueOf(_DBCreator.VERSAO), false,null,null));
        itens.add(new PreferencesAdapter("Tamanho SQLite",DBLength,false,null,null));
        itens.add(new PreferencesAdapter("Data instalação", utils.getDateInstationApp(context,"NOT INFORMED"),false,null,null));
        itens.add(new PreferencesAdapter("Nome do dispositivo",Utils.getLocalBluetoothName(),false,null,null));
        itens.add(new PreferencesAdapter("Modelo  do dispositivo", Build.MODEL,false,null,null));
        itens.add(new PreferencesAdapter("Versão do Sistema Operacional", Build.VERSION.RELEASE,false,null,null));

        itens.add(new PreferencesAdapter("Número de série", Utils.getManufacturerSerialNumber(getContext()),false,null,null));

        // Shows only the first Google account's name, and the row is omitted when there is none.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length > 0){
            itens.add(new PreferencesAdapter("E-mail", accounts[0].name,false,null,null));
        }
        // Unlike the plain rows, this one passes true with app_green when connected and app_red
        // when not.
        itens.add(new PreferencesAdapter("Status Internet", conectado ? "On-Line" : "Off-Line",true,conectado ? R.color.app_green : R.color.app_red,null));

        //Se conectado
        if (conectado)  {
            itens.add(new PreferencesAdapter("Tipo de conexão", tipoRede,false,null,null));
            itens.add(new PreferencesAdapter("Nome da rede", tipoRede == "WIFI" ? dadosWifiSSID : dadosMovelOperadora,false,null,null));
        }
        return itens;
    }
}
