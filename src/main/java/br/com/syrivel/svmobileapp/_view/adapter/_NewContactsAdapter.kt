/*
 * Lists contacts, one row per _ContactModel, and replaces the list only through attachList.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._ContactModel
import br.com.syrivel.svmobileapp._view.viewholder._NewContactsAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewContactsAdapter : RecyclerView.Adapter<_NewContactsAdapterViewHolder>() {

    /**
     * getItemCount reads this lateinit list, so attachList must run before the RecyclerView first
     * asks for a count, or the read throws.
     */
    private lateinit var listContacts: List<_ContactModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewContactsAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout._row_new_contacts_items, parent, false)
        // The view holder also gets the parent's context.
        return _NewContactsAdapterViewHolder(view,parent.context)
    }

    override fun onBindViewHolder(holder: _NewContactsAdapterViewHolder, position: Int) {
        holder.bind(listContacts[position])
    }

    override fun getItemCount(): Int = listContacts.size

    fun attachList(listContacts: List<_ContactModel>) {
        // The new list replaces the old one completely, and every row is redrawn.
        this.listContacts = listContacts
        notifyDataSetChanged()
    }


}
