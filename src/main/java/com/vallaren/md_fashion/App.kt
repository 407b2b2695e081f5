/*
 * Serves as the app's entry point. It first applies the saved language, then in onCreate sets up
 * Realm, builds the Dagger component held in the companion, and starts the Facebook SDK, Firebase
 * Remote Config and AppsFlyer. The companion's lateinit fields are assigned only in onCreate, so
 * code that reads them must run after the application has been created. The language position is
 * read from the same preferences file and key, language_pos, that BaseActivity uses, and it
 * defaults to 0.
 */
package com.vallaren.md_fashion

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.vallaren.md_fashion.di.components.AppComponent
import com.vallaren.md_fashion.di.components.DaggerAppComponent
import com.vallaren.md_fashion.di.modules.AppModule
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.LocalizationUtil
import io.realm.Realm

open class App : MultiDexApplication() {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appComponent: AppComponent

        lateinit var facebookAppEventsLogger: AppEventsLogger
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the stored language so that resources resolve in that
        // locale; a missing key yields position 0.
        super.attachBaseContext(LocalizationUtil.applyLanguage(newBase, newBase.getSharedPreferences("com.vallaren.md_fashion", Context.MODE_PRIVATE).getInt(
            "language_pos", 0)))
        // Runs after super so that the base context is attached before the secondary dex files are
        // installed.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Placed before the component is built, so any Realm use by objects created during
        // injection finds Realm ready.
        Realm.init(this)

        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        // Fills App's own injected fields from the freshly built component.
        appComponent.inject(this)

        FacebookSdk.fullyInitialize()
        initFirebaseRemoteConfig()
        AppEventsLogger.activateApp(this)
        facebookAppEventsLogger = AppEventsLogger.newLogger(this)



        //af
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String?, Any?>?) {
                data?.forEach { entry ->  }
            }

            override fun onConversionDataFail(error: String?) {
            }

            override fun onAppOpenAttribution(data: Map<String?, String?>?) {
                data?.forEach { entry -> }
            }

            override fun onAttributionFailure(error: String?) {
            }
        }

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, this)
        AppsFlyerLib.getInstance().start(this)

    }

    /**
     * Records in preferences whether setup ran. The flag is reset to false first and set to true
     * only after the network check passes, so a launch with no connection leaves Firebase
     * uninitialised and the flag false.
     */
    private fun initFirebaseRemoteConfig() {
        getSharedPreferences("com.vallaren.md_fashion", Context.MODE_PRIVATE).also {
            it.edit().run {
                putBoolean("initFirebaseRemoteConfig", false)
                apply()
            }
        }

        if (HelperUtils.hasNetworkAvailable(this)) {
            FirebaseApp.initializeApp(this)
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val firebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60).build()

            with(firebaseRemoteConfig) {
                setConfigSettingsAsync(firebaseRemoteConfigSettings)
                // The bundled defaults answer reads until fetched values are activated; the tasks
                // returned here are not observed, so fetched values apply whenever
                // fetchAndActivate completes.
                setDefaultsAsync(R.xml.remote_config_defaults)
                fetchAndActivate()
            }

            getSharedPreferences("com.vallaren.md_fashion", Context.MODE_PRIVATE).also {
                it.edit().run {
                    putBoolean("initFirebaseRemoteConfig", true)
                    apply()
                }
            }
        }
    }
}
