/*
 * Returns the result of asyncValidCustomerCheckPendencies for the customer's code and store,
 * called in the caller's coroutine without switching dispatcher.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._dto._ReturnValidCustomerDto

suspend fun _NewCustomerActivity.validateCustomerPendencies(customerResume: _CustomerModelResume): _ReturnValidCustomerDto{
    return mCustomerService.asyncValidCustomerCheckPendencies(customerResume.code, customerResume.store, supportFragmentManager)
}
