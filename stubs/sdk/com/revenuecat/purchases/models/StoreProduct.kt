// Stand-in for RevenueCat's store models (com.revenuecat.purchases.models), see com/revenuecat/purchases/Purchases.kt.
// Only the members the app calls.
package com.revenuecat.purchases.models

enum class ProductType { SUBS, INAPP }

class Price(val formatted: String)

/** A product as the store lists it; [id] is the store's product id. */
class StoreProduct(val id: String, val name: String, val price: Price, val type: ProductType) {
    override fun toString() = "StoreProduct(id=$id, name=$name, price=${price.formatted}, type=$type)"
}

/** A completed store purchase. */
class StoreTransaction(val orderId: String, val productIds: List<String>, val purchaseTime: Long)
