/*
 * Fills one editable sales-item row. It sets badge icons and a "new" tag from the item's show
 * checks, adds a partial-bonus warning, and shows the product code with the operation title,
 * stock, description, net and ST lines, line total, discount amount and percentage. A strip takes
 * the operation's color. All money values pass through one DecimalFormat held by each holder, and
 * every amount is read from the model; none is computed here.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.text.DecimalFormat
import java.util.Locale

class _NewSalesEditItemsAdapterViewHolder(
    itemView: View,
    private val context: Context
) : RecyclerView.ViewHolder(itemView) {

    private var salesItem: _SalesItemsModel? = null
    private var salesStatus: _SalesStatus? = null
    private var specialRelease: _YesOrNo? = null
    /**
     * The pattern groups thousands and always prints two decimals, using separators from the
     * default locale: 1234.5 prints as 1,234.50 under an English locale and as 1.234,50 under
     * Brazilian Portuguese.
     */
    private val ofPatternDecimal = DecimalFormat(",##0.00")

    fun bind(mSalesItem: _SalesItemsModel) {

        // Each badge is set to VISIBLE or GONE on every bind, so recycled rows do not keep icons
        // from a previous item.
        itemView.findViewById<ImageView>(R.id.icNegotiation).visibility = if (mSalesItem.showNegotiation()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icPromotion).visibility = if (mSalesItem.showPromotion()) View.VISIBLE else View.GONE
        // The validity badge needs both checks; showPromotionValidity alone keeps it hidden.
        itemView.findViewById<ImageView>(R.id.icPromotionValid).visibility = if (mSalesItem.showPromotion() && mSalesItem.showPromotionValidity()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icCampang).visibility =  if (mSalesItem.showCampaign) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icBasket).visibility = if (mSalesItem.showBasket()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icMedicament).visibility =  if (mSalesItem.showMedication()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icCorrelato).visibility = if (mSalesItem.showCorrelato()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icBonificacao).visibility = if (mSalesItem.showBonus()) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.icPet).visibility = if (mSalesItem.showPet()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.tv_new).visibility = if (mSalesItem.showProductNew()) View.VISIBLE else View.GONE
        // The warning is hidden by default and shown again only for partial bonus or gift items,
        // for the same recycling reason.
        itemView.findViewById<TextView>(R.id.tv_PartialBonus).visibility = View.GONE

        // With quantity 3 and quantityOriginalBonus 5, the message reads: warning sign, operation
        // title, then "parcial! Aplicado 3 de 5".
        if (mSalesItem.isPartialBonusOrGift) {
            itemView.findViewById<TextView>(R.id.tv_PartialBonus).visibility = View.VISIBLE
            // 0x26A0 is the warning sign character
            itemView.findViewById<TextView>(R.id.tv_PartialBonus).text = "${String(Character.toChars(0x26A0))} ${mSalesItem.operation.title} parcial! Aplicado ${mSalesItem.quantity} de ${mSalesItem.quantityOriginalBonus}"
        }

        // Locale.ROOT keeps the uppercase title independent of the device language, so letters
        // such as i are not changed by locale-specific rules.
        itemView.findViewById<TextView>(R.id.tv_cod).text = "${mSalesItem.product.code} ( ${mSalesItem.operation.title.uppercase(Locale.ROOT)} )"
        itemView.findViewById<TextView>(R.id.tv_uuid).text = "${mSalesItem.uuid}"
        itemView.findViewById<TextView>(R.id.tv_stock).text = "Estoque : ${mSalesItem.product.quantityInStock} ${mSalesItem.product.unitOfMeasure}"
        itemView.findViewById<TextView>(R.id.tv_name).text = mSalesItem.product.description
        // The line total shown next to this comes from totalAmount and is not multiplied here, so
        // it need not equal the displayed quantity times price.
        itemView.findViewById<TextView>(R.id.tv_liqQuantity).text = "Total Liq.: ${mSalesItem.quantity} UND x R$ ${ofPatternDecimal.format(mSalesItem.price)}"
        itemView.findViewById<TextView>(R.id.tv_liqTotal).text = "R$ ${ofPatternDecimal.format(mSalesItem.totalAmount)}"
        itemView.findViewById<TextView>(R.id.tv_stQuantity).text = "Total ST..:  ${mSalesItem.quantity} UND x R$ ${ofPatternDecimal.format(mSalesItem.unitPriceSt)}"
        itemView.findViewById<TextView>(R.id.tv_stTotal).text = "R$ ${ofPatternDecimal.format(mSalesItem.totalAmountSt)}"
        itemView.findViewById<TextView>(R.id.tv_total).text = "R$ ${ofPatternDecimal.format(mSalesItem.totals)}"

        itemView.findViewById<TextView>(R.id.tv_valorDesconto).text = "Desconto: R$  ${ofPatternDecimal.format(mSalesItem.discountAmount)}"
        itemView.findViewById<TextView>(R.id.tv_percentualDesconto).text = "Percentual: ${ofPatternDecimal.format(mSalesItem.discountPercentage)} %"

        itemView.findViewById<View>(R.id.vStatus).setBackgroundColor(mSalesItem.operation.color)


    }
}
