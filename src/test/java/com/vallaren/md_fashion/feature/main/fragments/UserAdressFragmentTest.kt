/*
 * Tests a signed-in user's delivery addresses from the account tab: adding through the city,
 * delivery-method, courier and street screens, making one main, deleting, and the server refusing
 * a courier address without a street. Each screen is its own activity. next builds whatever
 * activity the current one started. forResult builds the child, lets the test act on it, then
 * hands its result code and intent back through receiveResult. addAddress chains these steps in
 * the order a user goes through them. openEmptyAddresses signs in and reaches the empty address
 * screen.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.LocalBackend.idleUntil
import com.vallaren.md_fashion.LocalBackend.rows
import com.vallaren.md_fashion.LocalBackend.text
import com.vallaren.md_fashion.LocalBackend.waitFor
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.AddCityUserAddressActivity
import com.vallaren.md_fashion.feature.main.activities.AddUserAddressActivity
import com.vallaren.md_fashion.feature.main.activities.EditUserAddressActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.order.activities.OrderCourierNovaPoshtaActivity
import com.vallaren.md_fashion.feature.order.activities.OrderSearchStreetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** A signed-in user's delivery addresses, from the account tab, against the stand-in's v1/address. */
@RunWith(RobolectricTestRunner::class)
class UserAdressFragmentTest {
    /**
     * A getter, so LocalBackend.server is read on every use.
     */
    private val server get() = LocalBackend.server
    private val dataManager = DataManager()

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The activity [this] started, once its work is done. */
    private inline fun <reified A : Activity> Activity.next(): A {
        var started: android.content.Intent? = null
        // The started intent is captured once the looper has let the activity start it.
        assertTrue(idleUntil { shadowOf(this).nextStartedActivity?.also { started = it } != null })
        // The started class must be A, so the test fails here with a clear message rather than
        // building the wrong activity.
        assertEquals(A::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(A::class.java, started).setup().get()
    }

    /** Runs [use] on the activity [this] started for a result, then hands its result back. */
    private inline fun <reified A : Activity> Activity.forResult(use: (A) -> Unit) {
        var started: ShadowActivity.IntentForResult? = null
        // Only intents started for a result count here; plain starts are read by next.
        assertTrue(idleUntil { shadowOf(this).nextStartedActivityForResult?.also { started = it } != null })
        val child = Robolectric.buildActivity(A::class.java, started!!.intent).setup().get()
        use(child)
        // The child must have finished itself, which is when its result is set, before that result
        // is passed on.
        assertTrue(child.isFinishing)
        // The parent receives the child's result code and data as a reply to the same intent it
        // started.
        shadowOf(this).receiveResult(started!!.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    /** From the started city search: Kyiv, the shop's courier, [street] (when given) and house [house]; then Save. */
    private fun Activity.addAddress(street: String?, house: String): AddUserAddressActivity {
        val city = next<AddCityUserAddressActivity>()
        city.type(R.id.etSearch, "Київ")
        // The first city row found for the search is chosen.
        city.findViewById<RecyclerView>(R.id.rvCity).rows(1)[0].performClick()
        val add = city.next<AddUserAddressActivity>()
        // The courier is the seed's delivery method with id "4"; its Ukrainian title is used to
        // find its row.
        val courier = server.shop.seed.deliveryMethods.first { it.id == "4" }.title.getValue("uk")
        add.findViewById<RecyclerView>(R.id.rvDeliveryMethod).rows(3).first { it.text(R.id.tvDeliveryMethod) == courier }.tap(R.id.clItem)
        add.forResult<OrderCourierNovaPoshtaActivity> { c ->
            if (street != null) c.forResult<OrderSearchStreetActivity> { s ->
                s.type(R.id.etSearch, street)
                s.findViewById<RecyclerView>(R.id.rvStreet).rows(1)[0].performClick()
            }
            c.type(R.id.etHome, house)
            c.findViewById<View>(R.id.btOk).performClick()
        }
        // Save sends the address. Callers then wait either for the screen to finish or for an
        // error.
        add.findViewById<View>(R.id.btSave).performClick()
        return add
    }

    /** Signs [phone] in and opens the account tab's addresses, which the server has none of yet. */
    private fun openEmptyAddresses(phone: String): MainActivity {
        LocalBackend.signIn(dataManager, phone)
        // The delivery host from the server's v1/config, as SplashPresenter stores it at launch.
        dataManager.deliveryHostConfig = "${server.baseUrl}delivery"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.selectAccountFragment()
        // clItem12 is the account item that opens the addresses.
        main.waitFor<AccountFragment>().requireView().tap(R.id.clItem12)
        main.waitFor<UserAdressEmptyFragment>().requireView().tap(R.id.btAddAdress)
        return main
    }

    private fun MainActivity.addressRows(count: Int) =
        waitFor<UserAdressFragment>().requireView().findViewById<RecyclerView>(R.id.rvUserAdress).rows(count)

    @Test
    fun twoAddressesAddedOneMadeMainTheOtherDeletedThenNoneLeftShowTheEmptyScreen() {
        val main = openEmptyAddresses("+380671130001")
        // Only part of a street name is typed, and the first match's full name appears in the row.
        main.addAddress("Хрещ", "22").let { assertTrue(idleUntil { it.isFinishing }) }
        main.waitFor<UserAdressFragment>().requireView().tap(R.id.tvAddAddress)
        main.addAddress("Сакс", "7").let { assertTrue(idleUntil { it.isFinishing }) }

        var rows = main.addressRows(2)
        assertEquals(listOf("вул. Хрещатик 22", "вул. Саксаганського 7"), rows.map { it.text(R.id.tvDeliveryAdress) })
        // The first address added is marked main, and the second is not.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.tvMain).visibility })

        rows[1].tap(R.id.tvEdit)
        main.next<EditUserAddressActivity>().apply {
            // Ticking main on the second address makes it main, and the list then shows it first.
            findViewById<View>(R.id.cbMain).performClick()
            findViewById<View>(R.id.btSave).performClick()
            assertTrue(idleUntil { isFinishing })
        }
        assertTrue(idleUntil { main.addressRows(2)[0].text(R.id.tvDeliveryAdress) == "вул. Саксаганського 7" })
        rows = main.addressRows(2)
        rows[1].tap(R.id.tvDellAddress)
        // The confirmation's delete button is found through the activity's decor view, where the
        // dialog is shown.
        main.window.decorView.findViewById<View>(R.id.btDell).performClick()
        assertEquals(listOf("вул. Саксаганського 7"), main.addressRows(1).map { it.text(R.id.tvDeliveryAdress) })

        main.addressRows(1)[0].tap(R.id.tvDellAddress)
        main.window.decorView.findViewById<View>(R.id.btDell).performClick()
        // Deleting the last address brings back the empty-addresses screen.
        main.waitFor<UserAdressEmptyFragment>()
    }

    @Test
    fun theAddressEditScreenKeepsItsDeliveryMethodWhenTurned() {
        val main = openEmptyAddresses("+380671130003")
        main.addAddress("Хрещ", "22").let { assertTrue(idleUntil { it.isFinishing }) }
        main.addressRows(1)[0].tap(R.id.tvEdit)
        var started: android.content.Intent? = null
        assertTrue(idleUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null })
        val edit = Robolectric.buildActivity(EditUserAddressActivity::class.java, started).setup()
        // The delivery method is stored in DataManager by the edit screen and must be unchanged
        // after the activity is recreated.
        val method = dataManager.deliveryMethod
        assertTrue(method.isNotEmpty())
        edit.recreate()
        assertEquals(method, dataManager.deliveryMethod)
    }

    @Test
    fun aCourierAddressWithoutStreetIsRefusedByTheServerAndTheErrorShows() {
        val main = openEmptyAddresses("+380671130002")
        val add = main.addAddress(null, "22")
        // The error's button appearing in the add screen's window shows the refusal was displayed.
        assertTrue(idleUntil { add.window.decorView.findViewById<View>(R.id.btOurSelection) != null })
        assertTrue(!add.isFinishing)
        // The server holds no address for this user.
        assertEquals(0, dataManager.getUserAddress().blockingGet().body()!!.size)
    }
}
