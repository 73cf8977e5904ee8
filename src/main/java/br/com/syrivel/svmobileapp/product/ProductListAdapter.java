/*
 * Binds a list of Product objects to list rows, one item_product_list layout per position. getView
 * reads the product at that position and hides every optional section and icon. It then shows each
 * one only when the matching flag or field on the product calls for it, so a row never shows a
 * badge or block its product lacks. The backing ArrayList is shared by reference:
 * addListItemToAdapter appends to it and refreshes, while the getter and setter hand it out or
 * replace it. Each row is tagged with its product id and gets a stock colour from Utils.
 */
package br.com.syrivel.svmobileapp.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

    /**
     * Shared helper instances from getInstance; utils supplies the stock colour resource and
     * maskString formats the dates shown in rows.
     */
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    private Context mContext;
    /**
     * Backing data for every position; the list object passed in or set is used directly, so
     * outside changes to it show up on the next redraw.
     */
    private ArrayList<Product> mProductList;

    public ProductListAdapter(Context context, ArrayList<Product> productList) {
        mContext = context;
        mProductList = productList;
    }

    /**
     * Appends a page of products after the existing ones and tells the attached view to redraw, so
     * earlier rows keep their positions.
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
        // The id is the position itself, not the product id; the product id is carried in the row
        // tag instead.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TextView tvName,
                 tvStock,
                 tvDescription,
                 tvComposicao,
                 tvFatDt,
                 tvFatTot,
                 tvFatPrice,
                 tvFatQtd,
                 tvCondPagto,
                 tvValorStUnit,
                 tvValorSt,
                 tvDeliveryDate,
                 tvDeliveryQuantity,
                 tvObservation,
                 tvBasketQuantity;
        LinearLayout containerFat1, containerFat2, containerFat3, containerFat4,containerLeg,containerDelivery;
        ImageView icNegotiation, icPromotion, icCampang,icBasket,icMedicament,icCorrelato,icPet;

        int stock = mProductList.get(i).getEstoque();
        // A new row is inflated on each call, so every optional part below is set explicitly for
        // this product.
        View v = View.inflate(mContext, R.layout.item_product_list, null);
        tvName = v.findViewById(R.id.tv_name);
        tvStock = v.findViewById(R.id.tv_stock);
        tvDescription = v.findViewById(R.id.tv_description);
        tvComposicao = v.findViewById(R.id.tv_composicao);
        tvFatDt = v.findViewById(R.id.tv_fatDt);
        tvFatTot = v.findViewById(R.id.tv_fatTot);
        tvFatPrice = v.findViewById(R.id.tv_fatPrice);
        tvFatQtd = v.findViewById(R.id.tv_fatQtd);
        tvCondPagto = v.findViewById(R.id.tv_condPagto);
        tvValorStUnit = v.findViewById(R.id.tv_valorStUnit);
        tvValorSt = v.findViewById(R.id.tv_valorSt);
        tvDeliveryDate = v.findViewById(R.id.tv_deliveryDate);
        tvDeliveryQuantity = v.findViewById(R.id.tv_deliveryQuantity);
        tvObservation = v.findViewById(R.id.tv_observation);
        tvBasketQuantity = v.findViewById(R.id.tv_basket_quantity);

        containerDelivery = v.findViewById(R.id.containerDelivery);
        containerLeg = v.findViewById(R.id.containerLeg);

        // Both containers start hidden; containerLeg becomes visible if any badge flag below is
        // true, containerDelivery only when a delivery date exists.
        containerDelivery.setVisibility(View.GONE);
        containerLeg.setVisibility(View.GONE);

        containerFat1 = v.findViewById(R.id.containerFat1);
        containerFat2 = v.findViewById(R.id.containerFat2);
        containerFat3 = v.findViewById(R.id.containerFat3);
        containerFat4 = v.findViewById(R.id.containerFat4);

        LinearLayout liNewProd = v.findViewById(R.id.liNewProd);

        icNegotiation = v.findViewById(R.id.icNegotiation);
        icPromotion = v.findViewById(R.id.icPromotion);
        icCampang = v.findViewById(R.id.icCampang);
        icBasket = v.findViewById(R.id.icBasket);
        icMedicament = v.findViewById(R.id.icMedicament);
        icCorrelato = v.findViewById(R.id.icCorrelato);
        icPet = v.findViewById(R.id.icPet);

        containerFat1.setVisibility(View.GONE);
        containerFat2.setVisibility(View.GONE);
        containerFat3.setVisibility(View.GONE);
        containerFat4.setVisibility(View.GONE);
        icNegotiation.setVisibility(View.GONE);
        icPromotion.setVisibility(View.GONE);
        icCampang.setVisibility(View.GONE);
        icBasket.setVisibility(View.GONE);
        icMedicament.setVisibility(View.GONE);
        icCorrelato.setVisibility(View.GONE);
        icPet.setVisibility(View.GONE);

        // Each flag shows its own icon and also the shared legend container; with promotion and
        // pet true, containerLeg and those two icons show while the other five icons stay hidden.
        if(mProductList.get(i).isNegotiation()){
            containerLeg.setVisibility(View.VISIBLE);
            icNegotiation.setVisibility(View.VISIBLE);
        }

        if(mProductList.get(i).isPromotion()){
            containerLeg.setVisibility(View.VISIBLE);
            icPromotion.setVisibility(View.VISIBLE);
        }

        if(mProductList.get(i).isCampang()){
            containerLeg.setVisibility(View.VISIBLE);
            icCampang.setVisibility(View.VISIBLE);
        }

        if(mProductList.get(i).isBasket()){
            containerLeg.setVisibility(View.VISIBLE);
            icBasket.setVisibility(View.VISIBLE);
        }

        // The medicament icon follows getzAlvara rather than a flag named after it.
        if(mProductList.get(i).getzAlvara()){
            containerLeg.setVisibility(View.VISIBLE);
            icMedicament.setVisibility(View.VISIBLE);
        }

        if(mProductList.get(i).isCorrelato()){
            containerLeg.setVisibility(View.VISIBLE);
            icCorrelato.setVisibility(View.VISIBLE);
        }

        if(mProductList.get(i).isPet()){
            containerLeg.setVisibility(View.VISIBLE);
            icPet.setVisibility(View.VISIBLE);
        }

        liNewProd.setVisibility(View.GONE);

        if(mProductList.get(i).getIsNew()){
            liNewProd.setVisibility(View.VISIBLE);
        }

        final ImageButton btnShowCustomMenu = v.findViewById(R.id.imagebutton);

        // A tap on the row's button opens the context menu through showContextMenu, so the menu
        // does not need a long press.
        btnShowCustomMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.showContextMenu();
            }
        });

        tvName.setText(mProductList.get(i).getCodigo());
        tvStock.setText("Estoque: " + String.valueOf(stock));
        // Composition, dosage and indication are joined into one text on three lines, each with
        // its own label.
        String _vl = "Composição: " + mProductList.get(i).getComposicao();
        _vl += "\nPosologia: " + mProductList.get(i).getPosologia();
        _vl += "\nIndicação: " + mProductList.get(i).getIndicacao();
        tvComposicao.setText(_vl);

        tvDescription.setText(mProductList.get(i).getDescription());

        // Grouped number with exactly two decimals in the default locale's symbols; with US
        // symbols a quantity of 1234.5 prints as 1,234.50 and 3 as 3.00.
        DecimalFormat decimal = new DecimalFormat(",##0.00");
        // The last-purchase block shows only for a non-null date that is not blank after trimming;
        // the date is passed through maskString for display.
        if(mProductList.get(i).getFatData()!=null &&
                !mProductList.get(i).getFatData().trim().equals(""))
        {
            containerFat1.setVisibility(View.VISIBLE);
            tvFatDt.setText("Ult. Compra: " + maskString.DateTotvs(mProductList.get(i).getFatData()));
            tvFatTot.setText("Qtd Ult. Compra: " + decimal.format(mProductList.get(i).getFatQtd()));
        }

        // Same rule as the purchase block: a null or whitespace-only delivery date keeps
        // containerDelivery hidden from the earlier reset.
        if(mProductList.get(i).getDeliveryDate()!=null &&
                !mProductList.get(i).getDeliveryDate().trim().equals(""))
        {
            containerDelivery.setVisibility(View.VISIBLE);
            tvDeliveryDate.setText("Previsão de entrega: " + maskString.DateTotvs(mProductList.get(i).getDeliveryDate()));
            tvDeliveryQuantity.setText("Quantidade: " + mProductList.get(i).getDeliveryQuantity());
        }

        tvObservation.setVisibility(View.GONE);
        // Shown only when it has text other than spaces; the text itself is set untrimmed.
        if(!mProductList.get(i).getObservation().trim().equals("")){
            tvObservation.setVisibility(View.VISIBLE);
            tvObservation.setText(mProductList.get(i).getObservation());
        }

        tvBasketQuantity.setVisibility(View.GONE);
        // The basket quantity line appears only for a positive quantity; zero or negative leaves
        // it hidden.
        if(mProductList.get(i).getBasketQuant()>0) {
            tvBasketQuantity.setVisibility(View.VISIBLE);
            tvBasketQuantity.setText("Quantidade: " + String.valueOf(mProductList.get(i).getBasketQuant()));
        }

        // Tag the view with the product id
        v.setTag(mProductList.get(i).getId());

        // Setta a cor do estoque de acordo com o estoque mínimo
        tvStock.setTextColor(Color.parseColor(v.getResources().getString(utils.getColorEstoque(stock,mProductList.get(i).getEstoqueMinimo()))));

        // The returned row carries the product id as its tag, which click or menu handlers can
        // read back from the view.
        return v;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it alter what the adapter
     * shows.
     */
    public ArrayList<Product> getmProductList() {
        return mProductList;
    }
    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the view keeps its old
     * rows until something triggers a refresh.
     */
    public void setmProductList(ArrayList<Product> mProductList) {
        this.mProductList = mProductList;
    }

}//end class ProductListAdapter
