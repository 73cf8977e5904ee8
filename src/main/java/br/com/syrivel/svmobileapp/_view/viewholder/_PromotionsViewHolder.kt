/*
 * Base holder for promotion rows; each subclass fills its item view from a _Promotions in bind.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._Promotions

abstract class _PromotionsViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
            obj: _Promotions,
            position: Int
    )
}
