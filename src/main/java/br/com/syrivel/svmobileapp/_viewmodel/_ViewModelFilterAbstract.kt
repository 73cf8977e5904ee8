/*
 * Shared base for list view models that keeps the search, filter, show, order-by and order values
 * as LiveData. It also holds the paging counters that subclasses drive in findPage and updateList.
 * Each setter stores its value and raises isUpdate, which tells observers a reload is due.
 * Subclasses clear that flag when they rebuild the list.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor

abstract class _ViewModelFilterAbstract(application: Application) :
    AndroidViewModel(application) {
    /**
     * Index of the last page loaded, reset to 0 by subclasses in updateList; mLimitPage is the
     * page size, and mPagination stays true while more pages may come.
     */
    protected var mPageRecylcer: Int = 0
    protected var mLimitPage: Int = 5
    protected var mPagination: Boolean = true

    protected var mIsUpdate: MutableLiveData<Boolean> = MutableLiveData(false)
    val isUpdate: LiveData<Boolean> = mIsUpdate


    /**
     * These start with no value, so subclasses read null from them until a setter runs.
     */
    protected var mFilterFor: MutableLiveData<_iFilterFor> = MutableLiveData()
    val filterFor: LiveData<_iFilterFor> = mFilterFor

    protected var mShowFor: MutableLiveData<_iShowFor> = MutableLiveData()
    val showFor: LiveData<_iShowFor> = mShowFor

    protected var mOrderFor: MutableLiveData<_iOrderFor> = MutableLiveData()
    val orderFor: LiveData<_iOrderFor> = mOrderFor

    protected var mOrder: MutableLiveData<_iOrder> = MutableLiveData()
    val order: LiveData<_iOrder> = mOrder

    protected var mSearch: MutableLiveData<String> = MutableLiveData()
    val search: LiveData<String> = mSearch


    abstract fun findPage();


    abstract fun updateList();


    fun setSearch(search: String) {
        mSearch.value = search
        mIsUpdate.value = true
    }

    fun setFilterFor(filterFor: _iFilterFor) {
        mFilterFor.value = filterFor
        mIsUpdate.value = true
    }

    fun setShowFor(showFor: _iShowFor) {
        mShowFor.value = showFor
        mIsUpdate.value = true
    }

    fun setOrderFor(oderFor: _iOrderFor) {
        mOrderFor.value = oderFor
        mIsUpdate.value = true
    }

    fun setOrder(oder: _iOrder) {
        mOrder.value = oder
        mIsUpdate.value = true
    }

}
