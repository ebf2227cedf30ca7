/*
 * Marketing service that does nothing: every void method returns at once and both queries,
 * isMarketingEnabled and shouldShowPrompt, return false. Callers therefore see marketing as off
 * and never get a prompt, and nothing is stored or sent.
 */
package app.marketing.pulsate;

import android.app.Application;

import app.marketing.MarketingService;

public class NoOpMarketingService implements MarketingService {
    @Override
    public void markOsPromptSeen() {
    }

    @Override
    public void recordPromptImpression() {
    }

    @Override
    public boolean isMarketingEnabled() {
        return false;
    }

    @Override
    public void showFeed() {
    }

    @Override
    public void initialize(Application application) {
    }

    @Override
    public void endSession() {
    }

    @Override
    public void setMarketingAccepted(boolean setting) {
    }

    @Override
    public void setMarketingSettingEnabled(boolean setting) {
    }

    @Override
    public void showLastInAppNotification() {
    }

    @Override
    public boolean shouldShowPrompt() {
        return false;
    }

    @Override
    public void syncAttributes(String eul) {
    }

    @Override
    public void startSession(String eul) {

    }

    @Override
    public void showLastUnauthorizedMessageIfDue() {
    }
}
