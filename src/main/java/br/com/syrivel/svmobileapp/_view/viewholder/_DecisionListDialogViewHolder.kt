/*
 * Fills a decision-list row, putting the DTO name into the title TextView and the description into
 * the second TextView.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DecisionListDialogViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * findViewById runs on every bind, so each rebind repeats both lookups.
     */
    fun bind(decisionList : _DecisionListDto) {
        itemView.findViewById<TextView>(R.id.tvDecisionListTitle).text = decisionList.name
        itemView.findViewById<TextView>(R.id.tvDecisionList).text = decisionList.description
    }
}
