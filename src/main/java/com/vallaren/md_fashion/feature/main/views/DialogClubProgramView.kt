/*
 * Dialog screen contract that adds nothing beyond BaseMvpView's calls.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

interface DialogClubProgramView : BaseMvpView
