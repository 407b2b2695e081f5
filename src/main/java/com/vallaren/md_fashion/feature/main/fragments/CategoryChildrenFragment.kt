/*
 * Shows the subcategories of one catalog category, using parcelables passed in the fragment
 * arguments, and puts an entry for the parent category first. onViewCreated sets up the
 * RecyclerView and toolbar, builds childrenList and passes it to the presenter, which replies
 * through the CategoryChildrenView callbacks below. A tap sends the same list and the tapped
 * position to the presenter. openCatalogListOfGoodsView then pushes a CatalogFragment for the
 * returned URL. The presenter field is read inside onViewCreated, so Moxy must fill it before the
 * view is created.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Root
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.CategoriesChildrenAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.CategoryChildrenPresenter
import com.vallaren.md_fashion.feature.main.views.CategoryChildrenView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

class CategoryChildrenFragment : BaseFragment(R.layout.catalog_children_fragment), CategoryChildrenView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: CategoryChildrenPresenter

    private lateinit var adapterChildrenCategory: CategoriesChildrenAdapter
    private lateinit var root: Root
    private lateinit var event: EventResponse
    /**
     * Index 0 is the entry built from root and event, followed by the children from the arguments.
     * Click positions are applied to this list, so its order must match what the adapter shows.
     */
    private val childrenList = ArrayList<Children>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before any showRvCategoriesChildren callback arrives, because
        // reading the lateinit field before it is set throws.
        initRvCatalogChildren()
        // A missing title becomes an empty string. The three parcelable entries below throw
        // IllegalStateException instead when missing.
        val toolbarTitle = arguments?.getString("catalog_children_title") ?: ""
        initToolbar(toolbarTitle)

        root = arguments?.getParcelable("bundle_catalog_root")
            ?: throw java.lang.IllegalStateException("field bundle_catalog_root")

        event = arguments?.getParcelable("bundle_catalog_event")
            ?: throw IllegalStateException("field bundle_catalog_event")

        // The field outlives the view, so onViewCreated can run again for the same instance.
        // Clearing first keeps the entries from being added twice.
        childrenList.clear()
        // For example, with three children in the arguments the list holds four entries, and
        // position 0 is the parent entry.
        childrenList.add(Children(root = root, event = event))
        childrenList.addAll(
            arguments?.getParcelableArrayList("bundle_catalog_children")
                ?: throw IllegalStateException("field bundle_catalog_children")
        )
        presenter.showRvCategoriesChildren(childrenList)

        // Each tap passes the adapter position and the whole childrenList, so the presenter looks
        // up the entry itself.
        ItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvCatalogChildren))
            .setOnItemClickListener { recyclerView, position, v ->
                presenter.openCatalogListOfProductView(childrenList, position)
            }

        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbarSearch).setOnClickListener {
            // Detaches this fragment instead of popping the back stack, so it stays added to the
            // fragment manager. The commit runs asynchronously.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        requireView().findViewById<AppCompatImageView>(R.id.searchView).setOnClickListener {
            openFragmentAddBackStack(SearchFragment())
        }
    }

    override fun showRvCategoriesChildren(list: ArrayList<Children>) {
        // Receives the list the presenter passes back and hands it to the adapter.
        adapterChildrenCategory.addList(list)

    }

    override fun stateProgressBar(state: Boolean) {
    }

    private fun initRvCatalogChildren() {
        adapterChildrenCategory = CategoriesChildrenAdapter()
        val manager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvCatalogChildren).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvCatalogChildren).adapter = adapterChildrenCategory
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarSearch).text = title
    }

    override fun openCatalogListOfGoodsView(url: String) {
        // The URL comes from the presenter. The false flag is stored under
        // catalog_is_open_to_web_url for CatalogFragment to read.
        var bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        var fragment = CatalogFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)

    }

    override fun onResume() {
        super.onResume()
        // On every resume this asks the presenter for its flag and calls the setter only when the
        // flag is true.
        if (presenter.getCheckInternetUpdateContent())
            presenter.setCheckInternetUpdateContent()
    }

    override fun showErrorDialog() {
        // The dialog cannot be cancelled, so only the two controls wired below close it.
        val dialogPlus = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()

        dialogPlus.show()

        dialogPlus.holderView.findViewById<AppCompatImageView>(R.id.btDialogErrorCross)
            .setOnClickListener {
                // When the fragment has no activity, nothing happens and the dialog stays open. A
                // host that is not MainActivity makes the cast throw ClassCastException.
                if (activity != null) {
                    (activity as MainActivity).selectHomeFragment()
                    dialogPlus.dismiss()
                }
            }
        dialogPlus.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialogPlus.dismiss()
            }
        }
    }

}
