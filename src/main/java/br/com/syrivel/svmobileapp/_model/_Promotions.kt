/*
 * Declares the text-producing methods that every serializable promotion subclass must implement.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

abstract class _Promotions : Serializable {
    abstract fun mountMessagesTitulo(): String
    abstract fun mountMessages(): String
    abstract fun toDescriptionPromotion(): String
    abstract fun hasBonus(): String
    abstract fun getMessage(): String
}
