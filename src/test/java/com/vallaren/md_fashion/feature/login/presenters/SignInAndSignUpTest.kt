/*
 * Checks phone sign-up on the real screens and the sign-in rules through the login presenters.
 * Presenters are attached to proxy views that record each call as text. awaitCall waits until a
 * call with a given name appears, returns it, and clears the record. Server state such as SMS
 * codes, mail tokens and users is read from LocalBackend.server and its AccountArea.
 * registerNewPhone leaves a user whose e-mail is not yet confirmed, and the e-mail tests start
 * from that user.
 */
package com.vallaren.md_fashion.feature.login.presenters

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.feature.login.fragments.LoginFragment
import com.vallaren.md_fashion.feature.login.fragments.PhoneFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneSmsBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationUserInfoBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.SmsFragment
import com.vallaren.md_fashion.feature.login.views.LoginView
import com.vallaren.md_fashion.feature.login.views.PhoneView
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneSmsBpmView
import com.vallaren.md_fashion.feature.login.views.RegistrationUpdateEmailView
import com.vallaren.md_fashion.feature.login.views.RegistrationUserInfoBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.feature.main.fragments.ConfirmRegistrationEmailFragment
import com.vallaren.md_fashion.feature.main.fragments.UserUnauthorizedFragment
import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter
import com.vallaren.md_fashion.feature.main.views.ActivateAndSubscriptionUserConfirmView
import java.lang.reflect.Proxy
import moxy.MvpPresenter
import moxy.MvpView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.AccountArea

/** Signing up by phone on the screens, and the rules of signing in by phone, e-mail and social account through the screens' presenters. */
@RunWith(RobolectricTestRunner::class)
class SignInAndSignUpTest {
    private val dataManager = DataManager()

    /**
     * Every view method the presenters call is added here as "name(args)". Object methods are
     * answered directly, so they are never recorded.
     */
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

    /**
     * Attaches the view and returns the same presenter, so a call can follow on one line.
     */
    private fun <V : MvpView, P : MvpPresenter<V>> P.on(v: V): P = apply { attachView(v) }

    private fun awaitCall(prefix: String): String {
        assertTrue("no $prefix in $calls", LocalBackend.idleUntil { calls.any { it.startsWith(prefix) } })
        // The whole record is cleared, including other calls that arrived before the match, so the
        // next wait sees only newer calls.
        return calls.first { it.startsWith(prefix) }.also { calls.clear() }
    }

    /**
     * Reads the last SMS code the server sent to this phone. The !! fails the test if no code was
     * sent.
     */
    private fun code(phone: String) = LocalBackend.server.lastSmsCode(phone)!!

    private fun registerNewPhone(digits: String, email: String) {
        PhonePresenter().on(view<PhoneView>()).sendPhone(digits, 1)
        // The session is the first argument of the call. For a call recorded as "open...(s1, x)"
        // this gives "s1".
        val session = awaitCall("openRegistrationPhoneSmsBpmFragment").substringAfter("(").substringBefore(",")
        RegistrationPhoneSmsBpmPresenter().on(view<RegistrationPhoneSmsBpmView>()).validateSmsBpm(code(digits), session, 1)
        awaitCall("openRegistrationUserInfoBpmFragment")
        RegistrationUserInfoBpmPresenter().on(view<RegistrationUserInfoBpmView>())
            .registerUserInfoBpm("Olena", "", "Koval", email, "01.02.1990", "Kyiv", "1", "secret1", "1", 1, 1)
        awaitCall("openConfirmRegistrationEmailFragment")
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * Each digit goes into one of four fields in turn, so the code may have at most four digits.
     */
    private fun View.typeCode(digits: String) =
        digits.forEachIndexed { i, c -> type(listOf(R.id.etNumber1, R.id.etNumber2, R.id.etNumber3, R.id.etNumber4)[i], "$c") }

    /** From the guest's account tab through sign-in to the phone screen, where [digits] are sent by SMS. */
    private fun MainActivity.sendPhoneFromAccountTab(digits: String) {
        // The steps run in order, and each one waits until its fragment is on screen before it
        // taps.
        selectAccountFragment()
        waitFor<UserUnauthorizedFragment>().requireView().tap(R.id.btComeIn)
        waitFor<LoginFragment>().requireView().tap(R.id.clPhone)
        waitFor<PhoneFragment>().requireView().apply { type(R.id.etPhone, digits); tap(R.id.btSendSMS) }
    }

    @Test
    fun aNewPhoneRegistersOnTheScreensThenSignsInAgainByPhoneMovingTheGuestBasketAndFavourites() {
        val server = LocalBackend.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.sendPhoneFromAccountTab("0671110001")
        main.waitFor<RegistrationPhoneSmsBpmFragment>().requireView().apply {
            typeCode(code("0671110001")); tap(R.id.btOk)
        }
        main.waitFor<RegistrationUserInfoBpmFragment>().requireView().apply {
            type(R.id.etName, "Olena"); type(R.id.etFirstName, "Koval"); type(R.id.etEmail, "olena@example.com")
            // The server stores these as "1990-02-01", so etMan takes the month and etDay takes
            // the day.
            type(R.id.etPass, "secret1"); type(R.id.etYear, "1990"); type(R.id.etMan, "2"); type(R.id.etDay, "1")
            findViewById<CheckBox>(R.id.cbPolitic).isChecked = true
            tap(R.id.btSave)
        }
        main.waitFor<ConfirmRegistrationEmailFragment>()
        val user = server.state.userByPhone("+380671110001")!!
        assertEquals(listOf("Olena", "Koval", "olena@example.com", "1990-02-01", false), listOf(user.firstName, user.lastName, user.email, user.birthday, user.activated))
        assertTrue(dataManager.isUserAuthorization()) // true: still signed out until the e-mail is confirmed

        // This basket row and favourite are saved while signed out. After sign-in they must appear
        // on the account.
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100102", "S", 1L, "v"))
        dataManager.saveProductFavoriteDb(ProductFavoriteDb("1001", "100103", "", 2L))
        main.sendPhoneFromAccountTab("0671110001")
        main.waitFor<SmsFragment>().requireView().apply { typeCode(code("0671110001")); tap(R.id.btSingIn) }
        main.waitFor<AccountFragment>()
        assertTrue(!dataManager.isUserAuthorization())
        // The guest basket row must still hold sku 100102 after the sign-in sync.
        assertTrue(LocalBackend.idleUntil { dataManager.getListProductBasketDb().map { it.skuId } == listOf("100102") })
        assertTrue(LocalBackend.idleUntil { dataManager.getFavoritesCount().blockingGet().count == 1 })
        // The single favourite returned for the account is sku 100103, the one saved as a guest.
        assertEquals(100103, dataManager.getSelectFavoritesId().blockingGet().single().skuId)
    }

    @Test
    fun wrongSignupCodeShowsTheServersErrorUnderTheCode() {
        PhonePresenter().on(view<PhoneView>()).sendPhone("0671110002", 1)
        val session = awaitCall("openRegistrationPhoneSmsBpmFragment").substringAfter("(").substringBefore(",")
        // This always picks a code that differs from the real one.
        val wrong = if (code("0671110002") == "0000") "1111" else "0000"
        RegistrationPhoneSmsBpmPresenter().on(view<RegistrationPhoneSmsBpmView>()).validateSmsBpm(wrong, session, 1)
        val shown = awaitCall("errorInfo")
        // Either of the two language forms of the server's message is accepted, so the check does
        // not depend on locale.
        assertTrue(shown, shown == "errorInfo(smsError, Невірний код.)" || shown == "errorInfo(smsError, Неверный код.)")
    }

    @Test
    fun unconfirmedEmailBlocksPasswordSignInUntilTheNewAddressIsConfirmed() {
        registerNewPhone("0671110003", "petro@example.com")
        val login = LoginPresenter().on(view<LoginView>())
        login.loginEmail("petro@example.com", "wrong-1", 1)
        // With a wrong password, the error names the password field before any activation check.
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(password, "))
        login.loginEmail("petro@example.com", "secret1", 1)
        // With the right password, sign-in is still refused because the e-mail is not confirmed.
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(activation, "))

        // This token is taken before the address changes, so that the next steps can check it no
        // longer works.
        val oldToken = AccountArea.lastMailToken(LocalBackend.server, "petro@example.com")!!
        // Changing the address sends a new confirmation mail to petro2 and opens the screen for
        // that address.
        RegistrationUpdateEmailPresenter().on(view<RegistrationUpdateEmailView>()).recoverPassword("+380671110003", "petro2@example.com", 1)
        assertEquals("openConfirmSendEmailFragment(petro2@example.com)", awaitCall("openConfirmSendEmailFragment"))
        val confirm = ActivateAndSubscriptionUserConfirmPresenter().on(view<ActivateAndSubscriptionUserConfirmView>())
        confirm.confirmRegistration(oldToken, 1)
        // The token of the replaced address is refused.
        awaitCall("showError")
        confirm.confirmRegistration(AccountArea.lastMailToken(LocalBackend.server, "petro2@example.com")!!, 1)
        // Confirming the new address signs the user in, so isUserAuthorization turns false.
        assertTrue(LocalBackend.idleUntil { !dataManager.isUserAuthorization() })
        dataManager.login()

        login.loginEmail("petro2@example.com", "secret1", 1)
        // Password sign-in now works with the new address.
        awaitCall("openAccountFragment")
    }

    @Test
    fun socialSignInTakesAConfirmedGoogleAddressAndSendsAnUnknownAccountToRegistration() {
        registerNewPhone("0671110004", "ivan@example.com")
        val login = LoginPresenter().on(view<LoginView>())
        login.loginGoogle("Ivan", "P", "ivan@example.com", "g-1", 1)
        // A Google sign-in with an address that is not yet confirmed is sent to registration.
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(registration, "))

        ActivateAndSubscriptionUserConfirmPresenter().on(view<ActivateAndSubscriptionUserConfirmView>())
            .confirmRegistration(AccountArea.lastMailToken(LocalBackend.server, "ivan@example.com")!!, 1)
        assertTrue(LocalBackend.idleUntil { !dataManager.isUserAuthorization() })
        dataManager.login()
        login.loginGoogle("Ivan", "P", "ivan@example.com", "g-1", 1)
        // Once the address is confirmed, the same Google details open the account.
        awaitCall("openAccountFragment")
        assertTrue(!dataManager.isUserAuthorization())

        dataManager.login()
        login.singInFacebook("Ivan", "P", "fb-1", 1)
        // A Facebook id that no user has is sent to registration.
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(registration, "))
        AccountArea.linkFacebook(LocalBackend.server, "0671110004", "fb-1")
        // After the id is linked to the phone user, the same Facebook sign-in opens the account.
        login.singInFacebook("Ivan", "P", "fb-1", 1)
        awaitCall("openAccountFragment")
    }

    @Test
    fun anUnknownGoogleAccountFillsTheRegistrationFormWithItsNames() {
        LoginPresenter().on(view<LoginView>()).loginGoogle("Iryna", "Bondar", "iryna@example.com", "g-2", 1)
        assertTrue(awaitCall("errorInfo").startsWith("errorInfo(registration, "))
        // The names come from the failed Google attempt above, so this test needs that attempt to
        // come first.
        RegistrationUserInfoBpmPresenter().on(view<RegistrationUserInfoBpmView>()).setUserRegistrationData()
        assertEquals("setUserData(Iryna, Bondar, iryna@example.com)", awaitCall("setUserData"))
    }
}
