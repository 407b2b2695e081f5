/*
 * Declares a screen contract that adds nothing to the calls inherited from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface BarcodeView : BaseMvpView
