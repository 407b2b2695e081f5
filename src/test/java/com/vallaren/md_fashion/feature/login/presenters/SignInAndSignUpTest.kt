package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.feature.login.views.LoginView
import com.vallaren.md_fashion.feature.login.views.PhoneView
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneSmsBpmView
import com.vallaren.md_fashion.feature.login.views.RegistrationUpdateEmailView
import com.vallaren.md_fashion.feature.login.views.RegistrationUserInfoBpmView
import com.vallaren.md_fashion.feature.login.views.SmsView
import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter
import com.vallaren.md_fashion.feature.main.views.ActivateAndSubscriptionUserConfirmView
import moxy.MvpPresenter
import moxy.MvpView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.AccountArea
import java.lang.reflect.Proxy

/** Signing up by phone and in by phone, e-mail and social account, through the screens' presenters. */
@RunWith(RobolectricTestRunner::class)
class SignInAndSignUpTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LocalBackend.server
        }
    }

    private val dataManager = DataManager()

    /** AndroidSchedulers keeps the main Looper of the first test in this JVM; answers go to this test's. */
    @Before
    fun mainLooper() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
    }

    @After
    fun resetSchedulers() = RxAndroidPlugins.reset()
    private val calls = mutableListOf<String>()

    /** A view of [type] that notes every call as "name(arg, ...)". */
    private inline fun <reified V : MvpView> view(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { self, m, args ->
            when (m.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args[0]
                "toString" -> V::class.java.simpleName
                else -> null.also { calls += "${m.name}(${args.orEmpty().joinToString()})" }
            }
        } as V

    private fun <V : MvpView, P : MvpPresenter<V>> P.on(v: V): P = apply { attachView(v) }

    private fun awaitCall(prefix: String): String {
        assertTrue("no $prefix in $calls", LocalBackend.idleUntil { calls.any { it.startsWith(prefix) } })
        return calls.first { it.startsWith(prefix) }.also { calls.clear() }
    }

    private fun code(phone: String) = LocalBackend.server.lastSmsCode(phone)!!

    private fun registerNewPhone(digits: String, email: String) {
        PhonePresenter().on(view<PhoneView>()).sendPhone(digits, 1)
        val session = awaitCall("openRegistrationPhoneSmsBpmFragment").substringAfter("(").substringBefore(",")
        RegistrationPhoneSmsBpmPresenter().on(view<RegistrationPhoneSmsBpmView>()).validateSmsBpm(code(digits), session, 1)
        awaitCall("openRegistrationUserInfoBpmFragment")
        RegistrationUserInfoBpmPresenter().on(view<RegistrationUserInfoBpmView>())
            .registerUserInfoBpm("Olena", "", "Koval", email, "01.02.1990", "Kyiv", "1", "secret1", "1", 1, 1)
        awaitCall("openConfirmRegistrationEmailFragment")
    }

    @Test
    fun newPhoneRegistersConfirmsEmailAndSignsInAgainWithPasswordMovingTheGuestBasketAndFavourites() {
        registerNewPhone("0671110001", "olena@example.com")
        ActivateAndSubscriptionUserConfirmPresenter().on(view<ActivateAndSubscriptionUserConfirmView>())
            .confirmRegistration(AccountArea.lastMailToken(LocalBackend.server, "olena@example.com")!!, 1)
        assertTrue(LocalBackend.idleUntil { !dataManager.isUserAuthorization() })

        dataManager.login() // sign out, as AccountPresenter.login does
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100102", "S", 1L, "v"))
        dataManager.saveProductFavoriteDb(ProductFavoriteDb("1001", "100103", "", 2L))

        LoginPresenter().on(view<LoginView>()).loginEmail("olena@example.com", "secret1", 1)
        awaitCall("openAccountFragment")
        assertTrue(LocalBackend.idleUntil { dataManager.getListProductBasketDb().map { it.skuId } == listOf("100102") })
        assertEquals(0, dataManager.getProductFavoriteDb().size)
        assertTrue(LocalBackend.idleUntil { dataManager.getFavoritesCount().blockingGet().count == 1 })
        assertEquals(100103, dataManager.getSelectFavoritesId().blockingGet().single().skuId)
    }

    @Test
    fun wrongSignupCodeShowsTheServersErrorUnderTheCode() {
        PhonePresenter().on(view<PhoneView>()).sendPhone("0671110002", 1)
        val session = awaitCall("openRegistrationPhoneSmsBpmFragment").substringAfter("(").substringBefore(",")
        val wrong = if (code("0671110002") == "0000") "1111" else "0000"
        RegistrationPhoneSmsBpmPresenter().on(view<RegistrationPhoneSmsBpmView>()).validateSmsBpm(wrong, session, 1)
        val shown = awaitCall("errorInfo")
        assertTrue(shown, shown == "errorInfo(smsError, Невірний код.)" || shown == "errorInfo(smsError, Неверный код.)")
    }

    @Test
    fun unconfirmedEmailBlocksPasswordSignInUntilTheNewAddressIsConfirmed() {
        registerNewPhone("0671110003", "petro@example.com")
        val login = LoginPresenter().on(view<LoginView>())
        login.loginEmail("petro@example.com", "wrong-1", 1)
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(password, "))
        login.loginEmail("petro@example.com", "secret1", 1)
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(activation, "))

        val oldToken = AccountArea.lastMailToken(LocalBackend.server, "petro@example.com")!!
        RegistrationUpdateEmailPresenter().on(view<RegistrationUpdateEmailView>()).recoverPassword("+380671110003", "petro2@example.com", 1)
        assertEquals("openConfirmSendEmailFragment(petro2@example.com)", awaitCall("openConfirmSendEmailFragment"))
        val confirm = ActivateAndSubscriptionUserConfirmPresenter().on(view<ActivateAndSubscriptionUserConfirmView>())
        confirm.confirmRegistration(oldToken, 1)
        awaitCall("showError")
        confirm.confirmRegistration(AccountArea.lastMailToken(LocalBackend.server, "petro2@example.com")!!, 1)
        assertTrue(LocalBackend.idleUntil { !dataManager.isUserAuthorization() })
        dataManager.login()

        login.loginEmail("petro2@example.com", "secret1", 1)
        awaitCall("openAccountFragment")
    }

    @Test
    fun socialSignInTakesAConfirmedGoogleAddressAndSendsAnUnknownAccountToRegistration() {
        registerNewPhone("0671110004", "ivan@example.com")
        val login = LoginPresenter().on(view<LoginView>())
        login.loginGoogle("Ivan", "P", "ivan@example.com", "g-1", 1)
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(registration, "))

        ActivateAndSubscriptionUserConfirmPresenter().on(view<ActivateAndSubscriptionUserConfirmView>())
            .confirmRegistration(AccountArea.lastMailToken(LocalBackend.server, "ivan@example.com")!!, 1)
        assertTrue(LocalBackend.idleUntil { !dataManager.isUserAuthorization() })
        dataManager.login()
        login.loginGoogle("Ivan", "P", "ivan@example.com", "g-1", 1)
        awaitCall("openAccountFragment")
        assertTrue(!dataManager.isUserAuthorization())

        dataManager.login()
        login.singInFacebook("Ivan", "P", "fb-1", 1)
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(registration, "))
        AccountArea.linkFacebook(LocalBackend.server, "0671110004", "fb-1")
        login.singInFacebook("Ivan", "P", "fb-1", 1)
        awaitCall("openAccountFragment")
    }
}
