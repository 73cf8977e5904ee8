/*
 * Holds a product's expiry-promotion data and turns it into Portuguese messages for the user; both
 * message methods print the valid date as day/month/year.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class _PromotionValidityModel(
    var code: String = "",
    var item: String = "",
    var price: BigDecimal = BigDecimal.ZERO,
    var batch: String = "",
    var valid: LocalDate = LocalDate.MIN
) : Serializable {

    /**
     * Includes the batch and the formatted date and ends with a trailing space; Message2 gives
     * only the date.
     */
    fun Message(): String {
        return "Produto disponível somente para promoção de vencimento!\n" +
                "O lote ${this.batch}, vence em " +
                "${this.valid.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))}. "
    }

    fun Message2(): String {
        return "Promoção de vencimento, validade: " +
                "${this.valid.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))}"
    }
}
