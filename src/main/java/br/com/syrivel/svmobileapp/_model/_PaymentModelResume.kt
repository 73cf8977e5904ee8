package br.com.syrivel.svmobileapp._model

import java.io.Serializable

/**
 * Short payment form holding only code and description, with the same blank-safe toString as
 * _PaymentModel.
 */
data class _PaymentModelResume(
    var code: String = "",
    var description: String = ""
) : Serializable {

    /**
     * Construtor com o builder.
     */
    private constructor(builder: Builder) : this(
        builder.code,
        builder.description
    )

    /**
     * Sobrescreve o método toString() para exibir em sua forma string, o código e a descrição do pagamento
     */
    override fun toString(): String {
        // Empty only when code and description together are blank; otherwise "code - description",
        // even if one side is empty.
        return if ("$code$description".trim().isNotEmpty()) {
            "$code - $description"
        } else {
            ""
        }
    }

    /**
     * Builder
     */
    class Builder {
        /**
         * Defaults match the primary constructor, so an untouched builder equals
         * _PaymentModelResume().
         */
        var code: String = ""
            private set
        var description: String = ""
            private set

        /**
         * Define o código
         */
        fun code(code: String) = apply { this.code = code }

        /**
         * Define o descrição
         */
        fun description(description: String) = apply { this.description = description }

        /**
         * Constrói o modelo
         */
        fun build() = _PaymentModelResume(this)
    }
}
