package com.android.intentresolver

import android.app.Activity
import com.android.intentresolver.contentpreview.payloadtoggle.data.repository.ActivityResultRepository
import com.android.intentresolver.contentpreview.payloadtoggle.data.repository.PendingSelectionCallbackRepository
import com.android.intentresolver.platform.SettingsImpl

/** Joins the chooser's activity to its result and selection state. */
class ChooserHelper(
    private val activityResultRepository: ActivityResultRepository,
    private val pendingSelectionCallbackRepository: PendingSelectionCallbackRepository,
    private val globalSettings: SettingsImpl.Global,
    private val activity: Activity,
)
