/*
 * Backs the screen that edits one line item of a sales order. It checks the item in two batches of
 * rules, then saves it through the sales repository and regenerates any promotion bonus lines tied
 * to it by fkPromotion. mSales holds the order, and its items list is filtered and replaced after
 * each repository write so it matches what was stored. Most functions dereference mSales.value
 * with !!, so attachSales must run before validation, saving or price lookups. Outcomes reach the
 * UI through the save, error and cleanPromotion LiveData, and saveReset and errorReset clear the
 * messages.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._SalesSystemConfiguration
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._AppParametersRepository
import br.com.syrivel.svmobileapp._repository._ImageRepository
import br.com.syrivel.svmobileapp._repository._ProductsPromotionsRepository
import br.com.syrivel.svmobileapp._repository._ProductsRepository
import br.com.syrivel.svmobileapp._repository._SalesRepository
import br.com.syrivel.svmobileapp._repository._SalesSystemConfigurationRepository
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._util._Format

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID

class _NewSalesProductsItemEditViewModel(application: Application) :
    AndroidViewModel(application) {

    private val ofPatternDecimal: DecimalFormat = DecimalFormat(",##0.00")

    private val mSalesRepository = _SalesRepository.getInstance(application.applicationContext)

    private val mParametersRepository =
        _AppParametersRepository.getInstance(application.applicationContext)

    private val mProductsRepository = _ProductsRepository.getInstance(application.applicationContext)

    private val mProductsPromotionsRepository =
        _ProductsPromotionsRepository.getInstance(application.applicationContext)

    private val mSystemConfigurationRepository =
        _SalesSystemConfigurationRepository.getInstance(application.applicationContext)

    private val mImageRepository = _ImageRepository.getInstance(application.applicationContext)

    /**
     * Loaded once, when the view model is built, and passed unchanged to every bonus-item creation
     * and to findPriceSt.
     */
    private var systemConfigurationPriceSt: _SalesSystemConfiguration = mSystemConfigurationRepository.findByKey("ICMS_ST")

    /**
     * Stays null until updateBranch is called; readers take index 4 and pass an empty string while
     * it is null.
     */
    private var branchData: Array<String>? = null

    private val mSave = MutableLiveData<String>()
    val save: LiveData<String> get() = mSave

    private val mError = MutableLiveData<String>()
    val error: LiveData<String> get() = mError

    private val mSales = MutableLiveData<_SalesModel>()
    val sales: LiveData<_SalesModel> get() = mSales

    private val mSalesItemEdit = MutableLiveData<_SalesItemsModel>()
    val salesItemEdit: LiveData<_SalesItemsModel> get() = mSalesItemEdit

    /**
     * Only cancelPromotion sets this to true in the code here, so observers see a promotion being
     * dropped from the item.
     */
    private val mCleanPromotion = MutableLiveData<Boolean>(false)
    val cleanPromotion: LiveData<Boolean> get() = mCleanPromotion

    private val mEnabledGetImage = MutableLiveData<Boolean>(false)
    val enabledGetImage: LiveData<Boolean> get() = mEnabledGetImage

    init {
        mCleanPromotion.value = false
    }

    fun attachSales(_sales: _SalesModel) {
        mSales.value = _sales
    }

    fun attachItemEdit(_itemEdit: _SalesItemsModel) {
        mSalesItemEdit.value = _itemEdit
    }

    /**
     * Every valid* check returns an empty string when the item passes and a user message
     * otherwise, and the two public aggregators drop the empty ones.
     */
    private fun validPrice(item: _SalesItemsModel): String {
        return if (item.price <= BigDecimal.ZERO){

            "O preço informado não pode ser menor ou igual a zero!"

        } else {
            ""
        }
    }

    /**
     * Runs the item's own initial-price rule only when the order has a customer with price
     * validation switched on; without a customer the check passes.
     */
    private fun validInitialPrice(item: _SalesItemsModel): String {

        val customer = mSales.value?.customer

        return if(customer != null && customer.enablePriceValidation){

            item.getMessageValidInitialPrice()

        } else { "" }
    }

    /**
     * Checks only the minimum side of the promotion quantity; the maximum side runs among the
     * alerts through validPromotionValid.
     */
    private fun validPromotion(item: _SalesItemsModel): String {

        return if (item.isPromotionSelect) {

            validPromotionForQuantity(item, validateMinimum=true, validateMaximun=false)

        } else {
            ""
        }
    }

    private fun validStock(item: _SalesItemsModel): String {

        if (item.product.notValidateStockZero == _YesOrNo.NO) {

            val quantityItems = mSales.value?.getQuantityItems(item.product.code, item.id)

            if ((item.quantity + quantityItems!!) > item.product.quantityInStock) {
                val message = "Não há estoque para quantidade selecionada! " +
                        "O estoque é de ${item.product.quantityInStock}. "

                return if (quantityItems > 0) {
                    message + "Já existem $quantityItems adicionados ao pedido "
                } else message

            }
        }

        return ""
    }

    /**
     * Applies only to new items, and a maximum of zero or less disables the limit. With a maximum
     * of 20 and 20 items already listed, the 21st is refused because the test uses >=.
     */
    private fun validLimitItemsInSale(item: _SalesItemsModel): String {

        if (item.isNewItem) {
            if ((mSales.value?.maximumNumberOfItemsPerSalesOrder!! > 0) &&
                (mSales.value?.items!!.count() >= mSales.value?.maximumNumberOfItemsPerSalesOrder!!)) {
                return "Pedido ultrapassou o limite maximo de ${mSales.value!!.maximumNumberOfItemsPerSalesOrder} itens."
            }
        }

        return ""
    }

    /**
     * With a bonus, this looks for a line holding the first bonus product under the same promotion
     * and bonus item but a different parent (fkPromotion), meaning another parent already owns
     * that bonus. Only bonus[0] is examined.
     */
    private fun validExistsProductPromotion(item: _SalesItemsModel): String {

        if (item.promotion?.isHasBonus!!) {
            val items = mSales.value?.items!!.filter {
                (it.product.code == item.promotion?.bonus?.get(0)?.codeProduct &&
                 it.codePromotion == item.promotion?.codePromotion &&
                 it.fkPromotion != item.uuid &&
                 it.itemPromotion == item.promotion?.bonus?.get(0)?.itemPromotion)
            }

            if (items.count() > 0) {
                return "O produto bonus ${item.promotion?.bonus?.get(0)?.codeProduct}, " +
                        "promoção ${item.promotion?.codePromotion}/${item.promotion?.bonus?.get(0)?.itemPromotion} " +
                        "já esta adicionado no pedido!"
            }
        } else {
            // Without a bonus, any other line (different uuid) with the same product, promotion
            // code and promotion item counts as a duplicate.
            val items = mSales.value?.items!!.filter {
                (it.product.code == item.product.code &&
                 it.codePromotion == item.promotion?.codePromotion &&
                 it.uuid != item.uuid &&
                 it.itemPromotion == item.promotion?.itemPromotion)
            }

            if (items.count() > 0) {
                return "O produto ${item.product.code}, " +
                        "promoção ${item.promotion?.codePromotion}/${item.promotion?.itemPromotion} " +
                        "já esta adicionado no pedido!"
            }
        }
        return ""
    }

    /**
     * Only non-promotional lines with the same operation clash, so one product can appear once per
     * operation and also inside promotions.
     */
    private fun validExistsProductNormal(item: _SalesItemsModel): String {
        val items = mSales.value?.items!!.filter {
            (it.product.code == item.product.code &&
             it.uuid != item.uuid &&
             !it.showPromotion() &&
             it.operation == item.operation)
        }

        if (items.count() > 0) {
            return "O produto ${item.product.code} já esta adicionado no pedido!"
        }
        return ""
    }

    /**
     * showPromotion decides which duplicate rule applies to the item.
     */
    private fun validExistsProduct(item: _SalesItemsModel): String {
        return if (item.showPromotion()) validExistsProductPromotion(item)
        else validExistsProductNormal(item)
    }

    /**
     * APP_PRCPMX is read as a percentage. "15" gives 0.15, and a suggested price of 10.00 then
     * gives 1.50 + 10.00 = 11.50 as the ceiling. An unparsable value falls back to a factor of 1,
     * doubling the suggested price. A factor of zero or less returns the item's own price, so
     * validMuchHigherPrice cannot fail.
     */
    private fun validMuchHigherPriceFindValueBase(item: _SalesItemsModel): BigDecimal {

        val appPrcpmx = mParametersRepository.findParameter("APP_PRCPMX")
        val increaseMaximum = try {
            BigDecimal(appPrcpmx).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        } catch (exception: Exception) {
            BigDecimal(1)
        }

        return if (increaseMaximum <= BigDecimal.ZERO) {
            item.price
        } else {
            val increase = item.product.suggedPrice
                .multiply(increaseMaximum)
                .setScale(2, RoundingMode.HALF_UP)

            increase.add(item.product.suggedPrice)
        }

    }

    /**
     * Only a price strictly above the ceiling is flagged; a price equal to it passes.
     */
    private fun validMuchHigherPrice(item: _SalesItemsModel): String {

        return if (validMuchHigherPriceFindValueBase(item) < item.price ) {
            "O preço esta muito superior ao sugerido de ${formatNumber(item.product.suggedPrice)}!"
        } else { "" }
    }

    /**
     * When the customer buys closed packages only, the quantity must be a whole multiple of the
     * package size. With a package of 12, quantity 30 leaves 6 and is refused, while 36 passes.
     */
    private fun validClodedPackagingOnly(item: _SalesItemsModel): String {
        if (mSales.value?.customer?.closedPackagingOnly == _YesOrNo.YES) {

            if(item.quantity % item.product.packagingQuantity != 0) {
                return "Esse cliente utiliza controle de caixa fechada, ajuste a quantidade para continuar"

            }
        }
        return ""
    }

    /**
     * For products marked with a promotion validity and no promotion selected: without special
     * release any sale is refused, and with special release only the SALE operation is refused, so
     * other operations pass. The maximum-quantity rule runs afterwards in every case.
     */
    private fun validPromotionValid(item: _SalesItemsModel): String {
        if (item.product.isPromotionValidity) {

            // somente valida quando nao existe uma promocao selecionado
            if (!item.isPromotionSelect) {
                if (mSales.value?.specialRelease == _YesOrNo.NO) {
                    return "Esse produto só pode ser vendido em promoção!"
                }
            }

            if (!item.isPromotionSelect) {
                   if (mSales.value?.specialRelease == _YesOrNo.YES &&
                       item.operation == _SalesEditOperation.SALE ) {
                       return "Esse produto só pode ser vendido em promoção ou em bonificação especial!"

                   }
            }
        }

        return validPromotionForQuantity(item, validateMinimum=false, validateMaximun=true)
    }

    /**
     * The two flags split the rule so that validPromotion checks the minimum and
     * validPromotionValid checks the maximum.
     */
    private fun validPromotionForQuantity(item: _SalesItemsModel,
                                          validateMinimum: Boolean = true, validateMaximun: Boolean = true): String {

        if (validateMinimum) {

            if (isCancelPromotionForMinimun(item)) {
                return "Quantidade inferior ao mínimo para a promoção selecionada ( ${item.minimumAmountOfPromotion} ) !"
            }
        }

        if (validateMaximun) {

            if (isCancelPromotionMaximum(item)) {
                return "Quantidade superior ao máximo para a promoção selecionada ( ${item.promotion!!.maximumQuantity} ) !"
            }
        }

        return ""
    }

    /**
     * listOf evaluates every check before filtering, so all blocking messages come back together
     * in this fixed order.
     */
    fun validAlertSaveSaleItem(item: _SalesItemsModel): List<String> {
        return listOf(
            validPrice(item),
            validInitialPrice(item),
            validLimitItemsInSale(item),
            validExistsProduct(item),
            validClodedPackagingOnly(item),
            validPromotionValid(item)
        ).filter { text ->
            text.isNotEmpty()
        }

    }

    /**
     * A separate list of rules that the caller shows for confirmation (promotion minimum, price
     * ceiling, stock), apart from the alert list above.
     */
    fun validConfirmSaveSaleItem(item: _SalesItemsModel): List<String> {
        return listOf(
            validPromotion(item), validMuchHigherPrice(item), validStock(item)
        ).filter { text ->
            text.isNotEmpty()
        }
    }

    private fun formatNumber(number: BigDecimal): String {
        return "R$ ${_Format.FORMAT.BDDecimalNumber(number)}"
    }

    /**
     * isNewItem picks between inserting a fresh line and rewriting an existing one together with
     * its bonus lines.
     */
    fun save(salesItem: _SalesItemsModel) {

        if (salesItem.isNewItem) {
            createAndSaveNewItem(salesItem)
        } else {
            editAndSaveItem(salesItem)
        }
    }

    /**
     * The uuid is assigned first because saveBonus stores it as fkPromotion on each bonus line.
     * The promotion is prepared before the save so the stored row carries the promotion fields or
     * their cleared values. A NullPointerException from the !! calls is a RuntimeException, so it
     * also ends up in mError.
     */
    private fun createAndSaveNewItem(_item: _SalesItemsModel) {
        try {

            _item.uuid = UUID.randomUUID().toString()

            preparePromotion(_item)

            /** adiciona o item novo na venda **/
            mSales.value = mSalesRepository.saveItem(mSales.value!!, _item)

            saveBonus(_item)

            mSave.value = "Item salvo com sucesso"
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mError.value = if (e.message.isNullOrBlank()) "Não foi possivel salvar o item " else e.message
        }
    }

    /**
     * regra de cancelar promocao
     * quantidade menor minimo ou maior maximo
     */
    private fun preparePromotion(_item: _SalesItemsModel) {
        // isCancelPromotion uses the minimumAmountOfPromotion already on the item;
        // promotion.quantity is copied into that field only afterwards, in the else branch.
        if (_item.isPromotionSelect) {
            val isCancelPromotion = isCancelPromotion(_item)

            if (isCancelPromotion) {
                cancelPromotion(_item)
            } else {
                val promotion = _item.promotion!!

                _item.minimumAmountOfPromotion = promotion.quantity!!.toInt()

                // An empty fkPromotion marks this line as a parent; bonus lines carry the parent's
                // uuid here instead.
                _item.fkPromotion = ""

                _item.codePromotion = promotion.codePromotion!!

                _item.itemPromotion = promotion.itemPromotion!!

                _item.lote = promotion.batchPromotion!!

                _item.multiplierBonusPromotion = _YesOrNo.NO

                _item.differentiatedCommissionPromotion =
                    _YesOrNo.yesOrNoDB(promotion.differentiatedCommission!!)

                _item.commissionPercentagePromotion =
                    promotion.promotionCommissionPercentage!!
            }
        }
    }

    /**
     * salvar bonus da promocao em novo item
     */
    private fun saveBonus(_item: _SalesItemsModel) {
        // Each bonus entry becomes its own order line. Its quantity comes from
        // getQuantityWithMultiply, using this item's quantity and the promotion's base quantity.
        // The line gets a new uuid and fkPromotion pointing at the parent, so later deletes and
        // cancels can find it. mSales is replaced after every saveItem, so each later bonus is
        // added to the newest order state.
        if (_item.isPromotionSelect) {

            val bonus = _item.promotion!!.bonus

            bonus.forEach {

                var salesItemPromotion = mSalesRepository.newItemProducts(
                    mSales.value!!,
                    mProductsRepository.findById(
                        mSales.value!!,
                        it.codeProduct),
                    it.getQuantityWithMultiply(
                        BigDecimal.valueOf(_item.quantity.toLong()),
                        BigDecimal.valueOf(_item.promotion!!.quantity!!.toLong())
                    ),
                    systemConfigurationPriceSt,
                    branchData?.get(4) ?: ""
                )

                salesItemPromotion.uuid = UUID.randomUUID().toString()

                salesItemPromotion.fkPromotion = _item.uuid

                salesItemPromotion.codePromotion = _item.codePromotion

                salesItemPromotion.itemPromotion = it.itemPromotion

                salesItemPromotion.lote = it.lotePromotion

                salesItemPromotion.multiplierBonusPromotion = _YesOrNo.yesOrNoDB(it.getmultiplierBonusSql())

                salesItemPromotion.differentiatedCommissionPromotion = _YesOrNo.NO

                salesItemPromotion.commissionPercentagePromotion = BigDecimal.ZERO

                salesItemPromotion.operation = _SalesEditOperation.operationDB(it.typeOperation)

                mSales.value = mSalesRepository.saveItem(mSales.value!!, salesItemPromotion)
            }
        }
    }

    /**
     * Old bonus lines are removed from the repository and from the in-memory list first, so
     * saveBonus can rebuild them from the current quantity without duplicates. Whatever fails, the
     * user sees the same generic message.
     */
    private fun editAndSaveItem(_item: _SalesItemsModel) {
        try {

            // exclui o item bonus da promocao
            deleteBonusPromotion(_item.uuid)

            if (_item.isPromotionSelect) {

                val isCancelPromotion = isCancelPromotion(_item)

                if (isCancelPromotion) {
                    cancelPromotion(_item)
                } else {

                    // preparePromotion runs its own cancel check again before copying the
                    // promotion fields.
                    preparePromotion(_item)
                }
            }

            /** salva o item editado no mobile **/
            mSales.value = mSalesRepository.saveItem(mSales.value!!, _item)

            saveBonus(_item)

            mSave.value = "Item salvo com sucesso"
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mError.value = "Não foi possivel salvar o item "
        }
    }

    /**
     * validar regra para cancelar promocao true
     */
    private fun isCancelPromotionMaximum(_item: _SalesItemsModel): Boolean {
        // A missing or zero maximum means no upper limit. The maximum is cut to an int before
        // comparing, so 10.5 becomes 10 and a quantity of 11 goes over it.
        val maximumQuantity = _item.promotion?.maximumQuantity ?: BigDecimal.ZERO
        return if (maximumQuantity > BigDecimal.ZERO) {

            return _item.quantity > _item.promotion!!.maximumQuantity!!.toInt()

        } else false
    }

    /**
     * Compares the quantity with the minimum stored on the item, not with the promotion's own
     * quantity.
     */
    private fun isCancelPromotionForMinimun(_item: _SalesItemsModel): Boolean {
        return _item.quantity < _item.minimumAmountOfPromotion
    }

    private fun isCancelPromotion(_item: _SalesItemsModel): Boolean {
        return isCancelPromotionForMinimun(_item) || isCancelPromotionMaximum(_item)
    }

    /**
     * The filter removes the bonus lines whose fkPromotion equals the given uuid and leaves the
     * parent line itself.
     */
    private fun deleteBonusPromotion(uuid: String) {

        mSalesRepository.deleteBonusItem(uuid)

        // remover bonus do objeto venda
        mSales.value?.let {
            it.items = it.items!!.filter {
                    saleItem -> saleItem.fkPromotion != uuid
            }.toMutableList()
        }
    }

    /**
     * Clears every promotion field, resets the price to the product's suggested price, and returns
     * the same object it changed. With alterListItems set, the bonus lines are removed only from
     * the in-memory order, not from the repository.
     */
    fun cancelPromotion(_item: _SalesItemsModel, alterListItems: Boolean = true): _SalesItemsModel {

        _item.codePromotion = "";

        _item.itemPromotion = ""

        _item.lote = ""

        _item.multiplierBonusPromotion = _YesOrNo.NO

        _item.differentiatedCommissionPromotion = _YesOrNo.NO

        _item.commissionPercentagePromotion = BigDecimal.ZERO

        _item.promotion = null

        _item.price = _item.product.suggedPrice

        if (alterListItems) {
            mSales.value?.let {
                it.items = it.items!!.filter {
                        saleItem -> saleItem.fkPromotion != _item.uuid
                }.toMutableList()
            }
        }

        mCleanPromotion.value = true

        return _item
    }

    fun saveReset() {
        mSave.value = ""
    }

    fun errorReset() {
        mError.value = ""
    }

    /**
     * Delegates to the repository with the current order, the ICMS_ST configuration and the fifth
     * branch entry, or an empty string when no branch data is set.
     */
    fun findPriceSt(salesItem: _SalesItemsModel): BigDecimal {
        return mSalesRepository.findPriceSt(
            mSales.value!!,
            salesItem,
            systemConfigurationPriceSt,
            branchData?.get(4) ?: ""
        )
    }

    fun updateBranch(companyBranch: Array<String>?) {
        branchData = companyBranch
    }

    fun changemEnabledGetImage(pEnabledGetImage: Boolean) {
        mEnabledGetImage.value = pEnabledGetImage
    }

    /**
     * Only when the repository reports a successful delete does the in-memory list drop both the
     * line and any bonus lines whose fkPromotion is its uuid; a false result only sets the error
     * message.
     */
    fun deleteItem(uuid: String) {

        try {

            if (mSalesRepository.deleteItem(uuid)) {

                mSales.value?.let {
                    it.items = it.items!!.filter {
                            saleItem -> (saleItem.fkPromotion != uuid && saleItem.uuid != uuid)
                    }.toMutableList()
                }

                mSave.value = "Item excluido com sucesso"
            } else {
                mError.value = "Não foi possivel excluir o item "
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mError.value = "Não foi possivel excluir o item "
        }
    }

    /**
     * Looks a promotion up only for a new item whose product carries a promotion validity. It
     * filters by product, customer, store, price table, seller sectors and that validity's code
     * and item. In every other case, and when nothing is found, it returns an empty model from the
     * builder rather than null.
     */
    fun initializePromotionValid(): _PromotionsModel {
        val item = mSalesItemEdit.value
        if (item?.isNewItem == true) {
            val product = item.product
            if (product != null && product.isPromotionValidity) {

                val filters = _PromotionsFilters(
                    product.code,
                    "",
                    mSales.value?.customer?.code ?: "",
                    mSales.value?.customer?.store ?: "",
                    "",
                    mSales.value?.priceTable ?: "",
                    mSales.value?.seller?.sector ?: "",
                    mSales.value?.seller?.supervisorSector ?: "",
                    product.promotionValidity.code,
                    product.promotionValidity.item
                )

                val promotion = mProductsPromotionsRepository.getPromotion(filters, mSales.value!!)

                return promotion ?: _PromotionsModel.Builder().build()
            } else {
                return _PromotionsModel.Builder().build()
            }
        } else {
            return _PromotionsModel.Builder().build()
        }
    }

    /**
     * Hands out the shared image repository instance.
     */
    fun image(): _ImageRepository = mImageRepository

}
