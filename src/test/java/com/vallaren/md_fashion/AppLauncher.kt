package com.vallaren.md_fashion

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.vallaren.md_fashion.feature.login.activities.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * The start command (README): starts the backend stand-in, boots the app under Robolectric (its
 * host here), launches SplashActivity as a launcher would, follows it to the screen it opens,
 * prints that screen's view tree and saves a PNG of it to target/screenshots/.
 */
fun main() {
    val result = JUnitCore().run(LaunchApp::class.java)
    result.failures.forEach { println(it.trace) }
    LocalBackend.server.stop()
    // The exit code is 0 only when every test of the run passed.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {       // not matched by surefire's includes (*Test), so only main() runs it
    init {
        LocalBackend.server
    }

    @Test
    fun launch() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // splash screen begins its own work.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        println("Backend stand-in at ${LocalBackend.server.baseUrl}")
        println("Launched ${splash.javaClass.simpleName}")
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept in next. If no
        // activity starts within the timeout, next stays null and the next line fails.
        LocalBackend.idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        val intent = next ?: error("SplashActivity opened no screen")
        // Robolectric does not start the next activity by itself, so its class is read from the
        // intent's component and built with that intent.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent)
            .setup().get()
        // The condition never holds, so idleUntil runs the looper for the whole second, giving the
        // screen's loads time to arrive and be shown.
        LocalBackend.idleUntil(1_000) { false }
        println("It opened ${screen.javaClass.simpleName}:")
        dump(screen.window.decorView, 1)
        val png = File("target/screenshots/${screen.javaClass.simpleName}.png")
        render(screen.window.decorView, png)
        println("Screenshot: ${png.absolutePath}")
    }

    /**
     * A hidden view is skipped with its whole subtree. Each visible view prints indented by its
     * depth, with its id name and any non-empty text.
     */
    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        // An id that the resources cannot name makes getResourceEntryName throw; that view then
        // prints without an id.
        val id = if (v.id != View.NO_ID) try { " #" + v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" } else ""
        val text = (v as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    private fun render(root: View, out: File) {
        // coerceAtLeast(1) keeps createBitmap from failing on a window that was laid out with a
        // zero size.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // White first, so areas the views leave transparent do not come out transparent in the
        // PNG.
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        out.parentFile.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
