/*
 * Describes one configuration entry as a serializable value, built directly or through the chained
 * nested Builder. Only config is a var, so it alone can change after construction. build copies
 * the builder's current values into the private constructor.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._Base64
import br.com.syrivel.svmobileapp._model._enum._TypeConfiguration
import java.io.Serializable

data class _SalesSystemConfiguration (
    val id: Long = 0,
    val type: _TypeConfiguration = _TypeConfiguration.NO,
    val key: String = "",
    val base64: _Base64 = _Base64.NO,
    var config: String = "",
    val layout: String = ""
) : Serializable {

    /**
     * Values map by position. key, config and layout are all Strings, so this order must follow
     * the primary constructor or values land in the wrong field without a compile error.
     */
    private constructor(builder: Builder) : this(
        builder.id,
        builder.type,
        builder.key,
        builder.base64,
        builder.config,
        builder.layout
    )

    class Builder {

        // Defaults mirror the primary constructor, so unset builder fields match a directly
        // constructed instance.
        var id: Long = 0
            private set
        var type: _TypeConfiguration = _TypeConfiguration.NO
            private set
        var key: String = ""
            private set
        var base64: _Base64 = _Base64.NO
            private set
        var config: String = ""
            private set
        var layout: String = ""
            private set

        fun id(id: Long) = apply { this.id = id }
        fun type(type: _TypeConfiguration) = apply { this.type = type }
        fun key(key: String) = apply { this.key = key }
        fun base64(base64: _Base64) = apply { this.base64 = base64 }
        fun config(config: String) = apply { this.config = config }
        fun layout(layout: String) = apply { this.layout = layout }

        // Each call creates a new instance from the builder's state at that moment.
        fun build() = _SalesSystemConfiguration(this)
    }
}
