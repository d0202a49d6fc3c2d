/*
 * Builds the singleton component from this application when the process starts, before
 * ChooserActivity reads it through its application.
 */
package com.android.intentresolver

import android.app.Application
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.ApplicationContextModule
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl

/** Creates the singleton component when the app starts. */
class MainApplication : Application() {
    lateinit var singletonCImpl: SingletonCImpl

    override fun onCreate() {
        super.onCreate()
        // Passing this Application gives every singleton binding the application context.
        singletonCImpl = SingletonCImpl(ApplicationContextModule(this))
    }
}
