package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._ExtraConfigurationOption
import br.com.syrivel.svmobileapp._model._enum._YesOrNo

import java.io.Serializable
import java.math.BigDecimal

/**
 * Payment condition model; the default id of -1 marks an unloaded instance, which isInvalid()
 * reports. Serializable so it can be passed whole between screens or bundles.
 */
data class _PaymentModel(
    val id: Long = -1,
    var code: String = "",
    var description: String = "",
    val isOrderComplement: _YesOrNo = _YesOrNo.NO,
    val lowerSaleLimit: BigDecimal = BigDecimal.ZERO,
    val extraConfigurationOption: _ExtraConfigurationOption = _ExtraConfigurationOption.NO,
    val extraConfigurationValue: BigDecimal = BigDecimal.ZERO,
    var rule: String = "",
    var averagePeriod: BigDecimal = BigDecimal.ZERO,
    var isPrepaymentCustomer: _YesOrNo = _YesOrNo.NO,
    var prepaymentCustomerDiscountPercentage: BigDecimal = BigDecimal.ZERO
) : Serializable {

    /**
     * Construtor com o builder.
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.code,
        builder.description,
        builder.isOrderComplement,
        builder.lowerSaleLimit,
        builder.extraConfigurationOption,
        builder.extraConfigurationValue,
        builder.rule,
        builder.averagePeriod,
        builder.isPrepaymentCustomer,
        builder.prepaymentCustomerDiscountPercentage
    )

    /**
     * Sobrescreve o método toString() para exibir em sua forma string, o código e a descrição do pagamento
     */
    override fun toString(): String {
        // Concatenating before trim means a blank code and blank description both yield an empty
        // string, so no bare " - " is shown; if either has text, both are printed, e.g. code "001"
        // and empty description gives "001 - ".
        return if ("$code$description".trim().isNotEmpty()) {
            "$code - $description"
        } else {
            ""
        }
    }

    /**
     * Retorna verdadeiro ou falso indicando se o [isOrderComplement] é [_YesOrNo.YES] ou não.
     */
    fun isOrderComplementYes() = isOrderComplement == _YesOrNo.YES

    /**
     * Recebendo o [rule], que é a string que indica as parcelas, realiza um split, traz a quantidade deste split. Ou seja,
     * a quantidade de parcelas.
     */
    fun parcels(): Int = rule.split(",").let { if (it.isNotEmpty()) it.size else 1 }

    /**
     * Verifica se o id é inválido
     */
    fun isInvalid() = id < 0

    /**
     * Builder
     */
    class Builder {
        /**
         * Builder defaults mirror the primary constructor defaults, so build() with no setters
         * gives the same values as _PaymentModel(). Setters are private so values change only
         * through the fluent methods.
         */
        var id: Long = -1
            private set
        var code: String = ""
            private set
        var description: String = ""
            private set
        var isOrderComplement: _YesOrNo = _YesOrNo.NO
            private set
        var lowerSaleLimit: BigDecimal = BigDecimal.ZERO
            private set
        var extraConfigurationOption: _ExtraConfigurationOption = _ExtraConfigurationOption.NO
            private set
        var extraConfigurationValue: BigDecimal = BigDecimal.ZERO
            private set
        /**
         * Comma-separated installment list read by parcels(); split never returns an empty list,
         * so an empty rule still counts as 1 parcel and "30,60,90" counts as 3.
         */
        var rule: String = ""
            private set
        var averagePeriod: BigDecimal = BigDecimal.ZERO
            private set
        var isPrepaymentCustomer: _YesOrNo = _YesOrNo.NO
            private set
        var prepaymentCustomerDiscountPercentage: BigDecimal = BigDecimal.ZERO
            private set

        /**
         * Define o id
         */
        fun id(id: Long) = apply { this.id = id }

        /**
         * Define o código
         */
        fun code(code: String) = apply { this.code = code }

        /**
         * Define o descrição
         */
        fun description(description: String) = apply { this.description = description }

        /**
         * Define se pode fazer complemento no pedido
         */
        fun isOrderComplement(isOrderComplement: _YesOrNo) = apply { this.isOrderComplement = isOrderComplement }

        /**
         * Define o limite inferior de venda
         */
        fun lowerSaleLimit(lowerSaleLimit: BigDecimal) = apply { this.lowerSaleLimit = lowerSaleLimit }

        /**
         * Define a opção adicional de configuração
         */
        fun extraConfigurationOption(extraConfigurationOption: _ExtraConfigurationOption) = apply { this.extraConfigurationOption = extraConfigurationOption }

        /**
         * Define o valor adicional de configuração
         */
        fun extraConfigurationValue(extraConfigurationValue: BigDecimal) = apply { this.extraConfigurationValue = extraConfigurationValue }

        /**
         * Define as regras
         */
        fun rule(rule: String) = apply { this.rule = rule }

        /**
         * Define o período médio
         */
        fun averagePeriod(averagePeriod: BigDecimal) = apply { this.averagePeriod = averagePeriod }

        /**
         * Define se o cliente é de pagamento antecipado
         */
        fun isPrepaymentCustomer(isPrepaymentCustomer: _YesOrNo) = apply { this.isPrepaymentCustomer = isPrepaymentCustomer }

        /**
         * Define o percentual de desconto do cliente de pagamento antecipado
         */
        fun prepaymentCustomerDiscountPercentage(prepaymentCustomerDiscountPercentage: BigDecimal) = apply { this.prepaymentCustomerDiscountPercentage = prepaymentCustomerDiscountPercentage }

        /**
         * Constrói o modelo
         */
        fun build() = _PaymentModel(this)
    }
}
