/*
 * Runs the negotiation step of a sale check. It does nothing if an earlier step already failed;
 * otherwise it finds negotiations, asks for confirmation, asks the cancel question and then
 * applies the negotiations. Each async is awaited at once, so the steps run strictly in order.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel
import br.com.syrivel.svmobileapp._model._enum._AsyncErrorType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun _NewSalesEditActivity.validNegotiationAsync(
    result: _AsyncErrorModel,
    isSimulation: Boolean
): _AsyncErrorModel = coroutineScope {

    if (result.error) return@coroutineScope result

    var asyncErrorModel = _AsyncErrorModel()

    //Find negotiations
    val listNegotiations = async {
        asyncFindNegotiations(asyncErrorModel)
    }.await()

    // An empty negotiation list stops the flow before any dialog is shown.
    if (!listNegotiations.any()) return@coroutineScope _AsyncErrorModel(error = true, type = _AsyncErrorType.NO_EXITS_NEGOTIATION_APPLY)

    //Confirm negotiation
    val isConfirmed = async {
        asyncConfirmNegotiation(listNegotiations)
    }.await()

    if (!isConfirmed) return@coroutineScope _AsyncErrorModel(error = true, type = _AsyncErrorType.CANCEL)

    //Questioning
    asyncErrorModel = async {
        // The questioning result replaces asyncErrorModel and is passed on to the apply step,
        // whose result is returned.
        asyncQuestioningCancelNegotiation(asyncErrorModel, isSimulation)
    }.await()

    //Apply Negotiations
    return@coroutineScope async {
        asyncApplyNegotiations(asyncErrorModel, listNegotiations)
    }.await()
}
