/*
 * Keeps due and overdue amounts, both starting at zero, and sums them.
 */
package br.com.syrivel.svmobileapp._model._dto

import java.io.Serializable
import java.math.BigDecimal

data class _FinancialTotalDto(var due: BigDecimal = BigDecimal.ZERO, var overdue: BigDecimal = BigDecimal.ZERO) : Serializable {
    fun getTotal() = due + overdue
}
