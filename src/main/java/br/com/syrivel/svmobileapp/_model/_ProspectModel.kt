/*
 * Holds one prospect record as a serializable data class: identity fields, contact strings, nested
 * customer group, address, owner, image and licence models, and creation log stamps. It can be
 * made directly through the primary constructor's defaults, or through the nested Builder, whose
 * chained setters collect values that build() passes positionally to a private constructor. The
 * three formatting helpers render the creation date and time as text. validAndChangeStatus is the
 * one method that mutates the record, rewriting status before it reports the status's database
 * value.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import java.io.Serializable
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * logDateCreate and logHourCreate default to the clock at construction time. status is a var, and
 * it takes part in the generated equals and hashCode, so changing it after the instance is put in
 * a hash-based collection breaks lookups. Java serialization succeeds only if every nested model
 * is itself serializable at runtime.
 */
data class _ProspectModel(
    val id: Long = -1,
    val company: String = "",
    val branch: String = "",
    var status: _ProspectStatus = _ProspectStatus.NEW,

    val seller: String = "",
    val sector: String = "",
    val versionNameApp: String = "",
    val versionCodeApp: String ="",
    val logDateCreate: LocalDate = LocalDate.now(),
    val logHourCreate: LocalTime = LocalTime.now(),
    val flagDelete: String = " ",

    val customerGroup: _CustomerGroupModel = _CustomerGroupModel(),
    var nationalCodeLegalEntity: String = "",
    var stateRegistration: String = "",
    var corporateName: String = "",
    var tradeName: String = "",

    val address: _AddressModel = _AddressModel(),

    var telephone: String = "",
    var cell: String = "",
    var invoiceEmail: String = "",
    var buyerEmail: String = "",
    var firstBuyer: String = "",
    var secondBuyer: String = "",
    var firstFinancial: String = "",
    var secondFinancial: String = "",
    var observation: String = "",

    val firstOwner: _OwnerModel = _OwnerModel.Builder().build(),
    val secondOwner: _OwnerModel = _OwnerModel.Builder().build(),

    var storeFacadeImage: _ImageModel = _ImageModel.Builder().build(),
    var satitaryLicence: _LicenseModel = _LicenseModel.Builder().build()

): Serializable {

    /**
     * Year first with zero padding, so month 3 day 5 renders as year-03-05. A new formatter is
     * built on every call.
     */
    fun logDateCreateF(): String =  logDateCreate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    /**
     * Renders the same date day first with slashes, so month 3 day 5 gives 05/03/year.
     */
    fun logDateCreateOldF(): String =  logDateCreate.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    /**
     * Uses the 24-hour clock and keeps seconds but drops fractions, so 14:07:09.5 renders as
     * 14:07:09.
     */
    fun logHourCreateF(): String = logHourCreate.format(DateTimeFormatter.ofPattern("HH:mm:ss"))

    /**
     * Mutates this instance in place: PENDING becomes DRAFT, and every other status is left as it
     * is. The returned value is valueDB of the resulting status, so a PENDING record reports
     * DRAFT's value. A second call changes nothing more.
     */
    fun validAndChangeStatus(): String {

        when(status) {
            _ProspectStatus.PENDING -> {
                status = _ProspectStatus.DRAFT
            }
            else -> Unit
        }

        return status.valueDB
    }

    /**
     * Arguments are positional and must follow the primary constructor's order exactly. Many
     * neighbours are Strings, so two swapped entries still compile and silently exchange fields. A
     * new property has to be added here, in the Builder, and in the constructor at the same
     * position.
     */
    private constructor(builder: Builder) : this(

        builder.id,
        builder.company,
        builder.branch,
        builder.status,
        builder.seller,
        builder.sector,
        builder.versionNameApp,
        builder.versionCodeApp,
        builder.logDateCreate,
        builder.logHourCreate,
        builder.flagDelete,
        builder.customerGroup,
        builder.nationalCodeLegalEntity,
        builder.stateRegistration,
        builder.corporateName,
        builder.tradeName,
        builder.address,
        builder.telephone,
        builder.cell,
        builder.invoiceEmail,
        builder.buyerEmail,
        builder.firstBuyer,
        builder.secondBuyer,
        builder.firstFinancial,
        builder.secondFinancial,
        builder.observation,
    builder.firstOwner,
    builder.secondOwner,
    builder.storeFacadeImage,
    builder.satitaryLicence
    )

    /**
     * Defaults mirror the primary constructor's, except that the owners are created with
     * _OwnerModel() directly rather than through its Builder.
     */
    class Builder() {

        // With private set, only the chained methods below can change these values. Reading stays
        // public so that the private constructor can pull every value.
        var id: Long = -1
            private set
        var company: String = ""
            private set
        var branch: String = ""
            private set
        var status: _ProspectStatus = _ProspectStatus.NEW
            private set

        var seller: String = ""
            private set
        var sector: String = ""
            private set
        var versionNameApp: String = ""
            private set
        var versionCodeApp: String =""
            private set
        // The clock is read when the Builder is created, not when build() runs, so a builder kept
        // around for a while stamps its earlier time.
        var logDateCreate: LocalDate = LocalDate.now()
            private set
        var logHourCreate: LocalTime = LocalTime.now()
            private set
        var flagDelete: String = " "
            private set

        var customerGroup = _CustomerGroupModel()
            private set
        var nationalCodeLegalEntity: String = ""
            private set
        var stateRegistration: String = ""
            private set
        var corporateName: String = ""
            private set
        var tradeName: String = ""
            private set

        var address = _AddressModel()
            private set

        var telephone: String = ""
            private set
        var cell: String = ""
            private set
        var invoiceEmail: String = ""
            private set
        var buyerEmail: String = ""
            private set
        var firstBuyer: String = ""
            private set
        var secondBuyer: String = ""
            private set
        var firstFinancial: String = ""
            private set
        var secondFinancial: String = ""
            private set
        var observation: String = ""
            private set

        var firstOwner: _OwnerModel = _OwnerModel()
            private set
        var secondOwner: _OwnerModel = _OwnerModel()
            private set

        // Each Builder creates its own default image and licence instances at construction.
        var storeFacadeImage: _ImageModel = _ImageModel.Builder().build()
            private set
        var satitaryLicence: _LicenseModel = _LicenseModel.Builder().build()
            private set

        // apply returns this Builder so that calls chain. Calling the same setter twice keeps the
        // last value.
        fun id(id: Long) = apply { this.id = id }
        fun company(company: String) = apply { this.company = company }
        fun branch(branch: String) = apply { this.branch = branch }
        fun status(status: _ProspectStatus) = apply { this.status = status }

        fun seller(seller: String) = apply { this.seller = seller }
        fun sector(sector: String) = apply { this.sector = sector }
        fun versionNameApp(versionNameApp: String) = apply { this.versionNameApp = versionNameApp }
        fun versionCodeApp(versionCodeApp: String) = apply { this.versionCodeApp = versionCodeApp }
        fun logDateCreate(logDateCreate: LocalDate) = apply { this.logDateCreate = logDateCreate }
        fun logHourCreate(logHourCreate: LocalTime) = apply { this.logHourCreate = logHourCreate }
        fun flagDelete(flagDelete: String) = apply { this.flagDelete = flagDelete }

        fun customerGroup(customerGroup: _CustomerGroupModel) = apply { this.customerGroup = customerGroup }
        fun nationalCodeLegalEntity(nationalCodeLegalEntity: String) = apply { this.nationalCodeLegalEntity = nationalCodeLegalEntity }
        fun stateRegistration(stateRegistration: String) = apply { this.stateRegistration = stateRegistration }
        fun corporateName(corporateName: String) = apply { this.corporateName = corporateName }
        fun tradeName(tradeName: String) = apply { this.tradeName = tradeName }
        fun address(address: _AddressModel) = apply { this.address = address }
        fun telephone(telephone: String) = apply { this.telephone = telephone }
        fun cell(cell: String) = apply { this.cell = cell }
        fun invoiceEmail(invoiceEmail: String) = apply { this.invoiceEmail = invoiceEmail }
        fun buyerEmail(buyerEmail: String) = apply { this.buyerEmail = buyerEmail }
        fun firstBuyer(firstBuyer: String) = apply { this.firstBuyer = firstBuyer }
        fun secondBuyer(secondBuyer: String) = apply { this.secondBuyer = secondBuyer }
        fun firstFinancial(firstFinancial: String) = apply { this.firstFinancial = firstFinancial }
        fun secondFinancial(secondFinancial: String) = apply { this.secondFinancial = secondFinancial }
        fun observation(observation: String) = apply { this.observation = observation }

        fun firstOwner(firstOwner: _OwnerModel) = apply { this.firstOwner = firstOwner }
        fun secondOwner(secondOwner: _OwnerModel) = apply { this.secondOwner = secondOwner }

        fun storeFacadeImage(storeFacadeImage: _ImageModel) = apply { this.storeFacadeImage = storeFacadeImage }
        // The parameter name differs from the property, but the value is stored in
        // satitaryLicence.
        fun satitaryLicence(satitaryLicenceImage: _LicenseModel) = apply { this.satitaryLicence = satitaryLicenceImage }

        // Each call makes a new model from the current values, and the builder stays usable
        // afterwards. Models built from the same builder share the same nested object references,
        // such as address and customerGroup.
        fun build() = _ProspectModel(this)

    }
}
