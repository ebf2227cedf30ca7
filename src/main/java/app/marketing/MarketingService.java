/*
 * Contract met in this document by a no-op service and a Pulsate-backed one, covering session
 * start and end, consent flags, prompt pacing, attribute sync and display of feed and messages.
 */
package app.marketing;

import android.app.Application;

public interface MarketingService {

    void initialize(Application application);

    void startSession(final String eul);

    void endSession();

    boolean shouldShowPrompt();

    void recordPromptImpression();

    boolean isMarketingEnabled();

    void setMarketingSettingEnabled(boolean setting);

    void setMarketingAccepted(boolean setting);

    void syncAttributes(final String eul);

    void showLastUnauthorizedMessageIfDue();

    void showLastInAppNotification();

    void showFeed();

    void markOsPromptSeen();
}
