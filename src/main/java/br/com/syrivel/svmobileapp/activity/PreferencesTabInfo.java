/*
 * Shows the salesman's setup as label/value rows: name, configured and synchronized code and
 * sector, bank, order limits, feature flags, token, MAC and last sync times. GetListSalesInfo
 * reads a positional user array and sync dates from Utils, turns feature settings into on/off
 * text, and adds the rows in display order. onCreateView shows them with an adapter that
 * alternates row colors.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.preferences.PreferencesAdapter;
import br.com.syrivel.svmobileapp.preferences.PreferencesCustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Aba de informacoes do vendedor nas preferencias.
 */
public class PreferencesTabInfo extends Fragment {

    private View v;
    private PreferencesCustomAdapter adapter;
    private ListView lvItens;

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v =  View.inflate(getContext(), R.layout.preferences_tab_info, null);
        lvItens = v.findViewById(R.id.listview_info);
        adapter = new PreferencesCustomAdapter(getContext(), GetListSalesInfo()){
            @Override
            public View getView(int position, View convertView, ViewGroup container)
            {
                View v = super.getView(position, convertView, container);
                v.setBackgroundColor( position % 2 == 1 ? ResourcesCompat.getColor(PreferencesTabInfo.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return v;
            }
        };
        lvItens.setAdapter(adapter);

        return v;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private ArrayList<PreferencesAdapter> GetListSalesInfo(){

        // Cria campos
        ArrayList<PreferencesAdapter> itens = new ArrayList<>();
        String NomeVendedor="";
        String CodigoSetorConfigurado="";
        String CodigoSetorSincronizado ="";
        String Nome ="";
        String Complemento ="";
        String Periodo="";
        String Banco="";

        // Dados do vendendor
        String[] User=utils.getUser(getContext());

        // Obtem informacao de ultima sincronizacao
        String[] DataHoraSync=utils.getDateSync(getContext());

        // Formato do pedido minimo
        DecimalFormat df = new DecimalFormat(",##0.00");

        // Verifica se limite de complemento de pedido esta ativo
        boolean TokenComplement=false,LastShopping=false,imgPrdOn,imgAlvOn;
        // The same flag sets both the text here and the green or red color of the row at the end.
        TokenComplement=utils.getIsComplement(getContext());
        if (TokenComplement){
            Complemento="Ativado";
        }else {
            Complemento="Desativado";
        }

        // Verifica se a imagem do produto está ativa
        String imgPRD=utils.getMv(getContext(), "APP_IMGPRD");
        // The value is trimmed first, so " 1 " counts as on, while "0", "" or any other value
        // counts as off.
        imgPRD=imgPRD.trim();
        imgPrdOn=imgPRD.equals("1") ? true : false;

        // Verifica se a imagem do alvará está ativa
        String imgAlv=utils.getMv(getContext(), "APP_IMGALV");
        imgAlv=imgAlv.trim();
        imgAlvOn=imgAlv.equals("1") ? true : false;

        // Informacao
        NomeVendedor=User[3];
        itens.add(new PreferencesAdapter("Nome",NomeVendedor,false,null,null));
        // Joins trimmed indices 1 and 2 with "/", so " 12" and "A " give "12/A".
        CodigoSetorConfigurado=User[1].trim()+"/"+User[2].trim();
        itens.add(new PreferencesAdapter("Código/Setor configurado",CodigoSetorConfigurado,false,null,null));
        // The synchronized pair takes index 7 first and index 4 second.
        CodigoSetorSincronizado=User[7].trim()+"/"+User[4].trim();
        itens.add(new PreferencesAdapter("Código/Setor sincronizado",CodigoSetorSincronizado,false,null,null));
        // The index comes from the integer resource nomeSync rather than a literal.
        Nome =User[getResources().getInteger(R.integer.nomeSync)];
        itens.add(new PreferencesAdapter("Nome sincronizado",Nome,false,null,null));
        Banco=User[16]+" - "+User[17];
        itens.add(new PreferencesAdapter("Banco",Banco,false,null,null));
        LastShopping = utils.isLastShoppingShow(getContext());
        itens.add(new PreferencesAdapter("Exibe Últimas Compras em local específico",(LastShopping ? "Sim" : "Não"),false,null,null));

        // Uses the plural unless the trimmed value is "0" or "1": "3" gives "3 Mêses" and "1"
        // gives "1 Mês". The text itself uses the untrimmed value.
        if (!User[19].trim().equals("0") && !User[19].trim().equals("1"))           Periodo=User[19]+" Mêses";
        else Periodo=User[19]+" Mês";
        itens.add(new PreferencesAdapter("Período máximo",Periodo,false,null,null));
        itens.add(new PreferencesAdapter("Pedido mínimo", "R$ " + df.format(utils.getMinimunSalesman(getContext())), false,null,null));
        // Each status row passes true with app_green when on and app_red when off.
        itens.add(new PreferencesAdapter("Complemento de pedido", Complemento,true,(TokenComplement ? R.color.app_green : R.color.app_red),null));
        itens.add(new PreferencesAdapter("Imagem do produto", ((imgPrdOn) ? "Ativado" : "Desativado"),true,(imgPrdOn ? R.color.app_green : R.color.app_red),null));
        itens.add(new PreferencesAdapter("Imagem do Alvará", (imgAlvOn ? "Ativado" : "Desativado"),true,(imgAlvOn ? R.color.app_green : R.color.app_red),null));
        // Indices 5 and 6 are shown as stored, without trimming.
        itens.add(new PreferencesAdapter("Token",User[5],false,null,null));
        itens.add(new PreferencesAdapter("Mac",User[6],false,null,null));
        itens.add(new PreferencesAdapter("Último download",DataHoraSync[0],false,null,null));
        itens.add(new PreferencesAdapter("Último upload",DataHoraSync[1],false,null,null));
        return itens;
    }

}
