// Stand-in for Google Play Billing's product details (com.android.billingclient.api.ProductDetails): the Play
// store can't be reached here; a product is known by its id and name. Only the members the app calls.
package com.android.billingclient.api

class ProductDetails(val productId: String, val name: String)
