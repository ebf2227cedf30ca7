/*
 * Builds the PelnoViaRepository behind RepositoryProvider's lazy holder. It reads the base URL
 * from resources and first looks for an existing API object in MoshiFactory's shared map.
 * Otherwise it assembles an OkHttp client with the session header interceptor, an optional demo
 * interceptor, an optional certificate transparency interceptor and a Moshi converter. It then
 * creates the Retrofit service and puts it in the map. Each call wraps the resulting API in a new
 * repository.
 */
package app.pelnovia.viewmodel;

import app.banking.accounts.PelnoViaRepository;
import app.banking.helpers2.AppUtils;
import app.network.client.BasicCacheConfigurer;
import app.network.client.MockResponseInterceptor;
import app.network.client.MoshiFactory;
import app.pelnovia.service.PelnoViaApi;
import app.pelnovia.service.SessionHeaderInterceptor;
import com.banking.bankinglibrary.R;
import com.squareup.moshi.Moshi;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ServiceFactory extends Lambda implements Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        String baseUrl = AppUtils.getString(R.string.mobile_cash_base_url);
        // The interceptor takes the shared session from RepositoryProvider, so the session lazy is
        // initialized during this call if it was not already.
        Interceptor[] interceptors = {new SessionHeaderInterceptor(RepositoryProvider.getSession())};
        String key = PelnoViaApi.class.getName() + "|" + baseUrl;
        Map<String, Object> map = MoshiFactory.adapterCache;
        Object obj;
        // When the map already holds an entry under this key, all client setup below is skipped
        // and that object is cast to PelnoViaApi on return.
        if (map.containsKey(key)) {
            obj = map.get(key);
        } else {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            // With this flag set, demo responses are loaded and the mock interceptor is added
            // before the session header interceptor; application interceptors run in the order
            // they are added.
            if (AppUtils.languageChanged) {
                AppUtils.loadDemoResponses();
                clientBuilder.addInterceptor(new MockResponseInterceptor());
            }
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            // The certificate transparency interceptor runs as a network interceptor, after the
            // session header one, so it sees the connection.
            if (AppUtils.isCertificateTransparencyEnabled()) {
                BasicCacheConfigurer basicCacheConfigurer = BasicCacheConfigurer.INSTANCE;
                j.d.a.b ctBuilder = new j.d.a.b();
                // The configurer fills the builder before any of its values are read on the
                // following lines.
                basicCacheConfigurer.invoke(ctBuilder);
                Set includeHosts = kotlin.collections.CollectionsKt.toSet(ctBuilder.a);
                Set excludeHosts = kotlin.collections.CollectionsKt.toSet(ctBuilder.b);
                clientBuilder.addNetworkInterceptor(new j.d.a.i.f.g(includeHosts, excludeHosts, null, null, null, null, ctBuilder.e, ctBuilder.c, ctBuilder.d));
            }
            retrofitBuilder.client(new OkHttpClient(clientBuilder));
            Moshi moshi = MoshiFactory.moshi;
            // Fails with NullPointerException and this message if MoshiFactory.moshi has not been
            // set yet.
            Objects.requireNonNull(moshi, "moshi == null");
            MoshiConverterFactory converterFactory = MoshiConverterFactory.create(moshi);
            retrofitBuilder.addConverterFactory(converterFactory);
            Retrofit retrofit = retrofitBuilder.build();
            Object service = retrofit.create(PelnoViaApi.class);
            String serviceKey = PelnoViaApi.class.toString();
            Intrinsics.checkNotNull(service);
            map.put(serviceKey, service);
            obj = service;
        }
        return new PelnoViaRepository((PelnoViaApi) obj);
    }
}
