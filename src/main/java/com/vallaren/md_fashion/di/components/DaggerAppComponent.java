/*
 * Builds the app's object graph by hand. A builder collects three modules, and the component turns
 * each module method into a provider that is created lazily and then cached. A large set of inject
 * overloads copies the cached objects into the fields of a data manager, a base fragment and many
 * screen presenters. Data moves one way: Gson and three interceptors feed an OkHttp client and
 * Retrofit, Retrofit yields the API and then the service, and the app context feeds the response
 * cache, the preferences helper and the presenters. Every provider is wrapped in DoubleCheck, so
 * one component hands out one instance per binding, and all of its injected objects share the same
 * service, cache, bus and data manager. The builder must be given an AppModule before build() is
 * called.
 */
package com.vallaren.md_fashion.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.vallaren.md_fashion.App;
import com.vallaren.md_fashion.base.BaseActivity;
import com.vallaren.md_fashion.base.BaseFragment;
import com.vallaren.md_fashion.base.BaseFragment_MembersInjector;
import com.vallaren.md_fashion.base.BasePresenter_MembersInjector;
import com.vallaren.md_fashion.data.DataManager;
import com.vallaren.md_fashion.data.DataManager_MembersInjector;
import com.vallaren.md_fashion.data.local.DbHelper;
import com.vallaren.md_fashion.data.local.PreferencesHelper;
import com.vallaren.md_fashion.data.local.cache.MdFashionCacheService;
import com.vallaren.md_fashion.data.remote.apis.MdFashionApi;
import com.vallaren.md_fashion.data.remote.apis.MdFashionService;
import com.vallaren.md_fashion.di.modules.AppModule;
import com.vallaren.md_fashion.di.modules.AppModule_ProvideAppContext$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.AppModule_ProvideRxBus$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideApi$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideApiCache$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideDataManager$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideDbHelper$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideMdFashionCacheService$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvidePreferenceHelper$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.DataModule_ProvideService$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideConverterFactory$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideGson$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideOkClient$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideRetrofit$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory;
import com.vallaren.md_fashion.di.modules.SecurityModule;
import com.vallaren.md_fashion.feature.login.presenters.CallPresenter;
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmSmsPresenter;
import com.vallaren.md_fashion.feature.login.presenters.ConfirmChangePhoneBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.LoginPresenter;
import com.vallaren.md_fashion.feature.login.presenters.PhonePresenter;
import com.vallaren.md_fashion.feature.login.presenters.PushPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneCallPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneErrorBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneSmsBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUpdateEmailPresenter;
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUserInfoBpmPresenter;
import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter;
import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter;
import com.vallaren.md_fashion.feature.login.presenters.WellcomePresenter;
import com.vallaren.md_fashion.feature.main.presenters.AboutLoyaltyPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AccountInfoPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AccountPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AddCityUserAddressPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AddReviewsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AddUserAddressPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AdditionalBasketProductPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AdditionalCheckoutProductPresenter;
import com.vallaren.md_fashion.feature.main.presenters.AllBrandPresenter;
import com.vallaren.md_fashion.feature.main.presenters.BarcodePresenter;
import com.vallaren.md_fashion.feature.main.presenters.BasketPresenter;
import com.vallaren.md_fashion.feature.main.presenters.BasketUnavailableProductsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.BrandPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CallBackPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CallBackSuccessPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CatalogSortingPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CategoryChildrenPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CategoryPresenter;
import com.vallaren.md_fashion.feature.main.presenters.CertificateInfoPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ChangePasswordPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ClubProgramPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ConfirmRegistrationEmailPresenter;
import com.vallaren.md_fashion.feature.main.presenters.DeleteAccountPresenter;
import com.vallaren.md_fashion.feature.main.presenters.DeliveryInfoPresenter;
import com.vallaren.md_fashion.feature.main.presenters.DialogClubProgramPresenter;
import com.vallaren.md_fashion.feature.main.presenters.DiscountsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.EditUserAddressPresenter;
import com.vallaren.md_fashion.feature.main.presenters.EmptyBasketPresenter;
import com.vallaren.md_fashion.feature.main.presenters.EmptyFavoritesPresenter;
import com.vallaren.md_fashion.feature.main.presenters.EmptyHistoryPresenter;
import com.vallaren.md_fashion.feature.main.presenters.FavoriteFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.FavoritesApiPresenter;
import com.vallaren.md_fashion.feature.main.presenters.FavoritesPresenter;
import com.vallaren.md_fashion.feature.main.presenters.HintPresenter;
import com.vallaren.md_fashion.feature.main.presenters.HintSuccessPresenter;
import com.vallaren.md_fashion.feature.main.presenters.HistoryDetailedPresenter;
import com.vallaren.md_fashion.feature.main.presenters.HistoryPresenter;
import com.vallaren.md_fashion.feature.main.presenters.HomePresenter;
import com.vallaren.md_fashion.feature.main.presenters.LanguagePresenter;
import com.vallaren.md_fashion.feature.main.presenters.LiveChatPresenter;
import com.vallaren.md_fashion.feature.main.presenters.LookDetailsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.LooksPresenter;
import com.vallaren.md_fashion.feature.main.presenters.LowPricePresenter;
import com.vallaren.md_fashion.feature.main.presenters.MainPresenter;
import com.vallaren.md_fashion.feature.main.presenters.NetworkErrorPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OrderCreatePresenter;
import com.vallaren.md_fashion.feature.main.presenters.OrderDetailedPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OrderPaymentStoreReservationPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OrderStoreReservationPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OurStorePresenter;
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopListPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopMapPresenter;
import com.vallaren.md_fashion.feature.main.presenters.OurStoresCityPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ProductNotAvailablePresenter;
import com.vallaren.md_fashion.feature.main.presenters.ProductPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ProductShopPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ProductVideoPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ProductZoomPresenter;
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordEmailPresenter;
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordPresenter;
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordSuccessPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ReportBugPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ReservationCreateConfirmPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSortingPresenter;
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSuccessPresenter;
import com.vallaren.md_fashion.feature.main.presenters.RulesReviewsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.SearchPresenter;
import com.vallaren.md_fashion.feature.main.presenters.SelectUserCityPresenter;
import com.vallaren.md_fashion.feature.main.presenters.SettingsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoClubProgramPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoPaymentDeliveryPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoQuestionAnswerPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationErrorPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationPresenter;
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationSuccessPresenter;
import com.vallaren.md_fashion.feature.main.presenters.SubscriptionPresenter;
import com.vallaren.md_fashion.feature.main.presenters.TableProductSizePresenter;
import com.vallaren.md_fashion.feature.main.presenters.TopBrandPresenter;
import com.vallaren.md_fashion.feature.main.presenters.UserAdressEmptyPresenter;
import com.vallaren.md_fashion.feature.main.presenters.UserAdressPresenter;
import com.vallaren.md_fashion.feature.main.presenters.UserUnauthorizedPresenter;
import com.vallaren.md_fashion.feature.main.presenters.VendorWobblerInfoPresenter;
import com.vallaren.md_fashion.feature.main.presenters.catalog.CatalogPresenter;
import com.vallaren.md_fashion.feature.main.presenters.catalog.DiscountsChildrenPresenter;
import com.vallaren.md_fashion.feature.main.presenters.catalog.GiftsPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.BrandFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.CategoryFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.DefaultFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.FilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.PriseFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.SizeFilterPresenter;
import com.vallaren.md_fashion.feature.main.presenters.filter.StoreFilterPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderCourierNovaPoshtaPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderCreateConfirmPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderDeliveryPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderPaymentMethodPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchCityPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchNovaPoshtaPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchStreetPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderUserInfoPresenter;
import com.vallaren.md_fashion.feature.order.presenters.OrderWebViewPayPresenter;
import com.vallaren.md_fashion.feature.order.presenters.SavedAddressesCheckoutPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderBonusBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderCourierNovaPoshtaBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderPaymentMethodBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchCityBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchNovaPoshtaBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchStreetBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderUserInfoBpmPresenter;
import com.vallaren.md_fashion.feature.orderBpm.presenters.PurchaseWithoutDiscountInfoPresenter;
import com.vallaren.md_fashion.utils.RxBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds no state of its own. The private constructor stops instantiation, so builder() is the only
 * way to get a component.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Returns a new Builder on each call. Builders are not shared, so modules set on one never
   * appear in another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules before construction. AppModule is mandatory and the other two are optional.
   * SecurityModule is accepted but never stored, so only three module fields exist.
   */
  public static final class Builder {
    /**
     * Required. build() refuses to continue while this is still null, because both the app context
     * and the bus come from this module.
     */
    private AppModule appModule;

    /**
     * Optional. If it is left null, build() replaces it with a RetrofitModule made by the
     * no-argument constructor. It backs seven providers: Gson, the converter, the three
     * interceptors, the client and Retrofit.
     */
    private RetrofitModule retrofitModule;

    /**
     * Optional and defaulted like the Retrofit module. It backs seven providers: the API, the
     * service, the response cache, the cache service, the preferences helper, the database helper
     * and the data manager.
     */
    private DataModule dataModule;

    private Builder() {
    }

    /**
     * A null argument fails here at once with a NullPointerException from checkNotNull, not later
     * in build(). The builder itself is returned so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A module passed here replaces the default that build() would otherwise create. That is how a
     * caller can change the way Gson, the interceptors, the client and Retrofit are made.
     */
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * Supplying a DataModule here changes how the API, the caches, the helpers and the data
     * manager are produced. A null argument throws at once.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder securityModule(SecurityModule securityModule) {
      // The call otherwise has no effect, but a null argument still throws here before the
      // reference is dropped.
      Preconditions.checkNotNull(securityModule);
      return this;
    }

    /**
     * Checks come first: a missing AppModule makes checkBuilderRequirement throw
     * IllegalStateException before any default module is made. Each call then builds a new
     * component, so calling build() twice gives two separate graphs, each with its own Retrofit,
     * client, cache and data manager.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (dataModule == null) {
        // The default is written back into the builder field. A second build() on the same builder
        // therefore reuses this DataModule object, although each component still wraps it in its
        // own cached providers.
        this.dataModule = new DataModule();
      }
      if (retrofitModule == null) {
        // The default is stored back in the same way as the DataModule default, so later builds
        // from this builder share one RetrofitModule instance.
        this.retrofitModule = new RetrofitModule();
      }
      // The modules are passed only to initialize. The component keeps no reference to them
      // afterwards, only to the providers built from them.
      return new AppComponentImpl(appModule, retrofitModule, dataModule);
    }
  }

  /**
   * Implements every inject overload. All of its state lives in the provider fields below. They
   * are assigned once, during construction, and nothing in the class reassigns them.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Produces the converter built from the cached Gson. Only the Retrofit provider reads it.
     */
    private Provider<Converter.Factory> provideConverterFactory$app_releaseProvider;

    /**
     * The logging interceptor is one of three interceptor providers handed to the client provider.
     * No inject method reads it directly.
     */
    private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptor$app_releaseProvider;

    /**
     * Both this provider and the timeout one produce a plain Interceptor. Each is passed to its
     * own parameter of the client factory, so swapping those two arguments would still compile.
     */
    private Provider<Interceptor> provideHeadersInterceptor$app_releaseProvider;

    /**
     * Timeout interceptor. It goes into the client provider together with the headers and logging
     * interceptors and is read nowhere else.
     */
    private Provider<Interceptor> provideTimeoutInterceptor$app_releaseProvider;

    /**
     * API interface built from the cached Retrofit. Only the service provider reads it, and it is
     * never injected into a target directly.
     */
    private Provider<MdFashionApi> provideApi$app_releaseProvider;

    /**
     * The app context from AppModule is the most widely read provider. The response cache, the
     * preferences helper, the data manager and every presenter receive it.
     */
    private Provider<Context> provideAppContext$app_releaseProvider;

    /**
     * RxCache instance made with the app context. In this component its only consumer is the cache
     * service provider.
     */
    private Provider<RxCache> provideApiCache$app_releaseProvider;

    /**
     * Service built on the API. It reaches a target only through the data manager field set in
     * injectDataManager.
     */
    private Provider<MdFashionService> provideService$app_releaseProvider;

    /**
     * Cache service built on the RxCache provider. It reaches a target only through the data
     * manager.
     */
    private Provider<MdFashionCacheService> provideMdFashionCacheService$app_releaseProvider;

    /**
     * Preferences helper made with the app context. It is injected only into the data manager.
     */
    private Provider<PreferencesHelper> providePreferenceHelper$app_releaseProvider;

    /**
     * Database helper made from the data module alone, with no context argument, unlike the
     * preferences helper.
     */
    private Provider<DbHelper> provideDbHelper$app_releaseProvider;

    /**
     * Event bus from AppModule. The data manager and each injected BaseFragment read this one
     * cached provider, so within a component they hold the same bus object.
     */
    private Provider<RxBus> provideRxBus$app_releaseProvider;

    /**
     * OkHttp client assembled from the three interceptor providers. Only the Retrofit provider
     * reads it.
     */
    private Provider<OkHttpClient> provideOkClient$app_releaseProvider;

    /**
     * Root of the network chain. It has no provider dependencies, is assigned first in initialize,
     * and only the converter factory provider reads it.
     */
    private Provider<Gson> provideGson$app_releaseProvider;

    /**
     * Retrofit joins two branches: the Gson-based converter and the interceptor-based client. The
     * API provider is its only reader.
     */
    private Provider<Retrofit> provideRetrofit$app_releaseProvider;

    /**
     * Made by the data module with no provider arguments. This single cached instance is the one
     * every presenter receives.
     */
    private Provider<DataManager> provideDataManager$app_releaseProvider;

    private AppComponentImpl(AppModule appModuleParam, RetrofitModule retrofitModuleParam,
        DataModule dataModuleParam) {

      // All wiring happens here, so when build() returns, every provider field is non-null and any
      // inject call can run. No object behind the providers exists yet.
      initialize(appModuleParam, retrofitModuleParam, dataModuleParam);

    }

    // Providers are created after the ones they depend on.
    private void initialize(final AppModule appModuleParam,
        final RetrofitModule retrofitModuleParam, final DataModule dataModuleParam) {
      // DoubleCheck wraps the factory: the first get() runs the module method and later get()
      // calls return that same Gson. Nothing is constructed on this line.
      this.provideGson$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideGson$app_releaseFactory.create(retrofitModuleParam));
      // Reads the Gson provider field assigned on the line above. If this line ran first, the
      // factory would receive null in place of that provider.
      this.provideConverterFactory$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideConverterFactory$app_releaseFactory.create(retrofitModuleParam, provideGson$app_releaseProvider));
      // The logging, headers and timeout interceptors depend only on their module, so these three
      // lines can be in any order among themselves. They only have to come before the client line.
      this.provideHttpLoggingInterceptor$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideHttpLoggingInterceptor$app_releaseFactory.create(retrofitModuleParam));
      this.provideHeadersInterceptor$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideHeadersInterceptor$app_releaseFactory.create(retrofitModuleParam));
      this.provideTimeoutInterceptor$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideTimeoutInterceptor$app_releaseFactory.create(retrofitModuleParam));
      // The factory receives the three providers, not their products. No interceptor is built
      // until the client itself is first requested, and each one is built at most once.
      this.provideOkClient$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideOkClient$app_releaseFactory.create(retrofitModuleParam, provideHttpLoggingInterceptor$app_releaseProvider, provideHeadersInterceptor$app_releaseProvider, provideTimeoutInterceptor$app_releaseProvider));
      // The first get() on this provider pulls in Gson, the converter, the three interceptors and
      // the client. Each of them is created at most once per component.
      this.provideRetrofit$app_releaseProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofit$app_releaseFactory.create(retrofitModuleParam, provideConverterFactory$app_releaseProvider, provideOkClient$app_releaseProvider));
      // Must follow the Retrofit line because the factory captures that field's current value.
      // Placed earlier, it would capture null.
      this.provideApi$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideApi$app_releaseFactory.create(dataModuleParam, provideRetrofit$app_releaseProvider));
      // Last link of the network chain. The first get() here, made when the data manager is first
      // injected, is what creates everything from Gson up to the API.
      this.provideService$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideService$app_releaseFactory.create(dataModuleParam, provideApi$app_releaseProvider));
      // The context provider comes after the network chain because nothing above needs it. It must
      // still precede the cache and preferences lines, which take it as an argument.
      this.provideAppContext$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideAppContext$app_releaseFactory.create(appModuleParam));
      // The response cache takes the context provider assigned just above. Both the cache and the
      // preferences helper read this single cached context.
      this.provideApiCache$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideApiCache$app_releaseFactory.create(dataModuleParam, provideAppContext$app_releaseProvider));
      // Wraps the RxCache provider from the previous line, so that line has to run first.
      this.provideMdFashionCacheService$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideMdFashionCacheService$app_releaseFactory.create(dataModuleParam, provideApiCache$app_releaseProvider));
      // Reads the same cached context provider as the response cache, so both see the same context
      // object.
      this.providePreferenceHelper$app_releaseProvider = DoubleCheck.provider(DataModule_ProvidePreferenceHelper$app_releaseFactory.create(dataModuleParam, provideAppContext$app_releaseProvider));
      // Has no provider arguments, so moving this line anywhere in the method would not change the
      // wiring.
      this.provideDbHelper$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideDbHelper$app_releaseFactory.create(dataModuleParam));
      // The bus comes from the AppModule and has no provider arguments, so its position is not
      // forced by any dependency.
      this.provideRxBus$app_releaseProvider = DoubleCheck.provider(AppModule_ProvideRxBus$app_releaseFactory.create(appModuleParam));
      // Receives only the module. Being last is not required by any dependency shown here.
      this.provideDataManager$app_releaseProvider = DoubleCheck.provider(DataModule_ProvideDataManager$app_releaseFactory.create(dataModuleParam));
    }

    @Override
    public void inject(DataManager target) {
      // Fills a DataManager that already exists rather than creating one. The instance returned by
      // injectDataManager is discarded, so the effect is visible only through the target's fields.
      injectDataManager(target);
    }

    @Override
    public void inject(BaseFragment target) {
      // Sets only the bus. A fragment gets no data manager and no context from this component.
      injectBaseFragment(target);
    }

    @Override
    public void inject(SplashPresenter target) {
      // Each presenter overload forwards to a private method that sets the two BasePresenter
      // fields and returns its argument. Here that return value is unused.
      injectSplashPresenter(target);
    }

    @Override
    public void inject(WellcomePresenter target) {
      injectWellcomePresenter(target);
    }

    @Override
    public void inject(PushPresenter target) {
      injectPushPresenter(target);
    }

    @Override
    public void inject(MainPresenter target) {
      // Overloads are chosen at compile time by the static type of the argument. A subclass of
      // MainPresenter passed here therefore gets only the two base fields, and fields it declares
      // itself are left alone.
      injectMainPresenter(target);
    }

    @Override
    public void inject(HomePresenter target) {
      injectHomePresenter(target);
    }

    @Override
    public void inject(CategoryPresenter target) {
      injectCategoryPresenter(target);
    }

    @Override
    public void inject(CategoryChildrenPresenter target) {
      injectCategoryChildrenPresenter(target);
    }

    @Override
    public void inject(DiscountsPresenter target) {
      injectDiscountsPresenter(target);
    }

    @Override
    public void inject(UserUnauthorizedPresenter target) {
      injectUserUnauthorizedPresenter(target);
    }

    @Override
    public void inject(CatalogSortingPresenter target) {
      injectCatalogSortingPresenter(target);
    }

    @Override
    public void inject(CatalogPresenter target) {
      injectCatalogPresenter(target);
    }

    @Override
    public void inject(DiscountsChildrenPresenter target) {
      injectDiscountsChildrenPresenter(target);
    }

    @Override
    public void inject(ProductPresenter target) {
      injectProductPresenter(target);
    }

    @Override
    public void inject(ProductZoomPresenter target) {
      injectProductZoomPresenter(target);
    }

    @Override
    public void inject(ProductVideoPresenter target) {
      injectProductVideoPresenter(target);
    }

    @Override
    public void inject(ProductShopPresenter target) {
      injectProductShopPresenter(target);
    }

    @Override
    public void inject(TableProductSizePresenter target) {
      injectTableProductSizePresenter(target);
    }

    @Override
    public void inject(EmptyBasketPresenter target) {
      injectEmptyBasketPresenter(target);
    }

    @Override
    public void inject(BasketPresenter target) {
      // Injecting BasketPresenter and EmptyBasketPresenter gives both the same cached DataManager,
      // so whatever one stores there the other reads within this component.
      injectBasketPresenter(target);
    }

    @Override
    public void inject(LoginPresenter target) {
      // There is no overload for BasePresenter itself. A presenter type that is not listed, and
      // does not extend a listed one, cannot be passed to inject at all, because the call would
      // not compile.
      injectLoginPresenter(target);
    }

    @Override
    public void inject(PhonePresenter target) {
      injectPhonePresenter(target);
    }

    @Override
    public void inject(SmsPresenter target) {
      injectSmsPresenter(target);
    }

    @Override
    public void inject(CallPresenter target) {
      injectCallPresenter(target);
    }

    @Override
    public void inject(RegistrationPresenter target) {
      injectRegistrationPresenter(target);
    }

    @Override
    public void inject(AccountPresenter target) {
      injectAccountPresenter(target);
    }

    @Override
    public void inject(DeleteAccountPresenter target) {
      injectDeleteAccountPresenter(target);
    }

    @Override
    public void inject(AccountInfoPresenter target) {
      injectAccountInfoPresenter(target);
    }

    @Override
    public void inject(LooksPresenter target) {
      injectLooksPresenter(target);
    }

    @Override
    public void inject(LookDetailsPresenter target) {
      injectLookDetailsPresenter(target);
    }

    @Override
    public void inject(HistoryPresenter target) {
      injectHistoryPresenter(target);
    }

    @Override
    public void inject(ConfirmRegistrationEmailPresenter target) {
      injectConfirmRegistrationEmailPresenter(target);
    }

    @Override
    public void inject(HistoryDetailedPresenter target) {
      injectHistoryDetailedPresenter(target);
    }

    @Override
    public void inject(EmptyHistoryPresenter target) {
      injectEmptyHistoryPresenter(target);
    }

    @Override
    public void inject(ChangePasswordPresenter target) {
      injectChangePasswordPresenter(target);
    }

    @Override
    public void inject(RecoverPasswordEmailPresenter target) {
      injectRecoverPasswordEmailPresenter(target);
    }

    @Override
    public void inject(OrderUserInfoPresenter target) {
      injectOrderUserInfoPresenter(target);
    }

    @Override
    public void inject(OrderDeliveryPresenter target) {
      injectOrderDeliveryPresenter(target);
    }

    @Override
    public void inject(CertificateInfoPresenter target) {
      injectCertificateInfoPresenter(target);
    }

    @Override
    public void inject(OrderSearchCityPresenter target) {
      injectOrderSearchCityPresenter(target);
    }

    @Override
    public void inject(OrderCourierNovaPoshtaPresenter target) {
      injectOrderCourierNovaPoshtaPresenter(target);
    }

    @Override
    public void inject(OrderSearchStreetPresenter target) {
      injectOrderSearchStreetPresenter(target);
    }

    @Override
    public void inject(OrderSearchNovaPoshtaPresenter target) {
      injectOrderSearchNovaPoshtaPresenter(target);
    }

    @Override
    public void inject(OrderPaymentMethodPresenter target) {
      injectOrderPaymentMethodPresenter(target);
    }

    @Override
    public void inject(OrderCreateConfirmPresenter target) {
      injectOrderCreateConfirmPresenter(target);
    }

    @Override
    public void inject(FilterPresenter target) {
      injectFilterPresenter(target);
    }

    @Override
    public void inject(CategoryFilterPresenter target) {
      injectCategoryFilterPresenter(target);
    }

    @Override
    public void inject(BrandFilterPresenter target) {
      injectBrandFilterPresenter(target);
    }

    @Override
    public void inject(EmptyFavoritesPresenter target) {
      injectEmptyFavoritesPresenter(target);
    }

    @Override
    public void inject(FavoritesPresenter target) {
      // FavoritesPresenter and FavoritesApiPresenter are separate overloads but land on identical
      // injection steps, so their only difference comes from their own classes.
      injectFavoritesPresenter(target);
    }

    @Override
    public void inject(FavoritesApiPresenter target) {
      injectFavoritesApiPresenter(target);
    }

    @Override
    public void inject(DefaultFilterPresenter target) {
      injectDefaultFilterPresenter(target);
    }

    @Override
    public void inject(SizeFilterPresenter target) {
      injectSizeFilterPresenter(target);
    }

    @Override
    public void inject(NetworkErrorPresenter target) {
      injectNetworkErrorPresenter(target);
    }

    @Override
    public void inject(PriseFilterPresenter target) {
      injectPriseFilterPresenter(target);
    }

    @Override
    public void inject(StoreFilterPresenter target) {
      injectStoreFilterPresenter(target);
    }

    @Override
    public void inject(OrderCreatePresenter target) {
      injectOrderCreatePresenter(target);
    }

    @Override
    public void inject(OrderWebViewPayPresenter target) {
      injectOrderWebViewPayPresenter(target);
    }

    @Override
    public void inject(SearchPresenter target) {
      injectSearchPresenter(target);
    }

    @Override
    public void inject(TopBrandPresenter target) {
      injectTopBrandPresenter(target);
    }

    @Override
    public void inject(AllBrandPresenter target) {
      injectAllBrandPresenter(target);
    }

    @Override
    public void inject(BrandPresenter target) {
      injectBrandPresenter(target);
    }

    @Override
    public void inject(RegistrationPhoneBpmPresenter target) {
      injectRegistrationPhoneBpmPresenter(target);
    }

    @Override
    public void inject(RegistrationPhoneSmsBpmPresenter target) {
      injectRegistrationPhoneSmsBpmPresenter(target);
    }

    @Override
    public void inject(RegistrationPhoneCallPresenter target) {
      injectRegistrationPhoneCallPresenter(target);
    }

    @Override
    public void inject(RegistrationUserInfoBpmPresenter target) {
      injectRegistrationUserInfoBpmPresenter(target);
    }

    @Override
    public void inject(RegistrationUpdateEmailPresenter target) {
      injectRegistrationUpdateEmailPresenter(target);
    }

    @Override
    public void inject(OrderUserInfoBpmPresenter target) {
      injectOrderUserInfoBpmPresenter(target);
    }

    @Override
    public void inject(OrderSearchStreetBpmPresenter target) {
      injectOrderSearchStreetBpmPresenter(target);
    }

    @Override
    public void inject(OrderSearchNovaPoshtaBpmPresenter target) {
      injectOrderSearchNovaPoshtaBpmPresenter(target);
    }

    @Override
    public void inject(OrderSearchCityBpmPresenter target) {
      injectOrderSearchCityBpmPresenter(target);
    }

    @Override
    public void inject(OrderPaymentMethodBpmPresenter target) {
      injectOrderPaymentMethodBpmPresenter(target);
    }

    @Override
    public void inject(OrderDeliveryBpmPresenter target) {
      injectOrderDeliveryBpmPresenter(target);
    }

    @Override
    public void inject(SavedAddressesCheckoutPresenter target) {
      injectSavedAddressesCheckoutPresenter(target);
    }

    @Override
    public void inject(OrderCourierNovaPoshtaBpmPresenter target) {
      injectOrderCourierNovaPoshtaBpmPresenter(target);
    }

    @Override
    public void inject(OrderBonusBpmPresenter target) {
      injectOrderBonusBpmPresenter(target);
    }

    @Override
    public void inject(ChangePhoneBpmPresenter target) {
      injectChangePhoneBpmPresenter(target);
    }

    @Override
    public void inject(ChangePhoneBpmSmsPresenter target) {
      injectChangePhoneBpmSmsPresenter(target);
    }

    @Override
    public void inject(ConfirmChangePhoneBpmPresenter target) {
      injectConfirmChangePhoneBpmPresenter(target);
    }

    @Override
    public void inject(ClubProgramPresenter target) {
      injectClubProgramPresenter(target);
    }

    @Override
    public void inject(AboutLoyaltyPresenter target) {
      injectAboutLoyaltyPresenter(target);
    }

    @Override
    public void inject(RegistrationPhoneErrorBpmPresenter target) {
      injectRegistrationPhoneErrorBpmPresenter(target);
    }

    @Override
    public void inject(DialogClubProgramPresenter target) {
      injectDialogClubProgramPresenter(target);
    }

    @Override
    public void inject(SubscriptionPresenter target) {
      injectSubscriptionPresenter(target);
    }

    @Override
    public void inject(UserAdressPresenter target) {
      injectUserAdressPresenter(target);
    }

    @Override
    public void inject(UserAdressEmptyPresenter target) {
      injectUserAdressEmptyPresenter(target);
    }

    @Override
    public void inject(AddUserAddressPresenter target) {
      injectAddUserAddressPresenter(target);
    }

    @Override
    public void inject(AddCityUserAddressPresenter target) {
      injectAddCityUserAddressPresenter(target);
    }

    @Override
    public void inject(EditUserAddressPresenter target) {
      injectEditUserAddressPresenter(target);
    }

    @Override
    public void inject(ProductNotAvailablePresenter target) {
      injectProductNotAvailablePresenter(target);
    }

    @Override
    public void inject(StaticInfoPaymentDeliveryPresenter target) {
      injectStaticInfoPaymentDeliveryPresenter(target);
    }

    @Override
    public void inject(StaticInfoQuestionAnswerPresenter target) {
      injectStaticInfoQuestionAnswerPresenter(target);
    }

    @Override
    public void inject(StaticInfoClubProgramPresenter target) {
      injectStaticInfoClubProgramPresenter(target);
    }

    @Override
    public void inject(SettingsPresenter target) {
      injectSettingsPresenter(target);
    }

    @Override
    public void inject(ReportBugPresenter target) {
      injectReportBugPresenter(target);
    }

    @Override
    public void inject(LanguagePresenter target) {
      injectLanguagePresenter(target);
    }

    @Override
    public void inject(BasketUnavailableProductsPresenter target) {
      injectBasketUnavailableProductsPresenter(target);
    }

    @Override
    public void inject(OrderDetailedPresenter target) {
      injectOrderDetailedPresenter(target);
    }

    @Override
    public void inject(FavoriteFilterPresenter target) {
      injectFavoriteFilterPresenter(target);
    }

    @Override
    public void inject(RecoverPasswordPresenter target) {
      injectRecoverPasswordPresenter(target);
    }

    @Override
    public void inject(RecoverPasswordSuccessPresenter target) {
      injectRecoverPasswordSuccessPresenter(target);
    }

    @Override
    public void inject(StoreReservationPresenter target) {
      injectStoreReservationPresenter(target);
    }

    @Override
    public void inject(StoreReservationSuccessPresenter target) {
      injectStoreReservationSuccessPresenter(target);
    }

    @Override
    public void inject(StoreReservationErrorPresenter target) {
      injectStoreReservationErrorPresenter(target);
    }

    @Override
    public void inject(DeliveryInfoPresenter target) {
      injectDeliveryInfoPresenter(target);
    }

    @Override
    public void inject(OrderStoreReservationPresenter target) {
      injectOrderStoreReservationPresenter(target);
    }

    @Override
    public void inject(OrderPaymentStoreReservationPresenter target) {
      injectOrderPaymentStoreReservationPresenter(target);
    }

    @Override
    public void inject(ReservationCreateConfirmPresenter target) {
      injectReservationCreateConfirmPresenter(target);
    }

    @Override
    public void inject(GiftsPresenter target) {
      injectGiftsPresenter(target);
    }

    @Override
    public void inject(ActivateAndSubscriptionUserConfirmPresenter target) {
      injectActivateAndSubscriptionUserConfirmPresenter(target);
    }

    @Override
    public void inject(OurStorePresenter target) {
      injectOurStorePresenter(target);
    }

    @Override
    public void inject(OurStoresCityPresenter target) {
      injectOurStoresCityPresenter(target);
    }

    @Override
    public void inject(OurStoreShopListPresenter target) {
      injectOurStoreShopListPresenter(target);
    }

    @Override
    public void inject(OurStoreShopMapPresenter target) {
      injectOurStoreShopMapPresenter(target);
    }

    @Override
    public void inject(SelectUserCityPresenter target) {
      injectSelectUserCityPresenter(target);
    }

    @Override
    public void inject(VendorWobblerInfoPresenter target) {
      injectVendorWobblerInfoPresenter(target);
    }

    @Override
    public void inject(BarcodePresenter target) {
      injectBarcodePresenter(target);
    }

    @Override
    public void inject(HintPresenter target) {
      injectHintPresenter(target);
    }

    @Override
    public void inject(HintSuccessPresenter target) {
      injectHintSuccessPresenter(target);
    }

    @Override
    public void inject(LowPricePresenter target) {
      injectLowPricePresenter(target);
    }

    @Override
    public void inject(PurchaseWithoutDiscountInfoPresenter target) {
      injectPurchaseWithoutDiscountInfoPresenter(target);
    }

    @Override
    public void inject(RulesReviewsPresenter target) {
      injectRulesReviewsPresenter(target);
    }

    @Override
    public void inject(ReviewsSuccessPresenter target) {
      injectReviewsSuccessPresenter(target);
    }

    @Override
    public void inject(ReviewsSortingPresenter target) {
      injectReviewsSortingPresenter(target);
    }

    @Override
    public void inject(AddReviewsPresenter target) {
      injectAddReviewsPresenter(target);
    }

    @Override
    public void inject(CallBackPresenter target) {
      injectCallBackPresenter(target);
    }

    @Override
    public void inject(CallBackSuccessPresenter target) {
      injectCallBackSuccessPresenter(target);
    }

    @Override
    public void inject(LiveChatPresenter target) {
      injectLiveChatPresenter(target);
    }

    @Override
    public void inject(AdditionalBasketProductPresenter target) {
      injectAdditionalBasketProductPresenter(target);
    }

    @Override
    public void inject(AdditionalCheckoutProductPresenter target) {
      injectAdditionalCheckoutProductPresenter(target);
    }

    @Override
    public void inject(App target) {
    }

    @Override
    public void inject(BaseActivity target) {
    }

    /**
     * Sets six fields in a fixed order. The first call is the costly one because its first get()
     * builds the whole network chain. Later calls only read objects that are already cached.
     */
    private DataManager injectDataManager(DataManager instance) {
      // On first use this creates Gson, the converter, the interceptors, the client, Retrofit and
      // the API before the service itself.
      DataManager_MembersInjector.injectMdFashionService(instance, provideService$app_releaseProvider.get());
      // On first use this creates the RxCache from the app context and then the cache service
      // around it.
      DataManager_MembersInjector.injectMdFashionCacheService(instance, provideMdFashionCacheService$app_releaseProvider.get());
      // The preferences helper reads the same cached context provider as the cache, so it sees the
      // same context object.
      DataManager_MembersInjector.injectPref(instance, providePreferenceHelper$app_releaseProvider.get());
      // The database helper needs nothing else from the graph, so this line adds no cascade of
      // creations.
      DataManager_MembersInjector.injectMDbHelper(instance, provideDbHelper$app_releaseProvider.get());
      // Same bus instance that injectBaseFragment gives to fragments, as long as both calls go
      // through the same component.
      DataManager_MembersInjector.injectMRxBus(instance, provideRxBus$app_releaseProvider.get());
      // The context comes last. It is the same object that the cache and preferences providers
      // read from the shared context provider.
      DataManager_MembersInjector.injectMContext(instance, provideAppContext$app_releaseProvider.get());
      // The argument is returned so it can be chained, but inject(DataManager) ignores this return
      // value.
      return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance) {
      // The fragment's bus and the data manager's bus come from one cached provider, so they are
      // one object within the component.
      BaseFragment_MembersInjector.injectMRxBus(instance, provideRxBus$app_releaseProvider.get());
      return instance;
    }

    /**
     * In a fresh component the first presenter injection creates the DataManager through its
     * provider. Every later presenter, of any type, receives that same object.
     */
    private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
      // This hands over the cached DataManager but does not fill it. Its six fields are set only
      // by inject(DataManager).
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      // The app context from AppModule, not a screen-level context. The same object also reaches
      // the data manager and the cache.
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private WellcomePresenter injectWellcomePresenter(WellcomePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private PushPresenter injectPushPresenter(PushPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private MainPresenter injectMainPresenter(MainPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Calling inject twice on the same presenter assigns identical objects again, because both
     * providers return their cached instance.
     */
    private HomePresenter injectHomePresenter(HomePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CategoryPresenter injectCategoryPresenter(CategoryPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * CategoryPresenter and CategoryChildrenPresenter receive the same DataManager, so they share
     * whatever state it holds within one component.
     */
    private CategoryChildrenPresenter injectCategoryChildrenPresenter(
        CategoryChildrenPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DiscountsPresenter injectDiscountsPresenter(DiscountsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The presenter receives no direct reference to the API, service, cache, preferences or bus.
     * Anything from those reaches it only through the DataManager field.
     */
    private UserUnauthorizedPresenter injectUserUnauthorizedPresenter(
        UserUnauthorizedPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CatalogSortingPresenter injectCatalogSortingPresenter(
        CatalogSortingPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The providers were set in the constructor, so this method can run right after build()
     * without any other setup call.
     */
    private CatalogPresenter injectCatalogPresenter(CatalogPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DiscountsChildrenPresenter injectDiscountsChildrenPresenter(
        DiscountsChildrenPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * If several presenters are injected at once from different threads, DoubleCheck still creates
     * a single DataManager, because its first creation runs under a lock.
     */
    private ProductPresenter injectProductPresenter(ProductPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ProductZoomPresenter injectProductZoomPresenter(ProductZoomPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ProductVideoPresenter injectProductVideoPresenter(ProductVideoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Takes the same two fields as every other presenter injector. Fields that
     * ProductShopPresenter declares for itself get nothing from this component.
     */
    private ProductShopPresenter injectProductShopPresenter(ProductShopPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private TableProductSizePresenter injectTableProductSizePresenter(
        TableProductSizePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private EmptyBasketPresenter injectEmptyBasketPresenter(EmptyBasketPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Two components built separately give their presenters different DataManagers, so basket
     * state held there is not shared across components.
     */
    private BasketPresenter injectBasketPresenter(BasketPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * PhonePresenter, SmsPresenter and CallPresenter all get the one cached DataManager and the
     * one app context.
     */
    private PhonePresenter injectPhonePresenter(PhonePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private SmsPresenter injectSmsPresenter(SmsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CallPresenter injectCallPresenter(CallPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The method only writes fields. It makes no network call, although the first DataManager
     * get() may construct that object.
     */
    private RegistrationPresenter injectRegistrationPresenter(RegistrationPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AccountPresenter injectAccountPresenter(AccountPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DeleteAccountPresenter injectDeleteAccountPresenter(
        DeleteAccountPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * AccountPresenter, DeleteAccountPresenter and AccountInfoPresenter share one DataManager, so
     * state one leaves there is what the others see.
     */
    private AccountInfoPresenter injectAccountInfoPresenter(AccountInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private LooksPresenter injectLooksPresenter(LooksPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private LookDetailsPresenter injectLookDetailsPresenter(LookDetailsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Returning the argument makes the method usable in expressions, but the overload that calls
     * it ignores the result.
     */
    private HistoryPresenter injectHistoryPresenter(HistoryPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ConfirmRegistrationEmailPresenter injectConfirmRegistrationEmailPresenter(
        ConfirmRegistrationEmailPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private HistoryDetailedPresenter injectHistoryDetailedPresenter(
        HistoryDetailedPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private EmptyHistoryPresenter injectEmptyHistoryPresenter(EmptyHistoryPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Reads two providers and nothing more. The network chain is not touched here unless the
     * DataManager's own code reaches for it.
     */
    private ChangePasswordPresenter injectChangePasswordPresenter(
        ChangePasswordPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RecoverPasswordEmailPresenter injectRecoverPasswordEmailPresenter(
        RecoverPasswordEmailPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The order of the two assignments matches every other presenter injector. The DataManager is
     * handed over first, then the context.
     */
    private OrderUserInfoPresenter injectOrderUserInfoPresenter(OrderUserInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderDeliveryPresenter injectOrderDeliveryPresenter(
        OrderDeliveryPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CertificateInfoPresenter injectCertificateInfoPresenter(
        CertificateInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * OrderSearchCityPresenter and its Bpm counterpart below go through identical steps, so both
     * see the same DataManager.
     */
    private OrderSearchCityPresenter injectOrderSearchCityPresenter(
        OrderSearchCityPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderCourierNovaPoshtaPresenter injectOrderCourierNovaPoshtaPresenter(
        OrderCourierNovaPoshtaPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderSearchStreetPresenter injectOrderSearchStreetPresenter(
        OrderSearchStreetPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Injecting after other presenters costs only two cached lookups, because the DataManager and
     * context already exist.
     */
    private OrderSearchNovaPoshtaPresenter injectOrderSearchNovaPoshtaPresenter(
        OrderSearchNovaPoshtaPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderPaymentMethodPresenter injectOrderPaymentMethodPresenter(
        OrderPaymentMethodPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderCreateConfirmPresenter injectOrderCreateConfirmPresenter(
        OrderCreateConfirmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * FilterPresenter and the category, brand, size, price and store filter presenters all read
     * the one cached DataManager.
     */
    private FilterPresenter injectFilterPresenter(FilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CategoryFilterPresenter injectCategoryFilterPresenter(
        CategoryFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private BrandFilterPresenter injectBrandFilterPresenter(BrandFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private EmptyFavoritesPresenter injectEmptyFavoritesPresenter(
        EmptyFavoritesPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Only the base fields are set. Presenter-specific fields must be populated elsewhere, since
     * nothing here touches them.
     */
    private FavoritesPresenter injectFavoritesPresenter(FavoritesPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private FavoritesApiPresenter injectFavoritesApiPresenter(FavoritesApiPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DefaultFilterPresenter injectDefaultFilterPresenter(DefaultFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private SizeFilterPresenter injectSizeFilterPresenter(SizeFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * NetworkErrorPresenter is wired exactly like the data screens. It receives the same
     * DataManager rather than a separate one.
     */
    private NetworkErrorPresenter injectNetworkErrorPresenter(NetworkErrorPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private PriseFilterPresenter injectPriseFilterPresenter(PriseFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StoreFilterPresenter injectStoreFilterPresenter(StoreFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * OrderCreatePresenter shares its DataManager with the Order... presenters above, so data
     * placed there during checkout is visible to each of them within one component.
     */
    private OrderCreatePresenter injectOrderCreatePresenter(OrderCreatePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderWebViewPayPresenter injectOrderWebViewPayPresenter(
        OrderWebViewPayPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The two provider reads here return instances that already exist whenever any earlier
     * presenter was injected in this component.
     */
    private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private TopBrandPresenter injectTopBrandPresenter(TopBrandPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AllBrandPresenter injectAllBrandPresenter(AllBrandPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private BrandPresenter injectBrandPresenter(BrandPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The Bpm registration presenters use the same BasePresenter injector as the others, so they
     * get no extra bindings.
     */
    private RegistrationPhoneBpmPresenter injectRegistrationPhoneBpmPresenter(
        RegistrationPhoneBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RegistrationPhoneSmsBpmPresenter injectRegistrationPhoneSmsBpmPresenter(
        RegistrationPhoneSmsBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RegistrationPhoneCallPresenter injectRegistrationPhoneCallPresenter(
        RegistrationPhoneCallPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RegistrationUserInfoBpmPresenter injectRegistrationUserInfoBpmPresenter(
        RegistrationUserInfoBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RegistrationUpdateEmailPresenter injectRegistrationUpdateEmailPresenter(
        RegistrationUpdateEmailPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * OrderUserInfoBpmPresenter and OrderUserInfoPresenter are separate types but receive
     * identical objects from this component.
     */
    private OrderUserInfoBpmPresenter injectOrderUserInfoBpmPresenter(
        OrderUserInfoBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderSearchStreetBpmPresenter injectOrderSearchStreetBpmPresenter(
        OrderSearchStreetBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderSearchNovaPoshtaBpmPresenter injectOrderSearchNovaPoshtaBpmPresenter(
        OrderSearchNovaPoshtaBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderSearchCityBpmPresenter injectOrderSearchCityBpmPresenter(
        OrderSearchCityBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Both providers are cached, so injecting the payment-method presenter repeatedly never
     * creates a second DataManager or context.
     */
    private OrderPaymentMethodBpmPresenter injectOrderPaymentMethodBpmPresenter(
        OrderPaymentMethodBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderDeliveryBpmPresenter injectOrderDeliveryBpmPresenter(
        OrderDeliveryBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private SavedAddressesCheckoutPresenter injectSavedAddressesCheckoutPresenter(
        SavedAddressesCheckoutPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderCourierNovaPoshtaBpmPresenter injectOrderCourierNovaPoshtaBpmPresenter(
        OrderCourierNovaPoshtaBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * No bus is injected here. Only BaseFragment and the data manager get the bus from this
     * component.
     */
    private OrderBonusBpmPresenter injectOrderBonusBpmPresenter(OrderBonusBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ChangePhoneBpmPresenter injectChangePhoneBpmPresenter(
        ChangePhoneBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ChangePhoneBpmSmsPresenter injectChangePhoneBpmSmsPresenter(
        ChangePhoneBpmSmsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ConfirmChangePhoneBpmPresenter injectConfirmChangePhoneBpmPresenter(
        ConfirmChangePhoneBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * ClubProgramPresenter, DialogClubProgramPresenter and StaticInfoClubProgramPresenter share
     * the same DataManager instance.
     */
    private ClubProgramPresenter injectClubProgramPresenter(ClubProgramPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AboutLoyaltyPresenter injectAboutLoyaltyPresenter(AboutLoyaltyPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RegistrationPhoneErrorBpmPresenter injectRegistrationPhoneErrorBpmPresenter(
        RegistrationPhoneErrorBpmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DialogClubProgramPresenter injectDialogClubProgramPresenter(
        DialogClubProgramPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private SubscriptionPresenter injectSubscriptionPresenter(SubscriptionPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * UserAdressPresenter and UserAdressEmptyPresenter keep their names as spelled and get the
     * same two fields as the correctly spelled address presenters.
     */
    private UserAdressPresenter injectUserAdressPresenter(UserAdressPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private UserAdressEmptyPresenter injectUserAdressEmptyPresenter(
        UserAdressEmptyPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AddUserAddressPresenter injectAddUserAddressPresenter(
        AddUserAddressPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AddCityUserAddressPresenter injectAddCityUserAddressPresenter(
        AddCityUserAddressPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private EditUserAddressPresenter injectEditUserAddressPresenter(
        EditUserAddressPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The DataManager handed over here is the one from the DataModule provider. Whatever that
     * module returns decides which fields are already filled.
     */
    private ProductNotAvailablePresenter injectProductNotAvailablePresenter(
        ProductNotAvailablePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StaticInfoPaymentDeliveryPresenter injectStaticInfoPaymentDeliveryPresenter(
        StaticInfoPaymentDeliveryPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StaticInfoQuestionAnswerPresenter injectStaticInfoQuestionAnswerPresenter(
        StaticInfoQuestionAnswerPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StaticInfoClubProgramPresenter injectStaticInfoClubProgramPresenter(
        StaticInfoClubProgramPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * SettingsPresenter, LanguagePresenter and ReportBugPresenter all read one shared context
     * object.
     */
    private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ReportBugPresenter injectReportBugPresenter(ReportBugPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private LanguagePresenter injectLanguagePresenter(LanguagePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private BasketUnavailableProductsPresenter injectBasketUnavailableProductsPresenter(
        BasketUnavailableProductsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * OrderDetailedPresenter and HistoryDetailedPresenter get the same DataManager, so detail
     * screens read from one shared data source.
     */
    private OrderDetailedPresenter injectOrderDetailedPresenter(OrderDetailedPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private FavoriteFilterPresenter injectFavoriteFilterPresenter(
        FavoriteFilterPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RecoverPasswordPresenter injectRecoverPasswordPresenter(
        RecoverPasswordPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private RecoverPasswordSuccessPresenter injectRecoverPasswordSuccessPresenter(
        RecoverPasswordSuccessPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * The three StoreReservation presenters and OrderStoreReservationPresenter share one
     * DataManager within a component.
     */
    private StoreReservationPresenter injectStoreReservationPresenter(
        StoreReservationPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StoreReservationSuccessPresenter injectStoreReservationSuccessPresenter(
        StoreReservationSuccessPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private StoreReservationErrorPresenter injectStoreReservationErrorPresenter(
        StoreReservationErrorPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private DeliveryInfoPresenter injectDeliveryInfoPresenter(DeliveryInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderStoreReservationPresenter injectOrderStoreReservationPresenter(
        OrderStoreReservationPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OrderPaymentStoreReservationPresenter injectOrderPaymentStoreReservationPresenter(
        OrderPaymentStoreReservationPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ReservationCreateConfirmPresenter injectReservationCreateConfirmPresenter(
        ReservationCreateConfirmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * GiftsPresenter is wired like DiscountsChildrenPresenter and CatalogPresenter. All three
     * receive the one cached DataManager.
     */
    private GiftsPresenter injectGiftsPresenter(GiftsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ActivateAndSubscriptionUserConfirmPresenter injectActivateAndSubscriptionUserConfirmPresenter(
        ActivateAndSubscriptionUserConfirmPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * OurStorePresenter and the city, list and map store presenters all resolve to the same two
     * cached instances.
     */
    private OurStorePresenter injectOurStorePresenter(OurStorePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OurStoresCityPresenter injectOurStoresCityPresenter(OurStoresCityPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OurStoreShopListPresenter injectOurStoreShopListPresenter(
        OurStoreShopListPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private OurStoreShopMapPresenter injectOurStoreShopMapPresenter(
        OurStoreShopMapPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private SelectUserCityPresenter injectSelectUserCityPresenter(
        SelectUserCityPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private VendorWobblerInfoPresenter injectVendorWobblerInfoPresenter(
        VendorWobblerInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private BarcodePresenter injectBarcodePresenter(BarcodePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * HintPresenter and HintSuccessPresenter share a DataManager, so anything one stores there can
     * be read by the other.
     */
    private HintPresenter injectHintPresenter(HintPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private HintSuccessPresenter injectHintSuccessPresenter(HintSuccessPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private LowPricePresenter injectLowPricePresenter(LowPricePresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private PurchaseWithoutDiscountInfoPresenter injectPurchaseWithoutDiscountInfoPresenter(
        PurchaseWithoutDiscountInfoPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * RulesReviewsPresenter, ReviewsSortingPresenter, ReviewsSuccessPresenter and
     * AddReviewsPresenter get identical objects from this component.
     */
    private RulesReviewsPresenter injectRulesReviewsPresenter(RulesReviewsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ReviewsSuccessPresenter injectReviewsSuccessPresenter(ReviewsSuccessPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private ReviewsSortingPresenter injectReviewsSortingPresenter(
        ReviewsSortingPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AddReviewsPresenter injectAddReviewsPresenter(AddReviewsPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * CallBackPresenter and CallBackSuccessPresenter receive the same DataManager instance.
     */
    private CallBackPresenter injectCallBackPresenter(CallBackPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private CallBackSuccessPresenter injectCallBackSuccessPresenter(
        CallBackSuccessPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * LiveChatPresenter gets the same app context as the caches and helpers, not one tied to a
     * particular screen.
     */
    private LiveChatPresenter injectLiveChatPresenter(LiveChatPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    private AdditionalBasketProductPresenter injectAdditionalBasketProductPresenter(
        AdditionalBasketProductPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }

    /**
     * Last presenter injector, identical in shape to the rest. A new presenter type needs both an
     * overload in the component interface and a private method like this one.
     */
    private AdditionalCheckoutProductPresenter injectAdditionalCheckoutProductPresenter(
        AdditionalCheckoutProductPresenter instance) {
      BasePresenter_MembersInjector.injectDataManager(instance, provideDataManager$app_releaseProvider.get());
      BasePresenter_MembersInjector.injectContext(instance, provideAppContext$app_releaseProvider.get());
      return instance;
    }
  }
}
