/*
 * Builds click callbacks for the profile screen. The refresh callback reloads the current user and
 * restarts all four paged character lists in one call; the detail callback may show an
 * interstitial ad and then navigates to the chosen character's detail screen by id.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.paging.compose.LazyPagingItems
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.explore.presentation.explore.ExploreViewModel

fun ProfileRefreshAction(
    accountViewModel: AccountViewModel,
    paginatedPrivateCharacters: LazyPagingItems<CharacterDomainEntity>,
    paginatedRatedCharacters: LazyPagingItems<CharacterDomainEntity>,
    paginatedPurchasedCharacters: LazyPagingItems<CharacterDomainEntity>,
    paginatedPublicCharacters: LazyPagingItems<CharacterDomainEntity>
): () -> Unit = {
    accountViewModel.fetchUserMe()
    paginatedPrivateCharacters.refresh()
    paginatedRatedCharacters.refresh()
    paginatedPurchasedCharacters.refresh()
    paginatedPublicCharacters.refresh()
}

fun CharacterDetailAction(
    sharedViewModel: SharedViewModel,
    viewModel: ExploreViewModel,
    context: ComponentActivity,
    navigateToCharDetail: CharDetailNavigation,
    character: CharacterDomainEntity
): () -> Unit = {
    if (!sharedViewModel.isPremiumUser.value && viewModel.shouldShowAd()) {
        // Shown only for non-premium users when the explore view model allows an ad; the
        // navigation below runs in every case, after this call returns.
        WrappedAdSdk.getService().showInterstitialAd(context)
    }
    navigateToCharDetail(character.id)
}
