/*
 * Shows a searchable, paged list of delivery points and returns once the user picks one. Typing
 * restarts the search at page 1, and reaching the bottom of the list requests the next page, both
 * through presenter.getNovaPoshta. The presenter answers through showRvNovaPoshtaAddress, where
 * isUpdate decides whether the list goes to addList or addListPagination. The fields page, title,
 * isUpdate and isLoading are shared by the text watcher, the scroll listener and onResume, so each
 * request keeps the current query and page.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import com.vallaren.md_fashion.feature.order.adapters.NovaPoshtaAdapter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchNovaPoshtaPresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchNovaPoshtaView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.order_search_nova_poshta_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class OrderSearchNovaPoshtaActivity : BaseActivity(), OrderSearchNovaPoshtaView, AnkoLogger, NovaPoshtaAdapter.SaveNovaPoshtaListener
{

	// Assigned by the generated presenter binder; onCreate calls it right after super.onCreate.
	@InjectPresenter lateinit var presenter: OrderSearchNovaPoshtaPresenter
	private lateinit var novaPoshtaAdapter: NovaPoshtaAdapter
	// Updated from each presenter response; the scroll listener asks for another page only while
	// this is true.
	var hasMorePages: Boolean = false
	// Stops repeated next-page requests while one is in flight. The scroll listener sets it, and a
	// response or a hidden progress bar clears it.
	private var isLoading = false
	// Last search text, reused by scroll and resume requests so that later pages match the same
	// query.
	var title: String = ""
	var isUpdate: Boolean = false
	// One-based page number, reset to 1 on each text change and raised by one per scroll load.
	var page = 1

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.order_search_nova_poshta_activity)
		initRvNovaPoshta()

		presenter.showToolbar()

		ivClose.setOnClickListener { onBackPressed() }
		// The first load uses an empty title and page 1; every call in this class passes 1 as the
		// third argument.
		presenter.getNovaPoshta(title, page, 1)

		etSearch.addTextChangedListener(object : TextWatcher
		{
			override fun afterTextChanged(s: Editable?) {}
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
			{
				// Each character typed starts a new page-1 request; there is no delay or batching
				// between keystrokes.
				updateSearch()
			}
		})
		// Enter released: toggle the soft keyboard and consume the key
		etSearch.setOnKeyListener { _, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP)
			{
				// The service is cast as nullable, so the keyboard toggle is skipped if it is
				// missing.
				val imm = this@OrderSearchNovaPoshtaActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
				true
			} else { false }
		}
	}

	// Adapter callback for a picked row. The result Intent carries no extras, so the choice
	// reaches only presenter.saveNovaPoshta before the screen closes.
	override fun save(name: String, address : String, id: String, fullAddress: String)
	{
		presenter.saveNovaPoshta(name, address, id, fullAddress)
		setResult(Activity.RESULT_OK, Intent())
		finish()
	}

	override fun showRvNovaPoshtaAddress(list: List<Data>, hasMorePages: Boolean)
	{
		this.hasMorePages = hasMorePages
		isLoading = false
		// isUpdate is true only when the request came from the scroll listener or from a resume
		// reload past page 1, so only those pages go to addListPagination.
		if (!isUpdate){
			novaPoshtaAdapter.addList(list)
		} else {
			novaPoshtaAdapter.addListPagination(list)
		}
	}

	override fun stateProgressBar(state: Boolean) {}

	// The type argument is not used here.
	override fun showProgressBar(show: Boolean, type: Int)
	{
		// Touches are blocked while the progress bar is shown
		if(show){
			pbContent.visible(true)
			window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}
		else{
			// Clearing isLoading here lets scrolling request again even if no list arrives after
			// the progress bar hides.
			isLoading = false
			pbContent.visible(false)
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
		}
	}

	fun initToolbar(name: String)
	{
		tvTitleToolbarClose.text = name
	}

	private fun initRvNovaPoshta()
	{
		novaPoshtaAdapter = NovaPoshtaAdapter()
		val linearLayoutManager = LinearLayoutManager(this)
		rvAddress.layoutManager = linearLayoutManager
		onScrollToEnd(rvAddress, linearLayoutManager)
		rvAddress.adapter = novaPoshtaAdapter
		novaPoshtaAdapter.registerCallBack(this)
	}

	private fun updateSearch()
	{
		// A new query starts over, so its results go to addList and the list scrolls back to the
		// top.
		isUpdate = false
		page = 1
		title = etSearch.text.toString()
		presenter.getNovaPoshta(title, page, 1)
		rvAddress.scrollToPosition(0)
	}

	override fun onResume()
	{
		super.onResume()
		if (presenter.getCheckInternetUpdateContent())
		{
			presenter.setCheckInternetUpdateContent()
			// For example, if the user had scrolled to page 3, reconnecting reloads page 3 through
			// addListPagination; on page 1 it goes through addList.
			isUpdate = page > 1
			presenter.getNovaPoshta(title, page, 1)
		}
	}

	override fun showToolbar(deliveryId: String)
	{
		// Chooses the toolbar title by comparing with delivery-id string resources; an id that
		// matches none leaves the title unchanged.
		if (deliveryId == resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA))
		{
			val title = resources.getString(R.string.order_search_nova_poshta_activity_title)
			initToolbar(title)
		}
		else if (deliveryId == resources.getString(R.string.DELIVERY_ID_JUSTIN))
		{
			val title = resources.getString(R.string.order_search_nova_poshta_activity_title_justin)
			initToolbar(title)
		}
		else if (deliveryId == resources.getString(R.string.DELIVERY_ID_UKR_POSHTA))
		{
			val title = resources.getString(R.string.order_search_nova_poshta_activity_title_ukr_poshta)
			initToolbar(title)
		}
		else if (deliveryId == resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA))
		{
			val title = resources.getString(R.string.order_search_nova_poshta_activity_title_poshtomat)
			initToolbar(title)
		}
	}

	private fun onScrollToEnd(recyclerView: RecyclerView, linearLayoutManager: LinearLayoutManager)
	{
		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()
		{
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
			{
				// hasMorePages holds the presenter's "more pages available" flag.
				if (!recyclerView.canScrollVertically(1) and hasMorePages and !isLoading)
				{
					isUpdate = true
					isLoading = true
					// page is raised before the request, so getNovaPoshta receives the new page
					// number.
					page++
					presenter.getNovaPoshta(title, page, 1)
				}
				else if (!isLoading)
				{
					// Any other scroll while no page is loading clears isUpdate.
					isUpdate = false
				}
			}
		})
	}
}
