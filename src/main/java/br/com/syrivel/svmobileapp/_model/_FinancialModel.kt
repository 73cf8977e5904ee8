/*
 * Holds one financial title as an immutable, serializable record whose fields all have defaults.
 * Its status and display number are computed on every access rather than stored.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._FinancialStatus
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate

data class _FinancialModel(
    val id: Long = 0L,
    val prefix: String = "",
    val number: String = "",
    val installment: String = "",
    val type: String = "",
    val issueDate: LocalDate = LocalDate.MIN,
    val dueDate: LocalDate = LocalDate.MIN,
    val amount: BigDecimal = BigDecimal.ZERO,
    val balanceDue: BigDecimal = BigDecimal.ZERO,
    val interaction: Int = 0,
    val update: Int = 0,
    val newData: _NewDataFinancialModel = _NewDataFinancialModel()
) : Serializable {

    /**
     * The comparison is strict, so a title due today is DUE, and a default title with
     * LocalDate.MIN is always OVERDUEE.
     */
    val status get() = if (dueDate.isBefore(LocalDate.now())) _FinancialStatus.OVERDUEE else _FinancialStatus.DUE
    /**
     * Only the prefix is trimmed, and nothing separates it from the number, so prefix " A1 ",
     * number "123" and installment "2" give "A1123/2".
     */
    val numberFormat get() = "${prefix.trim()}$number/$installment"

}
