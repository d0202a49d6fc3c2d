package com.android.intentresolver.domain.interactor

import android.os.UserHandle
import com.android.intentresolver.data.repository.UserRepositoryImpl

/** The users that the chooser runs for, starting from the one it was launched as. */
class UserInteractor(
    private val userRepository: UserRepositoryImpl,
    private val launchedAs: UserHandle,
)
