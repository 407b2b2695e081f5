package com.vallaren.md_fashion.base

import com.vallaren.md_fashion.LocalBackend
import com.vallaren.md_fashion.feature.login.activities.PushActivity
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    @Test
    fun aScreenWhoseProbeAnswers204OpensNothing() {
        LocalBackend.server
        val push = Robolectric.buildActivity(PushActivity::class.java).setup().get()
        LocalBackend.idleUntil(1_500) { false }
        assertNull(shadowOf(push).nextStartedActivity)
    }
}
