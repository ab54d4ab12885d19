/*
 * Builds a CentrifugoPublicationEvent from a Gson JSON object by reading its "type" string and
 * choosing the payload class from the matching CentrifugoPublicationEventType entry. Payloads that
 * have fields are decoded through the Gson context, while cancel and expiration events map to
 * singleton objects and their JSON payload is ignored. A type that matches no entry is logged and
 * becomes UnsupportedPayload instead of failing the parse.
 */
package com.velneno.common.data.remote.centrifugo

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CentrifugoCustomDeserializer : JsonDeserializer<CentrifugoPublicationEvent> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CentrifugoPublicationEvent {
        val jsonObject = json.asJsonObject
        // The input must be a JSON object with a "type" key holding a string; otherwise these
        // calls throw.
        val typeStr = jsonObject.get("type").asString
        val payload = jsonObject.get("payload")

        // Matching is exact on typeName, and no match gives null, which falls through to the else
        // branch.
        val type = CentrifugoPublicationEventType.entries.find { it.typeName == typeStr }

        val payloadObject: CentrifugoPayload = when (type) {
            CentrifugoPublicationEventType.Message -> {
                context.deserialize(payload, ChatPayload::class.java)
            }
            CentrifugoPublicationEventType.PurchaseSubscription -> {
                context.deserialize(payload, PurchaseSubscriptionPayload::class.java)
            }
            CentrifugoPublicationEventType.CreditsChange -> {
                context.deserialize(payload, CreditChangePayload::class.java)
            }
            CentrifugoPublicationEventType.PurchaseCharacter -> {
                context.deserialize(payload, PurchaseCharacterPayload::class.java)
            }
            CentrifugoPublicationEventType.CancelSubscription -> {
                CancelSubscriptionPayload
            }
            CentrifugoPublicationEventType.SubscriptionExpiration -> {
                SubscriptionExpirationPayload
            }
            else -> {
                Log.e("CentrifugoCustomDeserializer", "Unsupported type: $typeStr, payload: $payload")
                UnsupportedPayload
            }
        }

        // The raw type string is kept, so unsupported events still carry the name they arrived
        // with.
        return CentrifugoPublicationEvent(payloadObject, typeStr)
    }
}
