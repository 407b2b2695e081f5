/*
 * Implements ChangePhoneBpmView for the presenter side. Each call is wrapped in a command object,
 * recorded in the viewCommands queue, and then forwarded to every attached view. Moxy's
 * AddToEndSingleStrategy is named by every command here. It removes any queued command of the same
 * class before appending the new one, so the queue holds at most one entry per method, and that
 * entry is the latest call. When a view attaches later, the queued commands are replayed through
 * their apply methods in queue order.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

public class `ChangePhoneBpmView$$State` : MvpViewState<ChangePhoneBpmView>(), ChangePhoneBpmView {
  override fun showProgressBar(show: Boolean, type: Int) {
    val command = ShowProgressBarCommand(show, type)
    // The command is recorded before the view check so that calls made while no view is attached
    // are not lost. For example, showProgressBar(true, 1) followed by showProgressBar(false, 1)
    // with no view leaves only the second command, which a view receives on attach.
    viewCommands.beforeApply(command)

    // With no views attached, the method returns before afterApply, so the command waits in the
    // queue for the next attached view.
    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showProgressBar(show, type)
    }
    viewCommands.afterApply(command)
  }

  public override fun showErrorInfo(show: Boolean) {
    val command = ShowErrorInfoCommand(show)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showErrorInfo(show)
    }
    viewCommands.afterApply(command)
  }

  public override fun openSmsFragment() {
    // The command stays queued after delivery, so each view that attaches later, including a
    // re-created one, receives openSmsFragment again.
    val command = OpenSmsFragmentCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.openSmsFragment()
    }
    viewCommands.afterApply(command)
  }

  public override fun errorInfo(error: String?) {
    // A null error is stored and forwarded unchanged, both here and when the command is replayed.
    val command = ErrorInfoCommand(error)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.errorInfo(error)
    }
    viewCommands.afterApply(command)
  }

  public override fun showKeyBord() {
    val command = ShowKeyBordCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showKeyBord()
    }
    viewCommands.afterApply(command)
  }

  public override fun openRegistrationPhoneSmsBpmFragment(code: String?) {
    val command = OpenRegistrationPhoneSmsBpmFragmentCommand(code)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.openRegistrationPhoneSmsBpmFragment(code)
    }
    viewCommands.afterApply(command)
  }

  public override fun openRegistrationPhoneErrorBpmFragment(phone: String?) {
    val command = OpenRegistrationPhoneErrorBpmFragmentCommand(phone)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.openRegistrationPhoneErrorBpmFragment(phone)
    }
    viewCommands.afterApply(command)
  }

  /**
   * showDialogError and stateProgressBar are not declared in ChangePhoneBpmView, so they are
   * inherited from BaseMvpView; they are queued with the same strategy as the rest.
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

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.stateProgressBar(state)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Holds the arguments of one call so apply can repeat it on a view that attaches later.
   * AddToEndSingleStrategy compares command classes, not the tag string or the arguments, so
   * showProgressBar(false, 1) replaces a queued showProgressBar(true, 2) even though type differs.
   */
  public inner class ShowProgressBarCommand(
    public val show: Boolean,
    public val type: Int
  ) : ViewCommand<ChangePhoneBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.showProgressBar(show, type)
    }
  }

  public inner class ShowErrorInfoCommand(
    public val show: Boolean
  ) : ViewCommand<ChangePhoneBpmView>("showErrorInfo", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.showErrorInfo(show)
    }
  }

  /**
   * Carries no arguments, so any two instances are interchangeable and the queue keeps a single
   * one.
   */
  public inner class OpenSmsFragmentCommand : ViewCommand<ChangePhoneBpmView>("openSmsFragment", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.openSmsFragment()
    }
  }

  public inner class ErrorInfoCommand(
    public val error: String?
  ) : ViewCommand<ChangePhoneBpmView>("errorInfo", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.errorInfo(error)
    }
  }

  public inner class ShowKeyBordCommand : ViewCommand<ChangePhoneBpmView>("showKeyBord", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.showKeyBord()
    }
  }

  public inner class OpenRegistrationPhoneSmsBpmFragmentCommand(
    public val code: String?
  ) : ViewCommand<ChangePhoneBpmView>("openRegistrationPhoneSmsBpmFragment", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.openRegistrationPhoneSmsBpmFragment(code)
    }
  }

  public inner class OpenRegistrationPhoneErrorBpmFragmentCommand(
    public val phone: String?
  ) : ViewCommand<ChangePhoneBpmView>("openRegistrationPhoneErrorBpmFragment", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.openRegistrationPhoneErrorBpmFragment(phone)
    }
  }

  public inner class ShowDialogErrorCommand(
    public val message: String
  ) : ViewCommand<ChangePhoneBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.showDialogError(message)
    }
  }

  public inner class StateProgressBarCommand(
    public val state: Boolean
  ) : ViewCommand<ChangePhoneBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
    public override fun apply(view: ChangePhoneBpmView) {
      view.stateProgressBar(state)
    }
  }
}
