/*
 * Drives the checkout screens end to end under Robolectric against the local stub server, then
 * checks what that server recorded through OrderArea. The helpers chain in the flow's order.
 * userInfoScreen waits for the profile to fill the buyer fields, toDelivery types the buyer and
 * returns the delivery screen, and pay picks a payment row, presses OK and waits for one new
 * order. Tests that start partway through instead write the earlier screens' choices into
 * DataManager, as courierToKyivChosen does, before building a later screen. Each test signs in
 * with its own phone, so orders are told apart by phone or by counting before and after.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.turnedOpensNothingMore
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.LocalBackend.resultFrom
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.AddUserAddressRequest
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.OrderCreateFragment
import com.vallaren.md_fashion.utils.OpenOrderCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.OrderArea

@RunWith(RobolectricTestRunner::class)
class OrderCheckoutTest {
    /**
     * A getter, so every read goes back to LocalBackend rather than keeping the value seen when
     * the test class was built.
     */
    private val server get() = LocalBackend.server
    /**
     * The tests sign in, fill the basket and set checkout choices through this instance before
     * building the screens that act on them.
     */
    private val dataManager = DataManager()

    /**
     * Only name, email and phone vary between callers; last name and patronymic are fixed, so
     * every filled form has a valid last name.
     */
    private fun OrderUserInfoActivity.fill(name: String, email: String, phone: String) {
        findViewById<EditText>(R.id.etName).setText(name)
        findViewById<EditText>(R.id.etLastName).setText("Коваль")
        findViewById<EditText>(R.id.etPatronymic).setText("Іванович")
        findViewById<EditText>(R.id.etEmail).setText(email)
        findViewById<EditText>(R.id.etPhone).setText(phone)
    }

    /** The buyer details screen, once the profile's answer has filled (and saved) its fields: typing before it would be overwritten. */
    private fun userInfoScreen() = Robolectric.buildActivity(OrderUserInfoActivity::class.java).setup().also { screen ->
        assertTrue(LocalBackend.idleUntil { screen.get().findViewById<EditText>(R.id.etPhone).text.isNotEmpty() })
    }

    /**
     * Unwraps the controller for tests that never need to recreate the screen.
     */
    private fun userInfo() = userInfoScreen().get()

    /** Buyer details, then the delivery screen with its methods for the chosen city. */
    private fun toDelivery(phone: String): OrderDeliveryActivity {
        // Waits inside userInfoScreen for the profile's answer, so the typing below is not
        // overwritten.
        val info = userInfo()
        // The field takes the local form: "+380501110001" becomes "0501110001", as the
        // buyer-errors test types it directly.
        info.fill("Олег", "oleg@example.com", phone.removePrefix("+38"))
        info.findViewById<View>(R.id.btUserInfo).performClick()
        return info.nextScreen()
    }

    /** Picks the payment method labelled [label], places the order and returns what the server recorded. */
    private fun pay(delivery: OrderDeliveryActivity, label: String): Pair<OrderPaymentMethodActivity, OrderArea.Order> {
        // Counting before pressing lets the wait below spot exactly one new order, even when
        // earlier tests in the run left orders on the server.
        val before = OrderArea.orders(server).size
        delivery.findViewById<View>(R.id.btPay).performClick()
        val payment = delivery.nextScreen<OrderPaymentMethodActivity>()
        val methods = payment.findViewById<RecyclerView>(R.id.rvPaymentMethod)
        // Rows appear only after the methods load; clicking before that would find no row with the
        // label.
        assertTrue(LocalBackend.idleUntil { (methods.adapter?.itemCount ?: 0) > 0 })
        // The basket's products, which the order carries, have loaded once the total shows.
        assertTrue(LocalBackend.idleUntil { payment.findViewById<TextView>(R.id.tvTotalCost).text.isNotEmpty() })
        // Takes all rows the adapter holds and clicks the one whose label matches; first throws if
        // no row carries it.
        methods.rows(methods.adapter!!.itemCount).first { it.text(R.id.tvPaymentMethod) == label }.findViewById<View>(R.id.clItem).performClick()
        // The condition never holds, so this only lets pending work, such as the selection being
        // stored, run until the 300 limit passes.
        LocalBackend.idleUntil(300) { false }
        payment.findViewById<View>(R.id.btOk).performClick()
        assertTrue(LocalBackend.idleUntil { OrderArea.orders(server).size == before + 1 })
        // The order count grew by exactly one, so the last recorded order is the one this call
        // placed.
        return payment to OrderArea.orders(server).last()
    }

    /** The buyer and a courier delivery in Kyiv, as the screens before the payment screen leave them. */
    private fun courierToKyivChosen() {
        // "4" is the delivery id the courier test expects the server to record; city 1 is the one
        // the other tests call Kyiv.
        dataManager.deliveryMethod = "4"
        // getValue throws if the seed has no city 1, which fails the test before any screen is
        // built.
        dataManager.deliveryMethodCityRefId = server.shop.citiesById.getValue(1).ref
        dataManager.streetId = server.shop.seed.streets[0].ref
        // The same street name the courier test picks by searching, so orders from either path
        // carry the same address text.
        dataManager.streetName = "вул. Хрещатик"
        dataManager.house = "1"
        dataManager.setFirstName("Олег"); dataManager.setLastName("Коваль")
    }

    @Test
    fun courierOrderPaidByCardIsRecordedAndOpensItsPayPage() {
        // The two SKU ids go into the basket in this order, and the order's SKU list is later
        // expected in the same order.
        LocalBackend.signInWithBasket(dataManager, "+380501110001", 100102, 100503)
        val delivery = toDelivery("+380501110001")

        delivery.findViewById<View>(R.id.clOpenCity).performClick()
        val city = delivery.nextScreen<OrderSearchCityActivity>()
        // Typing "Ки" narrows the city list until one row is left, so the first row is the city
        // wanted.
        city.findViewById<EditText>(R.id.etSearch).setText("Ки")
        city.findViewById<RecyclerView>(R.id.rvCity).rows(1)[0].performClick()
        // Hands the search screen's result back to the delivery screen that started it.
        delivery.resultFrom(city)

        // The delivery screen lists four methods; the courier row is found by its label, not by
        // its position.
        val methods = delivery.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4)
        methods.first { it.text(R.id.tvDeliveryMethod) == "Кур'єр MD Fashion по Києву" }.findViewById<View>(R.id.clItem).performClick()
        val courier = delivery.nextScreen<OrderCourierNovaPoshtaActivity>()
        courier.findViewById<View>(R.id.clOpenStreet).performClick()
        val street = courier.nextScreen<OrderSearchStreetActivity>()
        street.findViewById<EditText>(R.id.etSearch).setText("Хре")
        street.findViewById<RecyclerView>(R.id.rvStreet).rows(1)[0].performClick()
        courier.resultFrom(street)
        courier.findViewById<EditText>(R.id.etHome).setText("15")
        courier.findViewById<EditText>(R.id.etRoom).setText("7")
        courier.findViewById<View>(R.id.btOk).performClick()
        // The courier screen's result goes back to the delivery screen, which then shows the
        // street in the courier row; the wait below blocks until it does.
        delivery.resultFrom(courier)
        assertTrue(LocalBackend.idleUntil {
            delivery.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4).any { it.text(R.id.tvDeliveryAddress).contains("Хрещатик") }
        })

        val (payment, order) = pay(delivery, "Оплата карткою онлайн")
        assertEquals(listOf(100102, 100503), order.skus.map { it.sku.id })
        assertEquals("4", order.delivery.id)
        // Street, house and room join into one string: street "вул. Хрещатик", etHome "15" and
        // etRoom "7" give "вул. Хрещатик, 15, кв. 7".
        assertEquals("вул. Хрещатик, 15, кв. 7", order.address)
        // Choosing the card label records payment id 3, while paying on delivery records 5 in the
        // warehouse test.
        assertEquals(3, order.payment.id)
        // The recorded total must equal the sum of these three amounts, 4748.
        assertEquals(3899 + 699 + 150, order.sums.total)

        val page = payment.nextScreen<OrderWebViewPayActivity>()
        // The pay screen is told which order to pay by its id, passed as a string extra.
        assertEquals(order.id.toString(), page.intent.getStringExtra("payment_order_id"))
        val url = shadowOf(page.findViewById<WebView>(R.id.wvInfo)).lastLoadedUrl
        assertEquals("${server.baseUrl}payment/${order.id}", url)
        // Fetches the pay page over HTTP from the local server and checks that it names the order
        // with "№" and its id.
        assertTrue(java.net.URL(url).readText().contains("№${order.id}"))

        // The back arrow asks once for the order's confirmation screen.
        val asked = mutableListOf<OpenOrderCreateFragment>()
        // Collects every OpenOrderCreateFragment event posted on the bus while the back arrow is
        // pressed; disposing afterwards stops later events from counting.
        val watch = dataManager.mRxBus.filteredFlowable(OpenOrderCreateFragment::class.java).subscribe { asked += it }
        page.findViewById<View>(R.id.ivBackToolbar).performClick()
        LocalBackend.idleUntil(300) { false }
        watch.dispose()
        // Exactly one event: none would leave the buyer without the confirmation, and two would
        // open it twice.
        assertEquals(1, asked.size)
    }

    @Test
    fun aPayPageInABrowserTabWaitsForTheBuyersReturn() {
        // The package manager is set up so that a browser resolves the pay URL for order 77 and
        // also offers a custom tabs service.
        val browser = "org.example.browser"
        val pm = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("${server.baseUrl}payment/77")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = browser; name = "$browser.Main" } })
        val tabs = ComponentName(browser, "$browser.Tabs")
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))

        val page = Robolectric.buildActivity(OrderWebViewPayActivity::class.java, Intent().putExtra("payment_order_id", "77")).setup()
        // The screen hands the pay page straight to that browser's package instead of showing it
        // itself.
        assertEquals(browser, shadowOf(page.get()).nextStartedActivity.`package`)
        LocalBackend.idleUntil(300) { false }
        // While the buyer is away in the tab, the screen stays open.
        assertFalse(page.get().isFinishing)
        // Stopping and then resuming plays the buyer's return, after which the screen finishes.
        page.pause().stop().restart().start().resume() // back from the tab
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun warehouseOrderPaidOnDeliveryShowsItsNumberAndIsOfferedAgainNextTime() {
        val phone = "+380501110002"
        LocalBackend.signInWithBasket(dataManager, phone, 100203, 100702)
        // The main screen is built first, so the order confirmation fragment has a screen to
        // appear in.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val delivery = toDelivery(phone)
        delivery.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4)
            .first { it.text(R.id.tvDeliveryMethod).startsWith("Нова Пошта") }.findViewById<View>(R.id.clItem).performClick()
        val post = delivery.nextScreen<OrderSearchNovaPoshtaActivity>()
        // The search "Антон" leaves one post office row, whose address the order must then carry.
        post.findViewById<EditText>(R.id.etSearch).setText("Антон")
        post.findViewById<RecyclerView>(R.id.rvAddress).rows(1)[0].performClick()
        delivery.resultFrom(post)

        val (payment, order) = pay(delivery, "Оплата при отриманні")
        assertEquals(listOf(100203, 100702), order.skus.map { it.sku.id })
        assertEquals("Відділення №14: вул. Антоновича, 48", order.address)
        assertEquals(5, order.payment.id)
        // Paying on delivery needs no pay page: the payment screen finishes and starts no other
        // screen.
        assertTrue(LocalBackend.idleUntil { payment.isFinishing })
        assertNull(shadowOf(payment).nextStartedActivity)
        // The confirmation fragment on the main screen shows the new order's id.
        assertEquals(order.id.toString(), main.waitFor<OrderCreateFragment>().requireView().text(R.id.tvOrderId))

        // The next checkout starts from that address: the method is chosen and it can go on at once.
        dataManager.saveItemsBasketDb(listOf())
        LocalBackend.signInWithBasket(dataManager, phone, 100102)
        // Built directly, with no buyer screen first: the saved post office must come from the
        // previous order.
        val again = Robolectric.buildActivity(OrderDeliveryActivity::class.java).setup().get()
        val row = again.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4)
            .first { it.text(R.id.tvDeliveryMethod).startsWith("Нова Пошта") }
        assertEquals("Відділення №14: вул. Антоновича, 48", row.text(R.id.tvDeliveryAddress))
        // The pay button is already enabled because the method and address are filled in.
        assertTrue(again.findViewById<View>(R.id.btPay).isEnabled)
    }

    @Test
    fun aSavedAddressIsOfferedAtCheckoutAndChoosingItFillsTheDelivery() {
        val phone = "+380501110004"
        LocalBackend.signInWithBasket(dataManager, phone, 100102)
        val kyiv = server.shop.citiesById.getValue(1)
        // AddUserAddressRequest takes its arguments by position; the street ref is the same seeded
        // street courierToKyivChosen uses.
        val saved = AddUserAddressRequest("7", "15", "Київ", kyiv.ref, "", "4", 1, "вул. Хрещатик", server.shop.seed.streets[0].ref, "", "", "1")
        // blockingGet waits for the server's answer; 201 means the address was created before
        // checkout starts.
        assertEquals(201, dataManager.addUserAddress(saved).blockingGet().code())

        val delivery = toDelivery(phone)
        delivery.findViewById<View>(R.id.tvShowSaveList).performClick()
        val list = delivery.nextScreen<SavedAddressesCheckoutActivity>()
        val row = list.findViewById<RecyclerView>(R.id.rvSavedAddresses).rows(1)[0]
        // The list shows street and house, then the apartment label from resources, then the room:
        // "вул. Хрещатик 15" + apartment + "7".
        val shown = "вул. Хрещатик 15" + list.getString(R.string.apartment) + "7"
        assertEquals(shown, row.text(R.id.tvDeliveryAdress))
        row.findViewById<View>(R.id.clItem).performClick()
        list.findViewById<View>(R.id.btSelectAddress).performClick()
        // Selecting the saved address fills the courier row with the same text and produces the
        // same recorded delivery id and address as the courier test.
        delivery.resultFrom(list)

        val courier = delivery.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4)
            .first { it.text(R.id.tvDeliveryMethod) == "Кур'єр MD Fashion по Києву" }
        assertEquals(shown, courier.text(R.id.tvDeliveryAddress))
        val (_, order) = pay(delivery, "Оплата карткою онлайн")
        assertEquals(listOf("4", "вул. Хрещатик, 15, кв. 7"), listOf(order.delivery.id, order.address))
    }

    @Test
    fun aTurnedBuyerDetailsScreenDoesNotOpenTheDeliveryScreenAgain() {
        LocalBackend.signInWithBasket(dataManager, "+380501110005", 100102)
        val screen = userInfoScreen()
        val info = screen.get()
        info.fill("Олег", "oleg@example.com", "0501110005")
        info.findViewById<View>(R.id.btUserInfo).performClick()
        // Waits until the delivery screen has opened once; turnedOpensNothingMore then checks that
        // recreating the buyer screen starts nothing further.
        info.nextScreen<OrderDeliveryActivity>()
        screen.turnedOpensNothingMore()
    }

    @Test
    fun aTurnedPaymentScreenOrdersEachProductOnce() {
        val phone = "+380501110006"
        LocalBackend.signInWithBasket(dataManager, phone, 100102)
        // The payment screen reads the courier, Kyiv and buyer choices from DataManager, because
        // no earlier screen set them.
        courierToKyivChosen()
        val screen = Robolectric.buildActivity(OrderPaymentMethodActivity::class.java).setup()
        assertTrue(LocalBackend.idleUntil { screen.get().findViewById<TextView>(R.id.tvTotalCost).text.isNotEmpty() })
        // Recreated only after the total shows, so the basket's products are loaded before the
        // turn and must not be added a second time.
        val payment = screen.recreate().get()
        // Two payment methods are offered for this courier delivery.
        payment.findViewById<RecyclerView>(R.id.rvPaymentMethod).rows(2)
            .first { it.text(R.id.tvPaymentMethod) == "Оплата карткою онлайн" }.findViewById<View>(R.id.clItem).performClick()
        LocalBackend.idleUntil(300) { false }
        payment.findViewById<View>(R.id.btOk).performClick()
        assertTrue(LocalBackend.idleUntil { OrderArea.orders(server).any { it.phone == phone } })
        // The order carries the single SKU once; a doubled list would mean products from before
        // and after the turn were both added.
        assertEquals(listOf(100102), OrderArea.orders(server).last { it.phone == phone }.skus.map { it.sku.id })
    }

    @Test
    fun buyerErrorsShowAtTheirFieldsAndARefusedOrderShowsTheServersMessage() {
        val phone = "+380501110003"
        LocalBackend.signInWithBasket(dataManager, phone, 100102)
        val info = userInfo()
        // An empty name keeps the button off, so no request can be sent.
        info.fill("", "oleg@example.com", "0501110003")
        assertFalse(info.findViewById<View>(R.id.btUserInfo).isClickable)

        // "Олег2" has a digit and "oleg@" has no domain, so both fields get server errors while
        // the valid last name gets none.
        info.fill("Олег2", "oleg@", "0501110003")
        info.findViewById<View>(R.id.btUserInfo).performClick()
        assertTrue(LocalBackend.idleUntil { info.window.decorView.text(R.id.tvError) == "«Ім'я» може містити лише літери." })
        assertEquals("Значення «Email» не є правильною email адресою.", info.window.decorView.text(R.id.tvErrorEmail))
        assertEquals("", info.window.decorView.text(R.id.tvErrorLastName))
        // A refused request keeps the buyer on this screen.
        assertNull(shadowOf(info).nextStartedActivity)

        // A payment the delivery does not take: the server refuses and the payment screen says why.
        courierToKyivChosen()
        val payment = Robolectric.buildActivity(OrderPaymentMethodActivity::class.java).setup().get()
        payment.findViewById<RecyclerView>(R.id.rvPaymentMethod).rows(2)[0].findViewById<View>(R.id.clItem).performClick()
        LocalBackend.idleUntil(300) { false }
        // Set after the row click, so it replaces the chosen method with id "6", which the server
        // refuses for this delivery.
        dataManager.paymentsMethodId = "6"
        payment.findViewById<View>(R.id.btOk).performClick()
        assertTrue(LocalBackend.idleUntil { payment.window.decorView.findViewById<TextView>(R.id.tvMes) != null })
        assertEquals("Оберіть спосіб оплати.", payment.window.decorView.text(R.id.tvMes))
        // After the refusal the OK button is enabled again, so the buyer can choose another method
        // and retry.
        assertTrue(payment.findViewById<View>(R.id.btOk).isEnabled)
        assertTrue(OrderArea.orders(server).none { it.phone == phone })
    }
}
