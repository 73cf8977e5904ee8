/*
 * Shows the financial titles of one customer as a paged list with a total. setCustomer picks the
 * customer, then updateList turns its code and store into the SQL filter kept in filterExtra. It
 * then loads the first page with the inherited filter, search and order values, enables pagination
 * and fetches the total. findPage appends later pages until one comes back empty.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._FinancialModel
import br.com.syrivel.svmobileapp._model._dto._FinancialTotalDto
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._FinancialRepository
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsFinancial

class _NewFinancialViewViewModel(application: Application) : _ViewModelFilterAbstract(application) {

    private val mFinancialRepository: _FinancialRepository

    private val mCustomerResume: MutableLiveData<_CustomerModelResume>
    private var mFinancialTitle: MutableLiveData<List<_FinancialModel>>
    private var mFilterExtra: MutableLiveData<String>
    private var mFinancialTotalDto: MutableLiveData<_FinancialTotalDto>
    var customerResume: LiveData<_CustomerModelResume>
    val financialTitle: LiveData<List<_FinancialModel>>
    val filterExtra: LiveData<String>
    val financialTotalDto: LiveData<_FinancialTotalDto>

    init {
        mFinancialRepository =
            _FinancialRepository.getInstance(application.applicationContext)

        // Until setCustomer runs, the filter is built from the code and store of a default-built
        // resume.
        mCustomerResume = MutableLiveData(_CustomerModelResume.Builder().build())
        customerResume = mCustomerResume

        mFinancialTitle = MutableLiveData(arrayListOf())
        financialTitle = mFinancialTitle

        mFilterExtra = MutableLiveData("")
        filterExtra = mFilterExtra

        mFinancialTotalDto = MutableLiveData(_FinancialTotalDto())
        financialTotalDto = mFinancialTotalDto

    }

    override fun updateList() {

        // Rebuilt on every call, so a customer passed to setCustomer takes effect only at the next
        // updateList.
        mFilterExtra.value = _DBConstantsFinancial.FINANCIAL.FILTER_SQL_EXPRESSION.CUSTOMER(
            mCustomerResume.value?.code.orEmpty(),
            mCustomerResume.value?.store.orEmpty()
        )

        mPageRecylcer = 0

        mFinancialTitle.value = mFinancialRepository.findInitialPage(
            mPageRecylcer,
            mLimitPage,
            mFilterFor.value as _iFilterFor?,
            mShowFor.value as _iShowFor?,
            mOrderFor.value as _iOrderFor?,
            mOrder.value as _iOrder?,
            mSearch.value as String?,
            pFilterExtra = mFilterExtra.value.orEmpty()
        )

        mPagination = true
        // Runs after the first page is loaded and takes no arguments, so this class passes no
        // customer filter for the total.
        findTotal()
    }

    override fun findPage() {

        if (mPagination) {

            mPageRecylcer++
            val list = mFinancialRepository.findNextPage(mPageRecylcer, mLimitPage)
            // plus yields a new list, which notifies observers; a null current value leaves the
            // list null.
            mFinancialTitle.value = mFinancialTitle.value?.plus(list)

            if (list.size <= 0) {
                mPagination = false //stop search
            }
        }
    }

    private fun findTotal() {
        mFinancialTotalDto.value = mFinancialRepository.findTotal()
    }

    fun setCustomer(customerModelResume: _CustomerModelResume) {
        // Does not reload; updateList must run afterwards to apply the new customer.
        mCustomerResume.value = customerModelResume
    }

}
