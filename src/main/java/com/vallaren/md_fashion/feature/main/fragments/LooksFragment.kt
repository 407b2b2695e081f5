/*
 * Shows a paged list of looks under a tab strip of menu categories and acts as the view that a
 * Moxy presenter drives through the LooksView callbacks. On view creation the tabs, the list and
 * the scroll listener are wired, and then the menu is requested. Picking a tab resets the page to
 * 1 and asks for looks. Scrolling to the very bottom raises the page and asks for the next one,
 * and onResume reloads the current page when the presenter flags a refresh.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.LooksListAdapter
import com.vallaren.md_fashion.feature.main.presenters.LooksPresenter
import com.vallaren.md_fashion.feature.main.views.LooksView
import com.vallaren.md_fashion.utils.extensions.selectIndex
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.dialog_error.view.*
import kotlinx.android.synthetic.main.looks_fragment.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

class LooksFragment : BaseFragment(R.layout.looks_fragment),
    LooksView,
    LooksListAdapter.LooksListListener,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: LooksPresenter

    private lateinit var adapter: LooksListAdapter
    /**
     * Pending main-thread launch from the last tab selection; it is replaced on each selection and
     * cancelled when the view is destroyed.
     */
    private var genderTabInfoJob: Job? = null
    /**
     * Current page of looks: it starts at 1, goes back to 1 on a tab selection, rises by one at
     * the bottom of the scroll, and is reused by onResume to reload.
     */
    var page = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        presenter.getMenu(1)
    }

    override fun onDestroyView() {
        // Cancel a selection launch that has not run yet, so it cannot call the presenter after
        // the view is gone.
        genderTabInfoJob?.cancel()
        genderTabInfoJob = null
        super.onDestroyView()
    }

    private fun initFragment() {
        val title = resources.getString(R.string.looks_fragment_text_title)
        initToolbar(title)
        requireView().run {
            ivBackToolbar.setOnClickListener {
                activity?.supportFragmentManager?.popBackStack()
                Runtime.getRuntime().gc()
            }
        }
        initTlMenu()
        initRvLooks()
        requireView().run {
            nestedScrollView.setOnScrollChangeListener { v: NestedScrollView,
                                                         _: Int,
                                                         scrollY: Int,
                                                         _: Int,
                                                         _: Int ->
                // Scrolled to the bottom: load the next page
                if (scrollY == -(v.measuredHeight - v.getChildAt(0).measuredHeight)) {
                    // The test holds only when scrollY exactly equals the child's height minus the
                    // scroller's height; with a 3000 px child in a 1000 px scroller it fires at
                    // scrollY 2000. The page is raised before the request, so after the first load
                    // the presenter is asked for page 2.
                    page++
                    presenter.getLooks(page, 1)
                }

            }
        }
    }

    private fun initToolbar(title: String) {
        requireView().run {
            tvTitleToolbarTitleBack.text = title
        }
    }

    private fun initTlMenu() {
        requireView().run {
            tlMenuHome?.apply {
                tabGravity = TabLayout.GRAVITY_FILL
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        setGenderTabInfo(tab.position)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }
                })
            }
        }
    }

    private fun setGenderTabInfo(position: Int) {
        genderTabInfoJob?.cancel()
        // Dispatchers.Main posts the block instead of running it in place, so a tab picked before
        // it runs cancels it; the presenter gets the selected position before getLooks is called
        // with page 1.
        genderTabInfoJob = GlobalScope.launch(Dispatchers.Main) {
            page = 1
            presenter.setItemMenuSelect(position)
            presenter.getLooks(page, 1)
        }
    }

    private fun initRvLooks() {
        adapter = LooksListAdapter()
        requireView().rvLooks.layoutManager = LinearLayoutManager(context)
        requireView().rvLooks.adapter = adapter
        adapter.registerCallBack(this)
    }

    override fun showRvLooks(list: List<LooksResponse>) {
        adapter.addList(list)
    }

    override fun showManTitle() {
        requireView().run {
            tvLooksListTitle.text = this@LooksFragment.getString(R.string.looks_fragment_man_title)
        }
    }

    override fun showWomanTitle() {
        requireView().run {
            tvLooksListTitle.text = this@LooksFragment.getString(R.string.looks_fragment_woman_title)
        }
    }

    override fun showErrorDialog() {
        val dialog = DialogPlus.newDialog(requireContext())
                .setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.dialog_error))
                .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
                .setCancelable(false)
                .create()
        // The dialog cannot be cancelled, so only the two buttons below close it. Each one sends
        // the activity to its home fragment and dismisses the dialog only while an activity is
        // attached, and that activity is cast to MainActivity.
        dialog.show()
        dialog.getHolderView().run {
            ivPunkBi.setOnClickListener {
                if (activity != null) {
                    (activity as MainActivity).selectHomeFragment()
                    dialog.dismiss()
                }
            }
            btMain.setOnClickListener {
                if (activity != null) {
                    (activity as MainActivity).selectHomeFragment()
                    dialog.dismiss()
                }
            }
        }
    }

    override fun showMenu(list: List<MenuDb>, pos: Int) {
        requireView().run {
            tlMenuHome?.apply {
                // Tabs are cleared before one is added per menu entry in list order, so repeated
                // calls do not duplicate them; pos is then selected by index.
                this.removeAllTabs()
                list.forEach { menu ->
                    addTab(this.newTab().setText(menu.name))
                }
                selectIndex(pos)
            }
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is handled, using the activity-wide progress bar; any other type is ignored.
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the presenter reports that content must be refreshed, its flag is cleared first and
        // the page the user was on is reloaded.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getLooks(page, 1)
        }
    }

}
