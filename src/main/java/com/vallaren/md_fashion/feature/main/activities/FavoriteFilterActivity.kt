/*
 * Shows the filter options for the favourites list as a RecyclerView with two switches, and acts
 * as the Moxy view for FavoriteFilterPresenter. Each list tap and switch change goes straight to
 * the presenter. The presenter's output comes back through addList for the list and selected
 * position, and through showFavoriteFilterSwitch for the switch states. Leaving by the toolbar
 * arrow or the OK button first calls updateFavoriteApiFragment and then onBackPressed, which asks
 * the presenter to show the filter info again.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.adapters.FavoriteFilterAdapter
import com.vallaren.md_fashion.feature.main.presenters.FavoriteFilterPresenter
import com.vallaren.md_fashion.feature.main.views.FavoriteFilterView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class FavoriteFilterActivity : BaseActivity(), FavoriteFilterView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: FavoriteFilterPresenter
    private lateinit var adapterFilter: FavoriteFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.favorite_filter_activity)
        initRvFilter()
        // This runs before the switch listeners are registered below. So any switch state set
        // during this call does not reach setActiveProduct or setOnlySale.
        presenter.showFavoriteFilterInfo(this)
        val titleToolbar = resources.getString(R.string.favorite_filter_activity_title)
        initToolbar(titleToolbar)
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            presenter.updateFavoriteApiFragment()
            onBackPressed()
        }
        // A tap first updates the presenter's filter for that position and then saves it. Both
        // calls get the raw adapter position.
        ItemClickSupport.addTo(findViewById<RecyclerView>(R.id.rvFilter))
            .setOnItemClickListener { _, position, _ ->
                presenter.updateFavoriteFilter(position, this)
                presenter.saveFavoriteFilter(position)
            }
        // Each switch sends 1 when on and 0 when off. Once these listeners are attached, setting
        // isChecked in showFavoriteFilterSwitch also fires them whenever the value changes.
        findViewById<SwitchCompat>(R.id.scActiveProduct)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                presenter.setActiveProduct(
                    if (isChecked) 1
                    else 0
                )
            }
        findViewById<SwitchCompat>(R.id.scOnlySale)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                presenter.setOnlySale(
                    if (isChecked) 1
                    else 0
                )
            }
        findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            presenter.updateFavoriteApiFragment()
            onBackPressed()
        }
    }

    override fun addList(list: List<String>, pos: Int) {
        adapterFilter.addList(list, pos)
    }

    private fun initToolbar(titleToolbar: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = titleToolbar
    }

    /**
     * While the progress bar shows, FLAG_NOT_TOUCHABLE blocks every touch, so the hide branch has
     * to clear it.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(true)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            else -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showFavoriteFilterSwitch(
        isActiveProduct: Boolean,
        isOnlySale: Boolean
    ) {
        findViewById<SwitchCompat>(R.id.scActiveProduct).isChecked = (isActiveProduct)
        findViewById<SwitchCompat>(R.id.scOnlySale).isChecked = (isOnlySale)
    }

    override fun finishActivity() {
        finish()
    }

    private fun initRvFilter() {
        adapterFilter = FavoriteFilterAdapter()
        findViewById<RecyclerView>(R.id.rvFilter)
            .setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvFilter).adapter = adapterFilter
    }

    /**
     * This only resets the connectivity flag and reloads nothing.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /**
     * The presenter call runs after super.onBackPressed has started closing the screen. The
     * toolbar arrow and the OK button both reach this point after updateFavoriteApiFragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        presenter.showFavoriteFilterInfo(this)
    }

}
