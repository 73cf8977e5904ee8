/*
 * Serializable postal address value with a fluent builder and a one-line display form. The six
 * fields can be set directly, through the primary constructor, or through Builder, whose build()
 * calls a private constructor.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _AddressModel(
    var zipCode: String = "",
    var address: String = "",
    var complement: String = "",
    var neighborhood: String = "",
    var city: String = "",
    var state: String = ""
) : Serializable {

    /**
     * Used only by Builder.build(), which passes in the builder's six values in
     * primary-constructor order.
     */
    private constructor(builder: Builder) : this(
        builder.zipCode,
        builder.address,
        builder.complement,
        builder.neighborhood,
        builder.city,
        builder.state
    )

    /**
     * Leaves out zipCode and complement, and trims each other part. For example, address " Rua A
     * ", neighborhood "Centro", city "X" and state "SP" give "Rua A, Centro - X - SP". Empty
     * fields still print their separators.
     */
    val description: CharSequence get() {
        return "${address.trim()}, ${neighborhood.trim()} - ${city.trim()} - ${state.trim()}"
    }

    /**
     * Fields have private setters, so only the chained methods change them. Each method returns
     * the same builder, and unset fields stay "".
     */
    class Builder {

        var zipCode: String = ""
            private set
        var address: String = ""
            private set
        var complement: String = ""
            private set
        var neighborhood: String = ""
            private set
        var city: String = ""
            private set
        var state: String = ""
            private set

        fun zipCode(zipCode: String): Builder {
            this@Builder.zipCode = zipCode
            return this@Builder
        }

        fun address(address: String): Builder {
            this@Builder.address = address
            return this@Builder
        }

        fun complement(complement: String): Builder {
            this@Builder.complement = complement
            return this@Builder
        }

        fun neighborhood(neighborhood: String): Builder {
            this@Builder.neighborhood = neighborhood
            return this@Builder
        }

        fun city(city: String): Builder {
            this@Builder.city = city
            return this@Builder
        }

        fun state(state: String): Builder {
            this@Builder.state = state
            return this@Builder
        }

        fun build(): _AddressModel {
            return _AddressModel(this@Builder)
        }
    }
}
