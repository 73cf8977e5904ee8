/*
 * Reads customer rows from the SA1 table through DBController and turns each cursor row into a
 * full customer model or a shorter summary model; it also updates SA1 rows by code and store. Full
 * lookups pair mountArrayFields, whose column aliases mountModel reads back, and summary lookups
 * pair mountArrayFieldsResume with mountModelResume. Paged lists keep their query in the private
 * table, field, filter, argument and order fields. findInitialPage resets these fields, then calls
 * selectOrder, selectOrderFor, selectShowFor and selectFilterFor in that order, and findNextPage
 * runs the stored query for any page. One shared instance is handed out by getInstance.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._AddressModel
import br.com.syrivel.svmobileapp._model._CustomerModel
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._model._PaymentModelResume
import br.com.syrivel.svmobileapp._model._SellerModelResume
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerFilterFor
import br.com.syrivel.svmobileapp._model._enum._CustomerOrderFor
import br.com.syrivel.svmobileapp._model._enum._CustomerShowFor
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._TypeCustomer
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._repository._constants._DBConstantsCustomer
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp.db.DBController

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * The constructor is private, so instances come only from the companion getInstance. Every caller
 * of that shared instance therefore also shares the paging state held in the fields below.
 */
class _CustomerRepository private constructor(context : Context) :
    _RepositoryPage<_CustomerModel, _CustomerModelResume> {

    /**
     * Consulted on every mountModel call to decide whether the sanitary licence block applies, so
     * a change to that parameter takes effect on the next row read.
     */
    private val mAppParametersRepository = _AppParametersRepository.getInstance(context)

    private var dbCtrl: DBController = DBController(context)

    /**
     * WHERE text for the paged query, built up by findInitialPage and the select methods. Each '?'
     * appended here must be matched by exactly one entry added to _args in the same step, keeping
     * placeholders and arguments aligned by position.
     */
    private var _filter : String = ""

    /**
     * Positional arguments for the '?' placeholders in _filter. findNextPage passes them only when
     * _filter is not blank.
     */
    private var _args : MutableList<String> = mutableListOf()

    /**
     * ORDER BY text. selectOrder first writes only the direction, and selectOrderFor then rebuilds
     * it as column plus direction, so selectOrder must run first.
     */
    private var _order : String = ""

    /**
     * Set by findInitialPage and read by findNextPage, together with _fields. Both stay empty
     * until findInitialPage has run once on the instance.
     */
    private var _table : String = ""

    private var _fields : MutableList<String?> = mutableListOf()

    // customer groups that get blocked when their sanitary licence is overdue
    private val groupBlockForSanitaryLicenseDue : MutableList<String> = mutableListOf(
        "001",
        "011"
    )

    /**
     * Column list for full customer reads. Each alias or column name listed here is read back by
     * name in mountModel, so renaming an entry means changing the matching getColumnIndex call.
     * mountModel also reads a column named hasFinancialPending, which must come from one of these
     * entries. financialIncrease takes the SX6 value of KFG_AFCPA only when the customer's payment
     * condition has E4_ZGCPA equal to '1'. A missing condition falls back to '2' and so yields
     * '0.00'.
     */
    override fun mountArrayFields() : MutableList<String> {
        return mutableListOf(
            "sa1.id as 'customer_id'",
            "sa1.A1_COD",
            "sa1.A1_LOJA",
            "sa1.A1_NOME",
            "sa1.A1_NREDUZ",
            "sa1.A1_CGC",
            "sa1.A1_ZINFER", // lower sale limit
            "IFNULL(sa1.A1_ZSKPPSO,'0') as enablePriceValidation ",
            "sa1.A1_LC", // credit limit
            _DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.HAS_FINANCIAL_PENDING(),
            "sa1.A1_ZCKALV1", // has satitary licence ?
            "sa1.A1_ZDTALV1", // satitary licence validity
            "sa1.A1_ZNMALV1", // satitary licence number
            "sa1.A1_ZCKALV2", // has regularity licence ?
            "sa1.A1_ZDTALV2", // regularity licence validity
            "sa1.A1_ZCKALV3", // has business licence ?
            "sa1.A1_ZDTALV3", // business licence validity
            "(IFNULL((sa1.A1_COD = (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_NEWCAD')),0)) as isNewCustumer ", // (is new customer) ?
            "sa1.A1_TABELA",
            "IFNULL((SELECT E4_CODIGO FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionCode ", // A1_COND
            "IFNULL((SELECT E4_DESCRI FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionDescription ", // A1_COND
            "sa1.A1_ZMSTAPP",
            "sa1.A1_ZCXFECH",
            "sa1.A1_MSBLQL",
            "sa1.A1_ZMSBLQR",
            "sa1.A1_ZSOLBLQ",
            "sa1.A1_ZOBGPED",
            "sa1.A1_EMAIL",
            "sa1.A1_ZMLPROM",
            "sa1.A1_INSCR",
            "sa1.A1_TIPO",
            "sa1.A1_DDD",
            "sa1.A1_TEL",
            "sa1.A1_ZCELULA",
            "IFNULL(A1_BCO1||'-'||A1_NOMBCO1,'') AS bank ",
            "sa1.A1_CEP",
            "sa1.A1_END",
            "sa1.A1_BAIRRO",
            "sa1.A1_MUN",
            "sa1.A1_EST",
            "sa1.A1_ULTCOM",
            _DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.DUE_FINANCIAL_AMOUNT(),
            _DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.OVERDUE_FINANCIAL_AMOUNT(),
            "sa1.A1_CONTATO",
            "sa1.A1_ZCOMPR1",
            "sa1.A1_ZCOMPR2",
            "sa1.A1_ZFINA01",
            "sa1.A1_ZFINA02",
            "IFNULL(A1_ZMICRE||'-'||A1_ZMICRD,'') AS microregion ",
            "IFNULL(A1_ZMESRE||'-'||A1_ZMESRD,'') AS mesorregion ",
            "sa1.A1_ZBAIXRF",
            "sa1.A1_BLQCRED",
            """
                    ( CASE WHEN IFNULL((SELECT E4_ZGCPA FROM SE4 WHERE E4_CODIGO = SA1.A1_COND  ),'2') == '1'
                    THEN IFNULL((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'KFG_AFCPA'),'0.00')  
                    ELSE '0.00' END) as financialIncrease
                """,
            "sa1.A1_ZGRPCLI"
        )
    }

    /**
     * Builds a full _CustomerModel from the cursor's current row. The caller must have positioned
     * the cursor and selected the mountArrayFields columns plus a 'cgcprospect' column. Parse
     * errors (bad dates or non-numeric amounts) are thrown to the caller.
     */
    override fun mountModel(cursor: Cursor) : _CustomerModel {

        val blockForSanitaryLicenseDue = mAppParametersRepository.isBlockForSanitaryLicenseDue()

        val sanitaryLicenseValidityString = cursor.getString(cursor.getColumnIndex("sa1.A1_ZDTALV1"))

        val regularityLicenceValidityString = cursor.getString(cursor.getColumnIndex("sa1.A1_ZDTALV2"))

        val businessLicenseValidityString = cursor.getString(cursor.getColumnIndex("sa1.A1_ZDTALV3"))

        val dateLastPurchaseString = cursor.getString(cursor.getColumnIndex("sa1.A1_ULTCOM"))

        // Each date column is stored as text in yyyyMMdd form. A blank value becomes LocalDate.MIN
        // instead of failing, so a missing date always compares as before today.
        val satitaryLicenseValidity = if ( sanitaryLicenseValidityString.isBlank() ) LocalDate.MIN
        else LocalDate.parse( sanitaryLicenseValidityString, DateTimeFormatter.ofPattern("yyyyMMdd") )

        val regularityLicenceValidity = if ( regularityLicenceValidityString.isBlank() ) LocalDate.MIN
        else LocalDate.parse( regularityLicenceValidityString, DateTimeFormatter.ofPattern("yyyyMMdd") )

        val businessLicenseValidity = if ( businessLicenseValidityString.isBlank() ) LocalDate.MIN
        else LocalDate.parse( businessLicenseValidityString, DateTimeFormatter.ofPattern("yyyyMMdd") )

        val dateLastPurchase = if ( dateLastPurchaseString.isBlank() ) LocalDate.MIN
        else LocalDate.parse( dateLastPurchaseString, DateTimeFormatter.ofPattern("yyyyMMdd") )

        // Missing address parts are stored as a single space, while most other text fields below
        // fall back to an empty string.
        val address = _AddressModel.Builder()
            .zipCode( cursor.getString(cursor.getColumnIndex("sa1.A1_CEP")) ?: " ")
            .address( cursor.getString(cursor.getColumnIndex("sa1.A1_END")) ?: " ")
            .city( cursor.getString(cursor.getColumnIndex("sa1.A1_MUN")) ?: " ")
            .neighborhood( cursor.getString(cursor.getColumnIndex("sa1.A1_BAIRRO")) ?: " ")
            .state( cursor.getString(cursor.getColumnIndex("sa1.A1_EST")) ?: " ")
            .build()

        val paymentConditionResumeModel : _PaymentModelResume = _PaymentModelResume.Builder()
            .code(cursor.getString( cursor.getColumnIndex("paymentConditionCode") ) ?: " ")
            .description(cursor.getString( cursor.getColumnIndex("paymentConditionDescription") ) ?: " ")
            .build()

        val krakenCodeGroup = cursor.getString(cursor.getColumnIndex("sa1.A1_ZGRPCLI"))

        // The block is true only when all three conditions hold: the app parameter is on, the
        // sanitary validity is before today, and the customer's group is in
        // groupBlockForSanitaryLicenseDue. For example, with the parameter on, group "011" and a
        // blank validity (LocalDate.MIN), the result is true. Group "002" under the same
        // conditions gives false.
        val isBlockForSanitaryLicenseDue = when(blockForSanitaryLicenseDue) {

            true -> {
                when {
                    satitaryLicenseValidity.isBefore(LocalDate.now())
                            && groupBlockForSanitaryLicenseDue.contains(krakenCodeGroup) -> true
                    else -> false
                }
            }
            else -> false
        }

        // Amounts come back as text and are rounded to two decimals with HALF_UP, so "12.345"
        // becomes 12.35 and "7" becomes 7.00. Text that is not numeric throws a
        // NumberFormatException.
        val lowerSaleLimit : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("sa1.A1_ZINFER"))
        ).setScale(2, RoundingMode.HALF_UP)

        val creditLimit : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("sa1.A1_LC"))
        ).setScale(2, RoundingMode.HALF_UP)

        val dueFinancialAmount : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("dueFinancialAmount"))
        ).setScale(2, RoundingMode.HALF_UP)

        val overdueFinancialAmount : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("overdueFinancialAmount"))
        ).setScale(2, RoundingMode.HALF_UP)

        val financialIncrease : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("financialIncrease"))
        ).setScale(2, RoundingMode.HALF_UP)


        // cgcprospect is not in mountArrayFields, so every caller must add it.
        // enablePriceValidation is inverted: only the stored value "1" turns validation off, and a
        // null value becomes '0' in SQL and so leaves validation on. closedPackagingOnly is YES
        // only for the exact text "S". hasFinancialPending is true for any count above zero.
        return _CustomerModel.Builder()
            .id(cursor.getLong(cursor.getColumnIndex("customer_id")))
            .code(cursor.getString(cursor.getColumnIndex("sa1.A1_COD")))
            .store(cursor.getString(cursor.getColumnIndex("sa1.A1_LOJA")))
            .corporateName(cursor.getString(cursor.getColumnIndex("sa1.A1_NOME")))
            .tradeName(cursor.getString(cursor.getColumnIndex("sa1.A1_NREDUZ")))
            .nationalLegalEntityCode(cursor.getString(cursor.getColumnIndex("sa1.A1_CGC")))
            .nationalLegalEntityCodeNewRegistration(cursor.getString(cursor.getColumnIndex("cgcprospect")))
            .codeGroup(krakenCodeGroup)
            .lowerSaleLimit(lowerSaleLimit)
            .enablePriceValidation( !(cursor.getString(cursor.getColumnIndex("enablePriceValidation")).equals("1")) )
            .creditLimit(creditLimit)
            .hasFinancialPending( cursor.getInt(cursor.getColumnIndex("hasFinancialPending")) > 0 )
            .hasSatitaryLicence(_YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZCKALV1")) ))
            .sanitaryLicenseValidity(satitaryLicenseValidity)
            .sanitaryLicenseNumber(cursor.getString(cursor.getColumnIndex("sa1.A1_ZNMALV1")))
            .isBlockForSanitaryLicenseDue(isBlockForSanitaryLicenseDue)
            .hasRegularityLicence(_YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZCKALV2")) ))
            .regularityLicenseValidity(regularityLicenceValidity)
            .hasBusinessLicense(_YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZCKALV3")) ))
            .businessLicenseValidity(businessLicenseValidity)
            .isNewCustumer( _YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("isNewCustumer")) ) )
            .priceTable( cursor.getString(cursor.getColumnIndex("sa1.A1_TABELA")) )
            .paymentCondition(paymentConditionResumeModel)
            .showMessageNoProductPurchase( _YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZMSTAPP")) ) )
            .closedPackagingOnly( if ( cursor.getString(cursor.getColumnIndex("sa1.A1_ZCXFECH")) == "S" ) _YesOrNo.YES else _YesOrNo.NO )
            .activationRequestStatus(_CustomerActivationRequestStatus.statusDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZMSBLQR")) ))
            .activationRequestObservation(cursor.getString( cursor.getColumnIndex("sa1.A1_ZSOLBLQ") ) ?: "")
            .requiredPurchaseOrder(_YesOrNo.yesOrNoDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZOBGPED")) ))
            .invoiceEmail(cursor.getString(cursor.getColumnIndex("sa1.A1_EMAIL")) ?: "")
            .buyerEmail(cursor.getString(cursor.getColumnIndex("sa1.A1_ZMLPROM")) ?: "")
            .stateRegistration(cursor.getString(cursor.getColumnIndex("sa1.A1_INSCR")) ?: "")
            .type(_TypeCustomer.valueDB(cursor.getString(cursor.getColumnIndex("sa1.A1_TIPO"))))
            .areaCode(cursor.getString(cursor.getColumnIndex("sa1.A1_DDD")) ?: "")
            .telephone(cursor.getString(cursor.getColumnIndex("sa1.A1_TEL")) ?: "")
            .cell(cursor.getString(cursor.getColumnIndex("sa1.A1_ZCELULA")) ?: "")
            .bank(cursor.getString(cursor.getColumnIndex("bank")) ?: "")
            .address(address)
            .dateLastPurchase(dateLastPurchase)
            .dueFinancialAmount(dueFinancialAmount)
            .overdueFinancialAmount(overdueFinancialAmount)
            .contact(cursor.getString(cursor.getColumnIndex("sa1.A1_CONTATO")) ?: "")
            .firstBuyer(cursor.getString(cursor.getColumnIndex("sa1.A1_ZCOMPR1")) ?: "")
            .secondBuyer(cursor.getString(cursor.getColumnIndex("sa1.A1_ZCOMPR2")) ?: "")
            .firstFinancial(cursor.getString(cursor.getColumnIndex("sa1.A1_ZFINA01")) ?: "")
            .secondFinancial(cursor.getString(cursor.getColumnIndex("sa1.A1_ZFINA02")) ?: "")
            .microregion(cursor.getString(cursor.getColumnIndex("microregion")) ?: "")
            .mesoregion(cursor.getString(cursor.getColumnIndex("mesorregion")) ?: "")
            .status(_CustomerStatus.customerStatusDB(
                cursor.getString(cursor.getColumnIndex("sa1.A1_MSBLQL")) ,
                cursor.getString(cursor.getColumnIndex("sa1.A1_ZBAIXRF"))
            ) )
            .creditBlock(_TypeCreditBlock.valueDB(cursor.getString(cursor.getColumnIndex("sa1.A1_BLQCRED")) ))
            .financialIncrease(financialIncrease)
            .build()
    }

    /**
     * Looks up one customer by code and store. It returns an empty built model when no row matches
     * or when any exception occurs, and uses only the first row if several match.
     */
    fun find(customerCode : String, customerStore : String) : _CustomerModel {
        var model : _CustomerModel = _CustomerModel.Builder().build()

        val arrayFields = mountArrayFields()

        // Supplies the cgcprospect column that mountModel expects, filled with a single space for
        // existing customers.
        arrayFields.add("' ' AS 'cgcprospect' ")

        val args : Array<String?> = arrayOf(customerCode, customerStore)

        try {
            // Code and store are bound as '?' arguments in the order they appear in the WHERE
            // text.
            val cursor = dbCtrl.selectListData("SA1 sa1 ", arrayFields.toTypedArray(),
                """ sa1.A1_COD = ? 
            AND sa1.A1_LOJA = ?  """, args, null )

            // moveToNext places the cursor on the first row before mountModel reads it.
            if ( cursor.count > 0 ) {
                cursor.moveToNext()

                model = mountModel(cursor)
            }

            cursor.close()
        } catch ( ex: Exception ) {
            // Errors are only printed, so the caller cannot tell a failed read from a missing
            // customer: both return the default model.
            ex.printStackTrace()
        }

        return model

    }

    /**
     * Writes the given fields into the SA1 row matching code and store, and returns whatever
     * updateDataWhere reports.
     */
    fun update(code: String, store: String, fields: Array<Array<String>>): Boolean? {
        // Values are placed inside quoted SQL literals, with single quotes doubled first. For
        // example, store D'A becomes 'D''A', so a quote cannot end the literal early.
        val where = "A1_COD = '${code.replace("'", "''")}' and A1_LOJA = '${store.replace("'", "''")}' "
        try {
            return dbCtrl.updateDataWhere(
                "SA1",
                where,
                fields
            )

        } catch (exception: Exception) {
            // Any failure is replaced by a RuntimeException with a fixed message, and the original
            // exception is not attached to it.
            throw RuntimeException("Não foi possivel salvar o item pedido")
        }
    }

    override fun findById(pId : Long) : _CustomerModel {
        return _CustomerModel.Builder().build()
    }

    /**
     * Starts a new paged query. It clears all stored query state, builds filter and order, then
     * returns the requested page. Later pages with the same criteria come from findNextPage alone.
     */
    override fun findInitialPage(pPageRecycler : Int, pPageLimitRecycler : Int, pFilterFor: _iFilterFor?, pShowFor: _iShowFor?, pOrderFor: _iOrderFor?, pOrder: _iOrder?, pSearch: String?, pShowDeleted: Boolean, pFilterExtra: String): MutableList<_CustomerModelResume> {

        val models = arrayListOf<_CustomerModelResume?>()

        // Stored for findNextPage together with the summary column list. These two fields must be
        // set here before any findNextPage call.
        this._table = " SA1 sa1 "

        this._fields = mountArrayFieldsResume().toMutableList()

        this._filter = ""

        this._order = ""

        this._args = mutableListOf()

        // pFilterExtra is inserted as raw SQL text with no bound arguments. Any '?' inside it
        // would throw off the alignment between _filter and _args.
        if ( pFilterExtra.isNotBlank() ) {
            _filter += """${bindSqlExpressions(_filter)} ( $pFilterExtra )""".trimMargin()
        }

        // Direction must be set before the column, because selectOrderFor copies the current
        // _order into the column expression.
        selectOrder(pOrder)//order

        selectOrderFor(pOrderFor)//order

        selectShowFor(pShowFor)//filter

        selectFilterFor(pFilterFor, pSearch)//filter

        // Reuses the state just stored, so the first page is fetched exactly like any later one.
        return findNextPage(pPageRecycler, pPageLimitRecycler)

    }

    /**
     * Runs the query stored by findInitialPage for one page and maps every row through
     * mountModelResume. It returns an empty list when there are no rows or any error occurs.
     */
    override fun findNextPage(pPageRecycler : Int, pPageLimitRecycler : Int): MutableList<_CustomerModelResume> {

        var models = mutableListOf<_CustomerModelResume>()

        // Page numbers start at zero. The text is an offset followed by a row count, so page 2
        // with 20 rows per page gives " 40 , 20 ", meaning 20 rows after skipping 40.
        val limit = " ${ pPageRecycler * pPageLimitRecycler } , $pPageLimitRecycler "

        try {
            // With a blank filter, both the WHERE text and its arguments are passed as null rather
            // than as empty values.
            val cursor = dbCtrl.selectListDataOrder(
                _table,_fields.toTypedArray(),
                if ( _filter.isNotBlank() ) _filter else null,
                if ( _filter.isNotBlank() ) _args.toTypedArray() else null,
                _order,limit)

            if ( cursor.count > 0 ) {
                val modList = mutableListOf<_CustomerModelResume>()
                while (cursor.moveToNext()) {
                    modList.add( mountModelResume( cursor ) )
                }

                // The list is assigned only after every row has been mapped. If any row fails, the
                // method returns an empty list instead of a partial one.
                models = modList
            }

            cursor.close()
        } catch ( ex: Exception ) {
            ex.printStackTrace()
        } finally {
            // Returning from finally hands back models even after an exception, so errors are only
            // visible in the printed stack trace.
            return models
        }
    }

    /**
     * Returns the summary model for one code and store, using the first matching row. When nothing
     * matches or an error occurs, it returns an empty built summary.
     */
    fun findResume(customerCode: String, customerStore: String): _CustomerModelResume {
        var model : _CustomerModelResume = _CustomerModelResume.Builder().build()
        try {
            val fields = mountArrayFieldsResume().toMutableList()

            val args = mutableListOf<String?>(customerCode, customerStore)

            // Uses the same summary columns as paged lists, so mountModelResume finds every column
            // it reads.
            val cursor = dbCtrl.selectListData(" SA1 sa1 ",
                fields.toTypedArray(),"""sa1.A1_COD = ? and sa1.A1_LOJA = ? """,args.toTypedArray(),null)

            if ( cursor.count > 0 ) {
                val models = arrayOfNulls<_CustomerModelResume>(cursor.count)
                cursor.moveToNext()

                model = mountModelResume( cursor )
            }

            cursor.close()
        } catch ( ex: Exception ) {
            ex.printStackTrace()
        } finally {
            // As in findNextPage, the return inside finally makes the method always return a value
            // instead of throwing.
            return model
        }
    }

    /**
     * Adds one search condition to _filter and its LIKE arguments to _args, chosen by pFilterFor.
     * It adds nothing when the search text is null or blank.
     */
    override fun selectFilterFor(pFilterFor: _iFilterFor?, pSearch: String?) {

        pSearch.let {

            if ( !it.isNullOrBlank() ) {

                // Name, email and city searches use the text as typed. Legal entity code, zip
                // code, telephone and the default case pass it through _Format.FORMAT.unMask
                // first, and every case builds the pattern with mountStringFindLike.
                when (pFilterFor) {
                    _CustomerFilterFor.CODE -> {
                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_COD like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(it) )
                    }
                    _CustomerFilterFor.CORPORATE_NAME -> {
                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_NOME like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(it) )
                    }
                    _CustomerFilterFor.TRADE_NAME -> {
                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_NREDUZ like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(it) )
                    }
                    _CustomerFilterFor.NATIONAL_CODE_LEGAL_ENTITY -> {
                        // The unmasked text is what gets compared to A1_CGC.
                        val search = _Format.FORMAT.unMask(it, false)

                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_CGC like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(search) )
                    }
                    _CustomerFilterFor.EMAIL -> {
                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_EMAIL like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(it) )
                    }
                    _CustomerFilterFor.ZIP_CODE -> {
                        val search = _Format.FORMAT.unMask(it, false)

                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_CEP like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(search) )
                    }
                    _CustomerFilterFor.CITY -> {
                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_MUN like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(it) )
                    }
                    _CustomerFilterFor.TELEPHONE -> {
                        val search = _Format.FORMAT.unMask(it, false)

                        _filter += """${bindSqlExpressions(_filter)} ( sa1.A1_TEL like ? )""".trimMargin()

                        this._args.add( mountStringFindLike(search) )
                    }
                    else -> {
                        // When no listed filter is chosen, the unmasked text is matched against
                        // corporate name, trade name and legal entity code at once.
                        val search = _Format.FORMAT.unMask(it, false)

                        _filter += """${bindSqlExpressions(_filter)} 
                        (  sa1.A1_NOME like ? 
                        or sa1.A1_NREDUZ like ? 
                        or sa1.A1_CGC like ?
                        )""".trimMargin()

                        // Three placeholders in the condition above need three arguments, added in
                        // the same order. Removing one of the OR terms means removing one argument
                        // too.
                        this._args.add( mountStringFindLike(search) ); this._args.add( mountStringFindLike(search) ); this._args.add( mountStringFindLike(search) )

                    }
                }
            }
        }
    }

    /**
     * Adds at most one display condition to _filter. These conditions use no '?' placeholders, so
     * _args is left unchanged, and a null or unmatched choice adds nothing.
     */
    override fun selectShowFor(pShowFor: _iShowFor?) {

        when(pShowFor) {
            _CustomerShowFor.ONLY_POSITIVES -> {
                _filter += bindSqlExpressions(_filter) +" ( sa1.A1_ISINVOICE > 0 ) "
            }
            _CustomerShowFor.ONLY_NOT_POSITIVE -> {
                _filter += bindSqlExpressions(_filter) +" ( sa1.A1_ISINVOICE <= 0 ) "
            }
            _CustomerShowFor.ONLY_NO_OVERDUE_FINANCIAL_AMOUNT -> {
                // overdueFinancialAmount here is the alias produced by the column list built in
                // mountArrayFieldsResume, not a stored SA1 column.
                _filter += bindSqlExpressions(_filter) +" ( overdueFinancialAmount <= 0) "
            }
            _CustomerShowFor.ONLY_OVERDUE_FINANCIAL_AMOUNT -> {
                _filter += bindSqlExpressions(_filter) +" ( overdueFinancialAmount > 0) "
            }
            // The documentation conditions come as ready SQL text from _DBConstantsCustomer.
            _CustomerShowFor.ONLY_WITH_EXPIRED_DOCUMENTATION -> {
                _filter += bindSqlExpressions(_filter) +
                        _DBConstantsCustomer.CUSTOMER.FILTER_SQL_EXPRESSION.EXPIRED_DOCUMENTATION()
            }
            _CustomerShowFor.ONLY_WITH_UPDATED_DOCUMENTATION -> {
                _filter += bindSqlExpressions(_filter) +
                        _DBConstantsCustomer.CUSTOMER.FILTER_SQL_EXPRESSION.UPDATED_DOCUMENTATION()
            }
        }

    }

    /**
     * Rebuilds _order as column plus the direction already stored by selectOrder. For example,
     * CORPORATE_NAME with an ascending direction gives " sa1.A1_NOME  ASC  ". Any other or null
     * choice also sorts by corporate name.
     */
    override fun selectOrderFor(pOrderFor: _iOrderFor?) {

        when(pOrderFor) {
            _CustomerOrderFor.NATIONAL_CODE_LEGAL_ENTITY -> {
                this._order = """ sa1.A1_CGC $_order """
            }
            _CustomerOrderFor.CORPORATE_NAME -> {
                this._order = """ sa1.A1_NOME $_order """
            }
            _CustomerOrderFor.TRADE_NAME -> {
                this._order = """ sa1.A1_NREDUZ $_order """
            }
            _CustomerOrderFor.ZIP_CODE -> {
                this._order = """ sa1.A1_CEP $_order """
            }
            _CustomerOrderFor.CITY_STATE -> {
                // The direction is repeated for both columns, so a descending direction gives city
                // DESC, then state DESC.
                this._order = """ sa1.A1_MUN $_order, sa1.A1_EST $_order """
            }
            else -> {
                this._order = """ sa1.A1_NOME $_order """
            }
        }

    }

    /**
     * Appends the direction to _order, which findInitialPage has just emptied. A null or unknown
     * value sorts ascending.
     */
    override fun selectOrder(pOrder: _iOrder?) {

        when(pOrder) {
            _Order.ASCENDANT -> { this._order += " ASC " }
            _Order.DESCENDING -> { this._order += " DESC " }
            else -> { this._order += " ASC " }
        }
    }

    /**
     * Column list for summary reads, consumed by mountModelResume and by the selectShowFor
     * conditions. hasFinancialTitle counts the SE1 rows with the same code and store. hasDocument
     * is the length of the three licence numbers joined and trimmed, so it is above zero when any
     * one of them is not blank.
     */
    private fun mountArrayFieldsResume(): MutableList<String?> {
        return mutableListOf(
            "sa1.id as 'customer_id'"
            ,"sa1.A1_MSBLQL"
            , "sa1.A1_ZBAIXRF"
            ,"sa1.A1_COD"
            ,"sa1.A1_LOJA"
            ,"sa1.A1_NOME"
            ,"sa1.A1_NREDUZ"
            ,"sa1.A1_CGC"
            ,"sa1.A1_EMAIL"
            ,"sa1.A1_LC"
            , _DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.DUE_FINANCIAL_AMOUNT()
            , _DBConstantsCustomer.CUSTOMER.CODE_SQL_COLUNMS.OVERDUE_FINANCIAL_AMOUNT()
            ,"sa1.A1_CEP"
            ,"sa1.A1_END"
            ,"sa1.A1_BAIRRO"
            ,"sa1.A1_MUN"
            ,"sa1.A1_EST"
            ,"sa1.A1_ISINVOICE"
            ,"(select count(*) from SE1 se1 WHERE se1.E1_CLIENTE = sa1.A1_COD and se1.E1_LOJA = sa1.A1_LOJA ) as hasFinancialTitle "
            ,"LENGTH(trim(ifNull(sa1.A1_ZNMALV1,'')||ifNull(sa1.A1_ZNMALV2,'')||ifNull(sa1.A1_ZNMALV3,''))) as hasDocument "
            ,"sa1.A1_ZMSBLQR"
            ,"sa1.A1_TABELA"
            ,"IFNULL((SELECT E4_CODIGO FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionCode "
            ,"IFNULL((SELECT E4_DESCRI FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionDescription "
            ,"sa1.A1_VEND"
            ,"sa1.A1_SETOR"
            ,"sa1.A1_BLQCRED",
            """
                    ( CASE WHEN IFNULL((SELECT E4_ZGCPA FROM SE4 WHERE E4_CODIGO = SA1.A1_COND  ),'2') == '1'
                    THEN IFNULL((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'KFG_AFCPA'),'0.00')  
                    ELSE '0.00' END) as financialIncrease
                """
        )
    }

    /**
     * Builds a _CustomerModelResume from the current row. The cursor must carry the
     * mountArrayFieldsResume columns, and non-numeric amount text throws to the caller.
     */
    private fun mountModelResume( cursor : Cursor ): _CustomerModelResume {

        val addressModel : _AddressModel = _AddressModel.Builder()
            .zipCode( cursor.getString(cursor.getColumnIndex("sa1.A1_CEP")) ?: " ")
            .address( cursor.getString(cursor.getColumnIndex("sa1.A1_END")) ?: " ")
            .city( cursor.getString(cursor.getColumnIndex("sa1.A1_MUN")) ?: " ")
            .neighborhood( cursor.getString(cursor.getColumnIndex("sa1.A1_BAIRRO")) ?: " ")
            .state( cursor.getString(cursor.getColumnIndex("sa1.A1_EST")) ?: " ")
            .build()

        val paymentConditionResumeModel : _PaymentModelResume = _PaymentModelResume.Builder()
            .code(cursor.getString( cursor.getColumnIndex("paymentConditionCode") ) ?: " ")
            .description(cursor.getString( cursor.getColumnIndex("paymentConditionDescription") ) ?: " ")
            .build()

        val creditLimit : BigDecimal = BigDecimal( cursor.getString(cursor.getColumnIndex("sa1.A1_LC")) )
            .setScale(2, RoundingMode.HALF_UP)

        val dueFinancialAmount : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("dueFinancialAmount"))
        ).setScale(2, RoundingMode.HALF_UP)

        val overdueFinancialAmount : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("overdueFinancialAmount"))
        ).setScale(2, RoundingMode.HALF_UP)

        // A1_ISINVOICE is read as text and kept with two decimals. It is the same value
        // selectShowFor compares with zero for the positive and not-positive filters.
        val invoice : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("sa1.A1_ISINVOICE"))
        ).setScale(2, RoundingMode.HALF_UP)

        val financialIncrease : BigDecimal = BigDecimal(
            cursor.getString(cursor.getColumnIndex("financialIncrease"))
        ).setScale(2, RoundingMode.HALF_UP)

        // hasFinancialTitle and hasDocument become YES for any count or length above zero. Seller
        // code and sector are copied as returned, with no fallback for null.
        return _CustomerModelResume.Builder()
            .id(cursor.getLong(cursor.getColumnIndex("customer_id")))
            .status(_CustomerStatus.customerStatusDB(
                cursor.getString(cursor.getColumnIndex("sa1.A1_MSBLQL")) ,
                cursor.getString(cursor.getColumnIndex("sa1.A1_ZBAIXRF"))
            ) )
            .code(cursor.getString(cursor.getColumnIndex("sa1.A1_COD")))
            .store(cursor.getString(cursor.getColumnIndex("sa1.A1_LOJA")))
            .corporateName(cursor.getString(cursor.getColumnIndex("sa1.A1_NOME")))
            .tradeName(cursor.getString(cursor.getColumnIndex("sa1.A1_NREDUZ")))
            .nationalLegalEntityCode(cursor.getString(cursor.getColumnIndex("sa1.A1_CGC")))
            .email(cursor.getString(cursor.getColumnIndex("sa1.A1_EMAIL")) ?: "")
            .address(addressModel)
            .creditLimit(creditLimit)
            .dueFinancialAmount(dueFinancialAmount)
            .overdueFinancialAmount(overdueFinancialAmount)
            .invoice(invoice)
            .hasFinancialTitle( if ( cursor.getLong( cursor.getColumnIndex("hasFinancialTitle") ) <= 0 ) _YesOrNo.NO else _YesOrNo.YES )
            .hasDocument( if ( cursor.getInt( cursor.getColumnIndex("hasDocument") ) <= 0 ) _YesOrNo.NO else _YesOrNo.YES )
            .activationRequestStatus( _CustomerActivationRequestStatus.statusDB( cursor.getString(cursor.getColumnIndex("sa1.A1_ZMSBLQR")) ) )
            .priceTable( cursor.getString(cursor.getColumnIndex("sa1.A1_TABELA")) )
            .paymentCondition( paymentConditionResumeModel )
            .seller(
                _SellerModelResume.Builder()
                    .code( cursor.getString(cursor.getColumnIndex("sa1.A1_VEND")) )
                    .sector( cursor.getString(cursor.getColumnIndex("sa1.A1_SETOR")) )
                    .build()
            )
            .creditBlock(_TypeCreditBlock.valueDB(cursor.getString(cursor.getColumnIndex("sa1.A1_BLQCRED")) ))
            .financialIncrease(financialIncrease)
            .build()
    }

    /**
     * Collects the sector values from SA1, using the query below. Errors are printed, and whatever
     * was collected is still returned.
     */
    fun findSectors() : List<String?> {

        val sectors = arrayListOf<String?>()

        try {
            // GROUP BY returns each sector once, and ORDER BY sorts them, so the list holds
            // distinct sectors in order.
            val query = "select A1_SETOR from SA1 GROUP BY A1_SETOR ORDER BY A1_SETOR "

            val c = dbCtrl.execQuery(query, null)

            if (c.count > 0) {
                while (c.moveToNext()) {
                    sectors.add(c.getString(c.getColumnIndex("sa1.A1_SETOR")))
                }
            }

            c.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Returning from finally makes the method always return the list, even after an
            // exception.
            return sectors
        }

    }


    override fun save(pModel : _CustomerModel) : _CustomerModel {
        return pModel
    }

    /**
     * Holds the one shared repository instance.
     */
    companion object {
        private var repository : _CustomerRepository? = null

        /**
         * The first call creates the instance with the given context. Later calls return that same
         * instance and ignore their own context.
         */
        fun getInstance(context : Context) : _CustomerRepository {
            if ( repository == null) {
                repository = _CustomerRepository(context)
            }
            return repository!!
        }
    }

}
