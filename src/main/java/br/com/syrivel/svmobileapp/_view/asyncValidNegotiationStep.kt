/*
 * First save step: validates negotiations, passing the inverse of isFinish as the second argument.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel

internal suspend fun validAndSaveFirst(
    activity: _NewSalesEditActivity,
    result: _AsyncErrorModel,
    isFinish: Boolean,
) = activity.asyncValidNegotiation(result, !isFinish)
