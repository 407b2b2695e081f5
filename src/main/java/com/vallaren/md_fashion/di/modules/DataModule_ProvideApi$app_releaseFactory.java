/*
 * Turns a Retrofit instance into the MdFashionApi. get first obtains Retrofit from its provider
 * and then passes it to the DataModule method, so a Retrofit must be obtainable before any API can
 * be made. The static helper does the same with a Retrofit the caller already holds.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.data.remote.apis.MdFashionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_ProvideApi$app_releaseFactory implements Factory<MdFashionApi> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideApi$app_releaseFactory(
      DataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MdFashionApi get() {
    return provideApi$app_release(module, retrofitProvider.get());
  }

  public static DataModule_ProvideApi$app_releaseFactory create(
      DataModule module, Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MdFashionApi provideApi$app_release(DataModule instance, Retrofit retrofit) {
    // A null API from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideApi$app_release(retrofit));
  }
}
