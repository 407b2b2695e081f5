/*
 * Shows a list of brands whose source is chosen from the fragment arguments: brands of one
 * segment, favorite brands or all brands. A loaded result is kept twice: brandList as the full
 * copy and searchList as what the search field currently lets through. Both loading and typing end
 * in updateBrandListAndHeader, which sorts by name, hands the rows to the adapter and rebuilds the
 * letter section headers. An alphabet index jumps to the first row of a tapped letter, and
 * scrolling reports the first visible position to the presenter so it can bold the current letter.
 * A banner and a dialog offer login or registration to users who are not authorized.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.brand.AllBrandAdapter
import com.vallaren.md_fashion.feature.main.adapters.brand.FavoriteBrandType
import com.vallaren.md_fashion.feature.main.adapters.brand.RecyclerSectionItemDecoration
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.AllBrandPresenter
import com.vallaren.md_fashion.feature.main.views.AllBrandView
import com.vallaren.md_fashion.utils.extensions.removeItemDecorations
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import androidx.core.view.isVisible
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.all_brand_fragment.*
import kotlinx.android.synthetic.main.dialog_favorite_brand_authorization.view.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

/**
 * Serves as the Moxy view of AllBrandPresenter and as the adapter's listener, so row actions come
 * back here and are forwarded to the presenter.
 */
class AllBrandFragment : BaseFragment(R.layout.all_brand_fragment),
    AllBrandView,
    AnkoLogger,
    AllBrandAdapter.AllBrandListener {

    @InjectPresenter
    lateinit var presenter: AllBrandPresenter

    private lateinit var allBrandAdapter: AllBrandAdapter

    /**
     * Read from the "isFavoriteBrands" argument and consulted only when segmentSlug is empty.
     */
    private var isFavoriteBrands: Boolean = false

    /**
     * Holds the last non-empty load; every search filters from this list, so clearing the query
     * brings back all brands.
     */
    private val brandList: ArrayList<AllBrandResponse> = arrayListOf()
    /**
     * Rows that pass the current query; getPosScroll searches this list, so it must match what the
     * adapter shows.
     */
    private val searchList: ArrayList<AllBrandResponse> = arrayListOf()
    /**
     * A non-empty slug takes priority over isFavoriteBrands in updateData.
     */
    private var segmentSlug: String = ""
    /**
     * Stays empty without an "allBrandTitle" argument, and initData then replaces it with
     * R.string.top_brand_text1.
     */
    private var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAllBrandFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter's refresh flag is set, and resets the flag first so one
        // setting causes one reload.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            initData()
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    /**
     * The adapter must exist and prepareData must fill the argument fields before initData reads
     * them and starts loading; initAuthorizationWidget also runs inside initData, so it runs twice
     * here.
     */
    private fun initAllBrandFragment() {
        initRvAllBrand()
        prepareData()
        initData()
        initAuthorizationWidget()
        ivBackToolbar.setOnClickListener {
            // Leaving the screen detaches this fragment instead of popping the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while there is text; the alphabet index hides during a
                // search, which also stops the scroll listener from bolding letters.
                ivClear.visible(s.toString().isNotEmpty())
                alphSectionIndex.visible(s.toString().isEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Refilters on every change, so the list follows each keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSearch()
            }
        })
        // Consumes clicks on the root view
        crRoot.setOnClickListener {
        }
        ivClear.setOnClickListener {
            etSearch.setText("")
        }
        rvAllBrand.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no layout manager the position falls back to 0.
                val layoutManager = rvAllBrand.layoutManager as LinearLayoutManager?
                val pos = layoutManager?.findFirstVisibleItemPosition() ?: 0
                if (alphSectionIndex.isVisible()) {
                    presenter.scrollAlphabet(pos)
                }
            }
        })
    }

    /**
     * Always asks for page 1; for example a slug together with isFavoriteBrands true still loads
     * the segment.
     */
    override fun updateData() {
        if (segmentSlug.isNotEmpty()) {
            presenter.getBrandBySegment(1, segmentSlug)
        } else {
            if (isFavoriteBrands)
                presenter.getFavoriteBrand(1)
            else
                presenter.getAllBrand(1)
        }
    }

    private fun prepareData() {
        isFavoriteBrands = arguments?.getBoolean("isFavoriteBrands") ?: false
        segmentSlug = arguments?.getString("brandSegmentSlug") ?: ""
        title = arguments?.getString("allBrandTitle") ?: ""
    }

    private fun initData() {
        if (title.isEmpty())
            title = getString(R.string.top_brand_text1)
        initToolbar(title)
        initAuthorizationWidget()
        updateData()
    }

    private fun initAuthorizationWidget() {
        // Recomputed on each initData, so the banner hides once the user has logged in and the
        // data is reloaded.
        if (presenter.isUserAuthorization()) {
            clAuthorization.visibility = View.GONE
        } else {
            clAuthorization.visibility = View.VISIBLE
        }
        // Closing only hides the banner until the next initData.
        ivClose.setOnClickListener {
            clAuthorization.visibility = View.GONE
        }
        btLogin.setOnClickListener {
            presenter.openAccount()
        }
        btRegistration.setOnClickListener {
            presenter.openRegistration()
        }
    }

    /**
     * A non-empty result replaces both copies and redraws; an empty result closes the screen by
     * detaching the fragment instead of showing an empty list.
     */
    override fun showRvAllBrand(list: List<AllBrandResponse>) {
        if (list.isNotEmpty()) {
            brandList.clear()
            searchList.clear()
            brandList.addAll(list)
            searchList.addAll(list)
            updateBrandListAndHeader(list)
            clAllBrand.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
    }

    /**
     * Only type 1 drives the activity-wide progress bar, and other types are ignored; the cast
     * expects the host to be MainActivity.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    private fun initRvAllBrand() {
        allBrandAdapter = AllBrandAdapter()
        rvAllBrand.layoutManager = LinearLayoutManager(rvAllBrand.context)
        rvAllBrand.adapter = allBrandAdapter
        allBrandAdapter.registerCallBack(this)
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    /**
     * Hides the keyboard and drops focus before navigating, and opens the catalog with the web-URL
     * flag set to false.
     */
    private fun openCatalogListOfProductView(url: String) {
        hideKeyboard()
        etSearch.clearFocus()
        val fragment =
            CatalogFragment()
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }

    override fun sendEvent(brand: AllBrandResponse) {
        presenter.sendEvent(brand)
    }

    override fun openCatalog(url: String) {
        // Clearing the query resets searchList to the full list through the text watcher before
        // leaving.
        etSearch.setText("")
        openCatalogListOfProductView(url)
    }

    override fun updateFavoriteBrand(brandId: Int, favoriteBrandType: FavoriteBrandType) {
        // Forwards the toggle with 1 as the first argument, as updateData does for its loads.
        presenter.updateFavorite(1, brandId, favoriteBrandType)
    }

    override fun openRegistrationFragment() {
        openFragmentAddBackStack(RegistrationPhoneBpmFragment())
    }

    override fun openAccountFragment() {
        openFragmentAddBackStack(UserUnauthorizedFragment())
    }

    /**
     * The dialog is 1.09 times the display width, and each button dismisses it after handing the
     * action to the presenter.
     */
    override fun openDialogFavoriteBrandAuthorization() {
        val holder = ViewHolder(R.layout.dialog_favorite_brand_authorization)
        val width = requireContext().windowManager.defaultDisplay.width
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(holder)
            .setContentWidth((width * 1.09).toInt())
            .create()
        dialog.show()
        dialog.holderView.ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.holderView.btRegistration.setOnClickListener {
            presenter.openRegistration()
            dialog.dismiss()
        }
        dialog.holderView.btLogin.setOnClickListener {
            presenter.openAccount()
            dialog.dismiss()
        }
    }

    /**
     * An empty query copies brandList unchanged; otherwise a brand is kept when its lower-cased
     * name contains the lower-cased query, so "ad" matches both "Adidas" and "Nomad", and brands
     * with a null name are dropped.
     */
    private fun updateSearch() {
        val text = etSearch.text
        searchList.clear()
        searchList.addAll(
            if (text != null && text.isEmpty()) brandList else
                brandList.filter {
                    it.name?.toLowerCase()?.contains(text.toString().toLowerCase()) ?: false
                }
        )
        updateBrandListAndHeader(searchList)
    }

    /**
     * Returns the first index in searchList, sorted by name as shown, whose name starts with the
     * given letter after upper-casing, or NOT_FOUND if no row matches.
     */
    private fun getPosScroll(letter: String): Int {
        var pos = NOT_FOUND
        val sortedList = searchList.sortedBy { it.name }
        for (i in 0 until sortedList.size) {
            // A null name becomes "NULL" here, so it never equals a one-letter index entry.
            val name = sortedList[i].name?.first().toString().toUpperCase()
            if (name == letter) {
                pos = i
                break
            }
        }
        return pos
    }

    /**
     * Cannot be cancelled; both buttons switch the activity to its home fragment and close the
     * dialog, and do nothing while the fragment has no activity.
     */
    override fun showErrorDialog() {
        val holder = ViewHolder(R.layout.dialog_error)
        val width = requireContext().windowManager.defaultDisplay.width
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(holder)
            .setCancelable(false)
            .setContentWidth((width * 1.09).toInt())
            .create()
        dialog.show()
        dialog.holderView.btRegistration.setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }
        dialog.holderView.btLogin.setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }
    }

    override fun showAlphabet(stringArr: Array<String>) {
        alphSectionIndex.visibility = View.VISIBLE
        alphSectionIndex.setAlphabet(stringArr)
        // A found index is used as a child position of rvAllBrand, and the outer nsvScroll scrolls
        // to that child's y offset; getPosScroll is computed twice per tap.
        alphSectionIndex.onSectionIndexClickListener { _, _, character ->
            if (getPosScroll(character) != NOT_FOUND) {
                nsvScroll.smoothScrollTo(
                    0,
                    rvAllBrand.getChildAt(getPosScroll(character)).y.toInt()
                )
            }
        }
    }

    override fun scrollAlphabet(letter: String) {
        alphSectionIndex.setLetterToBold(letter)
    }

    /**
     * A row starts a section when it is first or its first character differs from the previous
     * row's: "Adidas", "Asics", "Boss" give headers "A" at 0 and "B" at 2. The check is
     * case-sensitive while the header text is upper-cased.
     */
    private fun getSectionCallback(brand: List<AllBrandResponse>): RecyclerSectionItemDecoration.SectionCallback {
        return object : RecyclerSectionItemDecoration.SectionCallback {
            override fun isSection(position: Int) =
                position == 0
                        || brand[position].name?.first() != brand[position - 1].name?.first()

            override fun getSectionHeader(position: Int) =
                brand[position].name?.first().toString().toUpperCase()

        }
    }

    /**
     * Old decorations are removed first so that headers do not pile up on every refresh.
     */
    private fun updateRvHeader(brandHeader: List<AllBrandResponse>) {
        val sectionItemDecoration =
            RecyclerSectionItemDecoration(
                resources.getDimensionPixelSize(R.dimen.header_brand),
                true,
                getSectionCallback(brandHeader)
            )
        rvAllBrand.removeItemDecorations()
        rvAllBrand.addItemDecoration(sectionItemDecoration)
    }

    /**
     * The same sorted list goes to the adapter and to the header callback so section positions
     * line up; the authorization flag is refreshed each time.
     */
    private fun updateBrandListAndHeader(list: List<AllBrandResponse>) {
        val sortedList = list.sortedBy { it.name }
        allBrandAdapter.setUserAuthorization(presenter.isUserAuthorization())
        allBrandAdapter.addList(sortedList)
        updateRvHeader(sortedList)
    }

    /**
     * After the fragment above this one closes, reloads the data and rechecks the login banner.
     */
    override fun closeNextStackFragment() {
        closeNextStackFragment(this)
        initData()
    }

    override fun stateProgressBar(state: Boolean) {

    }

    companion object {
        /**
         * Returned by getPosScroll when no row starts with the letter, and checked before any
         * scrolling.
         */
        private const val NOT_FOUND = 9999
    }
}
