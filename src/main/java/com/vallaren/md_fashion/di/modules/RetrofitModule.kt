/*
 * Builds the HTTP stack. A Gson instance becomes the converter factory, three interceptors become
 * the OkHttpClient, and both meet in one Retrofit bound to API_ENDPOINT. Interceptors run in the
 * order added, so the headers interceptor sees the request first, the timeout interceptor then
 * strips its control headers, and the logging interceptor sees what is actually sent. Every
 * binding is @Singleton, so the app shares one client and its connection pool.
 */
package com.vallaren.md_fashion.di.modules

import android.text.TextUtils

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule : AnkoLogger {
    // The system property "mdfashion.api" points the app at another backend (tests and the start command use the local stand-in).
    private val API_ENDPOINT = System.getProperty("mdfashion.api", "https://api.shop.example/")

    @Provides
    @Singleton
    internal fun provideRetrofit(converterFactory: Converter.Factory, okClient: OkHttpClient): Retrofit {
        // Retrofit requires the base URL to end in "/", so an override through the system property
        // must keep the trailing slash.
        return Retrofit.Builder()
            .baseUrl(API_ENDPOINT)
            .client(okClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(converterFactory)
            .build()
    }

    @Provides
    @Singleton
    internal fun provideConverterFactory(gson: Gson): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson{
        return  GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .serializeNulls()
            .create()
    }

    @Provides
    @Singleton
    internal fun provideOkClient(httpLoggingInterceptor: HttpLoggingInterceptor, @Named("HeadersInterceptor") headersInterceptor: Interceptor, @Named("TimeoutInterceptor") timeoutInterceptor: Interceptor): OkHttpClient {
        try {
            return OkHttpClient.Builder()
                .readTimeout(40, TimeUnit.SECONDS)
                .addInterceptor(headersInterceptor)
                .addInterceptor(timeoutInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build()
        } catch (e: KeyManagementException) {
            throw IllegalStateException(e.toString())
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e.toString())
        }

    }

    @Provides
    @Singleton
    internal fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            info("response: $message")
        })
        // At level NONE the interceptor forwards traffic without passing anything to the logger
        // above.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    @Provides
    @Singleton
    @Named("HeadersInterceptor")
    internal fun provideHeadersInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                .method(original.method(), original.body())

            chain.proceed(requestBuilder.build())
        }
    }

    @Provides
    @Singleton
    @Named("TimeoutInterceptor")
    internal fun provideTimeoutInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original = chain.request()
            // Starting from the chain's current values means a request without override headers
            // keeps the client's timeouts.
            var connectTimeout = chain.connectTimeoutMillis()
            var readTimeout = chain.readTimeoutMillis()
            var writeTimeout = chain.writeTimeoutMillis()

            // Per-request overrides are given in seconds
            val connectNew = original.header("CONNECT_TIMEOUT")
            val readNew = original.header("READ_TIMEOUT")
            val writeNew = original.header("WRITE_TIMEOUT")

            if (!TextUtils.isEmpty(connectNew)) {
                // Example: a header CONNECT_TIMEOUT: 15 becomes 15000 ms. A value that
                // Integer.valueOf cannot parse throws NumberFormatException out of the call.
                connectTimeout = TimeUnit.SECONDS.toMillis(Integer.valueOf(connectNew!!).toLong()).toInt()
            }

            if (!TextUtils.isEmpty(readNew)) {
                readTimeout = TimeUnit.SECONDS.toMillis(Integer.valueOf(readNew!!).toLong()).toInt()
            }

            if (!TextUtils.isEmpty(writeNew)) {
                writeTimeout = TimeUnit.SECONDS.toMillis(Integer.valueOf(writeNew!!).toLong()).toInt()
            }

            // The control headers are dropped so they never reach the server or the logging
            // interceptor.
            val newRequest = original.newBuilder()
                .removeHeader("CONNECT_TIMEOUT")
                .removeHeader("READ_TIMEOUT")
                .removeHeader("WRITE_TIMEOUT")
                .build()

            // The with... calls return a chain copy whose timeouts apply to this request only,
            // leaving the shared client unchanged.
            chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(newRequest)
        }
    }


}
