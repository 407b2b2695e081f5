/*
 * Screen contract that adds nothing beyond the BaseMvpView calls.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView

interface OrderWebViewPayView : BaseMvpView
