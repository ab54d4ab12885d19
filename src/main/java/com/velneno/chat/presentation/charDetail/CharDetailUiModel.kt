package com.velneno.chat.presentation.charDetail

import com.velneno.common.domain.entity.CharacterDomainEntity

data class CharDetailUiModel(
    val characterDetail: CharacterDomainEntity,
    val backgroundImage: String,
    val countComment: Int,
    val actionButtonType: ActionButtonType,
    val bottomTabReviewType: BottomTabReviewType,
) {
    /**
     * No-arg constructor builds a placeholder state with a Loading action button and review tab
     * type None.
     */
    constructor() : this(
        characterDetail = CharacterDomainEntity(),
        backgroundImage = "DEFAULT_BACKGROUND",
        countComment = 1,
        actionButtonType = ActionButtonType.Loading,
        bottomTabReviewType = BottomTabReviewType.None
    )

    companion object
}
