/*
 * Holds a serializable summary of one customer: identity, status, contact, address, credit and
 * financial amounts, price table, payment condition, seller and credit block. Every property has a
 * default, so a customer can be made with the primary constructor by naming only some fields, or
 * step by step with the nested Builder, whose build() goes through the private constructor. The
 * Builder starts from the same defaults as the primary constructor, so the two paths give equal
 * objects for the same inputs. Only status, email and activationRequestStatus can be reassigned
 * after creation.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy use all 21 constructor properties. Reassigning
 * status, email or activationRequestStatus on a stored instance therefore changes its equality and
 * hash. The BigDecimal amounts are compared with BigDecimal.equals, so 1.0 and 1.00 make two
 * customers unequal.
 */
data class _CustomerModelResume(
    val id: Long = -1L,
    var status: _CustomerStatus = _CustomerStatus.ACTIVE,
    val code: String = "",
    val store: String = "",
    val corporateName: String = "",
    val tradeName: String = "",
    val nationalLegalEntityCode: String = "",
    var email: String = "",
    val address: _AddressModel = _AddressModel(),
    val creditLimit: BigDecimal = BigDecimal.ZERO,
    val dueFinancialAmount: BigDecimal = BigDecimal.ZERO,
    val overdueFinancialAmount: BigDecimal = BigDecimal.ZERO,
    val invoice: BigDecimal = BigDecimal.ZERO,
    val hasFinancialTitle: _YesOrNo = _YesOrNo.NO,
    val hasDocument: _YesOrNo = _YesOrNo.NO,
    var activationRequestStatus: _CustomerActivationRequestStatus = _CustomerActivationRequestStatus.NO,
    val priceTable: String = "",
    val paymentCondition: _PaymentModelResume = _PaymentModelResume(),
    val seller: _SellerModelResume = _SellerModelResume(),
    val creditBlock: _TypeCreditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION,
    val financialIncrease: BigDecimal = BigDecimal.ZERO,
) : Serializable {

    // A customer not yet stored keeps the default id of -1
    fun exists() = id >= 0L

    /**
     * Copies each Builder value into the primary constructor by name and does no checks of its
     * own. Being private, it is reached only through Builder.build(), which Kotlin allows because
     * a nested class can see private members of its outer class.
     */
    private constructor(builder: Builder) : this(
        id = builder.id,
        status = builder.status,
        code = builder.code,
        store = builder.store,
        corporateName = builder.corporateName,
        tradeName = builder.tradeName,
        nationalLegalEntityCode = builder.nationalLegalEntityCode,
        email = builder.email,
        address = builder.address,
        creditLimit = builder.creditLimit,
        dueFinancialAmount = builder.dueFinancialAmount,
        overdueFinancialAmount = builder.overdueFinancialAmount,
        invoice = builder.invoice,
        hasFinancialTitle = builder.hasFinancialTitle,
        hasDocument = builder.hasDocument,
        activationRequestStatus = builder.activationRequestStatus,
        priceTable = builder.priceTable,
        paymentCondition = builder.paymentCondition,
        seller = builder.seller,
        creditBlock = builder.creditBlock,
        financialIncrease = builder.financialIncrease,
    )

    /**
     * Each property has a public getter and a private setter, so values change only through the
     * fluent methods below. The starting values match the primary constructor's defaults, so
     * Builder().build() equals _CustomerModelResume().
     */
    class Builder {
        // Starts at -1, so a built customer reports exists() false unless id() is called with 0 or
        // more; for example, Builder().id(0).build().exists() is true.
        var id = -1L
            private set
        var status: _CustomerStatus = _CustomerStatus.ACTIVE
            private set
        var code = ""
            private set
        var store = ""
            private set
        var corporateName = ""
            private set
        var tradeName = ""
            private set
        var nationalLegalEntityCode = ""
            private set
        var email = ""
            private set
        var address = _AddressModel()
            private set
        var creditLimit: BigDecimal = BigDecimal.ZERO
            private set
        var dueFinancialAmount: BigDecimal = BigDecimal.ZERO
            private set
        var overdueFinancialAmount: BigDecimal = BigDecimal.ZERO
            private set
        var invoice: BigDecimal = BigDecimal.ZERO
            private set
        var hasFinancialTitle: _YesOrNo = _YesOrNo.NO
            private set
        var hasDocument: _YesOrNo = _YesOrNo.NO
            private set
        var activationRequestStatus: _CustomerActivationRequestStatus = _CustomerActivationRequestStatus.NO
            private set
        var priceTable: String = ""
            private set
        var paymentCondition: _PaymentModelResume = _PaymentModelResume()
            private set
        var seller: _SellerModelResume = _SellerModelResume()
            private set
        var creditBlock: _TypeCreditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION
            private set
        var financialIncrease: BigDecimal = BigDecimal.ZERO
            private set

        // Each method stores its argument and returns this same Builder through apply, so calls
        // chain. Calling a method twice keeps the last value.
        fun id(id: Long) = apply { this.id = id }
        fun status(status: _CustomerStatus) = apply { this.status = status }
        fun code(code: String) = apply { this.code = code }
        fun store(store: String) = apply { this.store = store }
        fun corporateName(corporateName: String) = apply { this.corporateName = corporateName }
        fun tradeName(tradeName: String) = apply { this.tradeName = tradeName }
        fun nationalLegalEntityCode(nationalLegalEntityCode: String) = apply { this.nationalLegalEntityCode = nationalLegalEntityCode }
        fun email(email: String) = apply { this.email = email }
        fun address(address: _AddressModel) = apply { this.address = address }
        // The amounts are stored as given, with no check of sign or scale, so negative or unscaled
        // values pass into the built customer unchanged.
        fun creditLimit(creditLimit: BigDecimal) = apply { this.creditLimit = creditLimit }
        fun dueFinancialAmount(dueFinancialAmount: BigDecimal) = apply { this.dueFinancialAmount = dueFinancialAmount }
        fun overdueFinancialAmount(overdueFinancialAmount: BigDecimal) = apply { this.overdueFinancialAmount = overdueFinancialAmount }
        fun invoice(invoice: BigDecimal) = apply { this.invoice = invoice }
        fun hasFinancialTitle(hasFinancialTitle: _YesOrNo) = apply { this.hasFinancialTitle = hasFinancialTitle }
        fun hasDocument(hasDocument: _YesOrNo) = apply { this.hasDocument = hasDocument }
        fun activationRequestStatus(activationRequestStatus: _CustomerActivationRequestStatus) = apply { this.activationRequestStatus = activationRequestStatus }
        fun priceTable(priceTable: String) = apply { this.priceTable = priceTable }
        fun paymentCondition(paymentCondition: _PaymentModelResume) = apply { this.paymentCondition = paymentCondition }
        fun seller(seller: _SellerModelResume) = apply { this.seller = seller }
        fun creditBlock(creditBlock: _TypeCreditBlock) = apply { this.creditBlock = creditBlock }
        fun financialIncrease(financialIncrease: BigDecimal) = apply { this.financialIncrease = financialIncrease }

        // Reads the Builder's current values when called, and the Builder stays usable afterwards.
        // The address, paymentCondition and seller objects are passed on as references, not
        // copied, so customers built from one Builder share them.
        fun build() = _CustomerModelResume(this)
    }
}
