/*
 * Builds the Retrofit instance from a Converter.Factory and an OkHttpClient. get resolves the
 * converter factory first and then the client, so a failure in either provider stops construction
 * before the RetrofitModule method runs. The static helper passes both to that method and throws a
 * NullPointerException if it returns null.
 */
package com.vallaren.md_fashion.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okClientProvider;

  public RetrofitModule_ProvideRetrofit$app_releaseFactory(
      RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okClientProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okClientProvider = okClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are consulted on every get call, so whether each Retrofit gets a fresh client
    // depends on how those providers are bound.
    return provideRetrofit$app_release(module, converterFactoryProvider.get(), okClientProvider.get());
  }

  public static RetrofitModule_ProvideRetrofit$app_releaseFactory create(
      RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okClientProvider) {
    return new RetrofitModule_ProvideRetrofit$app_releaseFactory(
        module, converterFactoryProvider, okClientProvider);
  }

  public static Retrofit provideRetrofit$app_release(
      RetrofitModule instance, Converter.Factory converterFactory, OkHttpClient okClient) {
    return Preconditions.checkNotNullFromProvides(instance
        .provideRetrofit$app_release(converterFactory, okClient));
  }
}
