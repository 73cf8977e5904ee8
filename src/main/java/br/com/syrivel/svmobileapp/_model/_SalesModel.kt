/*
 * Holds one sales order: its header data (customer, seller, payment condition, freight settings,
 * limits) and a mutable list of items. Every total is worked out again on each read by streaming
 * over the items. Items whose operation is SALE count as sale items, and every other operation
 * counts as bonus. The freight cost depends on the payment condition's extra configuration option
 * and on the in-app calculation type. Reading minimumSalesOrderValue can also set
 * isMessageForPaymentCondition. Instances come from the primary constructor or from the nested
 * Builder.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._ExtraConfigurationOption
import br.com.syrivel.svmobileapp._model._enum._FreightCalculationTypeInApp
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._SalesFreight
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/**
 * Being a data class, equals and hashCode use every primary-constructor property, including the
 * var fields and the items list, so they change when the order is edited.
 */
data class _SalesModel(
    val id: Long = 0,
    val salesOrder: String = "",
    val issueDate: LocalDate = LocalDate.now(),
    val customer: _CustomerModel = _CustomerModel(),
    val seller: _SellerModel = _SellerModel(),
    var status: _SalesStatus = _SalesStatus.OTHER,
    val freight: _SalesFreight = _SalesFreight.CIF,
    val freightAmount: BigDecimal = BigDecimal.ZERO,
    val freightCalculationTypeInApp: _FreightCalculationTypeInApp = _FreightCalculationTypeInApp.NO,
    var paymentCondition: _PaymentModel = _PaymentModel(),
    val lowerSaleLimitDefault: BigDecimal = BigDecimal.ZERO,
    val maximumNumberOfItemsPerSalesOrder: Int = 0,
    val priceTable: String ="",
    val errorRejectionUpload: String ="",
    var specialRelease: _YesOrNo = _YesOrNo.NO,
    var specialReleaseObservation: String = "",
    var observation: String = "",
    var customerPurchaseOrder: String = "",
    var isMessageForPaymentCondition: _YesOrNo = _YesOrNo.NO,
    var financialIncrease: BigDecimal = BigDecimal.ZERO,
    var items: MutableList<_SalesItemsModel> = mutableListOf(),
) : Serializable {
    /**
     * Picks the order floor. A payment condition with an extra option or complement flag wins
     * outright. Otherwise the first positive value of customer, seller and default is used, and
     * the condition's limit replaces it if larger. For example, customer 0, seller 150, default
     * 100 and condition 200 (option NO, not a complement) gives 150 and then 200, with the flag
     * set.
     */
    val minimumSalesOrderValue: BigDecimal get() {
        // Reduces to: option is not NO or the condition is an order complement; the condition's
        // limit must also be strictly positive for this shortcut.
        if ((paymentCondition.extraConfigurationOption != _ExtraConfigurationOption.NO ||
                    (paymentCondition.extraConfigurationOption == _ExtraConfigurationOption.NO && paymentCondition.isOrderComplement == _YesOrNo.YES)) &&
                paymentCondition.lowerSaleLimit > BigDecimal.ZERO) {
            // Reading this getter changes state, and it only ever sets the flag to YES, never back
            // to NO.
            this.isMessageForPaymentCondition =  _YesOrNo.YES
            return paymentCondition.lowerSaleLimit
        }

        var minimumOrderValue: BigDecimal = BigDecimal.ZERO
        if (customer.lowerSaleLimit > BigDecimal.ZERO) {
            minimumOrderValue = customer.lowerSaleLimit
        }
        // Equals ZERO only while no earlier source was positive, since any assigned value here is
        // greater than zero.
        if (minimumOrderValue == BigDecimal.ZERO && seller.lowerSaleLimit > BigDecimal.ZERO) {
            minimumOrderValue = seller.lowerSaleLimit
        }
        if (minimumOrderValue == BigDecimal.ZERO && lowerSaleLimitDefault > BigDecimal.ZERO) {
            minimumOrderValue = lowerSaleLimitDefault
        }
        // Also applies when every other source is zero, so a positive condition limit alone
        // becomes the minimum.
        if (paymentCondition.lowerSaleLimit > minimumOrderValue) {
            this.isMessageForPaymentCondition =  _YesOrNo.YES
            minimumOrderValue = paymentCondition.lowerSaleLimit
        }

        return minimumOrderValue
    }
    /**
     * True when at least one item's product needs a license. An empty list gives false.
     */
    fun hasProductNeedLicense(): Boolean {
        return items.stream().filter { item -> item.product.isNeedLicense }.count() > 0 
    }
    /**
     * Bonus items are every item whose operation is anything other than SALE.
     */
    val quantityOfBonusItems: Int get() {
        return items.stream().filter{item -> !item.operation.equals(_SalesEditOperation.SALE)}.count().toInt()
    }
    val totalAmountOfBonus: BigDecimal get() {
        return items.stream().
        filter{item -> !item.operation.equals(_SalesEditOperation.SALE)}.
        map{item -> item.totalAmount}.
        reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    val totalAmountOfBonusSt: BigDecimal get() {
        return items.stream().
        filter{item -> !item.operation.equals(_SalesEditOperation.SALE)}.
        map{item -> item.priceSt}.
        reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    /**
     * Sums each bonus item's St amount and total amount together.
     */
    val totalAmountOfBonusStPlusBonusSt: BigDecimal get() {
        return items.stream().
                filter{item -> !item.operation.equals(_SalesEditOperation.SALE)}.
                map{item -> item.priceSt + item.totalAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    /**
     * Counts only SALE items, the opposite filter of quantityOfBonusItems.
     */
    val quantityItensAddedMinimumOrder: Int get() {
        return items.stream().filter{item -> item.operation.equals(_SalesEditOperation.SALE)}.count().toInt()
    }
    /**
     * Sum of totalAmount over SALE items. This is also the base used for net-value freight and for
     * the discount percentage.
     */
    val netTotalAmount: BigDecimal get() {
        return items.stream().
                filter{item -> item.operation.equals(_SalesEditOperation.SALE)}.
                map{item -> item.totalAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    val totalAmountSt: BigDecimal get() {
        return items.stream().
                filter{item -> item.operation.equals(_SalesEditOperation.SALE)}.
                map{item -> item.priceSt}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    val netTotalAmountPlusSt: BigDecimal get() {
        return items.stream().
                filter{item -> item.operation.equals(_SalesEditOperation.SALE)}.
                map{item -> item.priceSt + item.totalAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    /**
     * The general totals include every item, whatever its operation.
     */
    val netGeneralTotalAmount: BigDecimal get() {
        return items.stream().
                map{item -> item.totalAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    val generalTotalAmountSt: BigDecimal get() {
        return items.stream().
                map{item -> item.priceSt}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    val netGeneralTotalAmountPlusSt: BigDecimal get() {
        return items.stream().
                map{item -> item.priceSt + item.totalAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    /**
     * Adds freight to the all-items total, although a percentage freight is worked out only from
     * SALE-item totals.
     */
    val generalTotalAmount: BigDecimal get() {
        return netGeneralTotalAmountPlusSt + costOfFreight
    }
    /**
     * Adds up discountAmount over SALE items only.
     */
    val totalDiscountValue: BigDecimal get() {
        return items.stream().
                filter{item -> item.operation.equals(_SalesEditOperation.SALE)}.
                map{item -> item.discountAmount}.
                reduce(BigDecimal.ZERO, BigDecimal::add)
    }
    /**
     * Discount as a share of the pre-discount amount. For example, a net of 900 and a discount of
     * 100 give a total of 1000, and 100*100/1000 = 10.00. The result has scale 2, rounded HALF_UP.
     */
    val orderDiscountPercentage: BigDecimal get() {
        val totalDiscountValue = this.totalDiscountValue
        val total = netTotalAmount + totalDiscountValue

        // A total of zero or below returns ZERO, which avoids dividing by zero.
        if (total > BigDecimal.ZERO) {
            return totalDiscountValue.multiply(BigDecimal(100)).divide(total, 2, RoundingMode.HALF_UP)
        }

        return BigDecimal.ZERO
    }
    /**
     * A value option returns the configured amount as is. A percentage option uses the net or the
     * net-plus-St SALE total, depending on freightCalculationTypeInApp. Any other combination
     * gives ZERO.
     */
    val costOfFreight: BigDecimal get() {
        if (paymentCondition.extraConfigurationOption.equals(_ExtraConfigurationOption.FREIGHT_APPORTIONMENT_VALUE)) {
            return paymentCondition.extraConfigurationValue
        } else if (paymentCondition.extraConfigurationOption.equals(_ExtraConfigurationOption.FREIGHT_APPORTIONMENT_PERCENTAGE)) {
            if (freightCalculationTypeInApp.equals(_FreightCalculationTypeInApp.BASE_NET_VALUE)) {
                return calculateFreight(netTotalAmount)
            } else if (freightCalculationTypeInApp.equals(_FreightCalculationTypeInApp.BASE_GROSS_VALUE)) {
                return calculateFreight(netTotalAmountPlusSt)
            }
        }
        return BigDecimal.ZERO
    }
    /**
     * Treats extraConfigurationValue as a percent. Dividing by 100 always ends, so divide without
     * a scale cannot throw. For example, 1234.56 * 5.5 / 100 = 67.9008, which becomes 67.90.
     */
    private fun calculateFreight(total: BigDecimal): BigDecimal {
        return total
            .multiply(paymentCondition.extraConfigurationValue)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
    }
    /**
     * A limit of 0 or below means no limit. The warning appears only when the item count is
     * strictly above the limit, so exactly reaching it is allowed.
     */
    val messageWarnings: String get() {
        if (this.maximumNumberOfItemsPerSalesOrder > 0 && this.maximumNumberOfItemsPerSalesOrder < items.size) {
            return "O Pedido ultrapassou o limite maximo de " + this.maximumNumberOfItemsPerSalesOrder + " itens."
        }

        return ""
    }
    /**
     * Adds up the quantities of items with this product code, leaving out the item whose id equals
     * itemId. The default of -1 leaves out only an item with id -1, and an item with no match
     * returns 0.
     */
    fun getQuantityItems(code: String, itemId: Long = -1): Int {
        return items.stream()
                .filter { item -> item.product.code.equals(code) && item.id != itemId }
                .map { item -> item.quantity }
                .reduce{i1,i2 -> i1 + i2}
                .orElse(0)
    }
    /**
     * Same sum as getQuantityItems, limited to items whose showPromotion() is true.
     */
    fun getQuantityItemsPromotion(code: String, itemId: Long = -1): Int {
        return items.stream()
                .filter { item -> item.product.code.equals(code) && item.id != itemId && item.showPromotion()}
                .map { item -> item.quantity }
                .reduce{i1,i2 -> i1 + i2}
                .orElse(0)
    }
    /**
     * Same sum as getQuantityItems, limited to items whose showBonus() is true.
     */
    fun getQuantityItemsBonus(code: String, itemId: Long = -1): Int {
        return items.stream()
                .filter { item -> item.product.code.equals(code) && item.id != itemId && item.showBonus()}
                .map { item -> item.quantity }
                .reduce{i1,i2 -> i1 + i2}
                .orElse(0)
    }
    /**
     * True only for a strictly positive increase. Zero or negative values give false.
     */
    val isFinancialIncrease: Boolean get() {
        return financialIncrease > BigDecimal.ZERO
    }
    /**
     * A blank code, including an empty or all-whitespace one, counts as no customer.
     */
    fun existsCustomer(): Boolean {
        return !customer.code.isBlank()
    }
    /**
     * For a non-null code this is the negation of existsCustomer.
     */
    fun notExistsCustomer(): Boolean {
        return customer.code.isNullOrBlank()
    }

    /**
     * Replaces the generated data class toString, so logs and debugging show no field values.
     */
    override fun toString(): String {
        return "_SalesModel()"
    }

    /**
     * Copies every builder property into the primary constructor. The items list is passed as the
     * same instance and is not copied.
     */
    private constructor(builder: Builder) : this(
        id = builder.id,
        salesOrder = builder.salesOrder,
        issueDate = builder.issueDate,
        customer = builder.customer,
        seller = builder.seller,
        status = builder.status,
        freight = builder.freight,
        freightAmount = builder.freightAmount,
        freightCalculationTypeInApp = builder.freightCalculationTypeInApp,
        paymentCondition = builder.paymentCondition,
        lowerSaleLimitDefault = builder.lowerSaleLimitDefault,
        maximumNumberOfItemsPerSalesOrder = builder.maximumNumberOfItemsPerSalesOrder,
        priceTable = builder.priceTable,
        errorRejectionUpload = builder.errorRejectionUpload,
        specialRelease = builder.specialRelease,
        specialReleaseObservation = builder.specialReleaseObservation,
        observation = builder.observation,
        customerPurchaseOrder = builder.customerPurchaseOrder,
        isMessageForPaymentCondition = builder.isMessageForPaymentCondition,
        financialIncrease = builder.financialIncrease,
        items = builder.items
    ) {
    }
    /**
     * Each property can be read from outside but set only through its fluent method, which returns
     * the builder through apply so calls can be chained. The defaults match the primary
     * constructor's.
     */
    class Builder {
        var id: Long = 0
            private set
        var maximumNumberOfItemsPerSalesOrder: Int = 0
            private set
        var salesOrder: String  = ""
            private set
        /**
         * LocalDate.now() is taken when the Builder is created, not when build() runs.
         */
        var issueDate: LocalDate  = LocalDate.now()
            private set
        var customer: _CustomerModel = _CustomerModel()
            private set
        var seller: _SellerModel = _SellerModel()
            private set
        var status: _SalesStatus  = _SalesStatus.OTHER
            private set
        var freight: _SalesFreight  = _SalesFreight.CIF
            private set
        var freightAmount: BigDecimal  = BigDecimal.ZERO
            private set
        var freightCalculationTypeInApp: _FreightCalculationTypeInApp  = _FreightCalculationTypeInApp.NO
            private set
        var paymentCondition: _PaymentModel = _PaymentModel()
            private set
        var lowerSaleLimitDefault: BigDecimal   = BigDecimal.ZERO
            private set
        var priceTable: String  = ""
            private set
        var errorRejectionUpload: String  = ""
            private set
        var specialRelease: _YesOrNo  = _YesOrNo.NO
            private set
        var specialReleaseObservation: String  = ""
            private set
        var observation: String  = ""
            private set
        var customerPurchaseOrder: String  = ""
            private set
        /**
         * This list goes into the built model as is, so models built from one builder share the
         * same list.
         */
        var items: MutableList<_SalesItemsModel> = mutableListOf()
            private set
        var isMessageForPaymentCondition: _YesOrNo  = _YesOrNo.NO
            private set
        var financialIncrease: BigDecimal  = BigDecimal.ZERO
            private set
        fun id(id: Long) = apply { this.id = id }
        fun salesOrder(salesOrder: String) = apply { this.salesOrder = salesOrder }
        fun issueDate(issueDate: LocalDate) = apply { this.issueDate = issueDate }
        fun customer(customer: _CustomerModel) = apply { this.customer = customer }
        fun seller(seller: _SellerModel) = apply { this.seller = seller }
        fun status(status: _SalesStatus) = apply { this.status = status }
        fun freight(freight: _SalesFreight) = apply { this.freight = freight }
        fun freightAmount(freightAmount: BigDecimal) = apply { this.freightAmount = freightAmount }
        fun freightCalculationTypeInApp(freightCalculationTypeInApp: _FreightCalculationTypeInApp) = apply { this.freightCalculationTypeInApp = freightCalculationTypeInApp }
        fun paymentCondition(paymentCondition: _PaymentModel) = apply { this.paymentCondition = paymentCondition }
        fun lowerSaleLimitDefault(lowerSaleLimitDefault: BigDecimal) = apply { this.lowerSaleLimitDefault = lowerSaleLimitDefault }
        fun maximumNumberOfItemsPerSalesOrder(maximumNumberOfItemsPerSalesOrder: Int) = apply { this.maximumNumberOfItemsPerSalesOrder = maximumNumberOfItemsPerSalesOrder }
        /**
         * The nullable string setters here and below store an empty string in place of null.
         */
        fun priceTable(priceTable: String?) = apply { this.priceTable = priceTable ?: "" }
        fun errorRejectionUpload(errorRejectionUpload: String?) = apply { this.errorRejectionUpload = errorRejectionUpload ?: "" }
        fun specialRelease(specialRelease: _YesOrNo) = apply { this.specialRelease = specialRelease }
        fun specialReleaseObservation(specialReleaseObservation: String) = apply { this.specialReleaseObservation = specialReleaseObservation }
        fun observation(observation: String?) = apply { this.observation = observation ?: "" }
        fun customerPurchaseOrder(customerPurchaseOrder: String?) = apply { this.customerPurchaseOrder = customerPurchaseOrder ?: "" }
        fun items(items: MutableList<_SalesItemsModel>) = apply { this.items = items }
        fun isMessageForPaymentCondition(isMessageForPaymentCondition: _YesOrNo) = apply { this.isMessageForPaymentCondition = isMessageForPaymentCondition }
        fun financialIncrease(financialIncrease: BigDecimal) = apply { this.financialIncrease = financialIncrease }

        /**
         * build() does not reset the builder, so it can be called again to make more models with
         * the same values.
         */
        fun build() = _SalesModel(this)
    }
}
