/*
 * Plays a looping Lottie animation as box content, sized by the play-voice button icon dimension
 * and styled by dynamic properties supplied by the caller.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The composition result is read through value inside the body, so the animation recomposes once
 * loading completes. Until then the value is null.
 */
internal class LoadingShowReplyLambda(
  private val composition: LottieCompositionResult,
  private val dynamicProperties: LottieDynamicProperties,
) :
  Function3<BoxScope, Composer, Int, Unit> {
  override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
    // IterateForever keeps the animation repeating for as long as this content stays in
    // composition. No progress or stop state is kept here.
    val body: @Composable BoxScope.() -> Unit = {
      LottieAnimation(
        composition = composition.value,
        modifier = Modifier
          .size(dimensionResource(R.dimen.size_chat_playVoiceButton_icon)),
        iterations = LottieConstants.IterateForever,
        dynamicProperties = dynamicProperties
      )
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (BoxScope, Composer, Int) -> Unit
    bodyFunction(p1, p2, p3)
  }
}
