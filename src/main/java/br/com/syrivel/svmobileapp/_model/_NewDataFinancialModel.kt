/*
 * Immutable record of a due date and five BigDecimal amounts; every field has a default
 * (LocalDate.MIN or zero), so it can be built with no arguments.
 */
package br.com.syrivel.svmobileapp._model

import java.math.BigDecimal
import java.time.LocalDate

data class _NewDataFinancialModel(
    val dueDate: LocalDate = LocalDate.MIN,
    val amount: BigDecimal = BigDecimal.ZERO,
    val tax: BigDecimal = BigDecimal.ZERO,
    val finePercentage: BigDecimal = BigDecimal.ZERO,
    val fine: BigDecimal = BigDecimal.ZERO,
    val fees: BigDecimal = BigDecimal.ZERO
)
