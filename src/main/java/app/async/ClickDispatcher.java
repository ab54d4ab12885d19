/*
 * Routes a view click to one of several handlers chosen by kind, so a single listener class can
 * serve many call sites. Kinds 0 to 3 pass the stored target and the clicked view to a static
 * method. Any other kind treats target as a MaterialDatePicker, updates its fields and calls its
 * own methods.
 */
package app.async;

import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.inmobi.media.g8;
import com.inmobi.media.q2;
import com.inmobi.media.u9;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    /**
     * Its runtime type must match the cast in the branch for kind, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                g8.a((g8) this.target, view);
                break;
            case 1:
                q2.a((q2) this.target, view);
                break;
            case 2:
                u9.a((u9) this.target, view);
                break;
            case 3:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                break;
            default:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                materialDatePicker.A.setEnabled(materialDatePicker.c().M0());
                materialDatePicker.y.toggle();
                // Flips n between two values: 1 becomes 0, while 0 or any other value, such as 2,
                // becomes 1.
                materialDatePicker.n = materialDatePicker.n == 1 ? 0 : 1;
                materialDatePicker.g(materialDatePicker.y);
                materialDatePicker.f();
                break;
        }
    }
}
