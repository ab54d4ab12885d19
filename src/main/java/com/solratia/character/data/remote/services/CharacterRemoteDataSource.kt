package com.solratia.character.data.remote.services

/**
 * Holds the service; the repository calls its endpoints through this property.
 */
class CharacterRemoteDataSource(val service: CharacterRemoteService) {

}
