/*
 * Walks a bonus-program member through the bonus screen and the payment screen that follows, then
 * checks what the stub server recorded for the order. bonusScreenController signs in with a basket
 * and writes the buyer and a Kyiv Nova Poshta warehouse into DataManager, standing in for the
 * earlier screens. Each test then waits for the member's 500 bonuses to load before it types,
 * because the loaded value fills the bonus field. Orders are found by the test's own phone.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.turnedOpensNothingMore
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.utils.HelperUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubserver.OrderArea

@RunWith(RobolectricTestRunner::class)
class OrderBonusBpmActivityTest {
    /**
     * Read from LocalBackend on every access, not captured when the test class is built.
     */
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    /**
     * Unwraps the controller for tests that never recreate the screen.
     */
    private fun bonusScreen(phone: String, vararg skus: Int) = bonusScreenController(phone, *skus).get()

    /** A member's basket with the buyer and a Kyiv post office chosen, as the bonus flow's first screens leave them. */
    private fun bonusScreenController(phone: String, vararg skus: Int): ActivityController<OrderBonusBpmActivity> {
        LocalBackend.signInWithBasket(dataManager, phone, *skus)
        val kyiv = server.shop.citiesById.getValue(1)
        // The first seeded warehouse in the Kyiv city; first throws if the seed has none there.
        val warehouse = server.shop.seed.warehouses.first { it.city == kyiv.ref }
        dataManager.setFirstName("Олег"); dataManager.setLastName("Коваль")
        // Delivery method "2" with a warehouse ref is the post office choice the bonus screen
        // expects to find already made.
        dataManager.deliveryMethod = "2"
        dataManager.deliveryMethodCityRefId = kyiv.ref
        dataManager.novaPoshtaId = warehouse.ref
        return Robolectric.buildActivity(OrderBonusBpmActivity::class.java).setup()
    }

    @Test
    fun aMemberSpendsSomeBonusesAndTheOrderIsPlacedWithThem() {
        val bonus = bonusScreen("+380501130001", 100102, 100303)
        val field = bonus.findViewById<EditText>(R.id.etBonus)
        // The field is filled with the available 500 once the bonus answer arrives; typing before
        // that would be overwritten.
        assertTrue(LocalBackend.idleUntil { field.text.toString() == "500" })
        assertTrue(bonus.findViewById<TextView>(R.id.tvAllBonus).text.contains("500"))
        field.setText("200")
        bonus.findViewById<View>(R.id.btPay).performClick()

        val payment = bonus.nextScreen<OrderPaymentMethodBpmActivity>()
        payment.findViewById<RecyclerView>(R.id.rvPaymentMethod).rows(3)
            .first { it.text(R.id.tvPaymentMethod) == "Оплата при отриманні" }.findViewById<View>(R.id.clItem).performClick()
        // The expected total takes the 200 typed bonuses off the other amounts: 3899 + 5990 =
        // 9889, minus 1500 gives 8389, minus 200 gives 8189.
        val total = 3899 + 5990 - 1500 - 200
        // The total is shown with HelperUtils.sumMask applied to the number, followed by the
        // currency string, so the comparison builds the same form.
        val shown = HelperUtils.sumMask(total.toString()) + payment.getString(R.string.currency)
        assertTrue(LocalBackend.idleUntil { payment.findViewById<TextView>(R.id.tvTotalCost).text.toString() == shown })
        payment.findViewById<View>(R.id.btOk).performClick()
        assertTrue(LocalBackend.idleUntil { OrderArea.orders(server).any { it.phone == "+380501130001" } })
        val order = OrderArea.orders(server).last { it.phone == "+380501130001" }
        // The server records the 200 bonuses actually spent, not the 500 available.
        assertEquals(200, order.bonuses)
        assertEquals(total, order.sums.total)
        assertEquals(listOf(100102, 100303), order.skus.map { it.sku.id })
    }

    @Test
    fun aTurnedBonusScreenDoesNotOpenThePaymentScreenAgain() {
        val screen = bonusScreenController("+380501130005", 100102)
        val bonus = screen.get()
        // Presses only after the bonuses load, so the payment screen opens with the loaded value.
        assertTrue(LocalBackend.idleUntil { bonus.findViewById<EditText>(R.id.etBonus).text.toString() == "500" })
        bonus.findViewById<View>(R.id.btPay).performClick()
        bonus.nextScreen<OrderPaymentMethodBpmActivity>()
        screen.turnedOpensNothingMore()
    }

    @Test
    fun moreBonusesThanAvailableAreRefused() {
        val bonus = bonusScreen("+380501130002", 100102)
        val field = bonus.findViewById<EditText>(R.id.etBonus)
        assertTrue(LocalBackend.idleUntil { field.text.toString() == "500" })
        // One more than the 500 available, the smallest amount that must be refused.
        field.setText("501")
        bonus.findViewById<View>(R.id.btPay).performClick()
        val error = bonus.findViewById<TextView>(R.id.tvError)
        assertTrue(LocalBackend.idleUntil { error.visibility == View.VISIBLE })
        assertEquals("Можна використати не більше 500 бонусів.", error.text.toString())
        // A refused amount opens no payment screen, and the buy-without-discount offer stays
        // hidden for a basket with a full-price product.
        assertNull(shadowOf(bonus).nextStartedActivity)
        assertEquals(View.GONE, bonus.findViewById<View>(R.id.ivPurchaseWithoutDiscountInfo).visibility)
    }

    @Test
    fun aBasketOfSaleProductsOffersBuyingWithoutDiscountToUseBonuses() {
        // Only products on sale: no bonuses for them, unless bought without the discount.
        val sale = bonusScreen("+380501130003", 100303)
        // the first answer (the layout shows the offer until it comes)
        assertTrue(LocalBackend.idleUntil { sale.findViewById<TextView>(R.id.tvAllBonus).text.contains("500") })
        assertEquals(View.VISIBLE, sale.findViewById<View>(R.id.ivPurchaseWithoutDiscountInfo).visibility)
        // Sale products earn no usable bonuses, so the field stays empty until the checkbox below
        // is pressed, which makes the field show the full 500.
        assertEquals("", sale.findViewById<EditText>(R.id.etBonus).text.toString())
        sale.findViewById<View>(R.id.cbPurchaseWithoutDiscount).performClick()
        assertTrue(LocalBackend.idleUntil { sale.findViewById<EditText>(R.id.etBonus).text.toString() == "500" })
        sale.findViewById<View>(R.id.ivPurchaseWithoutDiscountInfo).performClick()
        val info = sale.nextScreen<PurchaseWithoutDiscountInfoActivity>()
        // The info icon opens a separate screen showing the purchase-with-discount text from
        // resources.
        assertEquals(info.getString(R.string.purchase_with_discount_info_text1), info.window.decorView.text(R.id.tvInfo))
    }
}
