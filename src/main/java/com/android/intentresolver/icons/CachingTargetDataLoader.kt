package com.android.intentresolver.icons

/** Keeps what the wrapped loader loads. */
class CachingTargetDataLoader(private val targetDataLoader: DefaultTargetDataLoader)
