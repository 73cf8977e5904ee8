/*
 * Hands the negotiation and its choosable bonus items to asyncSelectBonus, and the caller treats
 * an empty result as cancellation.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._NegotiationItemModel
import br.com.syrivel.svmobileapp._model._NegotiationModel

internal suspend fun _NewSalesEditActivity.asyncListApplyItem(
    model: _NegotiationModel,
    listChooseBonus: List<_NegotiationItemModel>,
) = asyncSelectBonus(model, listChooseBonus)
