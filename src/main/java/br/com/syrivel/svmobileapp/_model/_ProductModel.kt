/*
 * A serializable product record that holds catalog, price, tax-group, stock, delivery and
 * last-purchase data, plus derived display flags. An instance comes either from the data-class
 * constructor, whose parameters all have defaults, or from the nested Builder. The Builder's
 * fluent setters fill private fields, and build() passes the builder to a private constructor that
 * copies every getter into the matching parameter. Identity, price and stock fields are read-only
 * vals, while descriptive, delivery and last-purchase fields are vars that callers can reassign
 * after construction. The computed properties and show* functions only read those fields and never
 * change them.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp.svmobileapp.R

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate

/**
 * Every constructor property, vars included, takes part in the generated equals, hashCode and
 * copy. Reassigning a var therefore changes the hash of an instance already stored in a hash-based
 * collection. Both dates default to 1 January 1900 rather than null, and productOrigin defaults to
 * "0" while the other strings default to empty. Java serialization of an instance also writes
 * promotionValidity and the _YesOrNo values, so those types must be serializable for it to
 * succeed.
 */
data class _ProductModel(
        val id: Long = 0L,
        val code: String = "",
        val description: String = "",
        val codeGroup: String = "",
        val descriptionGroup: String = "",
        val isBlockForSanitaryLicenseDue: Boolean = false,
        val packagingQuantity: Int = 0,
        val isNewProduct: Boolean = false,
        val isNeedLicense: Boolean = false,
        val isBasket: Boolean = false,
        val isPromotion: Boolean = false,
        val isBonus: Boolean = false,
        val minimalPrice: BigDecimal = BigDecimal.ZERO,
        val suggedPrice: BigDecimal = BigDecimal.ZERO,
        val initialPrice: BigDecimal = BigDecimal.ZERO,
        val originalMinimalPrice: BigDecimal = BigDecimal.ZERO,
        val originalSuggedPrice: BigDecimal = BigDecimal.ZERO,
        val originalInitialPrice: BigDecimal = BigDecimal.ZERO,
        val taxGroup: String = "",
        val baseReferenceSt: String = "",
        val valueICM: BigDecimal = BigDecimal.ZERO,
        val quantityInStock: Int = 0,
        val minimumStock: Int = 0,
        var unitOfMeasure: String = "",
        var composition: String = "",
        var posology: String = "",
        var indication: String = "",
        var benefits: String = "",
        var observation: String = "",
        var deliveryQuantity: Int = 0,
        var deliveryUnitOfMeasure: String = "",
        var deliveryDate: LocalDate = LocalDate.of(1900, 1, 1),
        var deliveryConfirmed: _YesOrNo = _YesOrNo.NO,
        var dateIssuedLastPurchase: LocalDate = LocalDate.of(1900, 1, 1),
        var valueTotalLastPurchase: BigDecimal = BigDecimal.ZERO,
        var quantityLastPurchase: Int = 0,
        var priceLastPurchase: BigDecimal = BigDecimal.ZERO,
        var valueTotalStLastPurchase: BigDecimal = BigDecimal.ZERO,
        var paymentConditionLastPurchase: String = "",
        var tradeNameSupplier: String = "",
        var barCode: String = "",
        var alternativeBarCode: String = "",
        var boxBarCode: String = "",
        var brand: String = "",
        var productOrigin: String = "0",
        var notValidateStockZero: _YesOrNo = _YesOrNo.NO,
        var promotionValidity: _PromotionValidityModel = _PromotionValidityModel()
) : Serializable {

    // Called only from Builder.build(), it maps each builder getter to the parameter of the same
    // name. A new field has to be added in three places: the primary constructor, the Builder
    // (field, setter and getter) and here. If it is left out here, the built object silently keeps
    // the default.
    private constructor(builder: Builder): this(
            id = builder.getId(),
            code = builder.getCode(),
            description = builder.getDescription(),
            codeGroup = builder.getCodeGroup(),
            descriptionGroup = builder.getDescriptionGroup(),
            isBlockForSanitaryLicenseDue = builder.isBlockForSanitaryLicenseDue(),
            packagingQuantity = builder.getPackagingQuantity(),
            isNewProduct = builder.isNewProduct(),
            isNeedLicense = builder.isNeedLicense(),
            isBasket = builder.isBasket(),
            isPromotion = builder.isPromotion(),
            isBonus = builder.isBonus(),

            minimalPrice = builder.getMinimalPrice(),
            suggedPrice = builder.getSuggedPrice(),
            initialPrice = builder.getInitialPrice(),
            originalMinimalPrice = builder.getOriginalMinimalPrice(),
            originalSuggedPrice = builder.getOriginalSuggedPrice(),
            originalInitialPrice = builder.getOriginalInitialPrice(),

            taxGroup = builder.getTaxGroup(),
            baseReferenceSt = builder.getBaseReferenceSt(),
            valueICM = builder.getValueICM(),

            quantityInStock = builder.getQuantityInStock(),
            minimumStock = builder.getMinimumStock(),

            unitOfMeasure = builder.getUnitOfMeasure(),

            composition = builder.getComposition(),
            posology = builder.getPosology(),
            indication = builder.getIndication(),
            benefits = builder.getBenefits(),
            observation = builder.getObservation(),

            deliveryQuantity = builder.getDeliveryQuantity(),
            deliveryUnitOfMeasure = builder.getDeliveryUnitOfMeasure(),
            deliveryDate = builder.getDeliveryDate(),
            deliveryConfirmed = builder.getDeliveryConfirmed(),

            dateIssuedLastPurchase = builder.getDateIssuedLastPurchase(),
            valueTotalLastPurchase = builder.getValueTotalLastPurchase(),
            quantityLastPurchase = builder.getQuantityLastPurchase(),
            priceLastPurchase = builder.getPriceLastPurchase(),
            valueTotalStLastPurchase = builder.getValueTotalStLastPurchase(),
            paymentConditionLastPurchase = builder.getPaymentConditionLastPurchase(),
            tradeNameSupplier = builder.getTradeNameSupplier(),
            barCode = builder.getBarCode(),
            alternativeBarCode = builder.getAlternativeBarCode(),
            boxBarCode = builder.getBoxBarCode(),
            brand = builder.getBrand(),
            productOrigin = builder.getProductOrigin(),
            notValidateStockZero = builder.getNotValidateStockZero(),
            promotionValidity = builder.getPromotionValidity()
    )

    // Returns exactly the same value as isNeedLicense and showMedication, so the three always
    // agree.
    val isMedication: Boolean
        get() = isNeedLicense

    // True only when promotionValidity.code holds at least one non-whitespace character. An empty
    // or all-space code counts as no validity.
    val isPromotionValidity: Boolean
        get() = promotionValidity.code.isNotBlank()

    // This value is computed on every read from the current var values, so reassigning either
    // input changes the next result.
    val unitPriceStLastPurchase: BigDecimal
        get() {
            // This guard keeps divide() from throwing ArithmeticException on a zero divisor. It
            // also makes negative quantities return zero instead of a negative unit value.
            if (quantityLastPurchase <= 0) {
                return BigDecimal.ZERO
            }

            // Rounds to two decimals, half up. For example, 10.00 / 3 gives 3.33, and 5.00 / 8 =
            // 0.625 gives 0.63.
            return valueTotalStLastPurchase
                    .divide(BigDecimal(quantityLastPurchase), 2, RoundingMode.HALF_UP)
                    .setScale(2, RoundingMode.HALF_UP)
        }

    // Mirrors isPromotion, so it can be used as a function-style display condition next to the
    // other show* checks.
    fun showPromotion(): Boolean = isPromotion

    // Delegates to isPromotionValidity, so it follows the blank-code rule on
    // promotionValidity.code.
    fun showPromotionValidity(): Boolean = isPromotionValidity

    // Mirrors isBasket unchanged.
    fun showBasket(): Boolean = isBasket

    // Reads isNeedLicense directly, the same field behind isMedication.
    fun showMedication(): Boolean = isNeedLicense

    // This is an exact string match on codeGroup. Values such as "9" or "0009 " with padding do
    // not match.
    fun showCorrelato(): Boolean = codeGroup == "0009"

    // Mirrors isBonus unchanged.
    fun showBonus(): Boolean = isBonus

    // This is an exact string match, like showCorrelato but against "0029". The two checks cannot
    // both be true for one product.
    fun showPet(): Boolean = codeGroup == "0029"

    // Mirrors isNewProduct unchanged.
    fun showProductNew(): Boolean = isNewProduct

    // Returns false for every product, whatever its fields hold.
    fun showCampaign(): Boolean = false

    // Like showCampaign, it ignores all state and always returns false.
    fun showNegotiation(): Boolean = false

    // Yields an Android color resource id, not an ARGB value, so the caller must resolve it
    // through a Context or Resources.
    val colorStock: Int
        get() {
            return when {
                // Checked first, so zero or negative stock always gets this color even when
                // minimumStock is larger. For example, stock 0 with minimum 5 gets this color, not
                // the running-low one.
                quantityInStock <= 0 -> R.color.colorEstoqueZerado
                // The comparison is strict. Stock 3 with minimum 5 gets this color, but stock 5
                // with minimum 5 falls to the normal color. With minimumStock 0 or less this
                // branch can never match, because the first branch already caught stock of 0 or
                // below.
                quantityInStock < minimumStock -> R.color.colorEstoqueAcabando
                else -> R.color.colorEstoqueNormal
            }
        }

    // A mutable, reusable accumulator. Each build() call takes a snapshot of the current field
    // values into a new _ProductModel. Values set before one build() carry over into later builds
    // from the same builder unless they are overwritten.
    class Builder {
        /**
         * Each default below matches the corresponding primary-constructor default. An unset field
         * therefore produces the same product as omitting that argument from the data-class
         * constructor.
         */
        private var id: Long = 0L
        private var code: String = ""
        private var description: String = ""
        private var codeGroup: String = ""
        private var descriptionGroup: String = ""
        private var isBlockForSanitaryLicenseDue: Boolean = false
        private var packagingQuantity: Int = 0
        private var isNewProduct: Boolean = false
        private var isNeedLicense: Boolean = false
        private var isBasket: Boolean = false
        private var isPromotion: Boolean = false
        private var isBonus: Boolean = false
        private var minimalPrice: BigDecimal = BigDecimal.ZERO
        private var suggedPrice: BigDecimal = BigDecimal.ZERO
        private var initialPrice: BigDecimal = BigDecimal.ZERO
        private var originalMinimalPrice: BigDecimal = BigDecimal.ZERO
        private var originalSuggedPrice: BigDecimal = BigDecimal.ZERO
        private var originalInitialPrice: BigDecimal = BigDecimal.ZERO
        private var taxGroup: String = ""
        private var baseReferenceSt: String = ""
        private var valueICM: BigDecimal = BigDecimal.ZERO
        private var quantityInStock: Int = 0
        private var minimumStock: Int = 0
        private var unitOfMeasure: String = ""
        private var composition: String = ""
        private var posology: String = ""
        private var indication: String = ""
        private var benefits: String = ""
        private var observation: String = ""
        private var deliveryQuantity: Int = 0
        private var deliveryUnitOfMeasure: String = ""
        /**
         * Uses the same 1900-01-01 default as the data class, so built and directly constructed
         * products agree on an unset date.
         */
        private var deliveryDate: LocalDate = LocalDate.of(1900, 1, 1)
        private var deliveryConfirmed: _YesOrNo = _YesOrNo.NO
        private var dateIssuedLastPurchase: LocalDate = LocalDate.of(1900, 1, 1)
        private var valueTotalLastPurchase: BigDecimal = BigDecimal.ZERO
        private var quantityLastPurchase: Int = 0
        private var priceLastPurchase: BigDecimal = BigDecimal.ZERO
        private var valueTotalStLastPurchase: BigDecimal = BigDecimal.ZERO
        private var paymentConditionLastPurchase: String = ""
        private var tradeNameSupplier: String = ""
        private var barCode: String = ""
        private var alternativeBarCode: String = ""
        private var boxBarCode: String = ""
        private var brand: String = ""
        /**
         * The only string field whose default is not empty, matching the "0" default in the
         * primary constructor.
         */
        private var productOrigin: String = "0"
        private var notValidateStockZero: _YesOrNo = _YesOrNo.NO
        /**
         * Each Builder creates its own default _PromotionValidityModel. Every product built from
         * this builder without calling promotionValidity() shares that one instance.
         */
        private var promotionValidity: _PromotionValidityModel = _PromotionValidityModel()

        /**
         * Each setter assigns its field and returns this same builder through apply, so calls can
         * be chained in any order. A repeated call overwrites the earlier value.
         */
        fun id(id: Long) = apply { this.id = id }
        fun code(code: String) = apply { this.code = code }
        fun description(description: String) = apply { this.description = description }
        fun codeGroup(codeGroup: String) = apply { this.codeGroup = codeGroup }
        fun descriptionGroup(descriptionGroup: String) = apply { this.descriptionGroup = descriptionGroup }
        fun isBlockForSanitaryLicenseDue(isBlockForSanitaryLicenseDue: Boolean) = apply { this.isBlockForSanitaryLicenseDue = isBlockForSanitaryLicenseDue }
        fun packagingQuantity(packagingQuantity: Int) = apply { this.packagingQuantity = packagingQuantity }
        fun isNewProduct(isNewProduct: Boolean) = apply { this.isNewProduct = isNewProduct }
        fun isNeedLicense(isNeedLicense: Boolean) = apply { this.isNeedLicense = isNeedLicense }
        fun isBasket(isBasket: Boolean) = apply { this.isBasket = isBasket }
        fun isPromotion(isPromotion: Boolean) = apply { this.isPromotion = isPromotion }
        fun isBonus(isBonus: Boolean) = apply { this.isBonus = isBonus }
        /**
         * The price setters store the given BigDecimal reference as is. Scale and rounding are
         * left to whoever supplies the value.
         */
        fun minimalPrice(minimalPrice: BigDecimal) = apply { this.minimalPrice = minimalPrice }
        fun suggedPrice(suggedPrice: BigDecimal) = apply { this.suggedPrice = suggedPrice }
        fun initialPrice(initialPrice: BigDecimal) = apply { this.initialPrice = initialPrice }
        fun originalMinimalPrice(originalMinimalPrice: BigDecimal) = apply { this.originalMinimalPrice = originalMinimalPrice }
        fun originalSuggedPrice(originalSuggedPrice: BigDecimal) = apply { this.originalSuggedPrice = originalSuggedPrice }
        fun originalInitialPrice(originalInitialPrice: BigDecimal) = apply { this.originalInitialPrice = originalInitialPrice }
        fun taxGroup(taxGroup: String) = apply { this.taxGroup = taxGroup }
        fun baseReferenceSt(baseReferenceSt: String) = apply { this.baseReferenceSt = baseReferenceSt }
        fun valueICM(valueICM: BigDecimal) = apply { this.valueICM = valueICM }
        fun unitOfMeasure(unitOfMeasure: String) = apply { this.unitOfMeasure = unitOfMeasure }
        /**
         * Stock values are stored unchecked. Negative numbers are accepted, and colorStock treats
         * them like zero stock.
         */
        fun quantityInStock(quantityInStock: Int) = apply { this.quantityInStock = quantityInStock }
        fun minimumStock(minimumStock: Int) = apply { this.minimumStock = minimumStock }
        fun composition(composition: String) = apply { this.composition = composition }
        fun posology(posology: String) = apply { this.posology = posology }
        fun indication(indication: String) = apply { this.indication = indication }
        fun benefits(benefits: String) = apply { this.benefits = benefits }
        fun observation(observation: String) = apply { this.observation = observation }
        fun deliveryQuantity(deliveryQuantity: Int) = apply { this.deliveryQuantity = deliveryQuantity }
        fun deliveryUnitOfMeasure(deliveryUnitOfMeasure: String) = apply { this.deliveryUnitOfMeasure = deliveryUnitOfMeasure }
        fun deliveryDate(deliveryDate: LocalDate) = apply { this.deliveryDate = deliveryDate }
        fun deliveryConfirmed(deliveryConfirmed: _YesOrNo) = apply { this.deliveryConfirmed = deliveryConfirmed }
        fun dateIssuedLastPurchase(dateIssuedLastPurchase: LocalDate) = apply { this.dateIssuedLastPurchase = dateIssuedLastPurchase }
        fun valueTotalLastPurchase(valueTotalLastPurchase: BigDecimal) = apply { this.valueTotalLastPurchase = valueTotalLastPurchase }
        /**
         * Any Int is accepted. unitPriceStLastPurchase later returns zero for a value of 0 or
         * less.
         */
        fun quantityLastPurchase(quantityLastPurchase: Int) = apply { this.quantityLastPurchase = quantityLastPurchase }
        fun priceLastPurchase(priceLastPurchase: BigDecimal) = apply { this.priceLastPurchase = priceLastPurchase }
        fun valueTotalStLastPurchase(valueTotalStLastPurchase: BigDecimal) = apply { this.valueTotalStLastPurchase = valueTotalStLastPurchase }
        fun paymentConditionLastPurchase(paymentConditionLastPurchase: String) = apply { this.paymentConditionLastPurchase = paymentConditionLastPurchase }
        fun tradeNameSupplier(tradeNameSupplier: String) = apply { this.tradeNameSupplier = tradeNameSupplier }
        fun barCode(barCode: String) = apply { this.barCode = barCode }
        fun alternativeBarCode(alternativeBarCode: String) = apply { this.alternativeBarCode = alternativeBarCode }
        fun boxBarCode(boxBarCode: String) = apply { this.boxBarCode = boxBarCode }
        fun brand(brand: String) = apply { this.brand = brand }
        fun productOrigin(productOrigin: String) = apply { this.productOrigin = productOrigin }
        fun notValidateStockZero(notValidateStockZero: _YesOrNo) = apply { this.notValidateStockZero = notValidateStockZero }
        /**
         * Stores the reference passed in, so all products built afterwards share it until another
         * value is set.
         */
        fun promotionValidity(promotionValidity: _PromotionValidityModel) = apply { this.promotionValidity = promotionValidity }
        /**
         * Hands this builder to the private constructor. The builder stays usable afterwards, and
         * later setter calls do not affect products already built.
         */
        fun build() = _ProductModel(this)

        /**
         * The getters are public because the private constructor of the outer class reads the
         * builder only through them. Any holder of a builder can also inspect its pending values.
         */
        fun getId() = id
        fun getCode() = code
        fun getDescription() = description
        fun getCodeGroup() = codeGroup
        fun getDescriptionGroup() = descriptionGroup
        /**
         * Boolean fields use is-prefixed getters rather than get-prefixed ones, matching the names
         * the private constructor calls.
         */
        fun isBlockForSanitaryLicenseDue() = isBlockForSanitaryLicenseDue
        fun getPackagingQuantity() = packagingQuantity
        fun isNewProduct() = isNewProduct
        fun isNeedLicense() = isNeedLicense
        fun isBasket() = isBasket
        fun isPromotion() = isPromotion
        fun isBonus() = isBonus
        fun getMinimalPrice() = minimalPrice
        fun getSuggedPrice() = suggedPrice
        fun getInitialPrice() = initialPrice
        fun getOriginalMinimalPrice() = originalMinimalPrice
        fun getOriginalSuggedPrice() = originalSuggedPrice
        fun getOriginalInitialPrice() = originalInitialPrice
        fun getTaxGroup() = taxGroup
        fun getBaseReferenceSt() = baseReferenceSt
        fun getValueICM() = valueICM
        fun getQuantityInStock() = quantityInStock
        fun getMinimumStock() = minimumStock
        fun getUnitOfMeasure() = unitOfMeasure
        fun getComposition() = composition
        fun getPosology() = posology
        fun getIndication() = indication
        fun getBenefits() = benefits
        fun getObservation() = observation
        fun getDeliveryQuantity() = deliveryQuantity
        fun getDeliveryUnitOfMeasure() = deliveryUnitOfMeasure
        fun getDeliveryDate() = deliveryDate
        fun getDeliveryConfirmed() = deliveryConfirmed
        fun getDateIssuedLastPurchase() = dateIssuedLastPurchase
        fun getValueTotalLastPurchase() = valueTotalLastPurchase
        fun getQuantityLastPurchase() = quantityLastPurchase
        fun getPriceLastPurchase() = priceLastPurchase
        fun getValueTotalStLastPurchase() = valueTotalStLastPurchase
        fun getPaymentConditionLastPurchase() = paymentConditionLastPurchase
        fun getTradeNameSupplier() = tradeNameSupplier
        fun getBarCode() = barCode
        fun getAlternativeBarCode() = alternativeBarCode
        fun getBoxBarCode() = boxBarCode
        fun getBrand() = brand
        fun getProductOrigin() = productOrigin
        fun getNotValidateStockZero() = notValidateStockZero
        /**
         * Returns the stored reference, which may be the builder's shared default instance.
         */
        fun getPromotionValidity() = promotionValidity
    }
}
