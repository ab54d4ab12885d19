package com.velneno.onboarding.data.remote.services

/**
 * Only holds the Retrofit service; it adds no behaviour of its own.
 */
class OnboardingRemoteDataSource(
    val remoteService: OnboardingRemoteService
)
