package com.velneno.common.data.remote.centrifugo

/**
 * The user cancelled the subscription. Carries no data, so one instance serves every event.
 */
data object CancelSubscriptionPayload : CentrifugoPayload()
