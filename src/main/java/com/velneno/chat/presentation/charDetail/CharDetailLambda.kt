/*
 * Runs one of three jobs picked by type, using its argument and captured value: type 0 makes a
 * comment view model from the factory passed in, keyed by the captured String; type 1 builds two
 * gradients for a CacheDrawScope from the captured activity's color resources; any other type
 * fills a LazyListScope from the captured list of hashtags. Each branch casts both values, so a
 * wrong pairing of type and argument throws ClassCastException.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.LinearGradient
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import kotlin.collections.CollectionsKt

class CharDetailLambda(
    val captured: Any?,
    val type: Int
) : Function1<Any, Any?> {
  override fun invoke(p1: Any): Any? {
    when (type) {
      0 -> {
        val factory: CommentCharViewModel.CommentCharViewModelFactory = p1 as CommentCharViewModel.CommentCharViewModelFactory
        return factory.create(captured as String)
      }
      
      1 -> {
        val scope: CacheDrawScope = p1 as CacheDrawScope
        val activity: ComponentActivity = captured as ComponentActivity
        val companion: Brush.Companion = Brush.Companion
        val topColor: Long = ColorKt.b(ContextCompat.getColor(activity, R.color.gradientColor_charDetail_verticalTop))
        val top: Color = Color(topColor)
        val colors: List<Color> = CollectionsKt.M(top, Color(Color.l))
        // The packed size holds the height in its low 32 bits
        val height: Float = Float.fromBits((scope.a.k() and 0xffffffffL).toInt())
        // The two gradients get positions derived from height: this one gets 0 and height / 4, the
        // next one height / 4 and height, so for a height of 800 they meet at 200.
        val topGradient: LinearGradient = Brush.Companion.b(companion, colors, 0.0f, height / 4, 8)
        // Its stops sit at fractions 0, 0.6 and 1, with Color.l first and two resource colors
        // after it.
        val bottomGradient: LinearGradient = Brush.Companion.c(
            companion,
            arrayOf(
                Pair(0.0f, Color(Color.l)),
                Pair(0.6f, Color(ColorKt.b(ContextCompat.getColor(activity, R.color.gradientColor_charDetail_verticalBottom_center)))),
                Pair(1.0f, Color(ColorKt.b(ContextCompat.getColor(activity, R.color.gradientColor_charDetail_verticalBottom))))
            ),
            height / 4,
            height,
            8
        )
        return scope.n(GradientDrawLambda(4, topGradient, bottomGradient))
      }
      
      else -> {
        val scope: LazyListScope = p1 as LazyListScope
        val hashTags: List<String> = captured as List<String>
        // The item count is the list size, and both the key lambda and the item content are built
        // over the same list, so they stay in step.
        scope.b(hashTags.size, null, HashtagItemLambda(HashtagKey, hashTags), ComposableLambdaImpl(-632812321, HashtagContent(hashTags), true))
        return Unit
      }
    }
  }
}
