package com.android.intentresolver.tapsharing

import android.content.Context
import android.content.SharedPreferences

/** Where the TapShare notification's dismissal, use and show count are stored. */
class TapShareNotificationRepository(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("tap_share_notification", Context.MODE_PRIVATE)
}
