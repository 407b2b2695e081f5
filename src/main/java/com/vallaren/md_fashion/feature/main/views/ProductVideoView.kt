/*
 * Declares a screen contract that adds no methods beyond BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface ProductVideoView : BaseMvpView {
}
