/*
 * Binds a Product list to rows of the item_product_price_list layout. For each entry it shows the
 * sector, client and city, plus the last-purchase date and purchased quantity when a date exists.
 * It follows the same pattern as the main product list adapter: a shared backing list,
 * position-based item ids, a freshly inflated row per getView call and the product id stored as
 * the row tag.
 */
package br.com.syrivel.svmobileapp.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductPriceListAdapter extends BaseAdapter {

    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private Context mContext;
    private ArrayList<Product> mProductList;

    public ProductPriceListAdapter(Context context, ArrayList<Product> productList) {
        mContext = context;
        mProductList = productList;
    }

    /**
     * Adds the new entries after the current ones and asks the view to redraw.
     */
    public void addListItemToAdapter(ArrayList<Product> list) {
        //Add list to current list
        mProductList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int i) {
        return mProductList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id; the product id travels in the row tag.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView tvSector, tvClient, tvCity,
                tvFatDt, tvFatTot, tvFatPrice, tvFatQtd, tvCondPagto, tvValorStUnit,
                tvValorSt;
        LinearLayout containerFat1, containerFat2, containerFat3, containerFat4;

        int stock = mProductList.get(i).getEstoque();
        View v = View.inflate(mContext, R.layout.item_product_price_list, null);
        tvSector = v.findViewById(R.id.tv_sector);
        tvClient = v.findViewById(R.id.tv_client);
        tvCity = v.findViewById(R.id.tv_city);
        tvFatDt = v.findViewById(R.id.tv_fatDt);
        tvFatTot = v.findViewById(R.id.tv_fatTot);
        tvFatPrice = v.findViewById(R.id.tv_fatPrice);
        tvFatQtd = v.findViewById(R.id.tv_fatQtd);
        tvCondPagto = v.findViewById(R.id.tv_condPagto);
        tvValorStUnit = v.findViewById(R.id.tv_valorStUnit);
        tvValorSt = v.findViewById(R.id.tv_valorSt);

        containerFat1 = v.findViewById(R.id.containerFat1);
        containerFat2 = v.findViewById(R.id.containerFat2);
        containerFat3 = v.findViewById(R.id.containerFat3);
        containerFat4 = v.findViewById(R.id.containerFat4);

        // All four purchase containers start hidden; only containerFat1 can be turned back on
        // below, and only for a non-blank date.
        containerFat1.setVisibility(View.GONE);
        containerFat2.setVisibility(View.GONE);
        containerFat3.setVisibility(View.GONE);
        containerFat4.setVisibility(View.GONE);

        // Two fixed decimals with grouping; for example, 12.5 prints as 12.50 with US symbols.
        DecimalFormat decimal = new DecimalFormat(",##0.00");

        tvSector.setText(mProductList.get(i).getSector());
        tvClient.setText(mProductList.get(i).getClient());
        tvCity.setText(mProductList.get(i).getCity());

        // A null date or one made only of spaces skips the block, leaving containerFat1 hidden.
        if(mProductList.get(i).getFatData()!=null &&
                !mProductList.get(i).getFatData().trim().equals(""))
        {
            containerFat1.setVisibility(View.VISIBLE);
            tvFatDt.setText("Ult. Compra: " + maskString.DateTotvs(mProductList.get(i).getFatData()));
            tvFatTot.setText("Qtd Ult. Compra: " + decimal.format(mProductList.get(i).getFatQtd()));
        }

        // Tag the view with the product id
        v.setTag(mProductList.get(i).getId());

        return v;
    }

    /**
     * Hands out the live list; edits through it change the rows shown.
     */
    public ArrayList<Product> getmProductList() {
        return mProductList;
    }
    /**
     * Swaps the list with no redraw notification; the view updates only on its next refresh.
     */
    public void setmProductList(ArrayList<Product> mProductList) {
        this.mProductList = mProductList;
    }

} //end class ProductPriceListAdapter
