package com.welbelix.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission library's requests, made from a host activity as a game makes them. */
@RunWith(RobolectricTestRunner.class)
public class MkPermissionHandlerTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final MkPermissionHandler handler = MkPermissionHandler.getInstance();
    private Activity activity;

    /** What reached the game's callback. */
    static class Answers implements IMkPermissionCallback {
        List<String> granted;
        List<String> refused;
        boolean allGranted;

        public void onGranted(List<String> list) {
            granted = new ArrayList<>(list);
        }

        public void onRefused(List<String> list) {
            refused = new ArrayList<>(list);
        }

        public void onAllGranted() {
            allGranted = true;
        }
    }

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private IntentForResult nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The system's permission dialog: asks for the names it was given; the user allows these. */
    private List<String> answerPermissionDialog(int requestCode, String... allowed) {
        IntentForResult request = nextScreen();
        assertEquals(requestCode, request.requestCode);
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[asked.length];
        shadowOf(activity.getApplication()).grantPermissions(allowed);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return Arrays.asList(asked);
    }

    @Test
    public void requestSelfPermissionAsksOnlyForWhatIsNotGrantedAndReportsGrantedAndRefused() {
        shadowOf(activity.getApplication()).grantPermissions(READ);
        assertTrue(handler.checkSelfPermission(activity, READ));
        assertFalse(handler.checkSelfPermission(activity, WRITE));

        Answers all = new Answers();
        handler.requestSelfPermission(activity, new String[]{READ}, null, all);
        assertNull("nothing missing, nothing asked", nextScreen());
        assertEquals(Collections.singletonList(READ), all.granted);
        assertTrue(all.allGranted);

        Answers some = new Answers();
        handler.requestSelfPermission(activity, new String[]{READ, WRITE}, null, some);
        assertEquals(Collections.singletonList(WRITE), answerPermissionDialog(20000));
        assertEquals(Collections.singletonList(READ), some.granted);
        assertEquals(Collections.singletonList(WRITE), some.refused);
        assertFalse(some.allGranted);
    }

    @Test
    public void secondRoundAsksAgainForTheRefusedOnesAfterTheTip() {
        Answers answers = new Answers();
        handler.requestSelfPermission(activity, new String[]{READ, WRITE},
                new java.util.HashMap<>(java.util.Map.of(WRITE, "to save the game")), true, true, answers);
        assertEquals(Arrays.asList(READ, WRITE), answerPermissionDialog(20000, READ));
        assertNull("no answer before the second round", answers.granted);
        assertEquals("Tips\n" + WRITE + "\nto save the game", ShadowToast.getTextOfLatestToast());

        assertEquals(Collections.singletonList(WRITE), answerPermissionDialog(30000, WRITE));
        assertEquals(Arrays.asList(READ, WRITE), answers.granted);
        assertEquals(Collections.emptyList(), answers.refused);
        assertTrue(answers.allGranted);
    }

    @Test
    @Config(shadows = Device.Grants.class) // the package manager grants as the device's user did
    public void createPermissionHandlerAsksForTheManifestsDangerousPermissionsAndUndeclaredOnesAreNotAsked() {
        Answers answers = new Answers();
        handler.createPermissionHandler(activity, null, answers);
        assertEquals("special and normal ones are not runtime permissions",
                Arrays.asList(Manifest.permission.READ_PHONE_STATE, WRITE, READ), answerPermissionDialog(20000, READ, WRITE));
        assertEquals(Arrays.asList(WRITE, READ), answers.granted);
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE), answers.refused);
        assertFalse(answers.allGranted);

        handler.requestSelfPermission(activity, new String[]{Manifest.permission.BODY_SENSORS}, null, new Answers());
        assertNull("undeclared: not asked", nextScreen());
    }

    @Test
    public void installFlowOpensTheUnknownSourcesScreenAndReportsItsResult() {
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        Answers answers = new Answers();
        handler.requestInstallPermission4OverOs8(activity, answers);
        IntentForResult screen = nextScreen();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, screen.intent.getAction());
        assertEquals("package:com.welbelix.fusionsdkdemo", screen.intent.getDataString());
        assertEquals(40000, screen.requestCode);

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        handler.onActivityResult(activity, 40000, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList(Manifest.permission.INSTALL_PACKAGES), answers.granted);
        assertTrue(answers.allGranted);
        assertTrue(handler.checkSelfPermission(activity, Manifest.permission.INSTALL_PACKAGES));
    }

    @Test
    public void overlayFlowOpensTheOverlayScreenAndReportsARefusal() {
        ShadowSettings.setCanDrawOverlays(false);
        Answers answers = new Answers();
        handler.requestOverlaysPermission4OverOs6(activity, answers);
        IntentForResult screen = nextScreen();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.intent.getAction());
        assertEquals(50000, screen.requestCode);

        handler.onActivityResult(activity, 50000, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(Manifest.permission.SYSTEM_ALERT_WINDOW), answers.refused);
        assertFalse(answers.allGranted);
        assertFalse(handler.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW));

        ShadowSettings.setCanDrawOverlays(true);
        Answers granted = new Answers();
        handler.requestOverlaysPermission4OverOs6(activity, granted);
        assertNull("granted: no screen", nextScreen());
        assertTrue(granted.allGranted);
    }

    @Test
    public void requestSelfPermissionWithNothingMissingRemovesItsFragment() {
        shadowOf(activity.getApplication()).grantPermissions(READ);
        Answers answers = new Answers();
        handler.requestSelfPermission(activity, new String[]{READ}, null, answers);
        assertNull(nextScreen());
        assertTrue(answers.allGranted);
        assertNull(activity.getFragmentManager().findFragmentByTag(Activity.class.getName()));
    }

    @Test
    public void overlayScreensResultWithoutACallbackIsTaken() {
        ShadowSettings.setCanDrawOverlays(false);
        handler.requestOverlaysPermission4OverOs6(activity, null);
        assertEquals(50000, nextScreen().requestCode);

        handler.onActivityResult(activity, 50000, Activity.RESULT_CANCELED, null);
        assertFalse(handler.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW));
    }
}
