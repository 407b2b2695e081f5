/*
 * Checks the basket screen, and DataManager's cart and promo-code calls, against the stub server's
 * catalogue prices. Some tests fill the server cart of a signed-in user and open BasketFragment.
 * Others fill the local ProductBasketDb as a guest and then sign in step by step through
 * SmsPresenter to watch the sync. Totals are read from tvTotalCost through showsTotal, which
 * formats the expected sum the same way the screen does. Tests that change server stock or
 * reachability undo the change in finally, so a failing assertion still restores it.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.rowsAtLeast
import com.vallaren.md_fashion.LocalBackend.shownTexts
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketValidationPromoCodeRequest
import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.HelperUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasketFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    private fun openBasket(): BasketFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectBasketFragment()
        // waitFor takes its type from the return type, BasketFragment.
        return main.waitFor()
    }

    private fun BasketFragment.showsTotal(total: Int) =
        LocalBackend.idleUntil { requireView().text(R.id.tvTotalCost).startsWith(HelperUtils.sumMask("$total")) }

    @Test
    fun signedInTheTotalsFollowTheBasketAndARightPromoCodeLowersThem() {
        LocalBackend.signIn(dataManager, "+380503330011")
        dataManager.addCartItem(100102).blockingGet() // 3899
        dataManager.addCartItem(100501).blockingGet() // 699
        val basket = openBasket()
        val view = basket.requireView()
        // Both cart lines must reach the list before any total is checked.
        assertTrue(LocalBackend.idleUntil { view.findViewById<RecyclerView>(R.id.rvProduct).adapter?.itemCount == 2 })
        assertTrue(basket.showsTotal(3899 + 699))
        // Additional offers load separately; only a non-empty list is required.
        assertTrue(LocalBackend.idleUntil { (view.findViewById<RecyclerView>(R.id.rvAdditionalProduct).adapter?.itemCount ?: 0) > 0 })

        // another size of the dress (sizes on sale online: S M L XL), then the top removed
        basket.presenter.selectProductSize(0, 2)
        // Index 2 of S M L XL is L: the local basket must swap SKU 100102 for 100104 and keep
        // 100501.
        assertTrue(LocalBackend.idleUntil { dataManager.getListProductBasketDb().map { it.skuId }.toSet() == setOf("100104", "100501") })
        // Removes row 1, the 699 top, which leaves 3899.
        basket.presenter.dellProductBasketDb(1)
        assertTrue(LocalBackend.idleUntil { view.findViewById<RecyclerView>(R.id.rvProduct).adapter?.itemCount == 1 })
        assertTrue(basket.showsTotal(3899))
        // The server cart must reflect both the size change and the removal.
        assertEquals(listOf(100104), dataManager.getCartItems().blockingGet().map { it.itemId })

        view.findViewById<TextView>(R.id.etPromoCode).text = "NOSUCHCODE"
        view.findViewById<View>(R.id.btPromoCode).performClick()
        assertTrue(LocalBackend.idleUntil { view.findViewById<View>(R.id.tvErrorPromoCode).visibility == View.VISIBLE })
        // The error message must name the code that was typed.
        assertTrue(view.text(R.id.tvErrorPromoCode).contains("NOSUCHCODE"))
        // The code is typed in lower case and must still apply.
        view.findViewById<TextView>(R.id.etPromoCode).text = "spring10"
        view.findViewById<View>(R.id.btPromoCode).performClick()
        // The expected discount is 389 on 3899, so the total checked is 3510.
        assertTrue(basket.showsTotal(3899 - 389))
        assertTrue(view.text(R.id.tvPromoCodeAmount).startsWith("389"))
    }

    @Test
    fun aSizeThatRanOutOnlineIsListedWhenOrdering() {
        LocalBackend.signIn(dataManager, "+380503330033")
        dataManager.addCartItem(100102).blockingGet()
        dataManager.addCartItem(100501).blockingGet()
        // Takes the server's own SKU object, so setting online to 0 changes what the server
        // reports; stock keeps the old value to put back.
        val sku = server.shop.skusById.getValue(100501).sku
        val stock = sku.online
        sku.online = 0
        try {
            val basket = openBasket()
            val view = basket.requireView()
            assertTrue(LocalBackend.idleUntil { view.findViewById<RecyclerView>(R.id.rvProduct).adapter?.itemCount == 2 })
            view.findViewById<View>(R.id.btOrder).performClick()
            var rows: RecyclerView? = null
            // The unavailable list is looked up in the activity's window, since it is not part of
            // the fragment's view, and captured once it exists.
            assertTrue(LocalBackend.idleUntil { basket.requireActivity().window.decorView.findViewById<RecyclerView>(R.id.rvBasketUnavailableProduct)?.also { rows = it } != null })
            // Product names are maps keyed by language, so a shown text matches one of them
            // through containsValue.
            assertTrue(rows!!.shownTexts().any { server.shop.productsById.getValue(1005).name.containsValue(it) })
            // Only the SKU whose stock was set to 0 is listed.
            assertEquals(1, rows!!.adapter!!.itemCount)
            // the other product can still be ordered
            assertEquals(View.VISIBLE, basket.requireActivity().window.decorView.findViewById<View>(R.id.btOpenOrderActivity).visibility)
        } finally {
            sku.online = stock
        }
    }

    @Test
    fun aGuestBasketIsSyncedAtSignInAndAnOfflineOnlyProductIsDropped() {
        // Both lines are stored on the phone as a guest, before any activity opens.
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100103", "M", 1L, "NL01001"))
        dataManager.saveProductBasketDb(ProductBasketDb("1011", "101102", "S", 2L, "x"))
        val basket = openBasket()
        // the offline-only product is taken out of the phone's basket; the other is summed locally
        assertTrue(LocalBackend.idleUntil { dataManager.getListProductBasketDb().map { it.skuId } == listOf("100103") })
        assertTrue(basket.showsTotal(3899))

        val phone = "+380503330022"
        // Signs in step by step rather than with LocalBackend.signIn, so that sign-in goes through
        // SmsPresenter, where this test expects the guest basket to be sent.
        dataManager.phone = phone
        dataManager.sendPhone(phone).blockingGet()
        SmsPresenter().sendSms(server.lastSmsCode(phone)!!, 1)
        // the phone's copy stays as it was while the server takes it
        assertTrue(LocalBackend.idleUntil { dataManager.token.isNotEmpty() && dataManager.getCartItems().blockingGet().map { it.itemId } == listOf(100103) })
        assertEquals(listOf("100103"), dataManager.getListProductBasketDb().map { it.skuId })
    }

    @Test
    fun aGuestBasketStaysOnThePhoneWhenItsSyncAtSignInIsCutOff() {
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100103", "M", 1L, "NL01001"))
        val phone = "+380503330044"
        dataManager.phone = phone
        dataManager.sendPhone(phone).blockingGet()
        // Makes the stub server treat the cart sync path as unreachable; finally removes it again.
        server.ctx.unreachable += "v2/cart/sync"
        try {
            SmsPresenter().sendSms(server.lastSmsCode(phone)!!, 1)
            // Sign-in itself must still succeed while the sync path is cut off.
            assertTrue(LocalBackend.idleUntil { dataManager.token.isNotEmpty() })
            // A predicate that is never true just idles for the whole limit, which gives the
            // failed sync time to act before the local basket is checked.
            LocalBackend.idleUntil(1_000) { false }
            // The local line must survive the failed sync.
            assertEquals(listOf("100103"), dataManager.getListProductBasketDb().map { it.skuId })
        } finally {
            server.ctx.unreachable -= "v2/cart/sync"
        }
    }

    @Test
    fun aNewProductOfferedWithTheBasketIsBadgedNewInTheFullList() {
        dataManager.saveProductBasketDb(ProductBasketDb("1001", "100103", "M", 1L, "NL01001"))
        val basket = openBasket()
        // rowsAtLeast waits for at least one offer row, and tapping it opens the full offer list.
        basket.requireView().findViewById<RecyclerView>(R.id.rvAdditionalProduct).rowsAtLeast(1)[0].performClick()
        val offers = (basket.requireActivity() as MainActivity).waitFor<AdditionalBasketProductFragment>()
        val rows = offers.requireView().findViewById<RecyclerView>(R.id.rvAdditionalProduct).rowsAtLeast(2)
        val dress = server.shop.productsById.getValue(1002) // new, at its full price
        // The badge is compared with the app's own string resource, on the row whose name matches
        // one of the dress's names.
        assertEquals(basket.getString(R.string.product_fragment_text30),
            rows.first { dress.name.containsValue(it.text(R.id.tvNameProduct)) }.text(R.id.tvNewAndSale))
    }

    @Test
    fun promoCodesAreCheckedAgainstTheBasketAndCountOnce() {
        // items are SKU ids, code is the code under test, and applied holds the codes already on
        // the basket.
        fun check(code: String, items: List<String>, applied: List<String> = emptyList()) =
            dataManager.validationPromoCodeInBasket(BasketValidationPromoCodeRequest(items, code, applied)).blockingGet()
        // At 3899, SKU 100102 is above SPRING10's minimum, so the code is accepted.
        assertEquals(200, check("SPRING10", listOf("100102")).code())
        // below SPRING10's minimum (1000), applied already, below BIG500's minimum (5000)
        assertEquals(422, check("SPRING10", listOf("100501")).code())
        // Resending the code when spring10 is already applied is refused, and the error body names
        // SPRING10, so the applied-code check does not depend on letter case.
        assertTrue(check("SPRING10", listOf("100102"), listOf("spring10")).errorBody()!!.string().contains("SPRING10"))
        assertEquals(422, check("BIG500", listOf("100102")).code())

        val info = dataManager.getCartInfo(listOf("100102", "100302"), listOf("SPRING10", "BIG500")).blockingGet()
        // 3899 + 4490 (was 5990): SPRING10 and BIG500 both hold from 5000
        assertEquals(listOf(3899 + 5990, 1500, 838 + 500, 8389 - 1338), listOf(info.nominalCost, info.discountAmount, info.promoCodeDiscountAmount, info.totalCost))
        val small = dataManager.getCartInfo(listOf("100501"), listOf("SPRING10")).blockingGet()
        // 699 is below SPRING10's minimum of 1000, so no promo discount applies, the total stays
        // 699 and delivery is not free.
        assertEquals(listOf(0, 699, false), listOf(small.promoCodeDiscountAmount, small.totalCost, small.shipping?.deliveryForFree))
    }
}
