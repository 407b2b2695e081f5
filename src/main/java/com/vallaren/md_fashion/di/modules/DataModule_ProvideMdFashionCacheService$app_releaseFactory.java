/*
 * Produces the MdFashionCacheService from an RxCache. get resolves the RxCache provider first and
 * passes it to the DataModule method, so a cache must be available before the service can be
 * built.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.data.local.cache.MdFashionCacheService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class DataModule_ProvideMdFashionCacheService$app_releaseFactory
    implements Factory<MdFashionCacheService> {
  private final DataModule module;

  private final Provider<RxCache> rxCacheProvider;

  public DataModule_ProvideMdFashionCacheService$app_releaseFactory(
      DataModule module, Provider<RxCache> rxCacheProvider) {
    this.module = module;
    this.rxCacheProvider = rxCacheProvider;
  }

  @Override
  public MdFashionCacheService get() {
    // The RxCache provider is consulted on every call. Whether repeated calls share one cache
    // therefore depends on how that provider is bound, not on this class.
    return provideMdFashionCacheService$app_release(module, rxCacheProvider.get());
  }

  public static DataModule_ProvideMdFashionCacheService$app_releaseFactory create(
      DataModule module, Provider<RxCache> rxCacheProvider) {
    return new DataModule_ProvideMdFashionCacheService$app_releaseFactory(module, rxCacheProvider);
  }

  public static MdFashionCacheService provideMdFashionCacheService$app_release(
      DataModule instance, RxCache rxCache) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMdFashionCacheService$app_release(rxCache));
  }
}
