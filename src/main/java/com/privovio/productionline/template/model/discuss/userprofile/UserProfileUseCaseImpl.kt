/*
 * Wraps one fixed UserProfile in a Flowable. A BehaviorProcessor seeded with the constructor's
 * profile is hidden, keeps only the latest value under backpressure, and is shared through
 * replayingShare, so late subscribers get the last value. The stream is built lazily on the first
 * read of profile. No reference to the processor is kept, so the stream only ever carries that one
 * profile.
 */
package com.privovio.productionline.template.model.discuss.userprofile

import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.discussblock.model.usecase.userprofile.UserProfileUseCase
import com.jakewharton.rx.replayingShare
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * 使用者資料
 */
class UserProfileUseCaseImpl(private val userProfile: UserProfile) :
    UserProfileUseCase {
    /**
     * 使用者資料
     */
    private val userProfileFlowable by lazy {
        BehaviorProcessor.createDefault(userProfile)
            .hide()
            //avoid MissingBackpressureException
            .onBackpressureLatest()
            .replayingShare()
    }

    override val profile: Flowable<UserProfile>
        get() {
        return currentUserProfileFlowable()
    }

    private fun currentUserProfileFlowable(): Flowable<UserProfile> {
        return userProfileFlowable
    }
}
