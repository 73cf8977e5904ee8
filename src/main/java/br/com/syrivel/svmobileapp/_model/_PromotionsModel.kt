/*
 * Holds one promotion offer for a client and product, with its prices, quantities, commission,
 * discount and bonus list, and turns those fields into Portuguese display text. Instances come
 * either from the primary constructor or from the nested Builder, whose fluent setters collect
 * values that build() passes to the private constructor. The title and bonus-line methods work as
 * a pair: the title ends mid-sentence when there are bonuses, and the per-bonus lines follow it.
 * The selection and discount flags depend on a value being strictly above zero, and bonus is a
 * var, so the list can be replaced after construction.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate
import java.util.ArrayList

/**
 * When built directly, packaging quantity defaults to 1, the four amount fields default to zero
 * and closedPackagingOnly defaults to NO. Every other parameter has no default and must be
 * supplied.
 */
data class _PromotionsModel(
    val codeClient: String,
    val storeClient: String,
    val nameClient: String,
    val codeProduct: String,
    val idProduct: Long,
    val nameProduct: String,
    val packagingQuantityProduct: Int = 1,
    val codePromotion: String,
    val itemPromotion: String,
    val batchPromotion: String,
    val descriptionPromotion: String,
    val initialDate: LocalDate,
    val finalDate: LocalDate,
    val validityProductPromotion: String,
    val basePrice: BigDecimal = BigDecimal.ZERO,
    val priceToPay: BigDecimal = BigDecimal.ZERO,
    val quantity: BigDecimal = BigDecimal.ZERO,
    val maximumQuantity: BigDecimal = BigDecimal.ZERO,
    val differentiatedCommission: String,
    val promotionCommissionPercentage: BigDecimal,
    val promotionDiscountPercentage: BigDecimal,
    val closedPackagingOnly: _YesOrNo = _YesOrNo.NO,
    var bonus: List<_BonusModel>

) : _Promotions(), Serializable {

    /**
     * Arguments are passed by position, so their order must match the primary constructor.
     * Swapping two adjacent String arguments would still compile but would put values in the wrong
     * fields. The builder's lotePromotion fills batchPromotion.
     */
    private constructor(builder: Builder) : this(
        builder.codeClient,
        builder.storeClient,
        builder.nameClient,
        builder.codeProduct,
        builder.idProduct,
        builder.nameProduct,
        builder.packagingQuantityProduct,
        builder.codePromotion,
        builder.itemPromotion,
        builder.lotePromotion,
        builder.descriptionPromotion,
        builder.initialDate,
        builder.finalDate,
        builder.validityProductPromotion,
        builder.basePrice,
        builder.priceToPay,
        builder.quantity,
        builder.maximumQuantity,
        builder.differentiatedCommission,
        builder.promotionCommissionPercentage,
        builder.promotionDiscountPercentage,
        builder.closedPackagingOnly,
        builder.bonus)


    /**
     * Returns an empty string when there are no bonuses. Otherwise it starts with "Compre
     * <quantity> ", which uses BigDecimal's toString, so a scale shows up, e.g. 10.00. The choose
     * wording is used if any bonus is choosable; otherwise the text ends in "e ganhe " with a
     * trailing space. For example, quantity 10 with no choosable bonus gives "Compre 10 e ganhe ".
     */
    override fun mountMessagesTitulo(): String {
        val descricao = StringBuilder("")
        if (bonus.isNotEmpty()) {
            descricao.append("Compre ${quantity} ")
            if (this.isChoose()) {
                descricao.append("e escolha uma bonificação")
            } else {
                descricao.append("e ganhe ")
            }
        }
        return descricao.toString()
    }

    /**
     * Puts each bonus's menssage() on its own line. A platform line separator follows every entry,
     * so a non-empty result ends with one and an empty list gives "".
     */
    override fun mountMessages(): String {
        val descricao = StringBuilder("")
        bonus.forEach {
            descricao.append(it.menssage() + System.getProperty("line.separator"))
        }
        return descricao.toString()

    }

    fun isChoose(): Boolean {
        // True when at least one bonus has chooseBonus set. The count walks the whole list rather
        // than stopping at the first match.
        return bonus.stream().filter { filter: _BonusModel -> filter.chooseBonus }.count() > 0
    }

    override fun toDescriptionPromotion(): String {
        return "$codePromotion/$descriptionPromotion"
    }

    /**
     * Same test as hasBonus(), but it returns a Boolean instead of text.
     */
    val isHasBonus: Boolean get() = bonus.size > 0

    /**
     * Returns fixed text or an empty string, not a flag, so callers that need a condition should
     * use isHasBonus.
     */
    override fun hasBonus(): String {
        return if (bonus.isNotEmpty()) "Existe bonus selecionado" else ""
    }

    val isHasDiscountPercentage: Boolean get() = isGreatZero(promotionDiscountPercentage)

    /**
     * The default quantity of zero means a model built without calling quantity() counts as not
     * selected.
     */
    fun isSelected(): Boolean = isGreatZero(quantity)

    /**
     * The code and description are trimmed; the quantities are not. For example, code " P1 ",
     * description "Promo", quantity 5 and maximum 0 give "P1 - Promo", a line separator, then "Qtd
     * min: 5". The max part is left out because the maximum is not above zero.
     */
    override fun getMessage(): String {
        val sb = StringBuilder(codePromotion.trim())
            .append(" - ${descriptionPromotion.trim()}")
            .append(System.getProperty("line.separator"))
            .append("Qtd min: $quantity")
        if (maximumQuantity.compareTo(BigDecimal.ZERO) > 0) {
            sb.append(" máx: $maximumQuantity")
        }
        return sb.toString()

    }

    /**
     * compareTo ignores scale, so 0.00 counts as zero and gives false, as do negative values.
     */
    private fun isGreatZero(value: BigDecimal): Boolean {
        return if (BigDecimal.ZERO.compareTo(value) < 0) {
            true
        } else {
            false
        }
    }

    /**
     * Its fields can be read publicly but are set only through the fluent methods, each of which
     * returns the same builder. Unset fields keep the defaults shown: empty strings, zero amounts,
     * NO and a packaging quantity of 1.
     */
    class Builder {
        var codeClient: String = ""
            private set
        var storeClient: String = ""
            private set
        var nameClient: String = ""
            private set
        var codeProduct: String = ""
            private set
        var idProduct: Long = 0L
            private set
        var nameProduct: String = ""
            private set
        var codePromotion: String = ""
            private set
        var itemPromotion: String = ""
            private set
        var lotePromotion: String = ""
            private set
        var descriptionPromotion: String = ""
            private set
        /**
         * Both dates are evaluated when the Builder is created, so an unset date is the builder's
         * creation day, not the day build() runs.
         */
        var initialDate: LocalDate = LocalDate.now()
            private set
        var finalDate: LocalDate = LocalDate.now()
            private set
        var validityProductPromotion: String = ""
            private set
        var basePrice: BigDecimal = BigDecimal.ZERO
            private set
        var priceToPay: BigDecimal = BigDecimal.ZERO
            private set
        var quantity: BigDecimal = BigDecimal.ZERO
            private set
        var maximumQuantity: BigDecimal = BigDecimal.ZERO
            private set
        var differentiatedCommission: String = ""
            private set
        var promotionCommissionPercentage: BigDecimal = BigDecimal.ZERO
            private set
        var promotionDiscountPercentage: BigDecimal = BigDecimal.ZERO
            private set
        /**
         * bonus(...) stores the list it is given, and build() passes that same reference to the
         * model.
         */
        var bonus: List<_BonusModel> = ArrayList()
            private set
        var closedPackagingOnly: _YesOrNo = _YesOrNo.NO
            private set
        var packagingQuantityProduct: Int = 1
            private set


        fun codeClient(codeClient: String) = apply { this.codeClient = codeClient }
        fun storeClient(storeClient: String) = apply { this.storeClient = storeClient }
        fun nameClient(nameClient: String) = apply { this.nameClient = nameClient }
        fun codeProduct(codeProduct: String) = apply { this.codeProduct = codeProduct }
        fun idProduct(idProduct: Long) = apply { this.idProduct = idProduct }
        fun nameProduct(nameProduct: String) = apply { this.nameProduct = nameProduct }
        fun codePromotion(codePromotion: String) = apply { this.codePromotion = codePromotion }
        fun itemPromotion(itemPromotion: String) = apply { this.itemPromotion = itemPromotion }
        fun lotePromotion(lotePromotion: String) = apply { this.lotePromotion = lotePromotion }
        fun descriptionPromotion(descriptionPromotion: String) =
            apply { this.descriptionPromotion = descriptionPromotion }

        fun initialDate(initialDate: LocalDate) = apply { this.initialDate = initialDate }
        fun finalDate(finalDate: LocalDate) = apply { this.finalDate = finalDate }
        fun validityProductPromotion(validityProductPromotion: String) =
            apply { this.validityProductPromotion = validityProductPromotion }

        fun basePrice(basePrice: BigDecimal) = apply { this.basePrice = basePrice }
        fun priceToPay(priceToPay: BigDecimal) = apply { this.priceToPay = priceToPay }
        fun quantity(quantity: BigDecimal) = apply { this.quantity = quantity }
        fun maximumQuantity(maximumQuantity: BigDecimal) =
            apply { this.maximumQuantity = maximumQuantity }

        fun differentiatedCommission(differentiatedCommission: String) =
            apply { this.differentiatedCommission = differentiatedCommission }

        fun promotionCommissionPercentage(promotionCommissionPercentage: BigDecimal) =
            apply { this.promotionCommissionPercentage = promotionCommissionPercentage }

        fun promotionDiscountPercentage(promotionDiscountPercentage: BigDecimal) =
            apply { this.promotionDiscountPercentage = promotionDiscountPercentage }

        fun bonus(bonus: List<_BonusModel>) = apply { this.bonus = bonus }
        fun closedPackagingOnly(closedPackagingOnly: _YesOrNo) =
            apply { this.closedPackagingOnly = closedPackagingOnly }

        fun packagingQuantityProduct(packagingQuantityProduct: Int) =
            apply { this.packagingQuantityProduct = packagingQuantityProduct }

        /**
         * Each call makes a new model from the builder's current values, so one builder can be
         * reused after further setter calls.
         */
        fun build() = _PromotionsModel(this)
    }
}
