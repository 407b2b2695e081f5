/*
 * Provides the shared base for the app's fragments: it inflates each subclass's layout, shows
 * error, alert and add-to-basket dialogs, and wraps fragment navigation in the host activity's
 * container R.id.container. Most navigation helpers post their transaction to the main looper and
 * commit with state loss allowed. They differ in whether they add or replace, whether they record
 * a back-stack entry, and whether they first pop the whole back stack.
 * openFragmentRouteTypeAddBackStackUrl turns a route string plus a value into a fragment with an
 * argument bundle, an activity start, or an RxBus event. The basket dialog is kept in one field:
 * initAddBasketDialog must run before the two set methods, which otherwise do nothing.
 */
package com.vallaren.md_fashion.base

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.feature.login.fragments.ConfirmChangePhoneBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.PhoneFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneCallFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneSmsBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.RecoverPasswordActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.feature.main.fragments.ActivateAndSubscriptionUserConfirmFragment
import com.vallaren.md_fashion.feature.main.fragments.DiscountsFragment
import com.vallaren.md_fashion.feature.main.fragments.HistoryDetailedFragment
import com.vallaren.md_fashion.feature.main.fragments.LookDetailsFragment
import com.vallaren.md_fashion.feature.main.fragments.LooksFragment
import com.vallaren.md_fashion.feature.main.fragments.LowPriceFragment
import com.vallaren.md_fashion.feature.main.fragments.OurStoreFragment
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import com.vallaren.md_fashion.feature.main.fragments.UserUnauthorizedFragment
import com.vallaren.md_fashion.feature.main.fragments.WebViewFragment
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.fragments.catalog.DiscountsChildrenFragment
import com.vallaren.md_fashion.feature.main.fragments.catalog.GiftsFragment
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenNotificationTriggerBasket
import com.vallaren.md_fashion.utils.OpenNotificationTriggerRegistration
import com.vallaren.md_fashion.utils.RxBus
import com.vallaren.md_fashion.utils.extensions.displayWidth
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.squareup.picasso.Picasso

import javax.inject.Inject

import moxy.MvpAppCompatFragment

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor

/**
 * Subclasses pass their layout resource id to the constructor and inherit Moxy's MVP view
 * handling, AnkoLogger logging and the navigation and dialog helpers below.
 */
abstract class BaseFragment(private val layoutId: Int) : MvpAppCompatFragment(), BaseMvpView,AnkoLogger {

    /**
     * Injection runs in the constructor, so mRxBus is ready before any lifecycle callback. This
     * needs App.appComponent to be built before any subclass is instantiated.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Event bus shared with the rest of the app; the route handler and the basket dialog post
     * navigation events on it instead of opening screens directly.
     */
    @Inject lateinit var mRxBus: RxBus

    /**
     * Stays null until initAddBasketDialog runs; both basket-dialog setters check it and skip
     * their work while it is null.
     */
    private var addedBasketDialog: DialogPlus? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }


    /**
     * Shows nothing when the fragment is not attached, because activity is then null.
     */
    fun toast(message: String) {
        activity?.let{
            val toast = Toast.makeText(it, message, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Only delegates to the superclass; it is kept as an override point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The content width is 1.09 times the display width, so a 1000 px wide display gives a 1090 px
     * dialog. requireActivity throws if the fragment is detached.
     */
    override fun showDialogError(message: String) {
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireActivity().displayWidth * 1.09).toInt())
            .create()

        dialog?.let {
            dialog.show()
            dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose)
                .setOnClickListener {
                    dialog.dismiss()
                }

            // The main button assumes the host is MainActivity and sends the user to the home tab
            // before closing the dialog.
            dialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
                (activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }
    }

    /**
     * The defaults give the error title and black button text. Passing null for the title leaves
     * the alert untitled, and passing null for the colour keeps the theme's button colour.
     */
    fun showCustomDialog(
        message: String,
        titleDialog:  String? = getString(R.string.dialog_error_title),
        positiveButtonColor:  Int? = R.color.colorBlack
    ) {
        // Anko builds and shows the dialog; the result is cast to the platform AlertDialog so its
        // button can be reached below.
        val customDialog = requireActivity().alert(message, null) {
            if (titleDialog != null) {
                title = titleDialog
            }
            positiveButton(R.string.dialog_action_ok) {
                it.dismiss()
            }
        }.show() as AlertDialog

        // getButton only returns a button after show(), which is why the colour is applied here
        // and not inside the builder block.
        if (positiveButtonColor != null) {
            customDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                resources.getColor(
                    positiveButtonColor
                )
            )
        }
    }

    /**
     * No-op by default; fragments that have a progress indicator override it.
     */
    override fun stateProgressBar(state: Boolean) {}

    /**
     * Adds frag on top of whatever is already in the container, so the previous fragment stays
     * underneath and Back removes only frag.
     */
    fun openFragmentAddBackStack(frag: Fragment) {
        // Posting to the main looper defers the transaction until the current callback returns.
        // commitAllowingStateLoss lets it run even if the state was saved in the meantime. Any
        // other exception is swallowed, and the navigation is dropped without notice.
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.beginTransaction().apply {
                        add(R.id.container, frag, frag.tag)
                        addToBackStack(null)
                        commitAllowingStateLoss()
                    }
                    // Runs the commit at once, so the new fragment is in the manager before any
                    // later posted message runs.
                    it.executePendingTransactions()
                }

                // Asks the runtime for a garbage collection after every navigation; this is only a
                // request to the VM.
                Runtime.getRuntime().gc()

            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Both fragments are created inside the posted block. The whole back stack is popped first;
     * the pop is queued before the new transaction, so it runs first.
     */
    fun clearBackstackOpenUserUnauthorizedFragmentPhoneFragment(){
        Handler(Looper.getMainLooper()).post {
            val userUnauthorizedFragment = UserUnauthorizedFragment()
            val phoneFragment = PhoneFragment()
            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

                    // Replace and add share one transaction and one back-stack entry. Pressing
                    // Back therefore reverses both, not only the PhoneFragment add.
                    it.beginTransaction().apply {
                        replace(R.id.container, userUnauthorizedFragment, userUnauthorizedFragment.tag)
                        add(R.id.container, phoneFragment)
                        addToBackStack(null)
                        commitAllowingStateLoss()
                    }
                }
            } catch (ignored: Exception) { }
        }

    }

    /**
     * Same sequence as the unauthorized/phone helper, with AccountFragment as the base and
     * ConfirmChangePhoneBpmFragment placed over it.
     */
    fun clearBackstackOpenAccountFragmentConfirmChangePhoneBpmFragment(){
        Handler(Looper.getMainLooper()).post {
            val accountFragment = AccountFragment()
            val confirmChangePhoneBpmFragment = ConfirmChangePhoneBpmFragment()

            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    it.beginTransaction().apply {
                        replace(R.id.container, accountFragment, accountFragment.tag)
                        add(R.id.container, confirmChangePhoneBpmFragment)
                        addToBackStack(null)
                        commitAllowingStateLoss()
                    }
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Clears the back stack, then adds frag as the only recorded entry. Unlike the two helpers
     * above, it adds and does not replace, so fragments that were not on the back stack stay in
     * the container under it.
     */
    fun clearBackstackOpenFragment(frag: Fragment) {
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    it.beginTransaction().apply {
                        add(R.id.container, frag, frag.tag)
                        addToBackStack(null)
                        commitAllowingStateLoss()
                    }
                }

                Runtime.getRuntime().gc()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The fragment is created when the method is called, not when the posted block runs. With no
     * back-stack entry it becomes the new root, and Back does not return past it.
     */
    fun openUserUnauthorizedFragmentReplace() {
        val frag = UserUnauthorizedFragment()
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    it.beginTransaction().apply {
                        replace(R.id.container, frag, frag.tag)
                        commitAllowingStateLoss()
                    }
                }

                Runtime.getRuntime().gc()
            } catch (ignored: Exception) { }
        }
    }

    /**
     * Returns false both when there are no arguments and when the key is absent.
     */
    fun getIsCompleteRegistration(): Boolean =
        arguments?.getBoolean("completion_of_registration", false) ?: false


    /**
     * Same as openUserUnauthorizedFragmentReplace, but AccountFragment becomes the root.
     */
    fun openAccountFragmentReplace() {
        val frag = AccountFragment()
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    it.beginTransaction().apply {
                        replace(R.id.container, frag, frag.tag)
                        commitAllowingStateLoss()
                    }
                }

                Runtime.getRuntime().gc()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Replaces the container's content but records the change, so Back restores the fragment that
     * was replaced.
     */
    fun openFragmentReplace(frag: Fragment) {
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.beginTransaction().apply {
                        replace(R.id.container, frag, frag.tag)
                        addToBackStack(null)
                        commitAllowingStateLoss()
                    }
                    it.executePendingTransactions()
                }

                Runtime.getRuntime().gc()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * The caller-supplied form of the two root-replacing helpers: clear the stack, replace, and
     * record no entry.
     */
    fun openEmptyFragmentReplace(frag: Fragment) {
        Handler(Looper.getMainLooper()).post {
            try {
                activity?.supportFragmentManager?.let {
                    it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    it.beginTransaction().apply {
                        replace(R.id.container, frag, frag.tag)
                        commitAllowingStateLoss()
                    }
                }

                Runtime.getRuntime().gc()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Maps a route string to a screen. For example, "product" with value "abc" opens
     * ProductFragment with product_fragment_is_url true and product_fragment_url "abc". An unknown
     * route matches no branch and opens nothing.
     */
    fun openFragmentRouteTypeAddBackStackUrl(routeType : String, url : String){
        try {
            when (routeType) {
                "order_info" -> {
                    val args = Bundle()
                    args.putString("order_id", url)
                    val frag = HistoryDetailedFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                    if(url.isNotEmpty()){
                        openFragmentAddBackStack(frag)
                    }

                }
                "discount" -> {
                    val args = Bundle()
                    args.putString("catalog_of_product_url", url)
                    args.putBoolean("catalog_is_open_to_web_url", true)
                    val frag = DiscountsChildrenFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                }
                "product" -> {
                    val args = Bundle()
                    args.putBoolean("product_fragment_is_url", true)
                    args.putString("product_fragment_url", url)
                    val frag = ProductFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                }
                "favorite_low_price" -> {
                    val frag = LowPriceFragment()
                    openFragmentAddBackStack(frag)
                }
                "promo_page" -> {
                    if (url.isNotEmpty()) {
                        val args = Bundle()
                        args.putString("gifts_slug", url)
                        val frag = GiftsFragment()
                        frag.arguments = args
                        openFragmentAddBackStack(frag)
                    }
                }
                "web_link" -> {
                    val args = Bundle()
                    args.putString("web_view_fragment_title", url)
                    args.putString("web_view_fragment_link", url)
                    val frag = WebViewFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                }
                "subscription_confirm" -> {
                    if (url.isNotEmpty()) {
                        val args = Bundle()
                        args.putBoolean("ActivateAndSubscriptionUserConfirmPresenterIsActivateUser", false)
                        args.putString("ActivateAndSubscriptionUserConfirmPresenterUserToken", url)
                        val frag = ActivateAndSubscriptionUserConfirmFragment()
                        frag.arguments = args
                        openFragmentAddBackStack(frag)
                    }
                }
                "activate_user" -> {
                    if (url.isNotEmpty()) {
                        val args = Bundle()
                        args.putBoolean("ActivateAndSubscriptionUserConfirmPresenterIsActivateUser", true)
                        args.putString("ActivateAndSubscriptionUserConfirmPresenterUserToken", url)
                        val frag = ActivateAndSubscriptionUserConfirmFragment()
                        frag.arguments = args
                        openFragmentAddBackStack(frag)
                    }
                }
                "recovery_password" -> {
                    if (url.isNotEmpty()) {
                        val intent = Intent(context, RecoverPasswordActivity::class.java)
                        intent.putExtra("recover_password_token", url)
                        context?.startActivity(intent) }
                }
                "catalog" -> {
                    val args = Bundle()
                    args.putString("catalog_of_product_url", url)
                    args.putBoolean("catalog_is_open_to_web_url", true)
                    val frag = CatalogFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                }
                "looks" -> {
                    val frag = LooksFragment()
                    openFragmentAddBackStack(frag)
                }
                "look-details" -> {
                    if (url.isNotEmpty()) {
                        val args = Bundle()
                        args.putString("look_details_fragment_url", url)
                        val frag = LookDetailsFragment()
                        frag.arguments = args
                        openFragmentAddBackStack(frag)
                    } else {
                        val fragLooks = LooksFragment()
                        openFragmentAddBackStack(fragLooks) }
                }
                "discounts" -> {
                    val args = Bundle()
                    args.putString("discounts_fragment_url", url)
                    val frag = DiscountsFragment()
                    frag.arguments = args
                    openFragmentAddBackStack(frag)
                }
                "our-stores" -> {
                    val frag = OurStoreFragment()
                    openFragmentAddBackStack(frag)
                }
                "notificationTriggerRegistrationFirst" -> {
                    mRxBus.post(OpenNotificationTriggerRegistration())
                }
                "notificationTriggerBasketTag" -> {
                    mRxBus.post(OpenNotificationTriggerBasket())
                }
            }
            // The helpers above post their transactions to the looper, so these are not yet
            // committed at this point. This call only runs transactions that were already pending.
            activity?.supportFragmentManager?.executePendingTransactions()
        } catch (ignored: Exception) {
        }
    }


    /**
     * Works like openFragmentReplace but into a container chosen by the caller. It has no
     * try/catch and makes no gc call.
     */
    fun replaceFragment(frag: Fragment, idContainer: Int) {
        Handler(Looper.getMainLooper()).post {
            activity?.supportFragmentManager?.let {
                it.beginTransaction().apply {
                    replace(idContainer, frag, frag.tag)
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
                it.executePendingTransactions()
            }
        }
    }

    /**
     * Not cancelable, so Back or a touch outside cannot close it. Only the close icon or the main
     * button closes it, and both switch MainActivity to the home tab first.
     */
    fun showApiErrorDialog() {
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireActivity().displayWidth * 1.09).toInt())
            .setCancelable(false)
            .create()

        dialog.show()

        dialog.run { holderView.findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener {
                // If the fragment has been detached when the user taps, activity is null and the
                // dialog stays open.
                activity?.let {
                    (activity as MainActivity).selectHomeFragment()
                    dialog.dismiss()
                }
            } }

        dialog.run { holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            activity?.let {
                (activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        } }


    }

    /**
     * product_fragment_is_url is false here, so the product id is passed in the URL key. It is
     * passed along with the name, image and price placeholder values; null fields become an empty
     * string or 0.
     */
    fun openProductWidget(product: ProductWidgetResponse) {
        val args = Bundle()
        args.putString("product_fragment_url", product.id ?: "")
        args.putBoolean("product_fragment_is_url", false)
        args.putString("product_fragment_place_holder_url", product.imageUrl ?: "")
        args.putString("product_fragment_place_holder_name", product.name ?: "")
        args.putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
        args.putInt("product_fragment_place_holder_first_price", product.salePrice ?: 0)
        val frag = ProductFragment()
        frag.arguments = args
        openFragmentAddBackStack(frag)
    }

    /**
     * Passes the look's id, title, product count and image through the bundle; null fields become
     * 0 or an empty string.
     */
    fun openLookDetailsFragment(look: LooksResponse) {
        val args = Bundle()
        args.putInt("look_details_fragment_id", look.id ?: 0)
        args.putString("look_details_fragment_title", look.title ?: "")
        args.putInt(
            "look_details_fragment_products_count",
            look.productsCount ?: 0
        )
        args.putString("look_details_fragment_image", look.image ?: "")
        val frag: LookDetailsFragment = LookDetailsFragment()
        frag.arguments = args
        openFragmentAddBackStack(frag)
    }


    /**
     * Switches MainActivity to the account tab, then adds the fragment on top. This code pops
     * nothing from the back stack. It uses a plain commit(), which is not posted and throws if the
     * activity state has already been saved.
     */
    fun clearBackStackOpenRegistrationPhoneBpmFragment(bundle: Bundle? = null) {
        (activity as? MainActivity)?.selectAccountFragment()
        val frag = RegistrationPhoneBpmFragment()

        // With no bundle, the fragment keeps its default of no arguments.
        if (bundle != null) {
            frag.arguments = bundle
        }

        activity?.supportFragmentManager?.let {
            it.beginTransaction().apply {
                add(R.id.container, frag)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Finds the first fragment in the manager whose class matches currentFragment's class and
     * removes every fragment after it, one transaction each. For [A, B, C, D] with current of B's
     * class, C and D are removed. If no class matches, nothing is removed.
     */
    fun closeNextStackFragment(currentFragment: Fragment) {
        activity?.supportFragmentManager?.let {
            val fragments: List<Fragment> = it.fragments

            var hasFragment = -1

            var i = 0
            for (fragment: Fragment in fragments) {
                // Matching is by class name, not identity, so the first instance of that class is
                // used even when currentFragment is a later one.
                if (currentFragment::class.java.name == fragment::class.java.name) {
                    hasFragment = i
                    break
                }
                i++
            }

            var j = 0

            for (fragment: Fragment in fragments) {
                if (hasFragment != -1 && j > hasFragment) {
                    it.beginTransaction().apply {
                        remove(fragment)
                    }.commit()
                }
                j++
            }

        }
    }

    /**
     * Same steps as the BPM registration helper, for the SMS registration screen.
     */
    fun clearBackStackOpenRegistrationPhoneSmsBpmFragment(bundle: Bundle? = null) {
        (activity as? MainActivity)?.selectAccountFragment()
        val frag = RegistrationPhoneSmsBpmFragment()

        if (bundle != null) {
            frag.arguments = bundle
        }

        activity?.supportFragmentManager?.let {
            it.beginTransaction().apply {
                add(R.id.container, frag)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Same steps again, for the call-based registration screen.
     */
    fun clearBackStackOpenRegistrationPhoneCallFragment(bundle: Bundle? = null) {
        (activity as? MainActivity)?.selectAccountFragment()
        val frag = RegistrationPhoneCallFragment()

        if (bundle != null) {
            frag.arguments = bundle
        }

        activity?.supportFragmentManager?.let {
            it.beginTransaction().apply {
                add(R.id.container, frag)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Opens the catalog with the web-URL flag false. The route handler's "catalog" branch sets it
     * to true.
     */
    fun openCatalogFragment(url : String) {
        val args = Bundle()
        args.putString("catalog_of_product_url", url)
        args.putBoolean("catalog_is_open_to_web_url", false)
        val frag = CatalogFragment()
        frag.arguments = args
        openFragmentAddBackStack(frag)
    }

    /**
     * Does nothing unless the host is MainActivity and a fragment is given. Otherwise it selects
     * the account tab and adds the fragment with a back-stack entry.
     */
    fun selectAccountAndOpenFragment(
        fragment: BaseFragment? = null
    ) {
        val mainActivity = activity as? MainActivity

        if (mainActivity != null && fragment != null) {
            mainActivity.selectAccountFragment()

            mainActivity.supportFragmentManager.beginTransaction().apply {
                add(R.id.container, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * requireContext throws if the fragment is detached. This must run before
     * setProductAddBasketDialog or setCardInfoAddBasketDialog have any effect, and calling it
     * again replaces the held dialog.
     */
    open fun initAddBasketDialog() {
        addedBasketDialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.add_to_basket_dialog))
            .create()
    }

    /**
     * Fills the shared dialog with the product matching skuId, then shows it. The SKU lookup picks
     * the matching entry, and the colour is the one marked selected or else the first.
     */
    open fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        productItem?.let { product ->
            addedBasketDialog?.let { dialog ->
                dialog.holderView?.let { view ->
                    val productSkusItem = product.skus?.find { skus -> skus.skuId == skuId }
                    // If no colour is marked selected, the first colour is shown; with no colours
                    // the field is empty.
                    val selectedColor = product.colors?.find { colors -> colors.selected == true }
                            ?:  product.colors?.getOrNull(0)

                    // Each price uses the SKU value first, then the product value, then 0. For
                    // example, a SKU salePrice of null with a product salePrice of 1500 gives
                    // 1500.
                    val salePrice = productSkusItem?.salePrice ?: product.salePrice ?: 0
                    val firstPrice = productSkusItem?.firstPrice ?: product.firstPrice ?: 0

                    view.findViewById<AppCompatTextView>(R.id.tvProductBrandName)?.apply {
                        text = product.brand?.name?.uppercase() ?: ""
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvProductName)?.apply {
                        text = product.name ?: ""
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvSize)?.apply {
                        text = productSkusItem?.size ?: ""
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvColor)?.apply {
                        text = selectedColor?.name ?: ""
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvSalePrice)?.apply {
                        // The digits go through sumMask and the currency string is appended.
                        text = HelperUtils.sumMask(salePrice.toString()) + context.resources.getString(R.string.currency)
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvFirstPrice)?.apply {
                        text = HelperUtils.sumMask(firstPrice.toString()) + context.resources.getString(R.string.currency)
                    }

                    // Prices that differ mark a discount: the first price is struck through and
                    // shown, and the sale price turns red. Equal prices hide the first price and
                    // use dark text. For example, first 2000 with sale 1500 takes the discount
                    // branch.
                    if (firstPrice != salePrice) {
                        view.findViewById<AppCompatTextView>(R.id.tvFirstPrice)?.apply {
                            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                            visible(true)
                        }
                        view.findViewById<AppCompatTextView>(R.id.tvSalePrice)?.apply {
                            textColor = ContextCompat.getColor(context, R.color.colorRed)
                        }
                    } else {
                        view.findViewById<AppCompatTextView>(R.id.tvFirstPrice)?.apply {
                            visible(false)
                        }
                        view.findViewById<AppCompatTextView>(R.id.tvSalePrice)?.apply {
                            textColor = ContextCompat.getColor(context, R.color.colorDarkText)
                        }
                    }

                    view.findViewById<AppCompatTextView>(R.id.tvContinueOrderButton)?.apply {
                        setOnClickListener {
                            dialog.dismiss()
                        }
                    }

                    view.findViewById<AppCompatButton>(R.id.btMakeOrderButton)?.apply {
                        setOnClickListener {
                            // This event is posted with true; the card-info clicks post
                            // OpenBasketFragment with no argument.
                            mRxBus.post(OpenBasketFragment(true))
                            dialog.dismiss()
                        }
                    }

                    // Loads the product's first image URL into the dialog, with a placeholder
                    // shown while it loads.
                    Picasso
                        .get()
                        .load(product.imagesUrl?.getOrNull(0) ?: "")
                        .placeholder(R.drawable.load_shape_racycler)
                        .into(view.findViewById<ImageView>(R.id.ivProduct))
                }
            }
        }

        // Shows the dialog even when some views were missing; with no dialog initialised nothing
        // appears.
        addedBasketDialog?.show()

        // The dialog hides itself after five seconds
        addedBasketDialog?.holderView?.apply {
            // The callback reads the field when it fires, so it dismisses whichever dialog is held
            // then. Each call posts its own timer, so a timer from an earlier call can close a
            // later showing before its five seconds are up.
            postDelayed(
                {
                    addedBasketDialog?.dismiss()
                },
                5000
            )
        }
    }

    /**
     * Only binds the basket summary into the held dialog and never shows it. It does nothing
     * before initAddBasketDialog.
     */
    open fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        addedBasketDialog?.let { dialog ->
            dialog.holderView?.let { view ->

                view.findViewById<AppCompatTextView>(R.id.tvMainLabel)?.apply {
                    // Tapping the label or the count opens the basket and closes the dialog, while
                    // tapping the total only closes it.
                    setOnClickListener {
                        mRxBus.post(OpenBasketFragment())
                        dialog.dismiss()
                    }
                }

                view.findViewById<AppCompatTextView>(R.id.tvBasketProductCount)?.apply {
                    // The count is followed by a suffix from getMaskProductSize. For example, 3
                    // becomes "3" plus the suffix returned for 3.
                    text = productCount.toString() + HelperUtils.getMaskProductSize(productCount, context)
                    setOnClickListener {
                        mRxBus.post(OpenBasketFragment())
                        dialog.dismiss()
                    }

                }

                // Formatted the same way as the product prices: the masked number plus the
                // currency string.
                view.findViewById<AppCompatTextView>(R.id.tvTotalSum)?.apply {
                    text =
                        HelperUtils.sumMask(totalPrice.toString()) + context.resources.getString(R.string.currency)
                    setOnClickListener {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

}
