/*
 * Holds the data for a promotions screen about one product in a sale. load formats a client label
 * and a product label from the filters. It then fetches the matching promotions, each paired with
 * an Int, from the promotions repository for that sale.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._repository._ProductsPromotionsRepository
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp.util.Utils

import kotlin.Pair

class _ProductsPromotionsViewModel(application: Application) : AndroidViewModel(application) {
    private val mProductsPromotionsRepository: _ProductsPromotionsRepository =
        _ProductsPromotionsRepository.getInstance(application.applicationContext)

    private val mClient: MutableLiveData<String> = MutableLiveData("")
    val client: LiveData<String> = mClient

    private val mProduct: MutableLiveData<String> = MutableLiveData("")
    val product: LiveData<String> = mProduct

    private val mProductPromotionList: MutableLiveData<List<Pair<Int, _Promotions>>> =
        MutableLiveData()
    val productPromotionList: LiveData<List<Pair<Int, _Promotions>>> = mProductPromotionList

    private val mPromotionSelected: MutableLiveData<_Promotions> =
        MutableLiveData()
    val promotionSelected: LiveData<_Promotions> = mPromotionSelected

    /**
     * Read once at construction from Utils; may be null.
     */
    private val mDataUser: Array<String>? = Utils.getInstance().getUser(application)


    /**
     * Example: code " 001 ", store "01" and name "ACME" give the client text "001/01-ACME ". The
     * client name is not trimmed and a trailing space is kept, while both product parts are
     * trimmed.
     */
    fun load(promotionsFilters: _PromotionsFilters, pSales: _SalesModel) {
        mClient.value =
            "${promotionsFilters.codeClient.trim()}/${promotionsFilters.storeClient.trim()}-${promotionsFilters.nameClient} "
        mProduct.value =
            "${promotionsFilters.codeProduct.trim()}/${promotionsFilters.nameProduct.trim()}"

        mProductPromotionList.value = mProductsPromotionsRepository.getAll(promotionsFilters,pSales)
    }


}
