/*
 * Holds a seller's code and sector as an immutable, serializable value, created through the
 * constructor defaults or the chained Builder.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _SellerModelResume(
    val code: String = "",
    val sector: String = ""
) : Serializable {
    private constructor(builder: Builder) : this(
        builder.code, builder.sector
    )

    class Builder {
        var code: String = ""
            private set

        fun code(code: String) = apply { this.code = code }

        var sector: String = ""
            private set

        fun sector(sector: String) = apply { this.sector = sector }

        // Fields never set stay empty strings, so Builder().build() equals _SellerModelResume()
        // under data-class equality.
        fun build() = _SellerModelResume(this)
    }

}
