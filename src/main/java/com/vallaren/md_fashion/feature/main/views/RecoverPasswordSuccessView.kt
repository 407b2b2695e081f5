/*
 * Declares a success screen contract adding nothing beyond BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface RecoverPasswordSuccessView : BaseMvpView {
}
