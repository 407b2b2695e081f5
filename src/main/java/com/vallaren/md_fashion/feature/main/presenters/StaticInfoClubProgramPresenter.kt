/*
 * Fetches the club program's static content under the slug "about_loyalty" and shows it as a list.
 * The raw Retrofit response is parsed by hand with Gson into an array of StaticInfoResponse, and
 * only an HTTP 200 with a body reaches that step. The spinner is shown with the caller's type
 * before the request and hidden with the same type whatever the outcome.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.views.StaticInfoClubProgramView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

import okhttp3.ResponseBody

import retrofit2.Response

@InjectViewState
class StaticInfoClubProgramPresenter : BasePresenter<StaticInfoClubProgramView>() {

    private val slug = "about_loyalty"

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
                                // string() reads the whole OkHttp body and consumes it, so the
                                // body can be read only once here.
                                val gson = GsonBuilder().create()
                                val result = gson.fromJson(
                                        response.body()!!.string(),
                                        Array<StaticInfoResponse>::class.java
                                )
                                val list: List<StaticInfoResponse> = result.toList()
                                // An empty array leaves the view unchanged instead of showing an
                                // empty list.
                                if (list.isNotEmpty()) {
                                    viewState.showRvInfoClubProgram(list)
                                }
                            }
                            // Runs for non-200 codes and missing bodies as well, so the spinner
                            // always clears after a reply.
                            viewState.showProgressBar(false, type)
                        }, { _: Throwable? ->
                            viewState.showProgressBar(false, type)
                        })
        )
    }

    override fun destroyView(view: StaticInfoClubProgramView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
