/*
 * Holds a serializable id, name and description. It can be built directly or through a chained
 * builder that passes its values to a private constructor.
 */
package br.com.syrivel.svmobileapp._model._dto

import java.io.Serializable

class _DecisionListDto(
    val id: Long = -1,
    val name: String = "",
    val description: String = ""
) : Serializable {

    private constructor(builder: Builder) : this(
        builder.id,
        builder.name,
        builder.description
    )

    /**
     * The default id of -1 means empty, and any id of 0 or more counts as filled.
     */
    fun isNotEmpty(): Boolean {
        return id > -1
    }

    class Builder {
        var id: Long = -1
            private set
        var name: String = ""
            private set
        var description: String = ""
            private set

        fun id(id: Long) = apply { this.id = id }
        fun name(name: String) = apply { this.name = name }
        fun description(description: String) = apply { this.description = description }

        fun build() = _DecisionListDto(this)
    }
}
