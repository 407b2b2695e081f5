/*
 * Wires the data layer for Dagger. The Retrofit instance from RetrofitModule becomes MdFashionApi,
 * which in turn feeds MdFashionService, while the Context from AppModule feeds the disk cache and
 * PreferencesHelper. Every binding is @Singleton, so each class gets one shared instance per
 * component.
 */
package com.vallaren.md_fashion.di.modules

import android.content.Context

import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.DbHelper
import com.vallaren.md_fashion.data.local.PreferencesHelper
import com.vallaren.md_fashion.data.local.cache.MdFashionCacheService
import com.vallaren.md_fashion.data.remote.apis.MdFashionApi
import com.vallaren.md_fashion.data.remote.apis.MdFashionService

import dagger.Module
import dagger.Provides

import io.rx_cache2.internal.RxCache
import io.victoralbertos.jolyglot.GsonSpeaker

import javax.inject.Singleton

import retrofit2.Retrofit

@Module(includes = arrayOf(RetrofitModule::class, SecurityModule::class))
class DataModule {

    @Provides
    @Singleton
    internal fun provideMdFashionCacheService(rxCache: RxCache): MdFashionCacheService {
        return MdFashionCacheService(rxCache)
    }

    @Provides
    @Singleton
    internal fun provideService(api: MdFashionApi): MdFashionService {
        return MdFashionService(api)
    }

    @Provides
    @Singleton
    internal fun provideApi(retrofit: Retrofit): MdFashionApi {
        // Retrofit builds an implementation of the MdFashionApi interface, so its calls inherit
        // the base URL, client and converter configured in RetrofitModule.
        return retrofit.create(MdFashionApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideApiCache(context: Context): RxCache {
        // Cached responses persist as JSON through GsonSpeaker under the app's private files
        // directory, capped at 50 MB.
        return RxCache.Builder()
            .setMaxMBPersistenceCache(50)
            .persistence(context.getFilesDir(), GsonSpeaker())
    }

    @Provides
    @Singleton
    internal fun provideDbHelper(): DbHelper {
        // DbHelper and DataManager take no injected arguments here, so anything they need must
        // come from elsewhere.
        return DbHelper()
    }

    @Provides
    @Singleton
    internal fun provideDataManager(): DataManager {
        return DataManager()
    }

    @Provides
    @Singleton
    internal fun providePreferenceHelper(context: Context): PreferencesHelper {
        return PreferencesHelper(context)
    }

}
