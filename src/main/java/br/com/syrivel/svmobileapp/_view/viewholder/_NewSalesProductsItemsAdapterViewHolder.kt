/*
 * Fills one product row of a sales list from a product model and the sales view model. bind loads
 * the thumbnail through Glide, toggles the badge icons, writes the labelled texts and prices, and
 * reads the quantities already added for this product from viewModel.sales to show or hide its
 * counters. It then shows or hides the delivery, last-purchase and observation sections, and bolds
 * the row's texts when any regular quantity was added. Every optional view is set to VISIBLE or
 * GONE on each bind, so a recycled holder never keeps the state of the row it showed before.
 * showInformationButton sets the expand buttons from the laid-out line counts of four description
 * texts.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._model._dto._ComponentToBottomDto
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._util.GlideApp
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.text.DecimalFormat
import java.time.format.DateTimeFormatter

/**
 * Holds the row view plus a Context; the Context is used by Glide for the image load and by
 * ContextCompat to resolve the stock colour resource.
 */
class _NewSalesProductsItemsAdapterViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {
    /**
     * Formats amounts with a grouping separator and exactly two decimals using the default
     * locale's symbols, so 1234.5 becomes "1,234.50" in an English locale and "1.234,50" in a
     * Brazilian one.
     */
    private val ofPatternDecimal = DecimalFormat(",##0.00")
    /**
     * Must be called for every position the adapter binds, because each optional view's visibility
     * depends on the current item and on the current sales state, not on what the holder showed
     * earlier.
     */
    fun bind(mProductsItem: _ProductModel, viewModel: _NewSalesProductsViewModel) {
        // The image address is the view model's base url followed by the thumbnail path built from
        // the product code. The placeholder shows until the load finishes, and the disk and memory
        // cache choices come from the view model's cache policy.
        GlideApp.with(context)
            .load(viewModel.image().url + viewModel.image().getURNThumbnail(mProductsItem.code))
            .placeholder(R.drawable.sv_placeholder_img)
            .diskCacheStrategy(viewModel.image().politicsCache.diskStrategy)
            .skipMemoryCache(viewModel.image().politicsCache.skipMemory).into(itemView.findViewById<View>(R.id.image) as ImageView)

        // Each badge shows only when the model's matching show method returns true. GONE instead
        // of INVISIBLE removes the icon's space, so the badges that remain close up.
        itemView.findViewById<View>(R.id.icNegotiation).visibility = if (mProductsItem.showNegotiation()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icPromotion).visibility = if (mProductsItem.showPromotion()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icPromotionValid).visibility = if (mProductsItem.showPromotionValidity()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icCampang).visibility = if (mProductsItem.showCampaign()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icBasket).visibility = if (mProductsItem.showBasket()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icMedicament).visibility = if (mProductsItem.showMedication()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icCorrelato).visibility = if (mProductsItem.showCorrelato()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icBonificacao).visibility = if (mProductsItem.showBonus()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.icPet).visibility = if (mProductsItem.showPet()) View.VISIBLE else View.GONE
        itemView.findViewById<View>(R.id.tv_new).visibility = if (mProductsItem.showProductNew()) View.VISIBLE else View.GONE
        (itemView.findViewById<View>(R.id.tv_name) as TextView).text = mProductsItem.code.toString()
        (itemView.findViewById<View>(R.id.tv_stock) as TextView).text = "Estoque : " + mProductsItem.quantityInStock + " " + mProductsItem.unitOfMeasure
        (itemView.findViewById<View>(R.id.tv_stock) as TextView).setTextColor(ContextCompat.getColor(context, mProductsItem.colorStock))
        (itemView.findViewById<View>(R.id.tv_description) as TextView).text = mProductsItem.description
        (itemView.findViewById<View>(R.id.tv_composicao) as TextView).text = "Composição: " + mProductsItem.composition
        (itemView.findViewById<View>(R.id.tv_posologia) as TextView).text = "Posologia: " + mProductsItem.posology
        (itemView.findViewById<View>(R.id.tv_indicacao) as TextView).text = "Indicação: " + mProductsItem.indication
        (itemView.findViewById<View>(R.id.tv_beneficios) as TextView).text = "Benefícios: " + mProductsItem.benefits
        // Pairs each expandable text with its button so the button appears only when that text
        // fills its maximum number of lines.
        showInformationButton(listOf(
            _ComponentToBottomDto(itemView.findViewById<TextView>(R.id.tv_composicao), itemView.findViewById<ImageButton>(R.id.ib_composicao)),
            _ComponentToBottomDto(itemView.findViewById<TextView>(R.id.tv_beneficios), itemView.findViewById<ImageButton>(R.id.ib_beneficios)),
            _ComponentToBottomDto(itemView.findViewById<TextView>(R.id.tv_indicacao), itemView.findViewById<ImageButton>(R.id.ib_indicacao)),
            _ComponentToBottomDto(itemView.findViewById<TextView>(R.id.tv_posologia), itemView.findViewById<ImageButton>(R.id.ib_posologia))
                     ))

        (itemView.findViewById<View>(R.id.tv_price) as TextView).text = "Preço: R$ " + ofPatternDecimal.format(mProductsItem.suggedPrice)
        (itemView.findViewById<View>(R.id.tv_price_min) as TextView).text = "Preço mínimo: R$ " + ofPatternDecimal.format(mProductsItem.minimalPrice)
        // Quantities come from the current sales value, and the !! means viewModel.sales must
        // already hold a value when bind runs, otherwise a NullPointerException is thrown.
        // itemsAdd is also reused at the end of bind to choose bold or normal text.
        val itemsAdd = viewModel.sales.value?.getQuantityItems(mProductsItem.code)!!
        // A zero or negative quantity hides the counter. A quantity of 3, for example, shows
        // "Quantidade adicionada : 3".
        if (itemsAdd > 0) {
            (itemView.findViewById<View>(R.id.tv_qtd_add) as TextView).text = "Quantidade adicionada : $itemsAdd"
            itemView.findViewById<View>(R.id.tv_qtd_add).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_qtd_add).visibility = View.GONE
        }
        // The bonus count is read the same way as the regular count, but it has no effect on the
        // bold styling.
        val itemsAddBonus = viewModel.sales.value?.getQuantityItemsBonus(mProductsItem.code)!!
        if (itemsAddBonus > 0) {
            (itemView.findViewById<View>(R.id.tv_qtd_bonus) as TextView).text = "Quantidade bonificada : $itemsAddBonus"
            itemView.findViewById<View>(R.id.tv_qtd_bonus).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_qtd_bonus).visibility = View.GONE
        }
        // The promotion count follows the same show-if-positive rule and also does not affect the
        // bold styling.
        val itemsAddPromotion = viewModel.sales.value?.getQuantityItemsPromotion(mProductsItem.code)!!
        if (itemsAddPromotion > 0) {
            (itemView.findViewById<View>(R.id.tv_qtd_promotions) as TextView).text = "Quantidade promoção : $itemsAddPromotion"
            itemView.findViewById<View>(R.id.tv_qtd_promotions).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_qtd_promotions).visibility = View.GONE
        }
        itemView.findViewById<View>(R.id.tv_observation).visibility = View.VISIBLE
        // A null, empty or blank observation hides the line, and only a non-blank observation is
        // written out and shown.
        if (mProductsItem.observation?.isEmpty() == true || mProductsItem.observation.isNullOrBlank()) {
            itemView.findViewById<View>(R.id.tv_observation).visibility = View.GONE
        } else {
            (itemView.findViewById<View>(R.id.tv_observation) as TextView).text = "Observação: : " + mProductsItem.observation
            itemView.findViewById<View>(R.id.tv_observation).visibility = View.VISIBLE
        }
        // The validity message comes from the model's promotionValidity object and is shown only
        // when isPromotionValidity is true.
        if (mProductsItem.isPromotionValidity) {
            (itemView.findViewById<View>(R.id.tv_message_promotion_valid) as TextView).text = mProductsItem.promotionValidity.Message()
            itemView.findViewById<View>(R.id.tv_message_promotion_valid).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_message_promotion_valid).visibility = View.GONE
        }
        // The delivery forecast appears only when a positive quantity is due. The date is written
        // as two-digit day, two-digit month and four-digit year, and the quantity is followed by
        // its delivery unit.
        if (mProductsItem.deliveryQuantity > 0) {
            (itemView.findViewById<View>(R.id.tv_deliveryDate) as TextView).text = "Previsão de entrega: " + mProductsItem.deliveryDate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            (itemView.findViewById<View>(R.id.tv_deliveryQuantity) as TextView).text = "Quantidade : " + mProductsItem.deliveryQuantity + " " + mProductsItem.deliveryUnitOfMeasure
            // The confirmed icon is visible only when the delivery is marked YES, and every other
            // value hides it.
            itemView.findViewById<View>(R.id.icConfirmed).visibility = if (mProductsItem.deliveryConfirmed == _YesOrNo.YES) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.tv_deliveryDate).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_deliveryQuantity).visibility = View.VISIBLE
        } else {
            // All three delivery views are hidden together so that no stale forecast from a
            // recycled row stays on screen.
            itemView.findViewById<View>(R.id.tv_deliveryDate).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_deliveryQuantity).visibility = View.GONE
            itemView.findViewById<View>(R.id.icConfirmed).visibility = View.GONE
        }
        // The last-purchase block is filled and shown only when the last purchased quantity is
        // positive. In that case the generic message is hidden, so the two never appear together.
        if (mProductsItem.quantityLastPurchase > 0) {

            /// Comprado ultimamente
            (itemView.findViewById<View>(R.id.tv_fatDt) as TextView).text = "Dt.Ult.Compra: " + mProductsItem.dateIssuedLastPurchase.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            (itemView.findViewById<View>(R.id.tv_fatTot) as TextView).text = "Total Ult.Compra: R$ " + ofPatternDecimal.format(mProductsItem.valueTotalLastPurchase)
            (itemView.findViewById<View>(R.id.tv_fatQtd) as TextView).text = "Qtd.Ult.Compra: " + mProductsItem.quantityLastPurchase + " "
            (itemView.findViewById<View>(R.id.tv_fatPrice) as TextView).text = "Preço Ult.Compra: R$ " + ofPatternDecimal.format(mProductsItem.priceLastPurchase)
            (itemView.findViewById<View>(R.id.tv_fatValorStUnit) as TextView).text = "Vl.Unit. St. Ult.Compra: R$ " + ofPatternDecimal.format(mProductsItem.unitPriceStLastPurchase)
            (itemView.findViewById<View>(R.id.tv_fatValorSt) as TextView).text = "Vl.Unit. St. Ult.Compra: R$ " + ofPatternDecimal.format(mProductsItem.valueTotalStLastPurchase)
            (itemView.findViewById<View>(R.id.tv_fatCondPagto) as TextView).text = "Cond.Pgto Ult.Compra: " + mProductsItem.paymentConditionLastPurchase
            itemView.findViewById<View>(R.id.tv_fatDt).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatTot).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatQtd).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatPrice).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatValorStUnit).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatValorSt).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_fatCondPagto).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.tv_message).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.tv_fatDt).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatTot).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatQtd).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatPrice).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatValorStUnit).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatValorSt).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_fatCondPagto).visibility = View.GONE
            // The no-purchase message shows only when the current sale has a customer whose flag
            // is YES. A null sales value or a null customer makes the comparison false, which
            // hides the message.
            if (viewModel.sales.value?.customer?.showMessageNoProductPurchase == _YesOrNo.YES) {
                itemView.findViewById<View>(R.id.tv_message).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.tv_message).visibility = View.GONE
            }
        }
        // Bold marks the products that already have a regular quantity in the sale and uses the
        // itemsAdd value read earlier. Both branches set the typeface so that a recycled row loses
        // any earlier bold.
        if (itemsAdd > 0) {
            setItemsBold()
        } else {
            setItemsUnbold()
        }
    }

    /**
     * The line count is only known after the text is laid out, so the button state is set right
     * away when a count exists and is set again on every global layout pass.
     */
    private fun showInformationButton(list: List<_ComponentToBottomDto>) {
        for (item in list) {
            // A lineCount of 0 means the text has not been laid out yet, so the immediate update
            // is skipped and only the listener decides.
            if (item.base.lineCount > 0)
                // The button is hidden while the text uses fewer lines than its maximum and is
                // shown once it reaches it. With maxLines 3, a text of 2 lines hides the button
                // and a text of 3 lines shows it.
                item.button.visibility = if (item.base.lineCount < item.base.maxLines) View.GONE else View.VISIBLE
            // The listener reads the same text and button captured from this pair, so it keeps
            // them in step whenever the layout changes later.
            item.base.viewTreeObserver.addOnGlobalLayoutListener {
                item.button.visibility = if (item.base.lineCount < item.base.maxLines) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Resets the same twenty texts that setItemsBold changes, which includes tv_rule even though
     * bind never writes its text. Passing null keeps the current font family and changes only the
     * style.
     */
    private fun setItemsUnbold() {
        (itemView.findViewById<View>(R.id.tv_name) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_stock) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_description) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_composicao) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_posologia) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_indicacao) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_beneficios) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_price) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_price_min) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_observation) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_deliveryDate) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_deliveryQuantity) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatDt) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatTot) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatQtd) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatPrice) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatValorStUnit) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatValorSt) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_fatCondPagto) as TextView).setTypeface(null, Typeface.NORMAL)
        (itemView.findViewById<View>(R.id.tv_rule) as TextView).setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Applies bold to the same twenty texts that setItemsUnbold resets. The two lists must stay
     * the same, or a recycled row could keep bold text.
     */
    private fun setItemsBold() {
        (itemView.findViewById<View>(R.id.tv_name) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_stock) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_description) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_composicao) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_posologia) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_indicacao) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_beneficios) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_price) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_price_min) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_observation) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_deliveryDate) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_deliveryQuantity) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatDt) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatTot) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatQtd) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatPrice) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatValorStUnit) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatValorSt) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_fatCondPagto) as TextView).setTypeface(null, Typeface.BOLD)
        (itemView.findViewById<View>(R.id.tv_rule) as TextView).setTypeface(null, Typeface.BOLD)
    }
}
