/*
 * Launches ChooserActivity under Robolectric with a CHOOSER intent and checks that it reaches
 * RESUMED. It then checks every SwitchingProvider id from 0 to 13 against the kind of object
 * expected from it, and checks that id 14 fails. Providers are built from the launched activity's
 * own components, so each binding is resolved in the same graph the activity used.
 */
package com.android.intentresolver

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import com.android.intentresolver.domain.interactor.UserInteractor
import com.android.intentresolver.icons.CachingTargetDataLoader
import com.android.intentresolver.icons.DefaultTargetDataLoader
import com.android.intentresolver.logging.TargetIdHasher
import com.android.intentresolver.platform.SettingsImpl
import com.android.intentresolver.tapsharing.ui.TapShareNotificationViewFactory
import com.android.intentresolver.tapsharing.ui.TapShareNotificationViewModel
import com.android.intentresolver.ui.DrawerUiModeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChooserActivityTest {
    @Test
    fun startsForChooserIntentAndResolvesEveryBinding() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        // setPackage limits resolution to this app, so the assertion below checks this app's own
        // chooser activity.
        val intent = Intent(Intent.ACTION_CHOOSER).setPackage(app.packageName)
        val resolved = app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(ChooserActivity::class.java.name, resolved!!.activityInfo.name)
        val activity = Robolectric.buildActivity(ChooserActivity::class.java, intent).setup().get()
        // setup drives create, start and resume, and ChooserActivity forwards these to its
        // registry, so the registry must now report RESUMED.
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)

        val component = activity.activityCImpl
        fun provider(id: Int) =
            SwitchingProvider(component.singletonCImpl, component.activityRetainedCImpl, component, id)
        fun get(id: Int) = provider(id).get()
        assertTrue(get(0) is UserInteractor)
        assertTrue(get(1) is ChooserHelper)
        assertTrue(get(2) is SettingsImpl.Global)
        assertTrue(get(3) is CachingTargetDataLoader)
        val factory = get(4) as DefaultTargetDataLoader.Factory
        // The factory must give a new loader on each create.
        assertNotSame(factory.create(), factory.create())
        assertTrue(get(5) is SimpleIconFactory)
        assertTrue(get(6) is Drawable)
        val provider7 = provider(7)
        val holder = provider7.get()!!
        // The object from id 7 must return, when read by reflection, the very provider that made
        // it.
        assertSame(provider7, holder.javaClass.getMethod("getSwitchingProvider").invoke(holder))
        assertTrue(get(8) is DrawerUiModeController)
        assertTrue(get(9) is TapShareNotificationViewFactory)
        assertTrue(get(10) is TapShareNotificationViewModel)
        assertTrue(get(11) is TargetIdHasher)
        // Ids 12 and 13 must yield a new object on each get.
        assertNotSame(get(12), get(12))
        assertNotSame(get(13), get(13))
        // An id with no binding must throw AssertionError.
        assertThrows(AssertionError::class.java) { get(14) }
    }
}
