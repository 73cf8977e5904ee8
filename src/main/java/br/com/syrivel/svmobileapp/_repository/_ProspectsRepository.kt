/*
 * Reads and writes prospect records in the svm_prospects table through DBController, as one shared
 * instance. Single rows are found by id or as the newest unfinished draft and built into a full
 * _ProspectModel by mountModel. Lists are paged: findInitialPage resets the shared table, field,
 * filter, argument and order state and has the select methods extend it. findNextPage then runs
 * that stored query one page at a time into _ProspectModelResume rows. Because that state lives in
 * the singleton, each findInitialPage call replaces the search that every later findNextPage
 * continues. Removal first marks _delete with '*', and deleteOldProspect later deletes old rows.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._AddressModel
import br.com.syrivel.svmobileapp._model._CustomerGroupModel
import br.com.syrivel.svmobileapp._model._ImageModel
import br.com.syrivel.svmobileapp._model._LicenseModel
import br.com.syrivel.svmobileapp._model._OwnerModel
import br.com.syrivel.svmobileapp._model._ProspectModel
import br.com.syrivel.svmobileapp._model._ProspectModelResume
import br.com.syrivel.svmobileapp._model._enum._ImageStatus
import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import br.com.syrivel.svmobileapp._model._enum._ProspectsFilterFor
import br.com.syrivel.svmobileapp._model._enum._ProspectsOrderFor
import br.com.syrivel.svmobileapp._model._enum._ProspectsShowFor
import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp.db.DBController
import br.com.syrivel.svmobileapp.util.Utils

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The private constructor forces creation through getInstance. The context is used only to build
 * the DB controller and the other repositories.
 */
class _ProspectsRepository private constructor(context: Context) :
        _RepositoryPage<_ProspectModel, _ProspectModelResume> {
    private val utils: Utils = Utils.getInstance()
    /**
     * Assigned once in init from the constructor context. Every query and write in this class goes
     * through it.
     */
    private var dbCtrl: DBController
    private val mSellerRepository: _SellerRepository = _SellerRepository.getInstance(context)
    private val mUserRepository: _UserRepository = _UserRepository.getInstance(context)
    private val mAppParametersRepository: _AppParametersRepository = _AppParametersRepository.getInstance(context)

    /**
     * WHERE text of the current paged query, with ? placeholders. findInitialPage and the select
     * methods build it, and findNextPage reuses it.
     */
    private var _filter: String = ""
    /**
     * Values for the placeholders in _filter, in the same left-to-right order. Any step that
     * appends a ? must append its value here in the same step.
     */
    private var _args: MutableList<String> = mutableListOf()

    /**
     * ORDER BY text. selectOrder first stores only the direction, and selectOrderFor then places
     * that direction after each chosen column.
     */
    private var _order: String = ""

    /**
     * Table expression of the paged query. It carries the alias sp so selectShowFor can refer to
     * sp.status.
     */
    private var _table: String = ""
    /**
     * Projection of the paged query, a copy of mountArrayFields set by findInitialPage.
     */
    private var _fields: MutableList<String> = mutableListOf()

    companion object {
        private lateinit var repository: _ProspectsRepository

        // The instance is created on the first call only. A context passed on later calls is
        // ignored, and the first one stays in use.
        fun getInstance(context: Context): _ProspectsRepository {
            if (!Companion::repository.isInitialized) {
                repository = _ProspectsRepository(context)
            }
            return repository
        }
    }

    /**
     * The controller is built from the same context the constructor received.
     */
    init {
        dbCtrl = DBController(context)
    }

    /**
     * Updates the row with this id when the id is positive; otherwise it inserts a new row. It
     * then reloads the row through findById, so the caller gets the stored values, including the
     * new id. Because findById skips rows whose _delete is '*', saving a soft-deleted prospect
     * returns a default model.
     */
    override fun save(pModel: _ProspectModel): _ProspectModel {
        var id: Long = pModel.id
        val valueFields: Array<Array<String>> = mountArrayFieldsValuesNewProspect(pModel)

        if (id > 0) {
            dbCtrl.updateData("svm_prospects", id.toInt(), valueFields)
        } else {
            // The result of insertDataId is cast to Long and becomes the id used for the reload.
            id = dbCtrl.insertDataId("svm_prospects", valueFields) as Long
        }
        return findById(id)
    }

    /**
     * Only the header columns are written here. The creation date goes to data in the layout from
     * logDateCreateOldF, and to data_new, which mountModel parses as year-month-day. Columns such
     * as nome or cnpj are not touched here and can be set with saveField.
     */
    private fun mountArrayFieldsValuesNewProspect(prospect: _ProspectModel): Array<Array<String>> {
        val valueFields: MutableList<Array<String>> = mutableListOf()

        valueFields.add(arrayOf("empresa", prospect.company))
        valueFields.add(arrayOf("filial", prospect.branch))
        valueFields.add(arrayOf("status", prospect.status.valueDB))
        valueFields.add(arrayOf("vendedor", prospect.seller))
        valueFields.add(arrayOf("setor", prospect.sector))
        valueFields.add(arrayOf("version_code_app", prospect.versionCodeApp))
        valueFields.add(arrayOf("version_name_app", prospect.versionNameApp))
        valueFields.add(arrayOf("_delete", prospect.flagDelete))
        valueFields.add(arrayOf("data", prospect.logDateCreateOldF()))
        valueFields.add(arrayOf("data_new", prospect.logDateCreateF()))
        valueFields.add(arrayOf("hora", prospect.logHourCreateF()))
        return valueFields.toTypedArray()
    }

    /**
     * Updates only the given column/value pairs of one row; for example arrayOf(arrayOf("nome",
     * "X")) changes only nome. The id is a Long placed in the WHERE text, so only digits and a
     * sign reach the SQL. Returns true whenever no exception is thrown, and a failed update
     * reaches the caller as the RuntimeException from the private save.
     */
    fun saveField(pId: Long, pFields: Array<Array<String>>): Boolean {
        save("svm_prospects", pFields, " id = '$pId' ")
        return true
    }

    /**
     * Any exception from updateDataWhere is replaced by a RuntimeException with a fixed message.
     * Callers see that message, not the original exception.
     */
    private fun save(pTable: String, pFields: Array<Array<String>>, pSelection: String): Boolean {
        return try {
            dbCtrl.updateDataWhere(pTable, pSelection, pFields)
        } catch (e: Exception) {
            throw RuntimeException("Não foi atualizar o prospect")
        }
    }

    /**
     * Matches only rows not marked '*'. When no row matches, mountCursor returns a default model.
     */
    override fun findById(pId: Long): _ProspectModel {
        var resultModel: _ProspectModel?
        val fields = mountArrayFields().toTypedArray()
        val selection: String = "_delete != '*' AND id = ?"
        val selectionArgs: Array<String> = arrayOf(pId.toString())

        val cursor = dbCtrl.selectListData("svm_prospects", fields, selection, selectionArgs, null)

        resultModel = mountCursor(cursor)
        return resultModel
    }

    /**
     * Columns are looked up by name, so every column read here must be in the mountArrayFields
     * projection, or getColumnIndex returns -1. Optional text columns that are null become empty
     * strings.
     */
    override fun mountModel(cursor: Cursor): _ProspectModel {
        // Licence and birth dates are stored as day/month/year text. A null or empty value becomes
        // LocalDate.MIN, used as the no-date marker.
        val satitaryLicenceDate: LocalDate = cursor.getString(cursor.getColumnIndex("dt_alv_sa"))
                ?.let {
                    if (it.isNotEmpty()) LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    else LocalDate.MIN
                }
                ?: LocalDate.MIN

        val owner01Birth: LocalDate = cursor.getString(cursor.getColumnIndex("nascimento_proprietario1"))
                ?.let {
                    if (it.isNotEmpty()) LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    else LocalDate.MIN
                }
                ?: LocalDate.MIN

        val owner02Birth: LocalDate = cursor.getString(cursor.getColumnIndex("nascimento_proprietario2"))
                ?.let {
                    if (it.isNotEmpty()) LocalDate.parse(it, DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                    else LocalDate.MIN
                }
                ?: LocalDate.MIN

        val owner01: _OwnerModel = _OwnerModel.Builder()
                .name(cursor.getString(cursor.getColumnIndex("nome_proprietario1")) ?: "")
                .birth(owner01Birth)
                .build()

        val owner02: _OwnerModel = _OwnerModel.Builder()
                .name(cursor.getString(cursor.getColumnIndex("nome_proprietario2")) ?: "")
                .birth(owner02Birth)
                .build()


        // data_new and hora are parsed without null checks, so every row must hold data_new as
        // year-month-day and hora as hour:minute:second. Otherwise building the model throws.
        val model = _ProspectModel.Builder()
                .id(cursor.getLong(cursor.getColumnIndex("id")))
                .company(cursor.getString(cursor.getColumnIndex("empresa")))
                .branch(cursor.getString(cursor.getColumnIndex("filial")))
                .status(_ProspectStatus.statusDB(cursor.getString(cursor.getColumnIndex("status"))))
                .seller(cursor.getString(cursor.getColumnIndex("vendedor")))
                .sector(cursor.getString(cursor.getColumnIndex("setor")))
                .versionNameApp(cursor.getString(cursor.getColumnIndex("version_name_app")))
                .versionCodeApp(cursor.getString(cursor.getColumnIndex("version_code_app")))
                .logDateCreate(LocalDate.parse(cursor.getString(cursor.getColumnIndex("data_new")), DateTimeFormatter.ofPattern("yyyy-MM-dd")))
                .logHourCreate(LocalTime.parse(cursor.getString(cursor.getColumnIndex("hora")), DateTimeFormatter.ofPattern("HH:mm:ss")))
                .flagDelete(cursor.getString(cursor.getColumnIndex("_delete")))
                .customerGroup(_CustomerGroupModel.Builder()
                        .type(cursor.getString(cursor.getColumnIndex("tipo")) ?: "")
                        .description(cursor.getString(cursor.getColumnIndex("tipo_descricao")) ?: "")
                        .build())
                .nationalCodeLegalEntity(cursor.getString(cursor.getColumnIndex("cnpj")) ?: "")
                .stateRegistration(cursor.getString(cursor.getColumnIndex("insc_esta")) ?: "")
                .corporateName(cursor.getString(cursor.getColumnIndex("nome")) ?: "")
                .tradeName(cursor.getString(cursor.getColumnIndex("nome_fantasia")) ?: "")
                .address(_AddressModel.Builder()
                        .zipCode(cursor.getString(cursor.getColumnIndex("cep")) ?: "")
                        .address(cursor.getString(cursor.getColumnIndex("endereco")) ?: "")
                        .complement(cursor.getString(cursor.getColumnIndex("complemento")) ?: "")
                        .city(cursor.getString(cursor.getColumnIndex("cidade")) ?: "")
                        .neighborhood(cursor.getString(cursor.getColumnIndex("bairro")) ?: "")
                        .state(cursor.getString(cursor.getColumnIndex("estado")) ?: "")
                        .build())
                .telephone(cursor.getString(cursor.getColumnIndex("telefone")) ?: "")
                .cell(cursor.getString(cursor.getColumnIndex("celular")) ?: "")
                .invoiceEmail(cursor.getString(cursor.getColumnIndex("email")) ?: "")
                .buyerEmail(cursor.getString(cursor.getColumnIndex("email_promocoes")) ?: "")
                .firstBuyer(cursor.getString(cursor.getColumnIndex("comprador1")) ?: "")
                .secondBuyer(cursor.getString(cursor.getColumnIndex("comprador2")) ?: "")
                .firstFinancial(cursor.getString(cursor.getColumnIndex("financeiro1")) ?: "")
                .secondFinancial(cursor.getString(cursor.getColumnIndex("financeiro2")) ?: "")
                .observation(cursor.getString(cursor.getColumnIndex("observacao")) ?: "")
                .storeFacadeImage(_ImageModel.Builder()
                        .fileName(cursor.getString(cursor.getColumnIndex("imagen_fachada")) ?: "")
                        .src(cursor.getString(cursor.getColumnIndex("imagen_fachada_src")) ?: "")
                        .status(_ImageStatus.statusDB(cursor.getString(cursor.getColumnIndex("imagen_fachada_status")) ?: ""))
                        .build())
                .satitaryLicence(_LicenseModel.Builder()
                        .image(_ImageModel.Builder()
                                .fileName(cursor.getString(cursor.getColumnIndex("imagen_alv_sa")) ?: "")
                                .src(cursor.getString(cursor.getColumnIndex("imagen_alv_sa_src")) ?: "")
                                .status(_ImageStatus.statusDB(cursor.getString(cursor.getColumnIndex("imagen_alv_sa_status")) ?: ""))
                                .build())
                        .number(cursor.getString(cursor.getColumnIndex("num_alv_sa")) ?: "")
                        .date(satitaryLicenceDate)
                        .build())
                .firstOwner(owner01)
                .secondOwner(owner02)
                .build()

        return model
    }

    /**
     * Projection shared by findById, findProspectUncompleted and the paged queries, with 45
     * columns numbered 00 to 44 in the trailing notes. The readers here look columns up by name.
     * ultimo_erro is read only by mountModelResume.
     */
    override fun mountArrayFields(): MutableList<String> {
        return mutableListOf("id",                                    //=00
                "empresa",                                     //=01
                "filial",                                      //=02
                "status",                                      //=03
                "vendedor",                                    //=04
                "setor",                                       //=05
                "version_name_app",                            //=06
                "version_code_app",                            //=07
                "data_new",                                    //=08
                "hora",                                        //=09
                "_delete",                                     //=10
                "tipo",                                        //=11
                "tipo_descricao",                              //=12
                "cnpj",                                        //=13
                "insc_esta",                                   //=14
                "nome",                                        //=15
                "nome_fantasia",                               //=16
                "cep",                                         //=17
                "endereco",                                    //=18
                "complemento",                                 //=19
                "bairro",                                      //=20
                "cidade",                                      //=21
                "estado",                                      //=22
                "telefone",                                    //=23
                "celular",                                     //=24
                "email",                                       //=25
                "email_promocoes",                             //=26
                "comprador1",                                  //=27
                "comprador2",                                  //=28
                "financeiro1",                                 //=29
                "financeiro2",                                 //=30
                "observacao",                                  //=31
                "nome_proprietario1",                          //=32
                "nascimento_proprietario1",                    //=33
                "nome_proprietario2",                          //=34
                "nascimento_proprietario2",                    //=35
                "imagen_fachada",                              //=36
                "imagen_fachada_src",                          //=37
                "imagen_fachada_status",                       //=38
                "imagen_alv_sa",                               //=39
                "imagen_alv_sa_src",                           //=40
                "imagen_alv_sa_status",                        //=41
                "num_alv_sa",                                  //=42
                "dt_alv_sa",                                   //=43
                "ultimo_erro"                                  //=44
        )
    }

    /**
     * Starts a new paged search and returns its page pPageRecycler. The base filter keeps rows not
     * marked '*' that belong to the logged user's sync sector. Order, status and search options
     * are applied on top of it.
     */
    override fun findInitialPage(
            pPageRecycler: Int, pPageLimitRecycler: Int,
            pFilterFor: _iFilterFor?, pShowFor: _iShowFor?,
            pOrderFor: _iOrderFor?, pOrder: _iOrder?,
            pSearch: String?, pShowDeleted: Boolean, pFilterExtra: String
    ): MutableList<_ProspectModelResume> {
        val result = mutableListOf<_ProspectModelResume>()

        val user = mUserRepository.find()

        _table = " svm_prospects sp "

        _fields = mountArrayFields().toTypedArray().toMutableList()
        _order = ""
        _args = mutableListOf()
        // These two placeholders take '*' and the sector, in that order, before any search values
        // that selectFilterFor adds.
        _filter = " _delete != ? and setor = ? "
        _args.add("*")
        _args.add(user.syncSector)

        // Call order matters. Direction comes before columns, because selectOrderFor embeds it.
        // selectFilterFor runs last, so its ? values follow the base ones in _args. selectShowFor
        // adds literal clauses with no values.
        selectOrder(pOrder)
        selectOrderFor(pOrderFor)
        selectShowFor(pShowFor)
        selectFilterFor(pFilterFor, pSearch)

        return findNextPage(pPageRecycler, pPageLimitRecycler)
    }

    @JvmName("bindSqlExpressionsOf")
    private fun String.bindSqlExpressions() = bindSqlExpressions(this)

    /**
     * Adds a search clause only when pSearch has non-blank text, binding the value from
     * mountStringFindLike. Each clause follows the prefix that bindSqlExpressions returns for the
     * current filter. Name, city and telephone are compared through UPPER(column), while cnpj is
     * compared as stored. A null or unlisted pFilterFor takes the combined name-or-cnpj branch.
     */
    override fun selectFilterFor(pFilterFor: _iFilterFor?, pSearch: String?) {
        if (!pSearch.isNullOrBlank()) {
            when {
                pFilterFor == _ProspectsFilterFor.COMPANY_NAME -> {
                    _filter += (_filter.bindSqlExpressions() +
                            " ( UPPER(nome) like ? )").trimMargin()
                }
                pFilterFor == _ProspectsFilterFor.NATIONAL_CODE_LEGAL_ENTITY -> {
                    _filter += (_filter.bindSqlExpressions() +
                            " ( cnpj like ? )").trimMargin()
                }
                pFilterFor == _ProspectsFilterFor.CITY -> {
                    _filter += (_filter.bindSqlExpressions() +
                            " ( UPPER(cidade) like ? )").trimMargin()
                }
                pFilterFor == _ProspectsFilterFor.TELEPHONE -> {
                    _filter += (_filter.bindSqlExpressions() +
                            " ( UPPER(telefone) like ? )").trimMargin()
                }
                else -> {
                    // Searches both company name and CNPJ, so the search argument is bound twice
                    _filter += (_filter.bindSqlExpressions() +
                            " \n                        ( UPPER(nome) like ?\n                         or cnpj like ? )").trimMargin()
                    // This is the first of the two identical values. The shared add below supplies
                    // the second, matching the two ? of this clause.
                    _args.add(mountStringFindLike(pSearch))
                }
            }
            // Bound in every branch: it fills the single ? of the specific filters, or the second
            // ? of the combined one.
            _args.add(mountStringFindLike(pSearch))
        }
    }

    /**
     * Adds a status clause without placeholders, so _args is unchanged. A null status counts as
     * 'N', so rows without a status appear under NEW_DRAFT together with 'R'. A null or unlisted
     * pShowFor adds nothing.
     */
    override fun selectShowFor(pShowFor: _iShowFor?) {
        when (pShowFor) {
            _ProspectsShowFor.SENDED -> _filter += (" ${_filter.bindSqlExpressions()}" +
                    " ( IFNULL(sp.status,'N') == 'F' )  ")
            _ProspectsShowFor.NOT_SENDED -> _filter += (" ${_filter.bindSqlExpressions()}" +
                    " ( IFNULL(sp.status,'N') == 'P' )  ")
            _ProspectsShowFor.ERROR -> _filter += (" ${_filter.bindSqlExpressions()}" +
                    " ( IFNULL(sp.status,'N') == 'E' )  ")
            _ProspectsShowFor.NEW_DRAFT -> _filter += (" ${_filter.bindSqlExpressions()}" +
                    " ( IFNULL(sp.status,'N') IN ('N','R') )  ")
        }
    }

    /**
     * Places the direction already in _order after each chosen column. For example, after
     * selectOrder(DESCENDING) _order is " DESC ", and CITY_STATE gives " cidade  DESC , estado
     * DESC ", so both columns sort the same way. A null or unlisted choice sorts by cnpj.
     */
    override fun selectOrderFor(pOrderFor: _iOrderFor?) {
        if (pOrderFor == _ProspectsOrderFor.NATIONAL_CODE_LEGAL_ENTITY) {
            _order = """ cnpj $_order """
        } else if (pOrderFor == _ProspectsOrderFor.COMPANY_NAME) {
            _order = """ nome $_order"""
        } else if (pOrderFor == _ProspectsOrderFor.CITY_STATE) {
            _order = """ cidade $_order, estado $_order"""
        } else {
            _order = """ cnpj $_order"""
        }
    }

    /**
     * Appends to _order rather than replacing it, so it relies on findInitialPage clearing _order
     * first. A null or unlisted value means ascending.
     */
    override fun selectOrder(pOrder: _iOrder?) {
        when (pOrder) {
            _Order.ASCENDANT -> {
                _order += " ASC "
            }
            _Order.DESCENDING -> {
                _order += " DESC "
            }
            else -> {
                _order += " ASC "
            }
        }
    }

    /**
     * Runs the stored query for one zero-based page, using SQLite's "offset, count" LIMIT form.
     * Page 2 with 20 rows gives " 40 , 20 ", which is rows 41 to 60. It uses the state from the
     * last findInitialPage, so one must run first. An exception before the rows are collected is
     * printed, and the list comes back empty.
     */
    override fun findNextPage(pPageRecycler: Int, pPageLimitRecycler: Int): MutableList<_ProspectModelResume> {
        var result = mutableListOf<_ProspectModelResume>()

        val limitConsult = " ${pPageRecycler * pPageLimitRecycler}" +
                " , $pPageLimitRecycler "

        try {
            val cursor = dbCtrl.selectListDataOrder(
                    _table,
                    _fields.toTypedArray(),
                    if (_filter.isNotBlank()) _filter else null,
                    if (_filter.isNotBlank()) _args.toTypedArray() else null,
                    _order,
                    limitConsult
            )

            if (cursor.count > 0) {
                // Rows are stored by cursor position, so the list keeps the query order.
                val arrayModel: Array<_ProspectModelResume?> = arrayOfNulls(cursor.count)

                while (cursor.moveToNext()) {
                    arrayModel[cursor.position] = mountModelResume(cursor)
                }

                result = arrayModel.asList() as MutableList<_ProspectModelResume>
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Returns the draft found by findProspectUncompleted when its id is zero or more. Otherwise it
     * writes and returns a fresh draft from createProspectEmpty.
     */
    fun findLastProspectUncompletedOrCreateNew(): _ProspectModel {
        val resultModel: _ProspectModel = findProspectUncompleted()

        if (resultModel.id >= 0) {
            return resultModel
        }

        return createProspectEmpty()
    }

    /**
     * Matches rows not marked '*' whose upper-cased status equals the NEW value, with a null
     * status counted as 'N'. Sorting by id descending lets mountCursor take the newest. Unlike the
     * paged queries, no sector filter is applied.
     */
    private fun findProspectUncompleted(): _ProspectModel {
        var resultModel: _ProspectModel
        val fields = mountArrayFields().toTypedArray()
        val selection: String? = "IFNULL(_delete,'') != '*' " +
                "AND UPPER(IFNULL(status ,'N')) = " +
                "'${_ProspectStatus.NEW.valueDB}'"
        val selectionArgs: Array<String>? = null
        val order: String? = "id desc"
        val limit: String? = null

        val cursor = dbCtrl.selectListDataOrder(
                "svm_prospects",
                fields,
                selection,
                selectionArgs,
                order,
                limit
        )

        resultModel = mountCursor(cursor)

        return resultModel
    }

    /**
     * Builds a draft from the logged user's company, branch, code, sector and app version. It gets
     * status NEW and a single-space _delete, which deleteOldProspect does not count as marked.
     * save then writes it and returns the row as stored.
     */
    fun createProspectEmpty(): _ProspectModel {
        val user = mUserRepository.find()
        val sellerModel = mSellerRepository.find()
        val prospect01: _ProspectModel

        prospect01 = _ProspectModel.Builder()
                .company(user.company)
                .branch(user.branch)
                .status(_ProspectStatus.NEW)
                .seller(user.code)
                .sector(user.syncSector)
                .versionNameApp(user.versionName)
                .versionCodeApp(user.versionCode)
                .flagDelete(" ")
                .build()

        return save(prospect01)
    }

    /**
     * Soft delete: '*' in _delete hides the row from findById, the paged lists and
     * findProspectUncompleted. deleteOldProspect can remove it later. This method returns true
     * unless the private save throws.
     */
    fun deleteItem(id: Long): Boolean {
        save("svm_prospects", arrayOf(arrayOf("_delete", "*")), " id = '$id' ")
        return true
    }

    /**
     * Cleanup cutoff: today minus the configured number of days. For example, a parameter of 30
     * gives the date thirty days before today.
     */
    fun findDataBaseForDeletingFinishedItems(): LocalDate {
        val parameterDaysDeletedFinished: Long = mAppParametersRepository.findDaysForDeletingFinishedItems()
        val dataBase: LocalDate = LocalDate.now().minusDays(parameterDaysDeletedFinished)
        return dataBase
    }

    /**
     * Builds the lighter list row from the paged projection. Null text becomes a single space
     * here, not the empty string mountModel uses, and a null status is passed to statusDB as a
     * space.
     */
    private fun mountModelResume(cursor: Cursor): _ProspectModelResume {
        return _ProspectModelResume.Builder()
                .id(cursor.getLong(cursor.getColumnIndex("id")))
                .status(cursor.getString(cursor.getColumnIndex("status"))
                        .let { _ProspectStatus.statusDB(it ?: " ") })
                .nationalCodeLegalEntity(cursor.getString(cursor.getColumnIndex("cnpj")) ?: " ")
                .companyName(cursor.getString(cursor.getColumnIndex("nome")) ?: " ")
                .address(_AddressModel.Builder()
                        .zipCode(cursor.getString(cursor.getColumnIndex("cep")) ?: " ")
                        .address(cursor.getString(cursor.getColumnIndex("endereco")) ?: " ")
                        .city(cursor.getString(cursor.getColumnIndex("cidade")) ?: " ")
                        .neighborhood(cursor.getString(cursor.getColumnIndex("bairro")) ?: " ")
                        .state(cursor.getString(cursor.getColumnIndex("estado")) ?: " ")
                        .build()
                )
                .telephone(cursor.getString(cursor.getColumnIndex("telefone")) ?: " ")
                .lastError(cursor.getString(cursor.getColumnIndex("ultimo_erro")) ?: " ")
                .build()
    }

    /**
     * Reads only the first row and closes the cursor in both cases. With no rows it returns a new
     * default _ProspectModel.
     */
    private fun mountCursor(cursor: Cursor): _ProspectModel {
        var resultModel = _ProspectModel()

        if (cursor.count > 0) {
            cursor.moveToNext()
            resultModel = mountModel(cursor)
        }

        cursor.close()
        return resultModel
    }

    /**
     * Physically deletes rows of the user's sector that are finished ('F') or carry a non-space
     * _delete, and whose data_new and upload date are both before the cutoff. A null _delete does
     * not count as marked, since comparing NULL is never true in SQL. A null upload date falls
     * back to an early literal, so rows never uploaded still qualify. The dates are compared as
     * text, so this follows date order only while stored values and DATE_DB_NEW share a year-first
     * layout.
     */
    fun deleteOldProspect(_dataBase: LocalDate): String {
        val selection: String = "setor = ? AND (status = 'F' OR _delete != ' ') AND data_new < ? AND ifnull(data_upload_new,'1900-01-01') < ? "
        val selectionArgs: Array<String> = arrayOf(
                mUserRepository.find().syncSector,
                _Format.FORMAT.DATE_DB_NEW(_dataBase),
                _Format.FORMAT.DATE_DB_NEW(_dataBase)
        )

        return dbCtrl.deleteRegister("svm_prospects", selection, selectionArgs)
    }
}
