/*
 * Builds and runs paged SQL queries over the SE1 table of the local database and turns each row
 * into a _FinancialModel. A single shared instance keeps the table, field list, WHERE text, bound
 * arguments and ORDER BY text in fields. findInitialPage resets that state and rebuilds it through
 * selectOrder, selectOrderFor, selectShowFor and selectFilterFor, then fetches the first page.
 * Later findNextPage and findTotal calls reuse whatever the last findInitialPage left behind, so
 * findInitialPage must run first. findTotal sums E1_SALDO under the same filter, once for due and
 * once for overdue rows.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._FinancialModel
import br.com.syrivel.svmobileapp._model._NewDataFinancialModel
import br.com.syrivel.svmobileapp._model._dto._FinancialTotalDto
import br.com.syrivel.svmobileapp._model._enum._FinancialFilterFor
import br.com.syrivel.svmobileapp._model._enum._FinancialShowFor
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsFinancial
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp.db.DBController
import br.com.syrivel.svmobileapp.util.Utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Each find method reads and writes the same query fields, so two screens using this one instance
 * share one query.
 */
class _FinancialRepository private constructor(context: Context) : _RepositoryPage<_FinancialModel, _FinancialModel> {

    //region VARIABLES
    private val utils = Utils.getInstance()
    //endregion

    //region PROPERTIES
    private var dbCtrl = DBController(context)
    /**
     * WHERE text built up clause by clause; each clause is prefixed with what bindSqlExpressions
     * returns for the text gathered so far.
     */
    private var _filter = ""
    /**
     * Values for the ? placeholders, in the same order as they appear in _filter.
     */
    private var _args: MutableList<String> = mutableListOf()
    /**
     * ORDER BY text; selectOrder writes the direction first and selectOrderFor then wraps it with
     * the sort columns.
     */
    private var _order = ""
    private var _table = ""
    private var _fields: MutableList<String> = mutableListOf()
    //endregion

    //region STATIC
    companion object {
        // Created by the first getInstance call and kept afterwards.
        private var repository: _FinancialRepository? = null
        // Only the context from the first call reaches DBController; later calls return the
        // existing instance and do not use their context.
        fun getInstance(context: Context): _FinancialRepository {
            if (repository == null) {
                repository = _FinancialRepository(context)
            }
            return repository!!
        }
    }
    //endregion

    //region OVERRIDE METHODS
    override fun save(pModel: _FinancialModel): _FinancialModel {
        //TODO
        return _FinancialModel()
    }

    override fun findById(pId: Long): _FinancialModel {
        //TODO
        return _FinancialModel()
    }

    /**
     * Clears all query state, adds the optional extra filter, ordering, show-for and search
     * clauses, then returns page pPageRecycler.
     */
    override fun findInitialPage(
        pPageRecycler: Int,
        pPageLimitRecycler: Int,
        pFilterFor: _iFilterFor?,
        pShowFor: _iShowFor?,
        pOrderFor: _iOrderFor?,
        pOrder: _iOrder?,
        pSearch: String?,
        pShowDeleted: Boolean,
        pFilterExtra: String
    ): MutableList<_FinancialModel> {

        val list: MutableList<_FinancialModel> = mutableListOf()

        // Alias se1 must match the prefix used in every field, filter and order expression.
        this._table = " SE1 se1 "
        this._fields = mountArrayFields().toMutableList()
        this._filter = ""
        this._order = ""
        this._args = mutableListOf()

        //Extra filter
        pFilterExtra
            .takeIf { it.isNotBlank() }
            ?.let {extraNotBlank ->
                this._filter += "${bindSqlExpressions(this._filter)} ( $extraNotBlank )".trimMargin()
            }


        // selectOrder must come before selectOrderFor: the direction goes into an empty _order and
        // selectOrderFor then places the sort columns in front of it. With DESCENDING the result
        // is " se1.E1_PREFIXO||se1.E1_NUM||se1.E1_PARCELA  DESC  ".
        selectOrder(pOrder)
        selectOrderFor(pOrderFor)
        selectShowFor(pShowFor)
        selectFilterFor(pFilterFor, pSearch)

        return findNextPage(pPageRecycler, pPageLimitRecycler)
    }

    /**
     * Runs the stored query with an offset and count and maps every returned row; any exception is
     * printed and an empty list comes back.
     */
    override fun findNextPage(pPageRecycler: Int, pPageLimitRecycler: Int): MutableList<_FinancialModel> {
        var list: MutableList<_FinancialModel> = mutableListOf()

        // Offset then count for LIMIT: page 2 with 20 per page gives " 40 , 20 ", skipping 40 rows
        // and returning the next 20. Page 0 starts at offset 0.
        val limit = " ${(pPageRecycler * pPageLimitRecycler)} , $pPageLimitRecycler "

        try {
            try {
                // Filter and arguments are passed only when _filter has text, so a query without
                // clauses sends null for both.
                val cursor: Cursor = this.dbCtrl.selectListDataOrder(
                        _table,
                        _fields.toTypedArray(),
                        _filter.takeIf { it.isNotBlank() },
                        _args.toTypedArray().takeIf { _filter.isNotBlank() }, _order, limit)

                // With no rows the list stays empty.
                if (cursor.count > 0) {
                    // Sized to the row count and filled by cursor position, so row order follows
                    // the ORDER BY.
                    val models = arrayOfNulls<_FinancialModel>(cursor.count)
                    while (cursor.moveToNext()) {
                        //Mount model
                        models[cursor.position] = mountModel(cursor)
                    }
                    list = models.asList() as MutableList<_FinancialModel>
                }

                cursor.close()
                return list

            } catch (e: Exception) {
                // A failure while reading any single row, such as an unparsable date, drops the
                // whole page and returns an empty list.
                e.printStackTrace()
            }
        } finally {}
        return list
    }

    /**
     * A null or blank search adds nothing, and so does a filter value not handled below; otherwise
     * one clause and one argument are appended together.
     */
    override fun selectFilterFor(pFilterFor: _iFilterFor?, pSearch: String?) {
        pSearch.takeIf { it?.isNotBlank() ?: false }?.let {
            when (pFilterFor) {
                _FinancialFilterFor.TITLE_NUMBER -> {
                    this._filter += "${bindSqlExpressions(this._filter)} ( se1.E1_NUM like ? )".trimMargin()
                    // mountStringFindLike turns the search text into the LIKE pattern bound to the
                    // placeholder.
                    this._args.add(mountStringFindLike(it))
                }

                _FinancialFilterFor.ISSUE_LESS_THAN -> {
                    this._filter += "${bindSqlExpressions(this._filter)} ( se1.E1_EMISSAO < ? )".trimMargin()
                    val date = try{
                        // Search dates are typed as dd/MM/yyyy and converted by DATE_ERP into the
                        // form stored in the column.
                        LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    }catch (e: Exception){
                        // Text that does not parse falls back to LocalDate.MIN for the less-than
                        // filters and LocalDate.MAX for the greater-than ones.
                        LocalDate.MIN
                    }
                    this._args.add( _Format.FORMAT.DATE_ERP(date) )
                }

                _FinancialFilterFor.ISSUE_GREATER_THAN -> {
                    this._filter += "${bindSqlExpressions(this._filter)} ( se1.E1_EMISSAO > ? )".trimMargin()
                    val date = try{
                        LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    }catch (e: Exception){
                        LocalDate.MAX
                    }
                    this._args.add( _Format.FORMAT.DATE_ERP(date) )
                }

                _FinancialFilterFor.DUE_LESS_THAN -> {
                    this._filter += "${bindSqlExpressions(this._filter)} ( se1.E1_VENCTO < ? )".trimMargin()
                    val date = try{
                        LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    }catch (e: Exception){
                        LocalDate.MIN
                    }
                    this._args.add( _Format.FORMAT.DATE_ERP(date) )
                }

                _FinancialFilterFor.DUE_GREATER_THAN -> {
                    this._filter += "${bindSqlExpressions(this._filter)} ( se1.E1_VENCTO > ? )".trimMargin()
                    val date = try{
                        LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    }catch (e: Exception){
                        LocalDate.MAX
                    }
                    this._args.add( _Format.FORMAT.DATE_ERP(date) )
                }

            }
        }
    }

    /**
     * DUE and OVERDUE append a stored expression from _DBConstantsFinancial with no bound
     * arguments; any other value leaves the filter unchanged.
     */
    override fun selectShowFor(pShowFor: _iShowFor?) {
        when (pShowFor) {
            _FinancialShowFor.DUE -> {
                this._filter += bindSqlExpressions(this._filter) + _DBConstantsFinancial.FINANCIAL.FILTER_SQL_EXPRESSION.DUE_FINANCIAL_VENCTO()
            }
            _FinancialShowFor.OVERDUE -> {
                this._filter += bindSqlExpressions(this._filter) + _DBConstantsFinancial.FINANCIAL.FILTER_SQL_EXPRESSION.OVERDUE_FINANCIAL_VENCTO()
            }
        }
    }

    /**
     * Sorts by prefix, number and installment joined as one string, in the direction selectOrder
     * already stored.
     */
    override fun selectOrderFor(pOrderFor: _iOrderFor?) {
        this._order = " se1.E1_PREFIXO||se1.E1_NUM||se1.E1_PARCELA ${this._order} "
    }

    /**
     * Anything other than DESCENDING, including null, sorts ascending.
     */
    override fun selectOrder(pOrder: _iOrder?) {
        this._order += when (pOrder) {
            _Order.DESCENDING -> " DESC "
            else -> " ASC "
        }
    }

    /**
     * Column names read here must match the names and aliases produced by mountArrayFields.
     */
    override fun mountModel(cursor: Cursor): _FinancialModel {

        //Create variables for financial model
        val issueDateStr = cursor.getString(cursor.getColumnIndex("se1.E1_EMISSAO"))
        val dueDateStr = cursor.getString(cursor.getColumnIndex("se1.E1_VENCTO"))
        val amountStr = cursor.getString(cursor.getColumnIndex("se1.E1_VALOR"))
        val balanceStr = cursor.getString(cursor.getColumnIndex("se1.E1_SALDO"))
        // Counts come from the ZEO and ZE1 subqueries in mountArrayFields.
        val interactionCount = cursor.getInt(cursor.getColumnIndex("interactionCount"))
        val updateCount = cursor.getInt(cursor.getColumnIndex("updateCount"))

        //NEW FINANCIAL
        val newDueDateStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZDATATU"))
        val newAmountStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZVLRNEW"))
        val newTaxStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZNEWTAX"))
        val newFinePercStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZNEWMUL"))
        val newFineStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZVLMULT"))
        val newFeesStr = cursor.getString(cursor.getColumnIndex("se1.E1_ZVLJURO"))

        //PRIMARY KEY
        val financialId = cursor.getLong(cursor.getColumnIndex("financial_id"))
        val prefix = cursor.getString(cursor.getColumnIndex("se1.E1_PREFIXO"))
        val number = cursor.getString(cursor.getColumnIndex("se1.E1_NUM"))
        val installment = cursor.getString(cursor.getColumnIndex("se1.E1_PARCELA"))
        val type = cursor.getString(cursor.getColumnIndex("se1.E1_TIPO"))

        //CONVERT PRIMARY'S DTOS
        val issueDate = LocalDate.parse(issueDateStr, DateTimeFormatter.ofPattern("yyyyMMdd"))
        val dueDate = LocalDate.parse(dueDateStr, DateTimeFormatter.ofPattern("yyyyMMdd"))
        // Amounts are rounded half up to two places, so "10.005" becomes 10.01.
        val amount = BigDecimal(amountStr).setScale(2, RoundingMode.HALF_UP)
        val balance = BigDecimal(balanceStr).setScale(2, RoundingMode.HALF_UP)

        //CONVERT NEW FINANCIAL DTOS
        val newDueDate = if(newDueDateStr.isNullOrBlank()) LocalDate.MIN else LocalDate.parse(newDueDateStr, DateTimeFormatter.ofPattern("yyyyMMdd"))
        val newAmount = (if (newAmountStr.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(newAmountStr)).setScale(2, RoundingMode.HALF_UP)
        val newTax = (if (newTaxStr.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(newTaxStr)).setScale(2, RoundingMode.HALF_UP)
        val newFinePerc = (if (newFinePercStr.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(newFinePercStr)).setScale(2, RoundingMode.HALF_UP)
        val newFine = (if (newFineStr.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(newFineStr)).setScale(2, RoundingMode.HALF_UP)
        val newFees = (if (newFeesStr.isNullOrBlank()) BigDecimal.ZERO else BigDecimal(newFeesStr)).setScale(2, RoundingMode.HALF_UP)

        //MOUNT MODEL
        val newDataFinancialModel = _NewDataFinancialModel(
            newDueDate, newAmount, newTax, newFinePerc, newFine, newFees
        )

        return _FinancialModel(
            financialId,
            prefix, number, installment, type,
            issueDate, dueDate, amount, balance,
            interactionCount, updateCount,
            newDataFinancialModel
        )
    }
    //endregion

    //region METHODS
    public fun findTotal(): _FinancialTotalDto {

        //Fields (select)
        val fields = mutableListOf("ifnull(Sum(E1_SALDO),0) as total")

        //Instance to return
        val dto = _FinancialTotalDto()

        //Is a trick: the first time generates a dto referring to the total amount due and the second referring to
        //the total amount overdue, with just one for-loop.
        for (type in 1..2) {
            try {

                //Base args
                val args = this._args.takeIf { this._filter.isNotBlank() }?.toTypedArray()
                // Arguments go with the filter only when it has text, mirroring findNextPage.
                val filter = this._filter.takeIf { it.isNotBlank() }

                //Select due or overdue - base
                val filterAux =
                    if (type == 1) {
                        "${bindSqlExpressions(filter ?: "")} ( ${_DBConstantsFinancial.FINANCIAL.FILTER_SQL_EXPRESSION.DUE_FINANCIAL_VENCTO()} )".trimMargin()
                    } else {
                        "${bindSqlExpressions(filter ?: "")} ( ${_DBConstantsFinancial.FINANCIAL.FILTER_SQL_EXPRESSION.OVERDUE_FINANCIAL_VENCTO()} )".trimMargin()
                    }

                //Select
                val cursor: Cursor = this.dbCtrl.selectListDataOrder(
                    this._table,
                    fields.toTypedArray(),
                    "${filter.orEmpty()}$filterAux",
                    args,
                    this._order,
                    null
                )

                // An aggregate query returns one row, whose "total" column is read below.
                if (cursor.count > 0) {
                    //If 1, it is due, other wise, it is overdue
                    cursor.moveToNext()
                    val string = cursor.getString(cursor.getColumnIndex("total"))
                    if (type == 1) {
                        // A pass that throws leaves its field of the dto at whatever
                        // _FinancialTotalDto sets by default.
                        dto.due = BigDecimal(string).setScale(2, RoundingMode.HALF_UP)
                    } else {
                        dto.overdue = BigDecimal(string).setScale(2, RoundingMode.HALF_UP)
                    }
                }
                cursor.close()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return dto
    }

    /**
     * Select list for page queries; the first alias and the two subquery aliases are read by name
     * in mountModel.
     */
    override fun mountArrayFields(): MutableList<String> {
        // Both subqueries count rows in ZEO and ZE1 whose prefix, number, installment and type
        // match the SE1 row after TRIM on both sides, so padded values still match.
        return mutableListOf(
            "se1.id as 'financial_id'",
            "se1.E1_PREFIXO", "se1.E1_NUM", "se1.E1_PARCELA", "se1.E1_TIPO",
            "se1.E1_EMISSAO", "se1.E1_VENCTO", "se1.E1_VALOR", "se1.E1_SALDO",
            """ ( SELECT count(*) FROM ZEO   
                    WHERE   TRIM(ZEO.ZEO_PREFIX) = TRIM(SE1.E1_PREFIXO) 
	                    AND TRIM(ZEO.ZEO_NUM) = TRIM(SE1.E1_NUM) 
	                    AND TRIM(ZEO.ZEO_PARCEL) = TRIM(SE1.E1_PARCELA) 
	                    AND TRIM(ZEO.ZEO_TIPO) = TRIM(SE1.E1_TIPO) ) as interactionCount """,
            """ ( SELECT count(*) FROM ZE1   
                    WHERE   TRIM(ZE1.ZE1_PREFIX) = TRIM(SE1.E1_PREFIXO) 
	                    AND TRIM(ZE1.ZE1_NUM) = TRIM(SE1.E1_NUM) 
	                    AND TRIM(ZE1.ZE1_PARCEL) = TRIM(SE1.E1_PARCELA) 
	                    AND TRIM(ZE1.ZE1_TIPO) = TRIM(SE1.E1_TIPO) 
	                ) as updateCount""",
            "se1.E1_ZDATATU", "se1.E1_ZVLRNEW", "se1.E1_ZNEWTAX", "se1.E1_ZNEWMUL", "se1.E1_ZVLMULT", "se1.E1_ZVLJURO"
        )
    }
    //endregion

}
