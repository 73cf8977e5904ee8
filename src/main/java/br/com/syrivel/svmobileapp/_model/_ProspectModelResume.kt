/*
 * Summarizes a prospect as a serializable value that can be created directly with defaulted
 * constructor arguments or step by step through the nested Builder. The Builder keeps its own copy
 * of each field, with setters that return the builder so calls chain, and build passes those
 * values in order to the private constructor.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._ProspectStatus
import java.io.Serializable

data class _ProspectModelResume (
    val id: Long = 0,
    var nationalCodeLegalEntity: String = "",
    val companyName: String = "",
    val address: _AddressModel = _AddressModel(),
    val telephone: String = "",
    val status: _ProspectStatus = _ProspectStatus.NEW,
    val lastError: String = ""
) : Serializable {

    /**
     * Arguments are passed by position, so their order must match the primary constructor. Several
     * are Strings, so a swap such as companyName and telephone would still compile.
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.nationalCodeLegalEntity,
        builder.companyName,
        builder.address,
        builder.telephone,
        builder.status,
        builder.lastError
    )

    class Builder {

        // Defaults match the primary constructor, so any field never set on the builder gets the
        // constructor's default.
        var id: Long = 0
            private set
        var nationalCodeLegalEntity: String = ""
            private set
        var companyName: String = ""
            private set
        var address: _AddressModel = _AddressModel()
            private set
        var telephone: String = ""
            private set
        var status: _ProspectStatus = _ProspectStatus.NEW
            private set
        var lastError: String = ""
            private set

        // Each setter changes this builder and returns it. Reusing one builder for several build
        // calls carries earlier values into later instances.
        fun id(id: Long) = apply { this.id = id }
        fun nationalCodeLegalEntity(nationalCodeLegalEntity: String) = apply { this.nationalCodeLegalEntity = nationalCodeLegalEntity }
        fun companyName(companyName: String) = apply { this.companyName = companyName }
        fun address(address: _AddressModel) = apply { this.address = address }
        fun telephone(telephone: String) = apply { this.telephone = telephone }
        fun status(status: _ProspectStatus) = apply { this.status = status }
        fun lastError(lastError: String) = apply { this.lastError = lastError }

        fun build() = _ProspectModelResume(this)
    }
}
