/*
 * Serializable owner record with a mutable name and birth date, created either directly or through
 * the nested Builder's chained setters.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable
import java.time.LocalDate

data class _OwnerModel(
    var name: String = "",
    var birth: LocalDate = LocalDate.MIN
) : Serializable {
    class Builder {
        private var name: String = ""
        private var birth: LocalDate = LocalDate.MIN

        fun getName(): String = name
        fun name(name: String) = apply { this.name = name }

        fun getBirth(): LocalDate = birth
        fun birth(birth: LocalDate) = apply { this.birth = birth }
        fun build(): _OwnerModel = _OwnerModel(this)
    }

    /**
     * Copies the builder's values through its getters; any field never set keeps the empty name or
     * LocalDate.MIN.
     */
    private constructor(builder: Builder) : this(
        builder.getName(),
        builder.getBirth()
    )
}
