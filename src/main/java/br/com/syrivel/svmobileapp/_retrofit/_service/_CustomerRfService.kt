/*
 * Retrofit endpoint that posts a customer email-portal model as the JSON body and expects a model
 * of the same type in the reply.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface _CustomerRfService {

    /**
     * The relative path resolves against the base URL.
     */
    @POST("sv-app/actions/send_customer_email_portal")
    fun sendCustomerEmailPortal(@Body customer: _CustomerEmailPortalRfModel): Call<_CustomerEmailPortalRfModel>

}
