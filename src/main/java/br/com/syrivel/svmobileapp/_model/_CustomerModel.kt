/*
 * Holds one customer's registration, licence, contact and financial data as a Serializable model,
 * and derives display strings and credit figures from those fields. Instances come either from the
 * primary constructor, whose parameters all have defaults, or from the nested Builder, whose
 * fluent setters fill its own properties before build() hands them to a private constructor. The
 * credit helpers chain together: creditLimitUsed adds the due and overdue amounts,
 * creditLimitAvailable subtracts that sum from creditLimit, and creditLimitAvailableColor picks a
 * colour from the sign of the result. Most properties are fixed at construction, but a few
 * declared var can still be changed on a built instance.
 */
package br.com.syrivel.svmobileapp._model

import android.graphics.Color
import br.com.syrivel.svmobileapp._model._enum._CustomerActivationRequestStatus
import br.com.syrivel.svmobileapp._model._enum._CustomerStatus
import br.com.syrivel.svmobileapp._model._enum._TypeCreditBlock
import br.com.syrivel.svmobileapp._model._enum._TypeCustomer
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Every parameter has a default, so callers can name only the fields they know. The var properties
 * (status, the purchase-order, packaging, message, activation and e-mail fields) stay writable
 * after construction. Java serialization also writes address and paymentCondition, so their types
 * must be serializable for writing an instance to succeed.
 */
class _CustomerModel(
    val id: Long = 0,
    var status: _CustomerStatus = _CustomerStatus.ACTIVE,
    val code: String = "",
    val store: String = "",
    val corporateName: String = "",
    val tradeName: String = "",
    val nationalLegalEntityCode: String = "", // CPF/CNPJ
    val nationalLegalEntityCodeNewRegistration: String = "", // CPF/CNPJ - novo cadastro
    val codeGroup: String = "",
    val lowerSaleLimit: BigDecimal = BigDecimal.ZERO,
    val enablePriceValidation: Boolean = true,
    val creditLimit: BigDecimal = BigDecimal.ZERO,
    val hasFinancialPending: Boolean = true,
    val hasSatitaryLicence: _YesOrNo = _YesOrNo.NO,
    val sanitaryLicenseValidity: LocalDate = LocalDate.of(1900, 1, 1),
    val sanitaryLicenseNumber: String = "",
    val isBlockForSanitaryLicenseDue: Boolean = false,
    val hasRegularityLicence: _YesOrNo = _YesOrNo.NO,
    val regularityLicenseValidity: LocalDate = LocalDate.of(1900, 1, 1),
    val hasBusinessLicense: _YesOrNo = _YesOrNo.NO,
    val businessLicenseValidity: LocalDate = LocalDate.of(1900, 1, 1),
    val isNewCustumer: _YesOrNo = _YesOrNo.NO,
    val priceTable: String = "",
    val paymentCondition: _PaymentModelResume = _PaymentModelResume.Builder().build(),
    var showMessageNoProductPurchase: _YesOrNo = _YesOrNo.NO,
    var closedPackagingOnly: _YesOrNo = _YesOrNo.NO,
    var activationRequestStatus: _CustomerActivationRequestStatus = _CustomerActivationRequestStatus.NO,
    var activationRequestObservation: String = "",
    var requiredPurchaseOrder: _YesOrNo = _YesOrNo.NO,
    var invoiceEmail: String = "",
    var buyerEmail: String = "",
    val stateRegistration: String = "",
    val type: _TypeCustomer = _TypeCustomer.FINAL_CONSUMER,
    val areaCode: String = "",
    val telephone: String = "",
    val cell: String = "",
    val bank: String = "",
    val address: _AddressModel = _AddressModel(),
    val dateLastPurchase: LocalDate = LocalDate.MIN,
    val dueFinancialAmount: BigDecimal = BigDecimal.ZERO,
    val overdueFinancialAmount: BigDecimal = BigDecimal.ZERO,
    val contact: String = "",
    val firstBuyer: String = "",
    val secondBuyer: String = "",
    val firstFinancial: String = "",
    val secondFinancial: String = "",
    val microregion: String = "",
    val mesorregion: String = "",
    val creditBlock: _TypeCreditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION,
    val financialIncrease: BigDecimal = BigDecimal.ZERO
) : Serializable {

    // Arguments are passed by position, so their order must match the primary constructor's
    // parameter list exactly; adding or reordering a field means changing both lists, or values
    // land in the wrong property when neighbouring types match. Builder.mesoregion is the value
    // that fills the primary parameter spelled mesorregion.
    private constructor(builder: Builder) : this(
        builder.id,
        builder.status,
        builder.code,
        builder.store,
        builder.corporateName,
        builder.tradeName,
        builder.nationalLegalEntityCode,
        builder.nationalLegalEntityCodeNewRegistration,
        builder.codeGroup,
        builder.lowerSaleLimit,
        builder.enablePriceValidation,
        builder.creditLimit,
        builder.hasFinancialPending,
        builder.hasSatitaryLicence,
        builder.sanitaryLicenseValidity,
        builder.sanitaryLicenseNumber,
        builder.isBlockForSanitaryLicenseDue,
        builder.hasRegularityLicence,
        builder.regularityLicenseValidity,
        builder.hasBusinessLicense,
        builder.businessLicenseValidity,
        builder.isNewCustumer,
        builder.priceTable,
        builder.paymentCondition,
        builder.showMessageNoProductPurchase,
        builder.closedPackagingOnly,
        builder.activationRequestStatus,
        builder.activationRequestObservation,
        builder.requiredPurchaseOrder,
        builder.invoiceEmail,
        builder.buyerEmail,
        builder.stateRegistration,
        builder.type,
        builder.areaCode,
        builder.telephone,
        builder.cell,
        builder.bank,
        builder.address,
        builder.dateLastPurchase,
        builder.dueFinancialAmount,
        builder.overdueFinancialAmount,
        builder.contact,
        builder.firstBuyer,
        builder.secondBuyer,
        builder.firstFinancial,
        builder.secondFinancial,
        builder.microregion,
        builder.mesoregion,
        builder.creditBlock,
        builder.financialIncrease
    )

    // Only the YES value gives true; any other value gives false. Builder.requiredPurchaseOrder
    // starts at YES while the constructor parameter defaults to NO, so the result for an unset
    // field depends on which path created the instance.
    fun isRequiredPurchaseOrder(): Boolean {
        return this.requiredPurchaseOrder == _YesOrNo.YES
    }

    // Each part is trimmed before joining, so code " 001 " and store "02" give "001-02"; if both
    // are empty the result is just "-".
    fun codeFormat(): String {
        return code.trim() + "-" + store.trim()
    }

    // Same trim-and-join rule as codeFormat: areaCode "11 " and telephone " 5555-0000" give
    // "11-5555-0000", and two empty fields give "-".
    fun telephoneFormat(): String {
        return areaCode.trim() + "-" + telephone.trim()
    }

    // Returns exactly the same sum as creditLimitUsed, so a change to either total should be
    // mirrored in the other.
    fun financialAmount(): BigDecimal {
        return dueFinancialAmount.add(overdueFinancialAmount)
    }

    // BigDecimal.add keeps the larger scale of the two amounts, so 10.5 plus 2.25 gives 12.75.
    fun creditLimitUsed(): BigDecimal {
        return dueFinancialAmount.add(overdueFinancialAmount)
    }

    // The result is negative when the open amounts exceed the limit: creditLimit 1000, due 300 and
    // overdue 800 give a used total of 1100 and an available value of -100.
    fun creditLimitAvailable(): BigDecimal {
        return creditLimit.subtract(creditLimitUsed())
    }

    // The >= operator on BigDecimal goes through compareTo, which ignores scale, so 0.00 counts as
    // non-negative and gets the green value; any negative amount, such as the -100 from the
    // creditLimitAvailable example, gets the red one. Color.rgb packs the three channels with full
    // alpha into one ARGB int.
    fun creditLimitAvailableColor(): Int {
        return if (creditLimitAvailable() >= BigDecimal.ZERO) Color.rgb(3, 187, 133) else Color.rgb(178, 34, 34)
    }

    // Each property has a private setter, so it changes only through the matching fluent method
    // below, and build() reads the current values. One Builder can be built more than once: each
    // call creates a new model, and object fields such as address and paymentCondition are passed
    // as references, so consecutive builds share the same instances.
    class Builder {

        var id: Long = 0
            private set
        var status = _CustomerStatus.ACTIVE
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
        var nationalLegalEntityCodeNewRegistration = ""
            private set
        var codeGroup = ""
            private set
        var lowerSaleLimit = BigDecimal.ZERO
            private set
        var enablePriceValidation = true
            private set
        var creditLimit = BigDecimal.ZERO
            private set
        var hasFinancialPending = true
            private set
        var hasSatitaryLicence = _YesOrNo.NO
            private set
        /**
         * The same fixed date serves as the default for all three licence validity fields, both
         * here and in the primary constructor.
         */
        var sanitaryLicenseValidity = LocalDate.of(1900, 1, 1)
            private set
        var sanitaryLicenseNumber = ""
            private set
        var isBlockForSanitaryLicenseDue = false
            private set
        var hasRegularityLicence = _YesOrNo.NO
            private set
        var regularityLicenseValidity = LocalDate.of(1900, 1, 1)
            private set
        var hasBusinessLicense = _YesOrNo.NO
            private set
        var businessLicenseValidity = LocalDate.of(1900, 1, 1)
            private set
        var isNewCustumer = _YesOrNo.NO
            private set
        var priceTable = ""
            private set
        /**
         * Evaluated once per Builder, so every model built from the same Builder without a
         * paymentCondition call receives this same default instance.
         */
        var paymentCondition = _PaymentModelResume.Builder().build()
            private set
        var showMessageNoProductPurchase = _YesOrNo.NO
            private set
        var closedPackagingOnly = _YesOrNo.NO
            private set
        var activationRequestStatus = _CustomerActivationRequestStatus.NO
            private set
        var activationRequestObservation = ""
            private set
        /**
         * Defaults to YES, unlike the constructor parameter's NO, so a built customer needs a
         * purchase order unless requiredPurchaseOrder(NO) is called.
         */
        var requiredPurchaseOrder = _YesOrNo.YES
            private set
        var invoiceEmail = ""
            private set
        var buyerEmail = ""
            private set
        var stateRegistration = ""
            private set
        var type = _TypeCustomer.FINAL_CONSUMER
            private set
        var areaCode = ""
            private set
        var telephone = ""
            private set
        var cell = ""
            private set
        var bank = ""
            private set
        var address = _AddressModel()
            private set
        /**
         * LocalDate.MIN lies before any real date, so a customer with no recorded purchase sorts
         * first and compares as earlier than every other date.
         */
        var dateLastPurchase = LocalDate.MIN
            private set
        var dueFinancialAmount = BigDecimal.ZERO
            private set
        var overdueFinancialAmount = BigDecimal.ZERO
            private set
        var contact = ""
            private set
        var firstBuyer = ""
            private set
        var secondBuyer = ""
            private set
        var firstFinancial = ""
            private set
        var secondFinancial = ""
            private set
        var microregion = ""
            private set
        /**
         * Holds the value that build() places in the model property spelled mesorregion.
         */
        var mesoregion = ""
            private set
        var creditBlock = _TypeCreditBlock.WITHOUT_RESTRICTION
            private set
        var financialIncrease = BigDecimal.ZERO
            private set

        /**
         * Each setter stores its argument and returns this same Builder through apply, so calls
         * chain in any order; calling one setter twice keeps the last value.
         */
        fun id(id: Long) = apply { this.id = id }
        fun status(status: _CustomerStatus) = apply { this.status = status }
        fun code(code: String) = apply { this.code = code }
        fun store(store: String) = apply { this.store = store }
        fun corporateName(corporateName: String) = apply { this.corporateName = corporateName }
        fun tradeName(tradeName: String) = apply { this.tradeName = tradeName }
        fun nationalLegalEntityCode(nationalLegalEntityCode: String) = apply { this.nationalLegalEntityCode = nationalLegalEntityCode }
        fun nationalLegalEntityCodeNewRegistration(nationalLegalEntityCodeNewRegistration: String) = apply { this.nationalLegalEntityCodeNewRegistration = nationalLegalEntityCodeNewRegistration }
        fun codeGroup(codeGroup: String) = apply { this.codeGroup = codeGroup }
        fun lowerSaleLimit(lowerSaleLimit: BigDecimal) = apply { this.lowerSaleLimit = lowerSaleLimit }
        fun enablePriceValidation(enablePriceValidation: Boolean) = apply { this.enablePriceValidation = enablePriceValidation }
        fun creditLimit(creditLimit: BigDecimal) = apply { this.creditLimit = creditLimit }
        fun hasFinancialPending(hasFinancialPending: Boolean) = apply { this.hasFinancialPending = hasFinancialPending }
        fun hasSatitaryLicence(hasSatitaryLicence: _YesOrNo) = apply { this.hasSatitaryLicence = hasSatitaryLicence }
        fun sanitaryLicenseValidity(sanitaryLicenseValidity: LocalDate) = apply { this.sanitaryLicenseValidity = sanitaryLicenseValidity }
        fun sanitaryLicenseNumber(sanitaryLicenseNumber: String) = apply { this.sanitaryLicenseNumber = sanitaryLicenseNumber }
        fun isBlockForSanitaryLicenseDue(isBlockForSanitaryLicenseDue: Boolean) = apply { this.isBlockForSanitaryLicenseDue = isBlockForSanitaryLicenseDue }
        fun hasRegularityLicence(hasRegularityLicence: _YesOrNo) = apply { this.hasRegularityLicence = hasRegularityLicence }
        fun regularityLicenseValidity(regularityLicenseValidity: LocalDate) = apply { this.regularityLicenseValidity = regularityLicenseValidity }
        fun hasBusinessLicense(hasBusinessLicense: _YesOrNo) = apply { this.hasBusinessLicense = hasBusinessLicense }
        fun businessLicenseValidity(businessLicenseValidity: LocalDate) = apply { this.businessLicenseValidity = businessLicenseValidity }
        fun isNewCustumer(isNewCustumer: _YesOrNo) = apply { this.isNewCustumer = isNewCustumer }
        fun priceTable(priceTable: String) = apply { this.priceTable = priceTable }
        fun paymentCondition(paymentCondition: _PaymentModelResume) = apply { this.paymentCondition = paymentCondition }
        fun showMessageNoProductPurchase(showMessageNoProductPurchase: _YesOrNo) = apply { this.showMessageNoProductPurchase = showMessageNoProductPurchase }
        fun closedPackagingOnly(closedPackagingOnly: _YesOrNo) = apply { this.closedPackagingOnly = closedPackagingOnly }
        fun activationRequestStatus(activationRequestStatus: _CustomerActivationRequestStatus) = apply { this.activationRequestStatus = activationRequestStatus }
        fun activationRequestObservation(activationRequestObservation: String) = apply { this.activationRequestObservation = activationRequestObservation }
        fun requiredPurchaseOrder(requiredPurchaseOrder: _YesOrNo) = apply { this.requiredPurchaseOrder = requiredPurchaseOrder }
        fun invoiceEmail(invoiceEmail: String) = apply { this.invoiceEmail = invoiceEmail }
        fun buyerEmail(buyerEmail: String) = apply { this.buyerEmail = buyerEmail }
        fun stateRegistration(stateRegistration: String) = apply { this.stateRegistration = stateRegistration }
        fun type(type: _TypeCustomer) = apply { this.type = type }
        fun areaCode(areaCode: String) = apply { this.areaCode = areaCode }
        fun telephone(telephone: String) = apply { this.telephone = telephone }
        fun cell(cell: String) = apply { this.cell = cell }
        fun bank(bank: String) = apply { this.bank = bank }
        fun address(address: _AddressModel) = apply { this.address = address }
        fun dateLastPurchase(dateLastPurchase: LocalDate) = apply { this.dateLastPurchase = dateLastPurchase }
        fun dueFinancialAmount(dueFinancialAmount: BigDecimal) = apply { this.dueFinancialAmount = dueFinancialAmount }
        fun overdueFinancialAmount(overdueFinancialAmount: BigDecimal) = apply { this.overdueFinancialAmount = overdueFinancialAmount }
        fun contact(contact: String) = apply { this.contact = contact }
        fun firstBuyer(firstBuyer: String) = apply { this.firstBuyer = firstBuyer }
        fun secondBuyer(secondBuyer: String) = apply { this.secondBuyer = secondBuyer }
        fun firstFinancial(firstFinancial: String) = apply { this.firstFinancial = firstFinancial }
        fun secondFinancial(secondFinancial: String) = apply { this.secondFinancial = secondFinancial }
        fun microregion(microregion: String) = apply { this.microregion = microregion }
        fun mesoregion(mesoregion: String) = apply { this.mesoregion = mesoregion }
        fun creditBlock(creditBlock: _TypeCreditBlock) = apply { this.creditBlock = creditBlock }
        /**
         * As the last setter before build(), it follows the same store-and-return pattern; a
         * BigDecimal passed here keeps its scale unchanged.
         */
        fun financialIncrease(financialIncrease: BigDecimal) = apply { this.financialIncrease = financialIncrease }
        /**
         * Passes this Builder to the private constructor, which copies each property by position
         * into a new model; later setter calls do not change models already built.
         */
        fun build() = _CustomerModel(this)
    }
}
