/*
 * Applies each negotiation returned by selectNegotiations in turn, but applies none if the
 * incoming result is already an error.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel
import br.com.syrivel.svmobileapp._model._NegotiationModel

internal suspend fun applyNegotiationsAsync(
    result: _AsyncErrorModel,
    activity: _NewSalesEditActivity,
    list: List<_NegotiationModel>,
): _AsyncErrorModel {

    if (result.error)
        return result

    var asyncResult = result
    
    // Each call receives the previous result, and the last one is returned.
    activity.selectNegotiations(list).forEach { negotiation ->

        asyncResult = activity.asyncApplyNegotiation(asyncResult, negotiation)
    }

    return asyncResult
}
