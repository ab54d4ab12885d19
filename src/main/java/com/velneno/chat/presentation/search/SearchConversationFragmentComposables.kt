/*
 * Holds composable lambdas that can be passed as slot content on the search-conversation screen: a
 * back icon, a load-more spinner, a list item that centres the spinner, and an empty state with an
 * illustration and a caption. Each lambda is stored once in an object, so callers reuse the same
 * instance instead of building a new one on every recomposition. The receivers (BoxScope,
 * LazyItemScope, ColumnScope) set where each lambda can be used.
 */
package com.velneno.chat.presentation.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

object SearchConversationFragmentComposables {
    /**
     * The empty content description gives accessibility services no label for the icon, so any
     * label has to come from whatever wraps it.
     */
    val backIconLambda = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
            contentDescription = "",
            tint = colorResource(id = R.color.iconTint_search_searchBar),
        )
    }
    /**
     * It has a BoxScope receiver so it can be passed directly as the MaxWidthBox content in
     * emptyItemLambda. Its size comes from a dimension resource.
     */
    val loadMoreLambda: @Composable BoxScope.() -> Unit = {
        ProgressBar(
            modifier = Modifier.size(dimensionResource(R.dimen.size_chat_loadMoreAnimation)),
        )
    }
    /**
     * Centres the spinner in a box with vertical padding taken from a dimension resource. The
     * LazyItemScope receiver lets it serve as the content of a lazy list item.
     */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        MaxWidthBox(
            modifier = Modifier.padding(
                vertical = dimensionResource(id = R.dimen.paddingVertical_chatList_conversationItem)
            ),
            alignment = Alignment.Center,
            content = loadMoreLambda
        )
    }
    /**
     * Meant to run inside a Column, which stacks the illustration, a spacer and the centred
     * caption from top to bottom. All sizes, colours and text come from resources, so the look can
     * be changed through resources alone.
     */
    val emptyStateLambda: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.img_empty),
            contentDescription = ""
        )
        CreateCharUtils.addHeightSpacer(R.dimen.marginTop_searchConversation_emptyState_description)
        TextWithLineHeight(
            text = stringResource(id = R.string.searchConversation_emptyState_description),
            textColor = colorResource(id = R.color.textColor_searchConversation_emptyState_description),
            textSize = getTextSizeResource(id = R.dimen.textSize_searchConversation_emptyState_description),
            textAlign = TextAlign.Center,
        )
    }
}
