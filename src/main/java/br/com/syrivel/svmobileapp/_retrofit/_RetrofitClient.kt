/*
 * Builds a Retrofit service for the app server whose base address, headers and client come from
 * the _UserModel passed in. createService builds a fresh OkHttpClient and Retrofit on every call,
 * so one user's settings never carry over to the next call. The first interceptor stamps each
 * request with JSON content headers, a send-time DateTime and the user's identity and app version,
 * and the logging interceptors added after it see those headers.
 */
package br.com.syrivel.svmobileapp._retrofit

import br.com.syrivel.svmobileapp._model._UserModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit instance for the app server from the user of each call.
 */
class _RetrofitClient private constructor() {
    companion object {
        private const val baseUrl: String = "https://jsonplaceholder.typicode.com/"

        /**
         * Holds the instance built by the latest call and is overwritten each time.
         */
        private lateinit var retrofit: Retrofit

        /**
         * Each call builds the instance again, so the client, headers and base URL are those of
         * this userModel (a new login, token or server address is used at once).
         */
        private fun getRetrofitInstance(userModel: _UserModel): Retrofit {
            val builder = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)

            // header() replaces any value of the same name already on the request, so these values
            // win over any set by a service method.
            builder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val newRequest = chain.request()
                        .newBuilder()
                        .header("Accept", "application/json")
                        .header("Content-type", "application/json")
                        .header("DateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                        .header("Token", userModel.token)
                        .header("Mac", userModel.mac)
                        .header("company", userModel.company)
                        .header("branch", userModel.branch)
                        .header("user", userModel.code)
                        .header("versionCode", userModel.versionCode)
                        .header("versionName", userModel.versionName)
                        .build()

                    return chain.proceed(newRequest)
                }
            })

            // Interceptors run in the order they are added, so every logger here sees the request
            // after the headers above are set.
            builder.addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.HEADERS
                it.redactHeader("Token")
            })

            builder.addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.BODY
                it.redactHeader("Token")
            })

            builder.addInterceptor(HttpLoggingInterceptor().also {
                it.level = HttpLoggingInterceptor.Level.BASIC
            })

            retrofit = Retrofit.Builder()
                .baseUrl("${userModel.url}:${userModel.port}/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit
        }

        /**
         * Lets Java callers write _RetrofitClient.createService(...) without going through
         * Companion.
         */
        @JvmStatic
        fun <T> createService(userModel: _UserModel, serviceClass: Class<T>): T {
            return getRetrofitInstance(userModel).create(serviceClass)
        }
    }
}
