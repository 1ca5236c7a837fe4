/*
 * Builds lazily startable service descriptions for the platform by wrapping the given parameters
 * in a ServiceDescription, and answers the DIAL application request with no description.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.core.android.ServiceDescription;
import com.amazon.whisperlink.internal.LazyStartable;
import com.amazon.whisperlink.internal.LazyStartableServiceDescription;
import com.google.android.gms.ads.internal.util.zzbj;

import java.util.Map;

public final class DescriptionFactoryImpl implements DescriptionFactory, zzbj {
    @Override // com.amazon.whisperlink.platform.DescriptionFactory
    public LazyStartable createLazyStartableDialApplicationDescription(Context context, Map map) {
        return null;
    }

    @Override // com.amazon.whisperlink.platform.DescriptionFactory
    public LazyStartableServiceDescription createLazyStartableServiceDescription(ServiceDescriptionParameters parameters) {
        // The parameters go to the ServiceDescription constructor as they are, and this factory
        // keeps no reference to the parameters or to the result.
        return new ServiceDescription(parameters);
    }
}
