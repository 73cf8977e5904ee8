/*
 * Calls the shared validate-and-save with true and passes synchronize through.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel

internal suspend fun _NewSalesEditActivity.saveFinishResult (synchronize : Boolean) : _AsyncErrorModel {
	return asyncValidAndSave(true, synchronize)
}
