package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.core.content.ContextCompat

import com.solratia.common_compose.presentation.character.PurchasableCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.collections.CollectionsKt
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
            val bottomGradient = payload as LinearGradient
            scope.S1()
            DrawScope.z1(scope, bottomGradient, 0L, 0L, 0.0f, null, null, 24, 62)
            Unit
        }

        1 -> {
            val scope = arg as CacheDrawScope
            val colors = arrayOfNulls<Color>(2)
            val context = payload as Context
            val companion = Brush.Companion
            // Stops run from transparent to the overlay colour. With height 500 the fade covers y
            // = 320 to y = 500.
            val transparent = Color.l
            colors[0] = Color(transparent)
            colors[1] = Color(
                ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_communityCast_item_overlay))
            )
            // Overlay gradient from 64% of the height down to the bottom
            val gradient: LinearGradient = Brush.Companion.b(
                companion,
                CollectionsKt.M(colors),
                Float.fromBits((scope.a.k() and 0xffffffffL).toInt()) * 0.64f,
                Float.fromBits((scope.a.k() and 0xffffffffL).toInt()),
                8
            )
            // Mode 1 returns a mode-0 instance holding the gradient it just built.
            scope.n(ExploreSwitchFunction(gradient, 0))
        }

        else -> {
            // Item key: the character's id, or a positional fallback
            val index = arg as Int
            val specialCharacters = payload as State<*>
            // If data is null, or the model, its character or its id is null, the key falls back
            // to special_char_<index>. Ids and fallback keys share one key space.
            val characters = (specialCharacters.value as Resource<*>).data as List<*>?
            if (characters != null) {
                val model = CollectionsKt.E(index, characters) as PurchasableCharacterUiModel?
                if (model != null) {
                    val character: CharacterDomainEntity? = model.character
                    if (character != null) {
                        val id = character.id
                        if (id != null) {
                            return id
                        }
                    }
                }
            }
            "special_char_$index"
        }
    }
}
