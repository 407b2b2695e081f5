/*
 * Creates the RxCache object for the DataModule from a Context. get resolves the Context provider
 * and passes the result to the module method, and the static helper does the same with a Context
 * already in hand.
 */
package com.vallaren.md_fashion.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class DataModule_ProvideApiCache$app_releaseFactory implements Factory<RxCache> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideApiCache$app_releaseFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxCache get() {
    return provideApiCache$app_release(module, contextProvider.get());
  }

  public static DataModule_ProvideApiCache$app_releaseFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideApiCache$app_releaseFactory(module, contextProvider);
  }

  public static RxCache provideApiCache$app_release(DataModule instance, Context context) {
    // Wrapping the module result in checkNotNullFromProvides turns a null cache into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideApiCache$app_release(context));
  }
}
