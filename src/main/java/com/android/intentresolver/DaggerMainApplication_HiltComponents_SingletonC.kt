/*
 * Holds the three levels of components: a singleton built from the application context, a retained
 * component tied to a coroutine scope, and a per-activity component. Objects that must be shared
 * are wrapped in DoubleCheck.provider, which builds them on the first get and then returns the
 * same instance. Dependencies flow downward: ActivityRetainedCImpl draws on SingletonCImpl, and
 * ActivityCImpl keeps both so that SwitchingProvider can reach any level.
 */
package com.android.intentresolver

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.UserHandle
import androidx.lifecycle.SavedStateHandle
import com.android.intentresolver.contentpreview.payloadtoggle.data.repository.ActivityResultRepository
import com.android.intentresolver.contentpreview.payloadtoggle.data.repository.PendingSelectionCallbackRepository
import com.android.intentresolver.data.repository.UserRepositoryImpl
import com.android.intentresolver.logging.EventLog
import com.android.intentresolver.tapsharing.TapShareComponentsInteractor
import com.android.intentresolver.tapsharing.TapShareNotificationInteractor
import com.android.intentresolver.tapsharing.TapShareNotificationRepository
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope

/** The app's components, written out as the injection code generator would make them. */
class DaggerMainApplication_HiltComponents_SingletonC {
    /**
     * Carries the application context that every context-based binding reads.
     */
    class ApplicationContextModule(val applicationContext: Context)

    class SingletonCImpl(val applicationContextModule: ApplicationContextModule) {
        val userRepositoryProvider =
            DoubleCheck.provider<UserRepositoryImpl>(Provider { UserRepositoryImpl() })
        /**
         * This provider is not wrapped in DoubleCheck, so each get asks Process for the user this
         * process runs as.
         */
        val applicationUserProvider: Provider<UserHandle> = Provider { Process.myUserHandle() }

        /**
         * contentResolver and packageManager return the application context's objects on each call
         * and cache nothing themselves.
         */
        fun contentResolver(): ContentResolver =
            applicationContextModule.applicationContext.contentResolver

        fun packageManager(): PackageManager =
            applicationContextModule.applicationContext.packageManager
    }

    class ActivityRetainedCImpl(singletonCImpl: SingletonCImpl, scope: CoroutineScope) {
        /**
         * Each DoubleCheck provider here builds its object once per ActivityRetainedCImpl, and
         * later gets return that same object.
         */
        val activityResultRepositoryProvider =
            DoubleCheck.provider<ActivityResultRepository>(Provider { ActivityResultRepository() })
        val pendingSelectionCallbackRepositoryProvider =
            DoubleCheck.provider<PendingSelectionCallbackRepository>(
                Provider { PendingSelectionCallbackRepository() }
            )
        /**
         * The package manager comes from the application context, not from the activity.
         */
        val tapShareComponentsInteractorProvider =
            DoubleCheck.provider<TapShareComponentsInteractor>(
                Provider { TapShareComponentsInteractor(singletonCImpl.packageManager()) }
            )
        val tapShareNotificationInteractorProvider =
            DoubleCheck.provider<TapShareNotificationInteractor>(
                Provider {
                    // This lambda runs at most once, so the SavedStateHandle, repository and
                    // EventLog it creates are made once per retained component. It reuses the
                    // single TapShareComponentsInteractor from the provider above and runs work in
                    // the scope passed to this component.
                    TapShareNotificationInteractor(
                        SavedStateHandle(),
                        tapShareComponentsInteractorProvider.get(),
                        TapShareNotificationRepository(
                            singletonCImpl.applicationContextModule.applicationContext
                        ),
                        EventLog(),
                        scope,
                    )
                }
            )
    }

    /**
     * The suppression covers the casts of SwitchingProvider to Provider<SimpleIconFactory> and
     * Provider<Drawable>, whose element types cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    class ActivityCImpl(
        val singletonCImpl: SingletonCImpl,
        val activityRetainedCImpl: ActivityRetainedCImpl,
        val activity: ChooserActivity,
    ) {
        /**
         * The ids here match ChooserActivityTest: 2 yields SettingsImpl.Global, 4 a
         * DefaultTargetDataLoader.Factory, 5 a SimpleIconFactory, 6 a Drawable and 10 a
         * TapShareNotificationViewModel.
         */
        val globalSettingsProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 2)
        val factoryProvider = SwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 4)
        val simpleIconFactoryProvider =
            SwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 5) as Provider<SimpleIconFactory>
        val iconPlaceholderProvider =
            SwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 6) as Provider<Drawable>
        val tapShareNotificationViewModelProvider =
            SwitchingProvider(singletonCImpl, activityRetainedCImpl, this, 10)
    }
}
