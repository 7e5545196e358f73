/*
 * Singleton that owns the app's HTTP stack. init builds the OkHttp builder eagerly. Every other
 * value is a Lazy whose initializer is a provider singleton, and those providers reach the private
 * values through the JvmStatic …Of bridges. apiService and mapsService are the public entry
 * points. Each Lazy is built at most once, on its first read.
 */
package com.alleno.security.services

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Process-wide holder for the network objects; each Lazy is built on its first getValue, so
 * nothing is created until a service or client is requested.
 */
object NetworkModule {

    private val gsonConverterFactory: retrofit2.converter.gson.GsonConverterFactory by lazy(GsonConverterFactoryProvider.INSTANCE)
    private val okHttpClient: OkHttpClient by lazy(OkHttpClientProvider.INSTANCE)
    private val curlInterceptor by lazy(CurlInterceptorProvider.INSTANCE)
    private val loggingInterceptor by lazy(LoggingInterceptorProvider.INSTANCE)
    private val okHttpBuilder: OkHttpClient.Builder

    init {
        // The builder is set up in the static initializer, not lazily, so it already exists when
        // OkHttpClientProvider reads it through okHttpBuilderOf.
        val builder = OkHttpClient.Builder()
        // init sets only the connect timeout, 60 seconds to open a connection. The other timeouts
        // keep whatever the builder already holds.
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        okHttpBuilder = builder
    }

    /**
     * retrofit reads gsonConverterFactory and okHttpClient when built; Lazy resolves that order on demand,
     * so declaration order does not matter.
     */
    private val retrofit: Retrofit by lazy(RetrofitProvider.INSTANCE)

    /**
     * lazy with no mode argument is synchronized, so simultaneous first reads from several threads
     * still build a single instance.
     */
    val apiService: ApiService by lazy(ApiServiceProvider.INSTANCE)
    val mapsService: MapsService by lazy(MapsServiceProvider.INSTANCE)

    /**
     * Static bridges let the provider lambdas reach the private getters; okHttpBuilderOf ignores
     * its argument.
     */
    @JvmStatic
    fun gsonConverterFactoryOf(module: NetworkModule): retrofit2.converter.gson.GsonConverterFactory {
        return module.gsonConverterFactory
    }

    @JvmStatic
    fun retrofitOf(module: NetworkModule): Retrofit {
        return module.retrofit
    }

    @JvmStatic
    fun okHttpBuilderOf(module: NetworkModule): OkHttpClient.Builder {
        return okHttpBuilder
    }

    @JvmStatic
    fun okHttpClientOf(module: NetworkModule): OkHttpClient {
        return module.okHttpClient
    }
}
