/*
 * Describes a product delivery by quantity, unit price, date and days of shortage. It can be
 * created directly or through a chained builder that passes its values to a private constructor.
 */
package br.com.syrivel.svmobileapp._model._dto

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

class _ProductDeliveryDto(
    val quantity: Int = 0,
    val price: BigDecimal = BigDecimal.ZERO,
    val date: LocalDate = LocalDate.now(),
    var daysShortage: Int = 0
) : Serializable {

    /**
     * Multiplies price by quantity and rounds half up to two decimals. For example, 3 × 1.005 =
     * 3.015 becomes 3.02.
     */
    fun getTotal() = price.multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)

    private constructor(builder: Builder) : this(
        builder.quantity,
        builder.price,
        builder.date,
        builder.daysShortage
    )

    class Builder {
        var daysShortage: Int = 0
            private set
        var quantity: Int = 0
            private set
        var price: BigDecimal = BigDecimal.ZERO
            private set
        // The date defaults to today's date when the builder is created, not when build is called.
        var date: LocalDate = LocalDate.now()
            private set

        fun quantity(quantity: Int) = apply { this.quantity = quantity }
        fun price(price: BigDecimal) = apply { this.price = price }
        fun date(date: LocalDate) = apply { this.date = date }
        fun daysShortage(daysShortage: Int) = apply { this.daysShortage = daysShortage }

        fun build() = _ProductDeliveryDto(this)
    }
}
