/*
 * Holds the injected remote service, which the repository calls directly for every endpoint.
 */
package com.solratia.character.data.remote.services

import javax.inject.Inject

class CharacterRemoteDataSource @Inject constructor(val service: CharacterRemoteService) {

}
