/*
 * Reads configuration rows from the ZK0 table by key into _SalesSystemConfiguration objects, and
 * runs caller-supplied price queries that return a two-decimal BigDecimal. Both methods use one
 * DBController, created with the Context from the first getInstance call. findByKey builds the
 * model from the first matching row. It then decodes config from Base64 when the row's flag maps
 * to _Base64.YES. Errors are printed and swallowed, so callers get a default model or zero instead
 * of an exception.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.util.Base64

import br.com.syrivel.svmobileapp._model._SalesSystemConfiguration
import br.com.syrivel.svmobileapp._model._enum._Base64
import br.com.syrivel.svmobileapp._model._enum._TypeConfiguration
import br.com.syrivel.svmobileapp.db.DBController

import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.charset.Charset

class _SalesSystemConfigurationRepository private constructor(context: Context) {

    private val dbCtrl: DBController = DBController(context)
    private var salesSystemConfiguration = _SalesSystemConfiguration()

    companion object {

        private lateinit var repository: _SalesSystemConfigurationRepository

        fun getInstance(context: Context): _SalesSystemConfigurationRepository {
            // The instance is built once, and any Context passed on a later call is ignored.
            if (!::repository.isInitialized) repository = _SalesSystemConfigurationRepository(context)
            return repository
        }
    }

    fun findByKey(pKey: String): _SalesSystemConfiguration {

        var salesSystemConfig = _SalesSystemConfiguration()

        try {

            // The last field is an SX6 subquery that does not depend on the ZK0 row; IFNULL turns
            // a missing APP_STMASK entry into an empty layout.
            val arrFields = listOf(
                "zk0.id",
                "zk0.ZK0_TIPO",
                "zk0.ZK0_CHAVE",
                "zk0.ZK0_BASE64",
                "zk0.ZK0_CONFIG",
                " ifnull((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_STMASK'),'') as 'layout'"
            )

            val filter = "zk0.ZK0_CHAVE = ? "
            // The key is bound as a query argument rather than written into the filter text.
            val args = arrayOf("" +pKey)

            val dt = dbCtrl.selectListData("ZK0 zk0", arrFields.toTypedArray(), filter, args, null)

            if (dt.count > 0) {
                // Only the first matching row is read; with no match, the default model created
                // above is returned.
                dt.moveToNext()

                salesSystemConfig = _SalesSystemConfiguration.Builder()
                    .id(dt.getLong(dt.getColumnIndex("zk0.id")))
                    .type(_TypeConfiguration.typeConfigurationDB(dt.getString(dt.getColumnIndex("zk0.ZK0_TIPO"))))
                    .key(pKey)
                    .base64(_Base64.base64DB(dt.getString(dt.getColumnIndex("zk0.ZK0_BASE64"))))
                    .config(dt.getString(dt.getColumnIndex("zk0.ZK0_CONFIG")))
                    .layout(dt.getString(dt.getColumnIndex("layout")))
                    .build()
            }

            dt.close()

            // Decoding runs after the cursor is closed; if Base64.decode throws, the catch below
            // leaves config as the stored encoded text.
            if (salesSystemConfig.base64 == _Base64.YES) salesSystemConfig.config =
                this.decodeBase64(salesSystemConfig.config)


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return salesSystemConfig

    }

    private fun decodeBase64(str: String): String {
        val data = Base64.decode(str, Base64.DEFAULT)
        var value = ""
        try {
            value = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return value
    }

    /**
     * The query must return a column named VALOR. A value of '12.345' becomes 12.35 under HALF_UP.
     * No rows, a null VALOR or any failure leaves the result at BigDecimal.ZERO.
     */
    fun findByPriceSt(query: String, args: Array<String?>): BigDecimal {

        var price = BigDecimal.ZERO

        try {
            val dt = dbCtrl.execQuery(query, args)

            if (dt.count > 0) {
                dt.moveToNext()
                price = BigDecimal(dt.getString(dt.getColumnIndex("VALOR"))).setScale(2, RoundingMode.HALF_UP)
            }
            dt.close()
        }catch (e : Exception){
            e.printStackTrace()
        }

        return price
    }

}
