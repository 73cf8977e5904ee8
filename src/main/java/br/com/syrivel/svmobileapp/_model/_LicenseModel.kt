/*
 * Holds a license number, date and image in a mutable, serializable plain class. It can be built
 * directly or through the nested Builder, whose chained setters pass their values to a private
 * constructor.
 */
package br.com.syrivel.svmobileapp._model

import java.io.Serializable
import java.time.LocalDate

/**
 * This is not a data class, so equals compares references.
 */
class _LicenseModel(
    var number: String = "",
    var date: LocalDate = LocalDate.MIN,
    var image: _ImageModel = _ImageModel.Builder().build()
) : Serializable {

    class Builder {
        var number: String = ""
            private set
        var date: LocalDate = LocalDate.MIN
            private set
        var image: _ImageModel = _ImageModel.Builder().build()
            private set

        fun number(value:String) = apply { this.number = value }
        fun date(value:LocalDate) = apply { this.date = value }
        fun image(value:_ImageModel) = apply { this.image = value }
        fun build() = _LicenseModel(this)
    }

    private constructor(builder: Builder) : this(
        number = builder.number,
        date = builder.date,
        image = builder.image
    )

}
