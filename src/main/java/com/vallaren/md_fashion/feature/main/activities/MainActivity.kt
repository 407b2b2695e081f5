/*
 * Hosts the app's main screen. A bottom navigation bar puts one root fragment into containerMain,
 * and deeper screens are stacked above it through the fragment back stack. A Moxy-injected
 * MainPresenter supplies basket and favorites counts, review prompts and notification decisions,
 * and the results come back through the MainView methods overridden here. On creation the activity
 * also compares the installed version with a minimum taken from Firebase Remote Config and passes
 * the messaging token to the presenter. On destroy and on memory trim, basket and registration
 * reminders are scheduled or cancelled, using the last basket count the presenter reported.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.feature.main.fragments.BasketFragment
import com.vallaren.md_fashion.feature.main.fragments.CategoryFragment
import com.vallaren.md_fashion.feature.main.fragments.FavoritesApiFragment
import com.vallaren.md_fashion.feature.main.fragments.FavoritesFragment
import com.vallaren.md_fashion.feature.main.fragments.HomeFragment
import com.vallaren.md_fashion.feature.main.fragments.OrderCreateFragment
import com.vallaren.md_fashion.feature.main.fragments.OurStoreFragment
import com.vallaren.md_fashion.feature.main.fragments.OurStoreShopListFragment
import com.vallaren.md_fashion.feature.main.fragments.OurStoreShopMapFragment
import com.vallaren.md_fashion.feature.main.fragments.OurStoresCityFragment
import com.vallaren.md_fashion.feature.main.fragments.ReservationCreateConfirmFragment
import com.vallaren.md_fashion.feature.main.fragments.UserUnauthorizedFragment
import com.vallaren.md_fashion.feature.main.presenters.MainPresenter
import com.vallaren.md_fashion.feature.main.views.MainView
import com.vallaren.md_fashion.jobs.NotificationWorkBasket
import com.vallaren.md_fashion.jobs.NotificationWorkRegistrationFirst
import com.vallaren.md_fashion.jobs.NotificationWorkRegistrationSecond
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.main_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class MainActivity : BaseActivity(), MainView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: MainPresenter

    /**
     * Mirrors the flag the presenter sends through
     * isNeedScheduleNotificationRegistration(Boolean). While it is true, the next
     * scheduleNotificationRegistration call queues both registration reminders.
     */
    private var isNeedScheduleNotificationRegistration: Boolean = false
    /**
     * Holds the last basket size the presenter reported. onDestroy and onTrimMemory use it to
     * choose between scheduling and cancelling the basket reminder.
     */
    private var basketCount: Int = 0

    private var selectedItem: Int = 0
    /**
     * True only while the exit warning snackbar is on screen. A second back press during that time
     * closes the app.
     */
    private var mDoubleBackToExitPressedOnce: Boolean = false

    /**
     * Holds the favorites count from the latest badge update. Other classes can read it, but it is
     * written only in addBadgeFavorite.
     */
    var productFavoriteSize: Int = 0
        private set
    /**
     * Each badge view is inflated once, on its first update, and attached to its navigation item.
     * Later updates only change its text and visibility.
     */
    var badgeBasket: View? = null
    var badgeFavorite: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.main_activity)
        super.onCreate(savedInstanceState)

        // Инициализируем меню
        botNavigationView.setOnNavigationItemSelectedListener { item ->
            selectFragment(item.itemId)
            // Returning true marks the tapped item as selected. Setting selectedItemId below also
            // passes through this listener, so the default home tab is loaded by selectFragment
            // just like a tap.
            true
        }

        // Выбираем по умолчанию главную
        botNavigationView.selectedItemId = R.id.navigation_home

        // Отображение подписей у всех пунктов меню
        botNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED

        // получить и обновить количество позиций в корзине
        presenter.showProductBasketDbSize()

        // получить и обновить количество позиций в избранном
        presenter.showProductFavoriteDbSize()

        // проверить обновление
        checkForUpdate()

        // получить firebase token
        getFirebaseToken()

        // показать выбор оценить приложение
        presenter.showInAppReviews()
    }

    /**
     * Blocks all touches on the window while the progress indicator is visible. Hiding the
     * indicator clears the flag again.
     */
    override fun showProgressBar(show: Boolean) {
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Goes through the presenter's timer instead of toggling the bar directly. onBackPressed uses
     * it to hide the indicator after navigating back.
     */
    fun showProgressBarMainActivity(show: Boolean) {
        presenter.showProgressBarMainActivityTimer(show)
    }

    fun getBackStackEntryCount(): Int {
        return supportFragmentManager.backStackEntryCount
    }

    fun selectHomeFragment() {
        botNavigationView.selectedItemId = R.id.navigation_home
    }

    fun selectBasketFragment() {
        botNavigationView.selectedItemId = R.id.navigation_basket
    }

    fun selectAccountFragment() {
        botNavigationView.selectedItemId = R.id.navigation_account
    }

    fun selectCatalogFragment() {
        botNavigationView.selectedItemId = R.id.navigation_catalog
    }

    fun selectFavoriteFragment() {
        botNavigationView.selectedItemId = R.id.navigation_favorites
    }

    // Определяем и выбираем какой фрагмент отобразить
    private fun selectFragment(itemId: Int) {
        // Stays null for an item id not listed below. In that case the checked states are still
        // updated, but the container is left unchanged.
        var fragment: Fragment? = null

        when {
            itemId == R.id.navigation_account -> {
                // When isUserAuthorization() returns true, the account tab shows
                // UserUnauthorizedFragment and the favorites tab shows FavoritesFragment. When it
                // returns false, they show AccountFragment and FavoritesApiFragment.
                fragment = if (presenter.isUserAuthorization()) {
                    UserUnauthorizedFragment()
                } else {
                    AccountFragment()
                }
            }
            itemId == R.id.navigation_home -> fragment = HomeFragment()
            itemId == R.id.navigation_basket -> fragment = BasketFragment()
            itemId == R.id.navigation_catalog -> fragment = CategoryFragment()
            itemId == R.id.navigation_favorites -> {
                fragment = if (!presenter.isUserAuthorization()) {
                    FavoritesApiFragment()
                } else {
                    FavoritesFragment()
                }
            }
        }
        selectedItem = itemId
        val size = botNavigationView.menu.size()
        // Checks exactly one item, so the bar's highlight matches itemId even when the selection
        // came from code.
        for (i in 0 until size) {
            val item = botNavigationView.menu.getItem(i)
            item.isChecked = item.itemId == itemId
        }
        fragment?.let {
            // Every tab switch first drops the whole back stack, so screens opened from the
            // previous tab can no longer be reached with back. The new root fragment then replaces
            // the container and is not itself added to the stack.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.containerMain, it, it.tag)
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        // With screens stacked, back goes one step. With no screens stacked, the first press shows
        // a warning and a second press while the snackbar is shown closes every activity of the
        // task.
        if (backStackCount != 0) {
            val fragments = supportFragmentManager.fragments
            // On the store screens, if the city list is also visible, only one entry is popped.
            // Otherwise the OurStoreFragment itself is detached and the back stack is left
            // untouched.
            if (fragments.any { it is OurStoreShopListFragment && it.isVisible || it is OurStoreShopMapFragment && it.isVisible }) {
                if (fragments.any { it is OurStoresCityFragment && it.isVisible }) {
                    supportFragmentManager.popBackStack()
                } else {
                    fragments.filterIsInstance<OurStoreFragment>().firstOrNull()?.let {
                        supportFragmentManager.beginTransaction().detach(it).commit()
                    }
                }
            } else {
                supportFragmentManager.popBackStack()
            }
            // Hides any progress indicator left over from the screen just left.
            showProgressBarMainActivity(false)
        } else {
            if (mDoubleBackToExitPressedOnce) {
                finishAffinity()
            } else {
                mDoubleBackToExitPressedOnce = true
                val snackBar = Snackbar
                        .make(containerMain, getString(R.string.warning_exit_app), Snackbar.LENGTH_SHORT)

                // The flag is reset whenever the snackbar goes away, for whatever reason. After
                // LENGTH_SHORT has passed, a single press only shows the warning again.
                snackBar.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        mDoubleBackToExitPressedOnce = false
                    }
                })
                snackBar.show()
            }
        }
    }

    override fun openOrderCreateFragment() {
        openFragmentReplace(OrderCreateFragment())
    }

    override fun openReservationCreateConfirmFragment() {
        openFragmentReplace(ReservationCreateConfirmFragment())
    }

    override fun openAccountFragment() {
        selectAccountFragment()
    }

    override fun openHomeFragment() {
        selectHomeFragment()
    }

    override fun openBasketFragment() {
        selectBasketFragment()
    }

    override fun openRegistrationFragment(phoneNumber: String) {
        // The account tab is selected first because selectFragment clears the back stack and
        // replaces the container. Selecting it afterwards would throw away the registration screen
        // pushed here.
        openAccountFragment()
        val fragment = RegistrationPhoneBpmFragment()
        val bundle = Bundle()
        bundle.putString("registration_phone_number", phoneNumber)
        // Завершить регистрацию
        bundle.putBoolean("completion_of_registration", true)
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)

    }

    override fun getFirebaseToken() {
        // The token arrives asynchronously. A failed task is dropped without a retry, and a null
        // result is sent to the presenter as an empty string.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            var deviceToken : String? = ""
            task.result?.let {
                deviceToken = it
            }
            presenter.sendFirebaseToken(deviceToken ?: "")
        }
    }

    override fun openNotificationTriggerRegistration() {
        selectAccountFragment()
        // Unlike openRegistrationFragment, this replaces the account content with a registration
        // screen that carries no arguments.
        openFragmentReplace(RegistrationPhoneBpmFragment())
    }

    override fun openNotificationTriggerBasket() {
        selectBasketFragment()
    }

    /**
     * position is a child index inside the bar's menu view. For example, size 3 with show true
     * leaves a visible badge that reads 3.
     */
    private fun addBadgeBasket(position: Int, size: Int, show: Boolean) {
        val botMenuView = botNavigationView.getChildAt(0) as? BottomNavigationMenuView
        val itemView = botMenuView?.getChildAt(position) as? BottomNavigationItemView
        if (badgeBasket == null) {
            badgeBasket = LayoutInflater.from(this).inflate(R.layout.badge_layout, botMenuView, false)
            val layoutParams = badgeBasket!!.layoutParams
            val params = FrameLayout.LayoutParams(layoutParams)
            params.gravity = Gravity.CENTER_HORIZONTAL
            // Layout params are built only on the first call. Later calls reuse the attached view
            // and keep its placement.
            params.topMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()
            params.leftMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()

            if (show) {
                badgeBasket?.visibility = View.VISIBLE
            } else {
                badgeBasket?.visibility = View.GONE
            }

            val tv: AppCompatTextView? = badgeBasket?.findViewById(R.id.badge_text_view)
            tv?.text = size.toString()
            itemView?.addView(badgeBasket, params)
        } else {
            val tv: AppCompatTextView? = badgeBasket?.findViewById(R.id.badge_text_view)
            tv?.text = size.toString()
            if (show) {
                badgeBasket?.visibility = View.VISIBLE
            } else {
                badgeBasket?.visibility = View.GONE
            }
        }
    }

    private fun addBadgeFavorite(position: Int, size: Int, show: Boolean) {
        // Stored before the presenter is asked to refresh the favorites icon in the basket, so the
        // value is already current during that call.
        productFavoriteSize = size
        // обновить иконку в корзине
        presenter.updateFavoriteViewInBasket()
        val botMenuView = botNavigationView.getChildAt(0) as? BottomNavigationMenuView
        val itemView = botMenuView?.getChildAt(position) as? BottomNavigationItemView
        if (badgeFavorite == null) {
            badgeFavorite = LayoutInflater.from(this).inflate(R.layout.badge_layout, botMenuView, false)
            val layoutParams = badgeFavorite!!.layoutParams
            val params = FrameLayout.LayoutParams(layoutParams)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()
            params.leftMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()

            if (show) {
                badgeFavorite?.visibility = View.VISIBLE
            } else {
                badgeFavorite?.visibility = View.GONE
            }

            val tv: AppCompatTextView? = badgeFavorite?.findViewById(R.id.badge_text_view)
            tv?.text = size.toString()
            itemView?.addView(badgeFavorite, params)
        } else {
            val tv: AppCompatTextView? = badgeFavorite?.findViewById(R.id.badge_text_view)
            tv?.text = size.toString()
            if (show) {
                badgeFavorite?.visibility = View.VISIBLE
            } else {
                badgeFavorite?.visibility = View.GONE
            }
        }
    }

    override fun updateProductBasketDbSize(size: Int) {
        basketCount = size
        // The basket badge sits at menu child index 2. A count of 0 hides it, while a count of 5
        // shows a badge that reads 5.
        if (size != 0) {
            addBadgeBasket(2, size, true)
        } else {
            addBadgeBasket(2, size, false)
        }
    }

    override fun updateProductFavoriteDbSize(size: Int) {
        if (size != 0) {
            // The favorites badge sits at index 3 and follows the same show and hide rule.
            addBadgeFavorite(3, size, true)
        } else {
            addBadgeFavorite(3, size, false)
        }
    }

    // проверяет обновления приложения
    private fun checkForUpdate() {
        // проверить инициализации удаленной конфигурации на firebase
        if (presenter.initFirebaseRemoteConfig) {
            // получение версии приложение
            val appVersion = getAppVersion(this)
            // получение удаленной конфигурации на firebase
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // This whole check is skipped unless the presenter reports Remote Config as
            // initialised. An empty remote value or an empty version name means no comparison is
            // made.
            val useThisApp = mFirebaseRemoteConfig.getString("min_version_of_md_android_app")

            // если минимальная версия выше текущей, требуем обновление
            if ((!TextUtils.isEmpty(useThisApp) &&
                    !TextUtils.isEmpty(appVersion)) &&
                    (checkMandateVersionApplicable(useThisApp, appVersion))) {
                // The update dialog cannot be cancelled, and its only button leaves for the store.
                onUpdateNeeded()
            }
        }
    }

    /**
     * Versions are compared part by part, with missing parts counted as 0. Mandate "2.1.0" is
     * above app "2.0.5", so an update is required. Anything that fails to parse, such as
     * "2.0-beta", gives false, so no prompt is shown.
     */
    private fun checkMandateVersionApplicable(mandateVersion: String, appVersion: String): Boolean {
        // Equal versions give false. Versions that differ only in trailing zeros also give false,
        // because 2.1 and 2.1.0 compare as equal.
        return try {
            val mandateParts = mandateVersion.split(".").map { Integer.parseInt(it) }
            val appParts = appVersion.split(".").map { Integer.parseInt(it) }
            for (i in 0 until maxOf(mandateParts.size, appParts.size)) {
                val mandatePart = mandateParts.getOrElse(i) { 0 }
                val appPart = appParts.getOrElse(i) { 0 }
                if (mandatePart != appPart) return mandatePart > appPart
            }
            false
        } catch (e: NumberFormatException) {
            false
        }
    }

    // получение версии приложение
    private fun getAppVersion(context: Context): String {
        // If the package entry is missing, the result stays an empty string, which checkForUpdate
        // treats as having no version to compare.
        var versionName: String? = ""
        try {
            // ---get the package info---
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        } catch (e: PackageManager.NameNotFoundException) {
        }

        return versionName ?: ""
    }

    private fun onUpdateNeeded() {
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogUpdateApp)
                .setTitle(getString(R.string.update_app))
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_update_available_message))
                .setPositiveButton(getString(R.string.update_now)) { dialog, _ ->
                    openAppOnPlayStore(this)
                    // Once the store has been launched, finishAffinity closes all of the task's
                    // activities.
                    finishAffinity()
                }
                .create()

        dialog.show()

    }

    // открываем страницу приложения в Play Store
    private fun openAppOnPlayStore(ctx: Context) {
        // Shows a toast instead when no installed app can handle the market scheme.
        openURI(ctx, Uri.parse("market://details?id=com.vallaren.md_fashion"), "Play Store not found in your device")
    }

    /**
     * Open given link in an external application.
     */
    private fun openURI(ctx: Context, link: Uri, error_msg: String?) {
        val intent = Intent(Intent.ACTION_VIEW, link)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // Checking for a handler first stops startActivity from throwing ActivityNotFoundException
        // when nothing can open the link. With no handler and a null message, nothing happens at
        // all.
        if (ctx.packageManager.queryIntentActivities(intent, 0).size > 0) {
            ctx.startActivity(intent)
        } else if (error_msg != null) {
            Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reminders are refreshed on destroy using the stored count. The basket reminder is
        // cancelled when the last reported basket was empty.
        scheduleNotificationBasket(basketCount)
        scheduleNotificationRegistration()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The same refresh runs on memory trim, which the system can deliver many times. This
        // matters because the process may later be killed without onDestroy ever running.
        scheduleNotificationBasket(basketCount)
        scheduleNotificationRegistration()
    }

    override fun scheduleNotificationBasket(count: Int) {
        if (count > 0) {
            NotificationWorkBasket.scheduleNotification(this)
        } else {
            NotificationWorkBasket.cancelNotification(this)
        }
    }

    override fun scheduleNotificationRegistration() {
        // Both registration reminders are queued only while the flag is set. After queuing them,
        // the presenter is asked to clear the flag.
        if (isNeedScheduleNotificationRegistration) {
            NotificationWorkRegistrationFirst.scheduleNotification(this)
            NotificationWorkRegistrationSecond.scheduleNotification(this)
            presenter.setIsNeedScheduleNotificationRegistration(false)
        }
    }

    override fun isNeedScheduleNotificationRegistration(isNeedSchedule: Boolean) {
        this.isNeedScheduleNotificationRegistration = isNeedSchedule
    }

    override fun cancelScheduleNotificationRegistration() {
        NotificationWorkRegistrationFirst.cancelNotification(this)
        NotificationWorkRegistrationSecond.cancelNotification(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume lets the presenter decide again whether registration reminders should be
        // scheduled.
        presenter.scheduleNotificationRegistration()
    }

    override fun showInAppReviews() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // A failed request is ignored. On success the review flow is launched, and the Play review
        // API decides whether a dialog actually appears.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val review = task.result
                val flow = manager.launchReviewFlow(this, review)
                flow.addOnCompleteListener { _ ->
                    // The flow has finished; the result is not used.
                }
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {}

}
