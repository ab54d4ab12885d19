/*
 * Holds composable lambdas for the persona list screen: a back icon, a placeholder row for lazy
 * lists, and an empty-state block. The empty state is an image and a message, each with a top
 * margin. The receiver types restrict where each lambda can be called. The placeholder needs a
 * lazy-list item, and the empty state needs a Column.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The null contentDescription hides the icon from accessibility services, and the tint comes from
 * a color resource.
 */
private val backIconLambda = @Composable {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_back),
        contentDescription = null,
        tint = colorResource(id = R.color.iconTint_all_primary)
    )
}

/**
 * fillParentMaxWidth(1f) comes from LazyItemScope and sizes the placeholder to the full width of
 * the list's viewport, not the item's own constraints, so this is callable only inside a lazy list
 * item.
 */
internal val emptyListItemLambda: @Composable LazyItemScope.() -> Unit = {
    UserPersonaPlaceholder(
        modifier = Modifier
            .fillParentMaxWidth(1f)
    )
}

/**
 * The ColumnScope receiver means the caller's Column stacks the spacer, image, spacer and text
 * from top to bottom, and each spacer's height comes from a dimension resource.
 */
private val emptyListLambda: @Composable ColumnScope.() -> Unit = {
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_listPersona_emptyList_image, Modifier)
    Image(
        painter = painterResource(id = R.drawable.ic_no_data),
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
    )
    CreateCharUtils.addHeightSpacer(R.dimen.marginTop_listPersona_emptyList_title, Modifier)
    TextWithLineHeight(
        text = stringResource(id = R.string.listPersona_emptyList_title),
        color = colorResource(id = R.color.textColor_listPersona_emptyList_title),
        fontSize = getTextSizeResource(id = R.dimen.textSize_body2_compose)
    )

}
