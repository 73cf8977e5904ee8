/*
 * Holds a product's stock figures: its code, quantity in stock, quantity in sale and a yes-or-no
 * flag. It can be built directly or through a chained builder that passes its values to a private
 * constructor.
 */
package br.com.syrivel.svmobileapp._model._dto

import br.com.syrivel.svmobileapp._model._enum._YesOrNo

import java.io.Serializable

class _ProductStockDto(
    val code: String = "",
    val quantityInStock: Int = 0,
    val quantityInSale: Int = 0,
    val notValidateStockZero: _YesOrNo = _YesOrNo.NO
) : Serializable {

    /**
     * The builder's quantity field feeds quantityInStock, so the names differ but the value passes
     * straight through.
     */
    private constructor(builder: Builder) : this(
        builder.code,
        builder.quantity,
        builder.quantityInSale,
        builder.notValidateStockZero
    )

    class Builder {
        var quantity: Int = 0
            private set
        var quantityInSale: Int = 0
            private set
        var code: String = ""
            private set
        // The flag defaults to NO in both the builder and the constructor.
        var notValidateStockZero: _YesOrNo = _YesOrNo.NO
            private set

        fun code(code: String) = apply { this.code = code }
        fun quantity(quantity: Int) = apply { this.quantity = quantity }
        fun quantityInSale(quantityInSale: Int) = apply { this.quantityInSale = quantityInSale }
        fun notValidateStockZero(notValidateStockZero: _YesOrNo) = apply { this.notValidateStockZero = notValidateStockZero }

        fun build() = _ProductStockDto(this)
    }
}
