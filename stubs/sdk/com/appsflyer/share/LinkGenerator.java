// Stand-in for the AppsFlyer SDK's invite-link builder (see com/appsflyer/AppsFlyerLib.kt): called members only. The
// link is built on the device as a long link on the brand domain: https://<domain>/<OneLink id>?<parameters>. Java,
// as the SDK's own, so that listeners may take the link as String or String?.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String oneLinkId;
    private String brandDomain;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId, String brandDomain) {
        this.oneLinkId = oneLinkId;
        this.brandDomain = brandDomain;
    }

    public LinkGenerator setChannel(String channel) {
        return addParameter("af_channel", channel);
    }

    public LinkGenerator setCampaign(String campaign) {
        return addParameter("c", campaign);
    }

    public LinkGenerator setReferrerCustomerId(String customerId) {
        return addParameter("af_referrer_customer_id", customerId);
    }

    public LinkGenerator setBrandDomain(String domain) {
        brandDomain = domain;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        if (brandDomain == null || brandDomain.isEmpty() || oneLinkId.isEmpty()) {
            listener.onResponseError("No OneLink domain or id is set");
            return;
        }
        listener.onResponse(generateLink());
    }

    public String generateLink() {
        Uri.Builder link = new Uri.Builder().scheme("https").authority(brandDomain).appendPath(oneLinkId);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return link.build().toString();
    }
}
