/*
 * Shows the club program static info as a vertical list. onCreate inflates the layout, wires the
 * RecyclerView and the toolbar title, then asks the Moxy presenter for content, which comes back
 * through showRvInfoClubProgram into the adapter. While a request runs, showProgressBar toggles
 * the spinner and blocks touches, and onResume requests the content again when the presenter's
 * flag reads true.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.adapters.staticInfo.StaticInfoAdapter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoClubProgramPresenter
import com.vallaren.md_fashion.feature.main.views.StaticInfoClubProgramView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.info_club_program_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class StaticInfoClubProgramActivity : BaseActivity(), StaticInfoClubProgramView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: StaticInfoClubProgramPresenter

    /**
     * Created in initRvInfoClubProgram, which onCreate calls before the first request, so the
     * adapter exists before any data is requested.
     */
    private lateinit var staticInfoClubAdapter: StaticInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before super.onCreate, so BaseActivity's setup already has the
        // views; the presenter is first used only after super.onCreate returns.
        setContentView(R.layout.info_club_program_activity)
        super.onCreate(savedInstanceState)

        initRvInfoClubProgram()

        //toolbar
        val title = resources.getString(R.string.static_club_program_activity_text1)
        initToolbar(title)
        ivBackToolbar.setOnClickListener { onBackPressed() }

        //data
        presenter.getStaticInfo(1)

    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                pbContent.visible(true)
                // FLAG_NOT_TOUCHABLE makes the window ignore every touch while loading; the false
                // branch must clear it, or the screen stays unusable.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                pbContent.visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun showRvInfoClubProgram(infoList: List<StaticInfoResponse>) {
        staticInfoClubAdapter.addList(infoList)
    }

    //RVClubProgramInfo
    private fun initRvInfoClubProgram() {
        staticInfoClubAdapter = StaticInfoAdapter()
        rvInfoClubProgram.layoutManager = LinearLayoutManager(this)
        rvInfoClubProgram.adapter = staticInfoClubAdapter
    }


    //toolbar
    fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    // reload the content if the presenter has flagged it for an update
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            // The presenter's setter runs before the reload, which repeats the same request
            // onCreate made.
            presenter.setCheckInternetUpdateContent()
            presenter.getStaticInfo(1)
        }

    }



}
