/*
 * Fills the dataManager and context fields of an existing BasePresenter for any MvpView type. The
 * constructor, or create, only stores two providers. injectMembers then calls each provider once
 * and passes the results to the static setters, data manager first and context second. The static
 * setters can also be called directly to assign one field without any providers.
 */
package com.vallaren.md_fashion.base;

import android.content.Context;

import com.vallaren.md_fashion.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import moxy.MvpView;

public final class BasePresenter_MembersInjector<V extends MvpView>
    implements MembersInjector<BasePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> contextProvider;

  public BasePresenter_MembersInjector(
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static <V extends MvpView> MembersInjector<BasePresenter<V>> create(
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    return new BasePresenter_MembersInjector<V>(dataManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    // If the data manager provider throws, injectContext never runs and the presenter is left
    // without a context.
    injectDataManager(instance, dataManagerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static <V extends MvpView> void injectDataManager(
      BasePresenter<V> instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static <V extends MvpView> void injectContext(BasePresenter<V> instance, Context context) {
    instance.context = context;
  }
}
