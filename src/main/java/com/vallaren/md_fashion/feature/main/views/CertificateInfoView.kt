/*
 * Declares a view that adds no members of its own to BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface CertificateInfoView : BaseMvpView {}
