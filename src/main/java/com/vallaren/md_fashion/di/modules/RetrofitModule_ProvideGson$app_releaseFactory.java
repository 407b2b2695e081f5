/*
 * Supplies the Gson instance by calling the no-argument RetrofitModule method. The static helper
 * lets the same call be made without a factory object.
 */
package com.vallaren.md_fashion.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideGson$app_releaseFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson$app_release(module);
  }

  public static RetrofitModule_ProvideGson$app_releaseFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideGson$app_releaseFactory(module);
  }

  public static Gson provideGson$app_release(RetrofitModule instance) {
    // A null Gson from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson$app_release());
  }
}
