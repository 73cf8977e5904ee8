/*
 * Loads the stored user row from svm_user into a _UserModel, adding version values read from
 * svm_config. find asks DBController for the columns built by mountArrayFields and maps the first
 * row with mountModel. When nothing is found or anything throws, find falls back to an empty built
 * model. getInstance hands out one shared repository.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor

import br.com.syrivel.svmobileapp._model._UserModel
import br.com.syrivel.svmobileapp._model._enum._LevelUser
import br.com.syrivel.svmobileapp.db.DBController

class _UserRepository private constructor(pContext: Context) : _RepositoryPrimary<_UserModel> {

    private var dbCtrl = DBController(pContext)

    /**
     * Only the first row is read, and any further rows are ignored. Callers never get null: an
     * empty table or any exception, including one thrown while mapping, yields
     * _UserModel.Builder().build().
     */
    fun find() : _UserModel {
        return try {

            val cursor = dbCtrl.selectAllData( "svm_user su " , this.mountArrayFields().toTypedArray() )

            when (cursor.count > 0) {
                true -> {
                    // A fresh cursor sits before the first row, so without this move the reads in
                    // mountModel would fail.
                    cursor.moveToNext()
                    this.mountModel(cursor)
                }
                else -> _UserModel.Builder().build()
            }.let {
                // The cursor is closed on both branches before the model is returned.
                cursor.close()
                it
            }

        }catch (e: Exception){
            e.printStackTrace()
            _UserModel.Builder().build()
        }
    }

    override fun mountArrayFields(): MutableList<String> {

        val arrayFields = mutableListOf<String>()

        arrayFields.add("su.url")
        arrayFields.add("su.porta")
        arrayFields.add("su.usuario")
        arrayFields.add("su.senha")
        arrayFields.add("su.token")
        arrayFields.add("su.mac")
        arrayFields.add("su.empresa")
        arrayFields.add("su.filial")
        arrayFields.add("su.setorSync")
        // Each subquery returns one value per user row. IFNULL turns a missing config key into an
        // empty string, and mountModel looks the value up by the AS alias.
        arrayFields.add("( IFNULL( (select value from svm_config sc where key = 'versionName') ,'')) AS versionName ")
        arrayFields.add("( IFNULL( (select value from svm_config sc where key = 'versionCode'),'')) AS versionCode ")
        arrayFields.add("su.nivel")

        return arrayFields
    }

    override fun mountModel(cursor: Cursor): _UserModel {
        return _UserModel.Builder()
                .url( cursor.getString( cursor.getColumnIndex("su.url")) )
                .port( cursor.getString( cursor.getColumnIndex("su.porta")) )
                .code( cursor.getString( cursor.getColumnIndex("su.usuario")) )
                .password( cursor.getString( cursor.getColumnIndex("su.senha")) )
                .token( cursor.getString( cursor.getColumnIndex("su.token")) )
                .mac( cursor.getString( cursor.getColumnIndex("su.mac")) )
                .company( cursor.getString( cursor.getColumnIndex("su.empresa")) )
                .branch( cursor.getString( cursor.getColumnIndex("su.filial")) )
                .syncSector( cursor.getString( cursor.getColumnIndex("su.setorSync")) )
                .versionName( cursor.getString( cursor.getColumnIndex("versionName")) )
                .versionCode( cursor.getString( cursor.getColumnIndex("versionCode")) )
                .level(_LevelUser.levelUserDB(cursor.getString( cursor.getColumnIndex("su.nivel"))))
                .build()
    }

    companion object{

        private var repository: _UserRepository? = null

        /**
         * The context from the first call is kept, and contexts passed on later calls are ignored.
         */
        fun getInstance(context: Context): _UserRepository {

            if (this.repository == null)
                this.repository = _UserRepository(context)

            return this.repository!!
        }

    }

}
