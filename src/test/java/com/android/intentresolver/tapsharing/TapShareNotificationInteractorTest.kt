/*
 * Checks that the TapShare notification is enabled only when all three components resolve and none
 * of the stored stop conditions is set. It also checks that dismiss and onShown write their keys.
 * Each case installs components on the shadow PackageManager, then launches a new chooser and
 * takes the interactor from its retained component. The test reads and writes the same private
 * preferences file that TapShareNotificationRepository opens.
 */
package com.android.intentresolver.tapsharing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import com.android.intentresolver.ChooserActivity
import com.android.intentresolver.tapsharing.TapShareComponentsInteractor.Companion.ACTION_EDUCATION
import com.android.intentresolver.tapsharing.TapShareComponentsInteractor.Companion.ACTION_EVENT_SERVICE
import com.android.intentresolver.tapsharing.TapShareComponentsInteractor.Companion.ACTION_FULFILLMENT
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TapShareNotificationInteractorTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Changes made through this handle are what the next interactor() reads, because both open the
     * tap_share_notification file.
     */
    private val preferences = TapShareNotificationRepository(app).preferences

    /**
     * Actions named in missing are left out. For example, install(ACTION_FULFILLMENT) registers
     * only the event service and the education activity.
     */
    private fun install(vararg missing: String) {
        val packageManager = shadowOf(app.packageManager)
        for (action in listOf(ACTION_EVENT_SERVICE, ACTION_FULFILLMENT, ACTION_EDUCATION) - missing) {
            // The action string doubles as the class name, which only has to be unique per action.
            val component = ComponentName("com.example.tapshare", action)
            // The event service is registered as a service and the others as activities, to match
            // resolveService and resolveActivity in TapShareComponentsInteractor.
            if (action == ACTION_EVENT_SERVICE) {
                packageManager.addServiceIfNotPresent(component)
                packageManager.addIntentFilterForService(component, IntentFilter(action))
            } else {
                packageManager.addActivityIfNotPresent(component)
                packageManager.addIntentFilterForActivity(component, IntentFilter(action))
            }
        }
    }

    /** The interactor of a newly launched chooser, which reads the preferences as they are now. */
    private fun interactor(): TapShareNotificationInteractor =
        Robolectric.buildActivity(ChooserActivity::class.java, Intent(Intent.ACTION_CHOOSER))
            .setup()
            .get()
            .activityCImpl
            .activityRetainedCImpl
            .tapShareNotificationInteractorProvider
            .get()

    /**
     * This blocks for the first value of isServiceEnabled.
     */
    private fun TapShareNotificationInteractor.enabled() = runBlocking { isServiceEnabled.first() }

    @Test
    fun enabledWithAllComponentsInstalled() {
        install()
        val interactor = interactor()
        assertTrue(runBlocking { interactor.readServiceStatus() })
        assertTrue(interactor.enabled())
    }

    @Test
    fun disabledWhenAComponentIsMissing() {
        // With only the fulfillment activity missing, both the direct read and the flow must
        // report disabled.
        install(ACTION_FULFILLMENT)
        val interactor = interactor()
        assertFalse(runBlocking { interactor.readServiceStatus() })
        assertFalse(interactor.enabled())
    }

    @Test
    fun disabledAfterDismissalUseOrThreeShows() {
        install()
        val stored =
            listOf<(SharedPreferences.Editor) -> Unit>(
                { it.putLong("last_dismissed_ts", 1L) },
                { it.putLong("last_used_ts", 1L) },
                { it.putInt("shows_count", 3) },
            )
        for (store in stored) {
            // Clearing first means exactly one stop condition is set per pass. commit writes
            // synchronously, so the chooser launched next reads it.
            preferences.edit().clear().also(store).commit()
            // A timestamp of 1 for dismissal or use, or a show count of 3, must each disable the
            // notification.
            assertFalse(interactor().enabled())
        }
    }

    @Test
    fun dismissAndOnShownStoreTheirKeys() {
        install()
        val interactor = interactor()
        // A fresh install with empty preferences must start enabled, so the change after dismiss
        // is caused by dismiss.
        assertTrue(interactor.enabled())
        interactor.dismiss()
        assertFalse(interactor.enabled())
        interactor.onShown()
        interactor.onShown()
        // The default of -1 separates a missing key from a stored timestamp.
        assertTrue(preferences.getLong("last_dismissed_ts", -1L) > 0)
        // Shown twice in one session counts once.
        assertEquals(1, preferences.getInt("shows_count", 0))
        assertTrue(preferences.getLong("last_shown_ts", -1L) > 0)
    }
}
