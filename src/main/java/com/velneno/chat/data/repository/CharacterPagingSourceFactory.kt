/*
 * Builds, on each call to invoke, a new paging source of reviews or comments for one character,
 * taking the remote data source and logger from the repository it was given. The two public
 * constructors take the same arguments in different orders, and that order alone fixes which of
 * the two source kinds every later call produces.
 */
package com.velneno.chat.data.repository

import com.velneno.chat.data.remote.CommentCharacterPagingSource
import com.velneno.chat.data.remote.ReviewsCharacterPagingSource

class CharacterPagingSourceFactory private constructor(
    private val repository: CharacterDetailRepositoryImpl,
    private val characterId: String,
    private val pagingSourceType: PagingSourceType,
) : Function0<Any> {

    // Picks which paging source invoke() builds; set by the public constructor used.
    private enum class PagingSourceType {
        REVIEWS, COMMENTS
    }

    /**
     * Repository first, then character id, picks reviews; swapping the two arguments picks
     * comments instead.
     */
    constructor(
        repository: CharacterDetailRepositoryImpl,
        characterId: String
    ) : this(repository, characterId, PagingSourceType.REVIEWS)

    /**
     * Character id first, then repository, picks comments.
     */
    constructor(
        characterId: String,
        repository: CharacterDetailRepositoryImpl
    ) : this(repository, characterId, PagingSourceType.COMMENTS)

    /**
     * Typed as Any to match Function0<Any>, so callers must cast the result to the paging source
     * they expect.
     */
    override operator fun invoke(): Any = when (pagingSourceType) {
        PagingSourceType.REVIEWS -> ReviewsCharacterPagingSource(
            remoteDataSource = repository.remoteDataSource,
            dataDogLogger = repository.dataDogLogger,
            characterId = characterId
        )

        PagingSourceType.COMMENTS -> CommentCharacterPagingSource(
            remoteDataSource = repository.remoteDataSource,
            dataDogLogger = repository.dataDogLogger,
            characterId = characterId
        )
    }
}
