/*
 * Supplies the Application as the graph's Context and one shared RxBus, both scoped as singletons,
 * and pulls in DataModule's bindings through includes.
 */
package com.vallaren.md_fashion.di.modules

import android.app.Application
import android.content.Context

import com.vallaren.md_fashion.utils.RxBus

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(includes = arrayOf(DataModule::class))
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    internal fun provideAppContext(): Context {
        return application
    }

    @Provides
    @Singleton
    internal fun provideRxBus(): RxBus{
        return RxBus()
    }

}
