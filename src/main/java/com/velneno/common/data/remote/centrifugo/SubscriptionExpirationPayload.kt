package com.velneno.common.data.remote.centrifugo

/**
 * The user's subscription has run out. Carries no data, so one instance serves every event.
 */
data object SubscriptionExpirationPayload : CentrifugoPayload()
