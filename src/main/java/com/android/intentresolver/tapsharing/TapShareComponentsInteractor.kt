/*
 * Looks up the three TapShare components, one service and two activities, by asking PackageManager
 * which component handles a plain intent carrying each action. When nothing resolves, the lookup
 * returns null.
 */
package com.android.intentresolver.tapsharing

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager

/** Finds the installed TapShare components, each by its own intent action. */
class TapShareComponentsInteractor(private val packageManager: PackageManager) {
    /**
     * Resolves with flags 0 and builds the name from the chosen service's package and class. These
     * suspend functions call PackageManager directly, in the caller's coroutine context.
     */
    suspend fun getEventService(): ComponentName? =
        packageManager.resolveService(Intent(ACTION_EVENT_SERVICE), 0)?.serviceInfo?.let {
            ComponentName(it.packageName, it.name)
        }

    suspend fun getFulfillmentActivity(): ComponentName? = resolveActivity(ACTION_FULFILLMENT)

    suspend fun getEducationActivity(): ComponentName? = resolveActivity(ACTION_EDUCATION)

    /**
     * This is shared by the two activity lookups and differs from getEventService only in using
     * resolveActivity and activityInfo.
     */
    private fun resolveActivity(action: String): ComponentName? =
        packageManager.resolveActivity(Intent(action), 0)?.activityInfo?.let {
            ComponentName(it.packageName, it.name)
        }

    /**
     * The tests install one component per action and leave some out on purpose, to make a lookup
     * return null.
     */
    companion object {
        const val ACTION_EVENT_SERVICE = "com.android.intentresolver.tapsharing.action.EVENT_SERVICE"
        const val ACTION_FULFILLMENT = "com.android.intentresolver.tapsharing.action.FULFILLMENT"
        const val ACTION_EDUCATION = "com.android.intentresolver.tapsharing.action.EDUCATION"
    }
}
