package com.vallaren.md_fashion

import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import org.robolectric.Robolectric

/**
 * The app as Robolectric (its host here) runs it. Android starts the content providers of the
 * manifest before Application.onCreate (the Facebook SDK initialises itself from one); Robolectric
 * does not, so this does it first, in the platform's order, then runs App.onCreate. The backend stand-in
 * is started before that, so every test's app talks to it.
 * Named in src/test/resources/robolectric.properties.
 */
class HostApplication : App() {
    override fun onCreate() {
        LocalBackend.pointSettingsAtServer()
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending(ProviderInfo::initOrder)
            .forEach { Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(android.content.ContentProvider::class.java), it.authority) }
        super.onCreate()
    }
}
