/*
 * Supplies, as a Kotlin Function0, the result of a no-argument static call on one of many SDK
 * model types, picked by kind. Each instance is tied to one kind for its whole life, so invoking
 * it repeatedly always makes the same call. Top-level types are reached through a(), while nested
 * types such as SubscriptionStatus.Inactive are reached through b().
 */
package app.paywall;

import com.superwall.sdk.delegate.SubscriptionStatus;
import com.superwall.sdk.models.entitlements.Entitlement;
import com.superwall.sdk.models.internal.RedemptionOwnership;
import com.superwall.sdk.models.internal.RedemptionOwnershipType;
import com.superwall.sdk.models.internal.RedemptionResult;
import com.superwall.sdk.models.internal.StoreIdentifiers;
import com.superwall.sdk.models.paywall.PaywallPresentationStyle;
import com.superwall.sdk.models.product.ProductItem;
import com.superwall.sdk.models.product.ProductType;
import com.superwall.sdk.models.product.Store;
import com.superwall.sdk.models.triggers.Experiment;
import com.superwall.sdk.models.triggers.RawInterval;
import com.superwall.sdk.models.triggers.TriggerPreloadBehavior;
import com.superwall.sdk.models.triggers.TriggerResult;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELArithmeticOp;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELAtom;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELExpression;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELMember;
import com.superwall.sdk.paywall.presentation.rule_logic.cel.models.ast.CELRelationOp;

import kotlin.jvm.functions.Function0;

public final class CompanionGetter implements Function0 {

    /**
     * Explicit cases run from 0 to 28. Kind 29 and any other value, including negatives, fall to
     * the default.
     */
    public final int kind;

    public CompanionGetter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SubscriptionStatus.a();
            case 1:
                return Entitlement.Type.a();
            case 2:
                // Written fully qualified because the simple name SubscriptionStatus is already
                // taken by the imported delegate type used in kind 0.
                return com.superwall.sdk.models.entitlements.SubscriptionStatus.a();
            case 3:
                // Kinds 3 and 4 reach nested types of this same entitlements type, not of the
                // imported one.
                return com.superwall.sdk.models.entitlements.SubscriptionStatus.Inactive.b();
            case 4:
                return com.superwall.sdk.models.entitlements.SubscriptionStatus.Unknown.b();
            case 5:
                return RedemptionOwnership.a();
            case 6:
                return RedemptionOwnershipType.a();
            case 7:
                return RedemptionResult.a();
            case 8:
                return StoreIdentifiers.a();
            case 9:
                return PaywallPresentationStyle.a();
            case 10:
                return ProductItem.StoreProductType.a();
            case 11:
                return ProductType.a();
            case 12:
                return Store.a();
            case 13:
                return Experiment.Variant.VariantType.a();
            case 14:
                return RawInterval.IntervalType.a();
            case 15:
                return TriggerPreloadBehavior.a();
            case 16:
                return TriggerResult.a();
            case 17:
                return TriggerResult.NoAudienceMatch.b();
            case 18:
                return TriggerResult.PlacementNotFound.b();
            case 19:
                // Kind 19 targets the CELArithmeticOp type itself, while kinds 20 to 24 target its
                // nested Add, Divide, Modulus, Multiply and Subtract.
                return CELArithmeticOp.a();
            case 20:
                return CELArithmeticOp.Add.b();
            case 21:
                return CELArithmeticOp.Divide.b();
            case 22:
                return CELArithmeticOp.Modulus.b();
            case 23:
                return CELArithmeticOp.Multiply.b();
            case 24:
                return CELArithmeticOp.Subtract.b();
            case 25:
                // CELAtom follows the same split: kind 25 calls the outer type and kind 26 calls
                // its nested Null.
                return CELAtom.a();
            case 26:
                return CELAtom.Null.b();
            case 27:
                return CELExpression.a();
            case 28:
                return CELMember.a();
            // Handles kind 29 and any unlisted value, so an out-of-range kind such as 30 returns
            // CELRelationOp.a() rather than throwing.
            default:
                return CELRelationOp.a();
        }
    }

}
