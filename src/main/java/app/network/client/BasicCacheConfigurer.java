/*
 * Lambda that configures the j.d.a.b builder passed as its single argument. It adds one
 * CacheInterceptor per host in CertificateTransparencyHelper.certificateHosts, then sets three
 * more builder fields from shared static state and returns Unit.
 */
package app.network.client;

import android.content.Context;

import app.banking.helpers2.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the certificate transparency settings of CertificateTransparencyHelper
 * to a j.d.a.b builder.
 */
public final class BasicCacheConfigurer extends Lambda implements Function1 {
    public static final BasicCacheConfigurer INSTANCE = new BasicCacheConfigurer();

    public BasicCacheConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        j.d.a.b builder = (j.d.a.b) receiver;
        // Hosts are added in the helper's order. An empty host list adds nothing, but the fields
        // below are still set.
        for (String host : CertificateTransparencyHelper.certificateHosts) {
            builder.a.add(new security.internal.verifier.model.CacheInterceptor(host));
        }
        builder.c = true;
        builder.d = CertificateTransparencyHelper.transparencyCallback;
        Context applicationContext = AppUtils.appContext;
        builder.e = new j.d.a.g.a(applicationContext, null, 2);
        return Unit.INSTANCE;
    }
}
