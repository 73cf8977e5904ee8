/*
 * Reads promotion rows and their bonus items from the local database through DBController and maps
 * them into promotion and bonus models. getAll runs the production-promotions query with the 14
 * values from getArgsFromWhereProductionPromotions, builds one _PromotionsModel per row and fills
 * its bonus list with a second query per row (getBonus, then getAllBonus). getPromotion keeps only
 * the first result. getIsPromotionValid, getIsPromotion and getFilterExists run nothing: they
 * share getArgsFilterExists and bindLiterals to return SQL text with the filter values written in.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._BonusModel
import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._repository._scriptsql._QueryPromotions
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp.db.DBController

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Suppress("NAME_SHADOWING")
class _ProductsPromotionsRepository private constructor(context: Context) {
    /**
     * Built once, from the context given to the first getInstance call, and reused by every query
     * this repository runs.
     */
    private var dbCtrl: DBController = DBController(context)

    companion object {
        private var repository: _ProductsPromotionsRepository? = null

        // Creates the repository on the first call; later calls return that same object and ignore
        // their context argument.
        fun getInstance(context: Context): _ProductsPromotionsRepository {
            if (repository == null) {
                repository = _ProductsPromotionsRepository(context)
            }
            return repository as _ProductsPromotionsRepository
        }
    }

    /**
     * Returns SQL text for the caller to run, with the 13 filter values from getArgsFilterExists
     * inlined as literals.
     */
    fun getIsPromotionValid(promotionsFilters: _PromotionsFilters): String {
         var query = _QueryPromotions.SELECT.PROMOTION_VALID
        val args = getArgsFilterExists(promotionsFilters)

        query = bindLiterals(query, args)

        return query
    }

    /**
     * Walks the query one character at a time and replaces each '?' in order with the next
     * argument, wrapped in single quotes with any inner quote doubled. For example, the value
     * O'Neil becomes 'O''Neil'. A null argument goes through the string template and becomes
     * 'null'. Once the arguments run out, any remaining '?' is copied unchanged. Arguments beyond
     * the number of '?' marks are ignored.
     */
    private fun bindLiterals(query: String, args: Array<String?>): String {
        val sb = StringBuilder()
        var index = 0
        for (ch in query) {
            if (ch == '?' && index < args.size) {
                sb.append('\'').append("${args[index++]}".replace("'", "''")).append('\'')
            } else {
                sb.append(ch)
            }
        }
        return sb.toString()
    }

    /**
     * Same pattern as getIsPromotionValid but over the COUNT_PROMOTION query, again returned as
     * text rather than executed.
     */
    fun getIsPromotion(promotionsFilters: _PromotionsFilters): String {
        var query = _QueryPromotions.SELECT.COUNT_PROMOTION
        val args = getArgsFilterExists(promotionsFilters)

        query = bindLiterals(query, args)

        return query
    }

    /**
     * Each returned pair has 0 as its first value and a _PromotionsModel as its second. Prices are
     * adjusted using the financial increase and prepayment discount from pSales. A failure at any
     * row stops the loop, and only the rows read so far are returned.
     */
    fun getAll(promotionsFilters: _PromotionsFilters, pSales: _SalesModel): MutableList<Pair<Int, _Promotions>> {
        var result: MutableList<Pair<Int, _Promotions>> = mutableListOf()
        var ex: Exception?= null
        try {
            // The SELECT list and the FROM/WHERE part come from _QueryPromotions. Their
            // placeholders must line up with the 14 values from
            // getArgsFromWhereProductionPromotions.
            val sql = """
                ${_QueryPromotions.SELECT.PRODUCTION_PROMOTIONS}
                ${_QueryPromotions.SELECT.fromWhereProductionPromotions()} 
            """.trimIndent()

            val cursor: Cursor? = dbCtrl.execQuery(sql, getArgsFromWhereProductionPromotions(promotionsFilters));

            // A null cursor or zero rows leaves the result as an empty list.
            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {

                    val codePromotion: String = cursor.getString(cursor.getColumnIndex("ZZQ_CODIGO"))
                    val itemPromotion: String = cursor.getString(cursor.getColumnIndex("ZZR_ITEM"))
                    val lotePromotion: String = cursor.getString(cursor.getColumnIndex("ZZR_LOTE"))

                    val validityRaw = cursor.getString(cursor.getColumnIndex("ZZR_VLDPRD"))
                    // Converts a yyyyMMdd stored value into dd/MM/yyyy display text. A null or
                    // empty column yields an empty string instead of being parsed.
                    val validityProductPromotion: String = if (validityRaw != null && validityRaw.isNotEmpty()) LocalDate.parse(validityRaw, DateTimeFormatter.ofPattern("yyyyMMdd")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) else ""

                    // Only the exact value "F" counts as YES; any other value, including null,
                    // gives NO. The same value later feeds both the quantity rule and
                    // closedPackagingOnly.
                    val calcFinalPriceType: _YesOrNo = if (cursor.getString(cursor.getColumnIndex("ZZR_TIPCAL")) == "F") _YesOrNo.YES else _YesOrNo.NO
                    // Used only to scale the quantity when the promotion is counted in closed
                    // packages.
                    val quantPack: Int = cursor.getInt(cursor.getColumnIndex("B1_ZQTEMB"))

                    // Quantity is ZZR_QUANT, multiplied by the package size when
                    // calcFinalPriceType is YES, and any result of zero or less becomes 1. For
                    // example, 3 with a package of 12 gives 36, and 0 gives 1. A maximumQuantity
                    // of zero or less is stored as 0. Both prices are rounded to 2 places (half
                    // up) before newPriceFinancialIncrease is applied. The start and end dates are
                    // parsed strictly as yyyyMMdd, so a malformed value throws and ends the loop.
                    result.add(0 to _PromotionsModel(
                            codeClient = cursor.getString(cursor.getColumnIndex("A1_COD")),
                            storeClient = cursor.getString(cursor.getColumnIndex("A1_LOJA")),
                            nameClient = cursor.getString(cursor.getColumnIndex("A1_NOME")),

                            codeProduct = cursor.getString(cursor.getColumnIndex("B1_COD")),
                            idProduct = cursor.getLong(cursor.getColumnIndex("B1_ID")),
                            nameProduct = cursor.getString(cursor.getColumnIndex("B1_DESC")),
                            packagingQuantityProduct = cursor.getInt(cursor.getColumnIndex("B1_ZQTEMB")),

                            codePromotion = codePromotion,
                            itemPromotion = itemPromotion,
                            batchPromotion = lotePromotion,
                            descriptionPromotion = cursor.getString(cursor.getColumnIndex("ZZQ_DESCRI")),
                            initialDate = LocalDate.parse(cursor.getString(cursor.getColumnIndex("ZZQ_DTINI")), DateTimeFormatter.ofPattern("yyyyMMdd")),
                            finalDate = LocalDate.parse(cursor.getString(cursor.getColumnIndex("ZZQ_DTFIN")), DateTimeFormatter.ofPattern("yyyyMMdd")),
                            validityProductPromotion = validityProductPromotion,

                            basePrice = _Utils.UTILS.newPriceFinancialIncrease(BigDecimal(cursor.getDouble(cursor.getColumnIndex("DA1_PRCVEN"))).setScale(2, RoundingMode.HALF_UP), pSales.financialIncrease, pSales.paymentCondition.prepaymentCustomerDiscountPercentage),
                            priceToPay = _Utils.UTILS.newPriceFinancialIncrease(BigDecimal(cursor.getDouble(cursor.getColumnIndex("PRECO_APAGAR"))).setScale(2, RoundingMode.HALF_UP), pSales.financialIncrease, pSales.paymentCondition.prepaymentCustomerDiscountPercentage),

                            quantity = BigDecimal(cursor.getInt(cursor.getColumnIndex("ZZR_QUANT"))).let { quant ->
                                if (calcFinalPriceType === _YesOrNo.YES) quant.multiply(quantPack.toBigDecimal()) else quant
                            }.let { quant -> if (quant <= BigDecimal.ZERO) BigDecimal.ONE else quant },

                            maximumQuantity = BigDecimal(cursor.getInt(cursor.getColumnIndex("ZZR_QTDLIM"))).let { limit ->
                                if (limit <= BigDecimal.ZERO) BigDecimal.ZERO else limit
                            },

                            differentiatedCommission = cursor.getString(cursor.getColumnIndex("ZZQ_ZZR_COMCUS")),
                            promotionCommissionPercentage = BigDecimal(cursor.getDouble(cursor.getColumnIndex("ZZQ_ZZR_COMISS"))),
                            promotionDiscountPercentage = BigDecimal(cursor.getDouble(cursor.getColumnIndex("ZZR_PERDES"))),
                            closedPackagingOnly = calcFinalPriceType,

                            bonus = getBonus(promotionsFilters,codePromotion, itemPromotion)
                    ));
                }
            }
            // Releases the cursor after every row has been read.
            cursor?.close()
        }catch (exception: Exception) {
            // The exception is kept instead of rethrown, so any rows added before the failure
            // remain in result.
            ex = exception
        }
        // The failure is only printed; callers cannot tell an error apart from a partial or empty
        // list.
        ex?.apply {
            printStackTrace()
        }
        return result;
    }

    /**
     * Returns null when getAll yields nothing, including when its query failed. The cast holds
     * because getAll only adds _PromotionsModel values.
     */
    fun getPromotion(promotionsFilters: _PromotionsFilters, pSales: _SalesModel): _PromotionsModel? {
        val collection: MutableList<Pair<Int, _Promotions>> = getAll(promotionsFilters, pSales);
        return if (collection.isEmpty()) null else collection.first().second as _PromotionsModel
    }

    /**
     * Returns the IS_PROMOTION SQL text with the same 13 inlined values as getIsPromotionValid;
     * nothing is executed here.
     */
    fun getFilterExists(promotionsFilters: _PromotionsFilters): String {
        var query = _QueryPromotions.SELECT.IS_PROMOTION
        val args = getArgsFilterExists(promotionsFilters)


        query = bindLiterals(query, args)

        return query
    }

    /**
     * The order of these 13 positional values must match the '?' marks in the query constants they
     * are bound into.
     */
    fun getArgsFilterExists(promotionsFilters: _PromotionsFilters): Array<String?> {
        val args = arrayOfNulls<String>(13)

        args[0] = promotionsFilters.codeClient
        args[1] = promotionsFilters.storeClient
        args[2] = promotionsFilters.priceTable
        // Today's date, in the same yyyyMMdd form used by the stored dates, is supplied twice for
        // two separate placeholders.
        args[3] = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        args[4] = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))

        // Sector and supervisor sector are passed twice because the query tests them in two
        // places.
        args[5] = promotionsFilters.sector
        args[6] = promotionsFilters.supervisorSector

        args[7] = promotionsFilters.sector
        args[8] = promotionsFilters.supervisorSector

        // A code of "0" widens the bounds to "0".."9999999", which matches any code. Any other
        // code is used as both bounds, so "15" gives ("15","15"). The item bounds below follow the
        // same rule.
        args[9] = if (promotionsFilters.codePromotion.equals("0")) "0"  else promotionsFilters.codePromotion
        args[10] = if (promotionsFilters.codePromotion.equals("0")) "9999999"  else promotionsFilters.codePromotion

        args[11] = if (promotionsFilters.itemPromotion.equals("0")) "0"  else promotionsFilters.itemPromotion
        args[12] = if (promotionsFilters.itemPromotion.equals("0")) "9999999"  else promotionsFilters.itemPromotion

        return args
    }

    /**
     * Same layout as getArgsFilterExists, except the product code is inserted at index 5. That
     * shifts every later value by one, for 14 in total.
     */
    fun getArgsFromWhereProductionPromotions(promotionsFilters: _PromotionsFilters): Array<String?> {
        val args = arrayOfNulls<String>(14);

        args[0] = promotionsFilters.codeClient
        args[1] = promotionsFilters.storeClient
        args[2] = promotionsFilters.priceTable
        args[3] = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        args[4] = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))

        args[5] = promotionsFilters.codeProduct

        args[6] = promotionsFilters.sector
        args[7] = promotionsFilters.supervisorSector

        args[8] = promotionsFilters.sector
        args[9] = promotionsFilters.supervisorSector

        args[10] = if (promotionsFilters.codePromotion.equals("0")) "0"  else promotionsFilters.codePromotion
        args[11] = if (promotionsFilters.codePromotion.equals("0")) "9999999"  else promotionsFilters.codePromotion

        args[12] = if (promotionsFilters.itemPromotion.equals("0")) "0"  else promotionsFilters.itemPromotion
        args[13] = if (promotionsFilters.itemPromotion.equals("0")) "9999999"  else promotionsFilters.itemPromotion

        return args;
    }

    /**
     * Delegates to getAllBonus with no extra logic.
     */
    private fun getBonus(
            promotionsFilters: _PromotionsFilters,
            mCodePromotions: String,
            mItemPromotion: String
    ): MutableList<_BonusModel> {
        return getAllBonus(promotionsFilters, mCodePromotions, mItemPromotion);
    }

    /**
     * Returns the bonus rows for one promotion item, or an empty list when there are none or the
     * query fails.
     */
    private fun getAllBonus(promotionsFilters: _PromotionsFilters, mCodePromotions: String,
            mItemPromotion: String): MutableList<_BonusModel> {
        val list: MutableList<_BonusModel> = mutableListOf();
        var ex: Exception? = null
        try {
            // Selects the ZZR rows of the promotion whose ZZR_ITORIG equals the item, excluding
            // operation type '01' and keeping only status '1'. ZZR_ESCPRC picks which price column
            // to use; when the chosen column is null or not positive, DA1_ZPRCVE is used instead.
            // ZZR_PERDES percent is then subtracted. For example, 10.00 with ZZR_PERDES 15 gives
            // 10.00 - 1.50 = 8.50.
            val bonusSql = """
 
SELECT 
     ZZR.ZZR_CODIGO AS ZZR_CODIGO,
     ZZR.ZZR_ITEM AS ZZR_ITEM,
     ZZR.ZZR_ITORIG AS ZZR_ITORIG,
     ZZR.ZZR_TPOPER AS ZZR_TPOPER,
     CASE ZZR.ZZR_TPOPER 
         WHEN '01' THEN 'Venda'
         WHEN '24' THEN 'Brinde'
         WHEN '04' THEN 'Bonificação'
         ELSE ZZR.ZZR_TPOPER || "-Sem descrição"
     END AS DescricaoOperacao,
     ZZR.ZZR_PRODUT AS ZZR_PRODUT,
     SB1p.ID as B1_ID,
     SB1p.B1_DESC AS B1_DESC,
     ZZR.ZZR_QUANT AS ZZR_QUANT,
     ZZR.ZZR_MULTBO AS ZZR_MULTBO,
     ZZR.ZZR_ESCBON AS ZZR_ESCBON,
     ZZR.ZZR_LOTE AS ZZR_LOTE,        
     ZZR.ZZR_PERDES AS ZZR_PERDES,
     
     (  IFNULL(CASE
      			WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG 
            		WHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end 
              	WHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end 
                 WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end 
                 WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end 
                 ELSE DA1.DA1_ZPRCVE  
         END, 0) 
            - 
         (CASE 
           	WHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0 
             ELSE
             ( (CASE 
     	          	WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG 
 		            WHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end 
 		            WHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end 
 		            WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end 
 		            WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end 
 		            ELSE DA1.DA1_ZPRCVE 
 		        END)  
                 * 
                 (CAST(ZZR.ZZR_PERDES AS REAL) / 100)
                       
                 ) 
         END)
          
      )  AS PRECO_APAGAR 
FROM ZZR ZZR 
INNER JOIN SB1 SB1p ON SB1p.B1_COD = ZZR.ZZR_PRODUT
INNER JOIN SA1 SA1 ON SA1.A1_COD = ? AND SA1.A1_LOJA    = ?
LEFT JOIN DA1 DA1 ON DA1.DA1_CODPRO = SB1p.B1_COD AND DA1.DA1_CODTAB = SA1.A1_TABELA     
WHERE  ZZR.ZZR_CODIGO  = ? AND ZZR.ZZR_ITORIG  = ? AND ZZR.ZZR_TPOPER  != '01' AND ZZR.ZZR_STATUS  = '1'
ORDER BY 
   ZZR.ZZR_CODIGO, ZZR.ZZR_ITEM """.trimIndent()

            // Bound in this order: client code, client store, promotion code, and the parent item,
            // which is matched against ZZR_ITORIG.
            val cursor: Cursor? = dbCtrl.execQuery(bonusSql, arrayOf(promotionsFilters.codeClient, promotionsFilters.storeClient, mCodePromotions, mItemPromotion));

            if (cursor != null && cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // chooseBonus and multiplierBonus are true only when the upper-cased column
                    // equals "S". Price is fixed at zero. priceToPay is only rounded to 2 places
                    // here, with no financial increase applied as in getAll.
                    list.add(_BonusModel(
                            typeOperation = cursor.getString(cursor.getColumnIndex("ZZR_TPOPER")),
                            descriptionOperation = cursor.getString(cursor.getColumnIndex("DescricaoOperacao")),

                            idProduct = cursor.getLong(cursor.getColumnIndex("B1_ID")),
                            codeProduct = cursor.getString(cursor.getColumnIndex("ZZR_PRODUT")),
                            nameProduct = cursor.getString(cursor.getColumnIndex("B1_DESC")),

                            quantity = BigDecimal(cursor.getInt(cursor.getColumnIndex("ZZR_QUANT"))),
                            priceToPay = BigDecimal(cursor.getDouble(cursor.getColumnIndex("PRECO_APAGAR"))).setScale(2, RoundingMode.HALF_UP),

                            chooseBonus = cursor.getString(cursor.getColumnIndex("ZZR_ESCBON")).uppercase().equals("S"),
                            multiplierBonus = cursor.getString(cursor.getColumnIndex("ZZR_MULTBO")).uppercase().equals("S"),
                            price = BigDecimal.ZERO,

                            itemPromotion = cursor.getString(cursor.getColumnIndex("ZZR_ITEM")),
                            lotePromotion = cursor.getString(cursor.getColumnIndex("ZZR_LOTE"))
                    ))
                }
            }
            // Releases the cursor once all bonus rows are mapped.
            cursor?.close()
        } catch (exception: Exception) {
            // As in getAll, the error is kept and only printed, so the parent promotion still gets
            // whatever bonus rows were read.
            ex = exception
        }
        ex?.apply {
            printStackTrace()
        }
        return list
    }
}
