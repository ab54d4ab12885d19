/*
 * Wraps the values of one comment or reply item so Compose can call them as box content, and lays
 * out a single FillRow whose row content is a CommentReplyItemInnerLambda built from those same
 * values. None of the states or callbacks is read or written here. The three MutableState holders
 * are handed on as they are, so the inner lambda and the code that created them share the same
 * holders.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.solratia.common_compose.presentation.FillRow
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

internal class CommentReplyItemLambda(
  private val isExpanded: Boolean,
  private val replyExpandedState: MutableState<Boolean>,
  private val replyTextState: MutableState<String>,
  private val maxWidth: Dp,
  private val replyCountState: MutableState<Int>,
  private val user: UserDomainEntity,
  private val commentDetail: CommentDetailDomainEntity,
  private val isLiked: Boolean,
  private val context: Context,
  private val onUserClick: (UserDomainEntity) -> Unit,
  private val annotatedText: AnnotatedString,
  private val modifier: Modifier,
  private val density: Density,
  private val onLikeClick: () -> Unit,
  private val onReplyClick: () -> Unit,
  private val content: (@Composable () -> Unit)
) :
  Function3<BoxScope, Composer, Int, Unit> {
  /**
   * p1 is the box receiver, p2 the caller's composer, and p3 an Int that is passed on unchanged.
   */
  override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
    // Arguments go to CommentReplyItemInnerLambda by position, in constructor order. Swapping two
    // of the same type (isExpanded and isLiked, onLikeClick and onReplyClick, or any two of the
    // three MutableState values) would still compile but would wire the wrong behaviour.
    val body: @Composable BoxScope.() -> Unit = {
      FillRow(
        content = CommentReplyItemInnerLambda(
          isExpanded,
          replyExpandedState,
          replyTextState,
          maxWidth,
          replyCountState,
          user,
          commentDetail,
          isLiked,
          context,
          onUserClick,
          annotatedText,
          modifier,
          density,
          onLikeClick,
          onReplyClick,
          content
        ) as (@Composable RowScope.() -> Unit)
      )
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (BoxScope, Composer, Int) -> Unit
    // The box scope, composer and Int reach the body exactly as received, so the row is laid out
    // inside the caller's box.
    bodyFunction(p1, p2, p3)
  }
}
