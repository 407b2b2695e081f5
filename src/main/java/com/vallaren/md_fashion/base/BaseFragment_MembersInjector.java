/*
 * Sets the RxBus field on an already created BaseFragment: injectMembers takes one instance from
 * the stored provider and hands it to the static injectMRxBus, which does the plain field
 * assignment.
 */
package com.vallaren.md_fashion.base;

import com.vallaren.md_fashion.utils.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<RxBus> mRxBusProvider;

  public BaseFragment_MembersInjector(Provider<RxBus> mRxBusProvider) {
    this.mRxBusProvider = mRxBusProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<RxBus> mRxBusProvider) {
    return new BaseFragment_MembersInjector(mRxBusProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The provider is asked again on every injection, so each fragment gets whatever that provider
    // returns at that moment.
    injectMRxBus(instance, mRxBusProvider.get());
  }

  public static void injectMRxBus(BaseFragment instance, RxBus mRxBus) {
    instance.mRxBus = mRxBus;
  }
}
