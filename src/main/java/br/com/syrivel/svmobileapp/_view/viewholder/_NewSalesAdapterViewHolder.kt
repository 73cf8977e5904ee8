/*
 * Fills one row of the sales order list from a _SalesModelResume: status strip and label, issue
 * date, order number, customer names and CNPJ/CPF, payment condition, sector and the money totals.
 * Amounts go through FORMAT.BDNumber with true, and the total quantity goes through it with false.
 * The row also shows a special-release icon and a selection checkbox, both taken from the model.
 * Every view is written on each bind, so a recycled row carries nothing over from the previous
 * order.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._SalesModelResume
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.math.BigDecimal

class _NewSalesAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(salesResume: _SalesModelResume, position: Int) {

        itemView.findViewById<View>(R.id.vStatus).setBackgroundColor(salesResume.status.color)
        // The separator appears only when the credit-block text is not blank: title A with text X
        // gives "A  -  X ", and a blank text gives A followed by three spaces.
        itemView.findViewById<TextView>(R.id.tvStatus).text = "${salesResume.status.title} ${if (salesResume.customerCreditBlock.textCard.isNotBlank()) " - " else ""} ${salesResume.customerCreditBlock.textCard} "
        itemView.findViewById<TextView>(R.id.tvIssueDate).text = FORMAT.DATE(salesResume.issueDate)
        itemView.findViewById<TextView>(R.id.tvSalesOrder).text = "Pedido: ${FORMAT.SALES_ORDER(salesResume.salesOrder)}"
        itemView.findViewById<TextView>(R.id.tvTradeName).text = salesResume.customerTradeName
        itemView.findViewById<TextView>(R.id.tvCorporateName).text = salesResume.customerCorporateName
        itemView.findViewById<TextView>(R.id.tvNationalCodeLegalEntity).text =
            FORMAT.CNPJ_CPF(salesResume.customerNationalLegalEntityCode)
        itemView.findViewById<TextView>(R.id.tvPaymentConditionDescription).text =
            "Cond.Pagto: ${salesResume.paymentConditionDescription}"
        itemView.findViewById<TextView>(R.id.tvSector).text = "Setor: ${salesResume.sector}"

        // BigDecimal.valueOf on the toLong result has scale zero, so the quantity reaches BDNumber
        // as a whole number.
        itemView.findViewById<TextView>(R.id.tvQuantityTotal).text =
            "Qtd.Total: ${FORMAT.BDNumber(false, BigDecimal.valueOf(salesResume.quantityTotal.toLong()))}"
        itemView.findViewById<TextView>(R.id.tvTotalNet).text =
            "Tot.Liquido: R$ ${FORMAT.BDNumber(true, salesResume.generalTotalAmount)}"
        itemView.findViewById<TextView>(R.id.tvTotalSt).text =
            "Tot. ST: R$ ${FORMAT.BDNumber(true, salesResume.generalTotalAmountSt)}"
        itemView.findViewById<TextView>(R.id.tvTotalNetPlusSt).text =
            "Tot.Liquido+ST: R$ ${
            FORMAT.BDNumber(
                true,
                salesResume.generalTotalAmountPlusSt
            )
            }"
        itemView.findViewById<TextView>(R.id.tvTotalDiscountAmount).text =
            "Valor de desconto: R$ ${
            FORMAT.BDNumber(
                true,
                salesResume.totalDiscountAmount
            )
            }"
        itemView.findViewById<TextView>(R.id.tvDiscountPercent).text =
            "Percentual de desconto: ${FORMAT.BDNumber(true, salesResume.discountPercentage)} %"
        // The freight value itself follows the amount, in parentheses.
        itemView.findViewById<TextView>(R.id.tvFreightAmount).text =
            "Valor Frete: R$ ${FORMAT.BDNumber(true, salesResume.freightAmount)} " +
                    "(${salesResume.freight}) "
        itemView.findViewById<TextView>(R.id.tvGeneralTotal).text =
            "Total Geral: R$ ${FORMAT.BDNumber(true, salesResume.generalTotal)}"

        // Only _YesOrNo.YES shows the icon; any other value hides it.
        itemView.findViewById<ImageView>(R.id.ivSpecialRelease).visibility =
            if (salesResume.specialRelease == _YesOrNo.YES) View.VISIBLE else View.GONE
        // The box mirrors salesResume.checked on each bind; nothing in this class writes a user's
        // tap back to the model.
        itemView.findViewById<CheckBox>(R.id.cbSelected).isChecked = salesResume.checked


    }
}
