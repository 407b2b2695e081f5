/*
 * Binds one SecurityHelper per component, built with no arguments, for any class that injects it.
 */
package com.vallaren.md_fashion.di.modules

import com.vallaren.md_fashion.data.local.SecurityHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SecurityModule {

    @Provides
    @Singleton
    internal fun provideSecurityHelper():SecurityHelper{
        return SecurityHelper()
    }

}
