/*
 * Static helpers that hand out fresh Android ad services builders and two fixed values: an empty
 * JSON ad selection signals object and an ad tech identifier parsed from a fixed domain string.
 * The helpers share no state, so they can be called in any order.
 */
package ads.factories;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

public abstract class AdTechFactory {
    /**
     * Each builder helper in this class returns a new, unconfigured builder on every call, so
     * settings made by one caller never show up in another's builder.
     */
    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    /**
     * The signals text is {}, an empty JSON object, so code that reads these signals gets valid
     * JSON with no keys.
     */
    public static AdSelectionSignals emptyAdSelectionSignals() {
        return AdSelectionSignals.fromString("{}");
    }

    /**
     * A new identifier is parsed from the same domain string on every call; editing that string
     * changes the identity for every caller of this helper at once.
     */
    public static AdTechIdentifier facebookAdTechIdentifier() {
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    // Intentionally empty.
    public static void firstNoOp() {}

    // Intentionally empty.
    public static void secondNoOp() {}

    // Intentionally empty.
    public static void thirdNoOp() {}

    // Intentionally empty.
    public static void fourthNoOp() {}
}
