/*
 * One Kotlin function object serves two callbacks for AccountViewModel, picked by the kind fixed
 * at construction: it either writes a purchase error's message to the view model's Datadog logger
 * at info level, or copies the available packages of the offering for the "credits" placement into
 * the view model's offering-packages state. Both branches return Unit.INSTANCE.
 */
package com.velneno.account.presentation;

import com.datadog.android.log.Logger;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// kind 0 handles a purchase error; any other kind handles the loaded offerings.
public final class CreditOfferingCallback implements Function1<Object, Unit> {
    public final int kind;
    public final AccountViewModel viewModel;

    public CreditOfferingCallback(AccountViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PurchasesError it = (PurchasesError) obj;
                this.viewModel.getDataDogLogger().i("AccountViewModel - getCreditPackage(): " + it.getMessage(), null, java.util.Collections.emptyMap());
                return Unit.INSTANCE;
            default:
                // A null offering for the "credits" placement leaves the packages state as it was;
                // otherwise it gets a new ArrayList holding that offering's packages.
                Offering currentOfferingForPlacement = ((Offerings) obj).getCurrentOfferingForPlacement("credits");
                if (currentOfferingForPlacement != null) {
                    this.viewModel.getOfferingPackagesState().setValue(new java.util.ArrayList<>(currentOfferingForPlacement.getAvailablePackages()));
                }
                return Unit.INSTANCE;
        }
    }
}
