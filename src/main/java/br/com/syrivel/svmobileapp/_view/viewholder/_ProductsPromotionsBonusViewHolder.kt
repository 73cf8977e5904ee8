/*
 * Declares a promotions view holder that keeps a selection listener but shows nothing, because its
 * bind is empty.
 */
package br.com.syrivel.svmobileapp._view.viewholder

import android.view.View

import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp.activity.listener.PromotionSelectedListener

class _ProductsPromotionsBonusViewHolder(itemView: View, var promotionSelectedListener: PromotionSelectedListener):_PromotionsViewHolder(itemView){

    override fun bind(obj: _Promotions, position: Int) {
    }
}
