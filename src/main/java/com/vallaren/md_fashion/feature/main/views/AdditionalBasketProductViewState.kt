/*
 * Records each AdditionalBasketProductView call as a ViewCommand so Moxy can replay it to views
 * that attach later, and forwards the call to every view attached now. Each override builds its
 * command and hands it to viewCommands.beforeApply so the strategy updates the queue. Then, only
 * if views exist, it calls the same method on each view and lets afterApply finish the strategy's
 * work. The inner command classes carry the arguments and the strategy, and their apply repeats
 * the call on a view being restored from the queue.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy finds the view state by the "<View>$$State" class name
class `AdditionalBasketProductView$$State`: MvpViewState<AdditionalBasketProductView>(), AdditionalBasketProductView {

    /**
     * showDialogError and stateProgressBar are not declared in AdditionalBasketProductView, so
     * they come from BaseMvpView; both are queued here with AddToEndSingleStrategy.
     */
    override fun showDialogError(message: String) {
        val showDialogErrorCommand = ShowDialogErrorCommand(message)
        // beforeApply runs first, so the queue already holds the new command, in place of the same
        // method's older one under AddToEndSingleStrategy, before any view sees it.
        viewCommands.beforeApply(showDialogErrorCommand)

        // With no view attached the command is only queued; afterApply is skipped and the command
        // waits for attachView to replay it.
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

    /**
     * Example: showProgressBar(true, 1) then showProgressBar(false, 1) with no view attached leave
     * only the second command queued, so a view attaching afterwards gets showProgressBar(false,
     * 1) once.
     */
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
     * The list reference is stored in the command as passed, and that same list is what a later
     * view receives on replay.
     */
    override fun showRvAdditionalProduct(list: List<AdditionalProductResponse>) {
        val showRvAdditionalProductCommand = ShowRvAdditionalProductCommand(list)
        viewCommands.beforeApply(showRvAdditionalProductCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showRvAdditionalProduct(list);
            }
            viewCommands.afterApply(showRvAdditionalProductCommand)
        }
    }

    override fun showTableSizeButton(show: Boolean) {
        val showTableSizeButtonCommand = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(showTableSizeButtonCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showTableSizeButton(show);
            }
            viewCommands.afterApply(showTableSizeButtonCommand)
        }
    }

    /**
     * Under OneExecutionStateStrategy, afterApply removes this command once the attached views
     * have run it; when no view is attached it waits in the queue until the next view to attach
     * gets it once.
     */
    override fun checkBasketProductSizeDialog(
        mes: String,
        maxCountProductsInBasket: Int
    ) {
        val checkBasketProductSizeDialogCommand = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(checkBasketProductSizeDialogCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket);
            }
            viewCommands.afterApply(checkBasketProductSizeDialogCommand)
        }
    }

    override fun openProductTableSizeActivity(
        genderId: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // The four ids go into the command in the order they are passed, so apply repeats
        // openProductTableSizeActivity with identical arguments.
        val openProductTableSizeActivityCommandCommand = OpenProductTableSizeActivityCommand (genderId,categoryId,brandId,article)

        viewCommands.beforeApply(openProductTableSizeActivityCommandCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.openProductTableSizeActivity(genderId,categoryId,brandId,article);
            }
            viewCommands.afterApply(openProductTableSizeActivityCommandCommand)
        }
    }

    /**
     * Each command class passes its method name as the tag and the strategy that decides how long
     * it stays queued; apply is what runs on a newly attached view.
     */
    inner class StateProgressBarCommand (val state: Boolean):
            ViewCommand<AdditionalBasketProductView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.stateProgressBar(state)
        }
    }

    inner class ShowProgressBarCommand (val show: Boolean, val type: Int):
            ViewCommand<AdditionalBasketProductView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowRvAdditionalProductCommand (val list: List<AdditionalProductResponse>):
            ViewCommand<AdditionalBasketProductView>("showRvAdditionalProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.showRvAdditionalProduct(list)
        }
    }

    inner class ShowTableSizeButtonCommand (val show: Boolean):
            ViewCommand<AdditionalBasketProductView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.showTableSizeButton(show)
        }
    }

    /**
     * mes and maxCountProductsInBasket are stored together. The dialog runs once and is not
     * replayed when a view attaches again.
     */
    inner class CheckBasketProductSizeDialogCommand (val mes: String, val maxCountProductsInBasket: Int):
            ViewCommand<AdditionalBasketProductView>("checkBasketProductSizeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.checkBasketProductSizeDialog(mes,maxCountProductsInBasket)
        }
    }

    inner class OpenProductTableSizeActivityCommand (val genderId: String, val categoryId: String, val brandId: String, val article: String):
            ViewCommand<AdditionalBasketProductView>("openProductTableSizeActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.openProductTableSizeActivity(genderId,categoryId,brandId,article)
        }
    }

    /**
     * Kept with AddToEndSingleStrategy, so the latest error message stays queued after it is shown
     * and is applied again to any view that attaches later.
     */
    inner class ShowDialogErrorCommand (val message: String):
            ViewCommand<AdditionalBasketProductView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalBasketProductView) {
            view.showDialogError(message)
        }
    }
}
