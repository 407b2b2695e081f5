/*
 * Supplies the application Context by delegating to the AppModule method each time get is called.
 * The static helper passes the result through Preconditions, which throws a NullPointerException
 * instead of letting null reach consumers.
 */
package com.vallaren.md_fashion.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContext$app_releaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideAppContext$app_releaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext$app_release(module);
  }

  public static AppModule_ProvideAppContext$app_releaseFactory create(AppModule module) {
    return new AppModule_ProvideAppContext$app_releaseFactory(module);
  }

  public static Context provideAppContext$app_release(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext$app_release());
  }
}
