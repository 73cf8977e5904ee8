/*
 * Hands out Retrofit services for an image server through a plain OkHttp client and Gson. The
 * instance is built on the first call and reused after that.
 */
package br.com.syrivel.svmobileapp._retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class _RetrofitImage private constructor() {
    companion object {
        private var baseUrl: String = ""
        private lateinit var retrofit: Retrofit

        private fun getRetrofitInstance(pUrl: String): Retrofit {
            baseUrl = pUrl
            var okHttpClient = OkHttpClient.Builder()

            // Only the first call builds the instance, so later calls get the base URL of that
            // first call, whatever pUrl they pass.
            if(!(::retrofit.isInitialized)) {
                retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }

            return retrofit
        }

        @JvmStatic
        fun <T> createService(pUrl: String, serviceClass: Class<T>): T {
            return getRetrofitInstance(pUrl).create(serviceClass)
        }
    }
}
