/*
 * Supplies the PreferencesHelper by resolving the Context provider and handing the Context to the
 * DataModule method. The static helper makes the same call when the Context is already known.
 */
package com.vallaren.md_fashion.di.modules;

import android.content.Context;

import com.vallaren.md_fashion.data.local.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePreferenceHelper$app_releaseFactory
    implements Factory<PreferencesHelper> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePreferenceHelper$app_releaseFactory(
      DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesHelper get() {
    return providePreferenceHelper$app_release(module, contextProvider.get());
  }

  public static DataModule_ProvidePreferenceHelper$app_releaseFactory create(
      DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvidePreferenceHelper$app_releaseFactory(module, contextProvider);
  }

  public static PreferencesHelper providePreferenceHelper$app_release(
      DataModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // nothing obtained through this path is ever null.
    return Preconditions.checkNotNullFromProvides(
        instance.providePreferenceHelper$app_release(context));
  }
}
