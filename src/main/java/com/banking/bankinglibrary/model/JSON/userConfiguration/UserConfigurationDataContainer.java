/*
 * Root object for the user configuration JSON, holding one sub-configuration per feature block
 * plus top-level flags and a base URL. The constructor sets a default for every configuration
 * object, so getters return objects when blocks are missing. Navigation is parsed separately in
 * intercept from the raw "navigation" member, into one of two models depending on whether the UI
 * refresh is enabled. After conversion, postDeSerialization feeds the parsed profile statuses into
 * ProfileStatusConfiguration to build its actionable list and writes two authentication flags to
 * preferences.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationUIRefresh;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.google.gson.Gson;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.navigation.NavigationMenuHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both post-conversion hooks: intercept handles the raw navigation JSON, and
 * postDeSerialization handles derived state.
 */
public class UserConfigurationDataContainer extends BaseDataContainer implements PostConversionAdapterFactory.IPostConvertible,
        PostConversionAdapterFactory.Interceptor
{
    @SerializedName ("rdc")
    private RDCConfiguration rdc;

    @SerializedName ("billPay")
    private BillPayConfiguration billPay;

    @SerializedName ("jhapaycenter")
    private JHAConfiguration jhaConfiguration;

    @SerializedName ("transfer")
    private TransferConfiguration transfer;

    @SerializedName ("crossSell")
    private CrossSellConfiguration crossSell;

    @SerializedName ("p2p")
    private P2PConfiguration p2p;

    @SerializedName ("purchaseRewards")
    private PurchaseRewardsConfiguration purchaseRewards;

    @SerializedName ("accounts")
    private AccountsConfiguration accounts;

    @SerializedName ("branding")
    private BrandingConfiguration branding;

    @SerializedName ("alerts")
    private AlertsConfiguration alerts;

    @SerializedName ("login")
    private SecureLoginImageConfiguration login;

    /**
     * Primitive flags like these default to false when their keys are absent.
     */
    @SerializedName ("touchIdAuthenticationEnabled")
    private boolean touchIdAuthenticationEnabled;

    @SerializedName ("fiVipTokenEnabled")
    private boolean fiVipTokenEnabled;

    @SerializedName ("mobileAccessEnabled")
    private boolean mobileAccessEnabled;

    @SerializedName ("userSupportOptionsEnabled")
    private boolean userSupportOptionsEnabled;

    @SerializedName ("crossTinTransferEnabled")
    private boolean crossTinTransferEnabled;

    /**
     * No default, so it is null when "fiBaseUrl" is absent.
     */
    @SerializedName ("fiBaseUrl")
    private String fiBaseUrl;

    /**
     * Has no SerializedName; intercept fills it from the "navigation" member when the UI refresh
     * is off.
     */
    private NavigationConfiguration mNavigationConfiguration;

    /**
     * Filled by intercept when the UI refresh is on. Each parse replaces only one of the two
     * navigation fields, and the other keeps its constructor default.
     */
    private NavigationUIRefresh mNavigationUIRefresh;

    @SerializedName ("settings")
    private SettingsConfiguration mSettingsConfiguration;

    @SerializedName ("apigee")
    private ApigeeConfiguration apiGee;

    @SerializedName ("pelnoVia")
    private PelnoViaConfiguration pelnoVia;

    /**
     * Raw status list read from "profileStatus"; postDeSerialization hands it to
     * mProfileStatusConfiguration.
     */
    @SerializedName ("profileStatus")
    private List<ProfileStatus> mProfileStatuses;

    @SerializedName("quickLinks")
    private QuickLinksConfiguration mQuickLinksConfiguration;

    /**
     * postDeSerialization fills its status list from mProfileStatuses; its actionable list stays
     * empty until then.
     */
    @SuppressWarnings ("FieldCanBeLocal")
    private ProfileStatusConfiguration mProfileStatusConfiguration;

    @SerializedName("apx")
    private APXConfiguration mApxConfiguration;

    @SerializedName("epoxy")
    private EpoxyCBSConfiguration epoxyCBSConfiguration;

    /**
     * Every configuration object gets a default here, so a block missing from the JSON yields an
     * empty configuration rather than null.
     */
    public UserConfigurationDataContainer()
    {
        rdc = new RDCConfiguration();
        billPay = new BillPayConfiguration();
        jhaConfiguration = new JHAConfiguration();
        transfer = new TransferConfiguration();
        crossSell = new CrossSellConfiguration();
        p2p = new P2PConfiguration();
        purchaseRewards = new PurchaseRewardsConfiguration();
        accounts = new AccountsConfiguration();
        branding = new BrandingConfiguration();
        alerts = new AlertsConfiguration();
        login = new SecureLoginImageConfiguration();
        mNavigationConfiguration = new NavigationConfiguration();
        mNavigationUIRefresh = new NavigationUIRefresh();
        mSettingsConfiguration = new SettingsConfiguration();
        apiGee = new ApigeeConfiguration();
        pelnoVia = new PelnoViaConfiguration();
        mProfileStatuses = new ArrayList<>();
        mQuickLinksConfiguration = new QuickLinksConfiguration();
        mProfileStatusConfiguration = new ProfileStatusConfiguration();
        mApxConfiguration = new APXConfiguration();
        epoxyCBSConfiguration = new EpoxyCBSConfiguration();
    }

    // region Getters

    public AccountsConfiguration getAccounts()
    {
        return accounts;
    }

    public AlertsConfiguration getAlerts()
    {
        return alerts;
    }

    public BillPayConfiguration getBillPay()
    {
        return billPay;
    }

    public BrandingConfiguration getBranding()
    {
        return branding;
    }

    public CrossSellConfiguration getCrossSell()
    {
        return crossSell;
    }

    public P2PConfiguration getP2P()
    {
        return p2p;
    }

    public PurchaseRewardsConfiguration getPurchaseRewards()
    {
        return purchaseRewards;
    }

    public RDCConfiguration getRdc()
    {
        return rdc;
    }

    public SecureLoginImageConfiguration getLoginImage()
    {
        return login;
    }

    public NavigationConfiguration getNavigationConfiguration()
    {
        return mNavigationConfiguration;
    }

    public NavigationUIRefresh getNavigationUIRefresh()
    {
        return mNavigationUIRefresh;
    }

    public TransferConfiguration getTransfer()
    {
        return transfer;
    }

    public boolean isTouchIdAuthenticationEnabled()
    {
        return touchIdAuthenticationEnabled;
    }

    public boolean isMobileAccessEnabled()
    {
        return mobileAccessEnabled;
    }

    public boolean isUserSupportOptionsEnabled()
    {
        return userSupportOptionsEnabled;
    }

    public JHAConfiguration getJHAConfiguration()
    {
        return jhaConfiguration;
    }

    public SettingsConfiguration getSettingsConfiguration()
    {
        return mSettingsConfiguration;
    }

    public ApigeeConfiguration getApigee()
    {
        return apiGee;
    }

    public ProfileStatusConfiguration getProfileStatusConfiguration()
    {
        return mProfileStatusConfiguration;
    }

    public boolean isCrossTinTransferEnabled()
    {
        return crossTinTransferEnabled;
    }

    public PelnoViaConfiguration getPelnoVia()
    {
        return pelnoVia;
    }

    public boolean isFiVipTokenEnabled()
    {
        return fiVipTokenEnabled;
    }

    public String getFiBaseUrl() {
        return fiBaseUrl;
    }

    public QuickLinksConfiguration getQuickLinks()
    {
        return mQuickLinksConfiguration;
    }

    /**
     * Walks authentication, then totp, then prompt with no null checks, so each step must return
     * an object or a NullPointerException is thrown; the three getters below rely on the same
     * chain.
     */
    public String getTotpPromptUrl()
    {
        return mApxConfiguration.getAuthentication()
                .getTotp().getPrompt().getTotpPromptPath();
    }

    public boolean isTotpPromptEnabled()
    {
        return mApxConfiguration.getAuthentication().getTotp()
                .getPrompt().isEnabled();
    }

    public String getGoogleAuthenticatorUrl()
    {
        return mApxConfiguration.getAuthentication().getTotp()
                .getPrompt().getAppUrl().getGoogleAuthenticator();
    }

    public String getMicrosoftAuthenticatorUrl()
    {
        return mApxConfiguration.getAuthentication().getTotp()
                .getPrompt().getAppUrl().getMicrosoftAuthenticator();
    }

    public EpoxyCBSConfiguration getEpoxyCBSConfiguration()
    {
        return epoxyCBSConfiguration;
    }

    // endregion Getters

    // region Setters

    public void setNavigationConfiguration(NavigationConfiguration navigationConfiguration)
    {
        // intercept also replaces this field; passing null makes getNavigationConfiguration return
        // null.
        mNavigationConfiguration = navigationConfiguration;
    }

    public void setNavigationUIRefresh(NavigationUIRefresh navigationUIRefresh)
    {
        mNavigationUIRefresh = navigationUIRefresh;
    }

    /**
     * Builds a Gson that includes the post-conversion factory and parses the holder's "navigation"
     * member if it is present and not JSON null. The result is stored on t, which must be a
     * UserConfigurationDataContainer or the cast fails.
     */
    @Override
    public <T> void intercept(T t, JsonElement holder)
    {
        NavigationConfiguration navigationConfiguration;
        NavigationUIRefresh navigationUIRefresh;

        // Register post conversion adapter factory
        PostConversionAdapterFactory postFactory;
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        postFactory = new PostConversionAdapterFactory();
        gsonBuilder.registerTypeAdapterFactory(postFactory);
        Gson gson = gsonBuilder.create();

        // holder must be a JSON object; getAsJsonObject throws otherwise.
        if (holder.getAsJsonObject().has("navigation"))
        {
            JsonElement navObject = holder.getAsJsonObject().get("navigation");
            if (navObject != null && !(navObject instanceof JsonNull))
            {
                // Turns the member back into a string so it can be parsed again with whichever
                // Gson the branch below picks.
                String navigationJson = navObject.toString();
                // UI refresh path: a fresh Gson gets the item and widget runtime type adapters, so
                // polymorphic Item and Widget entries map to their subclasses, and it also gets
                // its own post-conversion factory.
                if (AppUtils.isUiRefreshEnabled()) {
                    com.google.gson.GsonBuilder navGsonBuilder = null;
                    RuntimeTypeAdapterFactory<Item> itemTypeAdapterFactory;
                    RuntimeTypeAdapterFactory<Widget> widgetAdapterFactory;

                    navGsonBuilder = new com.google.gson.GsonBuilder();
                    itemTypeAdapterFactory = NavigationMenuHelper.itemAdapterFactory();
                    navGsonBuilder.registerTypeAdapterFactory(itemTypeAdapterFactory);
                    widgetAdapterFactory = NavigationMenuHelper.widgetAdapterFactory();
                    navGsonBuilder.registerTypeAdapterFactory(widgetAdapterFactory);
                    postFactory = new PostConversionAdapterFactory();
                    navGsonBuilder.registerTypeAdapterFactory(postFactory);
                    gson = navGsonBuilder.create();
                    Type navigationRefreshObjectType = new TypeToken<NavigationUIRefresh>()
                    {
                    }.getType();
                    navigationUIRefresh = gson.fromJson(navigationJson, navigationRefreshObjectType);
                    ((UserConfigurationDataContainer) t).setNavigationUIRefresh(navigationUIRefresh);
                } else{
                    // Otherwise the Gson built at the top, which has no item or widget adapters,
                    // parses NavigationConfiguration.
                    Type navigationObjectType = new TypeToken<NavigationConfiguration>()
                    {
                    }.getType();
                    navigationConfiguration = gson.fromJson(navigationJson, navigationObjectType);
                    ((UserConfigurationDataContainer) t).setNavigationConfiguration(navigationConfiguration);
                }
            }
        }
    }

    // endregion Setters

    @Override
    public void postDeSerialization()
    {
        // Here you put logic to execute after de-serialization.
        // For instance if you need to sort or create a map after de-serialization of all parsed
        // objects.
        if (mProfileStatusConfiguration != null)
        {
            // mProfileStatuses holds the parsed list by now, and setProfileStatuses rebuilds the
            // actionable statuses from it. The list reference is shared rather than copied, so
            // both objects see later in-place changes.
            mProfileStatusConfiguration.setProfileStatuses(mProfileStatuses);
        }

        // Writes the apx authentication flags to preferences under "apxAuthenticationEnabled" and
        // "totpEnabled" each time this object is deserialized. It relies on getAuthentication and
        // getTotp returning objects.
        PreferenceUtils.putBoolean("apxAuthenticationEnabled", mApxConfiguration
                .getAuthentication().isEnabled());

        PreferenceUtils.putBoolean("totpEnabled", mApxConfiguration.getAuthentication().getTotp()
                .isEnabled());
    }
}
