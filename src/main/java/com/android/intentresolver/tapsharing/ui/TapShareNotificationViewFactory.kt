package com.android.intentresolver.tapsharing.ui

import android.content.Context

/** Makes the TapShare notification's view. */
class TapShareNotificationViewFactory(
    private val context: Context,
    private val viewModel: TapShareNotificationViewModel,
)
