/*
 * Loads the payment and delivery page's static content for the slug "payment_delivery" and hands
 * the entries to the view. The response arrives as a raw Retrofit ResponseBody and is turned into
 * StaticInfoResponse entries with Gson, and only status 200 with a non-null body is parsed. The
 * progress bar is shown for the given type before the call and hidden for that type on success, on
 * other status codes and on error.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.views.StaticInfoPaymentDeliveryView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

import okhttp3.ResponseBody

import retrofit2.Response

@InjectViewState
class StaticInfoPaymentDeliveryPresenter : BasePresenter<StaticInfoPaymentDeliveryView>() {

    private val slug = "payment_delivery"

    override fun inject() {
        App.appComponent.inject(this)
    }

    // get static info
    fun getStaticInfo(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
                dataManager
                        .getStaticInfo(slug)
                        .applySchedulers()
                        .subscribe({ response: Response<ResponseBody> ->
                            if (response.code() == 200 && response.body() != null) {
                                // A new Gson instance is built on each successful reply, and the
                                // body text is consumed once by string().
                                val gson = GsonBuilder().create()
                                val result = gson.fromJson(
                                        response.body()!!.string(),
                                        Array<StaticInfoResponse>::class.java
                                )
                                val list: List<StaticInfoResponse> = result.toList()
                                // The view is updated only when at least one entry was parsed; an
                                // empty array keeps the earlier content.
                                if (list.isNotEmpty()) {
                                    viewState.showRvInfoPaymentsDelivery(list)
                                }
                            }
                            // Placed after the status check so that any reply, parsed or not,
                            // hides the spinner.
                            viewState.showProgressBar(false, type)
                        }, { _: Throwable? ->
                            viewState.showProgressBar(false, type)
                        })
        )
    }

    override fun destroyView(view: StaticInfoPaymentDeliveryView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
