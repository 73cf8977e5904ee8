/*
 * Binds a customer summary card. The status colour and text, activation request, names and
 * formatted document number go in first. Then come the address, sector, and the credit limit plus
 * due and overdue amounts, each prefixed with a label.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewCustomerAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(customer: _CustomerModelResume){
        itemView.findViewById<View>(R.id.vStatus).setBackgroundColor(customer.status.color)
        // The dash appears only when textCard is not blank. Title T with card C gives "T -  C ",
        // and with a blank card it gives "T  ".
        itemView.findViewById<TextView>(R.id.tvStatus).text = customer.status.title +
                (if (customer.creditBlock.textCard.isNotBlank()) " - " else "") + " " +
                customer.creditBlock.textCard +" "
        // The activation-request description depends on the customer's status.
        itemView.findViewById<TextView>(R.id.tvSolicitation).text = customer.activationRequestStatus.description(customer.status)
        itemView.findViewById<TextView>(R.id.tvTradeName).text = customer.tradeName
        itemView.findViewById<TextView>(R.id.tvCorporateName).text = customer.corporateName
        itemView.findViewById<TextView>(R.id.tvNationalCodeLegalEntity).text = FORMAT.CNPJ_CPF(customer.nationalLegalEntityCode)
        itemView.findViewById<TextView>(R.id.tvAddress).text = customer.address.description
        // All three money fields pass true to FORMAT.BDNumber and get an R$ label in front.
        itemView.findViewById<TextView>(R.id.tvCreditLimit).text = "Limite: R$ " + FORMAT.BDNumber(true, customer.creditLimit)
        itemView.findViewById<TextView>(R.id.tvSeller).text = "Setor: " + customer.seller.sector
        itemView.findViewById<TextView>(R.id.tvDueFinancialamount).text = "A vencer : R$ " + FORMAT.BDNumber(true, customer.dueFinancialAmount)
        itemView.findViewById<TextView>(R.id.tvOverdueFinancialAmount).text = "vencidos : R$ " + FORMAT.BDNumber(true, customer.overdueFinancialAmount)
    }

}
