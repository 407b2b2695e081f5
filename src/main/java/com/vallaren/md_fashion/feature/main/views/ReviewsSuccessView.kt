/*
 * Adds no commands beyond those inherited from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface ReviewsSuccessView : BaseMvpView {
}
