/*
 * Presenter for UserUnauthorizedView with no logic of its own: it only overrides inject to pass
 * itself to App.appComponent.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.UserUnauthorizedView
import moxy.InjectViewState

@InjectViewState
class UserUnauthorizedPresenter: BasePresenter<UserUnauthorizedView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }
}
