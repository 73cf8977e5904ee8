/*
 * Holds the state of a product-picking screen for one sale. The filter, show mode, order field,
 * order direction and search text each live in LiveData, and a change to any of them reloads the
 * first page through findProducts. findPageProducts then appends further pages until an empty page
 * comes back. Picking a product either builds a new item through the sales repository or packs the
 * sale and item into a Bundle for editing, and handleReturn takes the edited sale back and
 * refreshes that row.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._SalesSystemConfiguration
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._ProductsFilter
import br.com.syrivel.svmobileapp._model._enum._ProductsOrderField
import br.com.syrivel.svmobileapp._model._enum._ProductsShow
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._ImageRepository
import br.com.syrivel.svmobileapp._repository._ProductsRepository
import br.com.syrivel.svmobileapp._repository._SalesRepository
import br.com.syrivel.svmobileapp._repository._SalesSystemConfigurationRepository
import br.com.syrivel.svmobileapp._service._CustomerService
import br.com.syrivel.svmobileapp.validation.ProductValidationNew

import java.math.BigDecimal

class _NewSalesProductsViewModel(application: Application) : AndroidViewModel(application) {
    private val mProductsRepository: _ProductsRepository
    private val mSalesRepository: _SalesRepository
    private val mSystemConfigurationRepository: _SalesSystemConfigurationRepository
    private val mCustomerService: _CustomerService
    private val mImageRepository: _ImageRepository
    private val mContext = application.applicationContext

    /**
     * mLimitPage is the page size, mPageRecylcer is the index of the last page fetched, and
     * mPagination turns false after an empty page so later scroll calls do nothing until
     * findProducts turns it back on.
     */
    private var mLimitPage = 10
    private var mPageRecylcer = 0
    private var mPagination = true

    private val mEnabledAutoFilter = MutableLiveData(false)
    val enabledAutoFilter: LiveData<Boolean> get() = mEnabledAutoFilter

    private val mEnabledGetImage = MutableLiveData(false)
    val enabledGetImage: LiveData<Boolean> get() = mEnabledGetImage

    private val mProducts = MutableLiveData<MutableList<_ProductModel>>()
    val products: LiveData<MutableList<_ProductModel>> get() = mProducts

    private val mItemSalesEdit = MutableLiveData<_SalesItemsModel>()
    val itemSalesEdit: LiveData<_SalesItemsModel> get() = mItemSalesEdit

    /**
     * Loaded once in init under the key "ICMS_ST" and passed unchanged to newItem and findPriceSt.
     */
    private var systemConfigurationPriceSt : _SalesSystemConfiguration = _SalesSystemConfiguration()
    private val mSales = MutableLiveData(_SalesModel.Builder().build())
    val sales: LiveData<_SalesModel> get() = mSales

    private val mFilterFor = MutableLiveData<_ProductsFilter>()
    val filterFor: LiveData<_ProductsFilter> get() = mFilterFor

    private val mShowFor = MutableLiveData<_ProductsShow>()
    val showFor: LiveData<_ProductsShow> get() = mShowFor

    private val mOrderFor = MutableLiveData<_ProductsOrderField>()
    val orderFor: LiveData<_ProductsOrderField> get() = mOrderFor

    private val mOrder = MutableLiveData<_Order>()
    val order: LiveData<_Order> get() = mOrder

    private val mSearchFilter = MutableLiveData<String>()
    val searchFilter: LiveData<String> get() = mSearchFilter

    /**
     * Used by handleReturn as an index into the product list, so changeProductEditPosition must
     * set a valid row before an edit returns; handleReturn sets it to -1 once that row is
     * refreshed.
     */
    private val mProductEditPosition = MutableLiveData(-2)
    val productEditPosition: MutableLiveData<Int> get() = mProductEditPosition

    private val mThereWasChange = MutableLiveData(false)
    val thereWasChange: LiveData<Boolean> get() = mThereWasChange

    init {
        mProductsRepository = _ProductsRepository.getInstance(
            application.applicationContext
        )
        mSalesRepository = _SalesRepository.getInstance(
            application.applicationContext
        )
        mSystemConfigurationRepository = _SalesSystemConfigurationRepository.getInstance(
            application.applicationContext
        )
        mCustomerService = _CustomerService.getInstance(application.applicationContext)
        mImageRepository = _ImageRepository.getInstance(
            application.applicationContext
        )
        systemConfigurationPriceSt = mSystemConfigurationRepository.findByKey("ICMS_ST")
        // Each default is the first constant of its enum, and the radio-group handlers map a
        // checked id to the same values() index, so id 0 matches these defaults.
        mFilterFor.value = _ProductsFilter.values()[0]
        mShowFor.value = _ProductsShow.values()[0]
        mOrderFor.value = _ProductsOrderField.values()[0]
        mOrder.value = _Order.values()[0]
        mSearchFilter.value = ""
        mProducts.value = ArrayList()
    }

    /**
     * Resets the page counter and replaces the whole list with page 0 for the current criteria and
     * sale. mSales is never null here, because it starts from the builder and attachSales takes a
     * non-null sale.
     */
    fun findProducts() {
        mPageRecylcer = 0
        mProducts.setValue(
            mProductsRepository.findAll(
                0,
                mLimitPage,
                mFilterFor.value,
                mShowFor.value,
                mOrderFor.value,
                mOrder.value,
                mSearchFilter.value,
                mSales.value!!
            )
        )
        mPagination = true
    }

    /**
     * The counter is raised before the fetch, so the first call after findProducts asks for page
     * 1. With a page size of 10, that first call grows the list from 10 to at most 20. findPage
     * receives only the page number and limit, none of the filter values.
     */
    fun findPageProducts() {
        if (mPagination) {
            mPageRecylcer++
            val currentList = mProductsRepository.findPage(mPageRecylcer, mLimitPage)
            // plus builds a new list, so observers get a new instance rather than a mutated one.
            mProducts.value = mProducts.value?.plus(currentList)?.toMutableList()
            // Only an empty page stops paging, so a short final page still leads to one more fetch
            // before mPagination turns false.
            if (currentList.size <= 0) {
                mPagination = false
            }
        }
    }

    /**
     * Only replaces the sale; products already loaded are not reloaded here.
     */
    fun attachSales(pSale: _SalesModel, isModify: Boolean) {
        mSales.value = pSale
    }

    fun changeRadioGroupFilterFor(checkedId: Int) {
        // checkedId is used directly as an index into values(), so an id outside the enum's range
        // throws. Products reload only when the value really changes.
        if (mFilterFor.value!! != _ProductsFilter.values()[checkedId]) {
            mFilterFor.value = _ProductsFilter.values()[checkedId]
            findProducts()
        }
    }

    fun changeRadioGroupShowFor(checkedId: Int) {
        if (mShowFor.value!! != _ProductsShow.values()[checkedId]) {
            mShowFor.value = _ProductsShow.values()[checkedId]
            // DATE ordering is kept only while showing LATEST_PURCHASES. Moving to another show
            // mode while ordering by DATE also resets the order field, so a single reload covers
            // both changes.
            if (mShowFor.value!! != _ProductsShow.LATEST_PURCHASES &&
                mOrderFor.value!! == _ProductsOrderField.DATE
            ) {
                mOrderFor.value = _ProductsOrderField.values()[0]
            }
            findProducts()
        }
    }

    fun changeRadioGroupOrderFor(checkedId: Int) {
        if (mOrderFor.value!! != _ProductsOrderField.values()[checkedId]) {
            mOrderFor.value = _ProductsOrderField.values()[checkedId]
            findProducts()
        }
    }

    fun changeRadioGroupOrder(checkedId: Int) {
        if (mOrder.value!! != _Order.values()[checkedId]) {
            mOrder.value = _Order.values()[checkedId]
            findProducts()
        }
    }

    fun changeSearchFilter(qString: String) {
        // The search text starts as an empty string, so clearing an already empty search does not
        // trigger a reload.
        if (mSearchFilter.value != qString) {
            mSearchFilter.value = qString
            findProducts()
        }
    }

    fun changemEnabledGetImage(pEnabledGetImage: Boolean) {
        mEnabledGetImage.value = pEnabledGetImage
    }

    fun changeEnabledAutoFilter(pEnabledAutoFilter: Boolean) {
        mEnabledAutoFilter.value = pEnabledAutoFilter
    }

    /**
     * The item must be stored before handleSendEdit runs, because that method reads it from
     * mItemSalesEdit.
     */
    fun changeProductEdit(item:_SalesItemsModel): Bundle {
        mItemSalesEdit.value = item
        return handleSendEdit()
    }

    fun newItem(position: Int): _SalesItemsModel {
        // the quantity-like Int parameters keep their defaults
        return mSalesRepository.newItemProducts(
            sales.value!!,
            products.value!![position],
            salesSystemConfiguration = systemConfigurationPriceSt,
            uf = branchData?.get(4)?:""
        )
    }

    fun handleReturn(args: Bundle) {
        // Acts only when "sales" holds a _SalesModel. The product is reloaded by code against the
        // returned sale and written into the existing list in place. That write does not call
        // setValue, so observers of products are not notified by it.
        if (args.get("sales") != null && args.get("sales") is _SalesModel) {
            mSales.value = (args.get("sales") as _SalesModel)
            val p: _ProductModel = mProductsRepository.findById(
                mSales.value!!,
                mProducts.value?.get(mProductEditPosition.value!!)?.code!!
            )
            (mProducts.value!!)[mProductEditPosition.value!!] = p
            mProductEditPosition.value = -1
        }
    }

    private fun handleSendEdit(): Bundle {
        val bundle = Bundle()
        // These keys ("sale", "itemEdit") differ from the "sales" key that handleReturn reads.
        bundle.putSerializable("sale", mSales.value)
        bundle.putSerializable("itemEdit", mItemSalesEdit.value)
        return bundle
    }

    /**
     * Only index 4 is ever read, so an array with fewer than five entries makes get(4) throw.
     */
    private var branchData: Array<String>? = null
    fun updateBranch(companyBranch: Array<String>) {
        branchData = companyBranch
    }

    fun findPriceSt(salesItem: _SalesItemsModel): BigDecimal {
        return mSalesRepository.findPriceSt(
            mSales.value!!,
            salesItem,
            systemConfigurationPriceSt,
            branchData?.get(4)?:""
        )
    }

    fun changeProductEditPosition(position: Int){
        mProductEditPosition.value = position
    }

    fun validDecisionPreProducts(position: Int): List<String> {
        var list = listOf<String>()
        // Pendencies are collected only when the seller requires a licence on inclusion and the
        // product needs one; otherwise the list stays empty. A null seller, flag or customer
        // throws through !!.
        if (mSales.value?.seller?.isValidLicenceOnInclusion!! == _YesOrNo.YES
            && mProducts.value?.get(position)?.isNeedLicense!!
        ) {
            list = list + mCustomerService.checkListPendencies(mSales.value?.customer!!)
        }
        return list
    }

    fun validAlertPreProducts(position: Int): List<String> {
        var list = listOf<String>()
        ProductValidationNew.getInstance().let { pNew ->

            if (pNew.isValid(mContext.applicationContext,
                    mProducts.value?.get(position)?.code,
                    mSales.value?.customer?.code,
                    mSales.value?.customer?.store
                )
            ) {
                list = list + pNew.showBlockWarnningList(mContext.applicationContext)
            }
        }
        return list
    }
    fun thereWasChange(){
        // Only ever set to true in this class; nothing here resets it.
        mThereWasChange.value = true
    }
    fun image(): _ImageRepository {
        return mImageRepository
    }

}
