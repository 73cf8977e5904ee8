/*
 * Holds a customer group's type and description, set directly or through the fluent Builder, and
 * renders them as one label.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable

data class _CustomerGroupModel(
        var type: String = "",
        var description: String = "") : Serializable {

    private constructor(builder: Builder) : this(builder.type, builder.description)

    /**
     * Gives an empty string only when both parts are blank; type "A" with an empty description
     * still gives "A - ".
     */
    override fun toString() =
            if (("$type$description".trim()).isNotEmpty()) "$type - $description"
            else ""

    class Builder {
        var type: String = ""
        var description: String = ""

        fun type(type: String) = apply { this.type = type }
        fun description(description: String) = apply { this.description = description }
        fun build() = _CustomerGroupModel(this)
    }
}
