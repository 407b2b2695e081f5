/*
 * Checks two things. The running application is an App, and a SplashPresenter made through the
 * generated SplashActivity$$PresentersBinder gets its dataManager from the app's component. The
 * check reads the private field and compares its pref and mDbHelper by identity with those of a
 * newly built DataManager.
 */
package com.vallaren.md_fashion

import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import com.vallaren.md_fashion.feature.login.activities.`SplashActivity$$PresentersBinder`
import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appBuildsItsComponentAndAPresenterMadeAsMoxyDoesGetsTheDataManager() {
        // HostApplication passes this check because it extends App.
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is App)
        // Without setup(), onCreate does not run; the binder only needs the activity instance.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).get()
        // single() fails unless the binder declares exactly one presenter field.
        val presenter = `SplashActivity$$PresentersBinder`().presenterFields.single().providePresenter(activity)
        assertTrue(presenter is SplashPresenter)

        // getDeclaredField finds only fields declared by that class, so the lookup goes to
        // BasePresenter rather than to SplashPresenter.
        val field = BasePresenter::class.java.getDeclaredField("dataManager").apply { isAccessible = true }
        val dataManager = field.get(presenter) as DataManager
        // The component's singletons: a DataManager built later shares them.
        assertSame(DataManager().pref, dataManager.pref)
        // assertSame compares identity, so an equal but separate helper would fail.
        assertSame(DataManager().mDbHelper, dataManager.mDbHelper)
    }
}
