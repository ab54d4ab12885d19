/*
 * Builds the invite-friends block of the free-message screen as a column body. The top row places
 * an icon, a weighted text column holding the title and a subtitle that embeds rewardAmount, and
 * an invite button wired to onInviteClick. Below a spacer, a rounded and tinted row shows the
 * user's referral code next to an icon button that fires onCodeIconClick. All behavior comes from
 * the constructor callbacks, and the class keeps no state of its own.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.character.presentation.createChar.exampleDialogue.LambdaDispatcher
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.SmallFilledButton
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * rewardAmount is already a string. It is inserted into the subtitle resource as a format argument
 * and is not computed here.
 */
internal class InviteFriendsItemContent(
    private val onInviteClick: () -> Unit,
    private val rewardAmount: String,
    private val user: UserDomainEntity,
    private val onCodeIconClick: FreeMessageCallback
) {
    /**
     * The lambda runs in the caller's ColumnScope, so the two rows and the spacer between them
     * stack vertically in that column.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        MaxWidthRow(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified leaves the vector's own colors untouched instead of tinting it.
            // With a null contentDescription, accessibility services treat the icon as decorative.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_double_people),
                contentDescription = null,
                tint = Color.Unspecified
            )
            // A weight of 1f with fill set to true gives this column all the width left after the
            // icon and the button are measured. Long text then wraps instead of pushing the button
            // off the row.
            MaxWidthColumn(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_getFreeMessage_itemBlock_content))
            ) {
                TextWithFontWeight(
                    stringResource(id = R.string.getFreeMessage_inviteFriend_title),
                    color = colorResource(id = R.color.textColor_all_title),
                    fontSize = textSizeResource(R.dimen.textSize_getFreeMessage_all_title)
                )
                // This spacer sets the vertical gap between the title and the subtitle from a
                // dimension resource.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.marginTop_getFreeMessage_creditOfferingItem_subTitle)
                    )
                )
                // rewardAmount fills the resource's format placeholder. For example, if the string
                // held %1$s and rewardAmount were "10", the text would show 10 at that position.
                TextWithLineHeight(
                    stringResource(id = R.string.getFreeMessage_inviteFriend_subTitle, rewardAmount),
                    color = colorResource(id = R.color.textColor_getFreeMessage_all_subTitle),
                    fontSize = textSizeResource(R.dimen.textSize_getFreeMessage_all_subTitle)
                )
            }
            // A click calls onInviteClick directly with no check here. Font size, corner radius
            // and padding all come from dimension resources.
            SmallFilledButton(
                text = stringResource(id = R.string.getFreeMessage_actionInvent),
                fontSize = textSizeResource(R.dimen.textSize_getFreeMessage_all_button),
                cornerRadius = dimensionResource(id = R.dimen.cornerRadius_getFreeMessage_buttonInvite),
                horizontalPadding = dimensionResource(id = R.dimen.paddingHorizontal_getFreeMessage_all_button),
                verticalPadding = dimensionResource(id = R.dimen.paddingVertical_getFreeMessage_all_button),
                onClick = onInviteClick
            )
        }
        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.marginTop_getFreeMessage_itemBlock_inviteCode)
            )
        )
        MaxWidthRow(
            modifier = Modifier.background(
                color = colorResource(id = R.color.background_getFreeMessage_itemBlock_inviteCode),
                shape = RoundedCornerShape(
                    dimensionResource(
                        id = R.dimen.cornerRadius_getFreeMessage_itemBlock
                    )
                )
            )
        ) {
            // The code text is weighted so the copy button stays at the end of the row. The
            // padding on the text, not on the row, provides the inner spacing of the rounded
            // background box.
            TextWithLetterSpacing(
                user.referral.code,
                Modifier
                    .weight(1f, fill = true)
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_getFreeMessage_inviteCode),
                        vertical = dimensionResource(id = R.dimen.paddingVertical_getFreeMessage_itemBlock_content)
                    ),
                colorResource(id = R.color.textColor_getFreeMessage_itemBlock_code),
                textSizeResource(R.dimen.textSize_getFreeMessage_all_title)
            )
            // onCodeIconClick is passed straight to IconButton as its onClick, so
            // FreeMessageCallback must be usable as a no-argument function.
            IconButton(onClick = onCodeIconClick) {
                copyIconLambda()
            }
        }
    }
}
