/*
 * Runs the splash screen. On first attach it resets the announcement flag, clears promo codes and
 * caches the menu. It then picks the activity to open from two first-start flags. It also loads
 * app config into dataManager and resolves incoming links: a link is followed, the API maps its
 * final URL to a route type, and the route is stored in dataManager before that same start-up
 * choice runs. Most request errors are silently ignored.
 */
package com.vallaren.md_fashion.feature.login.presenters

import android.webkit.URLUtil
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.SplashView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class SplashPresenter : BasePresenter<SplashView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        dataManager.isAnnouncementHidden = false
        dataManager.removePromoCodes()
        // The menu request runs in the background and nothing here waits for it.
        getMenu()


    }

    fun openMainActivity() {

        // Navigation waits 500 ms; if the timer errors, the error is swallowed and no navigation
        // happens.
        val d = Single.timer(500, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe({
                  checkFirstStartApp()
                }, { throwable -> })

        addToUndisposable(d)

    }

    private fun checkFirstStartApp() {

        // Both flags true opens the main activity. The push flag true with the app flag false
        // opens the welcome activity. Any case with the push flag false opens the push activity;
        // for example, app true and push false goes to push.
        if (dataManager.firstStartApp and dataManager.firstStartPushActivity)
            viewState.openMainActivity()
        else {

            when {
                dataManager.firstStartPushActivity and !dataManager.firstStartApp -> {
                    viewState.openWellcomeActivity()
                }
                else -> {
                    viewState.openPushActivity()
                }
            }
        }
    }

    private fun getMenu() {
        val d = dataManager.menu
                .applySchedulers()
                .subscribe({

                    // Only a successful load is saved; failures are ignored and nothing is
                    // written.
                    dataManager.saveMenuDb(it)

                }, { })
        addToUndisposable(d)



    }

    fun getAppConfig() {
        val d = dataManager.appConfig
                .applySchedulers()
                .subscribe({

                        // Each value falls back when its section is missing; for example, with no
                        // cart section the max basket size is 7 and the cart messages are empty.
                        dataManager.maxBasketProductSize = it.cart?.maxQuantity ?: 7
                        dataManager.customCartInfoMessage = it.cart?.customCartInfoMessage ?: ""
                        dataManager.customCartInfoNoAuthMessage = it.cart?.customCartInfoNoAuthMessage ?: ""
                        dataManager.rezervationInfoText = it.rezervationInfo?.reservationInfoText ?: ""



                        // With no delivery URL the host setting is left unchanged; only an empty
                        // URL is replaced by the built-in default host.
                        it.delivery?.url?.let {
                            dataManager.deliveryHostConfig = if (it.isEmpty()) "https://delivery.shop.example" else it
                   }

                }, {

                })

        addToUndisposable(d)

    }

    fun getRouteTypeWebToApi(url:String){
        val d = dataManager.getRouteTypeWebToApi(url)
                .applySchedulers()
                .subscribe ({
                    it?.let{
                    // A null route or route type becomes an empty string and is passed on as is;
                    // for example, a null type leads to setRoute("", route).
                    var route =""
                    var route_type = ""
                    it.route?.let { route = it }
                    it.routeType?.let { route_type = it }

                        // links the API cannot resolve are opened as plain web links
                        if (route_type == "cannot_be_processed"){
                            // For an unresolvable link whose URL is not valid, nothing is stored
                            // and this success path does not call checkFirstStartApp.
                            if(URLUtil.isValidUrl(route)){
                                setRoute("web_link",route)
                            }
                        }else {
                            setRoute(route_type,route)
                        }
                    }
                },{
                    // If the request fails, start-up navigation still runs, without storing a
                    // route.
                    checkFirstStartApp()
                })
        addToUndisposable(d)
    }

    fun getLinkEsputnik(url:String){
        val d = dataManager.getLinkEsputnik(url)
                .applySchedulers()
                .subscribe ({
                    if (it.code() == 200){
                        // raw().request() is the request that produced the final response, so
                        // after redirects its URL is the link's destination, and that URL is what
                        // gets resolved. A non-200 response or an error does nothing.
                        getRouteTypeWebToApi(it.raw().request().url().toString())
                    }

                },{
                })
        addToUndisposable(d)
    }

    fun getLanguagePos()= dataManager.languagePos

    fun cleanRouteTypeWebToApiPreferense(){
        // Clears the type and the URL together so neither is left without the other.
        dataManager.routeTypeWebToApiPreferense =""
        dataManager.routeUrlWebToApiPreferense =""
    }


    fun setRoute(routeType:String, route:String){

        // Both values are stored before checkFirstStartApp runs, so they are already in
        // dataManager when the chosen activity opens.
        dataManager.routeTypeWebToApiPreferense =routeType
        dataManager.routeUrlWebToApiPreferense =route

        checkFirstStartApp()
    }

}
