/*
 * Stand-in for the listener interface of Xiaomi's GetApps install-referrer library
 * (com.miui.referrer.api, not served). AppsFlyer, which App starts, implements it in a class that
 * it only uses after finding GetAppsReferrerClient; the JVM (unlike Android's runtime) loads the
 * interface as soon as AppsFlyer initialises, so it must exist. GetAppsReferrerClient is left out on
 * purpose: AppsFlyer then sees a device without the GetApps store, as on most phones.
 */
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)
    fun onGetAppsServiceDisconnected()
}
