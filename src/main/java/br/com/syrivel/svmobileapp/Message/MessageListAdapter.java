/*
 * Lists received messages, each row showing code, date and time, level, sender, title, a content
 * preview and a status dot. getView compares the trimmed status with the pending string resource
 * and shows a red dot with a bold black title or a green dot with a dark gray title. Content
 * longer than 250 characters is cut, and the row is tagged with the whole MessageList object.
 * MessageSaveDB stores each new message with that same pending string, so new messages show red.
 * addListItemToAdapter appends and refreshes, while setmMessageList replaces the list without a
 * refresh.
 */
package br.com.syrivel.svmobileapp.Message;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MessageList> mMessageList;
    private MaskString maskString = MaskString.getInstance();
    public MessageListAdapter(Context mContext, ArrayList<MessageList> mMessageList) {
        this.mContext = mContext;
        this.mMessageList = mMessageList;
    }

    public void addListItemToAdapter(List<MessageList> list){
        //Add mList passada como argumento à lista mMessageList
        mMessageList.addAll(list);
        //Notificar a thread principal de mudanças
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        //Infla layout xml
        View v = View.inflate(mContext, R.layout.message_list, null);

        TextView tv_id = v.findViewById(R.id.tv_cod);
        TextView tv_date_time = v.findViewById(R.id.tv_date_time);
        TextView tv_nivel = v.findViewById(R.id.tv_nivel);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_conteudo = v.findViewById(R.id.tv_conteudo);
        TextView tv_from = v.findViewById(R.id.tv_from);
        ImageView imgStatusMessage = v.findViewById(R.id.imgStatusMessage);

        //Verifica se a mensagem está pendente (para alterar cor de fonte)
        if (mMessageList.get(position).getStatus().trim().equals(v.getResources().getString(R.string.fcm_sync_pending))) {
            // A fresh row is inflated on every call, so the bold set here never carries over to a
            // non-pending row; that is why the else branch needs no typeface reset.
            imgStatusMessage.setImageResource(R.drawable.ic_red_status);
            tv_title.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.app_black, null));
            tv_title.setTypeface(null, Typeface.BOLD);
        }
        else {
            imgStatusMessage.setImageResource(R.drawable.ic_green_status);
            tv_title.setTextColor(ResourcesCompat.getColor(v.getResources(), R.color.colorGrayDark, null));
        }

        // Example: content of 300 characters becomes its first 250 plus three dots, 253 in all;
        // content of exactly 250 stays unchanged.
        String content = mMessageList.get(position).getConteudo();

        //Limita o tamanho de caracteres da mensagem exibida
        if (mMessageList.get(position).getConteudo().length() > 250) {
            content = mMessageList.get(position).getConteudo().substring(0, 250) + "...";
        }

        //Popula TextViews com os dados da mensagem
        tv_id.setText(String.valueOf(mMessageList.get(position).getId()));
        tv_date_time.setText(maskString.DateTotvs(mMessageList.get(position).getData()) + " - " + mMessageList.get(position).getHora());
        tv_nivel.setText(mMessageList.get(position).getNivel());
        tv_from.setText(mMessageList.get(position).getUser());
        tv_title.setText(mMessageList.get(position).getTitulo());
        tv_conteudo.setText(content);
        // The tag holds the whole item, unlike the Interaction adapters, which tag rows with only
        // the id.
        v.setTag(mMessageList.get(position));

        return v;
    }

    public ArrayList<MessageList> getmMessageList() {
        return mMessageList;
    }

    public void setmMessageList(ArrayList<MessageList> mMessageList) {
        this.mMessageList = mMessageList;
    }
}
