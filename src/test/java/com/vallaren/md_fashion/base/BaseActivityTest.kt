/*
 * Checks two activity behaviours under Robolectric while LocalBackend serves requests. First,
 * PushActivity is set up and given time for its background work, and it must start no other
 * activity. Second, MainActivity is taken past its saved state, a fragment is opened through
 * openFragmentReplace, and that fragment must be in the llFrame container once the activity is
 * resumed.
 */
package com.vallaren.md_fashion.base

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.feature.login.activities.PushActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun aScreenWhoseProbeAnswers204OpensNothing() {
        // The value is thrown away, so this line is here only for what reading the server property
        // does, before the activity sends any requests.
        LocalBackend.server
        val push = Robolectric.buildActivity(PushActivity::class.java).setup().get()
        // The condition never holds, so the wait always runs to its limit and gives a late start
        // time to happen before the check.
        LocalBackend.idleUntil(1_500) { false }
        assertNull(shadowOf(push).nextStartedActivity)
    }

    @Test
    fun aScreenAskedForWhileTheAppIsInTheBackgroundIsThereOnReturn() {
        LocalBackend.server
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After the state is saved, a plain fragment commit would throw, so this test requires
        // openFragmentReplace to cope with that state and still show the screen.
        controller.pause().stop().saveInstanceState(Bundle())
        val screen = Fragment()
        controller.get().openFragmentReplace(screen)
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        assertSame(screen, controller.get().supportFragmentManager.findFragmentById(R.id.llFrame))
    }
}
