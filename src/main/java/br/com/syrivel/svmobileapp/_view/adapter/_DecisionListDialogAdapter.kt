/*
 * Binds each _DecisionListDto to a row and forwards a tap on the row's card to a
 * _RecyclerListener, along with the row's position and the tapped view.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._DecisionListDialogViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.card.MaterialCardView

/**
 * Reassigning decisionList does not notify the RecyclerView; the rows change only on the next
 * notify or rebind.
 */
class _DecisionListDialogAdapter(
    var decisionList: List<_DecisionListDto>
) : RecyclerView.Adapter<_DecisionListDialogViewHolder>(){

    /**
     * attachRecyclerListiner must be called before a card is tapped; otherwise reading this
     * lateinit field on click throws.
     */
    private lateinit var recyclerListiner: _RecyclerListener;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _DecisionListDialogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout._row_decision_list_dialog, parent, false)
        return _DecisionListDialogViewHolder(view)
    }

    override fun onBindViewHolder(holder: _DecisionListDialogViewHolder, position: Int) {
        holder.bind(decisionList[position])

        // The click listener is set again on every bind and captures the position bound at that
        // time.
        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowDecisionList).setOnClickListener {
            recyclerListiner.onClickExpandable(position, it)
        }
    }

    override fun getItemCount(): Int = decisionList.size

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener) {
        this.recyclerListiner = recyclerListiner
    }


}
