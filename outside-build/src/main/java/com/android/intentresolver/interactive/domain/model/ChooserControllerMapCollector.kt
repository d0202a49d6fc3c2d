/*
 * Forwards each received value to a downstream collector, either turning target statuses into
 * Booleans or dropping unset entries, as picked by the constructor byte.
 */
package com.android.intentresolver.interactive.domain.model

import android.content.Intent
import com.android.intentresolver.interactive.domain.model.ChooserController.TargetStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that either maps target statuses to an "enabled" flag or drops values that are
 * not set yet, depending on [classId].
 */
class ChooserControllerMapCollector(
    /** Selects the operation: 0 maps to enabled, 1 filters unset statuses, other filters unset intents. **/
    private val classId: Byte,
) : FlowCollector<Any?> {

    /**
     * Must be assigned before the first emit, or reading it throws.
     */
    lateinit var thisUnsafeFlow: FlowCollector<Any?>

    override suspend fun emit(value: Any?) {
        when(classId.toInt()) {
            // Enabled becomes true and every other status false.
            0 -> thisUnsafeFlow.emit((value as TargetStatus) == TargetStatus.Enabled)
            1 -> {
                val t = value as TargetStatus
                // Returning without emitting keeps NotSet from ever reaching the downstream
                // collector.
                if (t == TargetStatus.NotSet) {
                    return
                }
                thisUnsafeFlow.emit(value)
            }
            else -> {
                val t = value as Intent
                // This is an identity check, so only that exact instance is dropped.
                if (t === NotSet) {
                    return
                }
                thisUnsafeFlow.emit(value)
            }
        }
    }
}
