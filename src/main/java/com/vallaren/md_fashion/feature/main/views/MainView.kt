/*
 * Lets a presenter drive the main screen through MainView while MainView$$State records each call
 * and passes it on to whatever views are attached. Every state method follows the same path: it
 * wraps its arguments in an inner ViewCommand and hands that to viewCommands.beforeApply. It then
 * returns early when no view is attached; otherwise it calls the same method on each view in views
 * and then calls viewCommands.afterApply. The viewCommands queue and the views collection both
 * come from MvpViewState and are shared by all methods of the class. Each command's apply re-runs
 * its stored call on a view, which is how queued calls reach a view attached later, and the last
 * two overrides implement the calls MainView inherits from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method here uses AddToEndSingleStrategy, so MainView$$State keeps at most one pending
 * command per method and replays it to any view that attaches later.
 */
interface MainView : BaseMvpView {
    /**
     * Kept apart from the inherited stateProgressBar: the two are separate commands, so each keeps
     * its own latest value in the queue.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean)

    /**
     * Only the last size waits for a view: calling with 3 and then 5 while detached replays just
     * 5.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateProductBasketDbSize(size: Int)

    /**
     * Same rule as the basket size, but tracked as its own command, so basket and favorite counts
     * do not replace each other in the queue.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateProductFavoriteDbSize(size: Int)

    /**
     * The open calls are separate commands, so several can wait at once, and a repeated call drops
     * its old entry and goes to the end; basket, home, basket while detached leaves home then
     * basket.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openOrderCreateFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openReservationCreateConfirmFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openHomeFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openBasketFragment()

    /**
     * The phone number is stored in the command; a second call while detached replaces the first
     * number.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationFragment(phoneNumber: String)

    /**
     * Carries no data; the state only forwards the request, and the view does the work.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun getFirebaseToken()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openNotificationTriggerRegistration()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openNotificationTriggerBasket()

    /**
     * The count rides in the command, so a later view schedules with the last count passed, not
     * the first.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scheduleNotificationBasket(count: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scheduleNotificationRegistration()

    /**
     * Stores only the latest flag; true followed by false while detached replays false.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun isNeedScheduleNotificationRegistration(isNeedSchedule: Boolean)

    /**
     * A distinct command from scheduleNotificationRegistration, so both may be queued together;
     * schedule, cancel, schedule leaves cancel then schedule, and a view attached later gets them
     * in that order.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun cancelScheduleNotificationRegistration()

    /**
     * Queued like the others, so a request made while no view is attached is delivered once a view
     * attaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInAppReviews()
}

/**
 * Implements MainView, so presenters call it as the view, and extends MvpViewState, which supplies
 * views, viewCommands and hasNotView.
 */
class `MainView$$State` : MvpViewState<MainView>(), MainView {

    override fun showProgressBar(show: Boolean) {
        // The argument is captured here so that a view attached later receives the same value.
        val command = ShowProgressBarCommand(show)
        // Queued before the view check: moving this below the early return would drop every call
        // made while no view is attached.
        viewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; the call then ends with the command queued
        // and afterApply not reached.
        if (hasNotView()) return

        // Live delivery calls each view directly rather than through the command's apply.
        for (view in views) {
            view.showProgressBar(show)
        }

        // Reached only when at least one view has received the call.
        viewCommands.afterApply(command)
    }

    /**
     * Passes ViewCommand its tag string and strategy class; the tag matches the method name, and
     * apply repeats the call with the stored flag.
     */
    inner class ShowProgressBarCommand(val show: Boolean) :
        ViewCommand<MainView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.showProgressBar(show)
    }

    override fun updateProductBasketDbSize(size: Int) {
        // Same path as showProgressBar: build, queue, deliver if attached, then afterApply.
        val command = UpdateProductBasketDbSizeCommand(size)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateProductBasketDbSize(size)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateProductBasketDbSizeCommand(val size: Int) :
        ViewCommand<MainView>(
            "updateProductBasketDbSize",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.updateProductBasketDbSize(size)
    }

    override fun updateProductFavoriteDbSize(size: Int) {
        val command = UpdateProductFavoriteDbSizeCommand(size)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateProductFavoriteDbSize(size)
        }

        viewCommands.afterApply(command)
    }

    inner class UpdateProductFavoriteDbSizeCommand(val size: Int) :
        ViewCommand<MainView>(
            "updateProductFavoriteDbSize",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.updateProductFavoriteDbSize(size)
    }

    /**
     * No arguments, so the command only records that the call happened.
     */
    override fun openOrderCreateFragment() {
        val command = OpenOrderCreateFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openOrderCreateFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenOrderCreateFragmentCommand :
        ViewCommand<MainView>(
            "openOrderCreateFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openOrderCreateFragment()
    }

    override fun openReservationCreateConfirmFragment() {
        val command = OpenReservationCreateConfirmFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openReservationCreateConfirmFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenReservationCreateConfirmFragmentCommand :
        ViewCommand<MainView>(
            "openReservationCreateConfirmFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openReservationCreateConfirmFragment()
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand :
        ViewCommand<MainView>(
            "openAccountFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openAccountFragment()
    }

    override fun openHomeFragment() {
        val command = OpenHomeFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openHomeFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenHomeFragmentCommand :
        ViewCommand<MainView>(
            "openHomeFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openHomeFragment()
    }

    override fun openBasketFragment() {
        val command = OpenBasketFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openBasketFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenBasketFragmentCommand :
        ViewCommand<MainView>(
            "openBasketFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openBasketFragment()
    }

    override fun openRegistrationFragment(phoneNumber: String) {
        val command = OpenRegistrationFragmentCommand(phoneNumber)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openRegistrationFragment(phoneNumber)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenRegistrationFragmentCommand(val phoneNumber: String) :
        ViewCommand<MainView>(
            "openRegistrationFragment",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replays the stored phone number as given; the state neither checks nor changes it.
         */
        override fun apply(view: MainView) = view.openRegistrationFragment(phoneNumber)
    }

    override fun getFirebaseToken() {
        val command = GetFirebaseTokenCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.getFirebaseToken()
        }

        viewCommands.afterApply(command)
    }

    inner class GetFirebaseTokenCommand :
        ViewCommand<MainView>(
            "getFirebaseToken",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.getFirebaseToken()
    }

    override fun openNotificationTriggerRegistration() {
        val command = OpenNotificationTriggerRegistrationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openNotificationTriggerRegistration()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenNotificationTriggerRegistrationCommand :
        ViewCommand<MainView>(
            "openNotificationTriggerRegistration",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openNotificationTriggerRegistration()
    }

    /**
     * The basket trigger and the registration trigger are separate commands, so opening one does
     * not remove the other from the queue.
     */
    override fun openNotificationTriggerBasket() {
        val command = OpenNotificationTriggerBasketCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openNotificationTriggerBasket()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenNotificationTriggerBasketCommand :
        ViewCommand<MainView>(
            "openNotificationTriggerBasket",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.openNotificationTriggerBasket()
    }

    override fun scheduleNotificationBasket(count: Int) {
        val command = ScheduleNotificationBasketCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.scheduleNotificationBasket(count)
        }

        viewCommands.afterApply(command)
    }

    inner class ScheduleNotificationBasketCommand(val count: Int) :
        ViewCommand<MainView>(
            "scheduleNotificationBasket",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.scheduleNotificationBasket(count)
    }

    override fun scheduleNotificationRegistration() {
        val command = ScheduleNotificationRegistrationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.scheduleNotificationRegistration()
        }

        viewCommands.afterApply(command)
    }

    inner class ScheduleNotificationRegistrationCommand :
        ViewCommand<MainView>(
            "scheduleNotificationRegistration",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.scheduleNotificationRegistration()
    }

    override fun isNeedScheduleNotificationRegistration(isNeedSchedule: Boolean) {
        val command = IsNeedScheduleNotificationRegistrationCommand(isNeedSchedule)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.isNeedScheduleNotificationRegistration(isNeedSchedule)
        }

        viewCommands.afterApply(command)
    }

    inner class IsNeedScheduleNotificationRegistrationCommand(val isNeedSchedule: Boolean) :
        ViewCommand<MainView>(
            "isNeedScheduleNotificationRegistration",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.isNeedScheduleNotificationRegistration(isNeedSchedule)
    }

    override fun cancelScheduleNotificationRegistration() {
        val command = CancelScheduleNotificationRegistrationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.cancelScheduleNotificationRegistration()
        }

        viewCommands.afterApply(command)
    }

    inner class CancelScheduleNotificationRegistrationCommand :
        ViewCommand<MainView>(
            "cancelScheduleNotificationRegistration",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * apply takes no stored data, so any replay of this command repeats the cancel itself.
         */
        override fun apply(view: MainView) = view.cancelScheduleNotificationRegistration()
    }

    override fun showInAppReviews() {
        val command = ShowInAppReviewsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showInAppReviews()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowInAppReviewsCommand :
        ViewCommand<MainView>(
            "showInAppReviews",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.showInAppReviews()
    }

    /**
     * Inherited from BaseMvpView and queued here with AddToEndSingleStrategy, so only the latest
     * message waits: "a" then "b" while detached replays just "b".
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<MainView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: MainView) = view.showDialogError(message)
    }

    /**
     * Also inherited; it has its own command class, so it does not replace a queued
     * showProgressBar, and each is replayed with its own last value.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<MainView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replays the stored state value on a view attached later.
         */
        override fun apply(view: MainView) = view.stateProgressBar(state)
    }
}
