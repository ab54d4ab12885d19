/*
 * App-wide Hilt module whose @Binds makes every request for CommonRepository receive
 * CommonRepositoryImpl, with no provider body needed.
 */
package com.velneno.common.di

import com.velneno.common.data.repository.CommonRepositoryImpl
import com.velneno.common.domain.repository.CommonRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class CommonDomainModule {
    @Binds
    abstract fun bindCommonRepository(impl: CommonRepositoryImpl): CommonRepository
}
