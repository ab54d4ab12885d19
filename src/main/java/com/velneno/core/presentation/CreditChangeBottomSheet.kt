/*
 * Shows a bottom sheet that announces credits added to the user: a banner image, a title with the
 * amount, a body text picked by the event that granted the credits, and one full-width button. The
 * caller owns the sheet state and the visibility flag. Dismissing the sheet and tapping the button
 * call the same handler, so the caller decides what follows. A null entity still renders, with an
 * amount of 0 and the fallback body and button texts.
 */
package com.velneno.core.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign

import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.AnnotatedTextWithInlineContent
import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.VelneNoBottomSheet
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.centrifugo.CreditChangePayloadDomainEntity

/**
 * The opt-in is required because SheetState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreditChangeBottomSheet(
    creditChangeBottomSheetState: SheetState,
    isVisible: Boolean,
    entity: CreditChangePayloadDomainEntity?,
    onDismissCreditChangeBottomSheet: CreditRewardHandler
) {
    // Visibility is driven only by isVisible. The onDismiss handler is called when the user closes
    // the sheet, and the caller is expected to clear isVisible there.
    VelneNoBottomSheet(
        modalSheetState = creditChangeBottomSheetState,
        onDismiss = onDismissCreditChangeBottomSheet,
        visible = isVisible
    ) {

        MaxWidthColumn {

            // The banner is decorative, so it has no content description. Crop scales it to fill
            // the full width and clips whatever overflows.
            Image(
                modifier = Modifier.fillMaxWidth(),
                imageVector = ImageVector.vectorResource(id = R.drawable.banner_credit_change_bottom_sheet),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // This inner column carries the sheet's background color and horizontal padding, so
            // the banner above stays edge to edge. All its children are centered.
            MaxWidthColumn(
                Modifier
                    .background(
                        color = colorResource(id = R.color.bgColor_creditChangeBottomSheet),
                        shape = RectangleShape
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_creditChangeBottomSheet)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_creditChangeBottomSheet_title)))

                // A missing entity gives 0, so the title and the body format strings always get a
                // number. For example, an amount of 25 gives the title prefix "+25 ", and a null
                // entity gives "+0 ".
                val quantity = entity?.amount ?: 0
                val title =
                    buildAnnotatedString {

                        // Only the signed amount and its trailing space get the quantity color.
                        // The unit string appended after it has no span of its own, so it keeps
                        // the base title color passed below.
                        withStyle(
                            SpanStyle(
                                color = colorResource(id = R.color.textColor_creditChangeBottomSheet_quantity)
                            )
                        ) {
                            append("+${quantity} ")
                        }
                        append(stringResource(id = R.string.creditChangeBottomSheet_title_spannedString_unity))
                    }



                AnnotatedTextWithInlineContent(
                    text = title,
                    color = colorResource(id = R.color.textColor_creditChangeBottomSheet_title),
                    fontSize = getTextSizeResource(id = R.dimen.textSize_creditChangeBottomSheet_title),
                    align = TextAlign.Center
                )


                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_creditChangeBottomSheet_body)))


                // A null entity has a null eventName, so it falls into the else branch, as does
                // any event not listed here. Both ad reward events share the watch-ad text. Every
                // branch passes the quantity as the format argument of its string resource.
                val body = when(entity?.eventName){

                    CreditChangePayloadDomainEntity.EventName.PurchaseCredit ->  stringResource(id = R.string.creditChangeBottomSheet_body_purchaseCredit,quantity)

                    CreditChangePayloadDomainEntity.EventName.InviterReward -> stringResource(id = R.string.creditChangeBottomSheet_body_inviterReward,quantity)

                    CreditChangePayloadDomainEntity.EventName.DiscordReward -> stringResource(id = R.string.creditChangeBottomSheet_body_discordReward,quantity)

                    CreditChangePayloadDomainEntity.EventName.AdmobSSVReward ,
                    CreditChangePayloadDomainEntity.EventName.AdmobSDKReward-> stringResource(R.string.creditChangeBottomSheet_body_watchAd,quantity)

                    CreditChangePayloadDomainEntity.EventName.RedditReward -> stringResource(R.string.creditChangeBottomSheet_body_redditReward,quantity)

                    else ->  stringResource(R.string.creditChangeBottomSheet_body_other,quantity)

                }

                TextWithLineHeight(
                    text = body,
                    textColor = colorResource(id = R.color.textColor_creditChangeBottomSheet_body),
                    textSize = getTextSizeResource(id = R.dimen.textSize_creditChangeBottomSheet_body),
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_creditChangeBottomSheet_actionButton)))

                // Only PurchaseCredit has its own button label. Every other event, and a null
                // entity, share the generic label.
                val actionButtonText = when(entity?.eventName){
                    CreditChangePayloadDomainEntity.EventName.PurchaseCredit -> stringResource(R.string.creditChangeBottomSheet_actionButton_purchaseCredit)

                    else ->  stringResource(R.string.creditChangeBottomSheet_actionButton_other)
                }

                // The click reuses the sheet's dismiss handler, so tapping the button and swiping
                // the sheet away run the same code.
                FilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = actionButtonText,
                    onClick = onDismissCreditChangeBottomSheet
                )
            }
        }
    }
}
