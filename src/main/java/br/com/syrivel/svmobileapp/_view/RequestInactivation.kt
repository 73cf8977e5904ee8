/*
 * Asks mCustomerService to change the customer's status to INACTIVE, passing the fragment manager,
 * and suspends until the resulting _ReturnValidCustomerDto arrives.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._dto._ReturnValidCustomerDto
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun _NewCustomerActivity.requestInactivation(customerResume: _CustomerModelResume): _ReturnValidCustomerDto{
    return coroutineScope {
        // Because the child is awaited at once, nothing runs alongside it; coroutineScope still
        // passes any failure on to the caller.
        async {
            mCustomerService.asyncStatusChangeRequestCustomer(
                customerResume,
                supportFragmentManager,
                _CustomerStatus.INACTIVE
            )
        }.await()
    }
}
