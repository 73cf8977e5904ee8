package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._enum._iShowFor

/**
 * Same scheme as the general filter view model, with a single show-for choice for sellers.
 */
class _FilterSellerExpandableViewModel(application: Application) : AndroidViewModel(application) {
    //LiveData(s) com todas as opções
    private val mSellersShowFor: MutableLiveData<Array<_iShowFor>> by lazy {
        MutableLiveData<Array<_iShowFor>>()
    }
    val sellersShowFor: LiveData<Array<_iShowFor>> = mSellersShowFor

    //LiveData(s) para os valores filters (escolhidos pelo usuario)
    private val mSellerShowFor: MutableLiveData<_iShowFor> by lazy {
        MutableLiveData<_iShowFor>()
    }
    val sellerShowFor: LiveData<_iShowFor> = mSellerShowFor

    //LiveData para visibilidade da expandableView
    private val mExpandableVisible: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }
    val expandableVisible: LiveData<Boolean> = mExpandableVisible

    //Metodo para alternar visibilidade da expandableView
    fun toogleExpandable() {
        mExpandableVisible.value = !mExpandableVisible.value!!
    }

    //Inicializar todos os Filters
    fun initializeFiltersVariables(initSellerShowFor: Int) {
        // Index must be in range of the array set by setSellerShowFor; if none was set the choice
        // is null.
        mSellerShowFor.value = mSellersShowFor.value?.get(initSellerShowFor)
    }

    //Definir as opções possiveis para cada filtro

    fun setSellerShowFor(sellersShowFor: Array<_iShowFor>) {
        mSellersShowFor.value = sellersShowFor
    }

    //Metodos para atualizar os RadioGroup de cada opção


    fun changeRadioGroupFilterSellerFor(checkedId: Int) {
        // Throws if initializeFiltersVariables has not set a choice; equal choices skip the update
        // so observers see no repeat value.
        if (mSellerShowFor.value!! != mSellersShowFor.value?.get(checkedId) ?: 0)
            mSellerShowFor.value = mSellersShowFor.value?.get(checkedId)
    }
}
