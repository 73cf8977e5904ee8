/*
 * Holds one sales order being edited and republishes its totals, bonus figures, payment condition
 * and flags as separate LiveData values for the screen. Most operations change the order held in
 * mSales in place, persist the change through the sales repository, and then call
 * salesOrderInformationUpdate, directly or through refreshData, so every derived value is posted
 * again. Negotiations are found by matching the order's plain sale items against each
 * negotiation's thresholds. They are applied by rewriting item prices or adding bonus items, and
 * cancelNegotiation undoes them. Nearly every method reads mSales.value with !!, so an order must
 * first be loaded by salesOrderInformationUpdate(id), changeSale or handleReturn. The ICMS_ST
 * configuration is read once at construction and is passed, with branchData, to every ST price
 * lookup.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._EmbeddedProductNegotiationModel
import br.com.syrivel.svmobileapp._model._NegotiationItemModel
import br.com.syrivel.svmobileapp._model._NegotiationModel
import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._SalesSystemConfiguration
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._TypeNegotiation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._NegotiationRepository
import br.com.syrivel.svmobileapp._repository._ProductsRepository
import br.com.syrivel.svmobileapp._repository._SalesRepository
import br.com.syrivel.svmobileapp._repository._SalesSystemConfigurationRepository
import br.com.syrivel.svmobileapp._util._Utils
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID
import kotlin.reflect.KProperty1

class _NewSalesEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Groups thousands and keeps exactly two decimals, using the default locale's separators. In
     * an English locale, 1234.5 becomes "1,234.50". Only formatNumber uses it.
     */
    private val ofPatternDecimal = DecimalFormat(",##0.00")

    /**
     * Each repository is fetched through getInstance with the application context, so nothing here
     * depends on an Activity's lifetime.
     */
    private val mSalesRepository = _SalesRepository.getInstance(application.applicationContext)
    private val mProductsRepository = _ProductsRepository.getInstance(application.applicationContext)
    private val mNegotiationRepository =
        _NegotiationRepository.getInstance(application.applicationContext)
    private val mSystemConfigurationRepository =
        _SalesSystemConfigurationRepository.getInstance(application.applicationContext)

    /**
     * Starts as false so that setChangingPaymentCondition can negate value!! on its first call.
     */
    private val mChangingPaymentCondition = MutableLiveData<Boolean>(false)
    val changingPaymentCondition: LiveData<Boolean> = mChangingPaymentCondition

    /**
     * Holds "(code)-description" labels of bonus negotiations whose items got no stock.
     * insertNegotiationBonus appends to it and cancelNegotiation empties it.
     */
    private val mListBonusOutOfStock = MutableLiveData<List<String>>(emptyList())
    val listBonusOutOfStock: LiveData<List<String>> = mListBonusOutOfStock

    /**
     * The single order under edit. Every derived LiveData below is computed from it.
     */
    private val mSales = MutableLiveData<_SalesModel>()
    val sales: LiveData<_SalesModel> = mSales

    private val mTotalItems = MutableLiveData<Int>()
    val totalItems: LiveData<Int> = mTotalItems

    private val mTotalAmount = MutableLiveData<BigDecimal>()
    val totalAmount: LiveData<BigDecimal> = mTotalAmount

    private val mTotalAmountSt = MutableLiveData<BigDecimal>()
    val totalAmountSt: LiveData<BigDecimal> = mTotalAmountSt

    private val mTotalAmountPlusSt = MutableLiveData<BigDecimal>()
    val totalAmountPlusSt: LiveData<BigDecimal> = mTotalAmountPlusSt

    private val mObservation = MutableLiveData<String?>()
    val observation: LiveData<String?> = mObservation

    private val mCustomerPurchaseOrder = MutableLiveData<String?>()
    val customerPurchaseOrder: LiveData<String?> = mCustomerPurchaseOrder

    private val mQuantityItensAddedMinimumOrder = MutableLiveData<Int>()
    val quantityItensAddedMinimumOrder: LiveData<Int> = mQuantityItensAddedMinimumOrder

    private val mTotalValueOfProductsAddedMinimumOrder = MutableLiveData<BigDecimal>()
    val totalValueOfProductsAddedMinimumOrder: LiveData<BigDecimal> =
        mTotalValueOfProductsAddedMinimumOrder

    /**
     * Only salesOrderInformationUpdate(id) fills this, from findTotalDeliveryItemsById. The
     * no-argument update and calculateMissingForMinimumSalesOrderAmount read it with !!, so it
     * must be set before either of them runs.
     */
    private val mTotalValueOfProductsNotAddedMinimumOrder = MutableLiveData<BigDecimal>()
    val totalValueOfProductsNotAddedMinimumOrder: LiveData<BigDecimal> =
        mTotalValueOfProductsNotAddedMinimumOrder

    private val mTotalDiscountValue = MutableLiveData<BigDecimal>()
    val totalDiscountValue: LiveData<BigDecimal> = mTotalDiscountValue

    private val mOrderDiscountPercentage = MutableLiveData<BigDecimal>()
    val orderDiscountPercentage: LiveData<BigDecimal> = mOrderDiscountPercentage

    private val mMissingForMinimumSalesOrderAmount = MutableLiveData<BigDecimal>()
    val missingForMinimumSalesOrderAmount: LiveData<BigDecimal> =
        mMissingForMinimumSalesOrderAmount

    private val mQuantityOfBonusItems = MutableLiveData<Int>()
    val quantityOfBonusItems: LiveData<Int> = mQuantityOfBonusItems

    private val mTotalAmountOfBonus = MutableLiveData<BigDecimal>()
    val totalAmountOfBonus: LiveData<BigDecimal> = mTotalAmountOfBonus

    private val mTotalAmountOfBonusSt = MutableLiveData<BigDecimal>()
    val totalAmountOfBonusSt: LiveData<BigDecimal> = mTotalAmountOfBonusSt

    private val mTotalAmountOfBonusPlusBonusSt = MutableLiveData<BigDecimal>()
    val totalAmountOfBonusPlusBonusSt: LiveData<BigDecimal> =
        mTotalAmountOfBonusPlusBonusSt

    private val mNetGeneralTotalAmount = MutableLiveData<BigDecimal>()
    val netGeneralTotalAmount: LiveData<BigDecimal> = mNetGeneralTotalAmount

    private val mGeneralTotalAmountSt = MutableLiveData<BigDecimal>()
    val generalTotalAmountSt: LiveData<BigDecimal> = mGeneralTotalAmountSt

    private val mNetGeneralTotalAmountPlusGeneralTotalAmountSt = MutableLiveData<BigDecimal>()
    val netGeneralTotalAmountPlusGeneralTotalAmountSt: LiveData<BigDecimal> =
        mNetGeneralTotalAmountPlusGeneralTotalAmountSt

    private val mCostOfFreight = MutableLiveData<BigDecimal>()
    val costOfFreight: LiveData<BigDecimal> = mCostOfFreight

    private val mGeneralTotalAmount = MutableLiveData<BigDecimal>()
    val generalTotalAmount: LiveData<BigDecimal> = mGeneralTotalAmount

    /**
     * Success and error messages are reset to an empty string, not null, by saveReset and
     * errorReset. Observers therefore see "" after a reset.
     */
    private val mSave = MutableLiveData<String?>()
    val save: LiveData<String?> = mSave

    private val mError = MutableLiveData<String?>()
    val error: LiveData<String?> = mError

    private val mValid = MutableLiveData<List<String>>()
    val valid: LiveData<List<String>> = mValid

    private val mCanEdit = MutableLiveData<Boolean>()
    val canEdit: LiveData<Boolean> = mCanEdit

    private val mFilterItems = MutableLiveData(false)
    val filterItems: LiveData<Boolean> = mFilterItems

    private val mMessageWarnings = MutableLiveData<String?>()
    val messageWarnings: LiveData<String?> = mMessageWarnings

    private val mIsFinish = MutableLiveData(false)
    val isFinish: LiveData<Boolean> = mIsFinish

    private val mPaymentCondition = MutableLiveData<_PaymentModel?>()
    val paymentCondition: LiveData<_PaymentModel?> = mPaymentCondition

    /**
     * Starts at -2. handleReturn sets -1 after an edited order comes back, and
     * changeProductEditPosition sets any other value.
     */
    private val mProductEditPosition = MutableLiveData(-2)
    val productEditPosition: MutableLiveData<Int> = mProductEditPosition

    private val mItemSalesEdit = MutableLiveData<_SalesItemsModel>()
    val itemSalesEdit: LiveData<_SalesItemsModel> = mItemSalesEdit

    private val mSpecialRelease = MutableLiveData<_YesOrNo?>(_YesOrNo.NO)
    val specialRelease: LiveData<_YesOrNo?> = mSpecialRelease

    /**
     * Starts at -1 and is flipped between 1 and 0 by refreshData. The first flip turns -1 into 1,
     * then 1 becomes 0 and 0 becomes 1.
     */
    private val mRefreshData = MutableLiveData<Byte?>(-1)
    val refreshData: MutableLiveData<Byte?> = mRefreshData

    /**
     * Passed to newItemProducts and to findPriceSt whenever an ST price is computed.
     */
    private var systemConfigurationPriceSt = _SalesSystemConfiguration()

    init {
        systemConfigurationPriceSt = mSystemConfigurationRepository.findByKey("ICMS_ST")
    }

    /**
     * Loads the order and its delivery-item total, then publishes everything through the
     * no-argument overload. With isDelete YES, only the in-memory status becomes IS_DELETE,
     * because this method saves nothing.
     */
    fun salesOrderInformationUpdate(salesOrderId: Long, isDelete: _YesOrNo = _YesOrNo.NO) {
        mSales.value = mSalesRepository.findById(salesOrderId)
        mTotalValueOfProductsNotAddedMinimumOrder.value =
            mSalesRepository.findTotalDeliveryItemsById(mSales.value!!.salesOrder)

        if (isDelete == _YesOrNo.YES) mSales.value?.status = _SalesStatus.IS_DELETE

        salesOrderInformationUpdate()
    }

    /**
     * Uses postValue, so it can run on a worker thread and the observers get the values later on
     * the main thread. Values read through mSales.value!! throw when no order is loaded. Values
     * read through mSales.value? publish null instead.
     */
    fun salesOrderInformationUpdate() {
        mCanEdit.postValue(mSales.value!!.status.canEdit)
        mTotalItems.postValue(mSales.value!!.items.size)
        mTotalAmount.postValue(mSales.value!!.netTotalAmount)
        mTotalAmountSt.postValue(mSales.value!!.totalAmountSt)
        mTotalAmountPlusSt.postValue(mSales.value!!.netTotalAmountPlusSt)
        mMessageWarnings.postValue(mSales.value!!.messageWarnings)
        mSpecialRelease.postValue(mSales.value?.specialRelease)

        mQuantityItensAddedMinimumOrder.postValue(mSales.value!!.quantityItensAddedMinimumOrder)
        mCostOfFreight.postValue(mSales.value!!.costOfFreight)

        mTotalDiscountValue.postValue(mSales.value!!.totalDiscountValue)
        mOrderDiscountPercentage.postValue(mSales.value!!.orderDiscountPercentage)

        // The amount that counts toward the minimum order excludes delivery items. For example, a
        // net total of 1500 with 300 in delivery items gives 1200.
        mTotalValueOfProductsAddedMinimumOrder.postValue(
            mSales.value!!.netTotalAmount.subtract(
                mTotalValueOfProductsNotAddedMinimumOrder.value!!
            )
        )
        mMissingForMinimumSalesOrderAmount.postValue(calculateMissingForMinimumSalesOrderAmount())

        mQuantityOfBonusItems.postValue(mSales.value?.quantityOfBonusItems)
        mTotalAmountOfBonus.postValue(mSales.value?.totalAmountOfBonus)
        mTotalAmountOfBonusSt.postValue(mSales.value?.totalAmountOfBonusSt)
        mTotalAmountOfBonusPlusBonusSt.postValue(mSales.value?.totalAmountOfBonusStPlusBonusSt)

        mPaymentCondition.postValue(mSales.value?.paymentCondition)

        mNetGeneralTotalAmount.postValue(mSales.value!!.netGeneralTotalAmount)
        mGeneralTotalAmountSt.postValue(mSales.value!!.generalTotalAmountSt)
        mNetGeneralTotalAmountPlusGeneralTotalAmountSt.postValue(mSales.value!!.netGeneralTotalAmountPlusSt)
        mCostOfFreight.postValue(mSales.value!!.costOfFreight)
        mGeneralTotalAmount.postValue(mSales.value!!.generalTotalAmount)
    }

    /**
     * Subtracts the delivery items from the net total and returns the shortfall, or zero once the
     * minimum is reached. For example, minimum 1000, net 1500 and 700 in delivery items give 800
     * counted and 200 missing. The < operator uses compareTo, so 200.0 and 200.00 compare as
     * equal.
     */
    private fun calculateMissingForMinimumSalesOrderAmount(): BigDecimal? {
        val minimumSalesOrderValue = mSales.value?.minimumSalesOrderValue
        val netTotalAmount =
            mSales.value!!.netTotalAmount.subtract(mTotalValueOfProductsNotAddedMinimumOrder.value!!)

        return if (netTotalAmount < minimumSalesOrderValue) {
            minimumSalesOrderValue?.subtract(netTotalAmount)
        } else BigDecimal.ZERO
    }

    /**
     * Writes the text into the order first, then saves it and publishes whatever the repository
     * returns. A NullPointerException from a missing order is also a RuntimeException, so it too
     * ends in the error message.
     */
    fun saveCustomerPurchaseOrder(text: String) {
        try {
            mSales.value?.customerPurchaseOrder = text

            mCustomerPurchaseOrder.value =
                mSalesRepository.saveCustomerPurchaseOrder(mSales.value!!)

            mSave.value = "Numero do pedido do cliente salvo com sucesso"
        } catch (e: RuntimeException) {
            mError.value = "Não foi possivel salvar o numero do pedido."
        }
    }

    /**
     * Same flow as saveCustomerPurchaseOrder: update in memory, persist, publish the returned
     * value, and turn any RuntimeException into an error message.
     */
    fun saveObservation(text: String) {
        try {
            mSales.value?.observation = text
            mObservation.value = mSalesRepository.saveObservation(mSales.value!!)

            mSave.value = "Observação salva com sucesso"
        } catch (e: RuntimeException) {
            mError.value = "Não foi possivel salvar a observação"
        }
    }

    /**
     * The item is found by UUID before the delete, and the UUID is used for the delete. Items
     * whose fkPromotion equals the UUID are removed along with it.
     */
    fun deleteItem(position: Int, uuid: String) {
        try {
            // The bonus flag is read before the delete, because the item leaves the in-memory list
            // right after. An unknown uuid counts as not bonus.
            val isBonusNegotiation = mSales.value?.items?.firstOrNull { it.uuid == uuid }?.isBonusNegotiation ?: false

            if (mSalesRepository.deleteItem(uuid)) {
                // Keeps the in-memory list in step with the repository delete by dropping the item
                // and every item linked to it through fkPromotion.
                mSales.value?.items = mSales.value?.items
                    ?.filter { item -> !item.fkPromotion.equals(uuid) && !item.uuid.equals(uuid) } as MutableList<_SalesItemsModel>

                // Deleting a bonus item leaves the other negotiations in place. Deleting any other
                // item cancels every applied negotiation.
                if (!isBonusNegotiation) cancelNegotiation()

                mSave.value = "Item excluido com sucesso"
            } else
                mError.value = "Não foi possivel excluir o item "
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mError.value = "Não foi possivel excluir o item $position"
        }
    }

    fun saveReset() {
        mSave.value = ""
    }

    fun errorReset() {
        mError.value = ""
    }

    /**
     * On success it posts the message and sets isFinish so the screen can close, and it returns
     * true. When saveStatus returns false, no message is posted and the method returns false.
     */
    fun saveDraft(): Boolean {
        var isSave = false

        try {
            mSales.value?.status = _SalesStatus.DRAFT
            if (mSalesRepository.saveStatus(mSales.value!!.salesOrder, _SalesStatus.DRAFT)) {
                mSave.value =
                    "Pedido transformado em ${_SalesStatus.DRAFT.title} com sucesso"
                mIsFinish.value = true
                isSave = true
            }
        } catch (e: RuntimeException) {
            mError.value =
                "Não foi possivel transformar o pedido para ${_SalesStatus.DRAFT.title}"
        }

        return isSave
    }

    /**
     * Builds one "code - description" line per item that is over stock. substring(0..35) keeps 36
     * characters, so a 50-character description shows its first 36 characters followed by "...".
     */
    fun validSaleForFinishStock(): MutableList<String> {
        var listErro = mutableListOf<String>()
        filterItemsWithZeroStock().forEach {
            val msg = it.product.code + " -"
            listErro.add(
                if (it.product.description.length > 35) {
                    "$msg ${it.product.description.substring(
                        0
                            .rangeTo(35)
                    ) + "..."}"
                } else
                    "$msg ${it.product.description}"
            )
        }

        return listErro
    }

    /**
     * Collects every reason the order cannot be finished, and an empty list means it may be
     * finished. The checks are: no items, too many items, below the minimum value, missing payment
     * condition code, and missing purchase order when the customer requires one. The minimum check
     * here compares against the full net total, without subtracting delivery items.
     */
    fun validSaleForFinish(): MutableList<String> {
        var listErro = mutableListOf<String>()

        // A null order or a null item list throws instead of reporting a message.
        if ((mSales.value?.items?.size ?: throw NullPointerException()) <= 0)
            listErro.add("\nNenhum item foi adicionado!")

        // A maximum of 0 or less disables this check. With a maximum of 30, an order with 31 items
        // adds the message.
        if ((mSales.value?.maximumNumberOfItemsPerSalesOrder
                ?: throw NullPointerException()) > 0
            && (mSales.value?.items
                ?: throw NullPointerException()).size > mSales.value!!.maximumNumberOfItemsPerSalesOrder
        )
            listErro.add("\nPedido ultrapassou o limite maximo de ${mSales.value!!.maximumNumberOfItemsPerSalesOrder} itens.")

        // compareTo greater than zero means the minimum is above the net total. For example, a
        // minimum of 1000 and a net total of 850 report 150 missing.
        if ((mSales.value?.minimumSalesOrderValue
                ?: throw NullPointerException()).compareTo(
                mSales.value?.netTotalAmount ?: throw NullPointerException()
            )
            > 0
        ) {
            val totalOrderNumber =
                formatNumber(mSales.value?.netTotalAmount ?: throw NullPointerException())
            val missMoney = formatNumber(
                (mSales.value?.minimumSalesOrderValue
                    ?: throw NullPointerException()).subtract(
                    mSales.value!!.netTotalAmount
                )
            )
            val text =
                "\nO total do pedido está em R$ $totalOrderNumber , faltando R$ $missMoney para completar o valor."

            // Only NO selects the customer-minimum wording. YES and null both fall through to the
            // payment-condition wording.
            if (mSales.value?.isMessageForPaymentCondition == _YesOrNo.NO) {
                listErro.add(
                    "O valor mínimo do pedido para esse cliente é R$ ${
                        formatNumber(
                            mSales.value?.minimumSalesOrderValue ?: throw NullPointerException()
                        )
                    }$text"
                )
            } else {
                // The payment condition is put into the text through its string form.
                val paymentCondition = mSales.value?.paymentCondition
                val requiredMinBaseAmount =
                    formatNumber(
                        mSales.value?.minimumSalesOrderValue
                            ?: throw NullPointerException()
                    )

                listErro.add(
                    "Para usar a condição de pagamento $paymentCondition o pedido precisa ser no mínimo de R$ $requiredMinBaseAmount" +
                            "$text\nInclua novos itens no pedido ou altere a condição de pagamento"
                )
            }
        }

        // A null condition, a null code and an empty code all count as not informed.
        if (mSales.value?.paymentCondition?.code.isNullOrEmpty())
            listErro.add("\nA condição de pagamento não foi informada!")

        // Required only when the customer says so. A null, empty or whitespace-only purchase order
        // counts as missing.
        if (mSales.value?.customer?.isRequiredPurchaseOrder() == true && mSales.value?.customerPurchaseOrder.isNullOrBlank()) {
            listErro.add("\nO numero da ordem de compra é obrigatória para este cliente!")
        }
        return listErro
    }

    /**
     * Drops empty strings, so "no other order today" leaves an empty list.
     */
    fun validNewSalesOrder(): MutableList<String> {
        val listErro = mutableListOf<String>()
        listErro.add(validExistsOtherSalesOrder())
        return listErro.filter { msg -> msg.isNotEmpty() }.toMutableList()
    }

    private fun validExistsOtherSalesOrder(): String {
        return if (mSalesRepository.ExistsOtherSalesOrder(mSales.value)) "Já existe um pedido para esse mesmo cliente na data de hoje!" else ""
    }

    /**
     * Prefixes "R$ " to the pattern output. For example, 1234.5 gives "R$ 1,234.50" in an English
     * locale.
     */
    fun formatNumber(number: BigDecimal): String {
        return "R$ ${ofPatternDecimal.format(number)}"
    }

    /**
     * Reloads only the payment condition from the stored header and republishes. Id -1 is sent
     * when no order is loaded.
     */
    fun changePaymentConditionCode() {
        val sale = mSalesRepository.findHeaderById(mSales.value?.id ?: -1)
        mSales.value?.paymentCondition = sale.paymentCondition

        salesOrderInformationUpdate()
    }

    /**
     * The in-memory condition changes and the order is republished only when savePayment returns
     * true. changeStatusDraft is passed through to the repository unchanged.
     */
    fun changePaymentConditionCode(payment: _PaymentModel, changeStatusDraft: Boolean = false) {
        if (mSalesRepository.savePayment(
                mSales.value?.id ?: -1,
                payment,
                changeStatusDraft
            )
        ) {
            mSales.value?.paymentCondition = payment
            salesOrderInformationUpdate()
        }
    }

    fun deleteAllSalesStatusNew() {
        mSalesRepository.deleteAllSalesStatusNew()
    }

    fun deleteSalesOrder() {
        // Both this and recoverySalesOrder work by salesOrder and throw NullPointerException when
        // no order is loaded.
        mSalesRepository.deleteSales(mSales.value?.salesOrder ?: throw NullPointerException())
    }

    fun recoverySalesOrder() {
        mSalesRepository.recoverySales(mSales.value?.salesOrder ?: throw NullPointerException())
    }

    /**
     * The element at index 4 is sent to newItemProducts and findPriceSt. A null array sends an
     * empty string instead.
     */
    private var branchData: Array<String>? = null
    fun updateBranch(companyBranch: Array<String>?) {
        branchData = companyBranch
    }

    /**
     * Replaces the order wholesale and republishes its figures.
     * mTotalValueOfProductsNotAddedMinimumOrder is not refreshed here.
     */
    fun changeSale(salestmp: _SalesModel) {
        mSales.value = salestmp
        salesOrderInformationUpdate()
    }

    fun changeProductEditPosition(position: Int) {
        mProductEditPosition.value = position
    }

    /**
     * Stores the item being edited and returns a Bundle holding both the order and that item.
     */
    fun changeProductEdit(item: _SalesItemsModel): Bundle {
        mItemSalesEdit.value = item
        return handleSendEdit()
    }

    /**
     * Puts the order under "sale" and the item under "itemEdit", both as Serializable.
     */
    private fun handleSendEdit(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("sale", mSales.value)
        bundle.putSerializable("itemEdit", mItemSalesEdit.value)

        return bundle
    }

    /**
     * Both branches can run on the same Bundle. A _SalesModel under "sales" replaces the order and
     * sets the edit position to -1. The "salesCleanNegotiation" flag then cancels every applied
     * negotiation.
     */
    fun handleReturn(args: Bundle) {
        if (args.get("sales") != null && args.get("sales") is _SalesModel) {
            mSales.value = args.get("sales") as _SalesModel
            salesOrderInformationUpdate()
            mProductEditPosition.value = -1
        }
        if (args.getBoolean("salesCleanNegotiation", false))
            cancelNegotiation()
    }

    /**
     * Sets special release both on the order and on the published value. Nothing is saved here.
     */
    fun attachOauth() {
        mSales.value?.specialRelease = _YesOrNo.YES
        mSpecialRelease.value = _YesOrNo.YES
    }

    /**
     * Returns the id the repository gives the new order. The order is not loaded into this view
     * model.
     */
    fun createNewSale(
        customerResume: _CustomerModelResume,
        customerNationalLegalEntityCodeNewRegistration: String
    ): Long {
        return mSalesRepository.createNewSale(
            customerResume,
            customerNationalLegalEntityCodeNewRegistration
        )
    }

    /**
     * Returns a new list of items whose product is over stock, or an empty list when there is no
     * order or no items.
     */
    fun filterItemsWithZeroStock(): MutableList<_SalesItemsModel> {
        return mSales.value?.items?.filter { item ->
            isItemOutOfStock(item.product)
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Caps a bonus quantity at the stock still free after the order's own items. For example,
     * stock 10 with 7 already in the order leaves 3: a request for 5 returns 3, a request for 2
     * returns 2, and a request for 3 returns 3. When nothing is left, it returns 0. Products
     * flagged notValidateStockZero YES get the requested quantity back unchanged.
     */
    private fun quantityBonusApply(product: _ProductModel, quantity: Int = 0): Int {
        if (product.notValidateStockZero == _YesOrNo.YES) return quantity

        val quantityItens: Int = mSales.value!!.getQuantityItems(product.code)
        val quantityStock: Int = product.quantityInStock

        val newQuantityStock: Int = quantityStock - quantityItens
        if (newQuantityStock - quantity <= 0) {
            return if (newQuantityStock > 0) newQuantityStock else 0
        }

        return quantity
    }

    /**
     * Over stock means the order's quantity for the product plus the extra quantity exceeds the
     * stock, and the product does not ignore stock. For example, stock 5 with 6 in the order is
     * over stock.
     */
    private fun isItemOutOfStock(product: _ProductModel, quantity: Int = 0): Boolean {
        val soldQuantity = mSales.value!!.getQuantityItems(product.code)
        val stockQuantity = product.quantityInStock
        val stockQuantityIgnored = product.notValidateStockZero

        return soldQuantity + quantity > stockQuantity && stockQuantityIgnored == _YesOrNo.NO
    }

    /**
     * Negates the current value and posts it, so the new value reaches observers asynchronously.
     */
    fun changeFilterItemsZeroStock() {
        mFilterItems.postValue(!mFilterItems.value!!)
    }

    /**
     * True when at least one item carries a non-blank negotiation code. It requires a loaded order
     * and a non-null item list.
     */
    fun existsNegotiationApply(): Boolean = mSales.value!!.items!!.filter {
        !it.negotiation.code.isBlank()
    }.isNotEmpty()

    /**
     * Undoes every applied negotiation. SALE items get their earlier price back and their
     * negotiation code, item and lote cleared, then are saved. Items with any other operation were
     * added by a negotiation, so they are deleted from the repository and from the list. The
     * out-of-stock list is always cleared, but refreshData runs only when something was applied.
     */
    fun cancelNegotiation(canRefresh: Boolean = true) {
        mListBonusOutOfStock.postValue(emptyList())
        if (existsNegotiationApply()) {
            // forEach walks the list as it was when the loop began. Reassigning items to a
            // filtered copy inside the loop does not change what the loop visits.
            mSales.value?.items?.forEach { itemSales ->
                if (itemSales.negotiation.code.isBlank()) return@forEach

                if (itemSales.operation == _SalesEditOperation.SALE) {
                    // The price comes from findPricePreviousProcessing, and the stored previous
                    // price is then zeroed.
                    itemSales.price = itemSales.findPricePreviousProcessing()
                    itemSales.pricePreviousProcessing = BigDecimal.ZERO
                    itemSales.negotiation.code = ""
                    itemSales.negotiation.item = ""
                    itemSales.lote = ""
                    mSalesRepository.saveItem(mSales.value!!, itemSales)
                } else {
                    if (mSalesRepository.deleteItem(itemSales.uuid))
                        mSales.value?.items = mSales.value?.items?.filter {
                            !it.uuid.equals(itemSales.uuid)
                        } as MutableList<_SalesItemsModel>
                }
            }
            refreshData()
        }
    }

    /**
     * Flips the toggle so observers reload, then republishes every derived figure of the current
     * order.
     */
    private fun refreshData() {
        // Alterna o valor para que os observadores recarreguem os dados
        mRefreshData.postValue(if (mRefreshData.value!! == 1.toByte()) 0.toByte() else 1.toByte())

        salesOrderInformationUpdate()
    }

    /**
     * Loads the negotiations offered for the current order and keeps the ones its items satisfy.
     * DISCOUNT uses the discount check. COMBO and both gift types use the combo check. Every other
     * type is dropped. The survivors are sorted by sortedNegotiation.
     */
    fun validFindNegotiations(): List<_NegotiationModel> {
        val negotiations = mNegotiationRepository.getAll(sales.value!!)
        val validNegotiation = mutableListOf<_NegotiationModel>()
        negotiations.forEach {
            when (it.type) {
                _TypeNegotiation.DISCOUNT -> {
                    if (typeDiscountValidFindNegotiations(it))
                        validNegotiation.add(it)
                }

                _TypeNegotiation.COMBO -> {
                    if (typeComboValidFindNegotiations(it))
                        validNegotiation.add(it)
                }

                _TypeNegotiation.WITHOUT_CHOOSING_A_GIFT_OR_BONUS -> {
                    if (typeComboValidFindNegotiations(it))
                        validNegotiation.add(it)
                }

                _TypeNegotiation.CHOOSING_A_GIFT_OR_BONUS -> {
                    if (typeComboValidFindNegotiations(it))
                        validNegotiation.add(it)
                }

                else -> {
                }
            }
        }
        return sortedNegotiation(validNegotiation)
    }

    /**
     * The second sort decides the final order. Its reversed comparator puts non-discount
     * negotiations first, and within each group sorts by minimum amount from highest to lowest.
     * sortedWith is stable, so equal amounts keep the code order from the first sort. For example,
     * discount A with minimum 100, discount B with 500 and combo C with 200 come out as C, B, A.
     */
    fun sortedNegotiation(validNegotiation: List<_NegotiationModel>): List<_NegotiationModel> {
        val comp1: KProperty1<_NegotiationModel, String> = _NegotiationModel::code
        val comp3: KProperty1<_NegotiationModel, BigDecimal> =
            _NegotiationModel::minimumAmountForNegotiation

        val s1 = validNegotiation
            .sortedWith(
                compareByDescending<_NegotiationModel> { it.isDiscount() } //Ordem decrescente pelo desconto
                    .thenBy { comp1.get(it) } //Ordem crescente pelo codigo da negociação

            )
        val validsNogotiation = s1.sortedWith(
            compareByDescending<_NegotiationModel> { it.isDiscount() } //Ordem decrescente pelo desconto
                .thenBy { comp3.get(it) } //Ordem crescente pelo valor minimo da negociação
                .reversed() // inverte a ordenação
        )
        return validsNogotiation.toMutableList()
    }

    /**
     * For each bonus item, it computes the quantity earned, caps it by free stock, and adds a new
     * order item tagged with the negotiation, with its promotion commission zeroed. A cap of zero
     * adds the negotiation's label to the out-of-stock list instead. refreshData runs once at the
     * end.
     */
    fun insertNegotiationBonus(negotiation: _NegotiationModel, listBonus: List<_NegotiationItemModel>) {
        listBonus.forEach {
            // This is the earned quantity before the stock cap, and it is also passed to
            // newItemProducts as its last argument.
            val quantityItem = calculateQuantityItem(negotiation, it)
            val productsBonus =
                mProductsRepository.findById(mSales.value!!, it.product.code)
            var itemQuantity = quantityBonusApply(productsBonus, quantityItem)

            if (itemQuantity > 0) {
                val itemsSales = mSalesRepository.newItemProducts(
                    mSales.value!!,
                    productsBonus,
                    itemQuantity,
                    systemConfigurationPriceSt,
                    branchData?.get(4) ?: "",
                    quantityItem
                )
                // A fresh uuid gives each bonus item its own identity, which deleteItem and
                // cancelNegotiation use later.
                itemsSales.uuid = UUID.randomUUID().toString()
                itemsSales.negotiation.code = negotiation.code
                itemsSales.negotiation.item = it.item
                itemsSales.lote = it.lote
                itemsSales.differentiatedCommissionPromotion = _YesOrNo.NO
                itemsSales.commissionPercentagePromotion = BigDecimal.ZERO
                // The operation is copied from the negotiation item, and cancelNegotiation deletes
                // items whose operation is not SALE.
                itemsSales.operation = it.operation

                // saveItem adds the item to the same order object in place, so later reads of
                // mSales.value see it; postValue because this runs on a worker thread.
                mSales.postValue(mSalesRepository.saveItem(mSales.value!!, itemsSales))
            } else
                mListBonusOutOfStock.postValue(mListBonusOutOfStock.value?.plus("(${negotiation.code})-${negotiation.description}"))
        }
        refreshData()
    }

    /**
     * Without multiplierBonus the fixed item.quantity is returned. With it, the first rule that
     * applies wins: the minimum amount, then the minimum quantity, then the father item. For the
     * amount rule, divide keeps the scale of the summed total and toInt truncates, so 1300.00 /
     * 500 gives 2.60 and then 2.
     */
    private fun calculateQuantityItem(negotiation: _NegotiationModel, item: _NegotiationItemModel): Int {
        return if (item.multiplierBonus == _YesOrNo.YES) {
            if (negotiation.minimumAmountForNegotiation.compareTo(BigDecimal.ZERO) > 0) {
                reduceTotalAmountValidFindNegotiations(negotiation.items)
                    .divide(negotiation.minimumAmountForNegotiation, RoundingMode.HALF_UP)
                    .toInt()
            } else if (negotiation.minimumQuantityForNegotiation > 0) {
                // Both operands have scale 0, so HALF_UP rounds to a whole number. For example,
                // 7/3 gives 2 and 5/2 gives 3.
                BigDecimal
                    .valueOf(reduceTotalQuantityValidFindNegotiations(negotiation.items).toLong())
                    .divide(
                        BigDecimal.valueOf((negotiation.minimumQuantityForNegotiation).toLong()),
                        RoundingMode.HALF_UP
                    )
                    .toInt()
            } else if (!item.itemFather.isNullOrBlank()) {
                val itemFather = negotiation.items.firstOrNull {
                    it.item.equals(item.itemFather)
                }

                // Sums the quantities of plain sale items for the father product. An empty match
                // sums to zero, and only a null order or a null item list falls back to
                // item.quantity.
                val quantitySales: Int = mSales.value?.run {
                    items?.filter { itemSales ->
                        filterItemSales(itemSales) &&
                                itemSales.product.code.equals(itemFather?.product?.code)
                    }?.sumOf { it.quantity }
                } ?: item.quantity

                // BigInteger division truncates. For example, 10 sold with a father quantity of 4
                // gives 2. When no father item matches, it divides by one.
                BigInteger
                    .valueOf(quantitySales.toLong())
                    .divide(
                        if (itemFather != null)
                            BigInteger.valueOf(itemFather.quantity.toLong()) else BigInteger.ONE
                    )
                    .toInt()
            } else
                item.quantity
        } else
            item.quantity
    }

    /**
     * For each negotiation item, every matching plain sale item keeps its current price in
     * pricePreviousProcessing, which cancelNegotiation restores, and gets the negotiation's
     * discounted price. Each item is then saved. Once tagged, an item no longer passes
     * filterItemSales, so within one call each sale item is rewritten at most once.
     */
    fun insertNegotiationDiscoount(negotiation: _NegotiationModel) {
        negotiation.items.forEach { itemNegotiation ->
            mSales.value?.items?.filter {
                canDiscount(itemNegotiation, it)
            }?.forEach { itemSales ->
                itemSales.pricePreviousProcessing = itemSales.price
                itemSales.price = negotiation.priceDiscount(itemNegotiation.priceToPay)
                itemSales.negotiation.code = negotiation.code
                itemSales.negotiation.item = itemNegotiation.item
                itemSales.lote = itemNegotiation.lote
                mSalesRepository.saveItem(mSales.value!!, itemSales)
            }
        }
        refreshData()
    }

    /**
     * True when any plain sale item has the father's product code and at least the father's
     * quantity. With a null father, the product code must be blank after trimming and any quantity
     * passes.
     */
    fun canApplyBonusNegotiation(
        negotiationItem: _NegotiationItemModel,
        negotiationItemFather: _NegotiationItemModel?
    ): Boolean {
        return mSales.value!!.items!!.any {
            canApplyBonusNegotiation(negotiationItem, it, negotiationItemFather)
        }
    }

    private fun canApplyBonusNegotiation(
        negotiationItem: _NegotiationItemModel,
        itemSales: _SalesItemsModel,
        negotiationItemFather: _NegotiationItemModel?
    ): Boolean {
        return filterApplyBonusNegotiation(itemSales, negotiationItemFather) &&
                itemSales.quantity >= (negotiationItemFather?.quantity ?: 0)
    }

    private fun filterApplyBonusNegotiation(
        itemSales: _SalesItemsModel,
        negotiationItemFather: _NegotiationItemModel?
    ): Boolean {
        return filterItemSales(itemSales)
                && itemSales.product.code.trim() == (negotiationItemFather?.product?.code ?: "")
    }

    /**
     * Unlike filterItemSales, it ignores the negotiation fields, so items already in a negotiation
     * still count when negotiations are searched.
     */
    private fun filterItemSalesValid(itemSales: _SalesItemsModel): Boolean {
        return itemSales.operation == _SalesEditOperation.SALE &&
                itemSales.codePromotion.isNullOrBlank() &&
                itemSales.itemPromotion.isNullOrBlank()
    }

    /**
     * A plain sale item has the SALE operation, no negotiation code or item, and no promotion code
     * or item. Only such items can receive a discount or earn a bonus.
     */
    private fun filterItemSales(itemSales: _SalesItemsModel): Boolean {
        return itemSales.operation == _SalesEditOperation.SALE &&
                itemSales.negotiation.code.isNullOrBlank() &&
                itemSales.negotiation.item.isNullOrBlank() &&
                itemSales.codePromotion.isNullOrBlank() &&
                itemSales.itemPromotion.isNullOrBlank()
    }

    /**
     * Both product codes are trimmed before comparing, and the sale quantity must reach the
     * negotiation item's quantity.
     */
    private fun canDiscount(item: _NegotiationItemModel, itemSales: _SalesItemsModel): Boolean {
        return filterItemSales(itemSales) &&
                itemSales.product.code.trim() == item.product.code.trim() &&
                itemSales.quantity >= item.quantity
    }

    private fun canDiscount(item: _NegotiationItemModel): Boolean {
        return mSales.value!!.items!!.any {
            canDiscount(item, it)
        }
    }

    /**
     * Same test as canDiscount, except that items already in a negotiation still qualify.
     */
    private fun canDiscountValidFindNegotiations(
        item: _NegotiationItemModel,
        itemSales: _SalesItemsModel
    ): Boolean {
        return filterItemSalesValid(itemSales) &&
                itemSales.product.code.trim() == item.product.code.trim() &&
                itemSales.quantity >= item.quantity
    }

    private fun canDiscountValidFindNegotiations(item: _NegotiationItemModel): Boolean {
        return mSales.value!!.items!!.any {
            canDiscountValidFindNegotiations(item, it)
        }
    }

    /**
     * Sums quantities of items without a negotiation code whose product appears in the list. Codes
     * are compared untrimmed. No order gives 0.
     */
    private fun reduceTotalQuantityValidFindNegotiations(items: List<_NegotiationItemModel>): Int {
        return mSales.value?.items?.toMutableList()?.filter { itemSales: _SalesItemsModel ->
            itemSales.negotiation.code.isNullOrBlank() && items.any {
                it.product.code == itemSales.product.code
            }
        }?.sumOf { it.quantity } ?: 0
    }

    /**
     * Same filter as the quantity sum, but adds totalAmount, starting from zero.
     */
    private fun reduceTotalAmountValidFindNegotiations(items: List<_NegotiationItemModel>): BigDecimal {
        return mSales.value?.items?.toMutableList()?.filter { itemSales: _SalesItemsModel ->
            itemSales.negotiation.code.isNullOrBlank() && items.any {
                it.product.code == itemSales.product.code
            }
        }?.fold(BigDecimal.ZERO) { acc, itemSales ->
            acc.add(itemSales.totalAmount)
        } ?: BigDecimal.ZERO
    }

    /**
     * Counts every item whose product is listed, whether or not it is in a negotiation, and sums
     * totalAmountSuggedPrice.
     */
    private fun reduceTotalAmountGenericValidFindNegotiations(items: MutableList<_NegotiationItemModel>): BigDecimal {
        return mSales.value?.items?.toMutableList()?.filter { itemSales: _SalesItemsModel ->
            items.any {
                it.product.code == itemSales.product.code
            }
        }?.fold(BigDecimal.ZERO) { acc, itemSales ->
            acc.add(itemSales.totalAmountSuggedPrice)
        } ?: BigDecimal.ZERO
    }

    /**
     * Only SALE items with a positive discount percentage that some order item satisfies count
     * toward the thresholds.
     */
    private fun typeDiscountValidFindNegotiations(negotiation: _NegotiationModel): Boolean {
        val items = negotiation
            .items
            .filter {
                it.operation == _SalesEditOperation.SALE
                        && it.discountPercentage.compareTo(BigDecimal.ZERO) > 0
                        && canDiscountValidFindNegotiations(it)
            }
            .toMutableList()

        return genericValidFindNegotiations(negotiation, items)
    }

    /**
     * Same as the discount check, but without the discount-percentage condition.
     */
    private fun typeComboValidFindNegotiations(negotiation: _NegotiationModel): Boolean {
        val items = negotiation
            .items
            .filter {
                it.operation == _SalesEditOperation.SALE
                        && canDiscountValidFindNegotiations(it)
            }
            .toMutableList()

        return genericValidFindNegotiations(negotiation, items)
    }

    /**
     * All five conditions must hold. For example, with a minimum of 2 different products, 3
     * matched items, an amount of 800 against a minimum of 500, a quantity of 12 against 10, and a
     * blank coupon, the negotiation is valid. The amount counts all items, while the quantity
     * counts only items with no negotiation code.
     */
    private fun genericValidFindNegotiations(negotiation: _NegotiationModel, items: MutableList<_NegotiationItemModel>): Boolean {
        val totalAmount = reduceTotalAmountGenericValidFindNegotiations(items)
        val totalQuantity = reduceTotalQuantityValidFindNegotiations(items)

        return items.isNotEmpty()
                && items.size >= negotiation.minimumQuantityOfDifferentProducts
                && totalAmount >= negotiation.minimumAmountForNegotiation
                && totalQuantity >= negotiation.minimumQuantityForNegotiation
                && negotiation.coupon.isNullOrBlank()
    }

    /**
     * Throws NullPointerException when the order or its payment condition is null.
     */
    fun isPaymentConditionInvalid() =
        (mSales.value?.paymentCondition ?: throw NullPointerException()).isInvalid()

    /**
     * Loads the order and saves the customer only when the order has none. It does not republish
     * the derived figures.
     */
    fun updateCustomer(salesOrderId: Long, customerCode: String, customerStore: String) {
        mSales.value = mSalesRepository.findById(salesOrderId)
        if (mSales.value!!.notExistsCustomer())
            mSalesRepository.saveCustomer(salesOrderId, customerCode, customerStore)
    }

    /**
     * True when some product of the first negotiation is in the order and also in the second
     * negotiation. For example, X in both negotiations and in the order gives true. X in the order
     * but missing from the second negotiation gives false.
     */
    fun existsCorrelation(_negotiation: _NegotiationModel, _negotiationCompare: _NegotiationModel): Boolean {
        val mapA = _negotiation.items.map {
            it.product
        }
        val mapB = mSales.value?.items?.map { it.product }
        return correlationProduct(mapA, mapB)
            .filter { o1 ->
                existsIn(o1.code, _negotiationCompare.items.map { it.product.code })
            }.isNotEmpty()
    }

    private fun correlationProduct(
        mapA: List<_EmbeddedProductNegotiationModel>,
        mapB: List<_ProductModel>?
    ): List<_EmbeddedProductNegotiationModel> {
        return mapA.filter {
            existsIn(it.code, mapB?.map { p -> p.code }?.toList())
        }
    }

    /**
     * Callers pass a null list only when the order or its items are null, and then !! throws.
     */
    private fun existsIn(code: String, toList: List<String>?): Boolean {
        return toList?.contains(code)!!
    }

    /**
     * True when some shown bonus item ended up below its original bonus quantity, for example 4
     * given out of an original 6.
     */
    fun isPartialBonus(): Boolean {
        val listItens =
            mSales.value?.items?.filter {
                it.showBonus() && it.quantityOriginalBonus > 0 && it.quantity < it.quantityOriginalBonus
            }

        return (listItens?.isNotEmpty() ?: false)
    }

    /**
     * Negates the current flag and posts it, as changeFilterItemsZeroStock does.
     */
    fun setChangingPaymentCondition() {
        mChangingPaymentCondition.postValue(!mChangingPaymentCondition.value!!)
    }

    /**
     * Reprices every item for the new payment condition, then saves the condition with the draft
     * flag set. The price-to-table ratio is kept at 5 decimals and reapplied to the original table
     * price. For example, price 90 on table 100 gives 0.90000, and an original table of 120 gives
     * 108.00. Both prices then go through newPriceFinancialIncrease, and the ST price is looked up
     * again.
     */
    fun changePaymentConditionCodeFinancialIncrease(newPayment: _PaymentModel) {
        mSales.value?.items?.forEach {
            val percentageDiscount = it.price.divide(
                if (it.priceTable > BigDecimal.ZERO) it.priceTable else it.price,
                5,
                RoundingMode.HALF_UP
            )

            val calcPrice =
                it.originalPriceTable.multiply(percentageDiscount)
                    .setScale(2, RoundingMode.HALF_UP)

            val calcTablePrice = _Utils.UTILS.newPriceFinancialIncrease(
                it.originalPriceTable,
                mSales.value?.financialIncrease ?: BigDecimal.ZERO,
                newPayment.prepaymentCustomerDiscountPercentage
            )

            it.price = _Utils.UTILS.newPriceFinancialIncrease(
                calcPrice,
                mSales.value?.financialIncrease ?: BigDecimal.ZERO,
                newPayment.prepaymentCustomerDiscountPercentage
            )

            it.priceTable = calcTablePrice
            it.priceSt = findPriceSt(it)
            mSalesRepository.saveItem(mSales.value!!, it)
        }
        // Republishes before the new condition is saved. changePaymentConditionCode publishes
        // again only when savePayment succeeds.
        refreshData()
        changePaymentConditionCode(newPayment, true)
    }

    /**
     * Delegates to the repository with the ICMS_ST configuration loaded at init and the branch
     * value at index 4, or an empty string when branchData is null.
     */
    fun findPriceSt(salesItem: _SalesItemsModel): BigDecimal {
        return mSalesRepository.findPriceSt(
            mSales.value!!,
            salesItem,
            systemConfigurationPriceSt,
            branchData?.get(4) ?: ""
        )
    }
}
