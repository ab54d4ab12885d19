/*
 * Starts the credit package load in viewModelScope on the IO dispatcher and returns without
 * waiting for it.
 */
package com.velneno.account.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun AccountViewModel.launchCreditPackageLoad() {
    viewModelScope.launch(dispatchers.io) {
        loadCreditPackage()
    }
}
