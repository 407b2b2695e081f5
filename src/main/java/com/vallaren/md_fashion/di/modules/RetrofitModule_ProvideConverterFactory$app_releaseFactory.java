/*
 * Creates the Retrofit Converter.Factory from a Gson instance. get asks the Gson provider for a
 * value and passes it to the RetrofitModule method, which alone decides how that Gson is used for
 * conversion.
 */
package com.vallaren.md_fashion.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class RetrofitModule_ProvideConverterFactory$app_releaseFactory
    implements Factory<Converter.Factory> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideConverterFactory$app_releaseFactory(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideConverterFactory$app_release(module, gsonProvider.get());
  }

  public static RetrofitModule_ProvideConverterFactory$app_releaseFactory create(
      RetrofitModule module, Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideConverterFactory$app_releaseFactory(module, gsonProvider);
  }

  public static Converter.Factory provideConverterFactory$app_release(
      RetrofitModule instance, Gson gson) {
    // A null factory from the module is rejected here with a NullPointerException, instead of
    // failing later when it is passed on to build Retrofit.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverterFactory$app_release(gson));
  }
}
