/*
 * Callback contract that passes a chosen _PromotionsModel instance to whichever object implements
 * this interface.
 */
package br.com.syrivel.svmobileapp.activity.listener

import br.com.syrivel.svmobileapp._model._PromotionsModel

interface PromotionNotificationSelectedListener {

    fun promotionNotificationSelected(promotions: _PromotionsModel)
}
