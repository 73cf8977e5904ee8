/*
 * Fills one RecyclerView row with a prospect summary. The CNPJ/CPF and the phone go through
 * FORMAT, the company name and the address description are shown as given, and the status supplies
 * both the label text and the strip color.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._ProspectModelResume
import br.com.syrivel.svmobileapp._util._Format.FORMAT
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewProspectsAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(prospectResume: _ProspectModelResume, position: Int) {

        itemView.findViewById<TextView>(R.id.tvNationalCodeLegalEntity).text =
            FORMAT.CNPJ_CPF(prospectResume.nationalCodeLegalEntity)
        itemView.findViewById<TextView>(R.id.tvCompanyName).text = prospectResume.companyName
        itemView.findViewById<TextView>(R.id.tvQuantitySale).text = prospectResume.address.description
        itemView.findViewById<TextView>(R.id.tvTelephone).text = FORMAT.PHONE(prospectResume.telephone)
        itemView.findViewById<TextView>(R.id.tvRvStatus).text = "${prospectResume.status.title}"
        // setBackgroundColor takes a packed color value, so status.color is applied directly and
        // is not looked up as a resource.
        itemView.findViewById<View>(R.id.vStatus).setBackgroundColor(prospectResume.status.color)
    }
}
