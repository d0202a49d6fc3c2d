package com.android.intentresolver.contentpreview.payloadtoggle.data.repository

/** The selection callback that is waiting for an answer. */
class PendingSelectionCallbackRepository
