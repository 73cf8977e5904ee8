/*
 * Stores and reads customer requests in the svm_client_solicitation table, mapping each row to and
 * from _CustomerRequestModel. Dates are kept as dd/MM/yyyy text and times as HH:mm:ss text, with
 * LocalDate.MIN and LocalTime.MIN standing for blank values. Status and upload are converted
 * through their enums' database codes. insertUpdate writes a row and then rereads it through
 * findById, which selects the columns from mountArrayFields and builds the model with mountModel.
 * Those two methods must therefore agree on column names.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor
import br.com.syrivel.svmobileapp._model._CustomerRequestModel
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp.db.DBController
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class _CustomerRequestRepository private constructor(context: Context) : _RepositoryPrimary<_CustomerRequestModel> {

    private val dbCtrl = DBController(context)
    /**
     * Queries give this table the alias scs, which is why the field list uses scs.-prefixed names.
     */
    private val table = "svm_client_solicitation"

    companion object {
        private var repository: _CustomerRequestRepository? = null
        fun getInstance (context: Context) : _CustomerRequestRepository {
            if (repository == null)
                repository =
                    _CustomerRequestRepository(
                        context
                    )
            return repository!!
        }
    }

    /**
     * The id is aliased to customer_request_id so that mountModel can read it by that name. The
     * other columns are looked up in mountModel by these exact strings.
     */
    override fun mountArrayFields(): MutableList<String> {
        return mutableListOf(
            "scs.id as 'customer_request_id'",
            "scs.data",
            "scs.hora",
            "scs.codigo",
            "scs.loja",
            "scs.status",
            "scs.observacao",
            "scs.upload",
        )
    }

    override fun mountModel(cursor: Cursor): _CustomerRequestModel {
        val date = cursor.getString(cursor.getColumnIndex("scs.data"))
        val time = cursor.getString(cursor.getColumnIndex("scs.hora"))
        // A blank date becomes LocalDate.MIN. Otherwise the text must match dd/MM/yyyy, with the
        // day first, or parse throws DateTimeParseException.
        val customCursorDate =
            if (date.isBlank()) LocalDate.MIN
            else LocalDate.parse(date, DateTimeFormatter.ofPattern("dd/MM/yyyy"))

        // A blank time becomes LocalTime.MIN, which is midnight.
        val customCursorTime =
            if (time.isBlank()) LocalTime.MIN
            else LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm:ss"))

        val code = cursor.getString(cursor.getColumnIndex("scs.codigo"))
        val store = cursor.getString(cursor.getColumnIndex("scs.loja"))
        val status = cursor.getString(cursor.getColumnIndex("scs.status"))
        val observation = cursor.getString(cursor.getColumnIndex("scs.observacao"))
        val upload = cursor.getString(cursor.getColumnIndex("scs.upload"))
        
        return _CustomerRequestModel.Builder()
            .id( cursor.getLong( cursor.getColumnIndex( "customer_request_id" ) ) )
            .date( customCursorDate )
            .time( customCursorTime )
            .code( code )
            .store( store )
            .status( _CustomerActivationRequestStatus.statusDB( status ) )
            .observation( observation )
            .upload( _YesOrNo.yesOrNoDB( upload ) )
            .build()

    }

    fun insertUpdate( customerRequest: _CustomerRequestModel ) : _CustomerRequestModel {

        // LocalDate.MIN is written as empty text, so mountModel turns it back into MIN.
        // LocalTime.MIN is written as 00:00:00, which parses back to the same value.
        val cvFields = mutableListOf(
            arrayOf( "data", if (customerRequest.date == LocalDate.MIN) "" else customerRequest.date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))),
            arrayOf( "hora", customerRequest.time.format(DateTimeFormatter.ofPattern("HH:mm:ss"))),
            arrayOf( "codigo", customerRequest.code),
            arrayOf( "loja", customerRequest.store),
            arrayOf( "status", customerRequest.status.valueDB),
            arrayOf( "observacao", customerRequest.observation),
            arrayOf( "upload", customerRequest.upload.valueSV),
        )

        // The id from insertDataId is used to reread the stored row, so the caller gets the saved
        // values including the new id.
        if ( customerRequest.isNew() ) {
            val customerRequestId = dbCtrl.insertDataId( table, cvFields.toTypedArray() )
            return findById(customerRequestId)
        }
        
        // updateData takes an Int id, so the Long id is narrowed here.
        val customerRequestId = customerRequest.id.toInt()
        dbCtrl.updateData( table, customerRequestId, cvFields.toTypedArray() )

        return findById( customerRequest.id )
    }

    /**
     * Returns an empty built model when no row matches or the query throws. In the second case the
     * exception is only printed.
     */
    fun findById(id: Long) : _CustomerRequestModel {
        var customerRequest = _CustomerRequestModel.Builder().build()
        val selectionArgs = arrayOf(id.toString())

        try {
            val cursor = dbCtrl.selectListData(
                "$table scs",
                mountArrayFields().toTypedArray(),
                " id = ? ",
                selectionArgs,
                null
            )
            if ( cursor.count > 0 ) {
                cursor.moveToNext()
                customerRequest = mountModel(cursor)
            }
            cursor.close()
        } catch (e : Exception) {e.printStackTrace()}

        return customerRequest
    }
}
