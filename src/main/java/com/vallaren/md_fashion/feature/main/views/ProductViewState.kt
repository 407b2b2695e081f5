/*
 * Implements ProductView as a Moxy view state that records and forwards the presenter's calls.
 * Each method wraps its arguments in a matching inner command, hands the command to viewCommands,
 * then calls the same method on every attached view. Commands stay in viewCommands, and a view
 * that attaches later receives them through each command's apply, which repeats one view call with
 * the stored values. Every command is built with AddToEndSingleStrategy, which keeps at most one
 * queued command of each class. Every method runs the same steps in the same order: build the
 * command, beforeApply, the no-view check with its early return, the forEach over views, then
 * afterApply.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.UnifiedSizes
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Holds no fields of its own. The queue and the set of attached views are viewCommands and views,
 * both inherited from MvpViewState. Because the class is itself a ProductView, a presenter calls
 * it exactly as it would call a view.
 */
class `ProductView$$State` : MvpViewState<ProductView>(), ProductView {
    override fun showSlider(list: List<String>) {
        // The command is built before the check for views, so the call is recorded even when
        // nothing is attached yet.
        val command = ShowSliderCommand(list)
        // beforeApply lets the command's strategy edit the queue. AddToEndSingleStrategy removes
        // any earlier ShowSliderCommand and appends this one at the end. Running this step first
        // is what lets a view that attaches later still receive the slider.
        viewCommands.beforeApply(command)
        // With no view attached the method stops here. The command stays queued and afterApply is
        // skipped, so the list reaches a view only when one attaches.
        if (hasNotView()) return
        // Each attached view is called directly with the arguments, not through command.apply,
        // which serves replay. When two views are attached, both get the list.
        views.forEach {
            it.showSlider(list)
        }
        // afterApply lets the strategy edit the queue after the views have run.
        // AddToEndSingleStrategy leaves the queue unchanged here, so the command remains for views
        // that attach later.
        viewCommands.afterApply(command)
    }

    /**
     * This method follows the same steps as showSlider. Calling it with show=true and then
     * show=false leaves only the false call queued, so a view attaching afterward receives
     * show=false alone, not both.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * These names differ from ProductView's brandName and salePrice. Position is what carries the
     * values: the first argument is stored as name and the second as prise.
     */
    override fun initToolbar(name: String, prise: String) {
        val command = InitToolbarCommand(name, prise)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.initToolbar(name, prise)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the ProductCardResponse object it was given, and nothing here copies it. A
     * change made to that object after the call is what a later view sees on replay.
     */
    override fun showProductInfo(productInfo: ProductCardResponse) {
        val command = ShowProductInfoCommand(productInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showProductInfo(productInfo)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each list method builds its own command class, so a new analog list replaces only the
     * earlier analog list. Recommendation, viewed and favorite-brand lists already queued stay in
     * place.
     */
    override fun showRvAnalogProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvAnalogProductCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showRvAnalogProduct(list)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showRvRecommendationProduct(list)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvUserViewedProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvUserViewedProductCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showRvUserViewedProduct(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * An empty list is queued and forwarded like any other, because nothing in these methods
     * checks its size.
     */
    override fun showRvFavoriteBrandsProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvFavoriteBrandsProductCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showRvFavoriteBrandsProduct(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's productId, skuid, brandName, productName, firstPrice, salePrice, size, color
     * and urlImg arrive here by position as idProd, sku, brand, name, firstPrise, salePrise, size,
     * color and imageLink.
     */
    override fun openProductShopActivity(
        idProd: String,
        sku: String,
        brand: String,
        name: String,
        firstPrise: Int,
        salePrise: Int,
        size: String,
        color: String,
        imageLink: String
    ) {
        // All nine values go into one command, so a second call made before a view attaches
        // replaces the whole set. A view never replays the sku of one call with the size of
        // another.
        val command = OpenProductShopActivityCommand(
            idProd,
            sku,
            brand,
            name,
            firstPrise,
            salePrise,
            size,
            color,
            imageLink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductShopActivity(idProd, sku, brand, name, firstPrise, salePrise, size, color, imageLink)
        }
        viewCommands.afterApply(command)
    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // ProductView's gender arrives here as idGenre. The four strings are kept together as one
        // command.
        val command = OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId, article)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogProductBuyClick() {
        // With no arguments, every ShowDialogProductBuyClickCommand is alike. Repeated calls while
        // no view is attached still leave just one queued.
        val command = ShowDialogProductBuyClickCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showDialogProductBuyClick()
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView calls the second value imageUrl, and here it is placeHolderUrl.
     */
    override fun openProductFragment(
        url: String,
        placeHolderUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        // The five values form one command, so the placeholder name and prices always replay from
        // the same call as url.
        val command = OpenProductFragmentCommand(url, placeHolderUrl, placeHolderName,
        placeHolderFirstPrice, placeHolderSalePrice)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductFragment(url, placeHolderUrl, placeHolderName,
                placeHolderFirstPrice, placeHolderSalePrice)
        }
        viewCommands.afterApply(command)
    }

    /**
     * A true followed by false before any view attaches leaves only false queued, so the last
     * visibility wins.
     */
    override fun showTableSizeButton(show: Boolean) {
        val command = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showTableSizeButton(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showTlSlider(sliderSizeItem: Int) {
        val command = ShowTlSliderCommand(sliderSizeItem)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showTlSlider(sliderSizeItem)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's isCity and isClick arrive as showButton and showErrorMes. Both booleans sit in
     * one command: calls of (true, false) then (false, true) leave only (false, true) for a view
     * that attaches later.
     */
    override fun showProductsAvailability(showButton: Boolean, showErrorMes: Boolean) {
        val command = ShowProductsAvailabilityCommand(showButton, showErrorMes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showProductsAvailability(showButton, showErrorMes)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's name and value arrive here by position as title and link.
     */
    override fun shareIn(title: String, link: String) {
        val command = ShareInCommand(title, link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.shareIn(title, link)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Repeated calls collapse to one queued command, which is moved to the end each time. Calling
     * this method, then setProductAddBasketDialog, then this method again leaves the queue in the
     * order set then init. Replay therefore runs the set call before the init call.
     */
    override fun initAddBasketDialog() {
        val command = InitAddBasketDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.initAddBasketDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's posSku arrives here as skuId. Nothing here checks it against the product
     * passed with it.
     */
    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        val command = SetProductAddBasketDialogCommand(productItem, skuId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setProductAddBasketDialog(productItem, skuId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's sum and itemCount arrive as totalPrice and productCount. Both Ints are
     * replaced together.
     */
    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        val command = SetCardInfoAddBasketDialogCommand(totalPrice, productCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's size parameter is stored here as maxCountProductsInBasket.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val command = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method and setFavoritesCount are separate commands, so a later count does not drop a
     * queued checked state.
     */
    override fun setCheckedFavorite(isChecked: Boolean) {
        val command = SetCheckedFavoriteCommand(isChecked)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setCheckedFavorite(isChecked)
        }
        viewCommands.afterApply(command)
    }

    override fun setFavoritesCount(value: Int) {
        val command = SetFavoritesCountCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setFavoritesCount(value)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method is a different command from showDialogError further down, so queuing one leaves
     * the other in place.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showErrorDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * pos is forwarded without any check, and a view attaching later gets only the last position
     * sent.
     */
    override fun selectProductSize(pos: Int) {
        val command = SelectProductSizeCommand(pos)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.selectProductSize(pos)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method, openProductFragmentFromId and openProductFragment are three command classes.
     * One of each can be queued at the same time.
     */
    override fun openProductNotAvailableFragment(url: String, placeHolderUrl: String) {
        val command = OpenProductNotAvailableFragmentCommand(url, placeHolderUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductNotAvailableFragment(url, placeHolderUrl)
        }
        viewCommands.afterApply(command)
    }

    override fun openProductFragmentFromId(id: String, placeHolderUrl: String) {
        val command = OpenProductFragmentFromIdCommand(id, placeHolderUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductFragmentFromId(id, placeHolderUrl)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The four enable methods below are four command classes. Enabling the screen's basket button
     * leaves a queued isEnableBasketButtonDialog value as it was.
     */
    override fun isEnableBasketButton(isEnable: Boolean) {
        val command = IsEnableBasketButtonCommand(isEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.isEnableBasketButton(isEnable)
        }
        viewCommands.afterApply(command)
    }

    override fun isEnableProductsAvailabilityButton(isEnable: Boolean) {
        val command = IsEnableProductsAvailabilityButtonCommand(isEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.isEnableProductsAvailabilityButton(isEnable)
        }
        viewCommands.afterApply(command)
    }

    override fun isEnableBasketButtonDialog(isEnable: Boolean) {
        val command = IsEnableBasketButtonDialogCommand(isEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.isEnableBasketButtonDialog(isEnable)
        }
        viewCommands.afterApply(command)
    }

    override fun isEnableProductsAvailabilityButtonDialog(isEnable: Boolean) {
        val command = IsEnableProductsAvailabilityButtonDialogCommand(isEnable)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.isEnableProductsAvailabilityButtonDialog(isEnable)
        }
        viewCommands.afterApply(command)
    }

    /**
     * isHide is forwarded as given, and the last value before a view attaches is the one replayed.
     */
    override fun hideViewIsCertificate(isHide: Boolean) {
        val command = HideViewIsCertificateCommand(isHide)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.hideViewIsCertificate(isHide)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Like the product lists, the UnifiedSizes list is stored as given and replaced only by a
     * later call to this method.
     */
    override fun showRvUnifiedSizes(list: List<UnifiedSizes>) {
        val command = ShowRvUnifiedSizesCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showRvUnifiedSizes(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's selectSort and isAuth arrive as sortingLabel and isUserAuthorization.
     */
    override fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    ) {
        val command = ShowReviewsInfoCommand(data, sortingLabel, allReviews, isUserAuthorization)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showReviewsInfo(data, sortingLabel, allReviews, isUserAuthorization)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The sort list object is stored and replayed as given.
     */
    override fun openReviewsSortingActivity(sortList: List<SortingItemResponse>) {
        val command = OpenReviewsSortingActivityCommand(sortList)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openReviewsSortingActivity(sortList)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's item arrives here as data.
     */
    override fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String) {
        val command = OpenAddReviewsActivityCommand(data, productId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openAddReviewsActivity(data, productId)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method and the three after it take no arguments. Each keeps at most one queued command,
     * no matter how many times it is called.
     */
    override fun openDialogReviewsAuthorization() {
        val command = OpenDialogReviewsAuthorizationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openDialogReviewsAuthorization()
        }
        viewCommands.afterApply(command)
    }

    override fun openRegistrationFragment() {
        val command = OpenRegistrationFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openRegistrationFragment()
        }
        viewCommands.afterApply(command)
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openAccountFragment()
        }
        viewCommands.afterApply(command)
    }

    override fun closeNextStackFragment() {
        val command = CloseNextStackFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.closeNextStackFragment()
        }
        viewCommands.afterApply(command)
    }

    /**
     * This flag and showReviewsInfo's isUserAuthorization are queued independently. After both are
     * called, a later view receives them in the order of their latest calls.
     */
    override fun setReviewsAdapterAuthorization(isAuthorization: Boolean) {
        val command = SetReviewsAdapterAuthorizationCommand(isAuthorization)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setReviewsAdapterAuthorization(isAuthorization)
        }
        viewCommands.afterApply(command)
    }

    /**
     * ProductView's percent is stored as discountValue. The three prices always travel together in
     * one command.
     */
    override fun setPriceBySku(firstPrice: Int, salePrice: Int, discountValue: Int) {
        val command = SetPriceBySkuCommand(firstPrice, salePrice, discountValue)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.setPriceBySku(firstPrice, salePrice, discountValue)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method and stateProgressBar are not declared in ProductView's own body; ProductView
     * gets them through BaseMvpView. Their commands here use AddToEndSingleStrategy like the rest,
     * whatever their declarations say.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This method and showProgressBar are separate commands. Both can sit in the queue, and a
     * later view receives them in the order of their latest calls.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The string passed first is the command's tag. AddToEndSingleStrategy matches queued commands
     * by class, not by this tag. Because the class is inner, each command also holds a reference
     * to this view state.
     */
    inner class ShowSliderCommand(val list: List<String>) :
            ViewCommand<ProductView>("showSlider", AddToEndSingleStrategy::class.java) {
        /**
         * apply is the replay path: it sends the stored list to a view that attached after the
         * call.
         */
        override fun apply(view: ProductView) {
            view.showSlider(list)
        }
    }

    /**
     * Stores show and type as one pair, so replay always passes them together.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
            ViewCommand<ProductView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showProgressBar(show, type)
        }
    }

    inner class InitToolbarCommand(val name: String, val prise: String) :
            ViewCommand<ProductView>("initToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.initToolbar(name, prise)
        }
    }

    /**
     * The stored productInfo is the same object given to showProductInfo.
     */
    inner class ShowProductInfoCommand(val productInfo: ProductCardResponse) :
            ViewCommand<ProductView>("showProductInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showProductInfo(productInfo)
        }
    }

    inner class ShowRvAnalogProductCommand(val list: List<ProductWidgetResponse>) :
            ViewCommand<ProductView>("showRvAnalogProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showRvAnalogProduct(list)
        }
    }

    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) :
            ViewCommand<ProductView>("showRvRecommendationProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showRvRecommendationProduct(list)
        }
    }

    inner class ShowRvUserViewedProductCommand(val list: List<ProductWidgetResponse>) :
            ViewCommand<ProductView>("showRvUserViewedProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showRvUserViewedProduct(list)
        }
    }

    inner class ShowRvFavoriteBrandsProductCommand(val list: List<ProductWidgetResponse>) :
            ViewCommand<ProductView>("showRvFavoriteBrandsProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showRvFavoriteBrandsProduct(list)
        }
    }

    /**
     * Holds the nine values under this class's names so that apply can repeat the call with the
     * same argument order.
     */
    inner class OpenProductShopActivityCommand(
            val idProd: String, val sku: String,
            val brand: String,
            val name: String,
            val firstPrise: Int,
            val salePrise: Int,
            val size: String,
            val color: String,
            val imageLink: String
    ) :
            ViewCommand<ProductView>("openProductShopActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openProductShopActivity(
                idProd, sku,
                brand,
                name,
                firstPrise,
                salePrise,
                size,
                color,
                imageLink
            )
        }
    }

    /**
     * The four strings are stored in the order openProductTableSizeActivity received them.
     */
    inner class OpenProductTableSizeActivityCommand(
            val idGenre: String,
            val categoryId: String,
            val brandId: String,
            val article: String
    ) :
            ViewCommand<ProductView>("openProductTableSizeActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openProductTableSizeActivity(
                idGenre,
                categoryId,
                brandId,
                article
            )
        }
    }

    inner class ShowDialogProductBuyClickCommand :
            ViewCommand<ProductView>("showDialogProductBuyClick", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showDialogProductBuyClick()
        }
    }

    inner class OpenProductFragmentCommand(
        val url: String,
        val placeHolderUrl: String,
        val placeHolderName: String,
        val placeHolderFirstPrice: Int,
        val placeHolderSalePrice: Int,
    ) :
            ViewCommand<ProductView>("openProductFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openProductFragment(url, placeHolderUrl, placeHolderName,
                placeHolderFirstPrice, placeHolderSalePrice)
        }
    }

    inner class ShowTableSizeButtonCommand(val show: Boolean) :
            ViewCommand<ProductView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showTableSizeButton(show)
        }
    }

    inner class ShowTlSliderCommand(val sliderSizeItem: Int) :
            ViewCommand<ProductView>("showTlSlider", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showTlSlider(sliderSizeItem)
        }
    }

    /**
     * Replays both booleans together, as a single call.
     */
    inner class ShowProductsAvailabilityCommand(val showButton: Boolean, val showErrorMes: Boolean) :
            ViewCommand<ProductView>("showProductsAvailability", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showProductsAvailability(showButton, showErrorMes)
        }
    }

    inner class ShareInCommand(val title: String, val link: String) :
            ViewCommand<ProductView>("shareIn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.shareIn(title, link)
        }
    }

    inner class InitAddBasketDialogCommand :
            ViewCommand<ProductView>("initAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.initAddBasketDialog()
        }
    }

    /**
     * Stores the product object and skuId exactly as given.
     */
    inner class SetProductAddBasketDialogCommand(val productItem: ProductCardResponse, val skuId: Int) :
            ViewCommand<ProductView>("setProductAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setProductAddBasketDialog(productItem, skuId)
        }
    }

    inner class SetCardInfoAddBasketDialogCommand(val totalPrice: Int, val productCount: Int) :
            ViewCommand<ProductView>("setCardInfoAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
    }

    /**
     * Replays the latest message together with its count.
     */
    inner class CheckBasketProductSizeDialogCommand(val mes: String, val maxCountProductsInBasket: Int) :
            ViewCommand<ProductView>("checkBasketProductSizeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
    }

    inner class SetCheckedFavoriteCommand(val isChecked: Boolean) :
            ViewCommand<ProductView>("setCheckedFavorite", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setCheckedFavorite(isChecked)
        }
    }

    inner class SetFavoritesCountCommand(val value: Int) :
            ViewCommand<ProductView>("setFavoritesCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setFavoritesCount(value)
        }
    }

    /**
     * This command carries no data, unlike ShowDialogErrorCommand, which stores a message.
     */
    inner class ShowErrorDialogCommand :
            ViewCommand<ProductView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showErrorDialog()
        }
    }

    inner class SelectProductSizeCommand(val pos: Int) :
            ViewCommand<ProductView>("selectProductSize", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.selectProductSize(pos)
        }
    }

    inner class OpenProductNotAvailableFragmentCommand(val url: String, val placeHolderUrl: String) :
            ViewCommand<ProductView>("openProductNotAvailableFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openProductNotAvailableFragment(url, placeHolderUrl)
        }
    }

    /**
     * Stores the id and placeholder URL for openProductFragmentFromId.
     */
    inner class OpenProductFragmentFromIdCommand(val id: String, val placeHolderUrl: String) :
            ViewCommand<ProductView>("openProductFragmentFromId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openProductFragmentFromId(id, placeHolderUrl)
        }
    }

    inner class IsEnableBasketButtonCommand(val isEnable: Boolean) :
            ViewCommand<ProductView>("isEnableBasketButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.isEnableBasketButton(isEnable)
        }
    }

    inner class IsEnableProductsAvailabilityButtonCommand(val isEnable: Boolean) :
            ViewCommand<ProductView>("isEnableProductsAvailabilityButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.isEnableProductsAvailabilityButton(isEnable)
        }
    }

    inner class IsEnableBasketButtonDialogCommand(val isEnable: Boolean) :
            ViewCommand<ProductView>("isEnableBasketButtonDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.isEnableBasketButtonDialog(isEnable)
        }
    }

    inner class IsEnableProductsAvailabilityButtonDialogCommand(val isEnable: Boolean) :
            ViewCommand<ProductView>("isEnableProductsAvailabilityButtonDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.isEnableProductsAvailabilityButtonDialog(isEnable)
        }
    }

    /**
     * Stores a single flag for hideViewIsCertificate.
     */
    inner class HideViewIsCertificateCommand(val isHide: Boolean) :
            ViewCommand<ProductView>("hideViewIsCertificate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.hideViewIsCertificate(isHide)
        }
    }

    inner class ShowRvUnifiedSizesCommand(val list: List<UnifiedSizes>) :
            ViewCommand<ProductView>("showRvUnifiedSizes", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showRvUnifiedSizes(list)
        }
    }

    /**
     * Stores the four review values together, so replay never mixes values from different calls.
     */
    inner class ShowReviewsInfoCommand(
        val data: ReviewsAllInfoResponse,
        val sortingLabel: String,
        val allReviews: Boolean,
        val isUserAuthorization: Boolean
    ) :
            ViewCommand<ProductView>("showReviewsInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showReviewsInfo(data, sortingLabel, allReviews, isUserAuthorization)
        }
    }

    inner class OpenReviewsSortingActivityCommand(val sortList: List<SortingItemResponse>) :
            ViewCommand<ProductView>("openReviewsSortingActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openReviewsSortingActivity(sortList)
        }
    }

    /**
     * Stores the review data object and productId exactly as given.
     */
    inner class OpenAddReviewsActivityCommand(val data: ReviewsAllInfoResponse, val productId: String) :
            ViewCommand<ProductView>("openAddReviewsActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openAddReviewsActivity(data, productId)
        }
    }

    inner class OpenDialogReviewsAuthorizationCommand :
            ViewCommand<ProductView>("openDialogReviewsAuthorization", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openDialogReviewsAuthorization()
        }
    }

    inner class OpenRegistrationFragmentCommand :
            ViewCommand<ProductView>("openRegistrationFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openRegistrationFragment()
        }
    }

    inner class OpenAccountFragmentCommand :
            ViewCommand<ProductView>("openAccountFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.openAccountFragment()
        }
    }

    inner class CloseNextStackFragmentCommand :
            ViewCommand<ProductView>("closeNextStackFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.closeNextStackFragment()
        }
    }

    /**
     * Stores only the flag; this command shares nothing with ShowReviewsInfoCommand.
     */
    inner class SetReviewsAdapterAuthorizationCommand(val isAuthorization: Boolean) :
            ViewCommand<ProductView>("setReviewsAdapterAuthorization", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setReviewsAdapterAuthorization(isAuthorization)
        }
    }

    /**
     * The three Ints are replayed together in their original order.
     */
    inner class SetPriceBySkuCommand(val firstPrice: Int, val salePrice: Int, val discountValue: Int) :
            ViewCommand<ProductView>("setPriceBySku", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.setPriceBySku(firstPrice, salePrice, discountValue)
        }
    }

    /**
     * The message is stored for replay, and an empty message is queued like any other.
     */
    inner class ShowDialogErrorCommand(val message: String) :
            ViewCommand<ProductView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.showDialogError(message)
        }
    }

    /**
     * This is the last command class. A new ProductView method needs an override above for this
     * class to compile. It also needs a command like these for its call to reach views that attach
     * later.
     */
    inner class StateProgressBarCommand(val state: Boolean) :
            ViewCommand<ProductView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductView) {
            view.stateProgressBar(state)
        }
    }

}
