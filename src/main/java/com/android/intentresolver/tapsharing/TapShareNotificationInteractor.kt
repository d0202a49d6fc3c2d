/*
 * Decides whether the share notification service counts as enabled by combining a persisted
 * dismissal state with a component-availability state. An init coroutine reads the dismissal and
 * last-use timestamps and the show count from preferences to set isDismissed. dismiss() sets that
 * state at once and stores the time, and onShown() raises the stored show count once per instance.
 * isServiceEnabled switches on each dismissal value: when dismissed it yields false, otherwise it
 * follows the availability flow.
 */
package com.android.intentresolver.tapsharing

import androidx.lifecycle.SavedStateHandle
import com.android.intentresolver.logging.EventLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TapShareNotificationInteractor(
    private val savedStateHandle: SavedStateHandle,
    private val componentsInteractor: TapShareComponentsInteractor,
    private val repository: TapShareNotificationRepository,
    private val eventLog: EventLog,
    private val scope: CoroutineScope
) {
    private val isDismissed = MutableStateFlow(Tribool.Unknown)
    /**
     * Set by the first onShown call. init reads it, so a notification already shown in this
     * instance stays undismissed even after the count reaches 3.
     */
    private val isShownLogged = AtomicBoolean()
    /**
     * Lazily starts the collector in scope only once something collects, and holds Unknown until
     * then.
     */
    private val allComponentsAvailable =
        flow(AllComponentsAvailableCollector(this)::collect)
            .stateIn(scope, SharingStarted.Lazily, Tribool.Unknown)

    /** TapShare active state */
    @OptIn(ExperimentalCoroutinesApi::class)
    val isServiceEnabled: Flow<Boolean> =
        FilteredTriboolFlow(isDismissed)
            .flatMapLatest {
                // flatMapLatest cancels the previous inner flow on each new dismissal value, so a
                // later True replaces the availability flow with a single false.
                if (it == Tribool.True) {
                    flow { emit(false) }
                } else {
                    BooleanTriboolFlow(FilteredTriboolFlow(allComponentsAvailable))
                }
            }

    init {
        // Load the persisted dismissal state of the TapShare notification.
        scope.launch {
            val dismissTimestamp = repository.preferences.getLong("last_dismissed_ts", -1L)
            val lastUseTimestamp = repository.preferences.getLong("last_used_ts", -1L)
            val showCount = repository.preferences.getInt("shows_count", 0)
            // With both timestamps at -1 and showCount 2, the result is False. With showCount 3
            // and nothing shown yet, it is True. Any stored timestamp of 0 or more gives True.
            isDismissed.value =
                // Neither dismissed nor used, and either already shown this session or shown
                // fewer than 3 times.
                if (
                    dismissTimestamp < 0 &&
                        lastUseTimestamp < 0 &&
                        (isShownLogged.get() || showCount < 3)
                ) {
                    Tribool.False
                } else {
                    // Notification is permanently dismissed
                    Tribool.True
                }
        }
    }

    /** Stores the dismissal timestamp; isServiceEnabled turns false at once. */
    fun dismiss() {
        // Set before the launched write so collectors see the dismissal without waiting for
        // preferences.
        isDismissed.value = Tribool.True
        scope.launch {
            val currentTime = System.currentTimeMillis()
            val editor = repository.preferences.edit()
            editor.putLong("last_dismissed_ts", currentTime)
            editor.apply()
        }
    }

    fun onShown() {
        // Logged once per session.
        if (isShownLogged.getAndSet(true)) return
        scope.launch {
            // Count total notification shows
            val showCount = repository.preferences.getInt("shows_count", 0) + 1
            val countEditor = repository.preferences.edit()
            countEditor.putInt("shows_count", showCount)
            countEditor.apply()
            val currentTime = System.currentTimeMillis()
            val timestampEditor = repository.preferences.edit()
            timestampEditor.putLong("last_shown_ts", currentTime)
            timestampEditor.apply()
        }
    }

    /**
     * The && chain stops at the first null, so later getters are not called.
     */
    suspend fun readServiceStatus(): Boolean =
        // TapShareEventService component is available.
        componentsInteractor.getEventService() != null &&
        // TapShare fulfillment activity component is available.
        componentsInteractor
            .getFulfillmentActivity() != null &&
        // TapShare education activity component is available.
        componentsInteractor
            .getEducationActivity() != null

    /**
     * Unknown marks a value that has not been loaded or computed yet.
     */
    enum class Tribool {
        Unknown,
        True,
        False
    }
}
