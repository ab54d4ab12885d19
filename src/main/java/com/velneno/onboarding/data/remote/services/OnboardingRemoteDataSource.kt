package com.velneno.onboarding.data.remote.services

import javax.inject.Inject
import com.velneno.common.data.remote.util.Resource
import com.velneno.onboarding.data.remote.dto.ListArtTypesResponse
import com.velneno.onboarding.data.remote.dto.ListCharacterTypesResponse
import com.velneno.onboarding.data.remote.dto.ListStoryTypesResponse
import com.velneno.onboarding.data.remote.dto.SubmitAgeGroupRequest
import com.velneno.onboarding.data.remote.dto.SubmitArtTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitCharacterTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitStoryTypesRequest

/**
 * Holds the Retrofit service and names its calls the way the repository and paging source use
 * them. Each submit sends the body's one field as the updateMask, so only that preference changes.
 */
class OnboardingRemoteDataSource @Inject constructor(
    val remoteService: OnboardingRemoteService
) {
    suspend fun getListStoryType(size: Int, page: String?): Resource<ListStoryTypesResponse> =
        remoteService.fetchStoryTypes(pageSize = size, pageToken = page)

    /** Art types are the genres offered in onboarding. */
    suspend fun getListGenre(size: Int, page: String?): Resource<ListArtTypesResponse> =
        remoteService.fetchArtTypes(pageSize = size, pageToken = page)

    suspend fun getListCharacterType(size: Int, page: String?): Resource<ListCharacterTypesResponse> =
        remoteService.fetchCharacterTypes(pageSize = size, pageToken = page)

    suspend fun submitAgeGroup(request: SubmitAgeGroupRequest): Resource<Unit> =
        remoteService.updateAgeGroup("ageGroup", request)

    suspend fun submitStoryTypes(request: SubmitStoryTypesRequest): Resource<Unit> =
        remoteService.updateStoryTypes("preferredStoryTypes", request)

    suspend fun submitArtTypes(request: SubmitArtTypesRequest): Resource<Unit> =
        remoteService.updateArtTypes("preferredArtTypes", request)

    suspend fun submitCharacterTypes(request: SubmitCharacterTypesRequest): Resource<Unit> =
        remoteService.updateCharacterTypes("preferredCharacterTypes", request)
}
