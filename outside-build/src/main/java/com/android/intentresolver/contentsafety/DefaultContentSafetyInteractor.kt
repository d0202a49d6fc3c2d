/*
 * Turns each chooser request into a set of payload Uris, passes them to the verifier and publishes
 * a running tally of the results as a state flow. A coroutine launched in init on the supplied
 * scope does all the work. The status therefore stays null until that collection first emits, and
 * a newer request cancels the verification of the previous one.
 */
package com.android.intentresolver.contentsafety

import android.content.Intent
import android.content.Intent.EXTRA_STREAM
import android.net.Uri
import com.android.intentresolver.data.repository.ChooserRequestRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

/** Verifies the payload Uris of chooser requests. */
class DefaultContentSafetyInteractor(
    private val contentSafetyVerifier: ContentSafetyVerifier,
    private val chooserRequestRepository: ChooserRequestRepository,
    private val scope: CoroutineScope,
    private val launchedFromPackage: String?,
    private val additionalContentUri: Uri?,
) {
    /**
     * Only the collector launched in init writes this, and each emitted tally replaces the
     * previous one.
     */
    private val _contentSafetyStatus = MutableStateFlow<ContentSafetyStatus?>(null)

    /** The safety status of the latest request's payload Uris; null until verification starts. */
    val contentSafetyStatus: StateFlow<ContentSafetyStatus?> = _contentSafetyStatus.asStateFlow()

    init {
        /**
         * Collect the payload Uris from chooser intents and verifies them.
         */
        scope.launch {
            // flatMapLatest cancels an older request's verification flow as soon as a new request
            // arrives, so the status only reflects the latest request.
            chooserRequestRepository.chooserRequest
                .flatMapLatest { request ->
                    val uris = request.payloadIntents
                        .flatMap { intent ->
                            when (intent.action) {
                                Intent.ACTION_SEND -> {
                                    // A SEND intent contributes at most one stream Uri, and a
                                    // missing extra yields an empty list.
                                    listOfNotNull(intent.getParcelableExtra(EXTRA_STREAM, Uri::class.java))
                                }
                                Intent.ACTION_SEND_MULTIPLE -> {
                                    intent.getParcelableArrayListExtra(EXTRA_STREAM, Uri::class.java) ?: listOf()
                                }
                                else -> {
                                    // Other actions contribute no stream Uris, but their clip data
                                    // items are still collected.
                                    listOf()
                                }
                            } + (0..<(intent.clipData?.itemCount ?: 0)).mapNotNull { i ->
                                intent.clipData?.getItemAt(i)?.uri
                            }
                        }
                        .toSet()
                        .let { uris ->
                            additionalContentUri?.let { accessoryUri ->
                                // Drops the first occurrence of the accessory Uri.
                                var removeAccessoryUri = false
                                // Because uris is already a set, the accessory Uri appears at most
                                // once, so this filter removes it entirely; for example, {a, b,
                                // accessory} becomes {a, b}.
                                uris.filter { uri ->
                                    (removeAccessoryUri || uri != accessoryUri).also {
                                        if (uri == accessoryUri) {
                                            removeAccessoryUri = true
                                        }
                                    }
                                }.toSet()
                            } ?: uris
                        }


                    // runningFold emits the seed first, so subscribers see the total with zero
                    // counts before any verdict arrives. For example, three Uris answered Safe
                    // then Blocked give the seed, then allowedCount 1, then one blocked entry. A
                    // Blocked result for a Uri that is already blocked replaces its LocusId.
                    contentSafetyVerifier.verify(uris, launchedFromPackage).runningFold(
                        ContentSafetyStatus(uris.size, 0, 0, emptyMap())
                    ) { status, item ->
                        when (item) {
                            is UriVerification.Safe -> status.copy(allowedCount = status.allowedCount + 1)
                            is UriVerification.Blocked -> status.copy(
                                blocked = status.blocked + (item.uri to item.locusId)
                            )

                            is UriVerification.Failed -> status.copy(failedCount = status.failedCount + 1)
                        }
                    }
                }.collect { _contentSafetyStatus.value = it }
        }
    }
}
