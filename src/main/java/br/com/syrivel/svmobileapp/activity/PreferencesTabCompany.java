/*
 * Shows the company record from the svm_company table as a list of label/value rows with
 * alternating row colors. onCreateView builds the rows with GetListSalesInfo, which reads only the
 * first row of the table, and hands them to an adapter whose getView paints the stripes. The CNPJ
 * value is passed through MaskString.CGC before display, and the other values are shown exactly as
 * stored.
 */
package br.com.syrivel.svmobileapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.preferences.PreferencesAdapterCompany;
import br.com.syrivel.svmobileapp.preferences.PreferencesCustomAdapterCompany;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PreferencesTabCompany extends Fragment {

    private View v;
    private ListView lvItens;
    private PreferencesCustomAdapterCompany adapter;

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the layout and list id of the info tab, so both tabs need the same views.
        v =  View.inflate(getContext(), R.layout.preferences_tab_info, null);
        lvItens = v.findViewById(R.id.listview_info);
        adapter = new PreferencesCustomAdapterCompany(getContext(), GetListSalesInfo()){
            @Override
            public View getView(int position, View convertView, ViewGroup container)
            {
                View v = super.getView(position, convertView, container);
                // Odd positions get the zebra color and even ones get white, so position 0 is
                // white, 1 is striped and 2 is white. The color is set on every getView call
                // because recycled row views keep their old background.
                v.setBackgroundColor( position % 2 == 1 ? ResourcesCompat.getColor(PreferencesTabCompany.this.getResources(), R.color.colorZebraListView, null) : Color.WHITE);
                return v;
            }
        };
        lvItens.setAdapter(adapter);

        return v;
    }

    // Dados empresa

    private ArrayList<PreferencesAdapterCompany> GetListSalesInfo(){


        // Cria campos
        ArrayList<PreferencesAdapterCompany> itens = new ArrayList<>();

        // Obtem data atual
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        final String strDate = df1.format(c.getTime());

        // Seleciona dados da empresa para preencher os campos
        Context context = getContext();
        // Every column read below through getColumnIndex must appear in this projection.
        String Col[] = {"codigo", "nome", "nomecom", "endcob", "cidcob", "estcob", "baircob", "cgc", "insc", "tel"};
        DBController controller = new DBController(context);
        // The cursor and controller are closed on both return paths, the empty one and the normal
        // one.
        Cursor cursor = controller.selectAllData("svm_company", Col);
        // Only the first row of svm_company is read; an empty table yields an empty list.
        if (!cursor.moveToFirst()) {
            utils.closeCursor(cursor);
            utils.closeDB(controller);
            return itens;
        }

        String Emp_cgc=cursor.getString(cursor.getColumnIndex("cgc"));
        // Only this value is formatted, through MaskString.CGC, before it becomes the "CNPJ" row.
        String Emp_cgcF=maskString.CGC(Emp_cgc);
        // The last three arguments stay false, null, null for every company row. The device tab
        // passes true and a color resource only for its status row.
        itens.add(new PreferencesAdapterCompany("CNPJ",Emp_cgcF,false,null,null));
        String Emp_nomecom=cursor.getString(cursor.getColumnIndex("nomecom"));
        itens.add(new PreferencesAdapterCompany("Nome",Emp_nomecom,false,null,null));
        String Emp_endcob=cursor.getString(cursor.getColumnIndex("endcob"));
        itens.add(new PreferencesAdapterCompany("Endereço",Emp_endcob,false,null,null));
        String Emp_baircob=cursor.getString(cursor.getColumnIndex("baircob"));
        itens.add(new PreferencesAdapterCompany("Bairro",Emp_baircob,false,null,null));
        String Emp_cidcob=cursor.getString(cursor.getColumnIndex("cidcob"));
        itens.add(new PreferencesAdapterCompany("Cidade",Emp_cidcob,false,null,null));
        String Emp_estcob=cursor.getString(cursor.getColumnIndex("estcob"));
        itens.add(new PreferencesAdapterCompany("Estado",Emp_estcob,false,null,null));
        String Emp_insc=cursor.getString(cursor.getColumnIndex("insc"));
        itens.add(new PreferencesAdapterCompany("Inscrição",Emp_insc,false,null,null));
        String Emp_tel=cursor.getString(cursor.getColumnIndex("tel"));
        itens.add(new PreferencesAdapterCompany("Telefone",Emp_tel,false,null,null));

        // Both are closed only after every column has been read, since the values come from the
        // open cursor.
        utils.closeCursor(cursor);
        utils.closeDB(controller);

        return itens;
    }
}
