/*
 * Shows, in a zebra-striped list, the feedback entries stored in the ZEO_FEEDBK column of the
 * single ZEO row chosen by the ZEO_ID argument. onCreateView reads the arguments and then builds
 * the adapter from getMoreData. getMoreData splits the stored text into entries and fields, adds
 * each field code's ZP0 description, and reformats each date. MyHandler can later append more
 * entries, showing the shared footer view while a load is pending.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import br.com.syrivel.svmobileapp.Interaction.Feedback;
import br.com.syrivel.svmobileapp.Interaction.FeedbackListAdapter;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class NewFinancialInteractionTabFeedback extends Fragment implements Serializable {

    /** CONTROLE DA ACTIVITY DE ZEO FEEDBACK*/

    private ListView lvItens;
    private FeedbackListAdapter adapter;
    private boolean isLoading = false;
    private Handler mHandler;
    private View loadView;
    private View v;
    private boolean editInteraction = false,viewInteraction = false;
    private String ZEO_PREFIX = "",ZEO_NUM = "",ZEO_PARCEL = "",ZEO_TIPO = "",ZEO_VENC = "",ZEO_VALOR = "";
    private int ZEO_ID = 0;
    private TextView emptyText;

    Utils utils = Utils.getInstance();
    MaskString maskString = MaskString.getInstance();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = View.inflate(getContext(), R.layout.new_interacrion_tab_feedback,null);

        // getArguments() must be non-null here; a missing boolean reads as false. Outside edit and
        // view mode ZEO_ID stays 0, so the query looks up id 0.
        editInteraction = getArguments().getBoolean("edit");
        viewInteraction = getArguments().getBoolean("view");

        if (editInteraction || viewInteraction){
            ZEO_PREFIX = getArguments().getString("ZEO_PREFIX");
            ZEO_NUM = getArguments().getString("ZEO_NUM");
            ZEO_PARCEL = getArguments().getString("ZEO_PARCEL");
            ZEO_TIPO = getArguments().getString("ZEO_TIPO");
            ZEO_VENC = getArguments().getString("ZEO_VENC");
            ZEO_VALOR = getArguments().getString("ZEO_VALOR");
            ZEO_ID = getArguments().getInt("ZEO_ID");
        }

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Footer inflated once and kept, so MyHandler can add and remove the same instance.
        loadView = inflater2.inflate(R.layout.footer_view, null);

        mHandler = new MyHandler();
        lvItens = v.findViewById(R.id.listview_feedback);
        emptyText = v.findViewById(R.id.emptyText);
        // getMoreData runs synchronously on the UI thread while the view is being created.
        adapter = new FeedbackListAdapter(getContext(),getMoreData()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Odd rows get the zebra colour and even rows white, so row 0 is white, row 1 is
                // coloured, row 2 is white.
                if( position % 2 == 1 ) {
                    v.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorZebraListView, null));
                } else {
                    v.setBackgroundColor(Color.WHITE);
                }
                return v;
            }
        };
        lvItens.setAdapter(adapter);
        // The empty text shows whenever the adapter has no rows, which includes a blank or missing
        // ZEO_FEEDBK.
        lvItens.setEmptyView(emptyText);

        return v;
    }

    private ArrayList<Feedback> getMoreData() {

        ArrayList<Feedback> listItens = new ArrayList<Feedback>();

        DBController db = new DBController(getContext());
        Cursor cursor = db.selectListData("ZEO",new String[]{"id","ZEO_FEEDBK"},"ZEO.id = ?",new String[]{String.valueOf(ZEO_ID)},null);
        // Only the first matching row is read, since the id identifies a single record.
        cursor.moveToFirst();
        if (cursor.getCount() > 0){

            int ID = cursor.getInt(cursor.getColumnIndex("id"));
            String FEEDBACK = cursor.getString(cursor.getColumnIndex("ZEO_FEEDBK"));
            String DATE = "";
            String STATUS_ARRAY = "";

            if (FEEDBACK != null && !FEEDBACK.trim().equals("")){

                // Entries are separated by "|####|". split takes a regex, so the pipes and hashes
                // must be escaped.
                String[] arrayString = FEEDBACK.split("\\|####\\|");

                for (int i = 0; i < arrayString.length; i++){

                    // FIELD_NAME|----|FIELD_TEXT|----|FIELD_DATE_TIME|----|...|####|.....
                    String[] arrayStringItem = arrayString[i].split("\\|----\\|");
                    // Each entry needs at least four fields, because index 3 is read below; fewer
                    // throws ArrayIndexOutOfBoundsException.
                    DATE = arrayStringItem[2];
                    String FIELD_TEXT = arrayStringItem[1];
                    String FIELD_NAME = arrayStringItem[0];

                    if (FIELD_NAME != null && !FIELD_NAME.trim().equals("")) {

                        DBController controllerSearch = new DBController(getContext());
                        // The field code is looked up in ZP0 table "ZE". A match turns code C into
                        // "C - description"; without a match the bare code stays.
                        Cursor cursorSearch = controllerSearch.selectListData("ZP0", new String[]{"ZP0_DESCRI"}, "ZP0_TABELA = ? AND ZP0_CHAVE = ?", new String[]{"ZE", FIELD_NAME}, null);
                        cursorSearch.moveToFirst();
                        if (cursorSearch.getCount() > 0) {
                            FIELD_NAME = FIELD_NAME + " - " + cursorSearch.getString(cursorSearch.getColumnIndex("ZP0_DESCRI")).trim();
                            utils.closeCursor(cursorSearch);
                        }
                    }

                    STATUS_ARRAY = arrayStringItem[3];

                    // The stored date must hold a space between date and time. "D T" becomes
                    // DateTotvs(D) + " - " + T.
                    String[] DATE_HOUR = DATE.split(" ");

                    DATE = maskString.DateTotvs(DATE_HOUR[0])+" - "+DATE_HOUR[1];

                    // Every entry carries the same row id, because they all come from one ZEO
                    // record.
                    listItens.add(new Feedback(ID,FIELD_TEXT,DATE,FIELD_NAME,STATUS_ARRAY));
                }
            }
        }
        utils.closeCursor(cursor);
        utils.closeDB(db);

        return listItens;
    }

    /**
     * Message 0 shows the loading footer. Message 1 must carry an ArrayList<Feedback> in obj; it
     * appends those items, removes the footer and clears isLoading. The no-argument Handler
     * constructor binds to the UI thread's looper, since it is created in onCreateView.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    lvItens.addFooterView(loadView);
                    break;
                case 1:
                    ArrayList<Feedback> returnedList = (ArrayList<Feedback>) msg.obj;
                    adapter.addListItemToAdapter(returnedList);
                    lvItens.removeFooterView(loadView);
                    isLoading = false;
                    break;
                default:
                    break;
            }
        }
    }
}
