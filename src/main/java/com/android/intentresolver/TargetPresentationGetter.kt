/*
 * The Factory keeps a SimpleIconFactory provider, a PackageManager and an icon density.
 */
package com.android.intentresolver

import android.content.pm.PackageManager
import dagger.internal.Provider

/** Gives a target's label and icon. */
class TargetPresentationGetter {
    class Factory(
        private val iconFactoryProvider: Provider<SimpleIconFactory>,
        private val packageManager: PackageManager,
        private val iconDpi: Int,
    )
}
