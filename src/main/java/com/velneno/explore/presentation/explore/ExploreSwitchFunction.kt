package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.core.content.ContextCompat

import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.jvm.functions.Function1

/**
 * One class with three roles chosen by mode. Mode 0 draws with a LinearGradient payload, mode 1
 * builds that gradient from a Context payload, and any other mode computes a list key from a State
 * payload. A payload of the wrong type for its mode makes the cast throw ClassCastException.
 */
class ExploreSwitchFunction(
    val payload: Any,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (mode) {
        0 -> {
            // Draws the content, then the bottom gradient over it
            val scope = arg as ContentDrawScope
            val bottomGradient = payload as Brush
            scope.drawContent()
            scope.drawRect(bottomGradient)
            Unit
        }

        1 -> {
            val scope = arg as CacheDrawScope
            val context = payload as Context
            // Stops run from transparent to the overlay colour. With height 500 the fade covers y
            // = 320 to y = 500.
            val colors = listOf(
                Color.Transparent,
                Color(ContextCompat.getColor(context, R.color.gradientColor_explore_communityCast_item_overlay))
            )
            // Overlay gradient from 64% of the height down to the bottom
            val gradient = Brush.verticalGradient(
                colors,
                startY = scope.size.height * 0.64f,
                endY = scope.size.height,
            )
            // Mode 1 returns a mode-0 instance holding the gradient it just built.
            scope.onDrawWithContent { ExploreSwitchFunction(gradient, 0).invoke(this) }
        }

        else -> {
            // Item key: the character's id, or a positional fallback
            val index = arg as Int
            val specialCharacters = payload as State<*>
            // If data is null, or the model or its id is missing, the key falls back to
            // special_char_<index>. Ids and fallback keys share one key space.
            val characters = (specialCharacters.value as Resource<*>).data as List<*>?
            val model = characters?.getOrNull(index) as PurchasableCharacterUiModel?
            model?.character?.id ?: "special_char_$index"
        }
    }
}
