/*
 * Lets the user choose a price range for a catalog filter, using a range seekbar and two editable
 * min/max fields, and passes the chosen bounds to PriseFilterPresenter. The presenter calls
 * showFilter with a FilterItemResponse, which fills rangePrice and currentPrice and sets up the
 * seekbar. Dragging the seekbar, pressing Done in either field, or tapping Send each push bounds
 * through presenter.setPriceValue. Clear resets everything to the full range. Until showFilter
 * runs, both pairs are null, so updatePrice and clearFilter fall back to 0.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.feature.main.presenters.filter.PriseFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.PriseFilterView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.prise_filter_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundColor

class PriseFilterActivity : BaseActivity(), PriseFilterView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: PriseFilterPresenter

    /**
     * Full price bounds taken from the filter item; these limit the seekbar in every setup call.
     */
    private var rangePrice: Pair<Int, Int>? = null
    /**
     * Bounds already selected in the filter; used as starting thumb positions and as clamp limits
     * in updatePrice.
     */
    private var currentPrice: Pair<Int, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prise_filter_activity)
        initPriseFilterActivity()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first start, but only while the
        // presenter's flag is set.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun stateProgressBar(state: Boolean) {}

    override fun showFilter(filterItem: FilterItemResponse) {
        initToolbar(filterItem.title ?: "")
        // Sets the Clear button from the selected slugs; the call after the seekbar setup
        // overrides this.
        showButtonClearFilter((filterItem.selectSlug ?: arrayListOf()).isNotEmpty())
        rangePrice = HelperUtils.getRangePrice(filterItem)
        currentPrice = HelperUtils.getCurrentPriceSelectAttribute(filterItem)
        sbPrice.setMinValue(rangePrice?.first?.toFloat() ?: 0F)
            .setMaxValue(rangePrice?.second?.toFloat() ?: 0F)
            .setMinStartValue(currentPrice?.first?.toFloat() ?: 0F)
            .setMaxStartValue(currentPrice?.second?.toFloat() ?: 0F)
            .apply()
        // Only the final listener calls the presenter. The change listener below just copies the
        // thumb values into the text fields while dragging.
        sbPrice.setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
            presenter.setPriceValue(minValue.toInt(), maxValue.toInt())
        }
        sbPrice.setOnRangeSeekbarChangeListener { minValue, maxValue ->
            etMaxSum.setText(maxValue.toString())
            etMinSum.setText(minValue.toString())
        }
        // Clear is visible only when the selection differs from the full range; for example, range
        // 100..5000 with current 100..5000 hides it.
        showButtonClearFilter(!(rangePrice?.first == currentPrice?.first && rangePrice?.second == currentPrice?.second))
    }

    private fun initPriseFilterActivity() {
        val title = resources.getString(R.string.filter_activity_title)
        initToolbar(title)
        // Send starts enabled.
        showSendButton(true)
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        btClear.text = resources.getString(R.string.filter_activity_text11)
        btClear.setOnClickListener {
            clearFilter()
        }
        // The thumbs are moved first. The presenter then receives the parsed field text, not the
        // clamped thumb values, with blank or non-numeric text becoming 0. After that the screen
        // closes.
        btSend.setOnClickListener {
            hideKeyboard()
            updatePrice()
            val minPriseUser = etMinSum.text.toString().toIntOrNull() ?: 0
            val maxPriseUser = etMaxSum.text.toString().toIntOrNull() ?: 0
            presenter.setPriceValue(minPriseUser, maxPriseUser)
            onBackPressed()
        }
        // Focus swaps the field's border drawable and underline colour; the max field below
        // mirrors this.
        etMinSum.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                clMinPrise.background = getDrawable(R.drawable.background_border_radius_black_select)
                view8.backgroundColor = resources.getColor(R.color.colorFilterPriseSelect)
            } else {
                clMinPrise.background = getDrawable(R.drawable.background_border_radius_black_transparent)
                view8.backgroundColor = resources.getColor(R.color.colorFilterPrise)
            }
        }
        etMaxSum.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                clMaxPrise.background = getDrawable(R.drawable.background_border_radius_black_select)
                view88.backgroundColor = resources.getColor(R.color.colorFilterPriseSelect)
            } else {
                clMaxPrise.background = getDrawable(R.drawable.background_border_radius_black_transparent)
                view88.backgroundColor = resources.getColor(R.color.colorFilterPrise)
            }
        }
        // Done in either field does the same as Send but keeps the screen open; returning true
        // consumes the action, and other actions pass through.
        etMaxSum.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                updatePrice()
                val minPriseUser = etMinSum.text.toString().toIntOrNull() ?: 0
                val maxPriseUser = etMaxSum.text.toString().toIntOrNull() ?: 0
                presenter.setPriceValue(minPriseUser, maxPriseUser)
                true
            } else {
                false
            }
        }
        etMinSum.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                updatePrice()
                val minPriseUser = etMinSum.text.toString().toIntOrNull() ?: 0
                val maxPriseUser = etMaxSum.text.toString().toIntOrNull() ?: 0
                presenter.setPriceValue(minPriseUser, maxPriseUser)
                true
            } else {
                false
            }
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // FLAG_NOT_TOUCHABLE makes the window ignore touches while progress is shown; the type
            // argument is unused.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    fun showButtonClearFilter(show: Boolean) {
        btClear.visible(show)
    }

    /**
     * Disabling dims btSend to 0.7 alpha and turns off both it and clRoot.
     */
    override fun showSendButton(show: Boolean) {
        if (show) {
            btSend.alpha = 1f
            btSend.isClickable = true
            btSend.isEnabled = true
            clRoot.isClickable = true
            clRoot.isEnabled = true
        } else {
            btSend.alpha = 0.7f
            btSend.isClickable = false
            btSend.isEnabled = false
            clRoot.isClickable = false
            clRoot.isEnabled = false
        }
    }

    // Applies the typed bounds to the seekbar when both fields are filled and within the allowed range
    private fun updatePrice() {
        val minString = etMinSum.text.toString()
        val maxString = etMaxSum.text.toString()
        // Nothing changes unless both fields contain text.
        if (minString.isNotEmpty() && maxString.isNotEmpty()) {
            var rangeMinPrice = rangePrice?.first ?: 0
            val rangeMaxPrise = rangePrice?.second ?: 0
            val currentMinPrice = currentPrice?.first ?: 0
            val currentMaxPrice = currentPrice?.second ?: 0
            // Text that does not parse falls back to the matching range bound.
            var minPriceUser = minString.toIntOrNull() ?: rangeMinPrice
            var maxPriceUser = maxString.toIntOrNull() ?: rangeMaxPrise
            // A typed min is kept only within [range min, current max]. With range 100..5000,
            // current max 3000 and 200 typed, the min thumb starts at 200.
            if (rangeMinPrice <= minPriceUser && minPriceUser <= currentMaxPrice) {
                rangeMinPrice = minPriceUser
            }
            // The max thumb starts at the typed max only if it lies within [current min, range
            // max]; otherwise it starts at range max. For example, with range 100..5000 and 6000
            // typed, it starts at 5000.
            if (currentMinPrice <= maxPriceUser && maxPriceUser <= rangeMaxPrise) {
                minPriceUser = maxPriceUser
            } else {
                minPriceUser = rangeMaxPrise
            }
            // The bounds stay at the full range and the thumbs start at the typed values.
            sbPrice.setMinValue(rangePrice?.first?.toFloat() ?: 0F)
                .setMaxValue(rangePrice?.second?.toFloat() ?: 0F)
                .setMinStartValue(rangeMinPrice.toFloat())
                .setMaxStartValue(minPriceUser.toFloat())
                .apply()
        }
    }

    private fun clearFilter() {
        hideKeyboard()
        // Bounds and thumbs both go to the full range.
        sbPrice.setMinValue(rangePrice?.first?.toFloat() ?: 0F)
            .setMaxValue(rangePrice?.second?.toFloat() ?: 0F)
            .setMinStartValue(rangePrice?.first?.toFloat() ?: 0F)
            .setMaxStartValue(rangePrice?.second?.toFloat() ?: 0F)
            .apply()
        // The presenter receives the full range, or 0..0 when no range is known yet.
        presenter.setPriceValue(rangePrice?.first ?: 0, rangePrice?.second ?: 0)
    }
}
