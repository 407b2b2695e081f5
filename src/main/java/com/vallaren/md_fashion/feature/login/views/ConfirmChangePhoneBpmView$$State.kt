/*
 * Implements ConfirmChangePhoneBpmView for the presenter side. Each of its three calls becomes a
 * command that is recorded in viewCommands before any view is touched, then forwarded to every
 * attached view. Under AddToEndSingleStrategy the queue keeps only the newest command of each
 * class, and queued commands are replayed through apply when a view attaches.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

public class `ConfirmChangePhoneBpmView$$State` : MvpViewState<ConfirmChangePhoneBpmView>(),
    ConfirmChangePhoneBpmView {
  override fun showProgressBar(show: Boolean, type: Int) {
    val command = ShowProgressBarCommand(show, type)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showProgressBar(show, type)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Only showProgressBar is declared in ConfirmChangePhoneBpmView; this method and
   * stateProgressBar are inherited from BaseMvpView.
   */
  public override fun showDialogError(message: String) {
    val command = ShowDialogErrorCommand(message)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showDialogError(message)
    }
    viewCommands.afterApply(command)
  }

  public override fun stateProgressBar(state: Boolean) {
    val command = StateProgressBarCommand(state)
    viewCommands.beforeApply(command)

    // Returning here skips afterApply, leaving the recorded command for the next attached view.
    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.stateProgressBar(state)
    }
    viewCommands.afterApply(command)
  }

  public inner class ShowProgressBarCommand(
    public val show: Boolean,
    public val type: Int
  ) : ViewCommand<ConfirmChangePhoneBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ConfirmChangePhoneBpmView) {
      view.showProgressBar(show, type)
    }
  }

  public inner class ShowDialogErrorCommand(
    public val message: String
  ) : ViewCommand<ConfirmChangePhoneBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ConfirmChangePhoneBpmView) {
      view.showDialogError(message)
    }
  }

  /**
   * A later stateProgressBar(false) replaces a queued stateProgressBar(true), so a view attaching
   * afterwards sees only false.
   */
  public inner class StateProgressBarCommand(
    public val state: Boolean
  ) : ViewCommand<ConfirmChangePhoneBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ConfirmChangePhoneBpmView) {
      view.stateProgressBar(state)
    }
  }
}
