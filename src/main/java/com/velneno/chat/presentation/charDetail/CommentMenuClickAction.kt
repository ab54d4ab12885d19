/*
 * Dispatches one click to a target whose type depends on clickAction, passing it a value taken
 * from menuParentItemId. Both fields are untyped, so each caller must pair a code with a matching
 * target and argument for the casts below to hold.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.UserProfileNavigation

class CommentMenuClickAction(
    private val clickAction: Int,
    val target: Any?,
    private val menuParentItemId: Any?,
) : Function0<Unit> {
    override fun invoke() {
        // Codes 0 to 5 have their own branches; any other code, including negatives, opens the
        // profile of the review's author.
        when(clickAction) {
            // Code 0: target is a two-argument callback that receives a ParentComment wrapping the
            // item's comment, plus null.
            0 -> {
                (target as (CommentCharUiModel.ParentComment, Any?) -> Unit)
                    .invoke(
                        CommentCharUiModel.ParentComment(
                            (menuParentItemId as CommentCharItemUiModel).comment
                        ),
                        null
                    )
            }
            // Code 1 flips two flags in order: target becomes false, then menuParentItemId becomes
            // true.
            1 -> {
                (target as MutableState<Boolean?>).value = false
                (menuParentItemId as MutableState<Boolean?>).value = true
            }
            // Code 2 forwards the string in menuParentItemId to a navigation handler.
            2 -> {
                (target as NavActionHandler)(
                    menuParentItemId as String
                )
            }
            // Code 3 opens the profile of the character's creator.
            3 -> {
                (target as UserProfileNavigation)(
                    (menuParentItemId as CharacterDomainEntity).creator.id
                )
            }
            // Codes 4 and 5 run the same code: the item's comment goes to a
            // CommentLikeClickHandler, whose own action decides between like and reply.
            4 -> {
                (target as CommentLikeClickHandler)(
                    (menuParentItemId as CommentCharItemUiModel).comment
                )
            }
            5 -> {
                (target as CommentLikeClickHandler)(
                    (menuParentItemId as CommentCharItemUiModel).comment
                )
            }
            else -> {
                (target as UserProfileNavigation)
                    .invoke((menuParentItemId as ReviewDomainEntity).user.id)
            }
        }
    }

}
