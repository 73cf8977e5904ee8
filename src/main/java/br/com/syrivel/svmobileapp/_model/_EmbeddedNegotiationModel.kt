/*
 * Carries a negotiation entry's code, item and price to pay as a Serializable object, built
 * through constructor defaults or the chained Builder. Unlike priceToPay, code and item stay
 * mutable after construction.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable
import java.math.BigDecimal

class _EmbeddedNegotiationModel (
    var code: String = "",
    var item: String = "",
    val priceToPay: BigDecimal = BigDecimal.ZERO
): Serializable {

    private constructor(builder: Builder) : this(builder.code, builder.item, builder.priceToPay)

    class Builder{
        var code: String = ""
            private set
        var item: String = ""
            private set
        var priceToPay: BigDecimal = BigDecimal.ZERO
            private set

        fun code(code: String) = apply { this.code = code }
        fun item(item: String) = apply { this.item= item}
        fun priceToPay(priceToPay: BigDecimal) = apply { this.priceToPay= priceToPay}

        fun build() = _EmbeddedNegotiationModel(this)
    }

}
