/*
 * Retrofit endpoint that fetches the whole post list with no parameters.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._PostRfModel
import retrofit2.Call
import retrofit2.http.GET

interface _PostService {

   @GET("posts")
   fun list(): Call<List<_PostRfModel>>

}
