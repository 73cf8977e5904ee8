/*
 * Describes one bonus product granted by a promotion and derives a display line, an S/N flag for
 * SQL and the bonus quantity owed for a sale.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable
import java.math.BigDecimal

data class _BonusModel(
        val typeOperation: String,
        val descriptionOperation: String,
        val codeProduct: String,
        val idProduct: Long,
        val nameProduct: String,
        val quantity: BigDecimal,
        val priceToPay: BigDecimal,
        val chooseBonus: Boolean,
        val multiplierBonus: Boolean,
        var price: BigDecimal,
        val itemPromotion: String,
        val lotePromotion: String): Serializable
{

    fun menssage() = """
        +${quantity} ${codeProduct} / ${nameProduct}
    """.trimIndent()

    fun getmultiplierBonusSql(): String = if (multiplierBonus) "S" else "N"

    // With the multiplier, each whole multiple of the minimum earns the bonus again: sales 10 and
    // minimum 3 give 3 multiples, and times quantity 2 that is 6; a zero minimum throws.
    fun getQuantityWithMultiply(quantitySales: BigDecimal, minimumAmountOfPromotion: BigDecimal): Int = run {
        // Throws ArithmeticException if quantity has a fractional part or exceeds the Int range,
        // whichever branch follows.
        val quantityBonus = quantity.intValueExact()
        if (multiplierBonus) {
            BigDecimal(
                quantitySales
                    .divide(minimumAmountOfPromotion, 3)  // rounded down (ROUND_FLOOR)
                        .toInt()).times(quantity)      // whole multiples * bonus quantity
                .toInt()
        } else {
            quantityBonus
        }
    }
}
