/*
 * Loads the question-and-answer entries for the fixed slug "faq" and submits the contact form
 * shown under them. Both requests go through dataManager with applySchedulers and are registered
 * with addToUndisposable. Each one brackets its work with showProgressBar(true/false, type) and
 * passes the caller's type through unchanged. A successful form save shows a confirmation. Two
 * seconds later, openAccountFragment asks the view to open the account screen.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsErrorResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsRequest
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.views.StaticInfoQuestionAnswerView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class StaticInfoQuestionAnswerPresenter : BasePresenter<StaticInfoQuestionAnswerView>() {
    /**
     * This is the only slug getStaticInfo requests. Nothing in the presenter changes it.
     */
    private val slug = "faq"
    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: StaticInfoQuestionAnswerView?) {
        super.destroyView(view)
        // Asks the JVM to run garbage collection after the base class has detached the view.
        Runtime.getRuntime().gc()
    }

    /**
     * Parses the raw body text as a JSON array of StaticInfoResponse with a default Gson instance.
     * Only a 200 with a non-null body is parsed. An empty array shows neither the list nor the
     * question form, so the form appears only once at least one entry has arrived.
     */
    fun getStaticInfo(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getStaticInfo(slug).applySchedulers().subscribe({
            if (it.code() == 200 && it.body() != null) {
                val gson = GsonBuilder().create()
                gson.fromJson(it.body()!!.string(), Array<StaticInfoResponse>::class.java).toList()
                    .apply {
                        if (this.isNotEmpty()) {
                            viewState.showRvInfoQuestionAnswer(this)
                            viewState.showQuestionForm(true)
                        }
                    }
            }
            // This line is outside the if, so the bar is hidden for every HTTP response, not only
            // for 200.
            viewState.showProgressBar(false, type)
        }, {
            viewState.showProgressBar(false, type)
        }))
    }

    /**
     * Every response code is handled inside map, so the success lambda passed to subscribe has
     * nothing left to do.
     */
    fun saveContactUs(name: String, email: String, message: String, type: Int) {
        // Sends field "notError" with an empty message before the request. A 422 later calls
        // errorInfo with real field names.
        viewState.errorInfo("notError", "")
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.saveContactUs(
            SaveContactUsRequest(
                email = email,
                message = message,
                name = name
            )
        ).applySchedulers().map {
            // The bar is hidden before the code is checked, so every HTTP response hides it.
            // Transport failures hide it in the error lambda instead.
            viewState.showProgressBar(false, type)
            when (it.code()) {
                // A 201 with a null body does nothing further: there is no confirmation and no
                // navigation.
                201 -> if (it.body() != null) {
                    openAccountFragment()
                    viewState.showSaveInfo(true)
                } else {}
                // Parses errorBody as a JSON array of SaveContactUsErrorResponse and forwards each
                // field and message pair in array order.
                422 -> {
                    val gson = GsonBuilder().create()
                    gson.fromJson(
                        it.errorBody()!!.string(),
                        Array<SaveContactUsErrorResponse>::class.java
                    ).toList().apply {
                        for (i in this) {
                            viewState.errorInfo(i.field, i.message)
                        }
                    }
                }
                else -> {
                }
            }
        }
            .subscribe({}, {
                viewState.showProgressBar(false, type)
            }))
    }

    /**
     * The view call runs 2000 ms after the timer starts, not straight after showSaveInfo. The
     * empty error lambda drops any timer error.
     */
    fun openAccountFragment() {
        addToUndisposable(
            Single.timer(2000, TimeUnit.MILLISECONDS)
                .applySchedulers().subscribe({
                    viewState.openAccountFragment()
                }, {

                })
        )
    }
}
