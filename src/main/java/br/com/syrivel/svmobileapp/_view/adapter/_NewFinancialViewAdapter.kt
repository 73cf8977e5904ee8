/*
 * Shows _FinancialModel items in a RecyclerView, inflating one _row_new_financial_view row per
 * item and filling it through the view holder's bind. The caller supplies the data with attachList
 * and the callback with attachPopupMenuListener. Both backing fields are lateinit, so the list
 * must be attached before getItemCount is asked, and the listener before any row is touched.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._FinancialModel
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.viewholder._NewFinancialViewAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewFinancialViewAdapter: RecyclerView.Adapter<_NewFinancialViewAdapterViewHolder>() {

    private lateinit var mFinancialTitles: List<_FinancialModel>
    private lateinit var popupMenuListener: _PopupMenuListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewFinancialViewAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout._row_new_financial_view, parent, false)
        return _NewFinancialViewAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: _NewFinancialViewAdapterViewHolder, position: Int) {
        holder.bind(mFinancialTitles[position])

        // A long press on the card and a tap on the menu button both report the row position to
        // the same listener. Returning true marks the long press as consumed.
        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowFinancialItem)
            .setOnLongClickListener {
                popupMenuListener.onClickPopupMenu(position, it)
                true
            }

        holder.itemView.findViewById<ImageButton>(R.id.ibMenu).apply {
            this.setOnClickListener {
                // The menu button, not the card, is passed as the anchor view for this tap.
                popupMenuListener.onClickPopupMenu(position, holder.itemView.findViewById<ImageButton>(R.id.ibMenu))
            }
        }
    }

    override fun getItemCount(): Int = mFinancialTitles.size

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener){
        this.popupMenuListener = popupMenuListener
    }

    fun attachList(list: List<_FinancialModel>){
        mFinancialTitles = list
        // The adapter keeps the caller's list reference, so a full notifyDataSetChanged is how
        // every row gets rebound to the new data.
        notifyDataSetChanged()
    }

}
