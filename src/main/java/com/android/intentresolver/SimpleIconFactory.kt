/*
 * Makes icon factories only through obtain, and each call returns a new instance.
 */
package com.android.intentresolver

import android.content.Context

/** Draws target icons. */
class SimpleIconFactory private constructor(private val context: Context) {
    companion object {
        fun obtain(context: Context): SimpleIconFactory = SimpleIconFactory(context)
    }
}
