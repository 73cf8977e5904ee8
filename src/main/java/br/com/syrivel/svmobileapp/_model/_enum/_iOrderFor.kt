/*
 * Order contract with an added enabled flag; _SalesOrderFor implements it, declaring every option
 * enabled.
 */
package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

interface _iOrderFor : Serializable {
    val ordinal: Int
    val title: String
    fun title(): String
    val enabled: Boolean
}
