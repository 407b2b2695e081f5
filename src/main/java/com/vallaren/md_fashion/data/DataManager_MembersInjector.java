/*
 * Populates six fields of an existing DataManager: the remote service, the cache service, the
 * preferences helper, the database helper, the RxBus and the Context. The six providers are
 * captured once at construction, either directly or through create. injectMembers asks each
 * provider for a value and passes it to a matching static setter that assigns the field. The
 * setters are public and static, so a single field can be set by hand, for example in a test,
 * without building the injector.
 */
package com.vallaren.md_fashion.data;

import android.content.Context;

import com.vallaren.md_fashion.data.local.DbHelper;
import com.vallaren.md_fashion.data.local.PreferencesHelper;
import com.vallaren.md_fashion.data.local.cache.MdFashionCacheService;
import com.vallaren.md_fashion.data.remote.apis.MdFashionService;
import com.vallaren.md_fashion.utils.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataManager_MembersInjector implements MembersInjector<DataManager> {
  private final Provider<MdFashionService> mdFashionServiceProvider;

  private final Provider<MdFashionCacheService> mdFashionCacheServiceProvider;

  private final Provider<PreferencesHelper> prefProvider;

  private final Provider<DbHelper> mDbHelperProvider;

  private final Provider<RxBus> mRxBusProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Providers are stored here, not resolved, so nothing is created until injectMembers runs.
   */
  public DataManager_MembersInjector(
      Provider<MdFashionService> mdFashionServiceProvider,
      Provider<MdFashionCacheService> mdFashionCacheServiceProvider,
      Provider<PreferencesHelper> prefProvider,
      Provider<DbHelper> mDbHelperProvider,
      Provider<RxBus> mRxBusProvider,
      Provider<Context> mContextProvider) {
    this.mdFashionServiceProvider = mdFashionServiceProvider;
    this.mdFashionCacheServiceProvider = mdFashionCacheServiceProvider;
    this.prefProvider = prefProvider;
    this.mDbHelperProvider = mDbHelperProvider;
    this.mRxBusProvider = mRxBusProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Static entry point equivalent to the constructor. It returns the injector typed as a plain
   * MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<DataManager> create(
      Provider<MdFashionService> mdFashionServiceProvider,
      Provider<MdFashionCacheService> mdFashionCacheServiceProvider,
      Provider<PreferencesHelper> prefProvider,
      Provider<DbHelper> mDbHelperProvider,
      Provider<RxBus> mRxBusProvider,
      Provider<Context> mContextProvider) {
    return new DataManager_MembersInjector(
        mdFashionServiceProvider,
        mdFashionCacheServiceProvider,
        prefProvider,
        mDbHelperProvider,
        mRxBusProvider,
        mContextProvider);
  }

  @Override
  public void injectMembers(DataManager instance) {
    // Fields are filled in this order. If any provider throws, the earlier fields are already
    // assigned and the later ones stay unset, which leaves the instance partly injected.
    injectMdFashionService(instance, mdFashionServiceProvider.get());
    injectMdFashionCacheService(instance, mdFashionCacheServiceProvider.get());
    injectPref(instance, prefProvider.get());
    injectMDbHelper(instance, mDbHelperProvider.get());
    injectMRxBus(instance, mRxBusProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  public static void injectMdFashionService(
      DataManager instance, MdFashionService mdFashionService) {
    instance.mdFashionService = mdFashionService;
  }

  public static void injectMdFashionCacheService(
      DataManager instance, MdFashionCacheService mdFashionCacheService) {
    instance.mdFashionCacheService = mdFashionCacheService;
  }

  public static void injectPref(DataManager instance, PreferencesHelper pref) {
    instance.pref = pref;
  }

  public static void injectMDbHelper(DataManager instance, DbHelper mDbHelper) {
    instance.mDbHelper = mDbHelper;
  }

  public static void injectMRxBus(DataManager instance, RxBus mRxBus) {
    instance.mRxBus = mRxBus;
  }

  public static void injectMContext(DataManager instance, Context mContext) {
    instance.mContext = mContext;
  }
}
