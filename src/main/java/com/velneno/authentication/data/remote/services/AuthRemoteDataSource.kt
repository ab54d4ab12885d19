/*
 * Wraps the Retrofit auth service, which the repository calls directly.
 */
package com.velneno.authentication.data.remote.services

class AuthRemoteDataSource(val service: AuthRemoteService)
