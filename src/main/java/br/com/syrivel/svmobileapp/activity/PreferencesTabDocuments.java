/*
 * Lists the documents registered in table ZP0 and opens a document's link when its row is tapped.
 * GetListSalesInfo reads the rows whose ZP0_TABELA equals "13". It splits each ZP0_DESCRI on "|"
 * into description, path and detail, and puts the base link from Utils in front of the path.
 * onCreateView shows the list with alternating row colors and a click listener that hands the link
 * to an ACTION_VIEW intent.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.preferences.PreferencesDocumentsAdapter;
import br.com.syrivel.svmobileapp.preferences.PreferencesDocumentsCustomAdapter;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PreferencesTabDocuments extends Fragment {

    private View v;
    private ListView lvItens;
    private PreferencesDocumentsCustomAdapter adapter;

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout and list id, unlike the other tabs, which share
        // preferences_tab_info.
        v =  View.inflate(getContext(), R.layout.preferences_tab_documents, null);
        lvItens = v.findViewById(R.id.listview_documents);
        adapter = new PreferencesDocumentsCustomAdapter(getContext(), GetListSalesInfo()){
            @Override
            public View getView(int position, View convertView, ViewGroup container)
            {
                View v = super.getView(position, convertView, container);
                v.setBackgroundColor( position % 2 == 1 ? ResourcesCompat.getColor(PreferencesTabDocuments.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return v;
            }
        };
        lvItens.setAdapter(adapter);
        lvItens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because this list's adapter is built only from
                // PreferencesDocumentsAdapter items.
                PreferencesDocumentsAdapter preferencesAdapter=(PreferencesDocumentsAdapter) parent.getAdapter().getItem(position);
                // Only non-null, non-blank links start an activity, so tapping a row without a
                // link does nothing.
                if (preferencesAdapter.getLink()!=null && !preferencesAdapter.getLink().trim().equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferencesAdapter.getLink()));
                    startActivity(intent);
                }

            }
        });
        return v;
    }

    // Montagem da lista
    private ArrayList<PreferencesDocumentsAdapter> GetListSalesInfo(){


        // Cria campos
        ArrayList<PreferencesDocumentsAdapter> itens = new ArrayList<>();
        // This prefix goes in front of every document path built below.
        String DBPath=utils.getLinkBaseDoctos(getContext());

        // Obtem data atual
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        final String strDate = df1.format(c.getTime());

        String TABELA;

        // Cria objeto de acesso ao banco
        DBController controller = new DBController(getContext());

        // Obtem documentos cadastrados (descricao|caminho|detalhe)
        TABELA = "13";
        String selectCLI[] = {"ZP0_TABELA","ZP0_CHAVE", "ZP0_DESCRI"};
        String whereCLI = "ZP0_TABELA"+ " = ? ";
        String[] whereCLI_args = {TABELA};
        // The "?" in whereCLI is bound to TABELA through the args array, so only rows of that
        // table value come back.
        Cursor cursorCLI = controller.selectListData("ZP0", selectCLI, whereCLI, whereCLI_args, null);
        int count=cursorCLI.getCount();
        if (count > 0) {
            // The cursor starts before the first row, so moveToNext visits every row from the
            // first one.
            while(cursorCLI.moveToNext()){

                // The limit -1 in split keeps trailing empty fields, so "Manual|x.pdf|" still
                // yields three parts, with "" at index 2. A value with fewer than two "|" throws
                // ArrayIndexOutOfBoundsException. The arguments are part 0, part 2, then base +
                // part 1, so base "B" and "Manual|x.pdf|Rev" give ("Manual", "Rev", "Bx.pdf").
                itens.add(new PreferencesDocumentsAdapter(
                        cursorCLI.getString(cursorCLI.getColumnIndex("ZP0_DESCRI")).split("\\|", -1)[0],
                        cursorCLI.getString(cursorCLI.getColumnIndex("ZP0_DESCRI")).split("\\|", -1)[2],
                        DBPath + cursorCLI.getString(cursorCLI.getColumnIndex("ZP0_DESCRI")).split("\\|", -1)[1],
                        false,null,"S")
                );

            }
        }
        // The cursor is closed before its controller, after all rows have been read.
        cursorCLI.close();
        controller.close();

        return itens;
    }
}
