/*
 * Implemented by both sales show enums, whose title() prefixes the lowercased label with "Mostra :
 * ".
 */
package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

interface _iShowFor : Serializable {
    val ordinal: Int
    val title: String
    fun title(): String
}
