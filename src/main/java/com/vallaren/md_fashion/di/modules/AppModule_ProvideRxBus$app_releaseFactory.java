/*
 * Supplies an RxBus from the AppModule on each get call. It goes through a static helper that
 * callers can also use without the factory object.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.utils.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRxBus$app_releaseFactory implements Factory<RxBus> {
  private final AppModule module;

  public AppModule_ProvideRxBus$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return provideRxBus$app_release(module);
  }

  public static AppModule_ProvideRxBus$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvideRxBus$app_releaseFactory(module);
  }

  public static RxBus provideRxBus$app_release(AppModule instance) {
    // A null from the module method fails here with a NullPointerException, before it reaches any
    // RxBus field.
    return Preconditions.checkNotNullFromProvides(instance.provideRxBus$app_release());
  }
}
