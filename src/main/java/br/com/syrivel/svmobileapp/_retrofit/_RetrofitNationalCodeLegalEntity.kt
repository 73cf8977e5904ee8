/*
 * Hands out Retrofit services for a fixed legal-entity lookup address through one shared Retrofit
 * instance. It uses a plain OkHttp client and Gson.
 */
package br.com.syrivel.svmobileapp._retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class _RetrofitNationalCodeLegalEntity private constructor() {
    companion object {
        /**
         * The trailing "/" makes relative paths resolve below cnpj, for example "123" to
         * ".../cnpj/123".
         */
        private const val baseUrl: String = "https://www.receitaws.com.br/v1/cnpj/"

        private lateinit var retrofit: Retrofit

        private fun getRetrofitInstance(): Retrofit {
            var builder = OkHttpClient.Builder()

            // The instance is built on the first call and reused by all later ones.
            if(!(::retrofit.isInitialized)) {
               retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            return retrofit
        }
        fun <T> createService(serviceClass: Class<T>): T {
            return getRetrofitInstance().create(serviceClass)
        }
    }
}
