/*
 * Chains a Tribool StateFlow through the filter and then the Boolean mapping, so subscribers see
 * only definite answers as Booleans.
 */
package com.android.intentresolver.tapsharing

import com.android.intentresolver.tapsharing.TapShareNotificationInteractor.Tribool
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FilteredTriboolFlow(
    private val source: StateFlow<Tribool>
) : Flow<Tribool> {
    override suspend fun collect(collector: FlowCollector<Tribool>) {
        // StateFlow collection never completes, so this suspends until cancelled.
        source.collect(TriboolFilterCollector(collector))
    }
}

class BooleanTriboolFlow(
    private val source: FilteredTriboolFlow
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Unknown has already been dropped upstream, so false here always means Tribool.False.
        source.collect(TriboolToBooleanCollector(collector))
    }
}
