/*
 * Picks, from an integer kind, which paging source the account repository's pagers build: a
 * character list for another user's profile or for a character's simulinks, or a follow list of
 * followers or following. Every source reads through the repository's remoteDataSource and logs
 * through its dataDogLogger. The string argument goes to whichever source is picked.
 */
package com.velneno.account.data.repository

import androidx.paging.PagingSource
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource
import com.velneno.account.data.remote.CharacterRelateToAccountPagingSource.Companion.CharacterPagingSourceType
import com.velneno.account.data.remote.ListFollowsPagingSource
import com.velneno.account.data.remote.services.AccountRemoteDataSource
import com.datadog.android.log.Logger

// Builds the paging source factories the repository hands to its pagers; unknown kinds fall back to ForProfileOther.
internal object PagingSourceFactory {
    /**
     * Returns a lambda rather than a source, so each call of it builds a new PagingSource and
     * reads the repository's fields at that moment; Paging needs a fresh source after every
     * invalidation, as one instance cannot be reused.
     */
    operator fun invoke(
        repository: AccountRepositoryImpl,
        kind: Int,
        argument: String
    ): () -> PagingSource<String, *> = when(kind) {
        PROFILE_OTHER -> {
            {
                CharacterRelateToAccountPagingSource(
                    repository.remoteDataSource,
                    repository.dataDogLogger,
                    null,
                    CharacterPagingSourceType.ForProfileOther(argument)
                )
            }
        }
        SIMULINK_CHARACTER -> {
            {
                CharacterRelateToAccountPagingSource(
                    repository.remoteDataSource,
                    repository.dataDogLogger,
                    null,
                    CharacterPagingSourceType.ForSimulinkCharacter(argument)
                )
            }
        }
        FOLLOWER -> {
            {
                ListFollowsPagingSource(
                    ListFollowsPagingSource.FollowTypePagingSource.FOLLOWER,
                    repository.remoteDataSource,
                    repository.dataDogLogger,
                    argument
                )
            }
        }
        FOLLOWING -> {
            {
                ListFollowsPagingSource(
                    ListFollowsPagingSource.FollowTypePagingSource.FOLLOWING,
                    repository.remoteDataSource,
                    repository.dataDogLogger,
                    argument
                )
            }
        }
        else -> {
            {
                CharacterRelateToAccountPagingSource(
                    repository.remoteDataSource,
                    repository.dataDogLogger,
                    null,
                    CharacterPagingSourceType.ForProfileOther(argument)
                )
            }
        }
    }
    /**
     * The kinds take the distinct values 0 to 3; for example, kind 1 builds a FOLLOWER follow
     * source with argument as its last parameter.
     */
    const val PROFILE_OTHER = 3

    const val SIMULINK_CHARACTER = 0

    const val FOLLOWER = 1

    const val FOLLOWING = 2
}
