// Stand-in for the telemetry SDK's MetricsManager (not available from Maven): holds whether
// metrics are on and the key they report under. Nothing is reported; metrics stay off unless
// the app turns them on.
package telemetry.client.core;

public class MetricsManager {

    private static final MetricsManager INSTANCE = new MetricsManager();

    public boolean enabled;

    public String appKey;

    public String customerKey;

    public static MetricsManager getInstance() {
        return INSTANCE;
    }
}
