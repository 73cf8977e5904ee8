/*
 * Keeps a paged list of payment conditions for an observer and reloads or extends it through the
 * payment repository. updateList starts over at page 0 with the base class's filter, show, order
 * and search values plus an extra condition string. findPage appends the next page and stops once
 * a page comes back empty. setIsFinancialIncrease only changes the extra condition, so it must run
 * before updateList to affect the query.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._repository._PaymentRepository

class _NewPaymentViewModel(application: Application) : _ViewModelFilterAbstract(application) {

    private val mPaymentRepository: _PaymentRepository = _PaymentRepository.getInstance(application.applicationContext)

    private val mPaymentConditions = MutableLiveData<List<_PaymentModel>>()
    var paymentContitions: LiveData<List<_PaymentModel>> = mPaymentConditions

    private var mFilterExtra = ""

    init {
        // Each page holds 10 rows, so page 2 starts after 20 rows if the repository offsets by
        // page times limit.
        mLimitPage = 10
    }

    override fun updateList() {
        mPageRecylcer = 0
        // Resets the list and re-enables paging, so a new filter always restarts from the first
        // page.
        mPaymentConditions.value = mPaymentRepository.findInitialPage(mPageRecylcer, mLimitPage, mFilterFor.value, mShowFor.value, mOrderFor.value, mOrder.value, mSearch.value, false, mFilterExtra)
        mPagination = true
    }

    override fun findPage() {
        if (mPagination) {
            mPageRecylcer++
            val paymentConditions = mPaymentRepository.findNextPage(mPageRecylcer, mLimitPage)
            mPaymentConditions.value = mPaymentConditions.value?.plus(paymentConditions) as MutableList<_PaymentModel>
            // An empty page turns off paging, so later scroll events make no repository calls
            // until updateList runs again.
            if (paymentConditions.size <= 0) mPagination = false
        }
    }

    //---------------------------------------------------------------------------------

    fun setIsFinancialIncrease(isFinancialIncrease: Boolean) {
        // Passing false leaves any earlier condition in place, because the string is only ever
        // set, never cleared.
        if (isFinancialIncrease) mFilterExtra = " ( IFNULL(se4.E4_ZGCPA,'2') == '1' ) "
    }

}
