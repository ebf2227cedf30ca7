/*
 * Picks the app name reported by this build from two flags: the session's tinEnabled value and
 * whether PlatformUtils reports a tablet device. Both methods compute the same result in the same
 * way, and defaultListener is an empty NoOpListener.
 */
package app.banking.helpers2;

import app.session.AppSession;

import kotlin.jvm.internal.Intrinsics;

public final class AppNameResolver {
    public static NoOpListener defaultListener = new NoOpListener() {
    };

    public static final String getBankingAppName() {
        AppSession dataStore = AppSession.getInstance();
        // Kotlin's Intrinsics check throws a NullPointerException with this text if AppSession has
        // no instance, so the switch below never reads a null session.
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        // tinEnabled adds 2 and a tablet adds 1, so the switch key is 0 to 3; for example
        // tinEnabled on a tablet gives 2 + 1 = 3 and returns AndroidTabBizBankingApp.
        int i = dataStore.tinEnabled ? 2 : 0;
        switch (i + (PlatformUtils.isTabletDevice() ? 1 : 0)) {
            case 0:
                return "AndroidBankingApp";
            case 1:
                return "AndroidTabletBankingApp";
            case 2:
                return "AndroidBizBankingApp";
            case 3:
                return "AndroidTabBizBankingApp";
            default:
                return "AndroidBankingApp";
        }
    }

    public static final String getBankingAppNameFallback() {
        AppSession dataStore = AppSession.getInstance();
        Intrinsics.checkNotNullExpressionValue(dataStore, "SessionDataHolder.getDataStore()");
        // Same encoding as getBankingAppName: a phone without tinEnabled gives 0 + 0 = 0 and
        // returns AndroidBankingApp.
        int i = dataStore.tinEnabled ? 2 : 0;
        switch (i + (PlatformUtils.isTabletDevice() ? 1 : 0)) {
            case 0:
                return "AndroidBankingApp";
            case 1:
                return "AndroidTabletBankingApp";
            case 2:
                return "AndroidBizBankingApp";
            case 3:
                return "AndroidTabBizBankingApp";
            default:
                return "AndroidBankingApp";
        }
    }
}
