/*
 * Serializable record of whether an async operation failed and its error type. It defaults to no
 * error and can be built through the fluent Builder.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._AsyncErrorType

import java.io.Serializable

data class _AsyncErrorModel(
    var error: Boolean = false,
    var type: _AsyncErrorType = _AsyncErrorType.NO_ERROR
) : Serializable {

    /**
     * Used only by Builder.build(), which copies the builder's error flag and type.
     */
    private constructor(builder: Builder) : this(builder.error, builder.type)

    class Builder {

        var error: Boolean = false
            private set
        var type: _AsyncErrorType = _AsyncErrorType.NO_ERROR
            private set

        fun error(error: Boolean): Builder {
            this@Builder.error = error
            return this@Builder
        }

        fun type(type: _AsyncErrorType): Builder {
            this@Builder.type = type
            return this@Builder
        }

        fun build(): _AsyncErrorModel {
            return _AsyncErrorModel(this@Builder)
        }
    }
}
