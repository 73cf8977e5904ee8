/*
 * Validates the customer by code and store, then calls newSales with the returned registration
 * code, or CanNotNewSales with the returned message.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._CustomerModelResume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun _NewCustomerActivity.confirmNewSalesCustomer(customerResume: _CustomerModelResume){
    // The service call runs on Dispatchers.Default, and the branch below resumes on the caller's
    // context.
    val returnValidCustomer = withContext(Dispatchers.Default) {
        mCustomerService.asyncValidCustomer(customerResume.code, customerResume.store, supportFragmentManager)
    }

    if(returnValidCustomer.valid){
        newSales(customerResume, returnValidCustomer.customerNationalLegalEntityCodeNewRegistration)
    } else {
        CanNotNewSales(returnValidCustomer.message)
    }
}
