/*
 * Describes an image by file name, source and status. It can be made through the data class
 * constructor or through the nested Builder, whose chained setters feed a private constructor.
 */
package br.com.syrivel.svmobileapp._model

import br.com.syrivel.svmobileapp._model._enum._ImageStatus
import java.io.Serializable

data class _ImageModel(
    val fileName: String = "",
    val src: String = "",
    val status: _ImageStatus = _ImageStatus.PENDING
) : Serializable {

    /**
     * An empty src blocks deletion even while the image is pending, and any status other than
     * PENDING blocks it too.
     */
    fun canDelete() : Boolean = src.isNotEmpty() && status == _ImageStatus.PENDING

    class Builder {
        var fileName: String = ""
            private set
        var src: String = ""
            private set
        var status: _ImageStatus = _ImageStatus.PENDING
            private set

        fun fileName(value:String) = apply { this.fileName = value }
        fun src(value:String) = apply { this.src = value }
        fun status(value: _ImageStatus) = apply { this.status = value }
        /**
         * Fields left unset keep the defaults: empty strings and PENDING.
         */
        fun build() = _ImageModel(this)
    }

    private constructor(builder: Builder) : this(
        fileName = builder.fileName,
        src = builder.src,
        status = builder.status
    )
}
