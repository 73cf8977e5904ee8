/*
 * Maps one cursor row to a model; the selected field list defaults to empty.
 */
package br.com.syrivel.svmobileapp._repository

import android.database.Cursor

interface _RepositoryPrimary<T>{

    /** MAPEAMENTO MODEL */
    fun mountModel(cursor: Cursor) : T?
    fun mountArrayFields() : MutableList<String> {
        return mutableListOf<String>()
    }
}
