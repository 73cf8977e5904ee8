/*
 * Serializable contract with the same shape as the other selection contracts: an ordinal, a label
 * and a title() caption.
 */
package br.com.syrivel.svmobileapp._model._enum

import java.io.Serializable

interface _iOrder : Serializable {
    val ordinal: Int
    val title: String
    fun title(): String
}
