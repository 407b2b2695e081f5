/*
 * Acts as Moxy's go-between for AllBrandView: every override wraps its call in a command, updates
 * the queue through viewCommands.beforeApply, then forwards the call to each attached view and
 * calls afterApply. Which commands survive depends on the strategy. The progress, list, error,
 * alphabet, scroll and updateData commands keep only their latest call and are replayed on attach.
 * The authorization dialog and the three navigation commands are dropped once they reach a view.
 * Replay follows queue order, so each kept command arrives at the position of its latest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy finds the view state by the "<View>$$State" class name
class `AllBrandView$$State`: MvpViewState<AllBrandView>(), AllBrandView {

    /**
     * showDialogError and stateProgressBar are not declared in AllBrandView, so they are inherited
     * from BaseMvpView; both are queued here with AddToEndSingleStrategy, next to the interface's
     * own showErrorDialog.
     */
    override fun showDialogError(message: String) {
        val showDialogErrorCommand = ShowDialogErrorCommand(message)
        // beforeApply is called before any view is touched, so the queue reflects the new call
        // even when no view is attached to receive it.
        viewCommands.beforeApply(showDialogErrorCommand)

        // When hasNotView() is true the loop and afterApply are skipped; the queued command is
        // delivered by attachView instead.
        if (!hasNotView()) {
            for (view in views) {
                view.showDialogError(message);
            }
            viewCommands.afterApply(showDialogErrorCommand)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val stateProgressBarCommand = StateProgressBarCommand(state)
        viewCommands.beforeApply(stateProgressBarCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.stateProgressBar(state);
            }
            viewCommands.afterApply(stateProgressBarCommand)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val showProgressBarCommand = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(showProgressBarCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showProgressBar(show, type);
            }
            viewCommands.afterApply(showProgressBarCommand)
        }
    }

    /**
     * A new brand list replaces the queued one; an empty list is queued and replayed like any
     * other.
     */
    override fun showRvAllBrand(list: List<AllBrandResponse>) {
        val showRvAllBrandCommand = ShowRvAllBrandCommand(list)
        viewCommands.beforeApply(showRvAllBrandCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showRvAllBrand(list);
            }
            viewCommands.afterApply(showRvAllBrandCommand)
        }
    }

    override fun showErrorDialog() {
        val showErrorDialogCommand = ShowErrorDialogCommand()
        viewCommands.beforeApply(showErrorDialogCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showErrorDialog();
            }
            viewCommands.afterApply(showErrorDialogCommand)
        }
    }

    /**
     * The array itself is stored in the command, so the same array is what a later view gets on
     * replay.
     */
    override fun showAlphabet(stringArr: Array<String>) {
        val showAlphabetCommand = ShowAlphabetCommand(stringArr)
        viewCommands.beforeApply(showAlphabetCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showAlphabet(stringArr);
            }
            viewCommands.afterApply(showAlphabetCommand)
        }
    }

    /**
     * Example: scrollAlphabet("A") then scrollAlphabet("K") while no view is attached leave only
     * the "K" command queued, so the next view gets scrollAlphabet("K") once.
     */
    override fun scrollAlphabet(letter: String) {
        val scrollAlphabetCommand = ScrollAlphabetCommand(letter)
        viewCommands.beforeApply(scrollAlphabetCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.scrollAlphabet(letter);
            }
            viewCommands.afterApply(scrollAlphabetCommand)
        }
    }

    /**
     * The dialog, registration and account commands leave the queue once applied, so a view that
     * attaches later does not get them again.
     */
    override fun openDialogFavoriteBrandAuthorization() {
        val openDialogFavoriteBrandAuthorizationCommand = OpenDialogFavoriteBrandAuthorizationCommand()
        viewCommands.beforeApply(openDialogFavoriteBrandAuthorizationCommand)

        if (!hasNotView()) {
            for (view in views) {
                // Every attached view runs the dialog call; afterApply then removes the command
                // once, after the loop, not once per view.
                view.openDialogFavoriteBrandAuthorization();
            }
            viewCommands.afterApply(openDialogFavoriteBrandAuthorizationCommand)
        }
    }

    override fun openRegistrationFragment() {
        val openRegistrationFragmentCommand = OpenRegistrationFragmentCommand()
        viewCommands.beforeApply(openRegistrationFragmentCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.openRegistrationFragment();
            }
            viewCommands.afterApply(openRegistrationFragmentCommand)
        }
    }

    override fun openAccountFragment() {
        val openAccountFragmentCommand = OpenAccountFragmentCommand()
        viewCommands.beforeApply(openAccountFragmentCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.openAccountFragment();
            }
            viewCommands.afterApply(openAccountFragmentCommand)
        }
    }

    /**
     * Runs once, like the navigation commands above; it stays queued only until a view gets it.
     */
    override fun closeNextStackFragment() {
        val closeNextStackFragmentCommand = CloseNextStackFragmentCommand()
        viewCommands.beforeApply(closeNextStackFragmentCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.closeNextStackFragment();
            }
            viewCommands.afterApply(closeNextStackFragmentCommand)
        }
    }

    /**
     * updateData carries no arguments and uses AddToEndSingleStrategy, so once called it stays
     * queued and every view attaching later also gets updateData.
     */
    override fun updateData() {
        val updateDataCommand = UpdateDataCommand()
        viewCommands.beforeApply(updateDataCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.updateData();
            }
            viewCommands.afterApply(updateDataCommand)
        }
    }

    /**
     * Each command class passes its method name as the tag and its strategy class; apply repeats
     * the call with the stored arguments when the queue is replayed.
     */
    inner class StateProgressBarCommand (val state: Boolean):
            ViewCommand<AllBrandView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.stateProgressBar(state)
        }
    }

    inner class ShowProgressBarCommand (val show: Boolean, val type: Int):
            ViewCommand<AllBrandView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowRvAllBrandCommand (val list: List<AllBrandResponse>):
            ViewCommand<AllBrandView>("showRvAllBrand", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.showRvAllBrand(list)
        }
    }

    /**
     * showErrorDialog takes no message, unlike showDialogError below; its command is replayed to
     * later views just as the message command is.
     */
    inner class ShowErrorDialogCommand :
            ViewCommand<AllBrandView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.showErrorDialog()
        }
    }

    inner class ShowAlphabetCommand (val stringArr: Array<String>):
            ViewCommand<AllBrandView>("showAlphabet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.showAlphabet(stringArr)
        }
    }

    inner class ScrollAlphabetCommand (val letter: String):
            ViewCommand<AllBrandView>("scrollAlphabet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.scrollAlphabet(letter)
        }
    }

    inner class OpenDialogFavoriteBrandAuthorizationCommand :
            ViewCommand<AllBrandView>("openDialogFavoriteBrandAuthorization", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.openDialogFavoriteBrandAuthorization()
        }
    }

    inner class OpenRegistrationFragmentCommand :
            ViewCommand<AllBrandView>("openRegistrationFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.openRegistrationFragment()
        }
    }

    inner class OpenAccountFragmentCommand :
            ViewCommand<AllBrandView>("openAccountFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.openAccountFragment()
        }
    }

    inner class CloseNextStackFragmentCommand :
            ViewCommand<AllBrandView>("closeNextStackFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.closeNextStackFragment()
        }
    }

    /**
     * UpdateDataCommand has no fields, so replay just calls updateData again on the new view.
     */
    inner class UpdateDataCommand :
            ViewCommand<AllBrandView>("updateData", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.updateData()
        }
    }

    /**
     * The latest message is the one kept; calling showDialogError again replaces the queued
     * ShowDialogErrorCommand.
     */
    inner class ShowDialogErrorCommand (val message: String):
            ViewCommand<AllBrandView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AllBrandView) {
            view.showDialogError(message)
        }
    }
}
