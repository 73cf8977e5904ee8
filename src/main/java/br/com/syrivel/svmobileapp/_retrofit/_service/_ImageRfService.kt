/*
 * Retrofit endpoint that lists the image records for one product code.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._ImageRfModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface _ImageRfService {

    /**
     * The leading slash makes Retrofit resolve the path from the base URL's host root, so any path
     * on the base URL is dropped.
     */
    @GET("/api/files/product/{productCode}")
    fun findAll(@Path("productCode") productCode: String): retrofit2.Call<List<_ImageRfModel>>

}
