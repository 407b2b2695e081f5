/*
 * Declares no commands of its own; it only inherits BaseMvpView's.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface ReviewsSortingView : BaseMvpView {
}
