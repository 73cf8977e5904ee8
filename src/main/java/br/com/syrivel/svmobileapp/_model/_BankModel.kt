/*
 * Serializable bank entry made of a code and a description, built directly or through a fluent
 * Builder.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _BankModel(
    val code: String = "",
    val description: String = ""
) : Serializable {

    private constructor(builder: Builder) : this(builder.code, builder.description)

    /**
     * For example, code "001" with description "Bank" prints as "001 - Bank".
     */
    override fun toString(): String = "$code - $description"

    /**
     * Both values default to "" until their setter method is called.
     */
    class Builder {

        var code: String = ""
            private set
        var description: String = ""
            private set

        fun code(code: String): Builder {
            this@Builder.code = code
            return this@Builder
        }

        fun description(description: String): Builder {
            this@Builder.description = description
            return this@Builder
        }

        fun build(): _BankModel {
            return _BankModel(this@Builder)
        }
    }
}
