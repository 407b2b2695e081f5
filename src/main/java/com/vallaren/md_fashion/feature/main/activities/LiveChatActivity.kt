/*
 * Hosts an embedded LiveChat window: onCreate asks the presenter for the user's details, and the
 * presenter calls back initLiveChatActivity with a name and email to configure and start the chat
 * view. The activity is also the view's event listener, launching file pickers and requesting
 * audio permissions for it, then handing their results back to the view before default handling.
 * Hiding the chat window closes the screen.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowViewImpl
import com.livechatinc.inappchat.models.NewMessageModel
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.LiveChatPresenter
import com.vallaren.md_fashion.feature.main.views.LiveChatView
import kotlinx.android.synthetic.main.live_chat_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class LiveChatActivity : BaseActivity(), LiveChatView, ChatWindowEventsListener, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: LiveChatPresenter

    private var licenceNumber = "YOUR_LIVECHAT_LICENCE_NUMBER"
    private var groupId = "9"

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.live_chat_activity)
        super.onCreate(savedInstanceState)

        presenter.initLiveChatActivity()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the chat window is shown again after returning from a file
        // picker or permission dialog.
        chatView.showChatWindow()
    }

    override fun initLiveChatActivity(name: String, email: String) {
        // A licence string from the launching intent replaces the field's default; without the
        // extra the default is used.
        val extras = intent.getStringExtra("liveChatLicenceNumber")
        extras?.apply {
            licenceNumber = extras
        }
        // Configuration and listener are set before initialize so the view starts with both in
        // place.
        chatView.setConfiguration(
            ChatWindowConfiguration(licenceNumber, groupId, name, email, null)
        )
        chatView.setEventsListener(this)
        chatView.initialize()
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        if (!visible) {
            onBackPressed()
        }
    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {
    }

    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        if (intent != null) {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onRequestAudioPermissions(permissions: Array<String>?, requestCode: Int) {
        if (permissions != null) {
            // Runtime permission requests exist only from API 23; on older versions the request is
            // dropped here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode)
            }
        }
    }

    override fun handleUri(uri: Uri?): Boolean {
//  Option to handle Uri in container activity
        return false
    }

    override fun onWindowInitialized() {
    }

    override fun onError(errorType: ChatWindowErrorType?, errorCode: Int, errorDescription: String?): Boolean {
//  Option to react to error in container activity
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chat view gets first claim on the result; only when it returns false does the
        // activity's default handling run.
        if (!chatView.onActivityResult_2(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Same hand-off as onActivityResult, applied to permission answers.
        if (!chatView.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
