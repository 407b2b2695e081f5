/*
 * Tests order history, reached from the account screen, against the local backend. Orders are
 * placed through DataManager.createOrder for a signed-in phone and must be listed newest first.
 * One of them must open into a detail screen showing its items, total, delivery address and
 * payment state. A user with no orders of their own must get the empty screen. order() places an
 * order and returns the server's record of it. openHistory() navigates to the history screen, and
 * the expected values come from that record and the server's seed data.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.CreateOrderRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Delivery
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.HelperUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.OrderArea

@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /** Places an order for a warehouse delivery in Kyiv through the app's checkout call. */
    private fun order(phone: String, paymentId: String, vararg skus: Int): OrderArea.Order {
        // City 1 and the first seeded warehouse in it supply the delivery refs; getValue fails if
        // the city is missing.
        val kyiv = server.shop.citiesById.getValue(1)
        val warehouse = server.shop.seed.warehouses.first { it.city == kyiv.ref }
        val id = dataManager.createOrder(CreateOrderRequest(
            "0", Delivery("", "2", warehouse.ref, "", kyiv.ref, "", "", "", "", "", ""), "Олег", "ru", "Коваль", "",
            paymentId, phone, ArrayList(skus.map { Product("1", it.toString()) }), listOf(), listOf(), "android", "1", false,
            java.util.UUID.randomUUID().toString(), "oleg@example.com"
        )).blockingGet().orderId
        // single fails unless exactly one server order has the returned id.
        return OrderArea.orders(server).single { it.id == id }
    }

    private fun openHistory(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectAccountFragment()
        // Tapping clItem1 on the account screen is what opens history in both tests.
        main.waitFor<AccountFragment>().requireView().findViewById<View>(R.id.clItem1).performClick()
        return main
    }

    @Test
    fun twoOrdersAreListedNewestFirstAndOneOpensWithItsItemsAndSums() {
        val phone = "+380501120001"
        LocalBackend.signIn(dataManager, phone)
        val first = order(phone, "3", 100102, 100503)
        val second = order(phone, "5", 100203)
        val main = openHistory()
        val history = main.waitFor<HistoryFragment>().requireView()
        val rows = history.findViewById<RecyclerView>(R.id.rvHistory).rows(2)
        // The order placed second is listed first; the ids are compared as text.
        assertEquals(listOf(second.id, first.id).map { it.toString() }, rows.map { it.text(R.id.tvNumber) })
        // The card order awaits payment, which the list's message says.
        assertTrue(LocalBackend.idleUntil { history.text(R.id.tvPaymentMessage).contains("№${first.id}") })

        // Row 1 is the older, first order, because the list runs newest first.
        rows[1].findViewById<View>(R.id.btDetailedHistory).performClick()
        val detail = main.waitFor<HistoryDetailedFragment>().requireView()
        val items = detail.findViewById<RecyclerView>(R.id.rvHistoryDetailed).rows(2)
        assertEquals(first.skus.map { it.product.name.getValue("uk") }, items.map { it.text(R.id.tvNameProduct) })
        // The total is the two items' prices, 3899 + 699 = 4598, formatted by sumMask with the
        // currency string appended.
        assertEquals(HelperUtils.sumMask((3899 + 699).toString()) + main.getString(R.string.currency), detail.text(R.id.tvSum))
        assertTrue(detail.text(R.id.tvDelivery).contains(first.address))
        // An order awaiting payment says so in place of its payment method.
        assertEquals("Замовлення очікує оплати.", detail.text(R.id.tvPayMethod))
    }

    @Test
    fun aUserWithoutOrdersSeesTheEmptyScreenNotAnothersOrders() {
        LocalBackend.signIn(dataManager, "+380501120002")
        order("+380501120002", "5", 100102)
        // A second phone signs in after the first one ordered. Its history must be empty rather
        // than showing the first user's order.
        LocalBackend.signIn(dataManager, "+380501120003")
        openHistory().waitFor<EmptyHistoryFragment>()
    }
}
