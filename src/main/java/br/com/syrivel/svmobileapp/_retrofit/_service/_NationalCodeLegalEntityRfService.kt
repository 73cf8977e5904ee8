/*
 * Retrofit lookup of one legal-entity record by its national code.
 */
package br.com.syrivel.svmobileapp._retrofit._service

import br.com.syrivel.svmobileapp._retrofit._model._NationalCodeLegalEntityRfModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface _NationalCodeLegalEntityRfService {
    /**
     * The whole relative URL is the path value, so the code is appended straight after the base
     * URL, which must end in a slash.
     */
    @GET("{nationalCodeLegalEntity}")
    fun getNationalCodeLegalEntity(@Path ("nationalCodeLegalEntity")nationalCodeLegalEntity: String): Call<_NationalCodeLegalEntityRfModel>
}
