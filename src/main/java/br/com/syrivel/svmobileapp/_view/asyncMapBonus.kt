/*
 * Delegates to asyncListsBonus, and callers read its listBonus and listChooseBonus entries.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._NegotiationModel

internal suspend fun _NewSalesEditActivity.asyncMapBonus(
    model: _NegotiationModel,
) = asyncListsBonus(model)
