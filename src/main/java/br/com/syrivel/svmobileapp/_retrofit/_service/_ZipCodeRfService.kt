/*
 * Retrofit lookup of address data for a zip code.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._ZipCodeRfModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface _ZipCodeRfService {
    /**
     * A code of 12345678 gives ws/12345678/json/ relative to the base URL.
     */
    @GET("ws/{zipCode}/json/")
    fun getCep(@Path ("zipCode") zipCode: String): Call<_ZipCodeRfModel>
}
