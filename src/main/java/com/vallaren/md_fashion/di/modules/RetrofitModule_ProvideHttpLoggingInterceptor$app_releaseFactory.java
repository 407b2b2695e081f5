/*
 * Supplies the OkHttp HttpLoggingInterceptor from the RetrofitModule. The factory keeps only the
 * module, so the logging setup is decided entirely by the module method.
 */
package com.vallaren.md_fashion.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory
    implements Factory<HttpLoggingInterceptor> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor$app_release(module);
  }

  public static RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory create(
      RetrofitModule module) {
    return new RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor$app_release(
      RetrofitModule instance) {
    // The null check raises a NullPointerException if the module returns null, before the
    // interceptor reaches the HTTP client factory.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHttpLoggingInterceptor$app_release());
  }
}
