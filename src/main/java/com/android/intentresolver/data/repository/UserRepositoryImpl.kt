package com.android.intentresolver.data.repository

/** The device's users. */
class UserRepositoryImpl
