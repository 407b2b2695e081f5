/*
 * Account menu screen that asks AccountPresenter, through Moxy, for the user profile and club card
 * info, then sends each menu row to another fragment, an activity or a presenter action. The
 * results come back through the AccountView methods, not as return values. showUserProfInfo caches
 * the profile in public fields and sets isUpdateUserInfo, and openAccountInfoFragment opens
 * nothing until that has happened. onViewCreated runs both loads, and onResume runs them again
 * only while the presenter's internet-update flag is set.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoPaymentDeliveryActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoQuestionAnswerActivity
import com.vallaren.md_fashion.feature.main.presenters.AccountPresenter
import com.vallaren.md_fashion.feature.main.views.AccountView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.account_fragment.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class AccountFragment : BaseFragment(R.layout.account_fragment), AccountView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: AccountPresenter

    /**
     * Cached by showUserProfInfo and forwarded to AccountInfoFragment. The empty and zero defaults
     * remain until the first profile callback.
     */
    var firstName: String = ""
    var middleName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phone: String = ""
    var city: String = ""
    var cityId: Int = 0
    var gender: String = ""
    var birthday: String = ""
    var hasCard: Int = 0
    var phoneWarning: String = ""
    /**
     * Becomes true with the first profile and gates openAccountInfoFragment, so the form never
     * opens with the default values.
     */
    var isUpdateUserInfo: Boolean = false
    var isCheckRegistrationBpm: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(resources.getString(R.string.account_fragment_text_title))

        // Both requests are answered later through showUserProfInfo, showUserBonus,
        // showClubProgramItem and related callbacks.
        presenter.getUserProfile(1)
        presenter.getClubCardInfo()

        // Tapping this before the profile has loaded does nothing, because of the isUpdateUserInfo
        // check.
        clItem2.setOnClickListener { openAccountInfoFragment() }

        // Anko starts the activity through an explicit Intent with no extras.
        clItem5.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                StaticInfoPaymentDeliveryActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }

        clItem6.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                StaticInfoQuestionAnswerActivity::class.java,
                emptyArray<Pair<String, Any?>>()
            )
        }

        clItem7.setOnClickListener {
            // The title and address go to WebViewFragment as fragment arguments under fixed string
            // keys.
            val args = Bundle()
            args.putString(
                "web_view_fragment_title", resources.getString(
                    R.string.user_unauthorized_text3
                )
            )
            args.putString("web_view_fragment_link", "https://store.example/customer-service")
            val webViewFragment = WebViewFragment()
            webViewFragment.arguments = args
            openFragmentAddBackStack(webViewFragment)
        }

        clItem4.setOnClickListener {
            presenter.login()
            openUserUnauthorizedFragmentReplace()

        }

        clItem1.setOnClickListener { openFragmentAddBackStack(HistoryFragment()) }

        clItem3.setOnClickListener { openFragmentAddBackStack(ChangePasswordFragment()) }

        // This row asks the presenter first. ClubProgramFragment opens only when the presenter
        // calls openClubProgramFragment with bonus data.
        clItem8.setOnClickListener { presenter.openClubProgramFragment() }

        clItem10.setOnClickListener { openFragmentAddBackStack(SubscriptionFragment()) }

        clItem12.setOnClickListener { openFragmentAddBackStack(UserAdressFragment()) }
        clItem13.setOnClickListener { openFragmentAddBackStack(SettingsFragment()) }

        // Switches the host activity to its favorites screen instead of pushing a fragment. The
        // tap is ignored when the fragment has no activity.
        clItemFavorite.setOnClickListener { activity?.let { (it as MainActivity).selectFavoriteFragment() } }

        clItemOurShop.setOnClickListener { openFragmentAddBackStack(OurStoreFragment()) }

        clItemDeleteAccount.setOnClickListener { openFragmentAddBackStack(DeleteAccountFragment()) }

    }

    override fun showProgressBar(visible: Boolean, progressBarType: Int) {
    }

    override fun showUserProfInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning: String,
        cityId: Int
    ) {

        this.firstName = firstName
        this.middleName = middleName
        this.lastName = lastName
        this.email = email
        this.phone = phone
        this.city = city
        this.gender = gender
        this.birthday = birthday
        this.hasCard = hasCard
        this.phoneWarning = phoneWarning
        this.cityId = cityId
        isUpdateUserInfo = true

        // Shows the first and last name on two lines. middleName is only cached for the profile
        // form.
        tvUserName.text = "$firstName\n$lastName"

        // After registration a user without a club card is sent straight to the profile form
        if (presenter.getCheckRegistrationBpm() && hasCard == 0) {
            openAccountInfoFragment()
        }
        // The flag is cleared on every profile callback, so one set flag causes at most one
        // redirect to the form.
        presenter.setCheckRegistrationBpm(false)

    }

    /**
     * The hidden state uses INVISIBLE rather than GONE, so the bonus text keeps its space and the
     * layout does not shift.
     */
    override fun showUserBonus(show: Boolean, bonus: String) {
        if (show) {
            tvBonus.text = HelperUtils.sumMask(bonus)
            tvBonus.visibility = View.VISIBLE
        } else {
            tvBonus.text = ""
            tvBonus.visibility = View.INVISIBLE
        }
    }

    /**
     * Hiding uses GONE, so the club program row and its space leave the menu entirely.
     */
    override fun showClubProgramItem(show: Boolean) {
        if (show)
            visible(clItem8, true)
        else
            clItem8.visibility = View.GONE
    }

    override fun openClubProgramFragment(userBonusResponse: UserBonusResponse) {
        val args = Bundle()
        // The whole response is passed under "club_program". putSerializable only accepts it while
        // UserBonusResponse stays Serializable.
        args.putSerializable("club_program", userBonusResponse)
        val clubProgramFragment = ClubProgramFragment()
        clubProgramFragment.arguments = args
        openFragmentAddBackStack(clubProgramFragment)
    }

    /**
     * Overwrites the name that showUserProfInfo set, so whichever of the two callbacks arrives
     * last decides the text.
     */
    override fun showFirstNameAndLastNameBpm(name: String) {
        tvUserName.text = name
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitle.text = title
    }

    override fun onResume() {
        super.onResume()
        // An ordinary resume does not fetch again. setCheckInternetUpdateContent is called before
        // the two requests are repeated.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserProfile(1)
            presenter.getClubCardInfo()
        }
    }

    /**
     * The cached profile is passed under irregular keys (trailing underscores, "hazCard",
     * "gender_acc"). They must keep exactly this spelling unless the side that reads them changes
     * too.
     */
    private fun openAccountInfoFragment() {
        if (isUpdateUserInfo) {
            val args = Bundle()
            args.putString("firstName_", firstName)
            args.putString("middleName_", middleName)
            args.putString("lastName_", lastName)
            args.putString("email_", email)
            args.putString("phone_", phone)
            args.putString("city", city)
            args.putString("gender_acc", gender)
            args.putString("birthday_", birthday)
            args.putInt("hazCard", hasCard)
            args.putString("phoneWarning", phoneWarning)
            args.putInt("city_id", cityId)
            val accountInfoFragment = AccountInfoFragment()
            accountInfoFragment.arguments = args
            openFragmentAddBackStack(accountInfoFragment)
        }
    }
}
