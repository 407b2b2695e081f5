/*
 * Shows the brand screen, which has a popular-brand list, a brand-segment list and a
 * favorite-brands row, all filled through the Moxy presenter. onViewCreated sets up both
 * RecyclerViews, and then initBrandFragment wires the clicks and calls initData, which asks the
 * presenter for the three lists. The presenter answers through the BrandView show methods, which
 * hand the lists to the adapters. Row clicks pass only the row position, so the presenter maps it
 * to its own data and calls back with openCatalogListOfProductView or openBrandList, each of which
 * pushes a new fragment with its arguments in a Bundle.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.brand.BrandSegmentAdapter
import com.vallaren.md_fashion.feature.main.adapters.brand.FavoriteBrandType
import com.vallaren.md_fashion.feature.main.adapters.brand.PopularBrandAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.BrandPresenter
import com.vallaren.md_fashion.feature.main.views.BrandView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

class BrandFragment : BaseFragment(R.layout.brand_fragment),
                      BrandView, AnkoLogger,
                      PopularBrandAdapter.PopularBrandListener
                      {

    // Assigned by BrandFragment$$PresentersBinder, which creates a BrandPresenter for this field.
    @InjectPresenter
    lateinit var presenter: BrandPresenter

    // Both adapters are replaced each time their init method runs, and the RecyclerView is given
    // the new instance at the same time, so each list's RecyclerView holds the adapter these
    // fields point to.
    private lateinit var adapterPopularBrand: PopularBrandAdapter
    private lateinit var adapterBrandSegment: BrandSegmentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRvPopularBrand()
        initRvBrandSegment()
        initBrandFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the three lists only when the presenter's flag is true, and
        // setCheckInternetUpdateContent is called before initData sends the new requests.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            initData()
        }
    }

    private fun initBrandFragment() {
        initRvPopularBrand()
        initRvBrandSegment()
        initToolbar(getString(R.string.brand_title))
        initData()
        // The listeners report only the row position, and the presenter resolves which brand or
        // segment that is, so positions must line up with the list the presenter gave the adapter.
        ItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvPopularBrand))
                .setOnItemClickListener { _, position, _ ->
                    presenter.openCatalogListOfProductView(position)
                }

        ItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvBrandSegment))
                .setOnItemClickListener { _, position, _ ->
                    presenter.openBrandBySegment(position)
                }

        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar)
                .setOnClickListener {
                     activity?.supportFragmentManager?.popBackStack()
                    // Runs after the pop, and Runtime.gc only suggests a collection to the
                    // runtime.
                    Runtime.getRuntime().gc()
                }

        requireView().findViewById<ConstraintLayout>(R.id.btAllBrand)
                .setOnClickListener {
                    // Called without arguments, so title, segmentSlug and isFavoriteBrands take
                    // the defaults declared on BrandView.openBrandList.
                    openBrandList()
                }
    }

    // Runs on first view setup, on resume when the presenter flag is true and after
    // closeNextStackFragment, so each reload requests all three lists again.
    private fun initData() {
        //Popular brand
        presenter.getPopularBrand(1)
        //Favorite Brand
        presenter.getFavoriteBrand(1)
        //Segment Brand
        presenter.getBrandSegment(1)
    }

    override fun showRvPopularBrand(list: List<PopularBrandResponse>, isUserAuthorization: Boolean) {
        adapterPopularBrand.setUserAuthorization(isUserAuthorization)
        adapterPopularBrand.addList(list)
    }

    override fun showRvBrandSegment(list: List<BrandSegmentResponse>) {
        adapterBrandSegment.addList(list)
    }

    override fun showFavoriteBrandButton(list: List<AllBrandResponse>) {
        val clFavorite: ConstraintLayout = requireView().findViewById(R.id.clFavorite)
        // The title holds the count even when it is zero. For example, three favorites put "3"
        // into brand_fragment_text_favorite_brands, and the row stays hidden when the list is empty.
        val title = getString(R.string.brand_fragment_text_favorite_brands, list.size.toString())
        if (list.size > 0) {
            clFavorite.visibility = View.VISIBLE
        } else {
            clFavorite.visibility = View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvFavorite).text = title
        // The listener is replaced on every call and captures this call's title, so
        // AllBrandFragment opens with the latest count, an empty slug and isFavoriteBrands set to
        // true.
        clFavorite.setOnClickListener {
            openBrandList(title, segmentSlug = "", isFavoriteBrands = true)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 reaches the host activity's progress bar, and other types are ignored. The
        // cast throws if the fragment is hosted by any activity other than MainActivity.
        if(type == 1)
            (activity as MainActivity).showProgressBarMainActivity(show)
    }

    private fun initRvPopularBrand() {
        adapterPopularBrand = PopularBrandAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPopularBrand).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = adapterPopularBrand
        }
        // Registers this fragment as the adapter's PopularBrandListener, so adapter events reach
        // this fragment's listener overrides.
        adapterPopularBrand.registerPopularBrandListener(this)
    }

    private fun initRvBrandSegment() {
        adapterBrandSegment = BrandSegmentAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvBrandSegment).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = adapterBrandSegment
        }
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun updateFavoriteBrand(brandId: Int, favoriteBrandType: FavoriteBrandType) {
        presenter.updateFavorite(1, brandId, favoriteBrandType)
    }

    // The content width is 1.09 times the display width. For example, a 1080 px display gives
    // (1080 * 1.09).toInt() = 1177 px.
    override fun openDialogFavoriteBrandAuthorization() {
        //Registration
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_favorite_brand_authorization))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
        // The dialog is shown before its holder views are looked up. Each button press runs its
        // presenter call and then dismisses the dialog.
        dialog.show()

        val ivCancel: AppCompatImageView = dialog.holderView.findViewById(R.id.ivCancel)
        val btRegistration: AppCompatButton = dialog.holderView.findViewById(R.id.btRegistration)
        val btLogin: AppCompatButton = dialog.holderView.findViewById(R.id.btLogin)

        ivCancel.setOnClickListener {
            dialog.dismiss()
        }
        btRegistration.setOnClickListener {
            presenter.openRegistration()
            dialog.dismiss()
        }
        btLogin.setOnClickListener {
            presenter.openAccount()
            dialog.dismiss()
        }
    }

    override fun openRegistrationFragment() {
        openFragmentAddBackStack(RegistrationPhoneBpmFragment())
    }

    override fun openAccountFragment() {
        openFragmentAddBackStack(UserUnauthorizedFragment())
    }

    override fun openBrandList(title: String, segmentSlug: String, isFavoriteBrands: Boolean) {
        val allBrandFragment = AllBrandFragment()
        val arg = Bundle()
        // These key strings must match the ones the receiving fragment reads.
        arg.putString("brandSegmentSlug", segmentSlug)
        arg.putString("allBrandTitle", title)
        arg.putBoolean("isFavoriteBrands", isFavoriteBrands)
        allBrandFragment.arguments = arg
        openFragmentAddBackStack(allBrandFragment)
    }

    override fun openCatalogListOfProductView(url: String) {
        val catalogFragment = CatalogFragment()
        val args = Bundle()
        args.putString("catalog_of_product_url", url)
        args.putBoolean("catalog_is_open_to_web_url", false)
        catalogFragment.arguments = args
        openFragmentAddBackStack(catalogFragment)
    }

    override fun closeNextStackFragment() {
        // Closes the next fragment on the stack through the BaseFragment overload, then reloads
        // all three lists.
        closeNextStackFragment(this)
        initData()
    }

    // Left empty, because progress here is shown only through showProgressBar.
    override fun stateProgressBar(state: Boolean) {}
}
