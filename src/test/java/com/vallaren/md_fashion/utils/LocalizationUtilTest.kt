package com.vallaren.md_fashion.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallaren.md_fashion.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocalizationUtilTest {
    @Test
    fun positionZeroIsUkrainianOneRussianAndAnyOtherLeavesTheContextAsItIs() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("ru", LocalizationUtil.applyLanguage(app, 1).resources.configuration.locales[0].language)
        assertEquals("ru", Locale.getDefault().language)
        assertEquals("uk", LocalizationUtil.applyLanguage(app, 0).resources.configuration.locales[0].language)
        assertEquals("uk", Locale.getDefault().language)
        assertSame(app, LocalizationUtil.applyLanguage(app, 2))
        assertEquals("uk", Locale.getDefault().language)
    }
}
