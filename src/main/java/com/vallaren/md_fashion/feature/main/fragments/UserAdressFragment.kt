/*
 * Lists the user's saved addresses and handles deleting and editing them. onViewCreated sets up
 * the RecyclerView and its adapter, then asks the presenter for addresses. The presenter answers
 * through showRvUserAddress, which either fills the adapter or, for an empty list, swaps in
 * UserAdressEmptyFragment. Row actions go from the adapter to this fragment and then to the
 * presenter, which calls back with deleteAddressDialog to confirm a delete or
 * openEditUserAddressActivity to edit. The adapter's row position is passed through unchanged at
 * each step.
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
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.feature.main.activities.AddCityUserAddressActivity
import com.vallaren.md_fashion.feature.main.activities.EditUserAddressActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.UserAdressAdapter
import com.vallaren.md_fashion.feature.main.presenters.UserAdressPresenter
import com.vallaren.md_fashion.feature.main.views.UserAdressView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.windowManager

class UserAdressFragment : BaseFragment(R.layout.user_adress_fragment), UserAdressView, AnkoLogger,
    UserAdressAdapter.DeleteUserAddress {

    private lateinit var adapter: UserAdressAdapter

    @InjectPresenter
    lateinit var presenter: UserAdressPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before getUserAddress, because showRvUserAddress writes to the lateinit adapter
        // and would throw if the presenter answered first.
        initRvUserAdress()
        initToolbar(requireContext().resources.getString(R.string.user_adress_fragment_text1))
        // The empty listener makes the root clickable, so taps on blank space stop here instead of
        // reaching views behind.
        view.findViewById<ConstraintLayout>(R.id.clRoot)
            .setOnClickListener {
            }


        presenter.getUserAddress(1)

        ItemClickSupport.addTo(view.findViewById<RecyclerView>(R.id.rvUserAdress))
            .setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {

                }
            })

        view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        view.findViewById<AppCompatTextView>(R.id.tvAddAddress).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), AddCityUserAddressActivity::class.java, emptyArray())
        }


    }

    /**
     * Only type 1 reaches the host's progress bar, and other types are ignored. The cast assumes
     * MainActivity hosts this fragment and throws otherwise.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1)
            (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun showRvUserAddress(list: List<UserAddressResponse>) {
        // With a non-empty list, the add link and divider are shown and the rows go to the
        // adapter. With zero addresses, this screen is detached and UserAdressEmptyFragment is
        // pushed onto the back stack instead.
        if (list.isNotEmpty()){
            requireView().findViewById<AppCompatTextView>(R.id.tvAddAddress).visible(true)
            requireView().findViewById<View>(R.id.line).visible(true)
            adapter.addList(list)}
        else {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            openFragmentAddBackStack(UserAdressEmptyFragment())
        }
    }

    private fun initRvUserAdress() {
        adapter = UserAdressAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvUserAdress).layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvUserAdress).adapter = adapter
        // Registers this fragment to receive the adapter's delete and edit callbacks by row
        // position.
        adapter.registerCallBackDeleteUserAddress(this)


    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // When the presenter's flag is set, clears it and requests the addresses again, so the
        // list is rebuilt on resume.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserAddress(1)
        }
    }

    /**
     * Doesn't delete yet; it only asks the presenter for a confirmation, and the actual delete
     * starts from the dialog's btDell.
     */
    override fun deleteUserAddress(pos: Int) {
        presenter.deleteAddressDialog(pos)
    }

    override fun editUserAddress(pos: Int) {
        presenter.editUserAddress(pos)
    }

    override fun deleteAddressDialog(city: String, deliveryMethod: String, deliveryAddress: String, pos: Int) {
        // The content width is 1.1 times the display width, so a 1080 px display gives 1188 px.
        // The dialog_del_user_address layout is centred.
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_del_user_address))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
        dialog.show()
        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvCityAddress).text = city
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvDeliveryMethod).text =
            deliveryMethod

        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvDeliveryMethodAddress).text =
            deliveryAddress

        // Dismisses first, then asks the presenter to delete the row at pos, passing the same 1
        // that getUserAddress receives.
        dialog.holderView.findViewById<AppCompatButton>(R.id.btDell).setOnClickListener {
            dialog.dismiss()
            presenter.deleteUserAddress(pos, 1)
        }

        // Cancel only closes the dialog, just as ivClose does.
        dialog.holderView.findViewById<AppCompatButton>(R.id.btNotDell).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Starts the edit screen with no extras, so this intent carries no row information to
     * EditUserAddressActivity.
     */
    override fun openEditUserAddressActivity() {
        AnkoInternals.internalStartActivity(requireActivity(), EditUserAddressActivity::class.java, emptyArray())
    }
}
