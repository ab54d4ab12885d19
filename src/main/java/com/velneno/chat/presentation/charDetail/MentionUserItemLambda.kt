/*
 * Lays out one mention suggestion row: a circular avatar loaded with Glide, a horizontal spacer,
 * then a column with the display name and the @-prefixed unique name, each limited to one line
 * with an ellipsis. The avatar URL is requested at the avatar's pixel size, worked out from
 * density, while the image is sized in dp from the same dimension resource. The request listener
 * returns false in both callbacks, so it changes nothing about Glide's normal handling.
 */
package com.velneno.chat.presentation.charDetail

import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import com.solratia.common_compose.presentation.MyCrossFade
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * The opt-in is required because GlideImage and its placeholder helpers are marked as an
 * experimental Glide Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
internal class MentionUserItemLambda(
  private val user: UserDomainEntity,
  private val density: Density
) :
  Function3<RowScope, Composer, Int, Unit> {
  /**
   * The composer is named because it is used twice: once to run the body and once, directly, for
   * the width spacer.
   */
  override fun invoke(p1: RowScope, composer: Composer, p3: Int) {
    val body: @Composable RowScope.() -> Unit = {
      val profile = user.profile

      // Avatar
      GlideImage(
        model = profile.avatarUrl(
          with(density) {
            // The dp size becomes pixels and is truncated rather than rounded. For example, 36dp
            // at density 2.625 gives 94.5f, and toInt yields 94.
            dimensionResource(R.dimen.size_commentChar_mentionItem_avatar)
              .toPx()
              .toInt()
          }
        ),
        contentDescription = "",
        modifier = Modifier
          .size(dimensionResource(id = R.dimen.size_commentChar_mentionItem_avatar))
          .clip(CircleShape),
        loading = placeholder(R.drawable.avatar_placeholder),
        failure = placeholder(R.drawable.avatar_placeholder),
        transition = MyCrossFade,
        requestBuilderTransform = remember {
          {
            // The remember call has no keys, so this transform and its listener are created once
            // for this position in the composition and reused when the row recomposes with a
            // different user.
            it.listener(object : RequestListener<Drawable> {
              override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
              ): Boolean {
                // Returning false leaves failure handling to Glide, so the failure placeholder is
                // still shown.
                return false
              }

              override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
              ): Boolean {
                // Returning false lets Glide deliver the drawable to its target as usual, so the
                // image and its transition still appear.
                return false
              }
            })
          }
        }
      )

      CreateCharUtils.addWidthSpacer(R.dimen.marginEnd_commentChar_mentionItem_avatar, composer, Modifier, composer)

      Column(
        modifier = with(p1) { Modifier.Companion.weight(1f, true) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // The display name sits in a column weighted to the remaining row width, so maxLines 1
        // with Ellipsis cuts long names at the row edge instead of pushing past it.
        TextWithFontWeight(
          text = profile.displayName,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          color = colorResource(R.color.textColor_commentChar_mentionItem_displayName),
          textSize = getTextSizeResource(R.dimen.textSize_commentChar_mentionItem_displayName)
        )

        // An empty or whitespace-only uniqueName gives an empty string instead of a lone "@". For
        // example, "alex" becomes "@alex", and "  " becomes "".
        val uniqueNameText =
          if (profile.uniqueName.isNotBlank()) "@${profile.uniqueName}" else ""
        // The unique-name text is still called when its string is empty, so the column always
        // holds two text calls.
        TextWithLineHeight(
          text = uniqueNameText,
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
          color = colorResource(R.color.textColor_commentChar_mentionItem_uniqueName),
          textSize = getTextSizeResource(R.dimen.textSize_commentChar_mentionItem_uniqueName)
        )
      }
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (RowScope, Composer, Int) -> Unit
    bodyFunction(p1, composer, p3)
  }
}
