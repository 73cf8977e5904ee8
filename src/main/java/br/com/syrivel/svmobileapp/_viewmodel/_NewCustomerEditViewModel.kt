/*
 * Loads one customer and its resume by code and store from the customer repository. It exposes
 * them as read-only LiveData, along with the activation request status title and observation.
 * attachCustomerAndResume sets the key, and updateItem later re-reads the customer with the key it
 * already holds. Both finish with updateStatus, so the two text fields follow the customer.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._CustomerModel
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._repository._CustomerRepository

class _NewCustomerEditViewModel(application: Application) : AndroidViewModel(application) {

    private val mCustomerRepository: _CustomerRepository
    private val mCustomerResume: MutableLiveData<_CustomerModelResume>
    private val mCustomer: MutableLiveData<_CustomerModel>
    private val mStatus: MutableLiveData<String>
    private val mObservation: MutableLiveData<String>

    var customerResume: LiveData<_CustomerModelResume>
    var customer: LiveData<_CustomerModel>
    var status: LiveData<String>
    var observation: LiveData<String>

    init {
        mCustomerRepository = _CustomerRepository.getInstance(application.applicationContext)

        // Each LiveData starts from an empty built model or an empty string, so observers get a
        // non-null value before any customer is attached.
        mCustomerResume = MutableLiveData(_CustomerModelResume.Builder().build())
        customerResume = mCustomerResume

        mCustomer = MutableLiveData(_CustomerModel.Builder().build())
        customer = mCustomer

        mStatus = MutableLiveData("")
        status = mStatus

        mObservation = MutableLiveData("")
        observation = mObservation

    }

    fun attachCustomerAndResume(customerCode: String, customerStore: String) {
        mCustomerResume.value = mCustomerRepository.findResume(customerCode, customerStore)
        mCustomer.value = mCustomerRepository.find(customerCode, customerStore)
        updateStatus()
    }

    fun updateItem() {
        // Reuses the current customer's code and store; a null customer makes the lookup use two
        // empty strings.
        mCustomer.value = mCustomerRepository.find(mCustomer.value?.code.orEmpty(), mCustomer.value?.store.orEmpty())
        updateStatus()
    }

    private fun updateStatus() {
        // A null customer, status or observation gives an empty string rather than null.
        mStatus.value = mCustomer.value?.activationRequestStatus?.title.orEmpty()
        mObservation.value = mCustomer.value?.activationRequestObservation.orEmpty()
    }
}
