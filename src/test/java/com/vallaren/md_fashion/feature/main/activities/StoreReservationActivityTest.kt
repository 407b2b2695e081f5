/*
 * Tests store reservations in three ways. The StoreReservationActivity form is driven as the store
 * list opens it, DataManager.reservation is called directly to probe the server's stock and
 * validation, and checkout runs from OrderDeliveryActivity through store pick-up and payment.
 * ReservationArea.reservations reads what the server recorded, so each screen's outcome is checked
 * against the stored store id, SKU ids and phone. send fills and submits the form, reserve also
 * waits for the screen it opens, and the checkout test moves between activities with
 * LocalBackend's nextScreen and resultFrom.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.LocalBackend.resultFrom
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.feature.main.fragments.ReservationCreateConfirmFragment
import com.vallaren.md_fashion.feature.order.activities.OrderDeliveryActivity
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.PurchasableData
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationRequest
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.ReservationArea

@RunWith(RobolectricTestRunner::class)
class StoreReservationActivityTest {
    private val server get() = LocalBackend.server

    /** The reservation form as the store list (ProductShopActivity) opens it, filled in and sent. */
    private fun send(sku: Int, store: Int): Activity {
        // Product, SKU and store go in as strings and both prices as ints. The phone is typed in
        // local form and reaches the server as +380509990011.
        val intent = Intent(ApplicationProvider.getApplicationContext(), StoreReservationActivity::class.java)
            .putExtra("product_reservation_id_product", "1001")
            .putExtra("product_reservation_id_sku", "$sku")
            .putExtra("product_reservation_id_store", "$store")
            .putExtra("product_reservation_id_salePrise", 3899)
            .putExtra("product_reservation_id_firstPrise", 3899)
        val form = Robolectric.buildActivity(StoreReservationActivity::class.java, intent).setup().get()
        form.findViewById<TextView>(R.id.etName).text = "Olena"
        form.findViewById<TextView>(R.id.etSurname).text = "Koval"
        form.findViewById<TextView>(R.id.etPhone).text = "0509990011"
        // send returns as soon as the click is made, so callers wait for the outcome themselves.
        form.findViewById<android.view.View>(R.id.btSend).performClick()
        return form
    }

    /** [send], then the screen the form opens with the answer. */
    private fun reserve(sku: Int, store: Int): Pair<Activity, Intent> {
        val form = send(sku, store)
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(form).nextStartedActivity?.also { next = it } != null })
        return form to next!!
    }

    @Test
    fun aStoreWithTheSizeRecordsTheReservationAndOneWithoutItShowsTheErrorScreen() {
        // SKU 100102 in store 1 succeeds. The success Intent carries the new reservation's id as a
        // string, the form finishes, and the success screen shows the same id.
        val (form, success) = reserve(100102, 1)
        assertEquals(StoreReservationSuccessActivity::class.java.name, success.component!!.className)
        val r = ReservationArea.reservations(server).last()
        assertEquals(listOf(1, listOf(100102), "+380509990011"), listOf(r.storeId, r.skuIds, r.phone))
        assertEquals("${r.id}", success.getStringExtra("product_reservation_success_id"))
        assertTrue(form.isFinishing)
        val shown = Robolectric.buildActivity(StoreReservationSuccessActivity::class.java, success).setup().get()
        assertEquals("${r.id}", shown.findViewById<TextView>(R.id.tvOrderId).text.toString())

        // The same SKU in store 2 leads to the error screen, whose text must contain "S". The
        // server still holds only one reservation for this phone.
        val (_, error) = reserve(100102, 2)
        assertEquals(StoreReservationErrorActivity::class.java.name, error.component!!.className)
        val screen = Robolectric.buildActivity(StoreReservationErrorActivity::class.java, error).setup().get()
        assertTrue(screen.findViewById<TextView>(R.id.tvError).text.contains("S"))
        assertEquals(1, ReservationArea.reservations(server).count { it.phone == "+380509990011" })
    }

    @Test
    fun aReservationCutOffByTheNetworkFreesTheFormAndSaysSo() {
        // The finally block makes the create endpoint reachable again for later tests.
        server.ctx.unreachable += "v1/order-reserve/create"
        try {
            val form = send(100102, 1)
            assertTrue(LocalBackend.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
            // A cut-off request must show an alert with the add_reviews_text9 string and hide the
            // progress bar.
            assertEquals(form.getString(R.string.add_reviews_text9), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
            assertEquals(View.GONE, form.findViewById<View>(R.id.pbContent).visibility)
            // Masking with FLAG_NOT_TOUCHABLE must give 0, which means the window takes touches
            // again after the failure.
            assertEquals(0, form.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } finally {
            server.ctx.unreachable -= "v1/order-reserve/create"
        }
    }

    @Test
    fun theStoresUnitsAreHeldByReservationsAndMissingBuyerDetailsAreRefusedByField() {
        val dataManager = DataManager()
        // This local send skips the form and sends one unit of a single SKU. It returns the raw
        // response, so failures can be read with toValidationErrorList.
        fun send(sku: Int, store: Int, name: String = "Ivan", phone: String = "+380671112233") =
            dataManager.reservation(StoreReservationRequest(name, "Petrenko", phone, listOf(PurchasableData(sku, 1)), 10, store, false)).blockingGet()
        // store 1 has one unit of 100104 (L): the first reservation holds it
        assertEquals(201, send(100104, 1).code())
        // A second hold on the same single unit is refused on source_id. An empty first name and
        // the phone "12" are each refused with one error for their own field.
        assertEquals("source_id", send(100104, 1).toValidationErrorList().single().field)
        assertEquals("customer_first_name", send(100103, 1, name = "").toValidationErrorList().single().field)
        assertEquals("customer_phone", send(100103, 1, phone = "12").toValidationErrorList().single().field)
        // store 6 takes no reservations
        assertEquals("source_id", send(100102, 6).toValidationErrorList().single().field)
    }

    @Test
    fun theBasketReservedAtCheckoutInAStorePickedFromTheCitysListShowsTheConfirmation() {
        val dataManager = DataManager()
        dataManager.firstName = "Iryna"
        dataManager.lastName = "Bondar"
        dataManager.setPhone("+380631234500")
        // The basket holds one item, SKU 100103 in size M, and is saved before MainActivity is
        // built. The buyer's name and phone set above are what the reservation must carry.
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100103", "M", 1L, "NL01001"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // store pick-up on the delivery screen lists the Kyiv stores holding the basket's size M
        val delivery = Robolectric.buildActivity(OrderDeliveryActivity::class.java).setup().get()
        // rows(4) waits for four delivery methods. The pick-up row is found by its label's prefix,
        // and its clItem is clicked.
        delivery.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(4)
            .first { it.findViewById<TextView>(R.id.tvDeliveryMethod).text.startsWith("Самовивіз") }.findViewById<View>(R.id.clItem).performClick()
        val stores = delivery.nextScreen<OrderStoreReservationActivity>()
        val rows = stores.findViewById<RecyclerView>(R.id.rvStore).rows(2)
        // The two Kyiv stores are compared by the last word of their names. Picking the second row
        // and passing its result back selects store 2.
        assertEquals(listOf("Хрещатик", "Лівобережна"), rows.map { it.findViewById<TextView>(R.id.tvName).text.split(" ").last() })
        rows[1].performClick()
        delivery.resultFrom(stores)
        delivery.findViewById<View>(R.id.btPay).performClick()
        val pay = delivery.nextScreen<OrderPaymentStoreReservationActivity>()
        // Confirming payment must store a reservation for store 2 with the basket's SKU and the
        // saved phone. The confirmation fragment on the main screen then shows its id.
        pay.findViewById<View>(R.id.btOk).performClick()
        val confirm = main.waitFor<ReservationCreateConfirmFragment>()
        val r = ReservationArea.reservations(server).last()
        assertEquals(listOf(2, listOf(100103), "+380631234500"), listOf(r.storeId, r.skuIds, r.phone))
        assertTrue(LocalBackend.idleUntil { confirm.requireView().findViewById<TextView>(R.id.tvOrderId).text.toString() == "${r.id}" })

        // size XL is held in Kyiv only by the store on the left bank; Dnipro's store takes no reservations
        val storeIds = { sku: String, city: String -> dataManager.getOrderStore(listOf(sku), city, "uk").blockingGet().data.map { it.id } }
        assertEquals(listOf(2), storeIds("100105", "1"))
        assertEquals(listOf<Int>(), storeIds("100102", "5"))
    }
}
