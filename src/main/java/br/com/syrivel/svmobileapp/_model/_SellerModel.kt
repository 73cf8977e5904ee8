/*
 * Holds a seller's settings as an immutable, serializable value. It can be made with the data
 * class constructor and its named defaults, or with the fluent Builder. Each Builder setter
 * returns the same Builder so calls chain, and build() hands every stored field to a private
 * constructor. Unset fields keep defaults that match the constructor's own: empty strings, zero id
 * and limit, NO flags, CIF freight, -1 payment id and a freshly built default bank.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._SalesFreight
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import java.io.Serializable
import java.math.BigDecimal

data class _SellerModel (
    val id: Long = 0,
    val code: String = "",
    val corporateName: String = "",
    val tradeName: String = "",
    val nationalLegalEntityCode: String = "",
    val lowerSaleLimit: BigDecimal = BigDecimal.ZERO,
    val sector: String = "",
    val supervisorSector: String = "",
    val sectorSynced: String = "",
    val userSyncedId: String = "",
    val isValidLicenceOnInclusion: _YesOrNo = _YesOrNo.NO,
    val isCanIncludeBonusForNewCustomer: _YesOrNo = _YesOrNo.NO,
    val company: String = "",
    val branch: String = "",
    val freightDefault: _SalesFreight = _SalesFreight.CIF,
    val formOfPaymentDefault: String = "",
    val formOfPaymentDefaultId: Long = -1,
    val bank: _BankModel = _BankModel.Builder().build()
) : Serializable {

    /**
     * Arguments are forwarded by position, so their order must match the primary constructor's
     * parameters. Neighbours of the same type, such as sector and supervisorSector or company and
     * branch, would swap silently if reordered, because the compiler cannot tell them apart.
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.code,
        builder.corporateName,
        builder.tradeName,
        builder.nationalLegalEntityCode,
        builder.lowerSaleLimit,
        builder.sector,
        builder.supervisorSector,
        builder.sectorSynced,
        builder.userSyncedId,
        builder.isValidLicenceOnInclusion,
        builder.isCanIncludeBonusForNewCustomer,
        builder.company,
        builder.branch,
        builder.freightDefault,
        builder.formOfPaymentDefault,
        builder.formOfPaymentDefaultId,
        builder.bank
    )

    /**
     * One Builder can produce several models, and each build() copies the values held at that
     * moment. Later setter calls leave earlier models unchanged, but the bank reference is passed
     * as is, so models built from one Builder share the same bank instance.
     */
    class Builder {

        // The private setter means only the fluent methods below change a value, while the public
        // getter lets the enclosing class's private constructor read it.
        var id: Long = 0
            private set
        var code: String = ""
            private set
        var corporateName: String = ""
            private set
        var tradeName: String = ""
            private set
        var nationalLegalEntityCode: String = ""
            private set
        var lowerSaleLimit: BigDecimal = BigDecimal.ZERO
            private set
        var sector: String = ""
            private set
        var supervisorSector: String = ""
            private set
        var sectorSynced: String = ""
            private set
        var userSyncedId: String = ""
            private set
        var isValidLicenceOnInclusion: _YesOrNo = _YesOrNo.NO
            private set
        var isCanIncludeBonusForNewCustomer: _YesOrNo = _YesOrNo.NO
            private set
        var company: String = ""
            private set
        var branch: String = ""
            private set
        var freightDefault: _SalesFreight = _SalesFreight.CIF
            private set
        var formOfPaymentDefault: String = ""
            private set
        // Starts at -1, not 0 like id. This matches the constructor default, so an unset payment
        // id looks the same whichever way the model is made.
        var formOfPaymentDefaultId: Long = -1
            private set
        // The default expression runs once per Builder instance, so each new Builder starts with
        // its own default bank. The constructor default likewise runs on each call that omits
        // bank.
        var bank: _BankModel = _BankModel.Builder().build()
            private set

        // apply returns this Builder, which allows chains such as
        // Builder().id(5).code("A").build(). Calling the same setter twice keeps the last value.
        fun id(id: Long) = apply { this.id = id }
        fun code(code: String) = apply { this.code = code }
        fun corporateName(corporateName: String) = apply { this.corporateName = corporateName }
        fun tradeName(tradeName: String) = apply { this.tradeName = tradeName }
        fun nationalLegalEntityCode(nationalLegalEntityCode: String) =
            apply { this.nationalLegalEntityCode = nationalLegalEntityCode }

        fun lowerSaleLimit(lowerSaleLimit: BigDecimal) = apply { this.lowerSaleLimit = lowerSaleLimit }
        fun sector(sector: String) = apply { this.sector = sector }
        fun supervisorSector(supervisorSector: String) = apply { this.supervisorSector = supervisorSector }
        fun sectorSynced(sectorSynced: String) = apply { this.sectorSynced = sectorSynced }
        fun userSyncedId(userSyncedId: String) = apply { this.userSyncedId = userSyncedId }
        fun isValidLicenceOnInclusion(isValidLicenceOnInclusion: _YesOrNo) =
            apply { this.isValidLicenceOnInclusion = isValidLicenceOnInclusion }

        fun isCanIncludeBonusForNewCustomer(isCanIncludeBonusForNewCustomer: _YesOrNo) =
            apply { this.isCanIncludeBonusForNewCustomer = isCanIncludeBonusForNewCustomer }

        fun company(company: String) = apply { this.company = company }
        fun branch(branch: String) = apply { this.branch = branch }
        fun freightDefault(freightDefault: _SalesFreight) = apply { this.freightDefault = freightDefault }
        fun formOfPaymentDefault(formOfPaymentDefault: String) =
            apply { this.formOfPaymentDefault = formOfPaymentDefault }

        fun formOfPaymentDefaultId(formOfPaymentDefaultId: Long) =
            apply { this.formOfPaymentDefaultId = formOfPaymentDefaultId }

        fun bank(bank: _BankModel) = apply { this.bank = bank }

        // No validation happens here, so any combination is accepted, including a negative
        // lowerSaleLimit or blank codes.
        fun build() = _SellerModel(this)
    }
}
