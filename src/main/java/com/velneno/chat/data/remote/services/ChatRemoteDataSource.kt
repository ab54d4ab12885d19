package com.velneno.chat.data.remote.services

/**
 * Hands the chat service to the repository and the paging sources, which call it directly.
 */
class ChatRemoteDataSource(val service: ChatRemoteService) {

}
