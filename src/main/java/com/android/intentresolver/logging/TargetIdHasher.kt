package com.android.intentresolver.logging

import android.content.Context

/** Hashes target ids for logging, with a salt kept at most [maxSaltDays] days. */
class TargetIdHasher(private val context: Context, private val maxSaltDays: Int)
