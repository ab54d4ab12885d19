/*
 * Adapts a ReviewCharViewModelFactory into a ReviewCharViewModel by holding the user and the
 * character id and passing both to create when invoked.
 */
package com.velneno.chat.presentation.reviewChar

import com.velneno.common.domain.entity.UserDomainEntity

class ReviewCharViewModelCreator(
    private val userMe: UserDomainEntity,
    private val characterId: String
) : (ReviewCharViewModel.ReviewCharViewModelFactory) -> ReviewCharViewModel {

    @Override
    override fun invoke(factory: ReviewCharViewModel.ReviewCharViewModelFactory): ReviewCharViewModel {
        return factory.create(userMe, characterId)
    }

}
