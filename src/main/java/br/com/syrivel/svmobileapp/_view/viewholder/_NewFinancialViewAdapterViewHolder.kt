/*
 * Binds a financial-title card. It shows the status colour and title, the title number, the
 * interaction and update counts, the amount, the balance, and the issue and due dates. When a new
 * due date exists, a second card shows the renegotiated terms.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._FinancialModel
import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp.svmobileapp.R
import java.time.LocalDate

class _NewFinancialViewAdapterViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
    fun bind(financial: _FinancialModel) {
        itemView.findViewById<View>(R.id.vStatus).setBackgroundColor(financial.status.color)
        itemView.findViewById<TextView>(R.id.tvRvStatus).text = financial.status.title
        itemView.findViewById<TextView>(R.id.tvRvNumberTitle).text = "Titulo: " + financial.numberFormat
        // The interaction and update counts are converted to BigDecimal and formatted with false,
        // while monetary values use true.
        itemView.findViewById<TextView>(R.id.tvRvTotalInteraction).text = "Total Interações: " + FORMAT.BDNumber(false, financial.interaction.toBigDecimal())
        itemView.findViewById<TextView>(R.id.tvRvTotalUpdate).text = "Total Atualizações: " + FORMAT.BDNumber(false, financial.update.toBigDecimal())
        itemView.findViewById<TextView>(R.id.tvRvAmount).text = "Valor: R$ " + FORMAT.BDNumber(true, financial.amount)
        itemView.findViewById<TextView>(R.id.tvRvBalanceDue).text = "Saldo: R$ " + FORMAT.BDNumber(true, financial.balanceDue)
        itemView.findViewById<TextView>(R.id.tvRvIssueDate).text = "Emissão: " + FORMAT.DATE(financial.issueDate)
        itemView.findViewById<TextView>(R.id.tvDueDate).text = "Vencimento: " + FORMAT.DATE(financial.dueDate)
        // LocalDate.MIN marks that there is no new data, so any real date shows the renegotiation
        // card. The else branch must set GONE, because a recycled row can still be visible from an
        // earlier bind. Its TextViews then keep their earlier texts while hidden.
        if (financial.newData.dueDate.isAfter(LocalDate.MIN)) {
            itemView.findViewById<CardView>(R.id.cvNewData).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvRvNewDueDate).text = "Novo Vencimento: " + FORMAT.DATE(financial.newData.dueDate)
            itemView.findViewById<TextView>(R.id.tvRvNewTax).text = "Taxa: R$ " + FORMAT.BDNumber(true, financial.newData.tax)
            // The fine percentage uses the same formatter as money, but it is followed by a
            // percent sign and has no currency label.
            itemView.findViewById<TextView>(R.id.tvRvNewFinePercentage).text = "Percentual Multa: " + FORMAT.BDNumber(true, financial.newData.finePercentage) + "%"
            itemView.findViewById<TextView>(R.id.tvRvNewAmount).text = "Valor: R$ " + FORMAT.BDNumber(true, financial.newData.amount)
            itemView.findViewById<TextView>(R.id.tvRvNewFees).text = "Juros: R$ " + FORMAT.BDNumber(true, financial.newData.fees)
            itemView.findViewById<TextView>(R.id.tvRvNewFine).text = "Multa: R$ " + FORMAT.BDNumber(true, financial.newData.fine)
        } else {
            itemView.findViewById<CardView>(R.id.cvNewData).visibility = View.GONE
        }
    }
}
