// Stand-in for RevenueCat (com.revenuecat.purchases), a billing service that can't be had here. It answers
// unpaid: the customer has no entitlement and no active subscription, and a purchase is not made (the store says
// purchases are not allowed). The offerings exist, with the store stand-in's products and prices below, so the
// app has something to show. Only a test's own call may change that: setPurchasesApprovedForTest(true) makes
// later purchases go through, setEntitlementsForTest grants entitlements; nothing in the app calls them.
// Only the members the app calls.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.ProductType
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        /**
         * The flag is dropped here, so the built configuration never carries it, unlike the real
         * builder, which keeps it.
         */
        fun showInAppMessagesAutomatically(show: Boolean) = this
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean, val productIdentifier: String)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(
    val originalAppUserId: String,
    val activeSubscriptions: Set<String>,
    val entitlements: EntitlementInfos,
) {
    override fun toString() = "CustomerInfo(appUserId=$originalAppUserId, activeSubscriptions=$activeSubscriptions, " +
        "activeEntitlements=${entitlements.active.keys})"
}

class Package(val identifier: String, val product: StoreProduct, val offering: String)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>, private val placements: Map<String, String>) {
    fun getCurrentOfferingForPlacement(placementId: String): Offering? = placements[placementId]?.let { all[it] } ?: current
}

enum class PurchasesErrorCode(val description: String) {
    PurchaseNotAllowedError("The device or user is not allowed to make the purchase."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description
    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}

class PurchaseParams private constructor(val activity: Activity, val product: StoreProduct) {
    class Builder(private val activity: Activity, private val product: StoreProduct) {
        constructor(activity: Activity, packageToPurchase: Package) : this(activity, packageToPurchase.product)

        fun build() = PurchaseParams(activity, product)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
    private var appUserId = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")
    private val ownedProducts = LinkedHashSet<StoreProduct>()
    private val grantedEntitlements = LinkedHashSet<String>()
    private var purchasesApproved = false
    private var orderCount = 0

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        later { callback.onReceived(info) }
    }

    fun logIn(newAppUserID: String, callback: LogInCallback) {
        val created = synchronized(this) {
            // Here created is true for any change of id, and the new id starts with nothing owned;
            // the real SDK reports whether its backend made a new user.
            val changed = newAppUserID != appUserId
            if (changed) {
                appUserId = newAppUserID
                ownedProducts.clear()
                grantedEntitlements.clear()
            }
            changed
        }
        val info = customerInfo()
        later { callback.onReceived(info, created) }
    }

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        later { callback.onReceived(StandInStore.offerings()) }
    }

    /** Every id is answered: a catalog product, else a one-time product made for that id. */
    fun getProducts(productIds: List<String>, callback: GetStoreProductsCallback) {
        // Blank ids and repeats are dropped first; unlike the real SDK, which leaves out ids the
        // store doesn't know, an unknown id still yields a product.
        val products = productIds.filter { it.isNotBlank() }.distinct().map { StandInStore.product(it) }
        later { callback.onReceived(products) }
    }

    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        val product = purchaseParams.product
        val transaction = synchronized(this) {
            if (!purchasesApproved) null else {
                ownedProducts.add(product)
                StoreTransaction("GPA.standin-${++orderCount}", listOf(product.id), System.currentTimeMillis())
            }
        }
        if (transaction == null) {
            later { callback.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is not available"), false) }
        } else {
            val info = customerInfo()
            later {
                callback.onCompleted(transaction, info)
                updatedCustomerInfoListener?.onReceived(info)
            }
        }
    }

    /**
     * Restoring only re-reads the state kept here, with no store query as in the real SDK.
     */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) = getCustomerInfo(callback)

    /** Test hook (the app never calls it): with true, later purchases go through. */
    fun setPurchasesApprovedForTest(approved: Boolean) = synchronized(this) { purchasesApproved = approved }

    /** Test hook (the app never calls it): grants [entitlements] as active, and tells the listener. */
    fun setEntitlementsForTest(entitlements: Set<String>) {
        synchronized(this) {
            grantedEntitlements.clear()
            grantedEntitlements.addAll(entitlements)
        }
        val info = customerInfo()
        later { updatedCustomerInfoListener?.onReceived(info) }
    }

    private fun customerInfo(): CustomerInfo = synchronized(this) {
        val subscriptions = ownedProducts.filter { it.type == ProductType.SUBS }.map { it.id }.toSet()
        val entitlements = LinkedHashMap<String, EntitlementInfo>()
        subscriptions.forEach { entitlements[StandInStore.PREMIUM_ENTITLEMENT] = EntitlementInfo(StandInStore.PREMIUM_ENTITLEMENT, true, it) }
        grantedEntitlements.forEach { entitlements[it] = EntitlementInfo(it, true, it) }
        // Granted entitlement names also land in activeSubscriptions, which in the real SDK holds
        // only subscription product ids; e.g. setEntitlementsForTest(setOf("premium")) yields
        // activeSubscriptions [premium].
        CustomerInfo(appUserId, subscriptions + grantedEntitlements, EntitlementInfos(entitlements))
    }

    companion object {
        var logLevel: LogLevel = LogLevel.WARN
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases(configuration).also { instance = it }
    }
}

/** The store's catalog (the console's part): credit packs, the premium subscriptions, and the offerings. */
private object StandInStore {
    const val PREMIUM_ENTITLEMENT = "premium"
    private val credits = listOf(
        product("credits_100", "100 credits", 1_990_000, ProductType.INAPP),
        product("credits_500", "500 credits", 7_990_000, ProductType.INAPP),
        product("credits_1200", "1200 credits", 14_990_000, ProductType.INAPP),
    )
    private val premium = listOf(
        product("premium_monthly", "Premium (monthly)", 9_990_000, ProductType.SUBS),
        product("premium_annual", "Premium (yearly)", 59_990_000, ProductType.SUBS),
    )
    private val catalog = (credits + premium).associateBy { it.id }

    private fun product(id: String, name: String, micros: Long, type: ProductType) =
        StoreProduct(id, name, Price("$" + "%.2f".format(java.util.Locale.US, micros / 1_000_000.0)), type)

    /** A product the catalog doesn't list (a special character's) is sold once at one price. */
    fun product(id: String): StoreProduct = catalog[id] ?: product(id, id, 4_990_000, ProductType.INAPP)

    fun offerings(): Offerings {
        val creditOffering = Offering("credits", credits.map { Package("\$rc_custom_${it.id}", it, "credits") })
        val premiumOffering = Offering(
            "premium",
            listOf(Package("\$rc_monthly", premium[0], "premium"), Package("\$rc_annual", premium[1], "premium")),
        )
        return Offerings(creditOffering, mapOf("credits" to creditOffering, "premium" to premiumOffering), mapOf("credits" to "credits"))
    }
}

private fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit,
) = getCustomerInfo(object : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)
    override fun onError(error: PurchasesError) = onError(error)
})

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit,
) = getOfferings(object : ReceiveOfferingsCallback {
    override fun onReceived(offerings: Offerings) = onSuccess(offerings)
    override fun onError(error: PurchasesError) = onError(error)
})

/**
 * A failure resumes with IllegalStateException carrying the error's text, whereas the real SDK
 * throws PurchasesException holding the PurchasesError.
 */
suspend fun Purchases.awaitOfferings(): Offerings = suspendCoroutine { continuation ->
    getOfferingsWith(
        onError = { continuation.resumeWithException(IllegalStateException(it.toString())) },
        onSuccess = { continuation.resume(it) },
    )
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) = purchase(purchaseParams, object : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) = onSuccess(storeTransaction, customerInfo)
    override fun onError(error: PurchasesError, userCancelled: Boolean) = onError(error, userCancelled)
})
