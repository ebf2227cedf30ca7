// Stand-in for the telemetry SDK's UserIdentity (not available from Maven): keeps the user id
// metrics would be reported under.
package telemetry.client.core.internal.user;

public class UserIdentity {

    private static final UserIdentity INSTANCE = new UserIdentity();

    private volatile String mUserId;

    public static UserIdentity getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
