/*
 * Implements LoginView for the presenter side by turning each call into a command object,
 * recording it in viewCommands, and then calling the same method on every attached view.
 * AddToEndSingleStrategy keeps one queued command per command class, the newest, so a view
 * attaching later sees only the last call of each method, replayed in queue order.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

public class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {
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
   * Replacement also moves the command to the end of the queue. Calling openPhoneFragment, then
   * openAccountFragment, then openPhoneFragment leaves the queue as openAccountFragment followed
   * by openPhoneFragment, and an attaching view replays them in that order.
   */
  public override fun openPhoneFragment() {
    val command = OpenPhoneFragmentCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.openPhoneFragment()
    }
    viewCommands.afterApply(command)
  }

  public override fun openAccountFragment() {
    val command = OpenAccountFragmentCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.openAccountFragment()
    }
    viewCommands.afterApply(command)
  }

  /**
   * message may be null and is stored as given. A second call replaces the first, so only the
   * latest message and showButton pair is replayed.
   */
  public override fun showEmailActivationDialog(message: String?, showButton: Boolean) {
    val command = ShowEmailActivationDialogCommand(message, showButton)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showEmailActivationDialog(message, showButton)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Both strings are optional. Replacement is by command class, so a queued errorInfo with type A
   * is dropped when one with type B arrives, even though the types differ.
   */
  public override fun errorInfo(type: String?, error: String?) {
    val command = ErrorInfoCommand(type, error)
    viewCommands.beforeApply(command)

    // With no view attached, afterApply is skipped and the command waits in the queue.
    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.errorInfo(type, error)
    }
    viewCommands.afterApply(command)
  }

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
  ) : ViewCommand<LoginView>("showProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.showProgressBar(show, type)
    }
  }

  public inner class OpenPhoneFragmentCommand : ViewCommand<LoginView>("openPhoneFragment", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.openPhoneFragment()
    }
  }

  public inner class OpenAccountFragmentCommand : ViewCommand<LoginView>("openAccountFragment", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.openAccountFragment()
    }
  }

  /**
   * Stores both arguments so apply can rebuild the same dialog on a view that attaches later.
   */
  public inner class ShowEmailActivationDialogCommand(
    public val message: String?,
    public val showButton: Boolean
  ) : ViewCommand<LoginView>("showEmailActivationDialog", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.showEmailActivationDialog(message, showButton)
    }
  }

  /**
   * The errorInfo tag travels with the command, but AddToEndSingleStrategy matches on the class
   * instead of the tag.
   */
  public inner class ErrorInfoCommand(
    public val type: String?,
    public val error: String?
  ) : ViewCommand<LoginView>("errorInfo", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.errorInfo(type, error)
    }
  }

  public inner class ShowDialogErrorCommand(
    public val message: String
  ) : ViewCommand<LoginView>("showDialogError", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.showDialogError(message)
    }
  }

  public inner class StateProgressBarCommand(
    public val state: Boolean
  ) : ViewCommand<LoginView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: LoginView) {
      view.stateProgressBar(state)
    }
  }
}
