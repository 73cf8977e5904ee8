/*
 * Fills one RecyclerView row with a payment condition's code, description, rule, average period,
 * minimum sale value and percentage split, with every number passed through FORMAT.BDNumber. bind
 * works in three steps: it hides the status marker, its label and the split field, then writes
 * every text, then shows again only the parts this payment calls for.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.math.BigDecimal

class _NewPaymentAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(payment: _PaymentModel) {

        // Visibility is reset first because RecyclerView reuses holders; without this, a row could
        // keep the marker or the split field that was shown for an earlier payment.
        itemView.findViewById<View>(R.id.vPaymentStatus).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvPaymentStatus).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvPaymentExtraConfigurationValue).visibility = View.GONE

        itemView.findViewById<TextView>(R.id.tvPaymentCode).text = "Código : ${payment.code}"
        itemView.findViewById<TextView>(R.id.tvPaymentDescription).text = "Descrição : ${payment.description}"
        itemView.findViewById<TextView>(R.id.tvPaymentRule).text = "Condição : ${payment.rule}"
        itemView.findViewById<TextView>(R.id.tvPaymentAveragePeriod).text = "Prazo médio : ${
            FORMAT.BDNumber(
                false,
                payment.averagePeriod
            )
        } "
        itemView.findViewById<TextView>(R.id.tvPaymentLowerSaleLimit).text = "Mínimo : R$ ${
            FORMAT.BDNumber(
                true,
                payment.lowerSaleLimit
            )
        }"
        // The split text is written even when the field stays hidden; whether it is shown is
        // decided separately below.
        itemView.findViewById<TextView>(R.id.tvPaymentExtraConfigurationValue).text = "Rateio por percentual : ${
            FORMAT.BDNumber(
                true,
                payment.extraConfigurationValue
            )
        }%"

        // Kotlin's > on BigDecimal uses compareTo, so 0.00 counts as zero and keeps the field
        // hidden, 0.01 shows it, and negative values stay hidden too.
        if (payment.extraConfigurationValue > BigDecimal.ZERO) {

            itemView.findViewById<TextView>(R.id.tvPaymentExtraConfigurationValue).visibility = View.VISIBLE
        }

        // The status marker and its label are shown together, only for payments flagged by
        // isOrderComplementYes.
        if (payment.isOrderComplementYes()) {
            itemView.findViewById<View>(R.id.vPaymentStatus).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvPaymentStatus).visibility = View.VISIBLE
        }
    }


}
