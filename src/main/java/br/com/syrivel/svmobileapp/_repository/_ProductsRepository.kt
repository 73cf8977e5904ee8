/*
 * Builds the product list shown while taking an order, one page at a time, plus single-product
 * lookups. findAll turns the order, a show mode, an optional search and a sort into a column list,
 * where clause, bound arguments and order clause. It stores them in fields of the singleton and
 * reads the requested page; findPage then reruns that stored query for other pages. Every query
 * joins SB1 to SD2 on the order's customer, so code and store are always the first two arguments.
 * mountModel turns each row into a _ProductModel, adjusting prices for the order's payment terms.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._model._ProductModelResume
import br.com.syrivel.svmobileapp._model._PromotionValidityModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._ProductsFilter
import br.com.syrivel.svmobileapp._model._enum._ProductsOrderField
import br.com.syrivel.svmobileapp._model._enum._ProductsShow
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsProduct.PRODUCT
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsPromotions
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp.db.DBController

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Products of an order: prices from the order's price table, stock, flags, last purchase of the
 * order's customer, next delivery and promotions. findAll keeps the query so findPage can page it.
 */
class _ProductsRepository private constructor(context: Context) {

    /**
     * The first getInstance call builds the repository from its context; later calls return that
     * same object, and their context is not used.
     */
    companion object {
        private lateinit var repository: _ProductsRepository

        fun getInstance(context: Context): _ProductsRepository {
            if (!::repository.isInitialized) {
                repository = _ProductsRepository(context)
            }
            return repository
        }
    }

    private val dbCtrl: DBController = DBController(context)
    private val mPromotionsRepository = _ProductsPromotionsRepository.getInstance(context)

    /**
     * These five fields hold the query findAll built last. findPage reuses them, so it pages
     * whatever show, search and sort that call chose, and every user of the singleton shares them.
     */
    private var _sales: _SalesModel = _SalesModel()
    private var _filter: String = ""
    private var _args: MutableList<String> = mutableListOf()
    private var _order: String = ""
    private var _fields: MutableList<String> = mutableListOf()

    /**
     * The two placeholders take the customer's code and store, so every argument list begins with
     * them. The LEFT JOIN keeps products the customer never bought, with their SD2 columns null.
     */
    private val _table = " SB1 sb1 LEFT JOIN SD2 SD2 ON SD2.D2_CLIENTE = ? AND SD2.D2_LOJA = ? AND SD2.D2_COD = sb1.B1_COD "

    fun findAll(
        page: Int,
        limit: Int,
        filter: _ProductsFilter?,
        show: _ProductsShow?,
        orderField: _ProductsOrderField?,
        order: _Order?,
        search: String?,
        sales: _SalesModel
    ): MutableList<_ProductModel> {
        // _args is reset to the two join values before selectShow and selectFilter append to it,
        // because placeholders bind in order of appearance: the join's two, then item codes, then
        // one search pattern per field.
        _sales = sales
        _fields = mountArrayFields(sales)
        _args = mutableListOf(sales.customer.code, sales.customer.store)
        _filter = selectShow(show, sales)
        // A null or blank search adds no condition, leaving only the show filter.
        if (!search.isNullOrBlank()) selectFilter(filter, search)
        // Any order but DESCENDING, null included, sorts ascending; DATE with DESCENDING gives
        // 'SD2.D2_EMISSAO DESC'.
        _order = "${orderColumn(orderField)} ${if (order == _Order.DESCENDING) "DESC" else "ASC"}"
        return findPage(page, limit)
    }

    /**
     * Pages are zero-based: page 3 with limit 20 passes ' 60 , 20 ', offset 60 then count 20,
     * which selects rows 61 to 80. Any exception is printed and the rows gathered so far are
     * returned, possibly none.
     */
    fun findPage(page: Int, limit: Int): MutableList<_ProductModel> {
        val models = mutableListOf<_ProductModel>()
        try {
            val cursor = dbCtrl.selectListDataOrder(_table, _fields.toTypedArray(), _filter,
                _args.toTypedArray(), _order, " ${page * limit} , $limit ")
            while (cursor.moveToNext()) models.add(mountModel(_sales, cursor))
            cursor.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return models
    }

    /**
     * An empty model when the product is not found.
     */
    fun findById(sales: _SalesModel, code: String): _ProductModel {
        // The join's code and store come first in the arguments, then the product code; unlike the
        // lists, no show or price filter applies. A product that is not found, or a failed query,
        // leaves the empty model.
        var model = _ProductModel()
        try {
            val cursor = dbCtrl.selectListData(_table, mountArrayFields(sales).toTypedArray(),
                " ${PRODUCT.COLUNMS.CODE} = ? ", arrayOf(sales.customer.code, sales.customer.store, code), null)
            // If the join yields several rows, only the first is used.
            if (cursor.moveToNext()) model = mountModel(sales, cursor)
            cursor.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return model
    }

    /**
     * Queries SB1 alone, so only the code is bound; returns null when the code is absent or the
     * query fails.
     */
    fun findResumeById(code: String): _ProductModelResume? {
        var model: _ProductModelResume? = null
        try {
            val cursor = dbCtrl.selectListData(" SB1 sb1 ", arrayOf(PRODUCT.COLUNMS.CODE, PRODUCT.COLUNMS.DESCRIPTION),
                " ${PRODUCT.COLUNMS.CODE} = ? ", arrayOf(code), null)
            // A null description becomes an empty string; the code is passed as read.
            if (cursor.moveToNext()) model = _ProductModelResume(
                cursor.getString(cursor.getColumnIndex(PRODUCT.COLUNMS.CODE)),
                cursor.getString(cursor.getColumnIndex(PRODUCT.COLUNMS.DESCRIPTION)) ?: ""
            )
            cursor.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return model
    }

    /**
     * The product columns for an order. The query must alias SB1 as sb1 and left join SD2 for the
     * order's customer. The columns carry no placeholders.
     */
    fun mountArrayFields(sales: _SalesModel): MutableList<String> {
        // The price columns depend on the order's price table and VALUE_ICM on the customer's
        // state, so the list is rebuilt for each order. The last two columns come from
        // _ProductsPromotionsRepository, restricted to this customer, price table and seller
        // sectors. mountModel reads sb1.B1_EMIN by the same literal, so both must change together.
        val filters = promotionsFilters(sales)
        return mutableListOf(
            "${PRODUCT.COLUNMS.ID} as 'product_id'",
            PRODUCT.COLUNMS.CODE,
            PRODUCT.COLUNMS.DESCRIPTION,
            PRODUCT.COLUNMS.TRADE_NAME_SUPPLIER,
            PRODUCT.COLUNMS.COMPOSITION,
            PRODUCT.COLUNMS.BRAND,
            PRODUCT.COLUNMS.PRODUCT_ORIGIN,
            PRODUCT.COLUNMS.BAR_CODE,
            PRODUCT.COLUNMS.ALTERNATIVE_BAR_CODE,
            PRODUCT.COLUNMS.BOX_BAR_CODE,
            PRODUCT.COLUNMS.UNIT_OF_MEASURE,
            PRODUCT.COLUNMS.QUANTITY_IN_STOCK,
            "sb1.B1_EMIN",
            PRODUCT.COLUNMS.INDICATION,
            PRODUCT.COLUNMS.BENEFITS,
            PRODUCT.COLUNMS.BASE_REFERENCE_ST,
            PRODUCT.COLUNMS.POSOLOGY,
            PRODUCT.COLUNMS.TAX_GROUP,
            PRODUCT.COLUNMS.NOT_VALIDATE_STOCK_ZERO,
            PRODUCT.CODE_SQL_COLUNMS.PACKAGING_QUANTITY,
            PRODUCT.CODE_SQL_COLUNMS.CODE_GROUP,
            PRODUCT.CODE_SQL_COLUNMS.DESCRIPTION_GROUP,
            PRODUCT.CODE_SQL_COLUNMS.IS_NEED_LICENSE,
            PRODUCT.CODE_SQL_COLUNMS.IS_BASKET,
            PRODUCT.CODE_SQL_COLUNMS.IS_NEW_PRODUCT,
            PRODUCT.CODE_SQL_COLUNMS.IS_BONUS,
            PRODUCT.CODE_SQL_COLUNMS.OBSERVATION,
            PRODUCT.CODE_SQL_COLUNMS.MINIMAL_PRICE(sales.priceTable),
            PRODUCT.CODE_SQL_COLUNMS.SUGGED_PRICE(sales.priceTable),
            PRODUCT.CODE_SQL_COLUNMS.INITIAL_PRICE(sales.priceTable),
            PRODUCT.CODE_SQL_COLUNMS.VALUE_ICM(sales.customer.address.state),
            PRODUCT.CODE_SQL_COLUNMS.DATE_ISSUED_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.QUANTITY_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.PRICE_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.VALUE_TOTAL_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.VALUE_TOTAL_ST_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.PAYMENT_CONDITION_LAST_PURCHASE,
            PRODUCT.CODE_SQL_COLUNMS.DELIVERY_DATE,
            PRODUCT.CODE_SQL_COLUNMS.DELIVERY_QUANTITY,
            PRODUCT.CODE_SQL_COLUNMS.DELIVERY_CONFIRMED,
            PRODUCT.CODE_SQL_COLUNMS.DELIVERY_UNIT_OF_MEASURE,
            mPromotionsRepository.getIsPromotion(filters),
            mPromotionsRepository.getIsPromotionValid(filters)
        )
    }

    /**
     * Prices are the table prices raised by the order's financial increase less the payment
     * condition's prepayment discount; the original prices stay as in the table.
     */
    fun mountModel(sales: _SalesModel, cursor: Cursor): _ProductModel {
        // Each table price is read once and used twice: raw for the original fields and through
        // price() for the adjusted ones, both at two decimals.
        val minimalPrice = decimal(cursor, PRODUCT.COLUNMS.MINIMAL_PRICE)
        val suggedPrice = decimal(cursor, PRODUCT.COLUNMS.SUGGED_PRICE)
        val initialPrice = decimal(cursor, PRODUCT.COLUNMS.INITIAL_PRICE)
        // A product is blocked only when it needs a licence and the customer is blocked for an
        // overdue one.
        val isNeedLicense = flag(cursor, PRODUCT.COLUNMS.IS_NEED_LICENSE)

        // Missing delivery and last-purchase dates fall back to a fixed early date and a blank
        // origin to "0"; isPromotion holds for any promotion count above zero.
        return _ProductModel.Builder()
            .id(cursor.getLong(cursor.getColumnIndex("product_id")))
            .code(text(cursor, PRODUCT.COLUNMS.CODE))
            .description(text(cursor, PRODUCT.COLUNMS.DESCRIPTION))
            .codeGroup(text(cursor, PRODUCT.COLUNMS.CODE_GROUP))
            .descriptionGroup(text(cursor, PRODUCT.COLUNMS.DESCRIPTION_GROUP))
            .isBlockForSanitaryLicenseDue(isNeedLicense && sales.customer.isBlockForSanitaryLicenseDue)
            .packagingQuantity(cursor.getInt(cursor.getColumnIndex(PRODUCT.COLUNMS.PACKAGING_QUANTITY)))
            .isNewProduct(flag(cursor, PRODUCT.COLUNMS.IS_NEW_PRODUCT))
            .isNeedLicense(isNeedLicense)
            .isBasket(flag(cursor, PRODUCT.COLUNMS.IS_BASKET))
            .isPromotion(cursor.getInt(cursor.getColumnIndex(_DBConstantsPromotions.PROMOTIONS.COLUNMS.PROMOTIONS)) > 0)
            .isBonus(text(cursor, PRODUCT.COLUNMS.IS_BONUS).trim() == "N")
            .minimalPrice(price(sales, minimalPrice))
            .suggedPrice(price(sales, suggedPrice))
            .initialPrice(price(sales, initialPrice))
            .originalMinimalPrice(minimalPrice)
            .originalSuggedPrice(suggedPrice)
            .originalInitialPrice(initialPrice)
            .taxGroup(text(cursor, PRODUCT.COLUNMS.TAX_GROUP))
            .baseReferenceSt(text(cursor, PRODUCT.COLUNMS.BASE_REFERENCE_ST))
            .valueICM(decimal(cursor, PRODUCT.COLUNMS.VALUE_ICM))
            .quantityInStock(cursor.getInt(cursor.getColumnIndex(PRODUCT.COLUNMS.QUANTITY_IN_STOCK)))
            .minimumStock(cursor.getInt(cursor.getColumnIndex("sb1.B1_EMIN")))
            .unitOfMeasure(text(cursor, PRODUCT.COLUNMS.UNIT_OF_MEASURE))
            .composition(text(cursor, PRODUCT.COLUNMS.COMPOSITION))
            .posology(text(cursor, PRODUCT.COLUNMS.POSOLOGY))
            .indication(text(cursor, PRODUCT.COLUNMS.INDICATION))
            .benefits(text(cursor, PRODUCT.COLUNMS.BENEFITS))
            .observation(text(cursor, PRODUCT.COLUNMS.OBSERVATION))
            .deliveryQuantity(cursor.getInt(cursor.getColumnIndex(PRODUCT.COLUNMS.DELIVERY_QUANTITY)))
            .deliveryUnitOfMeasure(text(cursor, PRODUCT.COLUNMS.DELIVERY_UNIT_OF_MEASURE))
            .deliveryDate(date(cursor, PRODUCT.COLUNMS.DELIVERY_DATE) ?: LocalDate.of(1900, 1, 1))
            .deliveryConfirmed(_YesOrNo.yesOrNoDB(text(cursor, PRODUCT.COLUNMS.DELIVERY_CONFIRMED).trim()))
            .dateIssuedLastPurchase(date(cursor, PRODUCT.COLUNMS.DATE_ISSUED_LAST_PURCHASE) ?: LocalDate.of(1900, 1, 1))
            .valueTotalLastPurchase(decimal(cursor, PRODUCT.COLUNMS.VALUE_TOTAL_LAST_PURCHASE))
            .quantityLastPurchase(cursor.getInt(cursor.getColumnIndex(PRODUCT.COLUNMS.QUANTITY_LAST_PURCHASE)))
            .priceLastPurchase(decimal(cursor, PRODUCT.COLUNMS.PRICE_LAST_PURCHASE))
            .valueTotalStLastPurchase(decimal(cursor, PRODUCT.COLUNMS.VALUE_TOTAL_ST_LAST_PURCHASE))
            .paymentConditionLastPurchase(text(cursor, PRODUCT.COLUNMS.PAYMENT_CONDITION_LAST_PURCHASE))
            .tradeNameSupplier(text(cursor, PRODUCT.COLUNMS.TRADE_NAME_SUPPLIER))
            .barCode(text(cursor, PRODUCT.COLUNMS.BAR_CODE))
            .alternativeBarCode(text(cursor, PRODUCT.COLUNMS.ALTERNATIVE_BAR_CODE))
            .boxBarCode(text(cursor, PRODUCT.COLUNMS.BOX_BAR_CODE))
            .brand(text(cursor, PRODUCT.COLUNMS.BRAND))
            .productOrigin(text(cursor, PRODUCT.COLUNMS.PRODUCT_ORIGIN).ifBlank { "0" })
            .notValidateStockZero(_YesOrNo.yesOrNoDB(text(cursor, PRODUCT.COLUNMS.NOT_VALIDATE_STOCK_ZERO).trim()))
            .promotionValidity(promotionValidity(text(cursor, _DBConstantsPromotions.PROMOTIONS.COLUNMS.PROMOTIONS_VALID)))
            .build()
    }

    /**
     * The promotion columns and the PROMOTION filter get filters built the same way, so both look
     * at the same promotions.
     */
    private fun promotionsFilters(sales: _SalesModel) = _PromotionsFilters(
        codeClient = sales.customer.code,
        storeClient = sales.customer.store,
        nameClient = sales.customer.corporateName,
        priceTable = sales.priceTable,
        sector = sales.seller.sector,
        supervisorSector = sales.seller.supervisorSector
    )

    /**
     * Every list but the bonus one holds only sellable products with a price in the order's table.
     */
    private fun selectShow(show: _ProductsShow?, sales: _SalesModel): String {
        // Starts the where clause. Every mode but BONUS adds the non-zero price condition, and a
        // null or unknown show lists priced products that are not bonus.
        val priced = " and ${PRODUCT.FILTER_SQL_EXPRESSION.SUGGED_PRICE_NOT_ZERO(sales.priceTable)} "
        return when (show) {
            _ProductsShow.NOVELTY -> PRODUCT.FILTER_SQL_EXPRESSION.NOVELTY + priced
            // Lists products with a promotion for this customer, excluding bonus ones.
            _ProductsShow.PROMOTION -> "${mPromotionsRepository.getFilterExists(promotionsFilters(sales))} and ${PRODUCT.FILTER_SQL_EXPRESSION.NOT_BONUS}$priced"
            _ProductsShow.BASKET -> PRODUCT.FILTER_SQL_EXPRESSION.BASKET + priced
            _ProductsShow.LATEST_PURCHASES -> PRODUCT.FILTER_SQL_EXPRESSION.LAST_PURCHASE + priced
            _ProductsShow.ITEMS_ADDED_ORDER -> {
                // One placeholder per distinct product code: items with codes A, B, A give '?,?',
                // and two arguments are added after the join's.
                val codes = sales.items.map { it.product.code }.distinct()
                _args.addAll(codes)
                PRODUCT.FILTER_SQL_EXPRESSION.ITEMS_IN_SALES(codes.joinToString(",") { "?" }) + priced
            }
            _ProductsShow.BONUS -> PRODUCT.FILTER_SQL_EXPRESSION.BONUS
            else -> PRODUCT.FILTER_SQL_EXPRESSION.NOT_BONUS + priced
        }
    }

    private fun selectFilter(filter: _ProductsFilter?, search: String) {
        // Upper-cases, trims and turns every run of whitespace into %, so 'abc  def' becomes
        // '%ABC%DEF%', matching both words in that order with anything between them.
        val like = "%${search.uppercase(Locale.ROOT).trim().replace(Regex("\\s+"), "%")}%"
        val fields = when (filter) {
            _ProductsFilter.CODE -> listOf(PRODUCT.FILTER_FIELD.CODE)
            _ProductsFilter.DESCRIPTION -> listOf(PRODUCT.FILTER_FIELD.DESCRIPTION)
            _ProductsFilter.DESCRIPTION_GROUP -> listOf(PRODUCT.FILTER_FIELD.DESCRIPTION_GROUP)
            _ProductsFilter.TRADE_NAME_SUPPLIER -> listOf(PRODUCT.FILTER_FIELD.TRADE_NAME_SUPPLIER)
            _ProductsFilter.BAR_CODE -> listOf(PRODUCT.FILTER_FIELD.BAR_CODE)
            _ProductsFilter.COMPOSITION -> listOf(PRODUCT.FILTER_FIELD.COMPOSITION)
            _ProductsFilter.BRAND -> listOf(PRODUCT.FILTER_FIELD.BRAND)
            else -> listOf(PRODUCT.FILTER_FIELD.CODE, PRODUCT.FILTER_FIELD.DESCRIPTION)
        }
        // The fields are OR-ed in one bracketed group joined with and, so the search only narrows
        // the show filter. Each field has its own ?, hence one copy of the pattern per field, two
        // for the default code-or-description search.
        _filter += " and ( ${fields.joinToString(" or ") { "$it like ?" }} ) "
        fields.forEach { _ -> _args.add(like) }
    }

    /**
     * A null or unknown field sorts by description. DATE sorts by SD2.D2_EMISSAO from the join,
     * which is null for products with no SD2 row, and SQLite places nulls first when ascending.
     */
    private fun orderColumn(orderField: _ProductsOrderField?) = when (orderField) {
        _ProductsOrderField.CODE -> PRODUCT.COLUNMS.CODE
        _ProductsOrderField.DATE -> "SD2.D2_EMISSAO"
        else -> PRODUCT.COLUNMS.DESCRIPTION
    }

    /**
     * Applies _Utils.UTILS.newPriceFinancialIncrease with the order's financial increase and the
     * payment condition's prepayment discount, then rounds half up, e.g. 10.005 becomes 10.01.
     */
    private fun price(sales: _SalesModel, original: BigDecimal): BigDecimal =
        _Utils.UTILS.newPriceFinancialIncrease(original, sales.financialIncrease,
            sales.paymentCondition.prepaymentCustomerDiscountPercentage).setScale(2, RoundingMode.HALF_UP)

    /**
     * A null column reads as an empty string, so the other helpers never see null.
     */
    private fun text(cursor: Cursor, column: String): String =
        cursor.getString(cursor.getColumnIndex(column)) ?: ""

    /**
     * Blank becomes zero and 12.345 becomes 12.35; non-numeric text throws NumberFormatException,
     * which ends the caller's read in its catch.
     */
    private fun decimal(cursor: Cursor, column: String): BigDecimal =
        BigDecimal(text(cursor, column).ifBlank { "0" }).setScale(2, RoundingMode.HALF_UP)

    /**
     * True only when yesOrNoDB maps the trimmed text to YES.
     */
    private fun flag(cursor: Cursor, column: String): Boolean =
        _YesOrNo.yesOrNoDB(text(cursor, column).trim()) == _YesOrNo.YES

    /**
     * Blank gives null, which mountModel replaces by a default; text not in yyyyMMdd throws
     * DateTimeParseException.
     */
    private fun date(cursor: Cursor, column: String): LocalDate? =
        text(cursor, column).trim().takeIf { it.isNotEmpty() }
            ?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyyMMdd")) }

    /**
     * PROMOTION_VALID packs code|item|batch|validity|price; empty when the product has none.
     */
    private fun promotionValidity(value: String): _PromotionValidityModel {
        val parts = value.split("|")
        // Too few parts give the default model, so parts[PRICE] is always in range below.
        if (parts.size <= _DBConstantsPromotions.PROMOTIONS.VALID.PRICE) return _PromotionValidityModel()
        // A blank validity becomes LocalDate.MIN, and a blank price becomes zero at two decimals.
        return _PromotionValidityModel(
            code = parts[_DBConstantsPromotions.PROMOTIONS.VALID.CODE],
            item = parts[_DBConstantsPromotions.PROMOTIONS.VALID.ITEM],
            batch = parts[_DBConstantsPromotions.PROMOTIONS.VALID.BATCH],
            valid = parts[_DBConstantsPromotions.PROMOTIONS.VALID.VALID].trim().takeIf { it.isNotEmpty() }
                ?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyyMMdd")) } ?: LocalDate.MIN,
            price = BigDecimal(parts[_DBConstantsPromotions.PROMOTIONS.VALID.PRICE].ifBlank { "0" }).setScale(2, RoundingMode.HALF_UP)
        )
    }
}
