/*
 * Picks one library call by mode and returns its result, with both arguments cast to the types
 * that mode needs; a wrong type fails with ClassCastException. Modes 14 to 16 pass work to
 * GoogleBillingWrapper. Modes 17 and 19 build sealed and object serial descriptors, and mode 18
 * gives an enum descriptor. Mode 20 maps each JSON name to the index of its element, and every
 * other mode gives each element's name under a naming strategy. Nothing is kept between calls.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import com.android.billingclient.api.BillingResult
import com.superwall.sdk.billing.BillingError
import com.superwall.sdk.billing.GetStoreProductsCallback
import com.superwall.sdk.billing.GoogleBillingWrapper
import java.util.Locale
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.namingStrategy

/**
 * The modes of LambdaDispatcher that R8 merged in from the billing wrapper and the serialization
 * library. They reach those libraries' internals and nothing in the app builds them, so this file
 * stays out of the build.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal fun lambdaDispatcherSdk(mode: Int, first: Any?, second: Any?): Any? {
    when (mode) {
      // Modes 14 to 16 pass both arguments through unchanged apart from the casts, and return
      // whatever the GoogleBillingWrapper method returns.
      14 -> return GoogleBillingWrapper.b(first as (Any?) -> Unit, second as BillingError)
      15 -> return GoogleBillingWrapper.i(first as GetStoreProductsCallback, second as BillingError)
      16 -> return GoogleBillingWrapper.f(first as BillingResult, second as GoogleBillingWrapper)
      17 -> {
        val serializer = second as SealedClassSerializer<*>
        // The descriptor takes its name from first, and its elements come from the builder that
        // a_2 makes from the serializer.
        return buildSerialDescriptor(
          first as String,
          PolymorphicKind.SEALED,
          builder = kotlinx.serialization.a_2(serializer, 0)
        )
      }
      18 -> {
        val enumSerializer = first as EnumSerializer<*>
        var descriptor: PluginGeneratedSerialDescriptor? = enumSerializer.b
        // A non-null descriptor in b is returned as it is. Only when b is null is one built from
        // the values in a, named by second, with one non-optional element per value name.
        if (descriptor == null) {
          val values = enumSerializer.a
          descriptor = EnumDescriptor(second as String, values.size)
          for (value in values) {
            descriptor.addElement(value.name, false)
          }
        }
        return descriptor
      }
      19 -> {
        val serializer = second as ObjectSerializer<*>
        return buildSerialDescriptor(
          first as String,
          StructureKind.OBJECT,
          builder = kotlin.sequences.a_2(serializer, 6)
        )
      }
      20 -> {
        val map: MutableMap<String, Int> = LinkedHashMap()
        val json = second as Json
        val descriptor = first as SerialDescriptor
        // Lowercasing applies only to enums with case-insensitive decoding. It is checked before
        // the naming strategy, so such an enum never uses the strategy.
        val useLowercaseEnums =
          json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
        val strategy = namingStrategy(descriptor, json)
        for (index in 0 until descriptor.elementsCount) {
          val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull()
          jsonNames?.names?.forEach { name ->
            val altName = if (useLowercaseEnums) name.lowercase(Locale.ROOT) else name
            // Any name, whether an alternate or a derived one, may map to only one element.
            // Example: in a case-insensitive enum A, B where B carries JsonNames("a"), A's pass
            // stores "a" to 0, then B's alternate "a" is found here and the exception is thrown.
            if (map.containsKey(altName)) {
              val altEntity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
              throw JsonException(
                "The suggested name '" + altName + "' for " + altEntity + " " + descriptor.getElementName(index) +
                  " is already one of the names for " + altEntity + " " +
                  descriptor.getElementName(map.getValue(altName)) + " in " + descriptor
              )
            }
            map[altName] = index
          }
          val jsonName: String? = if (useLowercaseEnums) {
            descriptor.getElementName(index).lowercase(Locale.ROOT)
          } else if (strategy != null) {
            strategy.a(descriptor, descriptor.getElementName(index))
          } else {
            null
          }
          // With no lowercasing and no strategy, the element's own name is not added; only its
          // JsonNames alternates are.
          if (jsonName != null) {
            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
            if (map.containsKey(jsonName)) {
              throw JsonException(
                "The suggested name '" + jsonName + "' for " + entity + " " + descriptor.getElementName(index) +
                  " is already one of the names for " + entity + " " +
                  descriptor.getElementName(map.getValue(jsonName)) + " in " + descriptor
              )
            }
            map[jsonName] = index
          }
        }
        // An empty result comes back as the empty map rather than the LinkedHashMap.
        return if (map.isEmpty()) emptyMap<String, Int>() else map
      }
      else -> {
        val descriptor = first as SerialDescriptor
        // Any mode outside 14 to 20 gives an array with one strategy name per element, in element
        // order; a descriptor with zero elements gives an empty array.
        return Array(descriptor.elementsCount) { index ->
          (second as JsonNamingStrategy).a(descriptor, descriptor.getElementName(index))
        }
      }
    }
}
