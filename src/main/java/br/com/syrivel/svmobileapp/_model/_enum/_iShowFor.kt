package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

/**
 * Serializable so the chosen show-for option survives passing between screens.
 */
interface _iShowFor : Serializable {
    fun getOrdinal(): Int
    fun getTitle(): String
    fun title(): String
}
