package com.velneno.search_engine.domain.repository

import androidx.paging.PagingData

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.search_engine.data.remote.SearchCharacterHistoryPagingSource
import com.velneno.search_engine.data.remote.SearchCharacterPagingSource
import com.velneno.search_engine.data.remote.SearchCreatorHistoryPagingSource
import com.velneno.search_engine.data.remote.SearchCreatorPagingSource

import kotlinx.coroutines.flow.Flow

/**
 * Trending lists and history writes come back as a Resource, which carries a status and message
 * with possibly null data. Search is offered two ways. pageSearchResults returns a ready Flow. The
 * create methods return paging sources for callers who build their own Pager, and each call should
 * give a new instance.
 */
interface SearchRepository {
    /**
     * Fetches the trending [ListCharacterDomainEntity] from the repository.
     *
     * @return A [Resource] wrapping a [ListCharacterDomainEntity].
     */
    suspend fun listTrendingSearchCharacter(): Resource<ListCharacterDomainEntity>

    /**
     * Fetches the trending [ListUsersDomainEntity] from the repository.
     *
     * @return A [Resource] wrapping a [ListUsersDomainEntity].
     */
    suspend fun listTrendingSearchCreator(): Resource<ListUsersDomainEntity>

    /**
     * Creates a new search history for a character based on the provided search keyword,
     * and returns the result as a [Resource].
     *
     * @param searchKeyword The search keyword used to find the character.
     * @return A [Resource] whose status tells whether the entry was saved.
     */
    suspend fun createCharacterSearchHistory(searchKeyword: String): Resource<Unit>

    /**
     * Creates a new search history for a user based on the provided search keyword,
     * and returns the result as a [Resource].
     *
     * @param searchKeyword The search keyword used to find the user.
     * @return A [Resource] whose status tells whether the entry was saved.
     */
    suspend fun createUserSearchHistory(searchKeyword: String): Resource<Unit>

    /**
     * Searches the repository for [CharacterDomainEntity] objects that match the provided search keyword,
     * and returns the results as a [Flow] of [PagingData].
     *
     * @param searchKeyword The search keyword used to find the character.
     * @return A [Flow] of [PagingData] wrapping [CharacterDomainEntity] objects.
     */
    fun pageSearchResults(
        searchKeyword: String,
    ): Flow<PagingData<CharacterDomainEntity>>

    /**
     * Paging source for viewing search history for characters
     */
    fun createCharacterHistoryPagingSource(): SearchCharacterHistoryPagingSource

    /**
     * Deletes every search history entry of one type.
     *
     * @param searchKeyword The target type of the entries to delete, "character" or "user".
     * @return A [Resource] whose status tells whether the entries were removed.
     */
    suspend fun deleteSearchHistory(
        searchKeyword: String,
    ): Resource<Unit>

    /**
     * Paging source for searching characters based on the provided search keyword.
     *
     * @param searchKeyword The search keyword used to find the character.
     * @return A [SearchCharacterPagingSource] object.
     */
    fun createCharacterPagingSource(searchKeyword: String): SearchCharacterPagingSource

    /**
     * Paging source for searching creators based on the provided search keyword.
     *
     * @param searchKeyword The search keyword used to find the creator.
     * @return A [SearchCreatorPagingSource] object.
     */
    fun createCreatorPagingSource(searchKeyword: String): SearchCreatorPagingSource

    /**
     * Paging source for viewing search history for creators.
     */
    fun createCreatorHistoryPagingSource(): SearchCreatorHistoryPagingSource
}
