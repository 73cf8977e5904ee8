/*
 * Reads application parameters stored as key/value rows in the SX6 table and turns two of them
 * into typed settings. getInstance creates one shared instance, which holds a single DBController.
 * findParameter does the lookup: it upper-cases the key and returns the X6_CONTEUD text of the
 * first matching row, or an empty string if no row matches. The other two methods interpret that
 * text.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import br.com.syrivel.svmobileapp.db.DBController
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

class _AppParametersRepository private constructor (context: Context) {

    private val dbCtrl = DBController( context )

    companion object {
        // Created on the first getInstance call. Once it exists, the context passed on later calls
        // is not used.
        private var repository: _AppParametersRepository? = null
        fun getInstance (context: Context) : _AppParametersRepository {
            if (repository == null)
                repository =
                    _AppParametersRepository(
                        context
                    )
            return repository!!
        }
    }

    /**
     * A value such as "30" gives 30 days. A non-blank value that is not a whole number makes
     * toLong throw NumberFormatException.
     */
    fun findDaysForDeletingFinishedItems () : Long {
        var days = findParameter("APP_DELDAY")
        if (days.isNotBlank())
            return days.toLong()
        else
            // Without the parameter, the count of days since 2000-01-01 is used
            return ChronoUnit.DAYS.between(
                LocalDate.of(2000, 1, 1),
                LocalDate.now()
            )
    }

    /**
     * The comparison ignores case, so ".t." also counts as true. A missing parameter comes back as
     * an empty string and gives false.
     */
    fun isBlockForSanitaryLicenseDue () : Boolean {
        return when (findParameter("KFG_CTLALV").uppercase(Locale.ROOT)) {
            ".T." -> true
            "T" -> true

            else -> false
        }
    }

    /**
     * The key is upper-cased before the query, so "app_delday" finds the same row as "APP_DELDAY".
     */
    fun findParameter (value: String) : String {
        val table = "SX6"
        val fields = arrayOf("sx6.X6_CONTEUD")
        val selection = "sx6.X6_VAR = ? "
        val selectionArgs = arrayOf(value.uppercase(Locale.ROOT))

        val cursor = dbCtrl.selectListData(table, fields, selection, selectionArgs, null)


        if (cursor.count > 0) {
            // Only the first matching row is read; the cursor is closed before returning.
            cursor.moveToNext()
            val result = cursor.getString(cursor.getColumnIndex("sx6.X6_CONTEUD"))
            cursor.close()
            return result
        }

        cursor.close()
        return ""

    }

}
