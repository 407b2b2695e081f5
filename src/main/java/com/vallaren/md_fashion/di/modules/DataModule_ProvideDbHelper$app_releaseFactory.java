/*
 * Produces the DbHelper by calling the no-argument DataModule method each time get runs. The
 * module instance is fixed at construction, and no other dependency is needed.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.data.local.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideDbHelper$app_releaseFactory implements Factory<DbHelper> {
  private final DataModule module;

  public DataModule_ProvideDbHelper$app_releaseFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DbHelper get() {
    return provideDbHelper$app_release(module);
  }

  public static DataModule_ProvideDbHelper$app_releaseFactory create(DataModule module) {
    return new DataModule_ProvideDbHelper$app_releaseFactory(module);
  }

  public static DbHelper provideDbHelper$app_release(DataModule instance) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDbHelper$app_release());
  }
}
