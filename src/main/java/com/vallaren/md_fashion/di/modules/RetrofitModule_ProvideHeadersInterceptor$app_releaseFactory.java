/*
 * Supplies an OkHttp Interceptor from the no-argument RetrofitModule method each time get is
 * called. The module is fixed at construction.
 */
package com.vallaren.md_fashion.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory
    implements Factory<Interceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideHeadersInterceptor$app_release(module);
  }

  public static RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory create(
      RetrofitModule module) {
    return new RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory(module);
  }

  public static Interceptor provideHeadersInterceptor$app_release(RetrofitModule instance) {
    // A null interceptor from the module throws a NullPointerException here rather than being
    // handed to the HTTP client factory.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHeadersInterceptor$app_release());
  }
}
