/*
 * Lays out the list of free-message offers as a column body. The invite-friends item comes first,
 * then a divider and the watch-ads item. A second divider and the daily gift item follow only when
 * the balance condition below holds. Every value used here is fixed when the instance is
 * constructed.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

internal class InAppGetFreeMessageContent(
    private val user: UserDomainEntity,
    private val exampleDialogue: () -> Unit,
    private val firstItem: FreeMessageCallback,
    private val title: String,
    private val secondItem: FreeMessageCallback,
    private val subtitle: String,
    private val minCount: Int,
    private val label: String
) {
    /**
     * user is a constructor value, so this instance always reads the same balance. A changed
     * balance appears only after a new instance is built with the new user.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        InviteFriendsItem(user, exampleDialogue, firstItem, title)
        Divider(
            thickness = dimensionResource(id = R.dimen.thickness_getFreeMessage_itemBlock_dividerChild),
            color = colorResource(id = R.color.dividerColor_getFreeMessage_itemBlock_child)
        )
        WatchAdsItem(secondItem, subtitle)
        // The daily gift item is only offered while the user's count is below the threshold.
        if (user.credit.balance < minCount) {
            // The divider sits inside the branch. When the gift is hidden, the list therefore ends
            // at WatchAdsItem with no trailing divider. For example, with minCount 5 a balance of
            // 3 shows both the divider and the gift, while a balance of 5 shows neither.
            Divider(
                thickness = dimensionResource(id = R.dimen.thickness_getFreeMessage_itemBlock_dividerChild),
                color = colorResource(id = R.color.dividerColor_getFreeMessage_itemBlock_child)
            )
            // minCount is passed on to the gift item as well as being used as the threshold above.
            DailyGiftItem(minCount, label)
        }
    }
}
