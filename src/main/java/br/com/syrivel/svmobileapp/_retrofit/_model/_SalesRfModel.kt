/*
 * Wraps a sales order for Gson serialization, nesting its _SalesRfModelDto under the JSON key
 * PEDIDO.
 */
package br.com.syrivel.svmobileapp._retrofit._model

import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._retrofit._model.dto._SalesRfModelDto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class _SalesRfModel(sales: _SalesModel): Serializable{

    @SerializedName("PEDIDO")
    var sales: _SalesRfModelDto = _SalesRfModelDto(sales)
}
