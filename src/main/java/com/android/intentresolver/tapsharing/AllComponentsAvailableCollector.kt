/*
 * Reads the interactor's service status once and emits it to the collector as True or False, never
 * Unknown.
 */
package com.android.intentresolver.tapsharing

import com.android.intentresolver.tapsharing.TapShareNotificationInteractor.Tribool
import kotlinx.coroutines.flow.FlowCollector

class AllComponentsAvailableCollector(
    private val interactor: TapShareNotificationInteractor
) {
    suspend fun collect(collector: FlowCollector<Tribool>) {
        // Emits exactly once, then returns.
        collector.emit(if (interactor.readServiceStatus()) Tribool.True else Tribool.False)
    }
}
