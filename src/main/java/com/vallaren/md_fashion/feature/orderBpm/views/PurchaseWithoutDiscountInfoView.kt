/*
 * Declares a view that adds nothing to BaseMvpView's calls.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView

interface PurchaseWithoutDiscountInfoView : BaseMvpView {
}
