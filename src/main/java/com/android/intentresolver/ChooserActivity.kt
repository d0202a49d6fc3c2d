/*
 * Builds the chooser's dependency components when the activity is created and pulls its long-lived
 * objects from them by binding id. It also serves as its own LifecycleOwner: a LifecycleRegistry
 * is driven from the activity callbacks, and its coroutine scope is handed to the retained
 * component. The singleton component comes from MainApplication, so that component must exist
 * before any chooser is created. Creation events are forwarded after the super call, and teardown
 * events are forwarded before it.
 */
package com.android.intentresolver

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.ActivityCImpl
import com.android.intentresolver.DaggerMainApplication_HiltComponents_SingletonC.ActivityRetainedCImpl
import com.android.intentresolver.domain.interactor.UserInteractor
import com.android.intentresolver.icons.CachingTargetDataLoader
import com.android.intentresolver.logging.TargetIdHasher
import com.android.intentresolver.tapsharing.ui.TapShareNotificationViewFactory
import com.android.intentresolver.ui.DrawerUiModeController

/** Opened for a CHOOSER intent; builds its components and takes its bindings from them. */
class ChooserActivity : Activity(), LifecycleOwner {
    /**
     * The registry is the only source of lifecycle state for this activity, and it moves only when
     * the overrides below call handleLifecycleEvent.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * These fields are set only in onCreate, so reading any of them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityCImpl: ActivityCImpl
    lateinit var userInteractor: UserInteractor
    lateinit var chooserHelper: ChooserHelper
    lateinit var targetDataLoader: CachingTargetDataLoader
    lateinit var drawerUiModeController: DrawerUiModeController
    lateinit var tapShareNotificationViewFactory: TapShareNotificationViewFactory
    lateinit var targetIdHasher: TargetIdHasher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ON_CREATE is dispatched before lifecycle.coroutineScope is read below, so that scope
        // belongs to a lifecycle that is already created. The scope is cancelled when ON_DESTROY
        // arrives.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        val singletonCImpl = (application as MainApplication).singletonCImpl
        // Each onCreate builds a new ActivityRetainedCImpl, so the providers it caches are tied to
        // this activity instance.
        val activityRetainedCImpl = ActivityRetainedCImpl(singletonCImpl, lifecycle.coroutineScope)
        activityCImpl = ActivityCImpl(singletonCImpl, activityRetainedCImpl, this)
        // Each call makes a new SwitchingProvider for the given id and returns whatever its get
        // yields. ChooserActivityTest expects, for example, that id 3 yields a
        // CachingTargetDataLoader.
        fun binding(id: Int) = SwitchingProvider(singletonCImpl, activityRetainedCImpl, activityCImpl, id).get()
        // A cast fails with ClassCastException if an id yields a different type, so the ids and
        // the field types must change together.
        userInteractor = binding(0) as UserInteractor
        chooserHelper = binding(1) as ChooserHelper
        targetDataLoader = binding(3) as CachingTargetDataLoader
        drawerUiModeController = binding(8) as DrawerUiModeController
        tapShareNotificationViewFactory = binding(9) as TapShareNotificationViewFactory
        targetIdHasher = binding(11) as TargetIdHasher
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // The teardown events are dispatched before the super call, so observers see the state
        // fall while the activity is still intact.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
