/*
 * Sends a contact message with name, email and text, then maps the HTTP status onto the view. A
 * 201 with a body shows the saved state and opens the account screen after a one-second delay. A
 * 422 reports each field error from the error body. Both the request and the delay timer are
 * passed to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsErrorResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.SaveContactUsRequest
import com.vallaren.md_fashion.feature.main.views.ReportBugView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class ReportBugPresenter : BasePresenter<ReportBugView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun reportBug(name: String, email: String, message: String, type: Int) {
        // The view receives a notError call before any field errors that this request may report.
        viewState.errorInfo("notError", "")
        viewState.showProgressBar(true, type)
        val request = SaveContactUsRequest(email, message, name)
        val disposable = dataManager.saveContactUs(request)
            .applySchedulers()
            .map {
                viewState.showProgressBar(false, type)
                if (it.code() == 201 && it.body() != null) {
                    // This call only starts the timer, so showSaveInfo runs first and navigation
                    // follows about one second later.
                    openAccountFragment()
                    viewState.showSaveInfo(true)
                } else if (it.code() == 422) {
                    val gson = GsonBuilder().create()
                    val errors =
                        gson.fromJson(it.errorBody()!!.string(), Array<SaveContactUsErrorResponse>::class.java)
                    errors.toList().forEach { error ->
                        viewState.errorInfo(error.field, error.message)
                    }
                }
            }.subscribe({}, {
                // Unlike the password presenters, failures here show no dialog. They only hide the
                // progress bar.
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun openAccountFragment() {
        // Any error from the timer goes to the empty consumer and is dropped.
        val disposable = Single.timer(1000, TimeUnit.MILLISECONDS).applySchedulers().subscribe({
            viewState.openAccountFragment()
        }, {

        })
        addToUndisposable(disposable)
    }

    override fun destroyView(view: ReportBugView?) {
        super.destroyView(view)
        // Runs after the base view teardown and only asks the JVM to collect garbage, which it may
        // ignore.
        Runtime.getRuntime().gc()
    }
}
