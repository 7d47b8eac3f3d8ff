/*
 * Drives the ad wall, home-screen server checks, privacy page, consent dialog and update prompt
 * against AdConsentServer over HTTP. Each test starts its own server, optionally with edited data,
 * and pointAppAt sets the base-URL system properties and clears RetrofitProvider's cached clients
 * and the stored consent, so requests go to the new port. Server answers arrive as main-looper
 * work, so waitFor idles the looper in a loop until the expected state appears. tearDown stops the
 * server, puts the properties back as captured when the test object was made, and clears the
 * caches again so later tests start without them.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.retrofit.RetrofitProvider;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.utils.AppConstants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adserver.AdConsentServer;
import yalantis.com.sidemenu.model.SlideMenuItem;

/**
 * The ad and consent jobs against the stand-in server (stubs/adserver), started on a free loopback
 * port with a copy of its data files.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Gives each test a fresh data folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private AdConsentServer server;
    private String base;
    /**
     * Read when the test object is built, before startServer overwrites them; null means the
     * property was unset.
     */
    private final String defaultAdUrl = System.getProperty(RetrofitProvider.AD_BASE_URL_KEY);
    private final String defaultConsentUrl = System.getProperty(RetrofitProvider.CONSENT_BASE_URL_KEY);

    /** Serves the shipped data files, each edit (file, text, replacement) applied, and points the app at it. */
    private void startServer(String... edits) throws Exception {
        Path data = folder.newFolder("data").toPath();
        // The path is relative to the working directory of the test run.
        for (File file : new File("stubs/adserver/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        // Edits come in triples; for example ("ads.json", "\"isStatusChanged\": false",
        // "\"isStatusChanged\": true") rewrites that flag in ads.json.
        for (int i = 0; i < edits.length; i += 3) {
            Path file = data.resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            // Fails the test if the expected text is absent, so a changed data file can't turn an
            // edit into a silent no-op.
            assertTrue(text.contains(edits[i + 1]));
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the system choose a free port, which getPort then reports.
        server = new AdConsentServer(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), data);
        server.start();
        pointAppAt(server.getPort());
    }

    private void pointAppAt(int port) throws Exception {
        base = "http://127.0.0.1:" + port;
        // Retrofit requires a base URL that ends in "/".
        System.setProperty(RetrofitProvider.AD_BASE_URL_KEY, base + "/");
        System.setProperty(RetrofitProvider.CONSENT_BASE_URL_KEY, base + "/");
        forgetServer();
    }

    /** Drops the clients built for the last address and the consent data fetched from it. */
    private static void forgetServer() throws Exception {
        for (String name : new String[]{"retrofit", "adRetrofit", "consentRetrofit"}) {
            // These names must match RetrofitProvider's private static fields, or getDeclaredField
            // throws NoSuchFieldException.
            Field field = RetrofitProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppConstants.consent = null;
    }

    @After
    public void tearDown() throws Exception {
        // The server-down test never starts a server, so this can be null.
        if (server != null) server.stop();
        restore(RetrofitProvider.AD_BASE_URL_KEY, defaultAdUrl);
        restore(RetrofitProvider.CONSENT_BASE_URL_KEY, defaultConsentUrl);
        forgetServer();
    }

    private static void restore(String key, String value) {
        // A property that was unset before the test is cleared rather than set to null, which
        // System.setProperty rejects.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** Runs the main thread's posted work (the server's answers arrive there) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check, so a condition already met after posted work returns
            // without sleeping; after 10 seconds the assertion fails with "timed out".
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static Intent startedActivity(android.app.Activity activity, Class<?> type) {
        Intent intent;
        // Drains the queue and discards non-matching intents, including those with no component,
        // so a later call can't see them.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void chooseMenu(MainActivity home, int name) {
        // Calls the menu callback directly with an item titled by the string resource, as if that
        // side-menu entry had been chosen.
        home.onSwitch(new SlideMenuItem(app.getString(name), 0), null, 0);
    }

    @Test
    public void adsScreenListsServerAdsAndATapOffersTheStore() throws Exception {
        startServer();
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();

        // The served ads.json yields three items.
        waitFor(() -> activity.adapter.getItemCount() == 3);
        // An exact 480x800 measure and layout makes the RecyclerView create rows; child 1 is the
        // second row.
        activity.rvAdvertise.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.rvAdvertise.layout(0, 0, 480, 800);
        View row = activity.rvAdvertise.getChildAt(1);
        assertEquals("Photo Frames", ((TextView) row.findViewById(R.id.tvAdvAppName)).getText().toString());
        assertEquals(View.VISIBLE, activity.rvAdvertise.getVisibility());

        row.findViewById(R.id.tvBtnDownLoad).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvYes).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Confirming the offer opens that ad's store page with ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());
    }

    @Test
    public void changeStatusAnswerReplacesHomeWithDemoScreen() throws Exception {
        // Flipping isStatusChanged makes home finish and start DemoActivity.
        startServer("ads.json", "\"isStatusChanged\": false", "\"isStatusChanged\": true");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(home::isFinishing);
        Intent demoIntent = startedActivity(home, DemoActivity.class);
        assertNotNull(demoIntent);
        // The demo screen is built from the very intent home started, so its texts come from the
        // server answer.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        assertEquals("Storyboard Plus", demo.tvName.getText().toString());
        assertEquals("Install", demo.tvNavigate.getText().toString());
        demo.findViewById(R.id.llPlayStoreLink).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.storyboardplus",
                shadowOf(demo).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyEntryOpensThePageTheConsentAnswerNames() throws Exception {
        startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        chooseMenu(home, R.string.privacy_policy);
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = startedActivity(home, PrivacyPolicyActivity.class)) != null);
        // The page URL is the server base plus the path named in the consent answer.
        assertEquals(base + "/privacy-policy.html", page[0].getStringExtra("url"));
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, page[0]).setup().get();
        assertEquals(base + "/privacy-policy.html", shadowOf(policy.wvAll).getLastLoadedUrl());
        assertTrue(policy.tvToolbarTitle.isShown());
        assertEquals(policy.getString(R.string.ad_privacy_policy), policy.tvToolbarTitle.getText().toString());
    }

    @Test
    public void consentEntryPostsTheChoiceAndKeepsIt() throws Exception {
        startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        chooseMenu(home, R.string.user_concent);
        // The consent dialog appears only after the consent answer arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server records each posted choice; exactly one is expected after agreeing.
        waitFor(() -> server.getConsentChoices().size() == 1);
        Map<String, String> choice = server.getConsentChoices().get(0);
        assertEquals("true", choice.get("isAgreed"));
        assertEquals(app.getPackageName(), choice.get("appKey"));
        assertTrue(AppPref.getInstance(app).getValue("ADS_CONSENT_SET_KEY", false));
        // Agreeing also stores that consent was set and that the user is in the EEA.
        assertTrue(AppPref.getInstance(app).getValue("EEA_USER", false));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws Exception {
        // Raising latestVersion from 1.0 to 1.0.1 makes the server report a newer version.
        startServer("consent.json", "\"latestVersion\": \"1.0\"", "\"latestVersion\": \"1.0.1\"");
        Robolectric.buildActivity(MainActivity.class).setup();

        // Waits for the dialog holding tvAppVersion, since another dialog may be the latest first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAppVersion) != null);
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.tvAppVersion);
        assertEquals("New version 1.0.1", version.getText().toString());
    }

    @Test
    public void serverDownShowsErrorsInsteadOfCrashing() throws Exception {
        int closedPort;
        // The socket closes when the try block ends, so nothing listens on that port and
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        pointAppAt(closedPort);

        AdvertisementActivity ads = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        TextView message = ads.findViewById(R.id.tvEmptyTitle);
        // getText returns a CharSequence, hence contentEquals.
        waitFor(() -> "Store Error".contentEquals(message.getText()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseMenu(home, R.string.privacy_policy);
        waitFor(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts keeps the second wait from passing on the first error.
        ShadowToast.reset();
        chooseMenu(home, R.string.user_concent);
        waitFor(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // Both failures leave home running.
        assertFalse(home.isFinishing());
    }
}
