/*
 * Binds a bonus row in the selected-promotions dialog, showing the bonus message text and
 * forwarding a tap on the row to the BonusSelectedListener given to the constructor.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._BonusModel
import br.com.syrivel.svmobileapp.activity.listener.BonusSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DialogSelectedPromotionsViewHolder (itemView: View, var bonusSelectedListener: BonusSelectedListener) : RecyclerView.ViewHolder(itemView){
    fun bind(bonus: _BonusModel) {
        itemView.findViewById<TextView>(R.id.text_dialog_bonus).text = bonus.menssage()
        // Each bind replaces the row's click listener, so a recycled row reports the bonus it was
        // bound to most recently.
        itemView.findViewById<ConstraintLayout>(R.id.row_dialog_selected_promotions).setOnClickListener {
            this.bonusSelectedListener.bonusSelectOnClick(bonus)
        }
    }
}
