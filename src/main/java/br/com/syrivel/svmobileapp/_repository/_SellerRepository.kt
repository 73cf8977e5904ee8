/*
 * Loads the seller profile from the SA3 table as a _SellerModel, using the _RepositoryPrimary
 * pair: mountArrayFields supplies the SELECT column list and mountModel maps a cursor row built
 * from it. The aliases in the list and the names looked up in mountModel must match, so adding a
 * field means editing both. Besides SA3 columns, the list pulls settings through subqueries on
 * svm_user, SX6 and ZP0, with IFNULL defaults for missing settings. find runs the query, maps the
 * first row only, and falls back to an empty model on any error.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._BankModel
import br.com.syrivel.svmobileapp._model._SellerModel
import br.com.syrivel.svmobileapp._model._enum._SalesFreight
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp.db.DBController

import java.math.BigDecimal
import java.math.RoundingMode

class _SellerRepository private constructor(context: Context) :
    _RepositoryPrimary<_SellerModel> {

    private val dbCtrl: DBController = DBController(context)

    companion object {

        private lateinit var repository: _SellerRepository

        fun getInstance(context: Context): _SellerRepository {
            // The instance is built once, and any Context passed on a later call is ignored.
            if (!::repository.isInitialized) repository = _SellerRepository(context)
            return repository
        }

    }

    override fun mountModel(cursor: Cursor): _SellerModel {
        return try {

            // PEDMIN is read as text and rounded to two places, so '150.005' becomes 150.01. The
            // freight setting is cut to its first character before mapping, so the default 'CIF'
            // reaches freightDB as 'C'.
            _SellerModel.Builder()
                .id(cursor.getLong(cursor.getColumnIndex("seller_id")))
                .code(cursor.getString(cursor.getColumnIndex("sa3.CODIGO")))
                .corporateName(cursor.getString(cursor.getColumnIndex("sa3.NOME")))
                .tradeName(cursor.getString(cursor.getColumnIndex("sa3.NREDUZ")))
                .nationalLegalEntityCode(cursor.getString(cursor.getColumnIndex("sa3.CGC")))
                .lowerSaleLimit(
                    BigDecimal(cursor.getString(cursor.getColumnIndex("sa3.PEDMIN")))
                        .setScale(2, RoundingMode.HALF_UP)
                )
                .sector(cursor.getString(cursor.getColumnIndex("sa3.SETOR")))
                .supervisorSector(cursor.getString(cursor.getColumnIndex("sa3.SETSUP")))
                .sectorSynced(cursor.getString(cursor.getColumnIndex("sectorSynced")))
                .userSyncedId(cursor.getString(cursor.getColumnIndex("sa3.IDSYNC")))
                .isValidLicenceOnInclusion(
                    _YesOrNo.yesOrNoDB(
                        cursor.getString(cursor.getColumnIndex("isValidLicenceOnInclusion"))
                    )
                )
                .isCanIncludeBonusForNewCustomer(
                    _YesOrNo.yesOrNoDB(
                        cursor.getString(
                            cursor.getColumnIndex("isCanIncludeBonusForNewCustomer")
                        )
                    )
                )
                .company(cursor.getString(cursor.getColumnIndex("sa3.EMPRESA")))
                .branch(cursor.getString(cursor.getColumnIndex("sa3.FILIAL")))
                .freightDefault(_SalesFreight.freightDB(cursor.getString(cursor.getColumnIndex("freightDefault")).substring(0,1)))
                .formOfPaymentDefault(cursor.getString(cursor.getColumnIndex("formOfPaymentDefault")))
                .formOfPaymentDefaultId(cursor.getLong(cursor.getColumnIndex("formOfPaymentDefaultId")))
                .bank(
                    _BankModel.Builder()
                        .code(cursor.getString(cursor.getColumnIndex("sa3.CODBCOPRD")))
                        .description(cursor.getString(cursor.getColumnIndex("sa3.NOMBCOPRD")))
                        .build()
                )
                .build()

        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing makes a failed column lookup or conversion, such as a null PEDMIN, reach
            // find's catch, which keeps its empty model.
            throw RuntimeException(e.message)
        }
    }

    override fun mountArrayFields(): MutableList<String> {
        // When no SX6 entry exists, APP_ALVITE and APP_BONCNW default to '2' and APP_FRETE
        // defaults to 'CIF'. Both ZP0 subqueries pick the entry with table '09' and key '01', one
        // for the payment description and one for its id.
        return mutableListOf(
            "sa3.id as 'seller_id'",
            "sa3.CODIGO",
            "sa3.NOME",
            "sa3.NREDUZ",
            "sa3.CGC",
            "sa3.PEDMIN",
            "sa3.SETOR",
            "sa3.SETSUP",
            " (select setorSync from svm_user) as 'sectorSynced' ",
            "sa3.IDSYNC",
            " IFNULL((select X6_CONTEUD from SX6 WHERE X6_VAR = 'APP_ALVITE'),'2') as isValidLicenceOnInclusion ",
            " IFNULL((select X6_CONTEUD from SX6 WHERE X6_VAR = 'APP_BONCNW'),'2') as isCanIncludeBonusForNewCustomer ",
            "sa3.EMPRESA",
            "sa3.FILIAL",
            " IFNULL((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_FRETE'),'CIF') as 'freightDefault' ",
            "(select ZP0_DESCRI from ZP0 z where ZP0_TABELA = '09' and ZP0_CHAVE  ='01') as 'formOfPaymentDefault'",
            "(select id from ZP0 z where ZP0_TABELA = '09' and ZP0_CHAVE  ='01') as 'formOfPaymentDefaultId'",
            "sa3.CODBCOPRD",
            "sa3.NOMBCOPRD"

        )
    }


    fun find(): _SellerModel {
        // This empty model is returned when SA3 has no rows or when mapping fails.
        var model = _SellerModel.Builder().build()
        val arrFields = this.mountArrayFields()

        try {
            // selectAllData applies no filter, so if SA3 holds several rows, only the first row
            // from the cursor is used.
            val dt =
                dbCtrl.selectAllData("SA3 sa3 ", arrFields.toTypedArray())
            if (dt.count > 0) {
                dt.moveToNext()
                model = this.mountModel(dt)
            }
            dt.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return model
    }


}
