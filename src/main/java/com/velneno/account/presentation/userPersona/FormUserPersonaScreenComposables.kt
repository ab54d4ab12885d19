/*
 * Holds composable lambdas for the persona form screen: a back icon, an "add gender" item built
 * from a plus icon, a spacer and a label, and an empty box-scoped slot. Every size, color and text
 * is read from resources during composition, so the values track the current configuration.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The null contentDescription keeps screen readers from announcing the icon, and the tint replaces
 * the vector's own colors.
 */
private val backIconLambda = @Composable {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_all_primary)
    )
}

/**
 * The lambda emits three siblings with no container of its own, so the caller's layout arranges
 * them; the width spacer only separates icon and label when they sit in a horizontal layout such
 * as a Row.
 */
internal val addGenderLambda = @Composable {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_add_more),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(id = R.dimen.size_formPersona_genderItem_customGender)),
        tint = colorResource(id = R.color.iconTint_formPersona_genderItem_customGender)
    )
    CreateCharUtils.addWidthSpacer(R.dimen.marginEnd_formPersona_genderItem_addGender, Modifier)
    TextWithLetterSpacing(
        text = stringResource(id = R.string.formPersona_genderItem_addGender),
        color = colorResource(id = R.color.textColor_formPersona_genderItem_title_unchecked),
        fontSize = getTextSizeResource(id = R.dimen.textSize_formPersona_genderItem_title)
    )
}

/**
 * The BoxScope receiver lets this fit a box content slot, and it emits nothing.
 */
private val maxSizeBoxLambda: @Composable BoxScope.() -> Unit = { }
