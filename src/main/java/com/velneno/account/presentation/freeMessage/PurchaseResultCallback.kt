/*
 * Adapts a no-argument callback to a two-argument purchase listener. callbackKind 0 expects an
 * error and a Boolean; any other kind expects a nullable transaction and customer info.
 */
package com.velneno.account.presentation.freeMessage

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseResultCallback(
    private val callback: () -> Unit, // hàm sẽ được gọi
    private val callbackKind: Int   // 0 -> onError, else -> onSuccess
) : (Any?, Any?) -> Unit {

    override fun invoke(codeParam: Any?, resultParam: Any?) {
        when (callbackKind) {
            0 -> {
                // The casts run before the callback, so arguments of the wrong type throw and the
                // callback is never called.
                val code = codeParam as PurchasesError
                val result = resultParam as Boolean
                callback()    // gọi khi có lỗi
            }
            else -> {
                val code = codeParam as StoreTransaction?
                val result = resultParam as CustomerInfo
                callback()  // gọi khi thành công
            }

        }

    }
}
