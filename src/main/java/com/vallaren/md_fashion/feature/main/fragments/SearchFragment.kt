/*
 * Drives a search screen: edits in etSearch ask the presenter for autocomplete results, or for
 * locally stored phrases when the field is empty. The presenter answers through the SearchView
 * methods, which fill four AutoCompleteAdapter lists and one phrase list. Tabs built from MenuDb
 * entries set the presenter's menu position and rerun the current query. showNoResult,
 * showClAutoFillPhrases and showRvAutoComplete switch between the phrase panel, the result panel
 * and the no-result text. Taps on phrases or suggestions put text back into the field, while
 * categories, brands and products open other screens with the keyboard hidden.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.AutoCompleteAdapter
import com.vallaren.md_fashion.feature.main.adapters.AutoFillPhrasesAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.SearchPresenter
import com.vallaren.md_fashion.feature.main.views.SearchView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.search_fragment.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

@Suppress("DEPRECATION")
class SearchFragment : BaseFragment(R.layout.search_fragment), SearchView,
    AutoFillPhrasesAdapter.SearchAutoFillPhrases,
    AutoCompleteAdapter.SearchSuggestListener,
    AutoCompleteAdapter.SearchItemListener,
    AutoCompleteAdapter.SearchBrandListener,
    AutoCompleteAdapter.SearchCategoryListener, AnkoLogger {

    /**
     * Every adapter is created by its init method in onViewCreated, so any callback that reaches
     * one before then fails on the uninitialized lateinit.
     */
    private lateinit var autoFillPhrasesAdapter: AutoFillPhrasesAdapter
    /**
     * The four AutoCompleteAdapter fields share one type, but each is filled by a different update
     * method and registers a different listener.
     */
    private lateinit var categoryAdapter: AutoCompleteAdapter
    private lateinit var suggestAdapter: AutoCompleteAdapter
    private lateinit var itemsAdapter: AutoCompleteAdapter
    private lateinit var brandAdapter: AutoCompleteAdapter


    /**
     * Assigned by SearchFragment$$PresentersBinder.bind, with the instance built by its
     * providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: SearchPresenter

    /**
     * The adapters are built before any presenter call, because presenter callbacks such as
     * showRvAutoFillPhrasesLocal write into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTlMenu()
        initRvAutoFillPhrases()
        initRvCategoryContent()
        initRvSuggestContent()
        initRvBrandContent()
        initRvItemContent()

        ivBackToolbarSearch.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }
        presenter.getMenu(1)
        presenter.updateInfo(requireContext())
        clRoot.setOnClickListener {
            // Swallows clicks on the root layout
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            // This also runs for setText calls from ivClear, searchAutoFillPhrases and
            // applySuggest, so those paths trigger a query here as well.
            override fun afterTextChanged(p0: Editable?) {
                ivClear.visible(p0.toString().isNotEmpty())
                // The no-result text is rebuilt with the current query on every edit, but it stays
                // hidden until a response reports no results.
                tvNoResult.text = getString(R.string.search_fragment_text5, p0.toString())
                showNoResult(false)

                // For empty text, unDisposableAutoComplete is called before the local phrases are
                // loaded.
                if (p0.toString().isNotEmpty()) {
                    presenter.getAutoComplete(p0.toString(), 1)
                } else {
                    presenter.unDisposableAutoComplete()
                    presenter.getAutoFillPhrasesLocal()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        // The phrase panel is shown first, and setText("") then fires afterTextChanged, which
        // loads the local phrases.
        ivClear.setOnClickListener {
            showClAutoFillPhrases(true)
            etSearch.setText("")
        }

        // Only the IME search action is consumed. With an empty field it is still consumed, but no
        // search runs.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!etSearch.text.isNullOrEmpty()) {
                    presenter.search(etSearch.text.toString())
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        showKeyboard(true)

        presenter.getAutoFillPhrasesLocal()
        tvClearAutoFillPhrases.setOnClickListener {
            presenter.clearAutoFillPhrasesLocal()
        }

        btShowResult.setOnClickListener {
            if (!etSearch.text.isNullOrEmpty()) {
                presenter.search(etSearch.text.toString())
            }
        }


        // Any scroll of the results hides the keyboard and clears focus from etSearch.
        nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            showKeyboard(false)
        }

        nestedScrollView.setOnClickListener {
            showKeyboard(false)
        }

    }

    override fun updateEditTextTint(hint: String) {
        etSearch.hint = hint
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is forwarded, and it requires the host activity to be a MainActivity. Any
        // other type is ignored.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun onPause() {
        super.onPause()
        showKeyboard(false)
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()){
            presenter.setCheckInternetUpdateContent()
        }
        // Focus returns to the search field on every resume.
        etSearch.requestFocus()
    }


    private fun initTlMenu() {
        tlMenuHome?.tabGravity = TabLayout.GRAVITY_FILL
        tlMenuHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // The tab index becomes the presenter's menu selection before the query is rerun, so
            // the results follow the new tab. An empty field reloads the local phrases instead.
            override fun onTabSelected(tab: TabLayout.Tab) {
                presenter.setItemMenuSelect(tab.position)
                presenter.updateInfo(context!!)
                if (etSearch.text.toString().isNotEmpty()) {
                    presenter.getAutoComplete(etSearch.text.toString(), 1)
                } else {
                    presenter.getAutoFillPhrasesLocal()
                }
            }
        })

    }

    override fun showMenu(list: List<MenuDb>, pos: Int) {
        // Clearing first keeps repeated calls from stacking tabs. Adding to an empty TabLayout
        // selects that first tab, which fires onTabSelected. Example: three entries and pos 2 give
        // tabs 0 to 2 with the third selected, and a pos past the end selects nothing more.
        tlMenuHome.removeAllTabs()
        for (i in 0 until list.size) {
            tlMenuHome?.addTab(tlMenuHome!!.newTab().setText(list[i].name))
        }
        tlMenuHome.getTabAt(pos)?.select()
    }

    override fun openCatalogListOfGoodsView(url: String) {
        showKeyboard(false)
        val bundle = Bundle()
        // The url goes to CatalogFragment with the web-url flag set to false, and the fragment is
        // added to the back stack.
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        val fragment = CatalogFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }

    /**
     * With an empty field, clContent can only be hidden here, never shown. With text, its
     * visibility follows show. Example: an empty field with show true leaves clContent as it was
     * but still hides the phrase panel.
     */
    override fun showNoResult(show: Boolean) {
        if (etSearch.text.isNullOrEmpty()) {
            if (!show) {
                clContent.visible(show)
            }
        } else {
            clContent.visible(show)
        }

        if (show) {
            showClAutoFillPhrases(false)
        }
    }

    override fun showKeyboard(show: Boolean) {
        // Showing requests focus and then toggles the soft input. Hiding clears focus and closes
        // the input by etSearch's window token.
        val mgr = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (show) {
            etSearch.requestFocus()
            mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        } else {
            etSearch.clearFocus()
            mgr?.hideSoftInputFromWindow(etSearch.windowToken, 0)
        }
    }

    /**
     * Phrases delivered here get the text9 title and no clear button. An empty list switches to
     * the no-result state.
     */
    override fun showRvAutoFillPhrases(list: ArrayList<String>) {
        if (list.isNotEmpty()) {
            autoFillPhrasesAdapter.addList(list)
            showClAutoFillPhrases(true)
            tvTitleAutoFillPhrases.text = resources.getText(R.string.search_fragment_text9)
            tvClearAutoFillPhrases.visible(false)
        } else {
            showNoResult(true)
        }
    }

    override fun showRvAutoFillPhrasesLocal(list: ArrayList<String>) {
        // Autocomplete results are hidden first. Local phrases get the text11 title and a visible
        // clear button.
        showRvAutoComplete(false)
        if (list.isNotEmpty()) {
            autoFillPhrasesAdapter.addList(list)
            showClAutoFillPhrases(true)
            tvTitleAutoFillPhrases.text = resources.getText(R.string.search_fragment_text11)
            tvClearAutoFillPhrases.visible(true)
        } else {
            showNoResult(true)
        }
    }

    override fun showClAutoFillPhrases(show: Boolean) {
        clContentAutoFillPhrases.visible(show)
        // Showing the panel also hides the no-result state. showNoResult(true) hides the panel in
        // turn.
        if (show) {
            showNoResult(false)
        }
    }

    override fun showRvAutoComplete(response: SearchResponse) {
        clContentAutoFillPhrases.visible(false)
        // Null lists reach the adapters as empty lists, and each section is visible only when its
        // list has entries.
        categoryAdapter.updateCategory(response.categories ?: arrayListOf())
        suggestAdapter.updateSuggest(response.suggest ?: arrayListOf())
        itemsAdapter.updateItems(response.items ?: arrayListOf())
        brandAdapter.updateBrand(response.brands ?: arrayListOf())

        clBrandContent.visible(!(response.brands.isNullOrEmpty()))
        clSuggestContent.visible(!(response.suggest.isNullOrEmpty()))
        clCategoryContent.visible(!(response.categories.isNullOrEmpty()))
        clItemsContent.visible(!(response.items.isNullOrEmpty()))

        // isNoResult is true only when all four lists are null or empty. Example: no brands and
        // three items give false, so the no-result state hides and the result scroll and button
        // show.
        val isNoResult = !(!response.brands.isNullOrEmpty() ||
                !response.categories.isNullOrEmpty() ||
                !response.suggest.isNullOrEmpty() ||
                !response.items.isNullOrEmpty())
        showNoResult(isNoResult)
        showRvAutoComplete(!isNoResult)
    }

    override fun showRvAutoComplete(show: Boolean) {
        // The button and the scroll view are always toggled together.
        btShowResult.visible(show)
        nestedScrollView.visible(show)
    }

    private fun initRvAutoFillPhrases() {
        autoFillPhrasesAdapter = AutoFillPhrasesAdapter()
        rvAutoFillPhrases.layoutManager = LinearLayoutManager(requireContext())
        rvAutoFillPhrases.adapter = autoFillPhrasesAdapter
        autoFillPhrasesAdapter.registerCallBackSearchAutoFillPhrases(this)
    }

    private fun initRvCategoryContent() {
        categoryAdapter = AutoCompleteAdapter()
        rvCategory.layoutManager = LinearLayoutManager(requireContext())
        rvCategory.adapter = categoryAdapter
        categoryAdapter.registerCallBackSearchCategoryListener(this)
    }

    private fun initRvSuggestContent() {
        suggestAdapter = AutoCompleteAdapter()
        rvSuggest.layoutManager = LinearLayoutManager(requireContext())
        rvSuggest.adapter = suggestAdapter
        suggestAdapter.registerCallBackSearchSuggestListener(this)
    }

    private fun initRvBrandContent() {
        brandAdapter = AutoCompleteAdapter()
        // Brands are laid out in a two-column grid, unlike the single-column lists.
        rvBrand.layoutManager = GridLayoutManager(rvBrand.context, 2)
        rvBrand.adapter = brandAdapter
        brandAdapter.registerCallBackSearchBrandListener(this)
    }

    private fun initRvItemContent() {
        itemsAdapter = AutoCompleteAdapter()
        rvItems.layoutManager = LinearLayoutManager(requireContext())
        rvItems.adapter = itemsAdapter
        itemsAdapter.registerCallBackSearchItemListener(this)
    }

    override fun searchAutoFillPhrases(phrases: String) {
        // Empty phrases are ignored. setText already fires afterTextChanged, which requests
        // autocomplete too.
        if (phrases.isNotEmpty()) {
            etSearch.setText(phrases)
            presenter.getAutoComplete(phrases, 1)
        }

    }

    override fun openCategory(url: String) {
        showKeyboard(false)
        openCatalogFragment(url)
    }

    override fun applySuggest(value: String) {
        if (value.isNotEmpty()) {
            etSearch.setText(value)
            presenter.getAutoComplete(value, 1)
        }
    }

    /**
     * The search item is mapped into a ProductWidgetResponse, with id converted to a String or
     * kept null. The two null arguments and the empty list are fixed values.
     */
    override fun openProduct(product: SearchItemResponse) {
        showKeyboard(false)
        openProductWidget(product.run {
            ProductWidgetResponse(
                firstPrice,
                id?.toString(),
                imageUrl,
                fullName,
                name,
                brandName,
                salePrice,
                null,
                url,
                null,
                emptyList()
            )
        })
    }

    /**
     * Brands open through the same openCatalogFragment path as categories.
     */
    override fun openBrand(url: String) {
        showKeyboard(false)
        openCatalogFragment(url)
    }

}
