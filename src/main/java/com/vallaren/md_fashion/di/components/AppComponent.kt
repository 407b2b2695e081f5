/*
 * Declares the Dagger component for the app's single object graph, built from the bindings in
 * AppModule. Every method is a members-injection method: it takes an object that already exists
 * and has Dagger's generated implementation assign that object's @Inject fields and call its
 * @Inject methods. DataManager, App, the two base screen classes and a long list of presenters are
 * handed in this way. Control runs from the object's own code into the component and back. Nothing
 * in this interface creates those objects or keeps them.
 */
package com.vallaren.md_fashion.di.components

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.di.modules.AppModule
import com.vallaren.md_fashion.feature.login.presenters.CallPresenter
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmSmsPresenter
import com.vallaren.md_fashion.feature.login.presenters.ConfirmChangePhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.LoginPresenter
import com.vallaren.md_fashion.feature.login.presenters.PhonePresenter
import com.vallaren.md_fashion.feature.login.presenters.PushPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneCallPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneErrorBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneSmsBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUpdateEmailPresenter
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUserInfoBpmPresenter
import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter
import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter
import com.vallaren.md_fashion.feature.login.presenters.WellcomePresenter
import com.vallaren.md_fashion.feature.main.presenters.AboutLoyaltyPresenter
import com.vallaren.md_fashion.feature.main.presenters.AccountInfoPresenter
import com.vallaren.md_fashion.feature.main.presenters.AccountPresenter
import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter
import com.vallaren.md_fashion.feature.main.presenters.AddCityUserAddressPresenter
import com.vallaren.md_fashion.feature.main.presenters.AddReviewsPresenter
import com.vallaren.md_fashion.feature.main.presenters.AddUserAddressPresenter
import com.vallaren.md_fashion.feature.main.presenters.AdditionalBasketProductPresenter
import com.vallaren.md_fashion.feature.main.presenters.AdditionalCheckoutProductPresenter
import com.vallaren.md_fashion.feature.main.presenters.AllBrandPresenter
import com.vallaren.md_fashion.feature.main.presenters.BarcodePresenter
import com.vallaren.md_fashion.feature.main.presenters.BasketPresenter
import com.vallaren.md_fashion.feature.main.presenters.BasketUnavailableProductsPresenter
import com.vallaren.md_fashion.feature.main.presenters.BrandPresenter
import com.vallaren.md_fashion.feature.main.presenters.CallBackPresenter
import com.vallaren.md_fashion.feature.main.presenters.CallBackSuccessPresenter
import com.vallaren.md_fashion.feature.main.presenters.CatalogSortingPresenter
import com.vallaren.md_fashion.feature.main.presenters.CategoryChildrenPresenter
import com.vallaren.md_fashion.feature.main.presenters.CategoryPresenter
import com.vallaren.md_fashion.feature.main.presenters.CertificateInfoPresenter
import com.vallaren.md_fashion.feature.main.presenters.ChangePasswordPresenter
import com.vallaren.md_fashion.feature.main.presenters.ClubProgramPresenter
import com.vallaren.md_fashion.feature.main.presenters.ConfirmRegistrationEmailPresenter
import com.vallaren.md_fashion.feature.main.presenters.DeleteAccountPresenter
import com.vallaren.md_fashion.feature.main.presenters.DeliveryInfoPresenter
import com.vallaren.md_fashion.feature.main.presenters.DialogClubProgramPresenter
import com.vallaren.md_fashion.feature.main.presenters.DiscountsPresenter
import com.vallaren.md_fashion.feature.main.presenters.EditUserAddressPresenter
import com.vallaren.md_fashion.feature.main.presenters.EmptyBasketPresenter
import com.vallaren.md_fashion.feature.main.presenters.EmptyFavoritesPresenter
import com.vallaren.md_fashion.feature.main.presenters.EmptyHistoryPresenter
import com.vallaren.md_fashion.feature.main.presenters.FavoriteFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.FavoritesApiPresenter
import com.vallaren.md_fashion.feature.main.presenters.FavoritesPresenter
import com.vallaren.md_fashion.feature.main.presenters.HintPresenter
import com.vallaren.md_fashion.feature.main.presenters.HintSuccessPresenter
import com.vallaren.md_fashion.feature.main.presenters.HistoryDetailedPresenter
import com.vallaren.md_fashion.feature.main.presenters.HistoryPresenter
import com.vallaren.md_fashion.feature.main.presenters.HomePresenter
import com.vallaren.md_fashion.feature.main.presenters.LanguagePresenter
import com.vallaren.md_fashion.feature.main.presenters.LiveChatPresenter
import com.vallaren.md_fashion.feature.main.presenters.LookDetailsPresenter
import com.vallaren.md_fashion.feature.main.presenters.LooksPresenter
import com.vallaren.md_fashion.feature.main.presenters.LowPricePresenter
import com.vallaren.md_fashion.feature.main.presenters.MainPresenter
import com.vallaren.md_fashion.feature.main.presenters.NetworkErrorPresenter
import com.vallaren.md_fashion.feature.main.presenters.OrderCreatePresenter
import com.vallaren.md_fashion.feature.main.presenters.OrderDetailedPresenter
import com.vallaren.md_fashion.feature.main.presenters.OrderPaymentStoreReservationPresenter
import com.vallaren.md_fashion.feature.main.presenters.OrderStoreReservationPresenter
import com.vallaren.md_fashion.feature.main.presenters.OurStorePresenter
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopListPresenter
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopMapPresenter
import com.vallaren.md_fashion.feature.main.presenters.OurStoresCityPresenter
import com.vallaren.md_fashion.feature.main.presenters.ProductNotAvailablePresenter
import com.vallaren.md_fashion.feature.main.presenters.ProductPresenter
import com.vallaren.md_fashion.feature.main.presenters.ProductShopPresenter
import com.vallaren.md_fashion.feature.main.presenters.ProductVideoPresenter
import com.vallaren.md_fashion.feature.main.presenters.ProductZoomPresenter
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordEmailPresenter
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordPresenter
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordSuccessPresenter
import com.vallaren.md_fashion.feature.main.presenters.ReportBugPresenter
import com.vallaren.md_fashion.feature.main.presenters.ReservationCreateConfirmPresenter
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSortingPresenter
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSuccessPresenter
import com.vallaren.md_fashion.feature.main.presenters.RulesReviewsPresenter
import com.vallaren.md_fashion.feature.main.presenters.SearchPresenter
import com.vallaren.md_fashion.feature.main.presenters.SelectUserCityPresenter
import com.vallaren.md_fashion.feature.main.presenters.SettingsPresenter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoClubProgramPresenter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoPaymentDeliveryPresenter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoQuestionAnswerPresenter
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationErrorPresenter
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationPresenter
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationSuccessPresenter
import com.vallaren.md_fashion.feature.main.presenters.SubscriptionPresenter
import com.vallaren.md_fashion.feature.main.presenters.TableProductSizePresenter
import com.vallaren.md_fashion.feature.main.presenters.TopBrandPresenter
import com.vallaren.md_fashion.feature.main.presenters.UserAdressEmptyPresenter
import com.vallaren.md_fashion.feature.main.presenters.UserAdressPresenter
import com.vallaren.md_fashion.feature.main.presenters.UserUnauthorizedPresenter
import com.vallaren.md_fashion.feature.main.presenters.VendorWobblerInfoPresenter
import com.vallaren.md_fashion.feature.main.presenters.catalog.CatalogPresenter
import com.vallaren.md_fashion.feature.main.presenters.catalog.DiscountsChildrenPresenter
import com.vallaren.md_fashion.feature.main.presenters.catalog.GiftsPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.BrandFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.CategoryFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.DefaultFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.FilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.PriseFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.SizeFilterPresenter
import com.vallaren.md_fashion.feature.main.presenters.filter.StoreFilterPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderCourierNovaPoshtaPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderCreateConfirmPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderDeliveryPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderPaymentMethodPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchCityPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchNovaPoshtaPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchStreetPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderUserInfoPresenter
import com.vallaren.md_fashion.feature.order.presenters.OrderWebViewPayPresenter
import com.vallaren.md_fashion.feature.order.presenters.SavedAddressesCheckoutPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderBonusBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderCourierNovaPoshtaBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderPaymentMethodBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchCityBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchNovaPoshtaBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchStreetBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderUserInfoBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.presenters.PurchaseWithoutDiscountInfoPresenter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    fun inject(dataManager: DataManager)
    /**
     * All these methods share one name, so Kotlin picks the overload from the argument's static
     * type at compile time. If an App is passed through a variable of a supertype that has no
     * overload here, the call does not compile. It does not fall back to some other method.
     */
    fun inject(app: App)

    fun inject(activity: BaseActivity)
    /**
     * BaseFragment follows the same rule as BaseActivity: fields declared only in subclasses are
     * not reached through this method. Calling inject again on the same fragment assigns its
     * fields again, and unscoped dependencies become new instances.
     */
    fun inject(baseFragment: BaseFragment)
    fun inject(presenter: SplashPresenter)
    fun inject(presenter: WellcomePresenter)
    fun inject(presenter: LoginPresenter)
    fun inject(presenter: PhonePresenter)
    fun inject(presenter: SmsPresenter)
    fun inject(presenter: CallPresenter)
    fun inject(presenter: RegistrationPresenter)
    /**
     * Each presenter type needs its own method, because injecting a supertype does not reach
     * fields declared further down the hierarchy. This holds even when several presenters share a
     * base class.
     */
    fun inject(presenter: MainPresenter)
    fun inject(presenter: HomePresenter)
    fun inject(presenter: SearchPresenter)
    fun inject(presenter: BrandPresenter)
    fun inject(presenter: AllBrandPresenter)
    fun inject(presenter: CategoryPresenter)
    fun inject(presenter: CategoryChildrenPresenter)
    fun inject(presenter: AdditionalBasketProductPresenter)
    fun inject(presenter: BasketPresenter)
    fun inject(presenter: AccountPresenter)
    fun inject(presenter: ProductPresenter)
    /**
     * FavoritesPresenter and FavoritesApiPresenter (declared below) are separate types, so each
     * keeps its own overload. Injecting one never fills fields on the other.
     */
    fun inject(presenter: FavoritesPresenter)
    fun inject(presenter: LanguagePresenter)
    fun inject(presenter: SettingsPresenter)
    fun inject(presenter: ChangePasswordPresenter)
    fun inject(presenter: CertificateInfoPresenter)
    fun inject(presenter: AboutLoyaltyPresenter)
    fun inject(presenter: StaticInfoClubProgramPresenter)
    fun inject(presenter: DeliveryInfoPresenter)
    fun inject(presenter: ClubProgramPresenter)
    fun inject(presenter: UserAdressPresenter)
    fun inject(presenter: UserAdressEmptyPresenter)
    fun inject(presenter: DeleteAccountPresenter)
    fun inject(presenter: LiveChatPresenter)
    fun inject(presenter: AccountInfoPresenter)
    fun inject(presenter: LowPricePresenter)
    fun inject(presenter: RegistrationPhoneCallPresenter)
    fun inject(presenter: HistoryPresenter)
    fun inject(presenter: HistoryDetailedPresenter)
    fun inject(presenter: SubscriptionPresenter)
    fun inject(presenter: AddUserAddressPresenter)
    /**
     * Declaring an overload only makes injection possible. The presenter's fields are filled only
     * when its own code, or whoever creates it, actually calls inject with it.
     */
    fun inject(presenter: NetworkErrorPresenter)
    fun inject(presenter: OurStorePresenter)
    fun inject(presenter: BarcodePresenter)
    fun inject(presenter: UserUnauthorizedPresenter)
    fun inject(presenter: EditUserAddressPresenter)
    fun inject(presenter: FavoriteFilterPresenter)
    fun inject(presenter: PushPresenter)
    fun inject(presenter: RulesReviewsPresenter)
    fun inject(presenter: AddCityUserAddressPresenter)
    fun inject(presenter: ConfirmRegistrationEmailPresenter)
    fun inject(presenter: ReportBugPresenter)
    fun inject(presenter: RecoverPasswordEmailPresenter)
    fun inject(presenter: DiscountsPresenter)
    fun inject(presenter: LooksPresenter)
    fun inject(presenter: TopBrandPresenter)
    fun inject(presenter: RecoverPasswordPresenter)
    fun inject(presenter: EmptyBasketPresenter)
    fun inject(presenter: HintPresenter)
    fun inject(presenter: ReviewsSortingPresenter)
    fun inject(presenter: ProductZoomPresenter)
    fun inject(presenter: TableProductSizePresenter)
    fun inject(presenter: SelectUserCityPresenter)
    fun inject(presenter: ProductNotAvailablePresenter)
    /**
     * Declaration order in this interface has no effect. Dagger generates one independent
     * implementation per method, so new entries can go anywhere.
     */
    fun inject(presenter: OrderDetailedPresenter)
    fun inject(presenter: RegistrationUpdateEmailPresenter)
    fun inject(presenter: StoreReservationSuccessPresenter)
    fun inject(presenter: DialogClubProgramPresenter)
    fun inject(presenter: OrderStoreReservationPresenter)
    fun inject(presenter: BasketUnavailableProductsPresenter)
    fun inject(presenter: StoreReservationPresenter)
    fun inject(presenter: RecoverPasswordSuccessPresenter)
    fun inject(presenter: OrderPaymentStoreReservationPresenter)
    fun inject(presenter: VendorWobblerInfoPresenter)
    fun inject(presenter: HintSuccessPresenter)
    fun inject(presenter: CallBackSuccessPresenter)
    fun inject(presenter: OrderCreatePresenter)
    fun inject(presenter: ActivateAndSubscriptionUserConfirmPresenter)
    fun inject(presenter: CallBackPresenter)
    fun inject(presenter: OurStoresCityPresenter)
    fun inject(presenter: ReviewsSuccessPresenter)
    fun inject(presenter: CatalogSortingPresenter)
    fun inject(presenter: StoreReservationErrorPresenter)
    fun inject(presenter: EmptyFavoritesPresenter)
    fun inject(presenter: EmptyHistoryPresenter)
    fun inject(presenter: LookDetailsPresenter)
    fun inject(presenter: StaticInfoPaymentDeliveryPresenter)
    fun inject(presenter: AdditionalCheckoutProductPresenter)
    fun inject(presenter: ProductShopPresenter)
    fun inject(presenter: FavoritesApiPresenter)
    fun inject(presenter: ProductVideoPresenter)
    fun inject(presenter: ReservationCreateConfirmPresenter)
    fun inject(presenter: OurStoreShopListPresenter)
    fun inject(presenter: OurStoreShopMapPresenter)
    /**
     * The *Bpm presenters from the login package are distinct classes from their non-Bpm namesakes
     * elsewhere. Each is matched by its exact type, so they cannot share an overload.
     */
    fun inject(presenter: ChangePhoneBpmSmsPresenter)
    fun inject(presenter: RegistrationPhoneSmsBpmPresenter)
    fun inject(presenter: RegistrationPhoneBpmPresenter)
    fun inject(presenter: RegistrationUserInfoBpmPresenter)
    fun inject(presenter: ConfirmChangePhoneBpmPresenter)
    fun inject(presenter: StaticInfoQuestionAnswerPresenter)
    fun inject(presenter: RegistrationPhoneErrorBpmPresenter)
    fun inject(presenter: AddReviewsPresenter)
    /**
     * The filter presenters come from their own subpackage. Each needs a separate entry, because
     * overload matching is by exact class and not by package or naming pattern.
     */
    fun inject(presenter: DefaultFilterPresenter)
    fun inject(presenter: CategoryFilterPresenter)
    fun inject(presenter: PriseFilterPresenter)
    fun inject(presenter: BrandFilterPresenter)
    fun inject(presenter: SizeFilterPresenter)
    /**
     * Presenters from the order package start here. Each has a parallel class in the orderBpm
     * package further down, and each of those is listed on its own.
     */
    fun inject(presenter: OrderDeliveryPresenter)
    fun inject(presenter: DiscountsChildrenPresenter)
    fun inject(presenter: CatalogPresenter)
    fun inject(presenter: OrderUserInfoPresenter)
    fun inject(presenter: SavedAddressesCheckoutPresenter)
    fun inject(presenter: ChangePhoneBpmPresenter)
    fun inject(presenter: OrderCreateConfirmPresenter)
    fun inject(presenter: OrderPaymentMethodPresenter)
    fun inject(presenter: OrderSearchCityPresenter)
    fun inject(presenter: OrderSearchStreetPresenter)
    fun inject(presenter: OrderSearchNovaPoshtaPresenter)
    fun inject(presenter: OrderCourierNovaPoshtaPresenter)
    /**
     * GiftsPresenter, like DiscountsChildrenPresenter and CatalogPresenter above, is imported from
     * the catalog subpackage. An identical simple name in another package would need a qualified
     * import or alias to avoid a clash in this file.
     */
    fun inject(presenter: GiftsPresenter)
    fun inject(presenter: StoreFilterPresenter)
    fun inject(presenter: FilterPresenter)
    /**
     * Injection runs synchronously on the calling thread. Fields are ready as soon as the call
     * returns, and nothing here defers or repeats it.
     */
    fun inject(presenter: OrderWebViewPayPresenter)


    fun inject(presenter: OrderBonusBpmPresenter)
    fun inject(presenter: OrderDeliveryBpmPresenter)
    fun inject(presenter: OrderPaymentMethodBpmPresenter)
    fun inject(presenter: OrderSearchCityBpmPresenter)
    fun inject(presenter: OrderSearchStreetBpmPresenter)
    fun inject(presenter: OrderSearchNovaPoshtaBpmPresenter)
    fun inject(presenter: OrderCourierNovaPoshtaBpmPresenter)
    fun inject(presenter: OrderUserInfoBpmPresenter)
    /**
     * Two overloads with the same parameter type would clash as conflicting declarations in
     * Kotlin. So each presenter class can appear in this interface at most once.
     */
    fun inject(presenter: PurchaseWithoutDiscountInfoPresenter)



}
