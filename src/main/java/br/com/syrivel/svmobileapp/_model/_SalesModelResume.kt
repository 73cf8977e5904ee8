/*
 * Holds a summary of one sales order (customer, payment terms, freight, totals and any upload
 * rejection text) as a serializable value. Derived totals and the discount percentage are worked
 * out from the stored amounts on every read. Instances come either from the primary constructor
 * with its defaults or from the nested Builder, whose chained setters fill fields that build()
 * passes to a private constructor. Only status and checked can change after construction. Being a
 * data class, equals, hashCode and copy use only the constructor parameters, never the computed
 * properties.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._SalesFreight
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._YesOrNo

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/**
 * When issueDate is not passed, LocalDate.now() is evaluated at each construction, so two
 * otherwise equal defaulted instances made on different days are not equal.
 */
data class _SalesModelResume(
    val id: Long = 0,
    var status: _SalesStatus = _SalesStatus.OTHER,
    val issueDate: LocalDate = LocalDate.now(),
    val salesOrder: String = "",
    val customerCode: String = "",
    val customerStore: String = "",
    val customerCorporateName: String = "",
    val customerTradeName: String = "",
    val customerNationalLegalEntityCode: String = "",
    val customerCreditBlock: _TypeCreditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION,
    val paymentConditionDescription: String = "",
    val specialRelease: _YesOrNo = _YesOrNo.NO,
    val sector: String = "",
    val quantityTotal: Int = 0,
    val generalTotalAmount: BigDecimal = BigDecimal.ZERO,
    val generalTotalAmountSt: BigDecimal = BigDecimal.ZERO,
    val totalDiscountAmount: BigDecimal = BigDecimal.ZERO,
    val freight: _SalesFreight = _SalesFreight.CIF,
    val freightAmount: BigDecimal = BigDecimal.ZERO,
    val errorRejectionUpload: String = "",
    var checked: Boolean = false,
) : Serializable{
    /**
     * Not stored, so a copy() that changes either amount gets a matching sum. For example, 100.00
     * plus an ST amount of 18.00 gives 118.00.
     */
    val generalTotalAmountPlusSt: BigDecimal
        get() {
            return generalTotalAmount + generalTotalAmountSt
        }

    val generalTotal: BigDecimal
        get() {
            // Adds freight on top of the amount plus ST, so 118.00 with 10.00 freight gives
            // 128.00. The discount is not subtracted here, because discountPercentage treats
            // generalTotalAmount as already net of discount.
            return generalTotalAmountPlusSt + this.freightAmount
        }

    // Discount as a percentage of the amount before discount
    val discountPercentage: BigDecimal
        get() {
            // The gross is rebuilt by adding the discount back to the net amount. With a discount
            // of 20 and a net of 80, the gross is 100 and the result is 20.00.
            val totalDiscount = this.totalDiscountAmount
            val grossValue = generalTotalAmount + totalDiscount
            // A zero or negative gross returns ZERO instead of dividing, since divide would throw
            // ArithmeticException on a zero divisor.
            return if (grossValue > BigDecimal.ZERO) {
                totalDiscount
                    .multiply(BigDecimal(100))
                    .divide(grossValue, 2, RoundingMode.HALF_UP)
            } else {
                BigDecimal.ZERO
            }
        }

    /**
     * Every setter assigns one field and returns this same builder, so calls can be chained in any
     * order. Private set means the fields change only through those setters. Fields that are never
     * set keep the same defaults as the primary constructor, but issueDate is taken when the
     * Builder is created, not when build() runs.
     */
    class Builder{
        var id: Long = 0
            private set;
        var status: _SalesStatus = _SalesStatus.OTHER
            private set;
        var issueDate: LocalDate = LocalDate.now()
            private set;
        var salesOrder: String = ""
            private set;
        var customerCode: String = ""
            private set;
        var customerStore: String = ""
            private set;
        var customerCorporateName: String = ""
            private set;
        var customerTradeName: String = ""
            private set;
        var customerNationalLegalEntityCode: String = ""
            private set;
        var paymentConditionDescription: String = ""
            private set;
        var specialRelease: _YesOrNo = _YesOrNo.NO
            private set;
        var sector: String = ""
            private set;
        var quantityTotal: Int = 0
            private set;
        var generalTotalAmount: BigDecimal = BigDecimal.ZERO
            private set;
        var generalTotalAmountSt: BigDecimal = BigDecimal.ZERO
            private set;
        var totalDiscountAmount: BigDecimal = BigDecimal.ZERO
            private set;
        var freight: _SalesFreight = _SalesFreight.CIF
            private set;
        var freightAmount: BigDecimal = BigDecimal.ZERO
            private set;
        var errorRejectionUpload: String = ""
            private set;
        var checked: Boolean = false
            private set;
        var customerCreditBlock: _TypeCreditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION
            private set;

        fun id(id: Long): Builder {
            this.id = id
            return this
        }

        fun status(status: _SalesStatus): Builder{
            this.status = status
            return this
        }

        fun issueDate(issueDate: LocalDate): Builder{
            this.issueDate = issueDate
            return this
        }

        fun salesOrder(salesOrder: String): Builder{
            this.salesOrder = salesOrder
            return this
        }

        fun customerCode(customerCode: String): Builder{
            this.customerCode = customerCode
            return this
        }

        fun customerStore(customerStore: String): Builder{
            this.customerStore = customerStore
            return this
        }

        fun customerCorporateName(customerCorporateName: String): Builder{
            this.customerCorporateName = customerCorporateName
            return this
        }

        fun customerTradeName(customerTradeName: String): Builder{
            this.customerTradeName = customerTradeName
            return this
        }

        fun customerNationalLegalEntityCode(customerNationalLegalEntityCode: String): Builder{
            this.customerNationalLegalEntityCode = customerNationalLegalEntityCode
            return this
        }

        fun paymentConditionDescription(paymentConditionDescription: String): Builder{
            this.paymentConditionDescription = paymentConditionDescription
            return this
        }

        fun specialRelease(specialRelease: _YesOrNo): Builder{
            this.specialRelease = specialRelease
            return this
        }

        fun sector(sector: String): Builder{
            this.sector = sector
            return this
        }

        fun quantityTotal(quantityTotal: Int): Builder{
            this.quantityTotal = quantityTotal
            return this
        }

        fun generalTotalAmount(generalTotalAmount: BigDecimal): Builder{
            this.generalTotalAmount = generalTotalAmount
            return this
        }

        fun generalTotalAmountSt(generalTotalAmountSt: BigDecimal): Builder{
            this.generalTotalAmountSt = generalTotalAmountSt
            return this
        }

        fun totalDiscountAmount(totalDiscountAmount: BigDecimal): Builder{
            this.totalDiscountAmount = totalDiscountAmount
            return this
        }

        fun freight(freight: _SalesFreight): Builder{
            this.freight = freight
            return this
        }

        fun freightAmount(freightAmount: BigDecimal): Builder{
            this.freightAmount = freightAmount
            return this
        }

        /**
         * A null argument is stored as an empty string, so the built model never holds null here.
         */
        fun errorRejectionUpload(errorRejectionUpload: String?): Builder{
            this.errorRejectionUpload = errorRejectionUpload ?: ""
            return this;
        }

        fun checked(checked: Boolean): Builder{
            this.checked = checked
            return this
        }

        fun customerCreditBlock(customerCreditBlock: _TypeCreditBlock) : Builder{
            this.customerCreditBlock = customerCreditBlock
            return this
        }

        /**
         * Can be called more than once, and each call makes a new instance from the builder's
         * current values. Setter calls made later do not alter instances already built.
         */
        fun build(): _SalesModelResume{
            return _SalesModelResume(this)
        }
    }

    /**
     * The arguments are positional and must follow the primary constructor's parameter order. For
     * example, customerCreditBlock goes tenth here even though the Builder declares it last.
     * Swapping two arguments of the same type, such as two Strings, would still compile but put
     * the values into the wrong fields.
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.status,
        builder.issueDate,
        builder.salesOrder,
        builder.customerCode,
        builder.customerStore,
        builder.customerCorporateName,
        builder.customerTradeName,
        builder.customerNationalLegalEntityCode,
        builder.customerCreditBlock,
        builder.paymentConditionDescription,
        builder.specialRelease,
        builder.sector,
        builder.quantityTotal,
        builder.generalTotalAmount,
        builder.generalTotalAmountSt,
        builder.totalDiscountAmount,
        builder.freight,
        builder.freightAmount,
        builder.errorRejectionUpload,
        builder.checked
    )
}
