/*
 * Bundles many small one-argument functions chosen by type: Glide request tweaks, id selectors for
 * domain and UI models, Compose transition specs, a navigation option and a few no-ops. Every
 * branch casts p1 to the type it expects, so passing the wrong kind of value for a type throws
 * ClassCastException. Several types repeat the same work, for example 0 and 14, 1 and 10, 3 and
 * 19, or 4 and 15, so editing one of a pair leaves its twin unchanged.
 */
package com.velneno.chat.presentation.charDetail

import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavOptionsBuilder
import com.bumptech.glide.RequestBuilder
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ReviewDomainEntity
import com.velneno.common.domain.entity.UserPersonaDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity

class DetailFieldMapper(
    val type: Int
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (type) {
      0 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        // Types 0 and 14 apply centerCrop then circleCrop, while 1 and 10 apply the same two in
        // the reverse order; 8 and 17 apply only one of them each.
        val centered: RequestBuilder<Drawable> = options.centerCrop()
        return centered.circleCrop()
      }
      
      1 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        val circled: RequestBuilder<Drawable> = options.circleCrop()
        return circled.centerCrop()
      }
      
      2 -> {
        val cha: Resource<CharacterDomainEntity> = p1 as Resource<CharacterDomainEntity>
        // Yields null rather than throwing when the resource carries no character data.
        return (cha.data)?.id
      }
      
      // The id branches return the item's own id, except that comment item UI models give the id
      // of the comment they wrap.
      3 -> return (p1 as ReviewDomainEntity).id
      4 -> return (p1 as CommentCharItemUiModel).comment.id
      5 -> return (p1 as CharacterDomainEntity).id
      6 -> {
        // Types 6, 7 and 13 do nothing beyond the cast and return Unit, so they throw only when p1
        // is of another type.
        p1 as TextFieldValue
        return Unit
      }
      
      7 -> {
        p1 as TextFieldValue
        return Unit
      }
      
      8 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        return options.centerCrop()
      }
      
      9 -> return (p1 as MessageDomainEntity).id
      10 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        val circled: RequestBuilder<Drawable> = options.circleCrop()
        return circled.centerCrop()
      }
      
      11 -> return (p1 as MessageDomainEntity).id
      12 -> return (p1 as ConversationDomainEntity).id
      13 -> {
        p1 as String
        return Unit
      }
      14 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        val centered: RequestBuilder<Drawable> = options.centerCrop()
        return centered.circleCrop()
      }
      
      15 -> return (p1 as CommentCharItemUiModel).comment.id
      // Reads the id of the selected comment from the screen-level model rather than from a single
      // list item.
      16 -> return (p1 as CommentCharUiModel).selectedComment.id
      17 -> {
        val options: RequestBuilder<Drawable> = p1 as RequestBuilder<Drawable>
        return options.circleCrop()
      }
      
      18 -> return (p1 as UserPersonaDomainEntity).id
      19 -> return (p1 as ReviewDomainEntity).id
      20 -> return (p1 as ConversationDomainEntity).id
      21 -> return (p1 as MessageDomainEntity).id
      22 -> return (p1 as VoiceDomainEntity).id
      23 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        // Types 23 and 24 never touch the scope and give a plain 300 ms fade in or out; types 25
        // to 28 slide over the same 300 ms.
        return fadeIn(animationSpec = tween(300))
      }
      
      24 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        return fadeOut(animationSpec = tween(300))
      }
      
      25 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        // Branches 25 and 27 differ only in the slide direction (Start versus End), and the same
        // holds for 26 and 28.
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))
      }
      
      26 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300))
      }
      
      27 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))
      }
      
      28 -> {
        val scope: AnimatedContentTransitionScope<Int> = p1 as AnimatedContentTransitionScope<Int>
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300))
      }
      
      else -> {
        // Any type above 28, or a negative one, lands here and sets single-top launching, so
        // navigating to a destination already on top of the back stack reuses it instead of adding
        // another copy.
        val it: NavOptionsBuilder = p1 as NavOptionsBuilder
        it.launchSingleTop = true
        return Unit
      }
    }
  }
}
