/*
 * Provides a family of Compose buttons, most of which only pick colour resources and pass them
 * down a short chain. Text buttons go through BaseButton to ButtonSurface, which wraps a Material3
 * Button. FilledContentButton, NeutralTonalButton and TonalButton call ButtonSurface directly with
 * a content slot. SmallFilledButton, through SmallBaseButton, and BorderedButton skip the Material
 * Button and build a Box from clip, background, border and clickable modifiers. No state is shared
 * between them; the enabled flag is the input that chooses between normal and disabled colours,
 * and default sizes, paddings and corner radii are dimension resources resolved during
 * composition.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueFragmentComposableSingletons
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.account.presentation.profileDetail.ProfileUserComponentSingletons
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

//Giao diện và logic của 1 cái button thường
@Composable
fun ButtonSurface(
    modifier: Modifier,
    containerColor: Color,
    disabledContainerColor: Color,
    borderColor: Color? = null,
    disabledBorderColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.contentPaddingVertical_all_button),
        horizontal = dimensionResource(R.dimen.contentPaddingHorizontal_all_button)
    ),
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Container colours go through ButtonDefaults.buttonColors, so Material3 itself switches
    // between containerColor and disabledContainerColor, while the border colour is picked here
    // from enabled. A 1 dp border is drawn only when both border colours are given: borderColor
    // alone, with disabledBorderColor null, gives no outline at all. Content colour stays at the
    // Material default, so callers that need a specific text colour set it on the content.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            disabledContainerColor = disabledContainerColor
        ),
        border = if (borderColor != null && disabledBorderColor != null) BorderStroke(
            1.dp,
            if (enabled) borderColor else disabledBorderColor
        ) else null,
        contentPadding = contentPadding
    ) {
        // The slot runs inside the Material Button's row, with contentPadding around it, and is
        // composed whether or not the button is enabled.
        content()
    }
}

//Button cơ bản hiển thị chữ
@Composable
fun BaseButton(
    modifier: Modifier,
    text: String,
    containerColor: Color,
    disabledContainerColor: Color,
    enabledColor: Color,
    disabledColor: Color,
    singleLine: Boolean = false,
    fontSize: TextUnit,
    borderColor: Color? = null,
    disabledBorderColor: Color? = null,
    contentPadding: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.contentPaddingVertical_all_button),
        horizontal = dimensionResource(R.dimen.contentPaddingHorizontal_all_button)
    ),
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Shape, padding, border and container arguments are forwarded unchanged; this layer only
    // turns the two text colours into one and sets the line limit.
    ButtonSurface(
        modifier = modifier,
        containerColor = containerColor,
        disabledContainerColor = disabledContainerColor,
        borderColor = borderColor,
        disabledBorderColor = disabledBorderColor,
        contentPadding = contentPadding,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
    ) {
        // Text colour is chosen here because ButtonSurface leaves content colour to Material. With
        // singleLine true, maxLines is 1, so a label wider than the button ends in an ellipsis;
        // with false it is Int.MAX_VALUE, so the label can wrap onto as many lines as it needs.
        TextWithFontWeight(
            text = text,
            color = if (enabled) enabledColor else disabledColor,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE
        )
    }
}

//Button solid chinh
@Composable
fun FilledButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean = true,
    singleLine: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.contentPaddingVertical_all_button),
        horizontal = dimensionResource(R.dimen.contentPaddingHorizontal_all_button)
    ),
    onClick: () -> Unit,
) {
    // Fixes the filled colour set; no border colours are passed, so BaseButton's null defaults
    // mean this button never gets an outline.
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = colorResource(R.color.backgroundColor_all_button_filled),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_button_filled_disable),
        enabledColor = colorResource(R.color.textColor_all_button_filled),
        disabledColor = colorResource(R.color.textColor_all_button_filled_disable),
        singleLine = singleLine,
        fontSize = fontSize,
        contentPadding = contentPadding,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Uses the same filled colours as FilledButton, but its content is always the fixed composable
 * ProfileUserComponentSingletons.followButton, so callers can set only the modifier, corner
 * radius, padding, enabled state and click handler.
 */
@Composable
fun FilledContentButton(
    modifier: Modifier,
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.contentPaddingVertical_all_button),
        horizontal = dimensionResource(R.dimen.contentPaddingHorizontal_all_button)
    ),
    onClick: () -> Unit,
) {
    ButtonSurface(
        modifier = modifier,
        containerColor = colorResource(R.color.backgroundColor_all_button_filled),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_button_filled_disable),
        contentPadding = contentPadding,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
        content = ProfileUserComponentSingletons.followButton
    )
}

/**
 * fontSize, cornerRadius and both paddings have no defaults here, so every caller must supply them
 * even though SmallBaseButton has its own defaults for the same values.
 */
@Composable
fun SmallFilledButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit,
    cornerRadius: Dp,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    SmallBaseButton(
        modifier = modifier,
        text = text,
        containerColor = colorResource(R.color.backgroundColor_all_button_filled),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_button_filled_disable),
        enabledColor = colorResource(R.color.textColor_all_button_filled),
        disabledColor = colorResource(R.color.textColor_all_button_filled_disable),
        fontSize = fontSize,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Draws a plain Box instead of a Material Button, so there is no minimum button size, and the
 * padding sits on the text rather than on the container. The tappable area is therefore just the
 * text plus horizontalPadding and verticalPadding.
 */
@Composable
fun SmallBaseButton(
    modifier: Modifier = Modifier,
    text: String,
    containerColor: Color,
    disabledContainerColor: Color,
    enabledColor: Color,
    disabledColor: Color,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    borderColor: Color? = null,
    disabledBorderColor: Color? = null,
    horizontalPadding: Dp = dimensionResource(R.dimen.paddingHorizontal_smallButton_default),
    verticalPadding: Dp = dimensionResource(R.dimen.paddingVertical_smallButton_default),
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered on all four inputs, so the bordered modifier is rebuilt only when one of them
    // changes; as in ButtonSurface, an outline needs both colours to be non-null.
    val borderModifier = remember(modifier, borderColor, disabledBorderColor, enabled) {
        if (borderColor != null && disabledBorderColor != null) {
            modifier.border(BorderStroke(1.dp, if (enabled) borderColor else disabledBorderColor))
        } else {
            modifier
        }
    }
    // clip comes before background so the fill takes the rounded shape, and clickable follows both
    // so the tap area is the clipped box. The click lambda is remembered with enabled as a key;
    // without that key, a lambda captured while enabled would keep firing after the button turns
    // off. clickable itself stays active, so a disabled button still receives the tap and the
    // lambda drops it.
    Box(
        modifier = borderModifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(if (enabled) containerColor else disabledContainerColor)
            .clickable(onClick = remember(onClick, enabled) {
                // chỉ gọi onClick khi button đang bật
                { if (enabled) onClick() }
            })
    ) {
        // Text colour follows enabled; unlike BaseButton, no maxLines or overflow is set, so long
        // text wraps freely.
        TextWithFontWeight(
            text = text,
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding),
            color = if (enabled) enabledColor else disabledColor,
            fontSize = fontSize
        )
    }
}

/**
 * The caller supplies the content; corner radius and padding take the ButtonSurface defaults, and
 * no border colours are passed, so no outline is drawn.
 */
@Composable
fun NeutralTonalButton(
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    ButtonSurface(
        modifier = modifier,
        containerColor = colorResource(R.color.backgroundColor_all_neutralButton_tonal),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_neutralButton_tonal_disable),
        enabled = enabled,
        onClick = onClick,
        content = content
    )
}

/**
 * The content is always the fixed composable
 * ExampleDialogueFragmentComposableSingletons.addNewRoundRow with the tonal colour pair, and there
 * is no border.
 */
@Composable
fun TonalButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    ButtonSurface(
        modifier = modifier,
        containerColor = colorResource(R.color.backgroundColor_all_button_tonal),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_button_tonal_disable),
        enabled = true,
        onClick = onClick,
        content = ExampleDialogueFragmentComposableSingletons.addNewRoundRow
    )
}

/**
 * The container is composeSystem_status_red while enabled, but disabled it uses the filled
 * disabled colours, so a disabled error button looks the same as a disabled FilledButton. There is
 * no singleLine parameter, so the label may wrap.
 */
@Composable
fun ErrorButton(
    modifier: Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(
        vertical = dimensionResource(R.dimen.contentPaddingVertical_all_button),
        horizontal = dimensionResource(R.dimen.contentPaddingHorizontal_all_button)
    ),
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = colorResource(R.color.composeSystem_status_red),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_button_filled_disable),
        enabledColor = colorResource(R.color.textColor_all_button_filled),
        disabledColor = colorResource(R.color.textColor_all_button_filled_disable),
        fontSize = fontSize,
        contentPadding = contentPadding,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The fill is transparent in both states, so only the outline and text show. Both border colours
 * are passed, which is the condition ButtonSurface needs to draw the 1 dp outline; padding and
 * corner radius take the defaults.
 */
@Composable
fun NeutralStrokeButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        enabledColor = colorResource(R.color.textColor_all_neutralButton_stroke),
        disabledColor = colorResource(R.color.textColor_all_neutralButton_stroke_disable),
        fontSize = fontSize,
        borderColor = colorResource(R.color.strokeColor_all_neutralButton_stroke),
        disabledBorderColor = colorResource(R.color.strokeColor_all_neutralButton_stroke_disable),
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Transparent and without border colours, so only the text colour tells enabled from disabled. It
 * shares its name with Material3's TextButton, so which one a call site gets depends on that
 * file's imports.
 */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        enabledColor = colorResource(R.color.textColor_all_textButton),
        disabledColor = colorResource(R.color.textColor_all_textButton_disable),
        fontSize = fontSize,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Same as TextButton except that the text colours come from the neutral text-button resources.
 */
@Composable
fun NeutralTextButton(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        enabledColor = colorResource(R.color.textColor_all_neutralTextButton),
        disabledColor = colorResource(R.color.textColor_all_neutralTextButton_disable),
        fontSize = fontSize,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Has the same tonal neutral fill as NeutralTonalButton but with a text label through BaseButton.
 * contentPadding is not exposed, so the default button padding always applies.
 */
@Composable
fun NeutralTonalTextButton(
    modifier: Modifier,
    text: String,
    fontSize: TextUnit = getTextSizeResource(R.dimen.textSize_body1_compose),
    enabled: Boolean = true,
    singleLine: Boolean = false,
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    onClick: () -> Unit,
) {
    BaseButton(
        modifier = modifier,
        text = text,
        containerColor = colorResource(R.color.backgroundColor_all_neutralButton_tonal),
        disabledContainerColor = colorResource(R.color.backgroundColor_all_neutralButton_tonal_disable),
        enabledColor = colorResource(R.color.textColor_all_neutralButton_tonal),
        disabledColor = colorResource(R.color.textColor_all_neutralButton_tonal_disable),
        singleLine = singleLine,
        fontSize = fontSize,
        cornerRadius = cornerRadius,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Text button drawn with a 1 dp (borderWidth) outline. While pressed, the fill and outline switch
 * to pressedColor and pressedBorderColor when those are given. Disabled, it takes the disabled
 * colours and ignores taps. height Unspecified lets the text and padding decide.
 */
@Composable
fun BorderedButton(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color,
    containerColor: Color = Color.Transparent,
    borderColor: Color,
    disabledTextColor: Color = colorResource(R.color.textColor_all_neutralButton_stroke_disable),
    disabledContainerColor: Color = containerColor,
    pressedColor: Color? = null,
    pressedBorderColor: Color? = null,
    borderWidth: Dp = 1.dp,
    cornerRadius: Dp = dimensionResource(R.dimen.cornerRadius_all_button_compose),
    height: Dp = Dp.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The source is created here so the pressed state can be read, and it is handed to clickable
    // below, which is what emits the press interactions.
    val interactionSource = remember { MutableInteractionSource() }
    // pressed is true while a press is in progress; its changes recompose the fill and outline
    // colours.
    val pressed by interactionSource.collectIsPressedAsState()
    // One shape is used for both clip and border so the outline follows the same rounded corners
    // as the fill.
    val shape = RoundedCornerShape(cornerRadius)
    // height comes first and fixes the outer size, and the border is drawn over the clipped fill.
    // clickable with indication = null shows no ripple, so the colour swap is the only press
    // feedback, and enabled = false makes it ignore taps. padding comes last, so the inner spacing
    // lies inside the filled, tappable area.
    Box(
        modifier = modifier
            .height(height)
            .clip(shape)
            .background(
                when {
                    // Disabled is checked first, so it wins over pressed: with enabled false,
                    // pressed true and pressedColor Red, the fill is disabledContainerColor.
                    !enabled -> disabledContainerColor
                    // With a null pressedColor the fill stays containerColor while pressed. The
                    // outline has no disabled colour and depends only on pressed and
                    // pressedBorderColor.
                    pressed && pressedColor != null -> pressedColor
                    else -> containerColor
                }
            )
            .border(borderWidth, if (pressed && pressedBorderColor != null) pressedBorderColor else borderColor, shape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(
                vertical = dimensionResource(R.dimen.paddingVertical_smallButton_default),
                horizontal = dimensionResource(R.dimen.paddingHorizontal_smallButton_default)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Text size is fixed to the body2 resource and the padding to the small-button defaults,
        // so callers can tune only the colours, corner radius, height and border width.
        TextWithFontWeight(
            text = text,
            color = if (enabled) textColor else disabledTextColor,
            fontSize = getTextSizeResource(R.dimen.textSize_body2_compose)
        )
    }
}
