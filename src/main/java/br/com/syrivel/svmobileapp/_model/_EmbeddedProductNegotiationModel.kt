/*
 * Pairs a product code with its description as an immutable Serializable object, created directly
 * with empty-string defaults or through the chained Builder, whose build() forwards both fields to
 * a private constructor.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

class _EmbeddedProductNegotiationModel (
    val code: String = "",
    val description: String = ""
) : Serializable {

    private constructor(builder: Builder) : this(builder.code, builder.description)

    class Builder{
        var code: String = ""
            private set
        var description: String = ""
            private set

        fun code(code: String)= apply { this.code = code }
        fun description(description: String)= apply { this.description = description}

        fun build() = _EmbeddedProductNegotiationModel(this)
    }
}
