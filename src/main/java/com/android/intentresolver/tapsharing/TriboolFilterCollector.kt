/*
 * Adapters placed in front of a downstream collector: one drops Unknown values, the other turns
 * each Tribool into a Boolean.
 */
package com.android.intentresolver.tapsharing

import com.android.intentresolver.tapsharing.TapShareNotificationInteractor.Tribool
import kotlinx.coroutines.flow.FlowCollector

/** Passes values on, dropping [Tribool.Unknown]. */
class TriboolFilterCollector(
    private val downstream: FlowCollector<Tribool>
) : FlowCollector<Tribool> {
    override suspend fun emit(value: Tribool) {
        if (value == Tribool.Unknown) return
        downstream.emit(value)
    }
}

/** Maps each value to whether it is [Tribool.True]. */
class TriboolToBooleanCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Tribool> {
    override suspend fun emit(value: Tribool) {
        // False and Unknown both become false.
        downstream.emit(value == Tribool.True)
    }
}
