/*
 * Shows the user's club card: the bonus total, card status, card number with its barcode, and the
 * list of bonuses that are not burnt. The card comes from the "club_program" fragment argument
 * when that holds a UserBonusResponse. Otherwise the presenter is asked to load it and calls back
 * through the ClubProgramView methods. Either path ends in showUserBonusInfo, which fills the
 * views, passes the filtered list to the adapter and makes the content container visible.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.BonusesInfo
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import com.vallaren.md_fashion.feature.main.activities.BarcodeActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoClubProgramActivity
import com.vallaren.md_fashion.feature.main.adapters.BonusAdapter
import com.vallaren.md_fashion.feature.main.presenters.ClubProgramPresenter
import com.vallaren.md_fashion.feature.main.views.ClubProgramView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class ClubProgramFragment : BaseFragment(R.layout.club_program_fragment), ClubProgramView,
    AnkoLogger {

    /**
     * Lateinit, set in initRvBonus during onViewCreated; calling showRvBonus before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bonusAdapter: BonusAdapter

    /**
     * Assigned through the Moxy binder, never in this class; onResume and the loading fallback
     * both rely on it being set.
     */
    @InjectPresenter
    lateinit var presenter: ClubProgramPresenter

    /** Fragment life cycle */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside, the adapter is set up before the arguments are read, so showUserBonusInfo finds
        // bonusAdapter initialised when the card arrives with the fragment.
        initClubProgramFragment()
    }

    /** Fragment life cycle */
    override fun onResume() {
        super.onResume()
        // Перевіряємо чи потрібно оновити контент
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /** Функція старту рoботи фрагменту */
    private fun initClubProgramFragment() {
        // Підключення адаптерів
        initRvBonus()

        // Присвоюємо назву фрагменту
        val title = resources.getString(R.string.club_program_title)
        // Ініціація тулбару
        initToolbar(title)

        // Слухач на перехід в статичну сторінку "Бонусна програма"
        requireView().findViewById<AppCompatTextView>(R.id.tvBonusProgramAbout).setOnClickListener {
            requireActivity().startActivity<StaticInfoClubProgramActivity>()
        }

        /** Дані картки, передані у фрагмент  */
        val userBonus = arguments?.getSerializable("club_program")

        // getSerializable yields null when there are no arguments or no such key, and null falls
        // to the else branch, the same as any value that is not a UserBonusResponse.
        when (userBonus) {
            is UserBonusResponse -> {
                /** Рисуємо картку з даними  */
                showUserBonusInfo(userBonus)
            }
            // Інакше завантажуємо дані картки з сервера
            else -> presenter.getClubCardInfo()
        }
    }

    /** Функція для показу списку бонусів  */
    override fun showRvBonus(list: List<BonusesInfo>) {
        /** Підгрузка даних в адаптер  */
        bonusAdapter.addList(list)
    }

    /** Init toolbar */
    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /** Init BonusAdapter */
    private fun initRvBonus() {
        // A new adapter is created each time the view is created, so it is never shared between
        // view instances.
        bonusAdapter = BonusAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvBonus).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bonusAdapter
        }
    }

    /** Функція показу ProgressBar */
    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is handled, and it is routed to MainActivity's progress bar; any other type
        // is ignored. The cast throws ClassCastException if the host activity is of another class.
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    /** Функція отримання даних про користувача */
    override fun showUserBonusInfo(user: UserBonusResponse) {
        /** Рисуємо суму всіх бонусів  */
        requireView().findViewById<AppCompatTextView>(R.id.tvBonus).text =
            HelperUtils.sumMask(user.numberOfActiveBonuses ?: "")

        /** Рисуємо статус  */
        requireView().findViewById<AppCompatTextView>(R.id.tvStatusCard).text = user.cardStatus ?: ""

        /** Рисуємо номер карти  */
        user.cardNumber?.let {
            // Runs only for a non-null cardNumber; otherwise the number text and barcode are left
            // as they were.
            requireView().findViewById<AppCompatTextView>(R.id.tvCardNumber).text =
                HelperUtils.bonusCardMask(it)

            /** Створюємо штрихкод  */
            createBarcode(it)
        }

        /** Відкидаємо згорілі бонуси */
        val newList = user.bonusesInfo.filter { it.bonusStatusCode != "Burnt" }

        /** Рисуємо лист бонусів  */
        showRvBonus(newList)

        /** Рисуємо інформацію про кількість бонусів  */
        requireView().findViewById<AppCompatTextView>(R.id.tvBonusInfoText).apply {
            // The style depends on the filtered list. One non-Burnt bonus plus one Burnt bonus
            // leaves one item, which gives dark demi-bold club_program_text10. A single Burnt
            // bonus leaves none, which gives regular colorStatus1 club_program_text9. Colour and
            // font are set inside each branch before its string becomes the text.
            text =
                if (newList.isNotEmpty()) {
                    setTextColor(this.resources.getColor(R.color.colorDarkText))
                    typeface =
                        ResourcesCompat.getFont(requireContext(), R.font.pts_demi_bold)
                    this.resources.getString(R.string.club_program_text10)
                } else {
                    setTextColor(this.resources.getColor(R.color.colorStatus1))
                    typeface =
                        ResourcesCompat.getFont(requireContext(), R.font.pts_regular)
                    this.resources.getString(R.string.club_program_text9)
                }
        }

        /** Слухач на перехід в штрихкод */
        requireView().findViewById<AppCompatTextView>(R.id.tvOpenBarcode).setOnClickListener {
            // Passes the whole response under the same "club_program" key this fragment reads from
            // its own arguments.
            requireActivity().startActivity<BarcodeActivity>(
                "club_program" to user
            )
        }

        /** Робимо видимим весь контент  */
        requireView().findViewById<LinearLayout>(R.id.clContent).visible(true)
    }

    /** Функція створення зображення штрихкоду  */
    private fun createBarcode(value: String) {
        // Receives the raw card number, not the masked form shown in tvCardNumber.
        HelperUtils.showBarcodeAfterLayout(requireView().findViewById(R.id.ivBarcode), value)
    }
}
