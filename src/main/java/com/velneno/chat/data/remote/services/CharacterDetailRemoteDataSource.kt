package com.velneno.chat.data.remote.services

/**
 * Hands the character page service to the repository and the paging sources, which call it
 * directly.
 */
class CharacterDetailRemoteDataSource(val api: CharacterDetailRemoteService) {

}
