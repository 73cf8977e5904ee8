/*
 * Calls asyncValidAndSave with false and leaves any further parameters at their defaults.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel

internal suspend fun _NewSalesEditActivity.validNegotiationResult () : _AsyncErrorModel {
	return asyncValidAndSave(false)
}
