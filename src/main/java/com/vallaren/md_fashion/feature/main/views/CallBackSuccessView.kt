/*
 * Declares a screen contract that adds no calls to those of BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface CallBackSuccessView : BaseMvpView
