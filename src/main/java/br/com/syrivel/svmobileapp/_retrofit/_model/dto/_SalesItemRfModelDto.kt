/*
 * Flattens one sales item into a Gson-serializable DTO, reading product, pricing, operation and
 * promotion data from _SalesItemsModel once at construction and exposing each under an upper-case
 * JSON key. _SalesRfModelDto builds one instance for every entry in a sales order's items.
 */
package br.com.syrivel.svmobileapp._retrofit._model.dto

import br.com.syrivel.svmobileapp._model._SalesItemsModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

class _SalesItemRfModelDto(item: _SalesItemsModel): Serializable {

    @SerializedName("ITEAPP")
    var item          : Long        = item.item
    @SerializedName("COD")
    val productCode   : String      = item.product.code
    @SerializedName("NAMEPRODUCT")
    val productDescription: String  = item.product.description
    @SerializedName("QUANT")
    var quantity      : Int         = item.quantity
    @SerializedName("VLUNIT")
    var price         : BigDecimal  = item.price
    @SerializedName("VLRTOT")
    var totalAmount   : BigDecimal  = item.totalAmount
    @SerializedName("PCDESC")
    var discountPercentage: BigDecimal = item.discountPercentage
    @SerializedName("VLDESC")
    var discountAmount: BigDecimal  = item.discountAmount
    /**
     * Sends the operation's valueDB string rather than the operation object.
     */
    @SerializedName("TPOPER")
    var operation     : String      = item.operation.valueDB
    @SerializedName("VALST")
    var priceSt       : BigDecimal  = item.priceSt
    /**
     * promotion may be null, and then this field and the next two become empty strings instead of
     * null, which Gson would drop by default. An item with no promotion therefore still sends
     * CDPROMO, ITPROMO and LOTE, each as an empty string.
     */
    @SerializedName("CDPROMO")
    var codePromotion : String      = item.promotion?.codePromotion ?: ""
    @SerializedName("ITPROMO")
    var itemPromotion : String      = item.promotion?.itemPromotion ?: ""
    @SerializedName("LOTE")
    var lotePromotion : String      = item.promotion?.batchPromotion ?: ""
    @SerializedName("BARCODE")
    val barCode       : String      = item.product.barCode
    @SerializedName("ALTERNATIVEBARCODE")
    val alternativeBarCode : String = item.product.alternativeBarCode
    @SerializedName("BOXBARCODE")
    val boxBarCode    : String      = item.product.boxBarCode
}
