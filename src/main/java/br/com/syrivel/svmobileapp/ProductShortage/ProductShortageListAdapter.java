/*
 * Shows ProductShortage entries in a list widget, each row inflated from
 * item_product_shortage_list and filled from the item at its position. A row shows the product
 * code and name, an optional client name, the requested quantity and the stock, with a stock color
 * chosen by Utils.getColorEstoque from stock and minimum stock. Its status text and color come
 * from matching the item's status against short codes held in string resources. Each row carries
 * its item as tag and an image button that asks for a context menu. The adapter keeps the caller's
 * ArrayList, which addListItemToAdapter extends and setmProductList replaces.
 */
package br.com.syrivel.svmobileapp.ProductShortage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import java.util.ArrayList;

public class ProductShortageListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProductShortage> mProductList;
    /**
     * Shared Utils instance, used here for the stock color lookup.
     */
    private Utils utils = Utils.getInstance();

    public ProductShortageListAdapter(Context context, ArrayList<ProductShortage> list) {
        this.mContext = context;
        this.mProductList = list;
    }

    public void addListItemToAdapter(ArrayList<ProductShortage> list){
        this.mProductList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = View.inflate(mContext, R.layout.item_product_shortage_list, null);
        TextView tvProductCode = v.findViewById(R.id.tv_productCode);
        TextView tvProductName = v.findViewById(R.id.tv_productName);
        TextView tvClientName = v.findViewById(R.id.tv_clientName);
        TextView tvRequested = v.findViewById(R.id.tv_shortage);
        TextView tvStock = v.findViewById(R.id.tv_stock);
        TextView tvStatus = v.findViewById(R.id.tv_status);
        // Hidden by default and shown below only when a client name is present; since every call
        // inflates a new row, this default applies per row.
        tvClientName.setVisibility(View.GONE);
        ImageButton imgBtn = v.findViewById(R.id.imagebutton);

        // A tap on the button asks the framework to show a context menu for that button view.
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        tvProductCode.setText(this.mProductList.get(position).getProductCode());
        tvProductName.setText(this.mProductList.get(position).getProductName());

        // An empty or all-space client name leaves the field hidden; a null one throws on trim.
        if (!this.mProductList.get(position).getClientName().trim().equals("")){
            tvClientName.setVisibility(View.VISIBLE);
            tvClientName.setText(this.mProductList.get(position).getClientName());
        }

        tvRequested.setText("Solicitado: " + String.valueOf(this.mProductList.get(position).getQuantity()));
        tvStock.setText("Estoque: " + String.valueOf(this.mProductList.get(position).getStock()));

        // getColorEstoque returns a string resource id whose text must be a color Color.parseColor
        // accepts, such as #RRGGBB or a named color; any other text throws
        // IllegalArgumentException.
        tvStock.setTextColor(Color.parseColor(v.getResources().getString(utils.getColorEstoque(this.mProductList.get(position).getStock(), this.mProductList.get(position).getStockMin()))));


        // These defaults stay when the status matches none of the three short codes: empty text
        // and color 0, which is fully transparent, so the status line shows nothing.
        int color = 0;
        String description = "";

        // The status is compared exactly, with no trim and case-sensitive, against the short
        // finish, error and pending strings; a match takes the matching long text and color.
        if (this.mProductList.get(position).getStatus().equals(mContext.getString(R.string.prospect_finish_short))){
            description = mContext.getString(R.string.prospect_finish_long);
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_finish, null);
        }
        else if (this.mProductList.get(position).getStatus().equals(mContext.getString(R.string.prospect_error_short))){
            description = mContext.getString(R.string.prospect_error_long);
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_error, null);
        }
        else if (this.mProductList.get(position).getStatus().equals(mContext.getString(R.string.prospect_pending_short))){
            description = mContext.getString(R.string.prospect_pending_long);
            color = ResourcesCompat.getColor(mContext.getResources(), R.color.sales_pending, null);
        }

        tvStatus.setText(description);
        tvStatus.setTextColor(color);

        v.setTag(this.mProductList.get(position));
        return v;
    }

    public ArrayList<ProductShortage> getmProductList() {
        return this.mProductList;
    }

    /**
     * Replaces the list without notifying the widget, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void setmProductList(ArrayList<ProductShortage> mProductList) {
        this.mProductList = mProductList;
    }
}
