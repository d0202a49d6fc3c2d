package com.android.intentresolver.tapsharing.ui

import com.android.intentresolver.tapsharing.TapShareComponentsInteractor
import com.android.intentresolver.tapsharing.TapShareNotificationInteractor
import kotlinx.coroutines.CoroutineScope

/** The TapShare notification's state for its view. */
class TapShareNotificationViewModel(
    private val interactor: TapShareNotificationInteractor,
    private val isTallScreen: Boolean,
    private val scope: CoroutineScope,
    private val componentsInteractor: TapShareComponentsInteractor,
)
