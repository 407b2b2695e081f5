/*
 * Sits between a presenter and any attached SearchView instances. Each call becomes a command
 * object that is queued and also forwarded. Every method takes the same three steps: the command's
 * strategy updates the queue in viewCommands, the method returns early if no view is attached, and
 * otherwise it calls the same method on each attached view and then runs afterApply. The queue is
 * kept while no view is attached, so a view that attaches later has the queued commands replayed
 * on it in order and catches up without asking the presenter again.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.search.SearchResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Implements SearchView itself, so a presenter can hold it as its view. It also overrides
 * showDialogError and stateProgressBar, which come from BaseMvpView rather than SearchView.
 */
class `SearchView$$State`: MvpViewState<SearchView>(), SearchView {
    /**
     * Worked case with no view attached: calling showProgressBar(true, 1) and then
     * showProgressBar(false, 1) leaves one ShowProgressBarCommand in the queue.
     * AddToEndSingleStrategy drops the earlier command of the same class and appends the new one,
     * so a view that attaches afterwards receives only showProgressBar(false, 1).
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        // Runs before the no-view check, so the command is recorded even when no view can receive
        // it now.
        viewCommands.beforeApply(command)
        // With no attached view the method stops here and afterApply is skipped. The command stays
        // queued from beforeApply and is delivered on the next attach.
        if (hasNotView()) {
            return
        }
        val views = views
        // Each attached view gets the call directly. The command's apply is used only when the
        // queue is replayed.
        for (view in views) {
            view.showProgressBar(show, type)
        }
        // Runs only after every attached view has handled the call, giving the strategy its second
        // hook on the queue.
        viewCommands.afterApply(command)
    }

    override fun showMenu(list: List<MenuDb>, pos: Int) {
        // The command holds the list reference it was given, so a replay passes that same list
        // object together with the same pos.
        val command = ShowMenuCommand(list,pos)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showMenu(list, pos)
        }
        viewCommands.afterApply(command)
    }

    override fun updateEditTextTint(tint: String) {
        val command = UpdateEditTextTintCommand(tint)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.updateEditTextTint(tint)
        }
        viewCommands.afterApply(command)
    }

    override fun openCatalogListOfGoodsView(url: String) {
        val command = OpenCatalogListOfGoodsViewCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.openCatalogListOfGoodsView(url)
        }
        viewCommands.afterApply(command)
    }

    override fun showNoResult(show: Boolean) {
        val command = ShowNoResultCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showNoResult(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showKeyboard(show: Boolean) {
        val command = ShowKeyboardCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showKeyboard(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvAutoFillPhrases(list: ArrayList<String>) {
        val command = ShowRvAutoFillPhrasesCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvAutoFillPhrases(list)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvAutoFillPhrasesLocal(list: ArrayList<String>) {
        val command = ShowRvAutoFillPhrasesLocalCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvAutoFillPhrasesLocal(list)
        }
        viewCommands.afterApply(command)
    }

    override fun showClAutoFillPhrases(show: Boolean) {
        val command = ShowClAutoFillPhrasesCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showClAutoFillPhrases(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The two showRvAutoComplete overloads use separate command classes, so a queued response and
     * a queued show flag do not replace each other. Calling showRvAutoComplete(response) and then
     * showRvAutoComplete(false) leaves both in the queue, and a later view receives them in that
     * order.
     */
    override fun showRvAutoComplete(response: SearchResponse) {
        val command = ShowRvAutoCompleteCommand(response)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvAutoComplete(response)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvAutoComplete(show: Boolean) {
        val command = ShowRvAutoComplete1Command(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvAutoComplete(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Declared by BaseMvpView. Its command is also queued with AddToEndSingleStrategy, so a view
     * that attaches later still receives the last error message passed here.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }


    /**
     * Captures the arguments of one call so they can be replayed. The string passed to ViewCommand
     * is the method tag, and AddToEndSingleStrategy is the strategy that beforeApply and
     * afterApply consult for this command.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<SearchView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * Called when the queue is replayed onto a view that attaches after the command was
         * recorded.
         */
        override fun apply(view: SearchView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowMenuCommand(
        val list: List<MenuDb>,
        val pos: Int
    ) : ViewCommand<SearchView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMenu(list, pos)
        }
    }

    inner class UpdateEditTextTintCommand(
        val tint: String
    ) : ViewCommand<SearchView>("updateEditTextTint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.updateEditTextTint(tint)
        }
    }

    inner class OpenCatalogListOfGoodsViewCommand(
        val url: String
    ) : ViewCommand<SearchView>("openCatalogListOfGoodsView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.openCatalogListOfGoodsView(url)
        }
    }

    inner class ShowNoResultCommand(
        val show: Boolean
    ) : ViewCommand<SearchView>("showNoResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showNoResult(show)
        }
    }

    inner class ShowKeyboardCommand(
        val show: Boolean
    ) : ViewCommand<SearchView>("showKeyboard", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showKeyboard(show)
        }
    }

    inner class ShowRvAutoFillPhrasesCommand(
        val list: ArrayList<String>
    ) : ViewCommand<SearchView>("showRvAutoFillPhrases", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showRvAutoFillPhrases(list)
        }
    }

    inner class ShowRvAutoFillPhrasesLocalCommand(
        val list: ArrayList<String>
    ) : ViewCommand<SearchView>("showRvAutoFillPhrasesLocal", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showRvAutoFillPhrasesLocal(list)
        }
    }

    inner class ShowClAutoFillPhrasesCommand(
        val show: Boolean
    ) : ViewCommand<SearchView>("showClAutoFillPhrases", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showClAutoFillPhrases(show)
        }
    }

    inner class ShowRvAutoCompleteCommand(
        val response: SearchResponse
    ) : ViewCommand<SearchView>("showRvAutoComplete", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showRvAutoComplete(response)
        }
    }

    /**
     * Shares the tag showRvAutoComplete with ShowRvAutoCompleteCommand. The strategy matches on
     * class, not tag, so the two are kept as separate queue entries.
     */
    inner class ShowRvAutoComplete1Command(
        val show: Boolean
    ) : ViewCommand<SearchView>("showRvAutoComplete", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showRvAutoComplete(show)
        }
    }



    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<SearchView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<SearchView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.stateProgressBar(state)
        }
    }
}
