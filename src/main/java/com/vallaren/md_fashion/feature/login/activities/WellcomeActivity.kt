/*
 * Welcome screen that shows a banner image and a menu list supplied through WellcomeView, and
 * hands the user's menu choice to the presenter. onCreate requests the menu, and showMenu fills
 * the list. A tap stores the row position, marks the first start, opens MainActivity and closes
 * this task's activities. onResume requests the menu again whenever the presenter reports its
 * content-update flag as set.
 */
package com.vallaren.md_fashion.feature.login.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.feature.login.adapters.MenuAdapter
import com.vallaren.md_fashion.feature.login.presenters.WellcomePresenter
import com.vallaren.md_fashion.feature.login.views.WellcomeView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class WellcomeActivity : BaseActivity(), WellcomeView, AnkoLogger {


    //**********    MOXY    **********//
    @InjectPresenter
    lateinit var presenter: WellcomePresenter
    //**********    END    **********//


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.wellcome_activity)
        super.onCreate(savedInstanceState)
        presenter.getMenu()
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showWellcomeBanner(link: String) {
        // An empty link skips loading and leaves ivBackground as it was; NO_CACHE makes Picasso
        // skip its memory-cache lookup.
        if (link != "") {
            Picasso.get()
                .load(link)
                .centerCrop()
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(findViewById<AppCompatImageView>(R.id.ivBackground))
        }
    }

    override fun showMenu(list: List<MenuDb>) {
        val rv1: RecyclerView = findViewById(R.id.rvMenu)
        rv1.layoutManager = LinearLayoutManager(rv1.context)
        rv1.adapter = MenuAdapter(list)

        // itemPosition is the tapped row's index in the list just passed to MenuAdapter.
        ItemClickSupport.addTo(findViewById<RecyclerView>(R.id.rvMenu)).setOnItemClickListener { _, itemPosition, _ ->
            presenter.setItemMenuSelect(itemPosition)
            presenter.setFirstStartApp()
            startActivity<MainActivity>()
            // finishAffinity closes this activity and those below it in the task, so Back from
            // MainActivity does not return here.
            finishAffinity()
        }
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            // The flag is cleared before the menu is requested, so later resumes skip the request
            // until the presenter sets the flag again.
            presenter.setCheckInternetUpdateContent()
            presenter.getMenu()
        }
    }

}
