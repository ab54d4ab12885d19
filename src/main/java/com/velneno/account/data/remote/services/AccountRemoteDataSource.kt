package com.velneno.account.data.remote.services

import javax.inject.Inject

/**
 * Holds the Retrofit service; repositories reach most endpoints through service directly. The
 * character lists that the paging sources load go through the three helpers below.
 */
class AccountRemoteDataSource @Inject constructor(
    val service: AccountRemoteService,
) {
    /** The signed-in user's own characters of one type; query filters them by display name. */
    suspend fun getListCharacterForMe(query: String?, pageSize: Int?, nextPageToken: String?, type: String?) =
        service.listCharacters(pageSize = pageSize, pageToken = nextPageToken, type = type, displayName = query)

    /** Characters made from the given character (its simulinks). */
    suspend fun getListSimulinkCharacter(character: String, pageSize: Int?, nextPageToken: String?) =
        service.listSimulinkCharacters(characterId = character, pageSize = pageSize, pageToken = nextPageToken)

    /** Another user's characters, as their profile shows them. */
    suspend fun getListCharacterOfOtherPrivateProfile(userId: String, pageSize: Int?, nextPageToken: String?) =
        service.listUserCharacters(userId = userId, pageSize = pageSize, pageToken = nextPageToken)
}
