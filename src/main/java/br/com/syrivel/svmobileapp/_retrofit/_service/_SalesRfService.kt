/*
 * Retrofit endpoint that uploads a sales model as the request body to the send-mail action.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._ReturnRfModel
import br.com.syrivel.svmobileapp._retrofit._model._SalesRfModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface _SalesRfService {

   /**
    * The reply is parsed as a return model, not as the sales model that was sent.
    */
   @POST("sv-app/sync/upload/sendmail")
   fun sendMailSalesOrder(@Body sales: _SalesRfModel): Call<_ReturnRfModel>

}
