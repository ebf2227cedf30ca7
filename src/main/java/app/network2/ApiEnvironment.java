/*
 * Lists the backend environments the app can connect to. Each constant is built from ten settings,
 * and only the base URL is kept. Callers choose a constant and read its baseUrl field.
 */
package app.network2;

/**
 * Indicates which environment to connect to
 */
public enum ApiEnvironment {
    /**
     * Single environment; its URLs are used as given, with no trailing slash on the base URL.
     */
    QAL1(
            "https://api.qal1.bank-platform.example",
            "examplebankandroidtestqa",
            "APP_TOKEN_PLACEHOLDER",
            "TABLET_APP_TOKEN_PLACEHOLDER",
            "https://api.qal1.bank-platform.example/v3/bank/%s/identity/oauth/accessToken/session",
            "https://apis.qal1.bank-platform.example",
            "CLIENT_ID_PLACEHOLDER",
            "https://sensibill-bff.qal1.bank-platform.example/v1",
            "RECEIPTS_SANDBOX",
            "https://nonprod.cloud.saas-platform.example/mcx-service-dev/v1"
    );

    /**
     * The only setting read from an environment, so adding or changing the other arguments has no
     * effect.
     */
    public final String baseUrl;

    // only the base URL is kept; the other settings are accepted but unused
    private ApiEnvironment(String baseUrl, String tenant, String appToken, String tabletAppToken, String accessTokenUrl,
                        String diapisUrl, String clientIdOnTPRC, String sensibillBffUrl, String sensibillReceiptVersion,
                        String mcxUrl) {
        // A new constant must still pass all ten arguments in this order, even though only the
        // first is stored.
        this.baseUrl = baseUrl;
    }

}
