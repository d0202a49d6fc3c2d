/*
 * Gathers what icon and label loading needs: a context, a lifecycle, icon and presentation
 * factories, a dispatcher and a placeholder provider.
 */
package com.android.intentresolver.icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import com.android.intentresolver.SimpleIconFactory
import com.android.intentresolver.TargetPresentationGetter
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineDispatcher

/** Loads the icons and labels of share targets. */
class DefaultTargetDataLoader(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val iconFactoryProvider: Provider<SimpleIconFactory>,
    private val presentationFactory: TargetPresentationGetter.Factory,
    private val dispatcher: CoroutineDispatcher,
    private val placeholderIconProvider: Provider<Drawable>,
) {
    /**
     * ChooserActivityTest expects two create calls to return two different loaders.
     */
    interface Factory {
        fun create(): DefaultTargetDataLoader
    }
}
