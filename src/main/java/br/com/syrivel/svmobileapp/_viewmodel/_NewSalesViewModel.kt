/*
 * Backs a sales list screen by loading sales summaries from the sales repository one page at a
 * time. It uses the inherited filter, order and search values plus its own deleted and extra
 * filters. Actions raise isUpdate, and updateList clears it and restarts at page 0. After that,
 * findPage appends pages until an empty one arrives. Selection methods change the checked flag on
 * the loaded items in place and flip salesChangeSelected.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._SalesModelResume
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._repository._AppParametersRepository
import br.com.syrivel.svmobileapp._repository._CustomerRepository
import br.com.syrivel.svmobileapp._repository._SalesRepository
import br.com.syrivel.svmobileapp._service._CustomerService

import java.time.LocalDate

class _NewSalesViewModel(application: Application) : _ViewModelFilterAbstract(application) {
    private val mCustomerService: _CustomerService =
        _CustomerService.getInstance(application.applicationContext)

    private val mSalesRepository: _SalesRepository =
        _SalesRepository.getInstance(application.applicationContext)

    private val mCustomerRepository: _CustomerRepository =
        _CustomerRepository.getInstance(application.applicationContext)

    private val mAppParametersRepository: _AppParametersRepository =
        _AppParametersRepository.getInstance(application.applicationContext)

    /**
     * Starts as false so the non-null assertion in updateList holds; showDeleted changes it and
     * raises a reload.
     */
    private val mShowDeleted: MutableLiveData<Boolean> = MutableLiveData(false)

    private var mSalesResume: MutableLiveData<List<_SalesModelResume>> = MutableLiveData()
    val salesResume: LiveData<List<_SalesModelResume>> = mSalesResume

    // Toggled on every selection change so observers are notified
    private var mSalesChangeSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    val salesChangeSelected: LiveData<Boolean> = mSalesChangeSelected

    private var mIsSalesOrderSelection: Boolean = false

    /**
     * Starts empty; setFilterExtra changes it without raising isUpdate, so a new value is only
     * used at the next updateList.
     */
    private var mFilterExtra: MutableLiveData<String> = MutableLiveData("")
    val filterExtra: LiveData<String> = mFilterExtra


    /**
     * Raises isUpdate at construction so an observer sees a pending load.
     */
    init {
        mIsUpdate.value = true
    }


    /**
     * Clears the update flag, rebuilds the list from page 0 with every current filter value and
     * turns paging back on, replacing any pages appended before.
     */
    override fun updateList() {
        mIsUpdate.value = false
        mPageRecylcer = 0
        mSalesResume.value = mSalesRepository.findInitialPage(
            mPageRecylcer,
            mLimitPage,
            mFilterFor.value,
            mShowFor.value,
            mOrderFor.value,
            mOrder.value,
            mSearch.value,
            mShowDeleted.value!!,
            mFilterExtra.value!!
        )
        mPagination = true
    }

    /**
     * Only the page index and limit go to findNextPage, so updateList has to run first to set page
     * 0 and paging. Example: after updateList the first call asks for page 1; if that returns an
     * empty list, the list is unchanged and paging stops until the next updateList.
     */
    override fun findPage() {
        if (mPagination) {
            mPageRecylcer++
            val list = mSalesRepository.findNextPage(mPageRecylcer, mLimitPage)
            // If no list has been loaded yet, the value stays null rather than becoming the new
            // page.
            mSalesResume.value = mSalesResume.value?.plus(list)

            if (list.size <= 0) {
                mPagination = false
            }
        }
    }

    fun findDataBase(): LocalDate {
        return mSalesRepository.findDataBaseForDeletingFinishedItems()
    }

    fun deleteOldSales(_dataBase: LocalDate): String {
        val msn = mSalesRepository.deleteOldSales(_dataBase)
        mIsUpdate.value = true
        return msn
    }

    fun showDeleted(value: Boolean) {
        mShowDeleted.value = value
        mIsUpdate.value = true
    }

    fun recoverySales(position: Int) {
        mSalesRepository.recoverySales(mSalesResume.value?.get(position)?.salesOrder!!)
    }

    /**
     * The item is set to DRAFT in memory and a reload is raised only when saveStatus reports
     * success; otherwise nothing changes.
     */
    fun forceReimport(position: Int) {
        if (
            mSalesRepository.saveStatus(
                mSalesResume.value?.get(position)?.salesOrder!!,
                _SalesStatus.DRAFT
            )
        ) {
            mSalesResume.value!!.get(position).status = _SalesStatus.DRAFT
            mIsUpdate.value = true
        }
    }

    fun isSalesOrderSelection(salesOrderSelection: Boolean) {
        mIsSalesOrderSelection = salesOrderSelection
        mIsUpdate.value = true
    }

    /**
     * Only items already loaded are checked, and the list reference stays the same, so flipping
     * the flag is what tells observers. Always returns true.
     */
    fun checkAll(): Boolean {
        mSalesResume.value?.forEach {
            it.checked = true
        }
        mSalesChangeSelected.value = !mSalesChangeSelected.value!!
        return true
    }

    fun unCheckAll(): Boolean {
        mSalesResume.value?.forEach {
            it.checked = false
        }
        mSalesChangeSelected.value = !mSalesChangeSelected.value!!
        return true
    }

    fun invert(): Boolean {
        mSalesResume.value?.forEach {
            it.checked = !it.checked
        }
        mSalesChangeSelected.value = !mSalesChangeSelected.value!!
        return true
    }

    fun invert(position: Int): Boolean {
        mSalesResume.value?.get(position)?.checked = !mSalesResume.value?.get(position)?.checked!!
        mSalesChangeSelected.value = !mSalesChangeSelected.value!!
        return true
    }

    fun setFilterExtra(filterExtra: String) {
        mFilterExtra.value = filterExtra
    }

}
