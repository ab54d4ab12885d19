package com.velneno.chat.data.remote.services

/**
 * Keeps the service private and declares no calls of its own.
 */
class ChatRemoteDataSource(private val remoteService: ChatRemoteService) {

}
