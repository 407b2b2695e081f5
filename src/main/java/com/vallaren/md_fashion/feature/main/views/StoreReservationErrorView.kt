/*
 * Screen contract that adds no methods beyond those of BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface StoreReservationErrorView : BaseMvpView {}
