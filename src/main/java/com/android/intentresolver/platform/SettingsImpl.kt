package com.android.intentresolver.platform

import android.content.ContentResolver

/** The system settings, by table. */
class SettingsImpl {
    /** The global settings table. */
    class Global(private val contentResolver: ContentResolver)
}
