/*
 * Shows HTML passed in the "certificate_info" intent extra as styled text, with a close icon in
 * the toolbar. The HTML is converted by HelperUtils.staticInfoHtmlToText, and touches on the text
 * view go to a LinkMovementListener. The presenter is injected by Moxy, but this screen never
 * calls it.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.CertificateInfoPresenter
import com.vallaren.md_fashion.feature.main.views.CertificateInfoView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.linkMovement.LinkMovementListener
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class CertificateInfoActivity : BaseActivity(), CertificateInfoView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: CertificateInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.certificate_info_activity)

        initInfo()
    }

    private fun initInfo() {
        val certificateHtml = intent.getStringExtra("certificate_info")

        // When the extra is missing, the whole block is skipped. The text view then stays as the
        // layout left it, no title is set, and the close icon gets no click listener, so only
        // system back leaves the screen.
        certificateHtml?.let {

            // The touch listener is set on the same text view that receives the converted text on
            // the next line.
            findViewById<AppCompatTextView>(R.id.tvCertificateInfo).setOnTouchListener(
                LinkMovementListener()
            )
            findViewById<AppCompatTextView>(R.id.tvCertificateInfo).text = HelperUtils.staticInfoHtmlToText(it)

            val title = getString(R.string.certificate_info_activity_title)
            initToolbar(title)
        }
    }

    private fun initToolbar(title: String) {
        // The toolbar is set up only after the text, and only when the extra was present.
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = title
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
    }

    override fun stateProgressBar(state: Boolean) {}
}
