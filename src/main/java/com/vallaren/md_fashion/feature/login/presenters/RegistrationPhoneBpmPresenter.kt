/*
 * Drives phone and social sign-in. Each request method shows a progress bar for the given type and
 * calls a dataManager endpoint through applySchedulers (applySchedulersMainThread for the
 * registration message). It hides the bar on every result or failure, then turns the HTTP status
 * into view commands. A success stores the phone or token in dataManager. A 422 stores
 * registration info and then either opens the phone-error screen or shows messages through
 * errorInfo, and social logins that succeed route the user through openAccount and post bus events
 * that reset favorites and viewed products.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneBpmErrorResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneBpmResponse
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneBpmView
import com.vallaren.md_fashion.utils.DellAllProductUserViewedDb
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.SetProductFavoriteDbApi
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.extensions.toSendRegistrationEmailErrorResponseObject
import com.vallaren.md_fashion.utils.extensions.toSendRegistrationEmailResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import moxy.InjectViewState

/**
 * Moxy's annotation gives the presenter a viewState built from the generated state class, so every
 * view command below goes through that state object.
 */
@InjectViewState
class RegistrationPhoneBpmPresenter: BasePresenter<RegistrationPhoneBpmView>() {

    /**
     * Injection runs before subscribeShowKeybord because the keyboard listener reads dataManager
     * as soon as it starts.
     */
    override fun inject() {
        App.appComponent.inject(this)
        subscribeShowKeybord()
    }

    /**
     * type is only passed to showProgressBar, and the same value shows and hides the bar, so the
     * view decides which bar it means.
     */
    fun sendPhoneBpm(phone: String, type: Int) {
        viewState.showProgressBar(true, type)

        val disposable = dataManager.sendPhoneBpm(phone)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                val gson = GsonBuilder().create()
                // Any status that is neither successful nor 422 only hides the progress bar, with
                // no message to the view.
                if (it.isSuccessful && it.body() != null) {
                    // The phone is kept in dataManager only once the server accepts it, before the
                    // SMS screen opens.
                    dataManager.phone = phone
                    val responseBody = gson.fromJson(it.body()?.string() ?: "",
                        RegistrationPhoneBpmResponse::class.java)
                    // A missing completionOfRegistration is treated as false.
                    viewState.openRegistrationPhoneSmsBpmFragment(responseBody.code, responseBody?.completionOfRegistration ?: false)
                } else if (it.code() == 422) {
                    // On 422 the phone is still recorded as registration info, before the error
                    // body is parsed.
                    dataManager.setRegistrationInfo(phone = phone)
                    // errorBody is read once with string(); an OkHttp body can't be read a second
                    // time.
                    val error = gson.fromJson(it.errorBody()!!.string(),
                        RegistrationPhoneBpmErrorResponse::class.java)
                    // the phone is already linked to another account (Russian / Ukrainian server message)
                    if(error.message.contains("привязан к другой учетной записи",false)){
                        viewState.openRegistrationPhoneErrorBpmFragment(phone)
                    }else if(error.message.contains("прив’язаний до іншого облікового запису",false)){
                        viewState.openRegistrationPhoneErrorBpmFragment(phone)
                    } else{
                        viewState.errorInfo("", error.message)
                    }
                }
            }, {
                // Network or parse failures only hide the bar; no error reaches the view.
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    /**
     * Same flow as sendPhoneBpm against the call-based endpoint, except that success opens the
     * phone-call screen.
     */
    fun sendPhoneCall(phone: String, type: Int){
        viewState.showProgressBar(true, type)

        val disposable = dataManager.sendPhoneBmpCall(phone)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                val gson = GsonBuilder().create()
                // `and` evaluates both sides without short-circuiting, but with two plain booleans
                // the result equals &&.
                if (it.isSuccessful and (it.body() != null)) {
                    dataManager.phone = phone
                    val responseBody =
                        gson.fromJson(it.body()!!.string(),
                            RegistrationPhoneBpmResponse::class.java)
                    viewState.openRegistrationPhoneCallFragment(responseBody.code, responseBody?.completionOfRegistration ?: false)
                } else if (it.code() == 422) {
                    dataManager.setRegistrationInfo(phone = phone)
                    val error = gson.fromJson(it.errorBody()!!.string(),
                        RegistrationPhoneBpmErrorResponse::class.java)
                    // the phone is already linked to another account (Russian / Ukrainian server message)
                    if(error.message.contains("привязан к другой учетной записи",false)){
                        viewState.openRegistrationPhoneErrorBpmFragment(phone)
                    }else if(error.message.contains("прив’язаний до іншого облікового запису",false)){
                        viewState.openRegistrationPhoneErrorBpmFragment(phone)
                    } else{
                        viewState.errorInfo("", error.message)
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)

    }

    /**
     * id is not sent to the server. It is only stored with the registration info when the server
     * answers 422.
     */
    fun loginGoogle(firstName: String, lastName: String, email: String, id: String, type: Int) {
        viewState.showProgressBar(true, type)


        val disposable = dataManager.singInGoogle(firstName,
            lastName,
            email).applySchedulers()
            .subscribe({
                it?.let {
                    // Only 200 and 422 act; every other status just hides the bar after the let.
                    when (it.code()) {
                        200 -> {
                            it.body()?.let {
                                val responseBodyString =
                                    it.string().toString().replace("\"", "")
                                // The token and the registration flag are stored before
                                // openAccount and the bus events below run.
                                dataManager.setToken(responseBodyString)
                                dataManager.setCheckRegistrationBpm(true)
                                openAccount()
                                // The local favorites table is emptied and the size listeners are
                                // told. Then SetProductFavoriteDbApi and
                                // DellAllProductUserViewedDb are posted for subscribers elsewhere.
                                dataManager.dellAllProductFavoriteDb()
                                dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
                                setProductFavoriteDbApi()
                                dellAllProductUserViewedDb()
                            }
                        }
                        422 -> {
                            dataManager.setRegistrationInfo(email, firstName, lastName, id)
                            // Each validation error becomes one errorInfo call, with a null field
                            // or message passed as an empty string.
                            it.toValidationErrorList().forEach {
                                viewState.errorInfo(it.field ?: "", it.message ?: "")
                            }
                        }
                        else -> {}
                    }
                }
                // Placed after let, so the bar is hidden even for a null response or an unhandled
                // status.
                viewState.showProgressBar(false, type)
            }, {
                 viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)

    }

    /**
     * Mirrors loginGoogle, but the Facebook id is sent to the server and, on 422, stored by name
     * as fbId.
     */
    fun singInFacebook(firstName: String, lastName: String, fbId: String, type: Int) {
        viewState.showProgressBar(true, type)


        val disposable = dataManager.singInFacebook(firstName,
            lastName,
            fbId)
            .applySchedulers()
            .subscribe({
                it?.let {
                    when (it.code()) {
                        200 -> {
                            it.body()?.let {
                                val responseBodyString =
                                    it.string().toString().replace("\"", "")
                                dataManager.setToken(responseBodyString)
                                dataManager.setCheckRegistrationBpm(true)
                                openAccount()
                                dataManager.dellAllProductFavoriteDb()
                                dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
                                setProductFavoriteDbApi()
                                dellAllProductUserViewedDb()
                            }
                        }
                        422 -> {
                            // No email is available here, so only the names and fbId are passed by
                            // name.
                            dataManager.setRegistrationInfo(firstName = firstName,
                                lastName = lastName,
                                fbId = fbId)
                            it.toValidationErrorList().forEach {
                                viewState.errorInfo(it.field ?: "", it.message ?: "")
                            }
                        }
                        else -> {}
                    }
                }
                viewState.showProgressBar(false, type)
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    /**
     * Always uses progress type 1. The 202 message and the 422 error both reach errorInfo under
     * the field key sendRegistrationEmail.
     */
    fun sendRegistrationMessage() {
        viewState.showProgressBar(true, 1)
        val disposable = dataManager.sendRegistrationMessage()
            .applySchedulersMainThread()
            .subscribe({
                viewState.showProgressBar(false, 1)
                // Statuses other than 202 and 422 show nothing beyond hiding the bar.
                when (it.code()) {
                    202 -> {
                        val responseBody = it.toSendRegistrationEmailResponseObject()
                        responseBody?.let {
                            viewState.errorInfo("sendRegistrationEmail", it.message ?: "")
                        }
                    }
                    422 -> {
                        // Called with no arguments, so every parameter takes its default value.
                        dataManager.setRegistrationInfo()
                        val error = it.toSendRegistrationEmailErrorResponseObject()
                        error?.let {
                            viewState.errorInfo("sendRegistrationEmail", it.message ?: "")
                        }
                    }
                }
            }, {
                viewState.showProgressBar(false, 1)
            })
        addToUndisposable(disposable)
    }

    /**
     * Only posts the event; the favorites are loaded by whatever subscribes to it on the bus.
     */
    fun setProductFavoriteDbApi() {
        dataManager.mRxBus.post(SetProductFavoriteDbApi())
    }

    private fun subscribeShowKeybord() {
        // The error handler is empty, so a failure on this bus stream ends the listener silently
        // and the keyboard no longer opens from it.
        val disposable = dataManager.mRxBus
            .filteredFlowable(ShowKeyBoard::class.java)
            .applySchedulers()
            .subscribe({
                viewState.openKeyBord()
            }, {
            })

        addToUndisposable(disposable)
    }

    fun dellAllProductUserViewedDb() {
        dataManager.mRxBus.post(DellAllProductUserViewedDb())
    }

    /**
     * Checks the return flags in a fixed priority (basket, product card, all brands, brand), and
     * only the first true flag posts its event. The account screen opens only when none of them is
     * set; for example, with both the basket and brand flags set, only OpenBasketFragment(true) is
     * posted.
     */
    private fun openAccount(){
        if (dataManager.getIsBackToBasket()) {
            dataManager.mRxBus.post(OpenBasketFragment(true))
        } else if (dataManager.getIsBackProductCard()) {
            // The product-card flag opens the add-reviews activity, not a product screen.
            dataManager.mRxBus.post(OpenAddReviewsActivity())
        } else if (dataManager.getIsBackToAllBrands()) {
            dataManager.mRxBus.post(OpenAllBrandFragment())
        } else if (dataManager.getIsBackToBrand()) {
            dataManager.mRxBus.post(OpenBrandFragment())
        }else{
            viewState.openAccountFragment()
        }
    }

}
