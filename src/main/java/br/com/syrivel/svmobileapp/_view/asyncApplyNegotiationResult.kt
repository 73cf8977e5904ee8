/*
 * Applies one negotiation to the sale. An earlier error is returned as is, and an empty or
 * couponed negotiation gives a non-error no-item result. A discount is inserted directly.
 * Otherwise bonus items are gathered, with a selection step when several can be chosen, and then
 * inserted.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel
import br.com.syrivel.svmobileapp._model._NegotiationModel
import br.com.syrivel.svmobileapp._model._enum._AsyncErrorType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.applyNegotiationAsync(
    result: _AsyncErrorModel,
    model: _NegotiationModel,
    activity: _NewSalesEditActivity,
): _AsyncErrorModel {

    // An incoming error is returned unchanged, so a chain of calls stops at its first failure.
    if (result.error)
        return result

    if (model.isEmpty())
        return _AsyncErrorModel(false, _AsyncErrorType.NO_EXITS_ITEM_NEGOTIATION_APPLY)

    // A negotiation with a coupon gets the same non-error no-item result as an empty one.
    if (model.coupon.isNotEmpty())
        return _AsyncErrorModel(false, _AsyncErrorType.NO_EXITS_ITEM_NEGOTIATION_APPLY)

    if (model.isDiscount()) {
        activity.viewModel.insertNegotiationDiscoount(model)
        return _AsyncErrorModel()
    }

    val addBonus = async {
        activity.asyncMapBonus(model)
    }.await()

    // Both map keys must be present, or the !! operator throws.
    var listBonus = addBonus["listBonus"]!!
    var listChooseBonus = addBonus["listChooseBonus"]!!

    when {
        // A single choosable bonus is added without selection. An empty selection from several
        // ends as CANCEL with error set.
        listChooseBonus.count() == 1 -> listBonus = listBonus.plus(listChooseBonus)
        listChooseBonus.count() > 1 -> {

            val addChooseBonus = async {
                activity.asyncListApplyItem(model, listChooseBonus)
            }.await()

            if (!addChooseBonus.any())
                return _AsyncErrorModel(true, _AsyncErrorType.CANCEL)

            listBonus = listBonus.plus(addChooseBonus)
        }
    }

    if (listBonus.isNotEmpty()) {
        activity.viewModel.insertNegotiationBonus(model, listBonus)
        return _AsyncErrorModel()
    }

    // No fixed or chosen bonus means nothing was applied.
    return _AsyncErrorModel(false, _AsyncErrorType.NO_EXITS_ITEM_NEGOTIATION_APPLY)
}
