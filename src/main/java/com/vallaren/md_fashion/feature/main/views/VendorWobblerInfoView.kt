/*
 * Declares no screen calls of its own beyond those BaseMvpView provides.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface VendorWobblerInfoView : BaseMvpView {
}
