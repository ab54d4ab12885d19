/*
 * Feeds a Paging 3 list of characters tied to an account, using string page tokens from
 * AccountRemoteDataSource as keys. The CharacterPagingSourceType chosen at construction fixes
 * which of three endpoints every load calls. Each load maps the raw response to domain characters
 * and returns a Page whose nextKey is the server's token. On failure it logs to the Datadog logger
 * and returns an Error instead. The first load gets a null key, and a null nextKey ends the list.
 */
package com.velneno.account.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.account.data.remote.services.AccountRemoteDataSource
import com.velneno.common.data.mapping.toListCharactersDomain
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.datadog.android.log.Logger

class CharacterRelateToAccountPagingSource(
    private val remoteDataSource: AccountRemoteDataSource,
    private val dataDogLogger: Logger,
    private val accountId: String?,
    private val characterPagingSourceType: Companion.CharacterPagingSourceType
) : PagingSource<String, CharacterDomainEntity>() {

    companion object {
        /**
         * ForMe sends accountId as the query plus an optional type filter. ForSimulinkCharacter
         * and ForProfileOther ignore accountId and send their own id.
         */
        sealed class CharacterPagingSourceType {
            data class ForMe(val type: CharacterDomainEntity.CharacterType?) : CharacterPagingSourceType()
            data class ForSimulinkCharacter(val characterId: String) : CharacterPagingSourceType()
            data class ForProfileOther(val userId: String) : CharacterPagingSourceType()
        }
    }

    /**
     * Returning null makes a refresh start again from the first page with a null key instead of
     * resuming near the visible items.
     */
    override fun getRefreshKey(state: PagingState<String, CharacterDomainEntity>): String? {
        return null // Always reload from the start
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CharacterDomainEntity> {
        val nextPageToken = params.key
        val response = when (val gettingType = characterPagingSourceType) {
            is CharacterPagingSourceType.ForMe -> {
                remoteDataSource.getListCharacterForMe(
                    query = accountId,
                    pageSize = params.loadSize,
                    nextPageToken = nextPageToken,
                    type = gettingType.type?.value,
                )
            }

            is CharacterPagingSourceType.ForSimulinkCharacter -> {
                remoteDataSource.getListSimulinkCharacter(
                    character = gettingType.characterId,
                    pageSize = params.loadSize,
                    nextPageToken = nextPageToken
                )
            }

            is CharacterPagingSourceType.ForProfileOther -> {
                remoteDataSource.getListCharacterOfOtherPrivateProfile(
                    userId = gettingType.userId,
                    pageSize = params.loadSize,
                    nextPageToken = nextPageToken
                )
            }
        }
        // Only the data is converted to domain form, and status and error are carried over
        // unchanged.
        val domainResponse = Resource(response.status, response.data?.toListCharactersDomain(), response.error)
        return when {
            domainResponse.isSuccess -> {
                // A success with no body gives an empty page rather than an error.
                val items = domainResponse.data?.characters ?: emptyList()
                LoadResult.Page(
                    data = items,
                    prevKey = null, // Only forward paging
                    nextKey = domainResponse.data?.nextPageToken
                )
            }

            else -> {
                val errorType = domainResponse.error

                // The CLIENT_ERROR category is logged at debug level, while every other category
                // and a null error are logged at info level. The logged detail falls back from the
                // response to the message to the whole Resource.
                when(errorType?.category) {
                    StatusCodeCategory.CLIENT_ERROR -> {
                        logDebug("CharacterRelateToAccountPagingSource - load(): ", errorType?.requestUrl, " \n", errorType?.response ?: errorType?.message ?: domainResponse, dataDogLogger)
                    }
                    else -> {
                        logInfo("CharacterRelateToAccountPagingSource - load(): ", errorType?.requestUrl, " \n", errorType?.response ?: errorType?.message ?: domainResponse, dataDogLogger)
                    }
                }

                // Returning Error lets the Paging library show a failed load state, and a retry
                // calls load again with the same key.
                LoadResult.Error(Exception(errorType))
            }
        }
    }
}
