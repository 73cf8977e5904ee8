/*
 * Describes one negotiation line item as serializable data, built either directly with named
 * defaults or through the nested Builder, whose chained setters feed a private constructor. Two
 * answers are derived from the stored fields: a rounded line total from price and quantity, and
 * whether the operation is anything other than a sale.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

data class _NegotiationItemModel(
        val item: String = "",
        var product: _EmbeddedProductNegotiationModel =
                _EmbeddedProductNegotiationModel.Builder().build(),
        val operation: _SalesEditOperation = _SalesEditOperation.SALE,
        val chooseBonus: _YesOrNo = _YesOrNo.NO,
        val discountPercentage: BigDecimal = BigDecimal.ZERO,
        val priceToPay: BigDecimal = BigDecimal.ZERO,
        val quantity: Int = 0,
        val itemFather: String = "",
        val quantityFather: Int = 0,
        val multiplierBonus: _YesOrNo = _YesOrNo.NO,
        val lote: String = ""
): Serializable {

    class Builder{
        var item: String = ""
            private set

        fun item(item: String) = apply { this.item = item }

        var product: _EmbeddedProductNegotiationModel =
                _EmbeddedProductNegotiationModel.Builder().build()
            private set

        fun product(product: _EmbeddedProductNegotiationModel) = apply { this.product = product }

        var operation: _SalesEditOperation = _SalesEditOperation.SALE
            private set

        fun operation(operation: _SalesEditOperation) = apply { this.operation = operation }

        var chooseBonus: _YesOrNo = _YesOrNo.NO
            private set

        fun chooseBonus(chooseBonus: _YesOrNo) = apply { this.chooseBonus = chooseBonus }

        var discountPercentage: BigDecimal = BigDecimal.ZERO
            private set

        fun discountPercentage(discountPercentage: BigDecimal) =
                apply { this.discountPercentage = discountPercentage }

        var priceToPay: BigDecimal = BigDecimal.ZERO
            private set

        fun priceToPay(priceToPay: BigDecimal) = apply { this.priceToPay = priceToPay }

        var quantity: Int = 0
            private set

        fun quantity(quantity: Int) = apply { this.quantity = quantity }

        var itemFather: String = ""
            private set

        fun itemFather(itemFather: String) = apply { this.itemFather = itemFather }

        var quantityFather: Int = 0
            private set

        fun quantityFather(quantityFather: Int) = apply { this.quantityFather = quantityFather }

        var multiplierBonus: _YesOrNo = _YesOrNo.NO
            private set

        fun multiplierBonus(multiplierBonus: _YesOrNo) =
                apply { this.multiplierBonus = multiplierBonus }

        var lote: String = ""
            private set

        fun lote(lote: String) = apply { this.lote = lote }

        fun build() = _NegotiationItemModel(this)
    }

    /**
     * Arguments are passed by position, so their order must follow the primary constructor's
     * parameter list; swapping item and itemFather, both Strings, would still compile.
     */
    private constructor(builder: Builder): this(
            builder.item,
            builder.product,
            builder.operation,
            builder.chooseBonus,
            builder.discountPercentage,
            builder.priceToPay,
            builder.quantity,
            builder.itemFather,
            builder.quantityFather,
            builder.multiplierBonus,
            builder.lote
    )

    /**
     * Multiplies the unit price by the quantity, then rounds to two decimals half up: 10.005 times
     * 3 gives 30.015, which is returned as 30.02, and a zero quantity gives 0.00.
     */
    fun getTotalAmount(): BigDecimal {
        return priceToPay.multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Returns true for every operation value except SALE.
     */
    fun isBonusOrGift(): Boolean {
        return operation != _SalesEditOperation.SALE
    }
}
