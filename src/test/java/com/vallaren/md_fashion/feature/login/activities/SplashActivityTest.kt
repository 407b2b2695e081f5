package com.vallaren.md_fashion.feature.login.activities

import android.content.Intent
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            LocalBackend.server
        }
    }

    private fun launchFromLauncher(): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        assertTrue(LocalBackend.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    @Test
    fun firstStartOpensThePushScreenAndStoresTheServersConfigAndMenu() {
        assertEquals(PushActivity::class.java.name, launchFromLauncher().component!!.className)

        val dataManager = DataManager()
        // The seed's three genders reach the local store, the cart texts the preferences.
        assertTrue(LocalBackend.idleUntil { dataManager.mDbHelper.getMenuDbSize() == 3 && dataManager.customCartInfoMessage.isNotEmpty() })
    }

    @Test
    fun laterStartOpensTheMainScreenOnTheHomeTab() {
        DataManager().apply {
            setFirstStartApp(true)
            firstStartPushActivity = true
        }
        val next = launchFromLauncher()
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(LocalBackend.idleUntil { main.supportFragmentManager.findFragmentById(R.id.containerMain) is HomeFragment })
    }
}
