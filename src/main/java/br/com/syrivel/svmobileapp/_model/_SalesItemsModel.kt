/*
 * Models one line of a sales order: product, quantity, unit and table prices, an ST amount, and
 * optional promotion and negotiation data, plus derived money values and display flags. Callers
 * fill a Builder through fluent setters, and build() passes every collected value through the
 * secondary constructor into the primary one, or they use the primary constructor with its
 * defaults directly. The getters recompute each time from the current mutable fields, so a change
 * to price or quantity shows up at once in totals, discounts and the floor-price message. Money
 * values are BigDecimal rounded HALF_UP to two decimals.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Data class, so equals and hashCode cover every constructor property; all are var, so an instance
 * used as a hash key changes its hash when mutated. Java serialization also needs the nested
 * product, negotiation and promotion models to be Serializable.
 */
data class _SalesItemsModel(
    var id: Long = (-1).toLong(),
    var item: Long = 1,
    var uuid: String = "",
    var salesOrder: String = "",
    var product: _ProductModel = _ProductModel(),
    var quantity: Int = 0,
    var price: BigDecimal = BigDecimal.ZERO,
    var priceTable: BigDecimal = BigDecimal.ZERO,
    var originalPriceTable: BigDecimal = BigDecimal.ZERO,
    var priceSt: BigDecimal = BigDecimal.ZERO,
    var codePromotion: String = "",
    var itemPromotion: String = "",
    var lote: String = "",
    var multiplierBonusPromotion: _YesOrNo = _YesOrNo.NO,
    var differentiatedCommissionPromotion: _YesOrNo = _YesOrNo.NO,
    var commissionPercentagePromotion: BigDecimal = BigDecimal.ZERO,
    var minimumAmountOfPromotion: Int = 0,
    var fkPromotion: String = "",
    var operation: _SalesEditOperation = _SalesEditOperation.SALE,
    var showImage: Boolean = true,
    var showCampaign: Boolean = false,
    var negotiation: _EmbeddedNegotiationModel = _EmbeddedNegotiationModel.Builder().build(),
    var promotion: _PromotionsModel? = null,
    var pricePreviousProcessing: BigDecimal = BigDecimal.ZERO,
    var quantityOriginalBonus: Int = 0
) : Serializable {

    /**
     * Maps Builder fields positionally onto the primary constructor, so this order must match the
     * parameter list; the builder's lotePromotion lands in lote.
     */
    constructor(builder: Builder) : this(
        builder.id,
        builder.item,
        builder.uuid,
        builder.salesOrder,
        builder.product,
        builder.quantity,
        builder.price,
        builder.priceTable,
        builder.originalPriceTable,
        builder.priceSt,
        builder.codePromotion,
        builder.itemPromotion,
        builder.lotePromotion,
        builder.multiplierBonusPromotion,
        builder.differentiatedCommissionPromotion,
        builder.commissionPercentagePromotion,
        builder.minimumAmountOfPromotion,
        builder.fkPromotion,
        builder.operation,
        builder.showImage,
        builder.showCampaign,
        builder.negotiation,
        builder.promotion,
        builder.pricePreviousProcessing,
        builder.quantityOriginalBonus
    )

    /**
     * Only meaningful for non-SALE operations: with quantityOriginalBonus 5 and quantity 3 this is
     * true, while a SALE line is always false.
     */
    val isPartialBonusOrGift: Boolean
        get() {
            if (!showBonus()) {
                return false
            }
            return quantity < quantityOriginalBonus
        }

    /**
     * A zero or negative stored value counts as absent and falls back to the product's
     * suggedPrice.
     */
    fun findPricePreviousProcessing(): BigDecimal {
        return if (pricePreviousProcessing > BigDecimal.ZERO) {
            pricePreviousProcessing
        } else {
            product.suggedPrice
        }
    }

    /**
     * Same test as isNegotiationSelect.
     */
    fun showNegotiation(): Boolean {
        return negotiation.code.isNotBlank()
    }

    fun showPromotion(): Boolean {
        return isPromotionSelect
    }

    fun showPromotionValidity(): Boolean {
        return product.showPromotionValidity()
    }

    fun showBonus(): Boolean {
        return operation != _SalesEditOperation.SALE
    }

    fun showProductNew(): Boolean {
        return product.isNewProduct
    }

    fun showMedication(): Boolean {
        return product.isNeedLicense
    }

    fun showBasket(): Boolean {
        return product.isBasket
    }

    fun showCorrelato(): Boolean {
        return product.codeGroup == "0009"
    }

    fun showPet(): Boolean {
        return product.codeGroup == "0029"
    }

    /**
     * Unit price times quantity, for example 10.005 x 3 = 30.015, which rounds to 30.02.
     */
    val totalAmount: BigDecimal get() {
        return price.multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Uses the larger of price and suggedPrice: price 9.00, suggedPrice 10.00, quantity 2 gives
     * 20.00. The local price shadows the property only after it is computed.
     */
    val totalAmountSuggedPrice: BigDecimal get() {
        val price = (if (price > product.suggedPrice) {
            price
        } else {
            product.suggedPrice
        }).multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
        return price
    }

    /**
     * priceSt holds the ST for the whole line and is spread per unit; zero or negative quantity
     * gives zero instead of dividing by zero.
     */
    val unitPriceSt: BigDecimal get() {
        return if (quantity <= 0) {
            BigDecimal.ZERO
        } else priceSt.divide(BigDecimal(quantity), 2, RoundingMode.HALF_UP).setScale(
            2,
            RoundingMode.HALF_UP
        )
    }

    /**
     * Rebuilt from the rounded unit value, so it can differ from priceSt: priceSt 10.00 over
     * quantity 3 gives 3.33 per unit and 9.99 here.
     */
    val totalAmountSt: BigDecimal get() {
        return unitPriceSt.multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
    }

    val totals: BigDecimal get() {
        return totalAmount.add(totalAmountSt)
    }

    val totalsUnitPrice: BigDecimal get() {
        return unitPriceSt.add(price)
    }

    /**
     * True when the attached promotion reports itself selected or when codePromotion has
     * non-whitespace text, so either source alone is enough.
     */
    val isPromotionSelect: Boolean get() {
        return promotion?.isSelected() == true || codePromotion.trim().length > 0
    }

    fun isNegotiationSelect(): Boolean {
        return negotiation.code.isNotBlank()
    }

    /**
     * Builder.fkPromotion turns null into an empty string, so only a non-empty key counts.
     */
    fun isBonusPromotion(): Boolean {
        return !(fkPromotion.length == 0)
    }

    val isBonusNegotiation: Boolean get() {
        return isNegotiationSelect() && operation != _SalesEditOperation.SALE
    }

    /**
     * A non-SALE line that has no negotiation, promotion or fkPromotion behind it.
     */
    val isSpecialBonus: Boolean get() {
        return !isNegotiationSelect() && !isPromotionSelect && !isBonusPromotion() && operation != _SalesEditOperation.SALE
    }

    /**
     * Applies a percentage discount to suggedPrice, for example 15 on 20.00 gives 85 x 20.00 / 100
     * = 17.00. Zero or negative returns suggedPrice unchanged, and a null argument throws
     * NullPointerException through the !! operator.
     */
    fun getCalculateNewPrice(_discont: BigDecimal?): BigDecimal {
        if (_discont?.compareTo(BigDecimal.ZERO)!! <= 0) {
            return product.suggedPrice
        }
        val newPrice =
            (BigDecimal(100).subtract(_discont) * product.suggedPrice).divide(
                BigDecimal(
                    100
                ), 2, RoundingMode.HALF_UP
            )
        return newPrice
    }

    /**
     * The discount is taken against the pre-discount total. For example, totalAmount 42.00 plus
     * discount 6.00 gives 48.00, and 6.00 x 100 / 48.00 = 12.50. An empty base returns zero.
     */
    val discountPercentage: BigDecimal get() {
        val _discount = discountAmount
        val _unitWithoutDiscount = totalAmount.add(_discount)
        if (_unitWithoutDiscount > BigDecimal.ZERO) {
            return _discount.multiply(BigDecimal(100)).divide(
                _unitWithoutDiscount,
                2,
                RoundingMode.HALF_UP
            )
        }
        return BigDecimal.ZERO
    }

    /**
     * Gap between suggedPrice and price over the whole quantity: suggedPrice 12.00, price 10.50,
     * quantity 4 gives 6.00. A price above suggedPrice clamps to zero rather than going negative.
     */
    val discountAmount: BigDecimal get() {
        val _discount = (product.suggedPrice).subtract(price).
        multiply(BigDecimal(quantity)).setScale(2, RoundingMode.HALF_UP)
        return if (_discount <= BigDecimal.ZERO) BigDecimal.ZERO else _discount
    }


    val valuePMC: BigDecimal get() {
        return product.valueICM
    }

    /**
     * A promoted bonus line cannot be removed; SALE lines and non-promoted lines can.
     */
    fun canDelete(): Boolean {
        return operation == _SalesEditOperation.SALE || !showPromotion()
    }

    /**
     * The default id of -1 marks an item that has not been given a real id.
     */
    val isNewItem: Boolean get() {
        return id < 0
    }

    /**
     * Besides SALE lines, only special bonuses, which have no promotion, negotiation or
     * fkPromotion driving them, stay editable.
     */
    fun canEdit(): Boolean {
        return operation == _SalesEditOperation.SALE || isSpecialBonus
    }

    /**
     * Starts the floor at product.initialPrice, lowers it to the promotion's priceToPay and then
     * to the negotiation's priceToPay when those are smaller, and keeps the message of the last
     * floor applied. With initialPrice 10, promotion 8 and negotiation 9, the floor is 8 with the
     * promotion text; a price of 7.50 returns that text, while 8.00 or more returns an empty
     * string. The pattern ,##0.00 groups thousands and shows two decimals using the default
     * locale's separators.
     */
    fun getMessageValidInitialPrice(): String {
        var priceV = product.initialPrice
        var message: String =
            "O preço informado está inferior ao piso de tabela estipulado na tabela de preço : " +
                    "R$ " + DecimalFormat(",##0.00").format(priceV) + "  !"
        // isPromotionSelect is also true from a non-blank codePromotion alone, and in that case
        // promotion may be null, so the promotion floor is skipped.
        if (isPromotionSelect) {
            val selectedPromotion = promotion
            if (selectedPromotion != null && selectedPromotion.priceToPay < priceV) {
                priceV = selectedPromotion.priceToPay
                message =
                    "O preço informado está inferior ao da promoção :  R$ " +
                            DecimalFormat(",##0.00").format(priceV) + "  !"
            }
        }
        // Runs after the promotion check, so a negotiation price only wins when it is below
        // whatever floor is already set.
        if (isNegotiationSelect()) {
            if (negotiation.priceToPay < priceV) {
                priceV = negotiation.priceToPay
                message =
                    "O preço informado está inferior ao da negociação :  R$ " + DecimalFormat(",##0.00").format(
                        priceV
                    ) + "  !"
            }
        }
        if (price < priceV) {
            return message
        }
        return ""
    }

    /**
     * The uf of SC overrides origin and gives 12. Otherwise the origin is matched as text inside
     * the given strings, for example origin 3 gives 4 and origin 5 gives 12, and anything else
     * gives zero.
     */
    fun getPercentageICMS(uf: String): BigDecimal {
        if (uf == "SC") return BigDecimal(12)
        if ("1238".contains(product.productOrigin)) return BigDecimal(
            4
        )
        if ("04567".contains(product.productOrigin)) return BigDecimal(
            12
        )
        return BigDecimal.ZERO
    }

    /**
     * Fluent builder whose fields are readable but writable only through its own methods; unset
     * values keep the same defaults as the primary constructor.
     */
    class Builder {
        var minimumAmountOfPromotion = 0
            private set
        var packagingQuantity = 0
            private set
        var promotion: _PromotionsModel? = null
            private set
        var quantity = 0
            private set
        var quantityOriginalBonus = 0
            private set
        var showCampaign = false
            private set
        var id = (-1).toLong()
            private set
        var item: Long = 1
            private set
        var uuid = ""
            private set
        var salesOrder = ""
            private set
        var product = _ProductModel()
            private set
        var pricePreviousProcessing = BigDecimal.ZERO
            private set
        var price = BigDecimal.ZERO
            private set
        var priceTable = BigDecimal.ZERO
            private set
        var originalPriceTable = BigDecimal.ZERO
            private set
        var priceSt = BigDecimal.ZERO
            private set
        var discountAmount = BigDecimal.ZERO
            private set
        var operation: _SalesEditOperation = _SalesEditOperation.SALE
            private set
        var codePromotion = ""
            private set
        var itemPromotion = ""
            private set
        var lotePromotion = ""
            private set
        var multiplierBonusPromotion: _YesOrNo = _YesOrNo.NO
            private set
        var differentiatedCommissionPromotion: _YesOrNo = _YesOrNo.NO
            private set
        var commissionPercentagePromotion = BigDecimal.ZERO
            private set
        var fkPromotion = ""
            private set
        var showImage = true
            private set
        var negotiation: _EmbeddedNegotiationModel = _EmbeddedNegotiationModel.Builder().build()
            private set

        fun id(id: Long): Builder {
            this.id = id
            return this
        }

        fun item(item: Long): Builder {
            this.item = item
            return this
        }

        fun uuid(uuid: String): Builder {
            this.uuid = uuid
            return this
        }

        fun salesOrder(salesOrder: String): Builder {
            this.salesOrder = salesOrder
            return this
        }

        fun product(product: _ProductModel): Builder {
            this.product = product
            return this
        }

        fun quantity(quantity: Int): Builder {
            this.quantity = quantity
            return this
        }

        fun quantityOriginalBonus(quantityOriginalBonus: Int): Builder {
            this.quantityOriginalBonus = quantityOriginalBonus
            return this
        }

        fun pricePreviousProcessing(pricePreviousProcessing: BigDecimal): Builder {
            this.pricePreviousProcessing = pricePreviousProcessing
            return this
        }

        fun price(price: BigDecimal): Builder {
            this.price = price
            return this
        }

        fun priceTable(priceTable: BigDecimal): Builder {
            this.priceTable = priceTable
            return this
        }

        fun originalPriceTable(originalPriceTable: BigDecimal): Builder {
            this.originalPriceTable = originalPriceTable
            return this
        }

        fun priceSt(priceSt: BigDecimal): Builder {
            this.priceSt = priceSt
            return this
        }

        fun discountAmount(discountAmount: BigDecimal): Builder {
            this.discountAmount = discountAmount
            return this
        }

        fun operation(operation: _SalesEditOperation): Builder {
            this.operation = operation
            return this
        }

        fun codePromotion(codePromotion: String): Builder {
            this.codePromotion = codePromotion
            return this
        }

        fun itemPromotion(itemPromotion: String): Builder {
            this.itemPromotion = itemPromotion
            return this
        }

        fun lotePromotion(lotePromotion: String): Builder {
            this.lotePromotion = lotePromotion
            return this
        }

        fun multiplierBonusPromotion(multiplierBonusPromotion: _YesOrNo): Builder {
            this.multiplierBonusPromotion = multiplierBonusPromotion
            return this
        }

        fun differentiatedCommissionPromotion(differentiatedCommissionPromotion: _YesOrNo): Builder {
            this.differentiatedCommissionPromotion = differentiatedCommissionPromotion
            return this
        }

        fun commissionPercentagePromotion(commissionPercentagePromotion: BigDecimal): Builder {
            this.commissionPercentagePromotion = commissionPercentagePromotion
            return this
        }

        fun minimumAmountOfPromotion(minimumAmountOfPromotion: Int): Builder {
            this.minimumAmountOfPromotion = minimumAmountOfPromotion
            return this
        }

        /**
         * Accepts null and stores an empty string, so isBonusPromotion can test length without a
         * null check.
         */
        fun fkPromotion(fkPromotion: String?): Builder {
            this.fkPromotion = fkPromotion ?: ""
            return this
        }

        fun packagingQuantity(packagingQuantity: Int): Builder {
            this.packagingQuantity = packagingQuantity
            return this
        }

        fun showImage(showImage: Boolean): Builder {
            this.showImage = showImage
            return this
        }

        fun showCampaign(showCampaign: Boolean): Builder {
            this.showCampaign = showCampaign
            return this
        }

        fun negotiation(negotiation: _EmbeddedNegotiationModel): Builder {
            this.negotiation = negotiation
            return this
        }

        fun promotion(promotion: _PromotionsModel): Builder {
            this.promotion = promotion
            return this
        }

        /**
         * Each call creates a new item from the builder's current values, so one builder can
         * produce several items.
         */
        fun build(): _SalesItemsModel {
            return _SalesItemsModel(this)
        }
    }
}
