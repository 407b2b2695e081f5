/*
 * Plays a product video from Vimeo. The id in the intent extra "product_video_id" becomes a Vimeo
 * page URL, VimeoExtractor resolves that URL to stream URLs, and playVideo hands one stream to the
 * VideoView on the UI thread. The progress bar shows from the request until playback starts or
 * extraction fails. The close button, the media controller's back key and the end of the video all
 * lead to onBackPressed, which finishes the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.Toast

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.ProductVideoPresenter
import com.vallaren.md_fashion.feature.main.views.ProductVideoView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.product_video_activity.*

import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

import vimeoextractor.OnVimeoExtractionListener
import vimeoextractor.VimeoExtractor
import vimeoextractor.VimeoVideo

class ProductVideoActivity : BaseActivity(), ProductVideoView, AnkoLogger {
    /**
     * The binder's bind sets this field to a ProductVideoPresenter that the binder builds. It is
     * lateinit, so reading it in onResume before binding would throw.
     */
    @InjectPresenter
    lateinit var presenter : ProductVideoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.product_video_activity)
        super.onCreate(savedInstanceState)

        initializePlayer()

        ivClose.setOnClickListener { onBackPressed() }
    }

    private fun initializePlayer() {
        progressBar.visible(true)

        // Both listener callbacks switch to runOnUiThread before touching views, so they can be
        // called from any thread.
        VimeoExtractor.getInstance()
            .fetchVideoWithURL("https://vimeo.com/${intent.getStringExtra("product_video_id")}", null, object : OnVimeoExtractionListener {
                // If streams is null or empty, maxOfOrNull yields null and the callback returns
                // without calling playVideo.
                override fun onSuccess(video: VimeoVideo) {
                    // plays the stream whose URL sorts last among the available ones
                    playVideo(video.streams?.maxOfOrNull { it.value } ?: return)
                }

                override fun onFailure(throwable: Throwable) {
                    // Hides the progress bar and reports that the video could not be loaded.
                    runOnUiThread {
                        progressBar.visible(false)
                        Toast.makeText(this@ProductVideoActivity, R.string.product_video_activity_load_error, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    /**
     * Blocks the calling thread for 1500 ms. On the UI thread it then hides the progress bar, sets
     * the stream path, attaches a new controller, sizes the view and starts playback.
     */
    fun playVideo(videoStream: String) {
        Thread.sleep(1500)
        runOnUiThread(Runnable {
            progressBar.visible(false)
            vvProduct.setVideoPath(videoStream)
            // MediaController's default back handling only hides the controller. This override
            // consumes the BACK key-down and closes the activity on key-up, so one press closes
            // once, and other keys keep their default handling.
            mp = object : MediaController(this) {
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_BACK -> if (event.action == KeyEvent.ACTION_DOWN) {
                            return true
                        } else if (event.action == KeyEvent.ACTION_UP) {
                            (context as MvpAppCompatActivity).onBackPressed()
                            return true
                        }
                    }
                    return super.dispatchKeyEvent(event)
                }
            }
            vvProduct.setMediaController(mp)
            vvProduct.setOnCompletionListener {
                onBackPressed()
            }
            vvProduct.requestFocus()

            // Width and height come from separate getSize calls. On a 1080 x 2340 display, for
            // example, the view is set to 1080 by 2340 pixels.
            vvProduct.layoutParams.width = getDisplayWidth()
            // The view takes the whole display; VideoView keeps the video's proportions inside it.
            vvProduct.layoutParams.height = getDisplayHeight()

            vvProduct.start()
        })
    }

    /**
     * Pixel width of the default display, from Display.getSize; getDisplayHeight reads the height
     * the same way.
     */
    private fun getDisplayWidth() : Int {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x
    }

    private fun getDisplayHeight() : Int {
        val display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y
    }

    /**
     * requestWindowFeature has to run before setContentView adds content to the window.
     */
    private fun fullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Reached from the close button, the controller's back key and video completion.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * When getCheckInternetUpdateContent returns true, the flag is reset and extraction restarts,
     * which shows the progress bar again.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            initializePlayer()
        }
    }

    /**
     * initializePlayer and playVideo set the progress bar directly, so this view callback has
     * nothing to do.
     */
    override fun stateProgressBar(state: Boolean) {}

    /**
     * A new controller is assigned on each playVideo call, so the field is unset until the first
     * stream plays.
     */
    lateinit var mp : MediaController
}
