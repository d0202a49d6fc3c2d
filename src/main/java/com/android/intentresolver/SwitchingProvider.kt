/*
 * Turns a fixed numeric id into one dependency for the chooser activity, drawing collaborators
 * from the singleton, retained-activity and activity components it is given. The id is set once at
 * construction, and get() branches on it each time it is called, so one instance always serves the
 * same kind of object. Nothing is cached here. Any sharing between calls comes from the providers
 * it delegates to. An id with no branch raises AssertionError.
 */
package com.android.intentresolver

import android.app.ActivityManager
import android.provider.DeviceConfig
import android.provider.DeviceConfig.NAMESPACE_SYSTEMUI
import androidx.lifecycle.coroutineScope
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl
import com.android.intentresolver.domain.interactor.UserInteractor
import com.android.intentresolver.icons.CachingTargetDataLoader
import com.android.intentresolver.icons.DefaultTargetDataLoader
import com.android.intentresolver.logging.TargetIdHasher
import com.android.intentresolver.platform.SettingsImpl.Global
import com.android.intentresolver.tapsharing.ui.TapShareNotificationViewFactory
import com.android.intentresolver.tapsharing.ui.TapShareNotificationViewModel
import com.android.intentresolver.ui.DrawerUiModeController
import com.android.intentresolver.ui.DrawerUiModeController.BottomsheetMode
import com.android.intentresolver.ui.DrawerUiModeController.DialogMode
import dagger.internal.Provider
import kotlinx.coroutines.Dispatchers

class SwitchingProvider(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
    val activityCImpl: ActivityCImpl,
    id: Int,
) : Provider<@JvmSuppressWildcards Any?> {
    /**
     * toByte keeps only the low 8 bits, so an id of 200 is stored as -56 and would reach the else
     * branch in get().
     */
    val id: Byte = id.toByte()

    /**
     * Most branches build a fresh object on every call. Casts on provider results are needed
     * because those providers return Any?, and a wrong type fails with ClassCastException.
     */
    override fun get(): Any? {
        when (id.toInt()) {
            0 -> // com.android.intentresolver.domain.interactor.UserInteractor
            return UserInteractor(
                singletonCImpl.userRepositoryProvider.get(),
                singletonCImpl.applicationUserProvider.get(),
            )

            1 -> // com.android.intentresolver.ChooserHelper
            return ChooserHelper(
                activityRetainedCImpl.activityResultRepositoryProvider.get(),
                activityRetainedCImpl.pendingSelectionCallbackRepositoryProvider.get(),
                (activityCImpl.globalSettingsProvider.get() as Global),
                activityCImpl.activity,
            )

            2 -> // com.android.intentresolver.platform.SettingsImpl.Global
            return Global(singletonCImpl.contentResolver())

            3 -> // com.android.intentresolver.icons.CachingTargetDataLoader
            return CachingTargetDataLoader(
                (activityCImpl.factoryProvider.get() as DefaultTargetDataLoader.Factory).create()
            )

            4 -> // com.android.intentresolver.icons.DefaultTargetDataLoader.Factory
            return object : DefaultTargetDataLoader.Factory {
                // Every create() call builds a new loader and repeats the ActivityManager lookup.
                // requireNotNull throws IllegalArgumentException if that system service is
                // unavailable.
                override fun create(): DefaultTargetDataLoader =
                    DefaultTargetDataLoader(
                        activityCImpl.activity,
                        activityCImpl.activity.lifecycle,
                        activityCImpl.simpleIconFactoryProvider,
                        TargetPresentationGetter.Factory(
                            activityCImpl.simpleIconFactoryProvider,
                            activityCImpl.singletonCImpl.packageManager(),
                            requireNotNull(
                                    activityCImpl.singletonCImpl.applicationContextModule
                                        .applicationContext
                                        .getSystemService(ActivityManager::class.java)
                                )
                                .getLauncherLargeIconDensity(),
                        ),
                        Dispatchers.IO.limitedParallelism(4),
                        activityCImpl.iconPlaceholderProvider,
                    )
            }

            5 -> // com.android.intentresolver.SimpleIconFactory
            return SimpleIconFactory.obtain(activityCImpl.activity)

            6 -> // placeholder icon drawable
            return checkNotNull(activityCImpl.activity.getDrawable(R.drawable.resolver_icon_placeholder))

            7 -> // object bound to this provider
            return object {
                val switchingProvider = this@SwitchingProvider
            }

            8 -> // com.android.intentresolver.ui.DrawerUiModeController
            return DrawerUiModeController(
                activityCImpl.activity,
                BottomsheetMode(isDragHandleEnabled = true),
                DialogMode()
            )

            9 -> // com.android.intentresolver.tapsharing.ui.TapShareNotificationViewFactory
            return TapShareNotificationViewFactory(
                activityCImpl.activity,
                (activityCImpl.tapShareNotificationViewModelProvider.get()
                    as TapShareNotificationViewModel),
            )

            10 -> // com.android.intentresolver.tapsharing.ui.TapShareNotificationViewModel
            return TapShareNotificationViewModel(
                activityRetainedCImpl.tapShareNotificationInteractorProvider.get(),
                activityCImpl.activity.resources.getBoolean(R.bool.is_tall_screen),
                activityCImpl.activity.lifecycle.coroutineScope,
                activityRetainedCImpl.tapShareComponentsInteractorProvider.get(),
            )

            11 -> // com.android.intentresolver.logging.TargetIdHasher
            return TargetIdHasher(
                activityCImpl.activity,
                DeviceConfig.getInt(
                    NAMESPACE_SYSTEMUI,
                    "hash_salt_max_days",
                    7,
                ),
            )

            // Ids 12 and 13 each return a new plain Any with no state.
            12 ->
            return Any()

            13 ->
            return Any()

            else -> throw AssertionError(id)
        }
    }
}
