/*
 * Holds a serializable set of negotiation filter values whose fields are read-only, with the
 * FILTER type and blank strings as defaults. The nested Builder collects values through chained
 * calls, and build hands them to a private constructor.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._TypeFilter
import java.io.Serializable

data class _NegotiationFilterModel(
        val type: _TypeFilter = _TypeFilter.FILTER,
        val brand: String = "",
        val codeSupplier: String = "",
        val storeSupplier: String = ""
): Serializable {
    /**
     * Each setter returns this same builder through apply, so calls can chain, and any field left
     * unset keeps its default.
     */
    class Builder{
        var type: _TypeFilter = _TypeFilter.FILTER
            private set

        fun type(type: _TypeFilter) = apply { this.type = type }

        var brand: String = ""
            private set

        fun brand(brand: String) = apply { this.brand = brand }

        var codeSupplier: String = ""
            private set

        fun codeSupplier(codeSupplier: String) = apply { this.codeSupplier = codeSupplier }

        var storeSupplier: String = ""
            private set

        fun storeSupplier(storeSupplier: String) = apply { this.storeSupplier = storeSupplier }

        fun build() = _NegotiationFilterModel(this)
    }

    private constructor(builder: Builder): this(
            builder.type,
            builder.brand,
            builder.codeSupplier,
            builder.storeSupplier
    )

}
