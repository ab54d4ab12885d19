package com.velneno.chat.presentation.charDetail

import androidx.annotation.StringRes
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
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

/** What the page's main button does: chat, buy the character, or wait while that is decided. */
enum class ActionButtonType { Loading, Chat, PurchasedChar, RequirePurchaseChar, UnfilterCharNoPremium }

/** What the bottom of the review tab shows for the signed-in user. */
enum class BottomTabReviewType { None, NoneConversation, ExistReview, FreeUseWithCharacterUnfilter, ReviewCharBox }

/** The page's tabs, in pager order. */
enum class TabProfileList(@StringRes val tabTitle: Int) {
    TAB_INFO(R.string.charDetail_tabProfileInformation_title),
    TAB_SIMULINK(R.string.characterItem_simulink_symbol),
    TAB_REVIEW(R.string.charDetail_tabBar_review),
    TAB_COMMENT(R.string.charDetail_tabBar_comment),
}
