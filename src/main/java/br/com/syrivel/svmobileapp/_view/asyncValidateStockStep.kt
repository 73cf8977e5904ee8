/*
 * Second save step: forwards the result and both flags unchanged to asyncValidateStock.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel

internal suspend fun validAndSaveSecond(
    activity: _NewSalesEditActivity,
    result: _AsyncErrorModel,
    isFinish: Boolean,
    synchronize: Boolean,
) = activity.asyncValidateStock(result, isFinish, synchronize)
