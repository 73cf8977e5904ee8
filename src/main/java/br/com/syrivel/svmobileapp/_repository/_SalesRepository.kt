/*
 * Reads and writes sales orders and their items in the local database: headers live in svm_sales
 * and lines in svm_sales_itens, joined to customer, product, payment and parameter tables. One
 * shared instance, created by getInstance, hands column lists and model building for customers,
 * sellers, payments and products to their repositories. The column lists it selects and the
 * cursors its mount methods read must therefore stay in step. Updates go through save with a where
 * clause and new rows through insertDataId; deletion writes '*' into _delete, except in
 * deleteOldSales. Listing is paged: findInitialPage builds table, columns, filter, arguments and
 * order into fields, and findNextPage reuses them for later pages.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor
import android.util.Log

import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._EmbeddedNegotiationModel
import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._SalesModelResume
import br.com.syrivel.svmobileapp._model._SalesSystemConfiguration
import br.com.syrivel.svmobileapp._model._dto._ProductDeliveryDto
import br.com.syrivel.svmobileapp._model._enum._FreightCalculationTypeInApp
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._SalesFilterFor
import br.com.syrivel.svmobileapp._model._enum._SalesFreight
import br.com.syrivel.svmobileapp._model._enum._SalesOrderFor
import br.com.syrivel.svmobileapp._model._enum._SalesSelectionShowFor
import br.com.syrivel.svmobileapp._model._enum._SalesShowFor
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsSales
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp.db.DBController
import br.com.syrivel.svmobileapp.util.Utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Page repository for sales, producing full _SalesModel objects for a single order and
 * _SalesModelResume rows for lists.
 */
class _SalesRepository private constructor(context: Context) : _RepositoryPage<_SalesModel, _SalesModelResume>{

    companion object {
        private lateinit var repository: _SalesRepository
        /**
         * Creates the repository on the first call and returns that same instance afterwards; the
         * context passed on the first call is the one kept, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): _SalesRepository {
            if (!::repository.isInitialized) {
                repository = _SalesRepository(context)
            }
            return repository
        }
    }

    private val mContext: Context
    private val utils: Utils                                                        = Utils.getInstance()
    /**
     * Dependent repositories used to map joined columns from the same cursor and to look up
     * promotions, products, payments, parameters and ST prices.
     */
    private val mPromotionsRepository                : _ProductsPromotionsRepository
    private val mProductsRepository                  : _ProductsRepository
    private val mCustomerRepository                  : _CustomerRepository
    private val mSellerRepository                    : _SellerRepository
    private val mPaymentRepository                   : _PaymentRepository
    private val mSystemConfigurationRepository       : _SalesSystemConfigurationRepository
    private val mAppParametersRepository             : _AppParametersRepository
    private val mUserRepository                      : _UserRepository

    private var dbCtrl                                                              : DBController
    /**
     * Query state shared by findInitialPage, the select methods and findNextPage. findInitialPage
     * resets it, so it always holds the last list query built on this shared instance.
     */
    private var _filter                                                             : String            = ""
    private var _args                                                               : MutableList<String> = mutableListOf()
    private var _order                                                              : String            = ""
    private var _table                                                              : String            = ""
    private var _fields                                                             : MutableList<String> = mutableListOf()

    private val COLUMN_SALES_ORDER                                                  : Int               = 1
    private var LINE_SALES_ORDER                                                    : Int               = 0

    private var _showDeleted                                                        : Boolean           = false

    /**
     * Each dependent repository is fetched through its own getInstance, so it is shared with the
     * rest of the app; a DBController is created here for this repository's own queries.
     */
    init{
        mContext                                    = context
        mPromotionsRepository                       = _ProductsPromotionsRepository.getInstance(context)
        mProductsRepository                         = _ProductsRepository.getInstance(context)
        mCustomerRepository                         = _CustomerRepository.getInstance(context)
        mSellerRepository                           = _SellerRepository.getInstance(context)
        mPaymentRepository                          = _PaymentRepository.getInstance(context)
        mSystemConfigurationRepository              = _SalesSystemConfigurationRepository.getInstance(context)
        mAppParametersRepository                    = _AppParametersRepository.getInstance(context)
        mUserRepository                             = _UserRepository.getInstance(context)
        dbCtrl                                      = DBController(context)
    }

    /**
     * The payment condition is filled in before the header is read, so a blank cond_pagto is
     * already replaced by the customer's default when the SE4 join is evaluated. Items are read
     * after the header because findItemsById needs its customer, order number and price table.
     */
    override fun findById(pId: Long): _SalesModel {
        inicializePaymentCondition(pId)

        var sales                                   : _SalesModel       = findHeaderById( pId)

        sales.items                                 = findItemsById( sales )

        return sales
    }

    /**
     * Soft-deletes or restores every svm_sales row with the given order number by writing '*' or a
     * blank into _delete. Any failure is rethrown as a RuntimeException, and success returns true
     * without checking how many rows changed.
     */
    public fun recoveryOrDeleteSales(salesOrder: String, recovery: Boolean): Boolean {
        val _fields = arrayOf(
            arrayOf("_delete", if( recovery ) " " else "*"),
        )

        val  selection : String = "pedido = '$salesOrder' "
        return try{
            save("svm_sales", _fields, selection )
            true
        }catch (ex: Exception){
            throw RuntimeException("Não foi possivel recuperar o pedido")
        }
    }

    public fun recoverySales(salesOrder : String) : Boolean {
        return recoveryOrDeleteSales(salesOrder, true)
    }

    public fun deleteSales(salesOrder : String) : Boolean {
        return recoveryOrDeleteSales(salesOrder, false)
    }

    /**
     * Marks every live sale still in status 'N' as deleted in one update; rows already carrying
     * '*' are left out by the _delete = ' ' condition.
     */
    public fun deleteAllSalesStatusNew() {
        val _fields = arrayOf(
            arrayOf("_delete", "*"),
        )

        val  selection : String = "status = 'N' and _delete = ' '"
        try{
            save("svm_sales", _fields, selection )
        }catch (ex: Exception){
            Log.e("Persistence Error", "Não foi possivel excluir registros novos")
            throw RuntimeException("Não foi possivel excluir o pedido")
        }
    }

    /**
     * Marks the line with this uuid as deleted together with every line whose fk_promocao points
     * to it, so bonus lines attached to a promotion item go with it. Returns true regardless of
     * how many rows changed.
     */
    public fun deleteItem(uuid: String) : Boolean {
        save("svm_sales_itens",
            arrayOf(
                arrayOf("_delete", "*"),
            ),
            " uuid = '$uuid' or fk_promocao = '$uuid'"
        )

        return true
    }

    /**
     * Deletes only the lines linked to the given item through fk_promocao, leaving the item itself
     * in place.
     */
    public fun deleteBonusItem(uuid: String) : Boolean {
        save("svm_sales_itens",
            arrayOf(
                arrayOf("_delete", "*"),
            ),
            "fk_promocao = '$uuid'"
        )

        return true
    }

    /**
     * Writes the payment condition code for the sale with this id. When changeStatusDraft is true,
     * a status column with the draft value is appended to the same update. An exception from save
     * becomes false, but the Boolean returned by the update is not consulted, so an update
     * matching no row still returns true.
     */
    public fun savePayment(id : Long, payment : _PaymentModel, changeStatusDraft : Boolean = false) : Boolean {
        return try {
            val fields = arrayOf(
                arrayOf("cond_pagto", payment.code)
            )
            save(
                "svm_sales",
                if( changeStatusDraft ) fields.plusElement(arrayOf("status", _SalesStatus.DRAFT.valueDB)) else fields,
                " id = $id "
            )
            true
        } catch (ex: Exception){
            false
        }
    }

    /**
     * Persists only pedido_cliente for the sale id and returns the value that was written.
     */
    public fun saveCustomerPurchaseOrder(pSalesModel: _SalesModel) : String {
        save(
            "svm_sales",
            arrayOf(
                arrayOf("pedido_cliente", pSalesModel.customerPurchaseOrder),
            ),
            " id = ${pSalesModel.id} "
        )

        return pSalesModel.customerPurchaseOrder
    }

    /**
     * Persists only observacao for the sale id and returns the value that was written.
     */
    public fun saveObservation(pSalesModel: _SalesModel) : String {
        save(
            "svm_sales",
            arrayOf(
                arrayOf("observacao", pSalesModel.observation),
            ),
            " id = ${pSalesModel.id} "
        )

        return pSalesModel.observation
    }

    /**
     * Returns the update result from DBController for all rows carrying this order number.
     */
    public fun saveStatus(pSalesOrder : String, pStatus : _SalesStatus) : Boolean {
        return save(
            "svm_sales",
            arrayOf(
                arrayOf("status", pStatus.valueDB),
            ),
            " pedido = '$pSalesOrder' "
        )
    }

    /**
     * The Long order number is interpolated into a quoted pedido match, so it is compared as text.
     */
    public fun saveCustomer(pSalesOrder : Long, pCustomerCode : String, pCustomerStore : String ) : Boolean {
        return save(
            "svm_sales",
            arrayOf(
                arrayOf("cliente_codigo", pCustomerCode),
                arrayOf("cliente_loja", pCustomerStore),
            ),
            " pedido = '$pSalesOrder' "
        )
    }

    /**
     * A new item is checked against the composite key first and rejected with an exception when a
     * live matching line already exists; otherwise it is inserted. Items already stored are
     * updated by uuid. Both paths return the same _SalesModel with its item list updated.
     */
    public fun saveItem(pSalesModel : _SalesModel, pSalesItem : _SalesItemsModel) : _SalesModel {
        if( pSalesItem.isNewItem ) {
            if( !notExistsSalesItem( pSalesModel, pSalesItem)){
                throw RuntimeException("Já existe o item salvo no pedido! Favor sair e entrar novamente no pedido para atualizar.")
            }
            return insertItem( pSalesModel, pSalesItem )
        }
        return changeItem( pSalesModel, pSalesItem)
    }

    private fun notExistsSalesItem(pSalesModel : _SalesModel, pSalesItem : _SalesItemsModel) : Boolean {
        return !existsItemByUniqueCompositeKey(pSalesModel, pSalesItem )
    }

    /**
     * Updates the stored line by uuid with the shared column set, then swaps the item into the
     * in-memory list at the same position. When the item no longer has a promotion selected, lines
     * linked to it by fkPromotion are dropped from the in-memory list only; their database rows
     * are not changed here.
     */
    private fun changeItem(pSales : _SalesModel, pItem : _SalesItemsModel) : _SalesModel {
        var fields: Array<Array<String>>                                        = fieldsItemsCommonsInsertUpdate( pItem, pSales )
        val  selection : String = " uuid = '${pItem.uuid}' "

        if(!save( "svm_sales_itens", fields, selection )){
            throw RuntimeException("Não foi possivel salvar o item do pedido")
        }

        val indexOf           = pSales.items.indexOfFirst { it.uuid == pItem.uuid }

        pSales.items[indexOf] = pItem

        if( !pItem.isPromotionSelect ){
            pSales.items = pSales.items.filterNot { it.fkPromotion == pItem.uuid } as MutableList<_SalesItemsModel>
        }

        return pSales
    }

    /**
     * Columns written both on insert and on update, so any change to an item's quantities, prices,
     * promotion data, operation or negotiation passes through here. The oauth column comes from
     * the sale's special release flag, not from the item.
     */
    private fun fieldsItemsCommonsInsertUpdate(pItem : _SalesItemsModel, pSales : _SalesModel) : Array<Array<String>> {
        val _fields = arrayOf(
            arrayOf("quantidade", "${pItem.quantity}"),
            arrayOf("quantidade_bonus_original", "${pItem.quantityOriginalBonus}"),

            arrayOf("valor", "${pItem.price}"),
            arrayOf("valor_st", "${pItem.priceSt}"),
            arrayOf("valor_tabela", "${pItem.priceTable}"),

            arrayOf("codigo_promocao", pItem.codePromotion ),
            arrayOf("item_promocao", pItem.itemPromotion ),
            arrayOf("lote_promocao", pItem.lote ),
            arrayOf("multiplica_bonificacao", pItem.multiplierBonusPromotion.valueDB ),

            arrayOf("comissao_diferenciada", pItem.differentiatedCommissionPromotion.valueDB ),
            arrayOf("percentual_comissao_promocao", "${pItem.commissionPercentagePromotion}"),
            arrayOf("quantidade_minima_promocao", "${pItem.minimumAmountOfPromotion}"),

            arrayOf("operacao", pItem.operation.valueDB ),
            arrayOf("oauth", pSales.specialRelease.valueSV ),

            arrayOf("codneg", pItem.negotiation.code ),
            arrayOf("itnego", pItem.negotiation.item ),

            arrayOf("valor_anterior_processamento", "${pItem.pricePreviousProcessing}")
            )
        return _fields
    }

    /**
     * Builds the insert-only columns, then appends the common ones. The item number is the current
     * list size plus one, so three loaded items give item 4, which relies on pSales.items being
     * current. The issue date is stored twice, as yyyy-MM-dd in data_new and as dd/MM/yyyy in
     * data, with the time in hora.
     */
    private fun insertItem(pSales: _SalesModel, pItem : _SalesItemsModel) : _SalesModel {

        var _fields: Array<Array<String>>                                        = arrayOf(
            arrayOf("pedido", pSales.salesOrder),
            arrayOf("item", "${pSales.items.size + 1}"),
            arrayOf("produto_id", "${pItem.product.id}"),
            arrayOf("produto_codigo", pItem.product.code),
            arrayOf("produto", pItem.product.description),
            arrayOf("valor_desconto", "${pItem.discountAmount}"),
            arrayOf("percentual_desconto", "${pItem.discountPercentage}"),
            arrayOf("escalonamento", "N"),
            arrayOf("campanha", "N"),
            arrayOf("tabela_preco", pSales.priceTable),
            arrayOf("valor_tabela_original", "${pItem.product.originalSuggedPrice}"),
            arrayOf("data_new", LocalDate.now().format( DateTimeFormatter.ofPattern("yyyy-MM-dd") )),
            arrayOf("data", LocalDate.now().format( DateTimeFormatter.ofPattern("dd/MM/yyyy") )),
            arrayOf("hora", LocalTime.now().format( DateTimeFormatter.ofPattern("HH:mm:ss") )),
            arrayOf("fk_promocao", pItem.fkPromotion ),
            arrayOf("uuid", pItem.uuid ),
            arrayOf("_delete", " "),
        )

        // The common columns follow the insert-only ones; no column name appears in both lists, so
        // each column is written once.
        _fields = _fields + fieldsItemsCommonsInsertUpdate( pItem, pSales )

        try {
            // The generated row id is stored on the item so later updates can find it, and the
            // list is rebuilt with the item appended rather than mutated in place.
            val id = dbCtrl.insertDataId( "svm_sales_itens", _fields )
            pItem.id = id
            pSales.items  = (pSales.items + pItem) as MutableList<_SalesItemsModel>
        } catch (ex: Exception){
            throw RuntimeException("Não foi possivel salvar o item pedido")
        }

        return pSales
    }

    /**
     * Every column update in the class goes through here. pFileds holds column/value pairs and
     * pSelection is the where clause. Callers get either the Boolean from updateDataWhere or a
     * RuntimeException that replaces whatever DBController threw.
     */
    private fun save(pTable:String, pFileds: Array<Array<String>>, pSelection: String) : Boolean {
        try {
            return dbCtrl.updateDataWhere(pTable, pSelection, pFileds)
        } catch (ex: Exception) {
            throw RuntimeException("Não foi possivel salvar o item pedido")
        }
    }

    /**
     * Copies the customer's default condition a1_cond from SA1 into cond_pagto for one live sale
     * whose cond_pagto is null or empty; sales that already have a condition are left alone.
     * Failures are only printed, so findById carries on with whatever is stored.
     */
    private fun inicializePaymentCondition( pId : Long ){
        try {
            var sqlUpdate = ("update svm_sales \n" +
                "                set cond_pagto = (select a1_cond from sa1 where a1_cod = cliente_codigo and A1_LOJA  = cliente_loja ) \n" +
                "                where svm_sales._delete = ' ' and ifnull(svm_sales.cond_pagto,'') = '' and svm_sales.id = $pId ").trimMargin()

            dbCtrl.execSql( sqlUpdate )
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Reads one header joined to the customer, the optional payment condition and SA3, using the
     * columns from mountArrayFields, and maps the first row with mountModel. When no row matches
     * or the query throws, an empty _SalesModel is returned instead of null.
     */
    public fun findHeaderById( pId: Long ) : _SalesModel {
        var sales : _SalesModel = _SalesModel()

        try {
            var cursor = dbCtrl.selectListData("svm_sales ss \n" +
                    "                join SA1 sa1 on  sa1.a1_cod = ss.cliente_codigo\n" +
                    "                    and sa1.a1_loja = ss.cliente_loja\n" +
                    "                left join SE4 se4 on se4.e4_codigo = ss.cond_pagto\n" +
                    "                join SA3 sa3 ",
                mountArrayFields().toTypedArray(),
                "ss.id = ? ",
                arrayOf("${pId}"),
                null)


            if ( cursor.count > 0 ) {
               cursor.moveToNext()
               sales = mountModel( cursor )
            }
            cursor.close()

        }catch (e: Exception){
            e.printStackTrace()
        }

        return sales
    }

    /**
     * Looks for a live line of the same order with the same product, operation, promotion code and
     * promotion item. The order number is bound twice because the negotiation price column added
     * by createListFields holds the first placeholder; the other five values follow the where
     * clause in order. A missing promotion binds empty strings, so it only matches lines stored
     * with empty promotion columns.
     */
    public fun existsItemByUniqueCompositeKey(pSales : _SalesModel, pSalesItem : _SalesItemsModel ) : Boolean {
        var tableItems          = _DBConstantsSales.ITEMS.TABLE_ITEMS( pSales.customer.code, pSales.customer.store )
        var listFields          = createListFields(pSales).toTypedArray()

        var cursor: Cursor      = dbCtrl.selectListDataOrder(
            tableItems,
            listFields,
            "ssi.pedido = ? \n" +
                "            AND ssi.produto_codigo = ?\n" +
                "            AND ssi.operacao = ?\n" +
                "            AND ssi.codigo_promocao = ?\n" +
                "            AND ssi.item_promocao = ?\n" +
                "            AND ssi._delete = ' ' ",
            arrayOf(
                pSales.salesOrder,
                pSales.salesOrder,
                pSalesItem.product.code,
                pSalesItem.operation.valueDB,
                pSalesItem.promotion?.codePromotion ?: "",
                pSalesItem.promotion?.itemPromotion ?: "",
            ),
            " ssi.id asc ",
            null )

        if( cursor.count > 0 ){
            cursor.close()
            return true
        }

        cursor.close()

        return false
    }

    /**
     * Uses the same binding layout as existsItemByUniqueCompositeKey: the order number for the
     * column placeholder, then the order number and uuid for the where clause. When nothing
     * matches, a default _SalesItemsModel is returned.
     */
    fun findItemByUuid(pSales : _SalesModel, uuid : String ) : _SalesItemsModel {
        var tableItems          = _DBConstantsSales.ITEMS.TABLE_ITEMS( pSales.customer.code, pSales.customer.store )
        var listFields          = createListFields(pSales).toTypedArray()

        var cursor: Cursor      = dbCtrl.selectListDataOrder(
            tableItems,
            listFields,
            " ssi.pedido = ? \n" +
                "            AND ssi.uuid = ? \n" +
                "            AND ssi._delete = ' ' ",
            arrayOf(
                pSales.salesOrder,
                pSales.salesOrder,
                uuid
            ),
            " ssi.id asc ",
            null )

        var item: _SalesItemsModel      = _SalesItemsModel()
        if( cursor.count > 0 ){
            cursor.moveToNext()
            item = createItem( pSales, cursor )
        }
        cursor.close()

        return item
    }

    /**
     * Loads every live line of the order in ssi.id order and maps each one through createItem. The
     * SD2 left join is limited to the sale's customer and store. Query or mapping errors are
     * printed, and the list stays empty.
     */
    private fun findItemsById(pSales : _SalesModel) : MutableList<_SalesItemsModel> {

        var itens: MutableList<_SalesItemsModel>                        = mutableListOf()

        try {
            var tables              = (" svm_sales_itens ssi \n\n" +
                    "                join SB1 sb1 on \n" +
                    "                    sb1.b1_cod = ssi.produto_codigo\n" +
                    "                left join SD2 sd2 ON sd2.D2_CLIENTE = '${pSales.customer.code}' AND sd2.D2_LOJA = '${pSales.customer.store}' \n" +
                    "                    AND sd2.D2_COD = sb1.B1_COD    \n" +
                    "            ").trimMargin()


            var listFields          = createListFields(pSales)
            // The first ? is the order number in the negotiation price column of createListFields.
            var listValuesFields    = arrayOf(
                pSales.salesOrder,
                pSales.salesOrder.toString() )

            var cursor: Cursor      = dbCtrl.selectListDataOrder(
                tables,
                listFields.toTypedArray(),
                " ssi.pedido = ? AND ssi._delete = ' ' ",
                listValuesFields,
                " ssi.id asc ",
                null )


            if ( cursor.count > 0 ) {
                // Array(count) runs the initializer once per row in index order, so each call
                // moves the cursor forward exactly one row before mapping it.
                itens = Array(cursor.count){
                    cursor.moveToNext()
                    createItem( pSales, cursor )
                }.asList() as MutableList<_SalesItemsModel>
            }
            cursor.close()
        }catch (e: Exception){
            e.printStackTrace()
        }

        return itens
    }

    /**
     * Maps one cursor row to an item. The product part comes from mProductsRepository.mountModel
     * on the same row, which is why createListFields appends the product columns. Money columns
     * are parsed as BigDecimal and rounded to two places HALF_UP, so '12.345' becomes 12.35.
     * Several nullable columns fall back to '0' or an empty string; valor, valor_tabela and
     * valor_st are parsed without a fallback.
     */
    private fun createItem(pSales: _SalesModel, cursor: Cursor): _SalesItemsModel {

        // operationDB turns the stored code in ssi.operacao into the enum value that the SALE
        // check further down compares against.
        var operation = _SalesEditOperation.operationDB(cursor.getString(cursor.getColumnIndex("ssi.operacao")))

        var promotion = cursor.getString(cursor.getColumnIndex("ssi.codigo_promocao")) ?: ""
        var showCampaign = cursor.getString(cursor.getColumnIndex("ssi.campanha")) ?: ""

        var product = mProductsRepository.mountModel( pSales, cursor )

        var item: _SalesItemsModel =
            _SalesItemsModel.Builder()
                .id(cursor.getLong(cursor.getColumnIndex("sales_item_id")))
                .item(cursor.getLong(cursor.getColumnIndex("ssi.item")))
                .salesOrder(cursor.getString(cursor.getColumnIndex("ssi.pedido")))
                .uuid(cursor.getString(cursor.getColumnIndex("ssi.uuid")) ?: "")
                .product(product)

                .quantity(cursor.getInt(cursor.getColumnIndex("ssi.quantidade")))
                .quantityOriginalBonus(cursor.getInt(cursor.getColumnIndex("ssi.quantidade_bonus_original")))

                .pricePreviousProcessing( BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor_anterior_processamento"))
                    ?: "0").setScale(2, RoundingMode.HALF_UP) )

                .price (
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor")))
                        .setScale(2, RoundingMode.HALF_UP)
                )
                .priceTable(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor_tabela")))
                        .setScale(2, RoundingMode.HALF_UP)
                ).originalPriceTable(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor_tabela_original"))?: "0")
                        .setScale(2, RoundingMode.HALF_UP)
                )
                .priceSt(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor_st")))
                        .setScale(2, RoundingMode.HALF_UP)
                )
                .discountAmount(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor_desconto")) ?: "0")
                        .setScale(2, RoundingMode.HALF_UP)
                )
                .codePromotion(promotion)
                .itemPromotion(cursor.getString(cursor.getColumnIndex("ssi.item_promocao")) ?: "")

                .lotePromotion( cursor.getString(cursor.getColumnIndex("ssi.lote_promocao"))?: "" )
                .multiplierBonusPromotion(
                    _YesOrNo.yesOrNoDB(cursor.getString(cursor.getColumnIndex("multiplica_bonificacao"))) )
                .differentiatedCommissionPromotion(
                    _YesOrNo.yesOrNoDB(cursor.getString(cursor.getColumnIndex("comissao_diferenciada"))) )
                .commissionPercentagePromotion(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.percentual_comissao_promocao")) ?: "0")
                        .setScale(2, RoundingMode.HALF_UP) )
                .minimumAmountOfPromotion(cursor.getInt(cursor.getColumnIndex("ssi.quantidade_minima_promocao")))
                .fkPromotion(cursor.getString(cursor.getColumnIndex("ssi.fk_promocao")))

                .operation(operation)

                .showImage(true)
                .showCampaign(showCampaign == "S")

                .negotiation(
                    _EmbeddedNegotiationModel.Builder()
                        .code( cursor.getString(cursor.getColumnIndex("ssi.codneg")) ?: "" )
                        .item( cursor.getString(cursor.getColumnIndex("ssi.itnego")) ?: "" )
                        .priceToPay(
                            BigDecimal(cursor.getString(cursor.getColumnIndex("PRECO_APAGAR")) ?: "0")
                                .setScale(2, RoundingMode.HALF_UP)
                        )
                        .build()
                )

                .build()

        // Only sale items with a selected promotion reload the promotion
        if( item.isPromotionSelect and (item.operation == _SalesEditOperation.SALE) ){
            // The filter pins the product, customer, store, price table and seller sectors, plus
            // the promotion code and item stored on the line, so getPromotion looks up the
            // promotion saved with this line.
            var filters = _PromotionsFilters(
                codeProduct = item.product.code,
                nameProduct = "",
                codeClient = pSales.customer.code,
                storeClient = pSales.customer.store,
                nameClient = "",
                priceTable = pSales.priceTable,
                sector = pSales.seller.sector,
                supervisorSector = pSales.seller.supervisorSector,
                codePromotion = item.codePromotion,
                itemPromotion = item.itemPromotion
            )

            item.promotion = mPromotionsRepository.getPromotion( filters, pSales )

            // When the promotion is no longer found, the model loses its promotion code and item,
            // but the stored row is not updated here.
            if( item.promotion == null ){
                item.codePromotion = ""
                item.itemPromotion = ""
            }
        }

        return item
    }

    /**
     * Column list for item queries. The item id is aliased to sales_item_id. Two flag columns are
     * wrapped in IFNULL and aliased without the ssi prefix, which is the name createItem reads.
     * The negotiation price column carries a placeholder, so every query using this list binds the
     * order number first.
     */
    private fun createListFields(pSales: _SalesModel) : MutableList<String> {
        var listFields          = mutableListOf(
            "ssi.id as 'sales_item_id'",

            "ssi.pedido",
            "ssi.item",
            "ssi.uuid",
            "ssi.quantidade",
            "ssi.quantidade_bonus_original",
            "ssi.valor_anterior_processamento",
            "ssi.valor",
            "ssi.valor_tabela",
            "ssi.valor_tabela_original",
            "ssi.valor_st",
            "ssi.valor_desconto",

            "ssi.codigo_promocao",
            "ssi.item_promocao",
            "ssi.lote_promocao",
            " IFNULL(ssi.multiplica_bonificacao,'') AS multiplica_bonificacao ",
            " IFNULL(ssi.comissao_diferenciada,'') AS comissao_diferenciada ",
            "ssi.percentual_comissao_promocao",
            "ssi.quantidade_minima_promocao",
            "ssi.fk_promocao",

            "ssi.operacao",
            "ssi.campanha",

            "ssi.codneg",
            "ssi.itnego",

            _DBConstantsSales.ITEMS.CODE_SQL_COLUNMS.PRICE_TO_PAY_NEGOTIATION,
        )

        // Product columns are appended last so mProductsRepository.mountModel can read them from
        // the same cursor inside createItem.
        listFields.addAll( mProductsRepository.mountArrayFields( pSales ) )

        return listFields
    }

    /**
     * Totals the lines of an order that fall inside the delivery window. Only live lines with
     * operation '01' qualify, and their SB1 product must have B1_ZEZNAMI = '1' and B1_WMSESTOQUE
     * at or below zero. Parameter APP_LMTCNE must exist and be non-blank, otherwise no row is
     * returned and the total is zero. Errors are printed and the running total so far is returned.
     */
    public fun findTotalDeliveryItemsById( pSalesOrder: String ) : BigDecimal {
        var totalDeliveryItems: BigDecimal = BigDecimal.ZERO

        try {
            var cursor = dbCtrl.selectListData("             svm_sales_itens ssi \n" +
                    "             INNER JOIN SB1 ON (B1_COD=produto_codigo AND B1_ZEZNAMI = '1' AND B1_WMSESTOQUE <= 0)   ",
                listOf(
                    "ssi.quantidade",
                    "ssi.valor",
                    " (IFNULL(( SELECT C7_DATPRF  FROM SC7 WHERE C7_PRODUTO != '' AND C7_PRODUTO = B1_COD \n" +
                    "                ORDER BY C7_DATPRF LIMIT 0,1 ),'')) AS C7_DATPRF ",
                    " (select X6_CONTEUD from SX6 s where X6_VAR = 'APP_LMTCNE' AND trim(X6_CONTEUD) > ' ') as APP_LMTCNE "
                ).toTypedArray(),

                " ssi.pedido = ? \n" +
                "                      and ssi._delete = ' ' \n" +
                "                      and ssi.operacao = '01' \n" +
                "                      and exists (select * from SX6 s where X6_VAR = 'APP_LMTCNE' AND trim(X6_CONTEUD) > ' ') ",

                arrayOf("${pSalesOrder}"),
                null)

            if ( cursor.count > 0 ) {
                while( cursor.moveToNext() ){

                    // APP_LMTCNE is read as a number of shortage days and is used both for the
                    // default date and for the threshold below.
                    var daysShortage         = cursor.getInt(cursor.getColumnIndex("APP_LMTCNE"))
                    var shippingDate = cursor.getString(cursor.getColumnIndex("C7_DATPRF"))

                    // A line without a purchase-order date gets today plus the shortage days plus
                    // one. Otherwise the earliest C7_DATPRF for the product, stored as yyyyMMdd,
                    // is parsed.
                    var date: LocalDate =
                        if( shippingDate == "null" || shippingDate.trim() == ""){
                            LocalDate.now().plusDays( daysShortage.toLong() ).plusDays( 1 )
                        } else {
                            LocalDate.parse( shippingDate,  DateTimeFormatter.ofPattern("yyyyMMdd") )
                        }

                    var productDelivery = _ProductDeliveryDto.Builder()
                        .date( date )
                        .quantity( cursor.getInt(cursor.getColumnIndex("ssi.quantidade")) )
                        .price (
                            BigDecimal(cursor.getString(cursor.getColumnIndex("ssi.valor"))).setScale(2, RoundingMode.HALF_UP)
                        )
                        .daysShortage( daysShortage )
                        .build()

                    // A line counts when its date is on or after today plus the shortage days plus
                    // one. With 5 shortage days the threshold is six days ahead. A line with no
                    // purchase-order date gets exactly that date and is counted; a purchase order
                    // due in three days falls before it and is skipped.
                    if( !date.isBefore( LocalDate.now().plusDays( daysShortage.toLong() ).plusDays(1) ) ) {
                        totalDeliveryItems = totalDeliveryItems.add( productDelivery.getTotal() )
                    }

                }
            }

            cursor.close()
        }catch (e: Exception){
            e.printStackTrace()
        }

        return totalDeliveryItems
    }

    /**
     * Builds an unsaved sale line with the product's suggested price as both price and table
     * price; quantityOriginalBonusDefault defaults to the quantity. priceSt is filled afterwards
     * because findPriceSt reads the built item's price, quantity and operation.
     */
    public fun newItemProducts(
        sales : _SalesModel,
        product : _ProductModel,
        quantityDefault : Int = 1,
        salesSystemConfiguration : _SalesSystemConfiguration,
        uf: String,
        quantityOriginalBonusDefault : Int = quantityDefault ) :_SalesItemsModel {

        var item : _SalesItemsModel =  _SalesItemsModel.Builder()
            .product(product)
            .operation(_SalesEditOperation.SALE)
            .salesOrder( sales.salesOrder )
            .quantity(quantityDefault)
            .quantityOriginalBonus(quantityOriginalBonusDefault)
            .price( product.suggedPrice )
            .priceTable( product.suggedPrice )
            .originalPriceTable( product.originalSuggedPrice )
            .build()

        item.priceSt = findPriceSt( sales, item, salesSystemConfiguration, uf)

        return item
    }

    /**
     * Builds the argument list for the ST price lookup from the configuration layout, a
     * '|'-separated list of field names matched case-insensitively after trimming. Layout
     * 'UF|PRODUCT|QUANT' gives the state, product code and quantity in that order, and an unknown
     * name leaves null at its position. These values and the configuration's config text go to
     * findByPriceSt, whose result is returned as is.
     */
    fun findPriceSt(sales : _SalesModel, salesItem : _SalesItemsModel, salesSystemConfiguration: _SalesSystemConfiguration, uf : String) : BigDecimal {
        var arrayFields = salesSystemConfiguration.layout.split("|")

        var arrayValues = arrayOfNulls<String>(arrayFields.size)

        for( index in arrayFields.indices ){
            val field = arrayFields[index].uppercase()

            when (field.trim()) {
                "UF" -> arrayValues[index] = uf
                "UNIT" -> arrayValues[index] = "${salesItem.price}"
                "QUANT" -> arrayValues[index] = "${salesItem.quantity}"
                "STORE" -> arrayValues[index] = sales.customer.store
                "PRODUCT" -> arrayValues[index] = salesItem.product.code
                "TYPE_OPERATION" -> arrayValues[index] = salesItem.operation.valueDB
                "CLIENT" -> arrayValues[index] = sales.customer.code
            }
        }

        var st = mSystemConfigurationRepository.findByPriceSt(salesSystemConfiguration.config, arrayValues )
        return st
    }

    /**
     * Maps a header row selected with mountArrayFields. A '*' in ss._delete overrides the stored
     * status with DELETED, and a non-blank oauth marks special release. The payment condition is
     * only mapped when the left join found an SE4 row; otherwise an empty _PaymentModel is kept.
     * data_new must be yyyy-MM-dd, and the amounts are parsed as BigDecimal with two decimals.
     */
    override fun mountModel(cursor: Cursor): _SalesModel{
        var customer= mCustomerRepository.mountModel( cursor )
        var freightInApp = cursor.getString(cursor.getColumnIndex("freightCalculationTypeInApp"))

        var status: _SalesStatus        = if( cursor.getString(cursor.getColumnIndex("ss._delete")) == "*" ){
            _SalesStatus.DELETED
        } else {
            _SalesStatus.statusDB(cursor.getString(cursor.getColumnIndex("ss.status")))
        }

        var oauth= cursor.getString(cursor.getColumnIndex("ss.oauth"))

        var payment: _PaymentModel      = _PaymentModel()
        var idPayment                   = cursor.getString(cursor.getColumnIndex("se4.E4_CODIGO"))
        if( idPayment != null ){
            payment                     = mPaymentRepository.mountModel( cursor )
        }

        var sales                       = _SalesModel.Builder()
            .id( cursor.getLong(cursor.getColumnIndex("sales_id")) )
            .salesOrder( cursor.getString(cursor.getColumnIndex("ss.pedido")) )
            .issueDate( LocalDate.parse(cursor.getString(cursor.getColumnIndex("ss.data_new")), DateTimeFormatter.ofPattern("yyyy-MM-dd") ) )
            .customer( customer )
            .seller( mSellerRepository.mountModel( cursor ) )
            .status( status )
            .freight(
                _SalesFreight.freightDB(cursor.getString(cursor.getColumnIndex("ss.frete"))))
            .freightAmount(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("freightAmount"))).setScale(2, RoundingMode.HALF_UP)
            )
            .paymentCondition( payment )
            .lowerSaleLimitDefault(
                BigDecimal(cursor.getString(cursor.getColumnIndex("lowerSaleLimitDefault"))).setScale(2, RoundingMode.HALF_UP)
            )
            .maximumNumberOfItemsPerSalesOrder( cursor.getInt(cursor.getColumnIndex("maximumNumberOfItemsPerSalesOrder")) )
            .priceTable( cursor.getString(cursor.getColumnIndex("ss.tabela")) )
            .errorRejectionUpload( formatLastError(cursor) )
            .specialRelease( if( oauth != null && oauth.trim() != "" ) _YesOrNo.YES else _YesOrNo.NO )
            .specialReleaseObservation( cursor.getString(cursor.getColumnIndex("ss.oauth_obs")) ?: "")
            .observation( cursor.getString(cursor.getColumnIndex("ss.observacao")) )
            .customerPurchaseOrder( cursor.getString(cursor.getColumnIndex("ss.pedido_cliente")) )
            .freightCalculationTypeInApp(_FreightCalculationTypeInApp._FreightCalculationTypeInAppDB(freightInApp))
            .financialIncrease(
                BigDecimal(cursor.getString(cursor.getColumnIndex("saleFinancialIncrease"))).setScale(2, RoundingMode.HALF_UP)
            )
            .build()

        return sales
    }

    /**
     * Column list paired with mountModel. The aliases sales_id, freightAmount,
     * lowerSaleLimitDefault, maximumNumberOfItemsPerSalesOrder, freightCalculationTypeInApp and
     * saleFinancialIncrease are the names mountModel reads. Three of these values come from SX6
     * parameter subqueries, not from the sale row.
     */
    override fun mountArrayFields(): MutableList<String> {
        val listFields                      = mutableListOf(
            "ss.id as 'sales_id'",

            "ss.pedido",
            "ss.data_new",
            "IFNULL(ss.cgcprospect,' ') AS 'cgcprospect' ",
            "ss.status",
            "ss.frete",
            "IFNULL(ss.valor_frete,'0') AS 'freightAmount' ",

            "se4.id as 'payment_condition_id'",
            "se4.E4_CODIGO",
            "se4.E4_DESCRI",
            "se4.E4_ZCOMPED",
            "se4.E4_INFER",
            "se4.E4_ZOPTION",
            "se4.E4_ZVALOR",
            "se4.E4_COND",

            " (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_PEDMIN') as 'lowerSaleLimitDefault' ",
            " (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_MAXITE') as 'maximumNumberOfItemsPerSalesOrder' ",
            " (select X6_CONTEUD from SX6 s where X6_VAR = 'APP_LMTCNE' AND trim(X6_CONTEUD) > ' ') as 'freightCalculationTypeInApp' ",

            "ss.tabela",
            "ss.ultimo_erro",
            "ss.oauth",
            "ss.oauth_obs",
            "ss.observacao",
            "ss.pedido_cliente",
            "ss._delete",
            "IFNULL(ss.acrescimo_financeiro,'0') AS 'saleFinancialIncrease'",
        )

        // Customer, seller and payment columns are appended so that their repositories can map
        // from the same cursor inside mountModel.
        listFields                          += mCustomerRepository.mountArrayFields()
        listFields                          += mSellerRepository.mountArrayFields()
        listFields                          += mPaymentRepository.mountArrayFields()

        return  listFields
    }

    override fun save(pModel: _SalesModel): _SalesModel {
        // NÃO UTILIZAR NESSA CLASSE
        return pModel
    }

    /**
     * Inserts a new sale header. The base columns come from mountArrayFieldsAdd; the customer's
     * id, code, store, name, financial increase, price table and default payment condition are
     * added, plus the supplied registration code in cgcprospect. Returns the new row id.
     */
    public fun createNewSale(customerResume: _CustomerModelResume, customerNationalLegalEntityCodeNewRegistration : String): Long {
        var _fields = mountArrayFieldsAdd(customerResume)
        _fields.add(arrayOf("cliente_id", customerResume.id.toString()))
        _fields.add(arrayOf("cliente_codigo", customerResume.code))
        _fields.add(arrayOf("cliente_loja", customerResume.store))
        _fields.add(arrayOf("cliente", customerResume.corporateName))
        _fields.add(arrayOf("acrescimo_financeiro", customerResume.financialIncrease.toString()))
        _fields.add(arrayOf("cgcprospect", customerNationalLegalEntityCodeNewRegistration))
        _fields.add(arrayOf("tabela", customerResume.priceTable))
        _fields.add(arrayOf("cond_pagto", customerResume.paymentCondition.code))
        return saveNewSale(_fields)
    }

    /**
     * True when another live sale for the same customer and store was issued today, not counting
     * this order number. Query errors are printed and give false.
     */
    public fun ExistsOtherSalesOrder( pSales : _SalesModel? ) : Boolean {
        var listFields                      = mutableListOf("ss.pedido")

        var _exists                         = false

        try {
            var cursor: Cursor              = dbCtrl.selectListData(
                "svm_sales ss",
                listFields.toTypedArray(),
                " ss.pedido != ?\n" +
                        "                AND ss.cliente_codigo = ?\n" +
                        "                AND ss.cliente_loja = ?\n" +
                        "                AND ss.data_new = ?\n" +
                        "                AND ss._delete = ' ' ",
                arrayOf(
                    pSales?.salesOrder,
                    pSales?.customer?.code,
                    pSales?.customer?.store,

                    LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                ),
                null)


            if ( cursor.count > 0 ) {
                _exists                     = true
            }
            cursor.close()
        }catch (e: Exception){
            e.printStackTrace()
        }

        return _exists
    }

    /**
     * Inserts the header row and returns the generated id; any failure becomes a RuntimeException.
     */
    private fun saveNewSale(_fields:  ArrayList<Array<String>>): Long {
        try {
            return dbCtrl.insertDataId("svm_sales", _fields.toTypedArray())
        } catch (ex: Exception){
            throw RuntimeException("Não foi possivel salvar o pedido")
        }
    }

    /**
     * Builds the base header columns from the current seller and a single LocalDateTime. The order
     * number joins company, branch, the customer's seller sector and the current seller's sector
     * with a cut 17-character yyyyMMddHHmmssSSS timestamp. Only its first 11 characters and last 3
     * are kept, so the second minute digit and the seconds are dropped and the milliseconds stay.
     */
    private fun mountArrayFieldsAdd(customerResume: _CustomerModelResume): ArrayList<Array<String>> {
        var uuidAppAndroid                  = arrayOf("forma_pagto_id", "")
        var formOfPayment                   = arrayOf("forma_pagto", "")
        var freight                         = arrayOf("frete", "")
        var setcon                          = arrayOf("setcon", "")

        var DateTime                        = arrayOf("pedido", "")

        val seller                          = mSellerRepository.find()

        // One timestamp feeds the order number, data_new, data and hora, so these columns always
        // agree with each other.
        val time                            = LocalDateTime.now()

        val dateFormatter                   = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
        val textDateTime                    = time.format( dateFormatter )

        val sector                          =  customerResume.seller.sector
        val code                            =  customerResume.seller.code
        var even                            =  seller.company + seller.branch + sector + seller.sector
            even                            += textDateTime.substring(0, textDateTime.length - 6)
            even                            += textDateTime.substring(textDateTime.length - 3, textDateTime.length)

        DateTime[1]                         = even

        val _fields                         = ArrayList<Array<String>>()

        // The order number is added first; the other base columns follow, and createNewSale
        // appends the customer columns after all of them.
        _fields.add(DateTime)

        _fields.add(arrayOf("_delete", " "))

        val dateFormat                      = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val currentDateTime                 = time.format( dateFormat )

        _fields.add(arrayOf("data_new", currentDateTime))

        val currentDate                     = time.format( DateTimeFormatter.ofPattern("dd/MM/yyyy") )
        val currentTime                     = time.format( DateTimeFormatter.ofPattern("HH:mm:ss") )

        _fields.add(arrayOf("data", currentDate))
        _fields.add(arrayOf("hora", currentTime))
        _fields.add(arrayOf("status", _SalesStatus.NEW.valueDB))
        _fields.add(arrayOf("backup", ""))
        _fields.add(arrayOf("execbackup", "S"))
        // setor takes the sector of the customer's seller, while setcon takes the sector of the
        // seller returned by find(); vendedor likewise comes from the customer's seller.
        _fields.add(arrayOf("setor", sector))

        setcon[1]                            = seller.sector
        _fields.add(setcon)

        _fields.add(arrayOf("vendedor", code))

        _fields.add(arrayOf("version_code_app", "177"))
        _fields.add(arrayOf("version_name_app", "03.07.27"))

        // Freight, payment form and payment form id default to the current seller's settings.
        freight[1]                          = seller.freightDefault.valueDB
        _fields.add(freight)

        formOfPayment[1]                    = seller.formOfPaymentDefault
        _fields.add(formOfPayment)

        uuidAppAndroid[1]                   = "${seller.formOfPaymentDefaultId}"
        _fields.add(uuidAppAndroid)
        return _fields
    }

    /**
     * Resets all query state, sets the base table and the resume columns, and starts the filter
     * with the deletion rule. Call order matters: selectOrder must run before selectOrderFor,
     * which wraps the direction left in _order. Show filters add no arguments, so search arguments
     * added last still line up with their placeholders. Ends by fetching the requested page.
     */
    override fun findInitialPage(pPageRecycler: Int, pPageLimitRecycler: Int, pFilterFor: _iFilterFor?, pShowFor: _iShowFor?, pOrderFor: _iOrderFor?, pOrder: _iOrder?, pSearch: String?, pShowDeleted: Boolean, pFilterExtra : String): MutableList<_SalesModelResume> {
        _showDeleted =  pShowDeleted

        _table                              = "svm_sales ss \n" +
                "                join SA1 sa1 on  sa1.a1_cod = ss.cliente_codigo\n" +
                "                    and sa1.a1_loja = ss.cliente_loja\n" +
                "                left join SE4 se4 on se4.e4_codigo = ss.cond_pagto\n" +
                "                join SA3 sa3 "
        _fields                              = mountArrayFieldsResume().toMutableList()
        _filter                              = ""
        _order                               = ""
        _args                                = mutableListOf()

        // With deleted rows shown, a deleted row is kept only when cliente_id is zero or more, and
        // a null cliente_id maps to -1 and is excluded. Both placeholders bind '*'.
        if( pShowDeleted ){
            _filter                         = "( ss._delete != ? \n" +
                "                           or (ss._delete = ? \n" +
                "                               and ifnull(cliente_id,-1)>=0 )\n" +
                "                          ) "

            _args.add("*")
            _args.add("*")
        } else {
            _filter                         = "ss._delete != ?  "

            _args.add("*")
        }

        // The extra filter text is appended verbatim inside parentheses and adds no arguments.
        if( pFilterExtra.isNotBlank() ){
            _filter                     += (bindSqlExpressions( _filter ) + " ( $pFilterExtra )").trimMargin()
        }

        selectOrder(pOrder)
        selectOrderFor(pOrderFor)
        selectShowFor(pShowFor)
        selectFilterFor( pFilterFor, pSearch)

        return findNextPage( pPageRecycler, pPageLimitRecycler )
    }

    /**
     * Runs the query prepared by findInitialPage, so it must only be called after it. The page
     * string holds the offset and then the count: page 2 with limit 20 gives ' 40 , 20 '. Failures
     * are printed and an empty list is returned.
     */
    override fun findNextPage(pPageRecycler: Int, pPageLimitRecycler: Int): MutableList<_SalesModelResume> {
        var list: MutableList<_SalesModelResume> = mutableListOf()

        val page = " ${pPageRecycler * pPageLimitRecycler} , ${pPageLimitRecycler} "
        try {
            var cursor                      = dbCtrl.selectListDataOrder(
                _table,
                _fields.toTypedArray(),
                if(_filter.isNotBlank()) _filter else null,
                if(_filter.isNotBlank()) _args.toTypedArray() else null,
                _order,
                page )

            // Rows are mapped in cursor order, with one moveToNext per array slot.
            if ( cursor.count > 0 ) {
                list                        = Array(cursor.count){
                    cursor.moveToNext()
                    mountModelResume(cursor)
                }.asList() as MutableList<_SalesModelResume>
            }
            cursor.close()
        }catch (e: Exception){
            e.printStackTrace()
        }

        return list
    }

    /**
     * Adds one search condition when pSearch is non-blank: company name, trade name, unmasked
     * document number, or issue date converted from dd/MM/yyyy. Any other filter value searches
     * name, trade name and document together, binding the same unmasked value three times.
     */
    override fun selectFilterFor(pFilterFor: _iFilterFor?, pSearch: String?) {
        if(pSearch != null && !pSearch.isBlank()){
            if ( pFilterFor == _SalesFilterFor.COMPANY_NAME) {
                _filter                     += (bindSqlExpressions( _filter ) + " ( sa1.A1_NOME like ? )").trimMargin()
                _args.add(mountStringFindLike(pSearch) )
            } else if ( pFilterFor == _SalesFilterFor.TRADE_NAME) {
                _filter                     += (bindSqlExpressions( _filter ) + " ( sa1.A1_NREDUZ like ? )").trimMargin()
                _args.add(mountStringFindLike(pSearch) )
            } else if ( pFilterFor == _SalesFilterFor.NATIONAL_CODE_LEGAL_ENTITY) {
                val document =_Format.FORMAT.unMask(pSearch, false)

                _filter                     += (bindSqlExpressions( _filter ) + " ( sa1.A1_CGC like ? )").trimMargin()
                _args.add(mountStringFindLike(document) )

            } else if ( pFilterFor == _SalesFilterFor.ISSUE_DATE) {
                // search text comes as dd/MM/yyyy
                _filter                     += (bindSqlExpressions( _filter ) + " ( data_new like ? )").trimMargin()

                val convertation: String =  formatSearchDate( pSearch )
                _args.add(mountStringFindLike(convertation) )
            } else {
                val converted: String = _Format.FORMAT.unMask(pSearch, false)

                _filter                     += (bindSqlExpressions( _filter ) + " ( sa1.A1_NOME like ? \n" +
                    "                        or sa1.A1_NREDUZ like ? \n" +
                    "                        or sa1.A1_CGC like ?\n" +
                    "                        )").trimMargin()
                _args.add(mountStringFindLike(converted) )
                _args.add(mountStringFindLike(converted) )
                _args.add(mountStringFindLike(converted) )
            }
        }
    }

    /**
     * Reorders dd/MM/yyyy text into yyyy-MM-dd by fixed positions. The trailing spaces keep
     * substring from throwing on short input, which then produces a padded, partial pattern for
     * the LIKE search.
     */
    private fun formatSearchDate(pSearch: String) : String {
        var text: String = pSearch.trim() + "          "
        var day          = text.substring( 0, 2 )
        var month        = text.substring( 3, 5 )
        var year         = text.substring( 6, 10 )

        return "${year}-${month}-${day}"
    }

    /**
     * Adds a status condition with inline literals and no arguments. A null status counts as 'N',
     * so such rows fall under NEW_DRAFT, and any other show value adds nothing.
     */
    override fun selectShowFor(pShowFor: _iShowFor?) {
        // SVM_SALES.STATUS == E
        if ( pShowFor == _SalesShowFor.ERROR) {
            _filter                         += " ${bindSqlExpressions( _filter )} ( IFNULL(ss.status,'N') == 'E' )  "
        }
        // SVM_SALES.STATUS == F
        else if ( pShowFor == _SalesShowFor.SENDED) {
            _filter                         += " ${bindSqlExpressions( _filter )} ( IFNULL(ss.status,'N') == 'F' )  "
        }
        // SVM_SALES.STATUS == P
        else if ( pShowFor == _SalesShowFor.NOT_SENDED || pShowFor == _SalesSelectionShowFor.NOT_SENDED  ) {
            _filter                         +=" ${bindSqlExpressions( _filter )} ( IFNULL(ss.status,'N') == 'P' )  "
        }
        // SVM_SALES.STATUS IN ( 'N','R' )
        else if ( pShowFor == _SalesShowFor.NEW_DRAFT ) {
            _filter                         +=" ${bindSqlExpressions( _filter )} ( IFNULL(ss.status,'N') IN ('N','R') )  "
        }
        // SVM_SALES.STATUS == J
        else if ( pShowFor == _SalesShowFor.REJECTED ) {
            _filter                         +=" ${bindSqlExpressions( _filter )} ( IFNULL(ss.status,'N') == 'J' )  "
        }

    }

    /**
     * Puts the sort column in front of the direction already in _order. After selectOrder has left
     * ' ASC ', CUSTOMER gives ' sa1.A1_NOME  ASC  ', and ISSUE_DATE repeats the direction for
     * data_new and hora. The default branch discards the chosen direction.
     */
    override fun selectOrderFor(pOrderFor: _iOrderFor?) {
        if ( pOrderFor == _SalesOrderFor.CUSTOMER) {
            _order                          = " sa1.A1_NOME $_order "
        } else if ( pOrderFor == _SalesOrderFor.VALUES) {
            _order                          = " generalTotalAmount $_order"
        } else if ( pOrderFor == _SalesOrderFor.QUANTITIES) {
            _order                          = " quantityTotal $_order"
        } else if ( pOrderFor == _SalesOrderFor.ISSUE_DATE) {
            _order                          = " ss.data_new ${_order} , ss.hora ${_order}"
        } else { // newest issue date first
            _order                          = " ss.data_new DESC "
        }
    }

    /**
     * Appends the direction to _order. Anything other than DESCENDING, null included, means
     * ascending.
     */
    override fun selectOrder(pOrder: _iOrder?) {
        if (pOrder == _Order.ASCENDANT) {
            _order                          = "$_order ASC "
        } else if (pOrder == _Order.DESCENDING) {
            _order                          = "$_order DESC "
        } else {
            _order                          = "$_order ASC "
        }
    }

    /**
     * Columns for list rows. The subqueries count and total only items not marked deleted whose
     * product still exists in SB1; generalTotalAmount sums valor times quantidade. IFNULL turns an
     * order without such items into '0', so BigDecimal parsing in mountModelResume still succeeds.
     */
    private fun mountArrayFieldsResume(): List<String> {
        val listFields              = mutableListOf(
            "ss.id as 'sales_id'",

            "ss.status",
            "ss.data_new",
            "ss.pedido",

            "sa1.A1_COD",
            "sa1.A1_LOJA",
            "sa1.A1_NOME",
            "sa1.A1_NREDUZ",
            "sa1.A1_CGC",
            "sa1.A1_BLQCRED",

            "se4.E4_DESCRI",
            "ss.oauth",

            "(select count(*) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ss.pedido   and EXISTS (select B1_COD from SB1 sb1 WHERE sb1.B1_COD = ssi.produto_codigo)  ) as quantityTotal",
            "IFNULL((select SUM((valor*quantidade)) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ss.pedido  and EXISTS (select B1_COD from SB1 sb1 WHERE sb1.B1_COD = ssi.produto_codigo)  ),'0') as generalTotalAmount ",
            "IFNULL((select SUM(valor_st) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ss.pedido  and EXISTS (select B1_COD from SB1 sb1 WHERE sb1.B1_COD = ssi.produto_codigo)  ),'0') as generalTotalAmountSt ",

            "IFNULL((select SUM(valor_desconto) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ss.pedido   and EXISTS (select B1_COD from SB1 sb1 WHERE sb1.B1_COD = ssi.produto_codigo)  ),'0') as totalDiscountAmount ",

            "ss.frete",
            "IFNULL(ss.valor_frete,'0') AS 'freightAmount' ",

            "ss._delete",
            "ss.ultimo_erro",
            "ss.setor",
            )

        return  listFields
    }

    /**
     * Maps one list row using the same deletion and special-release rules as mountModel; the
     * totals are rounded to two decimals.
     */
    private fun mountModelResume(cursor: Cursor): _SalesModelResume {
        var oauth                             = cursor.getString(cursor.getColumnIndex("ss.oauth"))

        var status: _SalesStatus             = if( cursor.getString(cursor.getColumnIndex("ss._delete")) == "*" ){
            _SalesStatus.DELETED
        } else {
            _SalesStatus.statusDB(cursor.getString(cursor.getColumnIndex("ss.status")))
        }

        var sales                           = _SalesModelResume.Builder()
            .id( cursor.getLong(cursor.getColumnIndex("sales_id")) )
            .status( status )
            .issueDate(
                LocalDate.parse(
                    cursor.getString(cursor.getColumnIndex("ss.data_new")),
                    DateTimeFormatter.ofPattern("yyyy-MM-dd") )
            )
            .salesOrder( cursor.getString(cursor.getColumnIndex("ss.pedido")) )

            .customerCode( cursor.getString(cursor.getColumnIndex("sa1.A1_COD")) )
            .customerStore( cursor.getString(cursor.getColumnIndex("sa1.A1_LOJA")) )
            .customerCorporateName( cursor.getString(cursor.getColumnIndex("sa1.A1_NOME")) )
            .customerTradeName( cursor.getString(cursor.getColumnIndex("sa1.A1_NREDUZ")) )
            .customerNationalLegalEntityCode( cursor.getString(cursor.getColumnIndex("sa1.A1_CGC")) )
            .customerCreditBlock(
                _TypeCreditBlock.valueDB(cursor.getString(cursor.getColumnIndex("sa1.A1_BLQCRED"))) )

            .paymentConditionDescription( cursor.getString(cursor.getColumnIndex("se4.E4_DESCRI")) ?: "")
            .specialRelease( if( oauth != null && oauth.trim() != "" ) _YesOrNo.YES else _YesOrNo.NO)

            .sector( cursor.getString(cursor.getColumnIndex("ss.setor")) )
            .quantityTotal(cursor.getInt(cursor.getColumnIndex("quantityTotal")))
            .generalTotalAmount(BigDecimal(cursor.getString(cursor.getColumnIndex("generalTotalAmount"))).setScale(2, RoundingMode.HALF_UP))
            .generalTotalAmountSt(BigDecimal(cursor.getString(cursor.getColumnIndex("generalTotalAmountSt"))).setScale(2, RoundingMode.HALF_UP))
            .totalDiscountAmount(BigDecimal(cursor.getString(cursor.getColumnIndex("totalDiscountAmount"))).setScale(2, RoundingMode.HALF_UP))
            .freight( _SalesFreight.freightDB(cursor.getString(cursor.getColumnIndex("ss.frete"))))
            .freightAmount( BigDecimal(cursor.getString(cursor.getColumnIndex("freightAmount"))).setScale(2, RoundingMode.HALF_UP) )

            .errorRejectionUpload( cursor.getString(cursor.getColumnIndex("ss.ultimo_erro")) ?: "")
            .build()

        return sales
    }

    /**
     * Joins '#'-separated error parts with ' - ', trimming each part, so 'a # b#c' gives 'a - b -
     * c'. Text without '#' is returned untouched, and a null column gives an empty string.
     */
    private fun formatLastError(cursor: Cursor): String {
        var text = cursor.getString(cursor.getColumnIndex("ss.ultimo_erro")) ?: ""

        return text.split("#")
            .reduce { acc: String, value: String ->
                "${acc.trim()} - ${value.trim()}"
            }
    }

    /**
     * Cutoff date for cleanup: today minus the configured number of days.
     */
    public fun  findDataBaseForDeletingFinishedItems() : LocalDate {
        var daysForDeletingFinishedItems = mAppParametersRepository.findDaysForDeletingFinishedItems()
        return LocalDate.now().minusDays( daysForDeletingFinishedItems )
    }

    /**
     * Physically removes sales that are finished (status 'F') or marked deleted, issued before the
     * cutoff and uploaded before it; a missing upload date counts as 1900-01-01. Items are removed
     * first because their where clause selects order numbers from svm_sales, which would no longer
     * match once the headers are gone. Returns the last message from deleteRegister, or a fixed
     * error text on exception.
     */
    public fun deleteOldSales( _dataBase : LocalDate ) : String {
        var deleteProgress = ""
        val whereArgs = arrayOf(
            _Format.FORMAT.DATE_DB_NEW( _dataBase ),
            _Format.FORMAT.DATE_DB_NEW( _dataBase )
        )

        try {
            deleteProgress = dbCtrl.deleteRegister("svm_sales_itens",
                "pedido in (select pedido from svm_sales where (status = 'F' OR _delete != ' ') AND data_new < ? AND ifnull(data_upload_new,'1900-01-01') < ?  ) ",
                whereArgs)

            // Headers are only removed when the message from the item step contains no 'ERRO' in
            // any letter case.
            if (deleteProgress.uppercase().indexOf("ERRO") < 0) {
                deleteProgress = dbCtrl.deleteRegister("svm_sales",
                    "(status = 'F' OR _delete != ' ') AND data_new < ? AND ifnull(data_upload_new,'1900-01-01') < ? ",
                    whereArgs)
            }
        }catch (e: Exception){
            deleteProgress = "Erro ao excluir os dados"
        }

        return deleteProgress
    }

}
