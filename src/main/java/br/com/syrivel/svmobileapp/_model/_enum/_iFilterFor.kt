/*
 * Contract for filter enums: Kotlin enums supply ordinal, and implementers give a label plus a
 * title() caption.
 */
package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

interface _iFilterFor : Serializable {
    val ordinal: Int
    val title: String
    fun title(): String
}
