/*
 * Builds the OkHttpClient from three interceptors: a logging interceptor and two plain Interceptor
 * values, passed as headersInterceptor and timeoutInterceptor. The four dependencies are captured
 * at construction. get resolves the three providers in a fixed order, logging then headers then
 * timeout, and passes them with the module to the static helper. That helper calls the
 * RetrofitModule method and rejects a null result with a NullPointerException.
 */
package com.vallaren.md_fashion.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvideOkClient$app_releaseFactory
    implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  /**
   * This provider and the next one have the same Interceptor type, so only the constructor
   * argument order decides which is treated as headers and which as timeout. Swapping them still
   * compiles without any error.
   */
  private final Provider<Interceptor> headersInterceptorProvider;

  private final Provider<Interceptor> timeoutInterceptorProvider;

  public RetrofitModule_ProvideOkClient$app_releaseFactory(
      RetrofitModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> headersInterceptorProvider,
      Provider<Interceptor> timeoutInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.headersInterceptorProvider = headersInterceptorProvider;
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkClient$app_release(
        module,
        httpLoggingInterceptorProvider.get(),
        headersInterceptorProvider.get(),
        timeoutInterceptorProvider.get());
  }

  public static RetrofitModule_ProvideOkClient$app_releaseFactory create(
      RetrofitModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Interceptor> headersInterceptorProvider,
      Provider<Interceptor> timeoutInterceptorProvider) {
    return new RetrofitModule_ProvideOkClient$app_releaseFactory(
        module, httpLoggingInterceptorProvider, headersInterceptorProvider, timeoutInterceptorProvider);
  }

  public static OkHttpClient provideOkClient$app_release(
      RetrofitModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor,
      Interceptor headersInterceptor,
      Interceptor timeoutInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkClient$app_release(
        httpLoggingInterceptor, headersInterceptor, timeoutInterceptor));
  }
}
