/*
 * Records each call a presenter makes on the delivery-step view as a Moxy command and forwards it
 * to every attached view. Each override builds a command, queues it through
 * viewCommands.beforeApply, returns early when no view is attached, and otherwise calls the same
 * method on every attached view before letting the strategy react through afterApply. Each command
 * holds its call's arguments, and its apply calls the matching view method, which is how Moxy
 * replays the queue to a view that attaches later. All commands use AddToEndSingleStrategy except
 * the screen-opening one, which uses OneExecutionStateStrategy.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "<View>$$State" class name
class `OrderDeliveryBpmView$$State`  : MvpViewState<OrderDeliveryBpmView>(), OrderDeliveryBpmView {
    /**
     * Under AddToEndSingleStrategy, calling this with (true, 1) and then (false, 1) leaves only
     * the second command queued, so a view that attaches afterwards sees the progress bar hidden.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The command is queued before the view check, so the call is remembered even while no
        // view is attached. With AddToEndSingleStrategy, any earlier command of this type is
        // dropped here first.
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply, so the command stays queued until a view attaches
        // and the queue is replayed to it.
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        // This runs only after every attached view has executed the method. For this strategy the
        // command stays queued, while a one-execution command is removed at this point.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments of one call. Moxy runs apply when it replays the queue to a view, so
     * apply must call the same method with the same values as the override above.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderDeliveryBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showDeliveryCity(city: String) {
        val command = ShowDeliveryCityCommand(city)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDeliveryCity(city) }
        viewCommands.afterApply(command)
    }

    inner class ShowDeliveryCityCommand(val city: String) :
        ViewCommand<OrderDeliveryBpmView>("showDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showDeliveryCity(city)
        }
    }

    /**
     * The command keeps the list by reference, so a replaying view receives the list as it is at
     * replay time, including any later changes, not a snapshot taken at call time.
     */
    override fun showRvDeliveryMethod(list: MutableList<DataX>, idSaveDeliveryMethod: String) {
        val command = ShowRvDeliveryMethodCommand(list, idSaveDeliveryMethod)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRvDeliveryMethod(list,idSaveDeliveryMethod) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryMethodCommand(val list: MutableList<DataX>, val idSaveDeliveryMethod: String) :
        ViewCommand<OrderDeliveryBpmView>("showRvDeliveryMethod", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showRvDeliveryMethod(list,idSaveDeliveryMethod)
        }
    }

    override fun showRvDeliveryAddress(deliveryAddress: String) {
        val command = ShowRvDeliveryAddressCommand(deliveryAddress)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRvDeliveryAddress(deliveryAddress) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryAddressCommand(val deliveryAddress: String) :
        ViewCommand<OrderDeliveryBpmView>("showRvDeliveryAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showRvDeliveryAddress(deliveryAddress)
        }
    }

    /**
     * This returns Unit like the other calls. The latest id is queued and passed to a view that
     * attaches later.
     */
    override fun getMethodDeliveryFromId(id: String) {
        val command = GetMethodDeliveryFromIdCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.getMethodDeliveryFromId(id) }
        viewCommands.afterApply(command)
    }

    inner class GetMethodDeliveryFromIdCommand(val id: String) :
        ViewCommand<OrderDeliveryBpmView>("getMethodDeliveryFromId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.getMethodDeliveryFromId(id)
        }
    }


    override fun showHeaderInfoText(show: Boolean) {
        val command = ShowHeaderInfoTextCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showHeaderInfoText(show) }
        viewCommands.afterApply(command)
    }

    inner class ShowHeaderInfoTextCommand(val show: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("showHeaderInfoText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showHeaderInfoText(show)
        }
    }


    override fun showButtonDelivery(show: Boolean) {
        val command = ShowButtonDeliveryCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showButtonDelivery(show) }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonDeliveryCommand(val show: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("showButtonDelivery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showButtonDelivery(show)
        }
    }


    /**
     * ShowDialogErrorCommand queues this with AddToEndSingleStrategy, so the most recent message
     * is kept and shown again to a view that attaches after this call.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    /**
     * This has its own command type, separate from showProgressBar. The latest call of each is
     * kept independently, and both are replayed.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }
    /**
     * Queued until one view has received it, so a view attaching after this call with no view
     * attached still receives the navigation choice, and it is not replayed after that.
     */
    override fun openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(isOpenOrderBonusBpm: Boolean) {
        val command = OpenOrderBonusBpmActivityOrOrderPaymentStoreReservationActivityCommand(isOpenOrderBonusBpm)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(isOpenOrderBonusBpm) }
        viewCommands.afterApply(command)
    }


    /**
     * This is the only command in this class built with OneExecutionStateStrategy. If the
     * presenter calls the method twice while no view is attached, both commands stay queued and
     * run in order when a view attaches.
     */
    inner class OpenOrderBonusBpmActivityOrOrderPaymentStoreReservationActivityCommand(val isOpenOrderBonusBpm: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(isOpenOrderBonusBpm)
        }
    }

    /**
     * The title and the button visibility are separate commands, so replay restores each to its
     * last value even when they were set at different times.
     */
    override fun setAdditionalProductTitle(title: String) {
        val command = SetAdditionalProductTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setAdditionalProductTitle(title) }
        viewCommands.afterApply(command)
    }

    inner class SetAdditionalProductTitleCommand(val title: String) :
        ViewCommand<OrderDeliveryBpmView>("setAdditionalProductTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.setAdditionalProductTitle(title)
        }
    }


    override fun showAdditionalProductButton(show: Boolean) {
        val command = ShowAdditionalProductButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showAdditionalProductButton(show) }
        viewCommands.afterApply(command)
    }

    inner class ShowAdditionalProductButtonCommand(val show: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("showAdditionalProductButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showAdditionalProductButton(show)
        }
    }


    /**
     * A new call replaces the queued one, so a view recreated after two calls receives only the
     * second info string.
     */
    override fun setRezervationInfo(info: String) {
        val command = SetRezervationInfoCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setRezervationInfo(info) }
        viewCommands.afterApply(command)
    }

    inner class SetRezervationInfoCommand(val info: String) :
        ViewCommand<OrderDeliveryBpmView>("setRezervationInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.setRezervationInfo(info)
        }
    }

    /**
     * Only the Boolean is carried, so replay reproduces whatever the view's implementation does
     * for that value.
     */
    override fun setButtonPayTitle(isSet: Boolean) {
        val command = SetButtonPayTitleCommand(isSet)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setButtonPayTitle(isSet) }
        viewCommands.afterApply(command)
    }

    inner class SetButtonPayTitleCommand(val isSet: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("setButtonPayTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.setButtonPayTitle(isSet)
        }
    }


    /**
     * The first ViewCommand argument is the method name used as the tag, following the convention
     * of every other command in this class.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderDeliveryBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * Replay applies the stored state value, for example false, to a newly attached view.
     */
    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderDeliveryBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryBpmView) {
            view.stateProgressBar(state)
        }
    }
}
