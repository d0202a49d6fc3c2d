/*
 * Models the verdict for one Uri: safe, blocked with its LocusId, or failed with the thrown error.
 */
package com.android.intentresolver.contentsafety

import android.content.LocusId
import android.net.Uri

sealed interface UriVerification {
    val uri: Uri

    data class Safe(override val uri: Uri) : UriVerification
    data class Blocked(override val uri: Uri, val locusId: LocusId) : UriVerification
    data class Failed(override val uri: Uri, val error: Throwable) : UriVerification
}
