package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

/**
 * Adds getEnabled so an ordering option can be shown or hidden.
 */
interface _iOrderFor : Serializable {
    fun getOrdinal(): Int
    fun getTitle(): String
    fun title(): String
    fun getEnabled(): Boolean
}
