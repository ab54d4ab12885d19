/*
 * Lists each purchasable package as an offering item showing the product name and formatted price,
 * with dividers between the items. Clicking an item launches that package's purchase block in the
 * given scope.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ColumnScope.GetFreeMessageScreenPackagesColumn(
    packages: State<List<Package>>,
    scope: CoroutineScope,
    activity: ComponentActivity,
) {
    // The list position is passed as coinType, so the first package always gets type 0, the next
    // type 1, and so on.
    packages.value.forEachIndexed { index, pack ->
        CreditOfferingItem(
            title = pack.product.name,
            desc = pack.product.price.formatted,
            coinType = index,
            onPackageClick = { scope.launch(block = PurchasePackageAction(activity, pack)) },
        )

        // Dividers go only between items: with 3 packages, they follow indexes 0 and 1 but not 2.
        if (index != packages.value.size - 1) {
            HorizontalDivider(
                thickness = dimensionResource(R.dimen.thickness_getFreeMessage_itemBlock_dividerChild),
                color = colorResource(R.color.dividerColor_getFreeMessage_itemBlock_child),
            )
        }
    }
}
