/*
 * Exception that keeps RevenueCat's PurchasesError and uses its string form as the message.
 */
package com.velneno.payment.presentation

import com.revenuecat.purchases.PurchasesError

class PurchasesException(final val error: PurchasesError) : Exception(error.toString())
