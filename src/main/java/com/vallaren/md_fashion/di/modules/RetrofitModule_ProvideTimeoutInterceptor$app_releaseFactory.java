package com.vallaren.md_fashion.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Supplies the timeout Interceptor from RetrofitModule. Its type is plain Interceptor, the same as
 * the header interceptor's, so the bindings must keep the two apart.
 */
public final class RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory
    implements Factory<Interceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideTimeoutInterceptor$app_release(module);
  }

  public static RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory create(
      RetrofitModule module) {
    return new RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory(module);
  }

  public static Interceptor provideTimeoutInterceptor$app_release(RetrofitModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimeoutInterceptor$app_release());
  }
}
