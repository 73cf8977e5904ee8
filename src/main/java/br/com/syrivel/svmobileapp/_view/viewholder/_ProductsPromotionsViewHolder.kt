/*
 * Fills one promotion row of a RecyclerView from a _PromotionsModel. bind first hides every
 * optional line, then writes the code, description, prices, period and validity, which are shown
 * for every row. It then reveals the bonus, initial-quantity, maximum-quantity and discount lines
 * according to the model's values. Prices and percentages share one decimal format and dates share
 * one day/month/year formatter, both built once per holder. Tapping the card passes the bound
 * model to the listener given at construction.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView
import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp.activity.listener.PromotionSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.card.MaterialCardView
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.format.DateTimeFormatter

class _ProductsPromotionsViewHolder(
        itemView: View,
        var promotionSelectedListener: PromotionSelectedListener
) : _PromotionsViewHolder(itemView) {
    private val ofPatternDate = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    /**
     * Groups thousands and always shows two decimals using the default locale's symbols; under
     * English symbols, 1234.5 prints as 1,234.50 and 0.5 as 0.50.
     */
    private val ofPatternDecimal : DecimalFormat = DecimalFormat(",##0.00")

    private val textPromotion: TextView = itemView.findViewById(R.id.text_promotion)
    private val textBasePrice: TextView = itemView.findViewById(R.id.text_base_price)
    private val textPriceToPay: TextView = itemView.findViewById(R.id.text_price_to_pay)
    private val rootView : MaterialCardView = itemView.findViewById(R.id.cvItem)
    private val textTypeBonus : TextView = itemView.findViewById(R.id.text_type_bonus)
    private val textBonusHeader : TextView = itemView.findViewById(R.id.text_bonus_header)
    private val textBonus : TextView = itemView.findViewById(R.id.text_bonus)
    private val textPromotionDiscountPercentage : TextView = itemView.findViewById(R.id.text_promotion_discount_percentage)
    private val textPromotionPeriod : TextView = itemView.findViewById(R.id.text_promotion_period)
    private val textValidityProductPromotion : TextView = itemView.findViewById(R.id.text_validity_product_promotion)
    private val textInitialAmountPromotion : TextView = itemView.findViewById(R.id.text_initial_amount_promotion)
    private val textMaximumAmountPromotion : TextView = itemView.findViewById(R.id.text_maximum_amount_promotion)

    /**
     * The cast throws ClassCastException for any other _Promotions type, so the adapter must only
     * hand this holder _PromotionsModel items.
     */
    override fun bind(obj: _Promotions, position: Int) {
        val model = obj as _PromotionsModel

        // These lines are hidden first because holders are recycled: without this reset, a row
        // that last showed a bonus or discount would keep those lines for a promotion that has
        // none.
        textBonusHeader.visibility = View.GONE
        textTypeBonus.visibility = View.GONE
        textBonus.visibility = View.GONE
        textPromotionDiscountPercentage.visibility = View.GONE
        textInitialAmountPromotion.visibility = View.GONE
        textMaximumAmountPromotion.visibility = View.GONE

        textPromotion.text = "${model.codePromotion.trim()}  /  ${model.descriptionPromotion.trim()}"
        textBasePrice.text = "Preço base : R$ ${ofPatternDecimal.format(model.basePrice)}"
        textPriceToPay.text = "Preço a pagar : R$ ${ofPatternDecimal.format(model.priceToPay)}"
        textPromotionPeriod.text = "Data Inicial : ${model.initialDate.format(ofPatternDate)}  -  Data Final : ${model.finalDate.format(ofPatternDate) }"
        textValidityProductPromotion.text = "Validade : ${model.validityProductPromotion}"

        // Bonus and initial quantity exclude each other: a bonus promotion shows the title and
        // messages built by the model, and any other promotion shows its starting quantity
        // instead.
        if (model.isHasBonus) {
            textTypeBonus.visibility = View.VISIBLE
            textBonus.visibility = View.VISIBLE
            textBonusHeader.visibility = View.VISIBLE
            textTypeBonus.text = "Bonus"
            textBonusHeader.text = model.mountMessagesTitulo()
            textBonus.text = model.mountMessages()
        } else {
            textInitialAmountPromotion.visibility = View.VISIBLE
            textInitialAmountPromotion.text = "Quantidade inicial : ${model.quantity}"
        }

        // Only a strictly positive maximum is shown; zero or a negative value leaves the line
        // hidden by the reset above.
        if (model.maximumQuantity > BigDecimal.ZERO) {
            textMaximumAmountPromotion.visibility = View.VISIBLE
            textMaximumAmountPromotion.text = "Quantidade máxima : ${model.maximumQuantity}"
        }

        if (model.isHasDiscountPercentage) {
            textPromotionDiscountPercentage.visibility = View.VISIBLE
            textPromotionDiscountPercentage.text = "Percentual de desconto : ${ofPatternDecimal.format(model.promotionDiscountPercentage)}%"
        }

        // The listener is set again on every bind so a click reports the model now in this row,
        // not one from an earlier position.
        rootView.setOnClickListener {
            promotionSelectedListener.promotionSelectOnClick(model)
        }
    }
}
