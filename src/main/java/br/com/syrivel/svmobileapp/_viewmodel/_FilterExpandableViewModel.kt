/*
 * Keeps the state of a filter panel with four choice groups: filter by, show by, order by and
 * order. For each group it holds an array of available options and the option currently chosen,
 * plus whether the panel is expanded. Callers must first supply the option arrays through the set
 * methods, then call initializeFiltersVariables with a starting index per group. Only after that
 * may they call the changeRadioGroup methods, which read the current choice with !!. Views observe
 * the read-only LiveData properties, which expose the same objects as the private mutable ones.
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

class _FilterExpandableViewModel(application: Application) : AndroidViewModel(application) {
    //LiveData(s) com todas as opções
    private val mFiltersFor: MutableLiveData<Array<_iFilterFor>> by lazy {
        MutableLiveData<Array<_iFilterFor>>()
    }
    /**
     * Assigning each public view reads its lazy delegate at construction, so every MutableLiveData
     * is in fact created together with the ViewModel.
     */
    val filtersFor: LiveData<Array<_iFilterFor>> = mFiltersFor

    private val mShowsFor: MutableLiveData<Array<_iShowFor>> by lazy {
        MutableLiveData<Array<_iShowFor>>()
    }
    val showsFor: LiveData<Array<_iShowFor>> = mShowsFor

    private val mOrdersFor: MutableLiveData<Array<_iOrderFor>> by lazy {
        MutableLiveData<Array<_iOrderFor>>()
    }

    val ordersFor: LiveData<Array<_iOrderFor>> = mOrdersFor

    private val mOrders: MutableLiveData<Array<_iOrder>> by lazy {
        MutableLiveData<Array<_iOrder>>()
    }
    val orders: LiveData<Array<_iOrder>> = mOrders

    //LiveData(s) para os valores filters (escolhidos pelo usuario)
    private val mFilterFor: MutableLiveData<_iFilterFor> by lazy {
        MutableLiveData<_iFilterFor>()
    }
    val filterFor: LiveData<_iFilterFor> = mFilterFor

    private val mShowFor: MutableLiveData<_iShowFor> by lazy {
        MutableLiveData<_iShowFor>()
    }
    val showFor: LiveData<_iShowFor> = mShowFor

    private val mOrderFor: MutableLiveData<_iOrderFor> by lazy {
        MutableLiveData<_iOrderFor>()
    }
    val orderFor: LiveData<_iOrderFor> = mOrderFor

    private val mOrder: MutableLiveData<_iOrder> by lazy {
        MutableLiveData<_iOrder>()
    }
    val order: LiveData<_iOrder> = mOrder

    //LiveData para visibilidade da expandableView
    private val mExpandableVisible: MutableLiveData<Boolean> by lazy {
        // It starts at false, so the panel begins collapsed and the !! in toogleExpandable always
        // finds a value; each call flips it from false to true and back.
        MutableLiveData<Boolean>(false)
    }
    val expandableVisible: LiveData<Boolean> = mExpandableVisible

    //Metodo para alternar visibilidade da expandableView
    fun toogleExpandable() {
        mExpandableVisible.value = !mExpandableVisible.value!!
    }

    //Inicializar todos os Filters
    fun initializeFiltersVariables(initFilterFor: Int, initShowFor: Int, initOrderFor: Int, initOrder: Int) {
        // Each argument is an index into the matching option array: an index outside it throws,
        // and a group whose options were never set gets null.
        mFilterFor.value = mFiltersFor.value?.get(initFilterFor)
        mShowFor.value = mShowsFor.value?.get(initShowFor)
        mOrderFor.value = mOrdersFor.value?.get(initOrderFor)
        mOrder.value = mOrders.value?.get(initOrder)

    }

    //Definir as opções possiveis para cada filtro
    fun setFilterFor(filtersFor: Array<_iFilterFor>) {
        mFiltersFor.value = filtersFor
    }

    fun setShowFor(showsFor: Array<_iShowFor>) {
        mShowsFor.value = showsFor
    }

    fun setOrderFor(orderFor: Array<_iOrderFor>) {
        mOrdersFor.value = orderFor
    }

    fun setOrder(orders: Array<_iOrder>) {
        mOrders.value = orders
    }

    //Metodos para atualizar os RadioGroup de cada opção
    fun changeRadioGroupFilterFor(checkedId: Int) {
        // The choice is only assigned when the option at checkedId differs from the current one,
        // because LiveData notifies observers on every assignment, even of an equal value;
        // checkedId is used directly as an array index.
        if (mFilterFor.value!! != mFiltersFor.value?.get(checkedId) ?: 0)
            mFilterFor.value = mFiltersFor.value?.get(checkedId)
    }

    fun changeRadioGroupShowFor(checkedId: Int) {
        if (mShowFor.value!! != mShowsFor.value?.get(checkedId) ?: 0)
            mShowFor.value = mShowsFor.value?.get(checkedId)
    }

    fun changeRadioGroupOrderFor(checkedId: Int) {
        if (mOrderFor.value!! != mOrdersFor.value?.get(checkedId) ?: 0)
            mOrderFor.value = mOrdersFor.value?.get(checkedId)
    }

    fun changeRadioGroupOrder(checkedId: Int) {
        if (mOrder.value!! != mOrders.value?.get(checkedId) ?: 1)
            mOrder.value = mOrders.value?.get(checkedId)
    }
}
