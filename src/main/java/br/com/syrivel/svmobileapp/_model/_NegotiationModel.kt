package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._TypeNegotiation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/**
 * The _NegotiationModel class represents a model for a negotiation.
 * @property type The type of the negotiation.
 * @property code The code for the negotiation.
 * @property description A brief description of the negotiation.
 * @property initialDate The start date of the negotiation.
 * @property finalDate The end date of the negotiation.
 * @property closedPackagingOnly Indicates whether only closed packaging is allowed.
 * @property minimumQuantityOfDifferentProducts The minimum quantity of different products required.
 * @property minimumAmountForNegotiation The minimum amount required for the negotiation.
 * @property minimumQuantityForNegotiation The minimum quantity required for the negotiation.
 * @property negotiationDiscount The discount applied to the negotiation.
 * @property priceTable The price table used for the negotiation.
 * @property coupon Any coupon associated with the negotiation.
 * @property items The list of items included in the negotiation.
 * @property filters The list of filters applied to the negotiation.
 */
data class _NegotiationModel(
    val type: _TypeNegotiation = _TypeNegotiation.COMBO,
    val code: String = "",
    val description: String = "",
    val initialDate: LocalDate,
    val finalDate: LocalDate,
    val closedPackagingOnly: _YesOrNo = _YesOrNo.NO,
    val minimumQuantityOfDifferentProducts: Int = 0,
    val minimumAmountForNegotiation: BigDecimal = BigDecimal.ZERO,
    val minimumQuantityForNegotiation: Int = 0,
    val negotiationDiscount: BigDecimal = BigDecimal.ZERO,
    val priceTable: String = "",
    val coupon: String = "",
    var items: List<_NegotiationItemModel> = emptyList(),
    var filters: List<_NegotiationFilterModel> = emptyList(),
) : Serializable {

    /**
     * Checks if the 'code' property of the negotiation model is not empty.
     * @return True if the 'code' property is not blank, false otherwise.
     */
    fun isNotEmpty(): Boolean {
        // A code made only of whitespace counts as empty, so a negotiation built with the default
        // code is never treated as present.
        return code.isNotBlank()
    }

    /**
     * Checks if the 'code' property of the negotiation model is empty.
     * @return True if the 'code' property is blank, false otherwise.
     */
    fun isEmpty(): Boolean {
        // This is the exact negation of isNotEmpty, using the same blank rule.
        return code.isBlank()
    }

    /**
     * Calculates the price to pay for a product after applying the negotiation discount.
     * The discount is only applied when the negotiation type is not DISCOUNT.
     * @param priceToPay The original price of the product.
     * @return The price to pay after applying the discount.
     */
    fun priceDiscount(priceToPay: BigDecimal): BigDecimal {
        // The parameter is shadowed by a local var so it can be reassigned on the discounted path.
        var priceToPay = priceToPay
        // For DISCOUNT negotiations the price is returned unchanged, keeping its original scale.
        // Only the other types are rescaled to two decimals.
        if (this.type != _TypeNegotiation.DISCOUNT)
            // The factor is kept exact, and only the product is rounded to two decimals. For
            // example, a discount of 10 gives (100 - 10) / 100 = 0.90, so 25.00 becomes 22.5000
            // and then 22.50. A discount of 12.345 gives a factor of 0.87655, so the effective
            // discount stays 12.345%.
            priceToPay =
                priceToPay.multiply(
                    BigDecimal(100).subtract(this.negotiationDiscount).movePointLeft(2)
                )
                    .setScale(2, RoundingMode.HALF_UP)
        return priceToPay
    }

    /**
     * Checks if the negotiation type is discount or if the negotiation discount is greater than zero.
     * @return True if the negotiation type is discount or the negotiation discount is greater than zero, otherwise false.
     */
    fun isDiscount(): Boolean {
        // compareTo is used instead of equals because BigDecimal equality also compares scale, so
        // 0.00 would not equal ZERO. A DISCOUNT type counts as a discount even when
        // negotiationDiscount is zero.
        return this.type == _TypeNegotiation.DISCOUNT || negotiationDiscount.compareTo(BigDecimal.ZERO) > 0
    }


    /**
     * This replaces the data-class toString, so lists and logs show only the code and description,
     * not the items, filters or amounts.
     */
    override fun toString(): String {
        return "($code) - $description"
    }

    /**
     * Builder class for constructing instances of _NegotiationModel.
     */
    class Builder {
        /**
         * Setters are private so fields change only through the fluent methods, each of which
         * returns this builder for chaining.
         */
        var type: _TypeNegotiation = _TypeNegotiation.COMBO
            private set
        var code: String = ""
            private set
        var description: String = ""
            private set
        /**
         * LocalDate.now() is evaluated when the Builder is created. A build without initialDate or
         * finalDate therefore yields a negotiation starting and ending on that day.
         */
        var initialDate: LocalDate = LocalDate.now()
            private set
        /**
         * Both dates default independently, and nothing checks that finalDate is on or after
         * initialDate.
         */
        var finalDate: LocalDate = LocalDate.now()
            private set
        var closedPackagingOnly: _YesOrNo = _YesOrNo.NO
            private set
        var minimumQuantityOfDifferentProducts: Int = 0
            private set
        var minimumAmountForNegotiation: BigDecimal = BigDecimal.ZERO
            private set
        var minimumQuantityForNegotiation: Int = 0
            private set
        var negotiationDiscount: BigDecimal = BigDecimal.ZERO
            private set
        var priceTable: String = ""
            private set
        var coupon: String = ""
            private set
        var items: List<_NegotiationItemModel> = emptyList()
            private set
        var filters: List<_NegotiationFilterModel> = emptyList()
            private set

        /**
         * Sets the type of negotiation.
         * @param type The type of negotiation.
         * @return The builder instance.
         */
        fun type(type: _TypeNegotiation) = apply { this.type = type }

        /**
         * Sets the code for the negotiation.
         * @param code The negotiation code.
         * @return The builder instance.
         */
        fun code(code: String) = apply { this.code = code }

        /**
         * Sets the description for the negotiation.
         * @param description The negotiation description.
         * @return The builder instance.
         */
        fun description(description: String) = apply { this.description = description }

        /**
         * Sets the initial date for the negotiation.
         * @param initialDate The initial date.
         * @return The builder instance.
         */
        fun initialDate(initialDate: LocalDate) = apply { this.initialDate = initialDate }

        /**
         * Sets the final date for the negotiation.
         * @param finalDate The final date.
         * @return The builder instance.
         */
        fun finalDate(finalDate: LocalDate) = apply { this.finalDate = finalDate }

        /**
         * Sets whether the negotiation is only for closed packaging.
         * @param closedPackagingOnly Whether the negotiation is only for closed packaging.
         * @return The builder instance.
         */
        fun closedPackagingOnly(closedPackagingOnly: _YesOrNo) = apply { this.closedPackagingOnly = closedPackagingOnly }

        /**
         * Sets the minimum quantity of different products for the negotiation.
         * @param minimumQuantityOfDifferentProducts The minimum quantity of different products.
         * @return The builder instance.
         */
        fun minimumQuantityOfDifferentProducts(minimumQuantityOfDifferentProducts: Int) =
            apply { this.minimumQuantityOfDifferentProducts = minimumQuantityOfDifferentProducts }

        /**
         * Sets the minimum amount for the negotiation.
         * @param minimumAmountForNegotiation The minimum amount for the negotiation.
         * @return The builder instance.
         */
        fun minimumAmountForNegotiation(minimumAmountForNegotiation: BigDecimal) =
            apply { this.minimumAmountForNegotiation = minimumAmountForNegotiation }

        /**
         * Sets the minimum quantity for the negotiation.
         * @param minimumQuantityForNegotiation The minimum quantity for the negotiation.
         * @return The builder instance.
         */
        fun minimumQuantityForNegotiation(minimumQuantityForNegotiation: Int) =
            apply { this.minimumQuantityForNegotiation = minimumQuantityForNegotiation }

        /**
         * Sets the discount for the negotiation.
         * @param negotiationDiscount The discount for the negotiation.
         * @return The builder instance.
         */
        fun negotiationDiscount(negotiationDiscount: BigDecimal) = apply { this.negotiationDiscount = negotiationDiscount }

        /**
         * Sets the price table for the negotiation.
         * @param priceTable The price table for the negotiation.
         * @return The builder instance.
         */
        fun priceTable(priceTable: String) = apply { this.priceTable = priceTable }

        /**
         * Sets the coupon for the negotiation.
         * @param coupon The coupon for the negotiation.
         * @return The builder instance.
         */
        fun coupon(coupon: String) = apply { this.coupon = coupon }

        /**
         * Sets the items for the negotiation.
         * @param items The items for the negotiation.
         * @return The builder instance.
         */
        fun items(items: List<_NegotiationItemModel>) = apply { this.items = items }

        /**
         * Sets the filters for the negotiation.
         * @param filters The filters for the negotiation.
         * @return The builder instance.
         */
        fun filters(filters: List<_NegotiationFilterModel>) = apply { this.filters = filters }

        /**
         * Builds and returns an instance of _NegotiationModel with the configured parameters.
         * @return The constructed _NegotiationModel instance.
         */
        fun build() = _NegotiationModel(this)

    }

    /**
     * Constructor for the _NegotiationModel class.
     * @param builder The Builder object containing the negotiation parameters.
     */
    private constructor(builder: Builder) : this(
        type = builder.type,
        code = builder.code,
        description = builder.description,
        initialDate = builder.initialDate,
        finalDate = builder.finalDate,
        closedPackagingOnly = builder.closedPackagingOnly,
        minimumQuantityOfDifferentProducts = builder.minimumQuantityOfDifferentProducts,
        minimumAmountForNegotiation = builder.minimumAmountForNegotiation,
        minimumQuantityForNegotiation = builder.minimumQuantityForNegotiation,
        negotiationDiscount = builder.negotiationDiscount,
        priceTable = builder.priceTable,
        coupon = builder.coupon,
        items = builder.items,
        filters = builder.filters,
    )
}
