/*
 * Carries a numeric id and a sales order string as a serializable value, built either directly or
 * by chaining the nested builder's setters and calling build, which copies them through the
 * private constructor.
 */
package br.com.syrivel.svmobileapp._model._dto

import java.io.Serializable

class _SalesCodesDto(

    val id : Long = -1,
    val salesOrder : String = ""

) : Serializable {

    class Builder {

        var id : Long = -1
            private set
        var salesOrder = ""
            private set

        fun id(id: Long) = apply { this.id = id }
        fun salesOrder(salesOrder: String) = apply { this.salesOrder = salesOrder }
        /**
         * Fields never set keep -1 and the empty string.
         */
        fun build() = _SalesCodesDto(this)
    }

    private constructor(builder: Builder) : this(

        id = builder.id,
        salesOrder = builder.salesOrder
    )
}
