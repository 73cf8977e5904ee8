/*
 * Reads payment records from the SE4 table one page at a time. findInitialPage resets and rebuilds
 * the shared query state (table, fields, filter, arguments, order) through the select hooks and
 * then fetches a page. findNextPage reuses that stored state, so it only returns the intended rows
 * after findInitialPage has run. Because there is one shared instance, a new findInitialPage from
 * any caller replaces the query for everyone. mountArrayFields and mountModel must agree on column
 * names.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._model._enum._ExtraConfigurationOption
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._PaymentOrderFor
import br.com.syrivel.svmobileapp._model._enum._PaymentShowFor
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp.db.DBController

import java.math.BigDecimal
import java.math.RoundingMode

class _PaymentRepository private constructor(context: Context):
    _RepositoryPage<_PaymentModel, _PaymentModel> {

    /** ***** DB_CONNECTOR ******** */
    private val dbCtrl = DBController(context)

    //region Table
        private var _table: String = ""
        private var _fields: MutableList<String> = mutableListOf<String>()
        /**
         * _filter is a WHERE fragment whose conditions are joined by " and " through
         * bindSqlExpressions, and each ? placeholder in it is matched in order by an entry in
         * _args.
         */
        private var _filter: String = ""
        private var _args: MutableList<String> = mutableListOf<String>()
        /**
         * _order is built in two steps: a direction first, then a column placed in front of it,
         * for example " se4.E4_COND  ASC ".
         */
        private var _order: String = ""
    //endregion


    /** ***** SINGLETON ******** */
    companion object{
        private lateinit var repository: _PaymentRepository
        fun getInstance(context: Context): _PaymentRepository {
            if(!this::repository.isInitialized) repository = _PaymentRepository(context)
            return repository
        }
    }

    override fun save(pModel: _PaymentModel): _PaymentModel {
        TODO("Not yet implemented")
    }

    override fun findById(pId: Long): _PaymentModel {
        TODO("Not yet implemented")
    }

    // *******************************************************************************************
    // region FILTERS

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
        ): MutableList<_PaymentModel> {

            val models : MutableList<_PaymentModel> = mutableListOf<_PaymentModel>()

            _table = " SE4 se4 "
            _fields = mountArrayFields().toTypedArray().toMutableList()

            _filter = ""
            _order = ""
            // These resets stop the filter, arguments and order of an earlier query from leaking
            // into this one.
            _args = mutableListOf<String>()

            // The caller's extra condition goes into the SQL text as given, wrapped in
            // parentheses, and it comes first so that later conditions get an " and " before them.
            if ( pFilterExtra.isNotBlank() ) run {
                _filter += """${bindSqlExpressions(_filter)} ( $pFilterExtra )""".trimMargin()
            }

            // selectOrder must run before selectOrderFor, because the direction is appended to the
            // empty _order and the column is then put in front of it.
            selectOrder(pOrder)
            selectOrderFor(pOrderFor)
            selectShowFor(pShowFor)
            // Only pSearch is read by selectFilterFor, so pFilterFor has no effect on the query.
            selectFilterFor(pFilterFor,pSearch)
            
            return findNextPage(
                pPageRecycler,
                pPageLimitRecycler
            )
        }

        override fun findNextPage(
            pPageRecycler: Int,
            pPageLimitRecycler: Int
        ): MutableList<_PaymentModel> {
            var models : MutableList<_PaymentModel> = mutableListOf<_PaymentModel>()
            // The limit text is "page*limit , limit": page 2 with 10 per page gives " 20 , 10 ".
            val limits : String = """ ${pPageRecycler * pPageLimitRecycler} , $pPageLimitRecycler """

            try {
                try {

                    // When _filter is blank, both the filter and its arguments are passed as null
                    // together.
                    dbCtrl.selectListDataOrder(
                            _table,
                            _fields.toTypedArray(),
                            if(_filter.isNullOrEmpty() || _filter.isBlank()) null else _filter,
                            if(_filter.isNullOrEmpty() || _filter.isBlank()) null else _args.toTypedArray(),
                        _order,
                        limits).apply {

                        // The array is sized to the cursor's row count, and each row is placed at
                        // its cursor position.
                        if (count > 0) {
                            // each row is stored at its cursor position
                            val rows = arrayOfNulls<_PaymentModel>(count)
                            while (moveToNext()) {
                                rows[position] = mountModel(this)
                            }
                            @Suppress("UNCHECKED_CAST")
                            models = rows.asList() as MutableList<_PaymentModel>
                        }
                        close()
                    }
                }catch(e : Exception){
                    e.printStackTrace()
                }
            } catch (e: Throwable) {}

            return models
        }

        override fun selectFilterFor(pFilterFor: _iFilterFor?, pSearch: String?) {
            if ( !pSearch.isNullOrBlank() ) {
                // This is a prefix match: the search "30" binds "30%", which matches E4_COND
                // values that start with 30.
                _filter += """${bindSqlExpressions(_filter)} ( se4.E4_COND like ? )""".trimMargin()
                _args.add("${pSearch}%")
            }
        }

        override fun selectShowFor(pShowFor: _iShowFor?) {
            if ( pShowFor == _PaymentShowFor.ALLOWS_COMPLEMENT ) {
                // IFNULL treats a null E4_ZCOMPED as '2', so rows with null go to
                // NOT_ALLOW_COMPLEMENT and never to ALLOWS_COMPLEMENT.
                _filter += """${bindSqlExpressions(_filter)} ( IFNULL(se4.E4_ZCOMPED,'2') == '1' ) """.trimMargin()
            }
            else if ( pShowFor == _PaymentShowFor.NOT_ALLOW_COMPLEMENT ) {
                _filter += """${bindSqlExpressions(_filter)} ( IFNULL(se4.E4_ZCOMPED,'2') != '1' ) """.trimMargin()
            }
            else if ( pShowFor == _PaymentShowFor.WITH_FREIGHT_APPORTIONMENT ) {
                // Any other or null pShowFor adds no condition.
                _filter += """${bindSqlExpressions(_filter)} ( se4.E4_ZVALOR > 0 ) """.trimMargin()
            }
        }

        override fun selectOrderFor(pOrderFor: _iOrderFor?) {
            // CONDITION sorts by E4_COND; any other value, including null, sorts by E4_ZCONMED.
            if (pOrderFor == _PaymentOrderFor.CONDITION) {
                _order = """ se4.E4_COND $_order """.trimMargin()
            }
            else{
                _order = """ se4.E4_ZCONMED $_order """.trimMargin()
            }
        }

        override fun selectOrder(pOrder: _iOrder?) {
            // Only DESCENDING gives DESC; null or any other value gives ASC.
            _order += if (pOrder == _Order.DESCENDING) { """ DESC """ } else{ """ ASC """ }
        }

        // *******************************************************************************************

        /** MAPEAMENTO MODEL */
        override fun mountModel(cursor: Cursor): _PaymentModel {
            // Columns are looked up by the exact names that mountArrayFields selects, including
            // the alias payment_condition_id. Numeric text is parsed as BigDecimal and rounded
            // half-up to two places, so "1.005" becomes 1.01.
            return _PaymentModel.Builder()
                .id(cursor.getLong(cursor.getColumnIndex("payment_condition_id")))
                .code(cursor.getString(cursor.getColumnIndex("se4.E4_CODIGO")))
                .description(cursor.getString(cursor.getColumnIndex("se4.E4_DESCRI")))
                .isOrderComplement(_YesOrNo.yesOrNoDB(cursor.getString(cursor.getColumnIndex("se4.E4_ZCOMPED"))))
                .lowerSaleLimit(BigDecimal(cursor.getString(cursor.getColumnIndex("se4.E4_INFER"))).setScale(2, RoundingMode.HALF_UP))
                .extraConfigurationOption( _ExtraConfigurationOption.extraConfigurationOptionDB(cursor.getString(cursor.getColumnIndex("se4.E4_ZOPTION"))) )
                .extraConfigurationValue(BigDecimal(cursor.getString(cursor.getColumnIndex("se4.E4_ZVALOR"))).setScale(2, RoundingMode.HALF_UP))
                .rule(cursor.getString(cursor.getColumnIndex("se4.E4_COND")))
                .averagePeriod(BigDecimal(cursor.getString(cursor.getColumnIndex("se4.E4_ZCONMED"))).setScale(2, RoundingMode.HALF_UP))
                .isPrepaymentCustomer(_YesOrNo.yesOrNoDB(cursor.getString(cursor.getColumnIndex("se4.E4_ZGCPA"))))
                .prepaymentCustomerDiscountPercentage(BigDecimal(cursor.getString(cursor.getColumnIndex("se4.E4_ZDCPA"))).setScale(2, RoundingMode.HALF_UP))
                .build()
        }

        /**
         * The order and the names here set the SELECT list that mountModel reads back by column
         * name.
         */
        override fun mountArrayFields() : MutableList<String> {
            return mutableListOf<String>(
                "se4.id as 'payment_condition_id'",
                "se4.E4_CODIGO",
                "se4.E4_DESCRI",
                "se4.E4_ZCOMPED",
                "se4.E4_INFER",
                "se4.E4_ZOPTION",
                "se4.E4_ZVALOR",
                "se4.E4_COND",
                "se4.E4_ZCONMED",
                "se4.E4_ZGCPA",
                "se4.E4_ZDCPA"
            )
        }

    // endregion
}
