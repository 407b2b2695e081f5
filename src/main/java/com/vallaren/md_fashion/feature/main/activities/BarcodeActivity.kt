/*
 * Shows a loyalty card taken from a UserBonusResponse passed in the launching intent under
 * "club_program". The screen fills in the holder's name, phone, number of active bonuses, masked
 * card number and a barcode. The barcode bitmap is sized from its image view inside a layout
 * listener. If the extra is missing or of another type, every field keeps its layout default. On
 * resume, the presenter's checkInternetUpdateContent flag decides whether
 * setCheckInternetUpdateContent is called.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import com.vallaren.md_fashion.feature.main.presenters.BarcodePresenter
import com.vallaren.md_fashion.feature.main.views.BarcodeView
import com.vallaren.md_fashion.utils.HelperUtils
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class BarcodeActivity : BaseActivity(), BarcodeView, AnkoLogger {

    /**
     * Filled by Moxy through BarcodeActivity$$PresentersBinder; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: BarcodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.barcode_activity)
        initBarcodeActivity()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is only called when its own flag is set; otherwise resuming does nothing
        // extra.
        if(presenter.checkInternetUpdateContent){
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }


    private fun initBarcodeActivity() {

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        // The safe call yields null when the intent has no extras. The is-check below also drops a
        // value of any other type, so the screen stays empty instead of failing on a cast.
        val obj = intent.extras?.getSerializable("club_program")
        val club = if (obj is UserBonusResponse) obj else null
        if (club != null) {
            showBarcodeInfo(club)
        }

    }

    private fun showBarcodeInfo(user: UserBonusResponse) {
        // Null fields in the response become empty text rather than the string "null".
        findViewById<AppCompatTextView>(R.id.tvName).text = user.userName ?: ""
        findViewById<AppCompatTextView>(R.id.tvPhone).text = user.phoneNumber ?: ""
        findViewById<AppCompatTextView>(R.id.tvBonus).text =
            user.numberOfActiveBonuses ?: ""
        // Without a card number, neither the masked number nor the barcode is produced.
        user.cardNumber?.let {
            findViewById<AppCompatTextView>(R.id.tvCardNumber).text =
                HelperUtils.bonusCardMask(it)
            createBarcode(it)
        }
    }

    // The bitmap is drawn once the view has been laid out, so its size is known
    private fun createBarcode(value: String) {
        val ivBarcode: AppCompatImageView = findViewById(R.id.ivBarcode)

        ivBarcode.viewTreeObserver
            .addOnGlobalLayoutListener {
                // The listener runs on every global layout pass, so the bitmap is built from the
                // view's current width and height each time it fires.
                val bitmap = HelperUtils.createBarcodeBitmap(
                    value,
                    ivBarcode.resources.getColor(R.color.colorDarkText),
                    ivBarcode.resources.getColor(R.color.colorWhite),
                    ivBarcode.width,
                    ivBarcode.height
                )

                ivBarcode.setImageBitmap(bitmap)
            }
    }

}
