/*
 * Tests the loyalty-card screens of a signed-in user against the stub server. It covers the card
 * number, balance and barcode on ClubProgramFragment and BarcodeActivity, the programme page, the
 * Home club item, and the balance after an order paid partly with bonuses. member signs in and
 * sets the server user's registrationComplete flag, which decides whether a card is offered.
 * Activities started by a tap are caught with next from Robolectric's record of started intents,
 * then built from that intent. Barcodes are checked by decoding the drawn bitmap with ZXing rather
 * than by comparing images.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.oned.Code128Reader
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.nextScreen
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.shownTexts
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.BarcodeActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoClubProgramActivity
import com.vallaren.md_fashion.feature.orderBpm.activities.OrderBonusBpmActivity
import com.vallaren.md_fashion.feature.orderBpm.activities.OrderPaymentMethodBpmActivity
import com.vallaren.md_fashion.utils.HelperUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.LoyaltyArea
import stubserver.OrderArea
import stubserver.User

@RunWith(RobolectricTestRunner::class)
class ClubProgramFragmentTest {
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    private fun member(phone: String, clubForm: Boolean): User {
        LocalBackend.signIn(dataManager, phone)
        // The flag is set under the lock on server.state, as every server-side change in these
        // tests is.
        return synchronized(server.state) { server.state.userByPhone(phone)!!.also { it.registrationComplete = clubForm } }
    }

    private fun next(from: Activity): Intent {
        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so successive calls
        // give successive launches.
        assertTrue(LocalBackend.idleUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    /** The text the barcode in [image] encodes, once it has been drawn. */
    private fun barcode(image: ImageView): String {
        assertTrue(LocalBackend.idleUntil {
            // Each poll runs main-looper tasks 20 ms ahead, so a delayed drawing step can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            image.drawable is BitmapDrawable
        })
        val bitmap: Bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        // Copies every pixel as an ARGB int for RGBLuminanceSource; Code128Reader throws when it
        // finds no barcode, which fails the test.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return Code128Reader().decode(BinaryBitmap(GlobalHistogramBinarizer(source))).text
    }

    private fun mainOnAccountTab(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.selectAccountFragment() }

    @Test
    fun aMemberSeesTheCardBarcodeBalanceAndProgrammeAGuestIsAskedToSignIn() {
        val user = member("+380507770231", clubForm = true)
        val card = LoyaltyArea.cardNumber(user)
        val main = mainOnAccountTab()
        val item = main.waitFor<AccountFragment>().requireView().findViewById<View>(R.id.clItem8)
        // The card item shows only once the account data has arrived.
        assertTrue(LocalBackend.idleUntil { item.visibility == View.VISIBLE })
        item.performClick()

        val club = main.waitFor<ClubProgramFragment>().requireView()
        assertEquals(HelperUtils.bonusCardMask(card), club.text(R.id.tvCardNumber))
        // 500 is the balance this newly signed-in member is expected to have.
        assertEquals("500", club.text(R.id.tvBonus))
        assertEquals(card, barcode(club.findViewById(R.id.ivBarcode)))

        club.findViewById<View>(R.id.tvOpenBarcode).performClick()
        // The BarcodeActivity is built from the exact intent the tap started, so it receives
        // whatever the tap passed to it.
        val barcodeScreen = Robolectric.buildActivity(BarcodeActivity::class.java, next(main)).setup().get()
        assertEquals(HelperUtils.bonusCardMask(card), barcodeScreen.window.decorView.text(R.id.tvCardNumber))
        assertEquals(card, barcode(barcodeScreen.findViewById(R.id.ivBarcode)))

        club.findViewById<View>(R.id.tvBonusProgramAbout).performClick()
        val programme = Robolectric.buildActivity(StaticInfoClubProgramActivity::class.java, next(main)).setup().get()
        val page = server.shop.seed.pages.first { it.slug == "club-program" }
        val shown = programme.findViewById<RecyclerView>(R.id.rvInfoClubProgram).shownTexts()
        // The page's Ukrainian body and every block's body must appear among the shown texts; the
        // shown list doubles as the failure message.
        assertTrue(shown.toString(), page.body.getValue("uk") in shown && page.blocks.all { it.body.getValue("uk") in shown })

        // With the token cleared, a fresh account tab must show the guest screen.
        dataManager.token = ""
        mainOnAccountTab().waitFor<UserUnauthorizedFragment>()
    }

    @Test
    fun withoutTheClubFormNoCardShowsAndTheHomeClubItemFetchesTheCardOnceFilled() {
        val user = member("+380507770232", clubForm = false)
        val account = mainOnAccountTab().waitFor<AccountFragment>().requireView()
        // Without the club form, the balance space stays INVISIBLE, and the card item is checked
        // as GONE.
        assertTrue(LocalBackend.idleUntil { account.findViewById<View>(R.id.tvBonus).visibility == View.INVISIBLE })
        assertEquals(View.GONE, account.findViewById<View>(R.id.clItem8).visibility)

        // A club item without a stored card number asks the server: no card hides it, a card draws its barcode.
        fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get().waitFor<HomeFragment>().requireView()
        dataManager.updateClubCardInfo("", true)
        val without = home().findViewById<View>(R.id.clClubProgram)
        assertTrue(LocalBackend.idleUntil { without.visibility == View.GONE })

        // The member now counts as having filled in the form.
        synchronized(server.state) { user.registrationComplete = true }
        dataManager.updateClubCardInfo("", true)
        val with = home()
        // With the flag set, the item is checked as soon as Home exists, without waiting, and its
        // barcode must decode to the card.
        assertEquals(View.VISIBLE, with.findViewById<View>(R.id.clClubProgram).visibility)
        assertEquals(LoyaltyArea.cardNumber(user), barcode(with.findViewById(R.id.ivBarCode)))
        // The fetched number is also kept by DataManager.
        assertEquals(LoyaltyArea.cardNumber(user), dataManager.getClubCardNumber())
    }

    @Test
    fun theCardShowsTheBalanceCheckoutOffersAndLosesTheBonusesAnOrderSpends() {
        LocalBackend.signInWithBasket(dataManager, "+380507770233", 100102)
        synchronized(server.state) { server.state.userByPhone("+380507770233")!!.registrationComplete = true }
        // Each call builds a new MainActivity, so the second call reads the balance as the server
        // reports it after the order.
        fun cardBalance(): String {
            val main = mainOnAccountTab()
            val account = main.waitFor<AccountFragment>().requireView()
            val item = account.findViewById<View>(R.id.clItem8)
            // the item may show at once from the stored flag, but a tap opens the card only once its answer (the balance) is in
            assertTrue(LocalBackend.idleUntil { item.visibility == View.VISIBLE && account.text(R.id.tvBonus).isNotEmpty() })
            item.performClick()
            return main.waitFor<ClubProgramFragment>().requireView().text(R.id.tvBonus)
        }
        val kyiv = server.shop.citiesById.getValue(1)
        // Recipient and delivery details are stored ahead of checkout; the warehouse is the first
        // one the seed lists for city 1.
        dataManager.setFirstName("Олег"); dataManager.setLastName("Коваль")
        dataManager.deliveryMethod = "2"
        dataManager.deliveryMethodCityRefId = kyiv.ref
        dataManager.novaPoshtaId = server.shop.seed.warehouses.first { it.city == kyiv.ref }.ref
        val balance = cardBalance()
        val bonus = Robolectric.buildActivity(OrderBonusBpmActivity::class.java).setup().get()
        // The bonus screen must show the same balance the card showed; balance doubles as the
        // failure message.
        assertTrue(balance, LocalBackend.idleUntil { bonus.window.decorView.text(R.id.tvAllBonus) == balance })

        // Asks to pay 200 with bonuses.
        bonus.findViewById<EditText>(R.id.etBonus).setText("200")
        bonus.findViewById<View>(R.id.btPay).performClick()
        val payment = bonus.nextScreen<OrderPaymentMethodBpmActivity>()
        payment.findViewById<RecyclerView>(R.id.rvPaymentMethod).rows(3)
            .first { it.text(R.id.tvPaymentMethod) == "Оплата при отриманні" }.findViewById<View>(R.id.clItem).performClick()
        payment.findViewById<View>(R.id.btOk).performClick()
        // The order counts as placed once the stub server holds one for this phone.
        assertTrue(LocalBackend.idleUntil { OrderArea.orders(server).any { it.phone == "+380507770233" } })
        // 500 minus the 200 spent.
        assertEquals("300", cardBalance())
    }
}
