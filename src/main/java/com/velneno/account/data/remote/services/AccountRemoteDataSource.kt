package com.velneno.account.data.remote.services

/**
 * Only holds the Retrofit service; callers reach every endpoint through service directly.
 */
class AccountRemoteDataSource(
    val service: AccountRemoteService,
)
