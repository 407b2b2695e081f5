/*
 * Wraps the MdFashionApi into an MdFashionService. get fetches the API from its provider and then
 * passes it to the DataModule method, whose result is checked for null.
 */
package com.vallaren.md_fashion.di.modules;

import com.vallaren.md_fashion.data.remote.apis.MdFashionApi;
import com.vallaren.md_fashion.data.remote.apis.MdFashionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideService$app_releaseFactory
    implements Factory<MdFashionService> {
  private final DataModule module;

  private final Provider<MdFashionApi> apiProvider;

  public DataModule_ProvideService$app_releaseFactory(
      DataModule module, Provider<MdFashionApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public MdFashionService get() {
    // The API provider is resolved before the module call, so any failure while obtaining the API
    // surfaces here rather than inside the module method.
    return provideService$app_release(module, apiProvider.get());
  }

  public static DataModule_ProvideService$app_releaseFactory create(
      DataModule module, Provider<MdFashionApi> apiProvider) {
    return new DataModule_ProvideService$app_releaseFactory(module, apiProvider);
  }

  public static MdFashionService provideService$app_release(
      DataModule instance, MdFashionApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideService$app_release(api));
  }
}
