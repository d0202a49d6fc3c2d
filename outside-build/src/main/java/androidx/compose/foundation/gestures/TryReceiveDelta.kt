/*
 * Wraps a trackpad delta channel as a no-argument function, so callers can poll it without
 * suspending.
 */
package androidx.compose.foundation.gestures

import kotlinx.coroutines.channels.Channel

/**
 * Attempt to receive a pending delta, or null if none can be received.
 */
private class TryReceiveDelta(
    private val channel: Channel<TrackpadScrollingLogic.TrackpadScrollDelta>
) : () -> TrackpadScrollingLogic.TrackpadScrollDelta? {
    /**
     * An empty or closed channel gives a failed result, which getOrNull turns into null.
     */
    override fun invoke(): TrackpadScrollingLogic.TrackpadScrollDelta? = channel.tryReceive().getOrNull()
}
