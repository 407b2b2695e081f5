/*
 * Obtains the DataManager from the DataModule without any providers, so the no-argument module
 * method alone decides how the instance is built. create and the constructor only store the
 * module.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideDataManager$app_releaseFactory implements Factory<DataManager> {
  private final DataModule module;

  public DataModule_ProvideDataManager$app_releaseFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DataManager get() {
    return provideDataManager$app_release(module);
  }

  public static DataModule_ProvideDataManager$app_releaseFactory create(DataModule module) {
    return new DataModule_ProvideDataManager$app_releaseFactory(module);
  }

  public static DataManager provideDataManager$app_release(DataModule instance) {
    // A null result becomes a NullPointerException before it is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager$app_release());
  }
}
