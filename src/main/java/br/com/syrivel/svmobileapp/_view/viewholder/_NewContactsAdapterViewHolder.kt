/*
 * Binds a contact row by writing the string form of the name and the phone into two TextViews.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._ContactModel
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewContactsAdapterViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    fun bind(contact : _ContactModel){
        itemView.findViewById<TextView>(R.id.tvName).text = contact.name.toString()
        itemView.findViewById<TextView>(R.id.tvPhone).text = contact.phone.toString()
    }
}
