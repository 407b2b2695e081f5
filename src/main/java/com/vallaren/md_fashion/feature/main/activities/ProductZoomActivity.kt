/*
 * Shows a product's images in a full-screen horizontal slider and returns the index of the image
 * shown last. The URL list and the start index come from intent extras. The list is handed to the
 * presenter, and the view method showSlider loads a list into the adapter and records its size.
 * pos is the shared current index: the arrow buttons and slider item changes update it, and
 * showNumber renders it as a counter. The close button and back both return pos as a result when
 * the recorded size is above one.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductSliderZoomAdapter
import com.vallaren.md_fashion.feature.main.presenters.ProductZoomPresenter
import com.vallaren.md_fashion.feature.main.views.ProductZoomView
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView

import java.util.Calendar

import kotlinx.android.synthetic.main.product_zoom_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class ProductZoomActivity : BaseActivity(),
                            ProductZoomView,
                            DiscreteScrollView.ScrollListener<ProductSliderZoomAdapter.ViewHolderProductSliderZoom>,
                            DiscreteScrollView.OnItemChangedListener<ProductSliderZoomAdapter.ViewHolderProductSliderZoom>,
                            View.OnClickListener,
                            AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ProductZoomPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // fullScreen must run before setContentView, because requestWindowFeature has to come
        // before any content is added.
        fullScreen()
        setContentView(R.layout.product_zoom_activity)
        super.onCreate(savedInstanceState)

        initSlider()
        // A missing extra is replaced by an empty list, never null.
        presenter.showSlider(intent.getStringArrayListExtra("product_zoom_activity_list_url") ?: ArrayList())

        // Defaults to 0 when the caller passed no index.
        pos = intent.getIntExtra("product_zoom_activity_list_pos", 0)

        sliderProductZoom.addScrollListener(this)
        sliderProductZoom.addOnItemChangedListener(this)

        sliderProductZoom.scrollToPosition(pos)

        // arrow taps closer than 50 ms to the previous one are ignored
        ivLeft.setOnClickListener {
            if (Calendar.getInstance().timeInMillis - lastLeftTapTime > 50) {
                // The left arrow stops at index 0 and the right arrow at itemCount - 1, so with 4
                // items pos stays in 0..3.
                if (pos > 0) {
                    pos--
                    (sliderProductZoom.scrollToPosition(pos))
                    showNumber(pos)

                    // The tap time is recorded only when the index moved, so taps at an edge never
                    // start the 50 ms window.
                    lastLeftTapTime = Calendar.getInstance().timeInMillis
                }
            }
        }

        ivRight.setOnClickListener {
            if (Calendar.getInstance().timeInMillis - lastRightTapTime > 50) {
                if (pos < productSliderZoomAdapter.itemCount - 1) {
                    pos++
                    (sliderProductZoom.scrollToPosition(pos))
                    showNumber(pos)

                    lastRightTapTime = Calendar.getInstance().timeInMillis
                }
            }
        }

        // Closing goes through setProductCardResult, the same path as back.
        ivClose.setOnClickListener { setProductCardResult(pos) }
    }

    /**
     * Must run before showSlider and the arrow handlers, which all read the lateinit adapter. It
     * keeps 5 offscreen items laid out and turns overscroll off.
     */
    private fun initSlider() {
        productSliderZoomAdapter = ProductSliderZoomAdapter()
        sliderProductZoom.setOrientation(DSVOrientation.HORIZONTAL)
        sliderProductZoom.setOffscreenItems(5)
        sliderProductZoom.setOverScrollEnabled(false)
        sliderProductZoom.adapter = productSliderZoomAdapter
    }

    /**
     * Passes the list to the adapter's addList, redraws the counter for the current pos and
     * records the list size for setProductCardResult.
     */
    override fun showSlider(list : MutableList<String>) {
        productSliderZoomAdapter.addList(list)
        showNumber(pos)
        sliderSize = list.size
}

    /**
     * Index of the shown image, shared by the arrows, onCurrentItemChanged, the counter and the
     * returned result.
     */
    private var pos = 0
    private lateinit var productSliderZoomAdapter : ProductSliderZoomAdapter
    /**
     * Required by View.OnClickListener; the clicks are handled by the lambdas set in onCreate.
     */
    override fun onClick(v: View?) {}

    /**
     * Runs when the slider settles on a new item, for example after a swipe, so pos follows what
     * is on screen.
     */
    override fun onCurrentItemChanged(viewHolder: ProductSliderZoomAdapter.ViewHolderProductSliderZoom?, adapterPosition: Int) {
        pos = adapterPosition
        showNumber(adapterPosition)
    }

    /** The counter pads to two digits: position 2 of 5 items shows "03" and "/05". */
    private fun showNumber(position: Int) {
        // padStart only pads and never truncates, so position 99 shows "100".
        tvNumber.text = "${position + 1}".padStart(2, '0')
        tvMaxNumber.text = "/${productSliderZoomAdapter.itemCount.toString().padStart(2, '0')}"
    }

    /**
     * Scroll progress is not used; only the settled item matters.
     */
    override fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: ProductSliderZoomAdapter.ViewHolderProductSliderZoom?, newCurrent: ProductSliderZoomAdapter.ViewHolderProductSliderZoom?) {}

    private fun fullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Does not call super. setProductCardResult sets the result and then finishes the activity.
     */
    override fun onBackPressed() {
        setProductCardResult(pos)
    }

    /**
     * Milliseconds from Calendar. They start at 0, so the first tap always passes the 50 ms check.
     */
    private var lastLeftTapTime : Long = 0
    private var lastRightTapTime : Long = 0
    /**
     * Stays 0 until showSlider runs.
     */
    private var sliderSize : Int = 0

    /**
     * With one image or none, no result is set and the caller gets RESULT_CANCELED. With 3 images
     * and pos 2, it gets RESULT_OK and 2 under the same key the start index came in.
     */
    private fun setProductCardResult(pos : Int) {
        if (sliderSize > 1) {
            val resultIntent = Intent()
            resultIntent.putExtra("product_zoom_activity_list_pos", pos)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    /**
     * Only resets the presenter's flag; nothing is reloaded here.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /**
     * This screen has no progress bar to update.
     */
    override fun stateProgressBar(state: Boolean) {}
}
