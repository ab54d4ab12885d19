package com.solratia.common_compose.presentation.character

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.revenuecat.purchases.models.StoreProduct

/**
 * A character paired with an optional store product.
 */
@Immutable
data class PurchasableCharacterUiModel(
    val character: CharacterDomainEntity,
    val storeProduct: StoreProduct?
)
