/*
 * Maps one argument to a result chosen by the integer kind fixed at construction, so one class
 * serves many lambda sites. Kinds 0 to 10 hand the argument to serializer or expression helpers.
 * Kinds 11, 13 and 14 read a property, while 12 and 15 to 17 apply centerCrop to a Glide request.
 * Kind 19 halves a Float, and every remaining kind casts the argument and returns Unit.
 */
package app.mapping

import androidx.compose.ui.text.TextLayoutResult
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import com.solratia.character.presentation.createChar.hashtag.HashtagUiModel
import com.bumptech.glide.RequestBuilder
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.voice.domain.entity.VoiceDomainEntity
import com.superwall.sdk.models.internal.DirectSuccessSerializer
import com.superwall.sdk.models.serialization.AnyMapSerializer
import com.superwall.sdk.models.triggers.TriggerRule
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELAtom
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELExpression
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELMember
import com.superwall.sdk.store.abstractions.transactions.StoreTransaction
import kotlinx.serialization.KSerializer

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchingFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1 to its expected type first, so a mismatched argument throws, and null
     * fails every cast to a non-null type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> DirectSuccessSerializer.b(p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            1 -> DirectSuccessSerializer.a(p1 as kotlinx.serialization.json.JsonBuilder)
            2 -> AnyMapSerializer.a(p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            3 -> TriggerRule.TriggerPreloadSerializer.a(p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            4 -> CELAtom.Bytes.b(p1 as Byte)
            5 -> CELExpression.FunctionCall.b(p1 as CELExpression)
            6 -> CELExpression.List.b(p1 as CELExpression)
            7 -> CELExpression.Map.b(p1 as kotlin.Pair<*, *>)
            8 -> CELMember.Fields.b(p1 as kotlin.Pair<*, *>)
            9 -> StoreTransaction.a(p1 as kotlinx.serialization.json.JsonBuilder)
            // Only the first element of the list is used as the element serializer. An empty list
            // throws NoSuchElementException from first().
            10 -> (p1 as kotlin.collections.List<*>).let { list -> SparseArraySerializer(list.first() as KSerializer<Any?>) }
            11 -> (p1 as HashtagUiModel).createNewHashtag
            12 -> (p1 as RequestBuilder<*>).centerCrop()
            13 -> (p1 as VoiceDomainEntity).id
            14 -> (p1 as CharacterDomainEntity).id
            15 -> (p1 as RequestBuilder<*>).centerCrop()
            16 -> (p1 as RequestBuilder<*>).centerCrop()
            17 -> (p1 as RequestBuilder<*>).centerCrop()
            18 -> (p1 as kotlin.String).let { Unit }
            // Halves the value: 3.0f gives 1.5f.
            19 -> (p1 as kotlin.Float) * 0.5f
            20 -> (p1 as kotlin.Int).let { Unit }
            // Kinds 21 to 28, and any kind not listed, only check that the argument is a
            // TextLayoutResult and return Unit.
            21, 22, 23, 24, 25, 26, 27, 28 -> (p1 as TextLayoutResult).let { Unit }
            else -> (p1 as TextLayoutResult).let { Unit }
        }
    }
}
