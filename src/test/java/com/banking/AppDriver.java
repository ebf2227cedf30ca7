package com.banking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;

import app.banking.helpers2.AppUtils;
import app.mais.destinations.NsCoordinator;
import app.navigation.FeatureNavigationManager;
import app.session.AppSession;

import com.banking.bankinglibrary.activities.fragment.BillPaySearchPayeeFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.google.firebase.FirebaseApp;
import com.priverio.core.CoreDaggerWrapper;
import com.priverio.core.SensibillSDK;
import com.priverio.ui.classinjection.UiDaggerWrapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the phone around the app under Robolectric, its host here: it gives the device an id,
 * launches the launcher activity from the manifest, runs the activities and services that the app
 * starts or finishes, and lets a user type, tap, press back and wait. The start command and the job
 * tests drive the app through it.
 */
public class AppDriver {
    /** The Firebase token that Play services gave the app on this device. */
    public static final String FIREBASE_TOKEN = "fcm-token-5f3a9c2e7b1d4e60";

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final List<Class<?>> opened = new ArrayList<>();
    /** The screens started for a result, each with the screen that gets it and the intent that asked for it. */
    private final Map<Activity, Map.Entry<Activity, Intent>> requests = new HashMap<>();
    /** The screens of other apps that the app started, which a test answers. */
    private final Deque<Intent> otherApps = new ArrayDeque<>();
    private int shots;
    private int serviceStarts;

    /** Launches the app as the launcher does and lets it settle. */
    public AppDriver start() {
        Application app = RuntimeEnvironment.getApplication();
        // The app starts in a fresh process: no session, chosen tab, event bus subscriber or merchant
        // search client is left from an earlier test.
        AppSession.instance = null;
        IFSActivityController.sSelectedNavItemId = 0;
        AppUtils.instance = null;
        BillPaySearchPayeeFragment.searchClient = null;
        // No login screen of an earlier test is left listening for a broadcast, and no navigation is
        // kept from an earlier test's user.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        FeatureNavigationManager.instance = null;
        // Nor is the receipts module set up for an earlier test's files, nor WorkManager for an
        // earlier test's app (whose process decided whether the module's uploads run).
        try {
            java.lang.reflect.Field core = SensibillSDK.class.getDeclaredField("core");
            core.setAccessible(true);
            core.set(null, null);
            Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            workManager.setAccessible(true);
            workManager.set(null, null);
            WorkManagerImpl.setDelegate(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        CoreDaggerWrapper.INSTANCE.release();
        UiDaggerWrapper.release();
        // Nor is alert or push destination state.
        MAISCoordinator.shutdown();
        NsCoordinator.shutdown();
        // As on a phone, the app runs in its default process, where WorkManager runs its work.
        app.getApplicationInfo().processName = app.getPackageName();
        // A device has an id of its own; the app keys its stored secrets with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        // A phone has a back camera, and Google Play services and the Play Store installed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        installGooglePlay(app);
        // And the Maps app, which shows a place (a geo: link).
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter places = new IntentFilter(Intent.ACTION_VIEW);
        places.addCategory(Intent.CATEGORY_DEFAULT);
        places.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, places);
        // Its user touches the screen: it is in touch mode, where only fields keep the focus (a key goes to the screen).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // It is online: its active network reaches the internet.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Its address book (the contacts provider), with no contacts in it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // FirebaseInitProvider starts Firebase with the app from its google-services values; Play
        // services gave the app its token when it first ran, and Firebase keeps it in its store. No
        // Play services process runs beside the app here to hand out another when asked.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        keepFirebaseToken(app);
        shadowOf(app).declareActionUnbindable("com.google.android.c2dm.intent.REGISTER");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        open(launch, false);
        settle();
        return this;
    }

    /** Play services and the Play Store, signed with Google's certificate as Play services' client library knows it. */
    private static void installGooglePlay(Application app) {
        try {
            Field known = Class.forName("com.google.android.gms.common.zzn").getDeclaredField("zzc");
            known.setAccessible(true);
            Method bytes = Class.forName("com.google.android.gms.common.zzl").getDeclaredMethod("zzf");
            bytes.setAccessible(true);
            Signature google = new Signature((byte[]) bytes.invoke(known.get(null)));
            for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.versionCode = 231818044;
                info.signatures = new Signature[] {google};
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                info.applicationInfo.enabled = true;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token kept in Firebase's store as Firebase keeps the one Play services hands it, for this app version. */
    private static void keepFirebaseToken(Application app) {
        try {
            Class<?> store = Class.forName("com.google.firebase.messaging.Store");
            java.lang.reflect.Constructor<?> create = store.getDeclaredConstructor(android.content.Context.class);
            create.setAccessible(true);
            Method save = store.getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class);
            save.setAccessible(true);
            String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
            save.invoke(create.newInstance(app), "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), FIREBASE_TOKEN, version);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app and signs in as the given user, waiting for the screen after sign-in. */
    public AppDriver signIn(String user, String password) throws InterruptedException {
        start();
        waitFor(4000);
        type("Edt_UserId", user);
        type("Edt_Password", password);
        tap("Btn_Login");
        waitFor(6000);
        return this;
    }

    /** Starts the app and signs in as a user the bank asks for a one-time code, giving the code sent by text. */
    public AppDriver signIn(String user, String password, String code) throws InterruptedException {
        signIn(user, password);
        tap("btn_verify");
        type("edit_code", code);
        tap("btn_verify_code");
        waitFor(8000);
        return this;
    }

    public Activity current() {
        settle();
        return screens.peek().get();
    }

    /** The next screen of another app that the app started (the gallery), or null. */
    public Intent otherApp() {
        return otherApps.poll();
    }

    /** The activity classes opened so far, in order. */
    public List<Class<?>> opened() {
        return opened;
    }

    /** Clears the field with that id name and types the text into it key by key at the cursor, as a keyboard does. */
    public void type(String id, String text) {
        EditText field = (EditText) find(id);
        if (!reachable(field, id)) {
            return;
        }
        field.setText("");
        for (char key : text.toCharArray()) {
            // A key goes in at the cursor, where the field keeps it.
            field.getText().insert(Math.max(field.getSelectionEnd(), 0), String.valueOf(key));
            settle();
        }
    }

    /** The user scrolls the list with that id name down until a row shows the text. */
    public void scrollTo(String id, String text) throws InterruptedException {
        for (int i = 0; i < 10 && !texts().contains(text); i++) {
            find(id).scrollBy(0, 200);
            waitFor(300);
        }
    }

    /** The keyboard's action key (search, done, go) pressed in the field with that id name. */
    public void enter(String id) {
        EditText field = (EditText) find(id);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
    }

    public void tap(String idOrText) {
        click(find(idOrText), idOrText);
    }

    /**
     * Taps the view with that id name in the row (or container) showing that text or with that id
     * name: the row's own switch or button, where other rows have one of the same name.
     */
    public void tap(String id, String inRow) {
        View row = find(inRow);
        int res = row.getResources().getIdentifier(id, "id", current().getPackageName());
        View view = row.findViewById(res);
        while (view == null) {
            row = (View) row.getParent();
            view = row.findViewById(res);
        }
        click(view, id + " in " + inRow);
    }

    /** A touch on a view that isn't enabled does nothing, as on a phone; the output says it was refused. */
    private void click(View view, String name) {
        if (!reachable(view, name)) {
            return;
        }
        if (!view.isEnabled()) {
            System.out.println("   tap refused: " + name + " is not enabled");
            return;
        }
        view.performClick();
        settle();
    }

    /** A touch on a row's text reaches the row, or the list's item click for a list row, as on a phone. */
    public void tapRow(String text) {
        View view = find(text);
        while (!view.isClickable() && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof ListView && !view.isClickable()) {
            tapItem(text);
            return;
        }
        click(view, text);
    }

    /**
     * Picks the item with that title from the popup menu that shows, else from the screen's options
     * menu (the overflow), as the app builds it for the screen and its fragments.
     */
    public void menu(String title) {
        // A popup menu that a view of the screen opened, when one shows that item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; popup != null && shadowOf(popup).isShowing() && i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                popup.getMenu().performIdentifierAction(item.getItemId(), 0);
                settle();
                return;
            }
        }
        Activity activity = current();
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getTitle() != null && title.contentEquals(item.getTitle())) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title + " on " + activity.getClass().getSimpleName());
    }

    /** A touch on a list item's text reaches the list's item click, as on a phone. */
    public void tapItem(String text) {
        View row = find(text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        if (!reachable(row, text)) {
            return;
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }

    /** A touch on a bottom navigation tab, found by what it reads out. */
    public void tapTab(String label) {
        ArrayList<View> found = new ArrayList<>();
        current().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no tab " + label);
        }
        click(found.get(0), label);
    }

    /**
     * On the one-time-code screen the user has the code sent by text and answers it on the phone while
     * the app polls the bank; waits up to six seconds for the screen after it to show the given text.
     */
    public void answerCodeByText(String shown) throws InterruptedException {
        tap("btn_txtme");
        for (int i = 0; i < 60 && !texts().contains(shown); i++) {
            waitFor(100);
        }
    }

    /**
     * The user fills in the form of the bank's page in the screen's web view, which loads nothing here: the
     * fields (NAME=VALUE) go to the page's address with the headers the app sent, and the link the page's reply
     * goes to is handed to the web view's client, as WebView does; returns the link. A page the app posted to,
     * whose address the host doesn't keep, is named by its address before the fields.
     */
    public String submitPage(String... fields) throws IOException {
        WebView page = webView(current().getWindow().getDecorView());
        int first = fields[0].startsWith("http") ? 1 : 0;
        StringJoiner form = new StringJoiner("&");
        for (String field : Arrays.copyOfRange(fields, first, fields.length)) {
            String[] pair = field.split("=", 2);
            form.add(pair[0] + "=" + URLEncoder.encode(pair[1], StandardCharsets.UTF_8));
        }
        String reply = post(first == 1 ? fields[0] : shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastAdditionalHttpHeaders(), form.toString());
        Matcher link = Pattern.compile("location\\.href='([^']+)'").matcher(reply);
        if (!link.find()) {
            throw new IllegalStateException("no link in the page's reply: " + reply);
        }
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        return link.group(1);
    }

    /** A form sent to one of the bank's pages with the given headers (or none); the page's reply. */
    private static String post(String url, Map<String, String> headers, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs out from the top bar and confirms, waiting for the login screen. */
    public void logOut() throws InterruptedException {
        tap("logout_icon");
        tap(current().getString(com.banking.bankinglibrary.R.string.AlertButton_Yes));
        waitFor(3000);
    }

    /** The phone's back key, pressed and let go, in the dialog in front or the screen. */
    public void back() {
        View window = front();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * The user turns the phone: the screen in front is made anew from its saved state, as the
     * platform does on a configuration change, and still owes its result to the screen that asked.
     */
    public void turn() {
        ActivityController<? extends Activity> front = screens.peek();
        Activity before = front.get();
        front.recreate();
        Map.Entry<Activity, Intent> request = requests.remove(before);
        if (request != null) {
            requests.put(front.get(), request);
        }
        settle();
    }

    /** The user goes to the home screen and back to the app: the screen in front is stopped and started again. */
    public void leaveAndReturn() {
        screens.peek().pause().stop().restart().start().resume();
        settle();
    }

    /**
     * The app's own code reads the wall clock and its services work on their own threads, so time
     * passes for real while the main looper keeps up.
     */
    public void waitFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            settle();
            // The display draws a frame, which moves what slides or scrolls (a pager's page).
            View screen = current().getWindow().getDecorView();
            screen.draw(new Canvas(frame(screen)));
        }
    }

    private Bitmap frame;

    /** The bitmap a frame of the screen is drawn into, kept while the screen's size stays. */
    private Bitmap frame(View screen) {
        int width = Math.max(screen.getWidth(), 1), height = Math.max(screen.getHeight(), 1);
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return frame;
    }

    /** The window in front: the dialog that the screen shows, else the screen. */
    private View front() {
        Dialog dialog = dialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return (owner == current() ? dialog.getWindow() : current().getWindow()).getDecorView();
    }

    /** The dialog in front, or null. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of the screen, then those of the dialog in front. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Prints the visible texts of the screen and saves a PNG of it under target/screens. */
    public void show(String step) throws Exception {
        Activity activity = current();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   dialog: " + dialogTexts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            // The dialog in front, drawn over the screen's middle as its window is.
            View front = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - front.getWidth()) / 2f, (root.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        File file = new File(dir, String.format("%02d-%s.png", shots++, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + file + "]");
    }

    /** Settles the main looper and follows the activities and services that the app started or finished. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                // A service of another app (one named by action or package, such as Play services') runs in its own process.
                if (service.getComponent() != null) {
                    startService(service);
                }
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The app asks for runtime permissions: the user taps Allow.
                Activity asking = screens.peek().get();
                shadowOf(asking).getNextStartedActivityForResult();
                ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                continue;
            }
            if (next != null && next.getComponent() == null) {
                // A screen of another app (the gallery): the test answers it as that app would.
                otherApps.add(next);
                continue;
            }
            if (next != null) {
                // Each start is also logged with its request code, which says if it asked for a result.
                ShadowActivity.IntentForResult started = screens.isEmpty() ? null : shadowOf(screens.peek().get()).getNextStartedActivityForResult();
                open(next, started != null && started.intent == next && started.requestCode >= 0);
                continue;
            }
            if (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                Activity done = screens.pop().pause().stop().destroy().get();
                if (!screens.isEmpty()) {
                    // The screen that started it for a result gets the result before it resumes.
                    screens.peek().restart();
                    deliver(done);
                    screens.peek().resume();
                }
                continue;
            }
            // A screen under the top that the app finished leaves the stack.
            ActivityController<? extends Activity> under = screens.stream().filter(s -> s.get().isFinishing()).findFirst().orElse(null);
            if (under != null) {
                screens.remove(under);
                deliver(under.destroy().get());
                continue;
            }
            return;
        }
    }

    /** Hands a finished screen's result to the screen that asked for it, if that one is still open. */
    private void deliver(Activity done) {
        Map.Entry<Activity, Intent> request = requests.remove(done);
        if (request != null && screens.stream().anyMatch(s -> s.get() == request.getKey())) {
            shadowOf(request.getKey()).receiveResult(request.getValue(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, boolean forResult) {
        Activity starter = screens.isEmpty() ? null : screens.peek().get();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // As the platform does: a singleTop activity (by the manifest or the intent) on top gets the
            // intent in onNewIntent; with CLEAR_TOP the screens above the one in the stack finish first,
            // and a standard one is then made anew.
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            ActivityController<? extends Activity> existing = null;
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get().getClass() == type) {
                    existing = screen;
                }
                if (existing != null || !clearTop) {
                    break;
                }
            }
            if (!screens.isEmpty()) {
                screens.peek().pause();
            }
            if (existing != null && (singleTop || clearTop)) {
                boolean under = existing != screens.peek();
                while (screens.peek() != existing) {
                    screens.peek().get().finish();
                    screens.pop().stop().destroy();
                }
                if (singleTop) {
                    if (under) {
                        existing.restart();
                    }
                    existing.newIntent(intent).resume();
                    return;
                }
                existing.get().finish();
                screens.pop().stop().destroy();
            }
            if (!screens.isEmpty()) {
                screens.peek().stop();
            }
            opened.add(type);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (forResult) {
                // The screen started for a result knows which one asked, as on a phone.
                shadowOf(controller.get()).setCallingActivity(starter.getComponentName());
            }
            screens.push(controller.setup());
            if (forResult) {
                requests.put(screens.peek().get(), Map.entry(starter, intent));
            } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && requests.containsKey(starter)) {
                // The starter hands on the result it owes: the new screen's result goes to the one that asked.
                requests.put(screens.peek().get(), requests.remove(starter));
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a service that the app started, as the platform would. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * As a finger does: the view is first brought into view, as a user scrolls to it, and is then
     * reached only where at least 8dp by 8dp of it shows on the screen; else the output says it was refused.
     */
    private boolean reachable(View view, String name) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        Rect shown = new Rect();
        float least = 8 * view.getResources().getDisplayMetrics().density;
        if (!view.getGlobalVisibleRect(shown) || shown.width() < least || shown.height() < least) {
            System.out.println("   tap refused: " + name + " is not visible");
            return false;
        }
        return true;
    }

    /** The view with that id name, else the one showing that text, in the dialog in front or the screen. */
    public View find(String key) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            // A finger touches the one that shows on the screen, else one laid out beyond it.
            view = withText(root, key, true);
        }
        if (view == null) {
            view = withText(root, key, false);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + key + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    private static View withText(View view, String text, boolean onScreen) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's address book, with no contacts in it. */
    public static class AddressBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return new MatrixCursor(columns); }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            } else if (shown != null && shown.length() > 0) {
                texts.add(view instanceof EditText ? "[" + shown + "]" : shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The finger goes down on the view with that id name or text, moves dx pixels sideways and lifts (a touch when dx is 0). */
    public void touch(String idOrText, int dx) {
        touch(idOrText, dx, 0);
    }

    /**
     * As a finger does: it goes down on the middle of the view with that id name or text, moves dx pixels
     * sideways and dy down in ten steps of 10 ms and lifts; the screen (or the dialog in front) gets the
     * events where they are on it, and the display then draws what settles (a swiped row's menu).
     */
    public void touch(String idOrText, int dx, int dy) {
        View view = find(idOrText);
        if (!reachable(view, idOrText)) {
            return;
        }
        View screen = front();
        int[] at = new int[2], origin = new int[2];
        view.getLocationOnScreen(at);
        screen.getLocationOnScreen(origin);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event is where the finger is on the screen (its raw place), and in the window's own coordinates.
            MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + dx * step / 10f, y + dy * step / 10f, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            screen.dispatchTouchEvent(event);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        for (int frame = 0; frame < 30; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(new Canvas(frame(screen)));
        }
        settle();
    }
}
