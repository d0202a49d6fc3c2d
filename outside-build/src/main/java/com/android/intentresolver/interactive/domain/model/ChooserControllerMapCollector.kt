/*
 * Forwards each received value to a downstream collector, either turning target statuses into
 * Booleans or dropping unset entries, as picked by the constructor byte.
 */
package com.android.intentresolver.interactive.domain.model

import com.android.intentresolver.interactive.domain.model.ChooserController.TargetStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that either maps target statuses to an "enabled" flag or drops values that are
 * not set yet, depending on [operation].
 */
class ChooserControllerMapCollector(
    /** Selects the operation: 0 maps to enabled, 1 filters unset statuses, other filters unset intents. **/
    private val operation: Byte,
) : FlowCollector<Any?> {

    /**
     * Must be assigned before the first emit, or reading it throws.
     */
    lateinit var downstream: FlowCollector<Any?>

    override suspend fun emit(value: Any?) {
        when(operation.toInt()) {
            // Enabled becomes true and every other status false.
            0 -> downstream.emit(value == TargetStatus.Enabled)
            1 -> {
                // Returning without emitting keeps NotSet from ever reaching the downstream
                // collector.
                if (value == TargetStatus.NotSet) {
                    return
                }
                downstream.emit(value)
            }
            else -> {
                // This is an identity check, so only that exact instance is dropped.
                if (value === NotSet) {
                    return
                }
                downstream.emit(value)
            }
        }
    }
}
