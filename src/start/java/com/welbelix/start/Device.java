package com.welbelix.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import com.welbelix.permission.entity.MkManifest;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device that the start and the tests run the app on: Robolectric launches the launcher
 * activity as a device's launcher would and follows every activity and dialog the app opens.
 * Steps press views (by id name, tag or text), type into fields, press back; {@link #screen()}
 * tells what the screen shows. It adds no behaviour of its own. The device's user allows what the app
 * asks for but the permissions -Drefuse names; -Dinstalled names the packages the device has installed.
 * Its storage is mounted, as a phone's is.
 */
public class Device {

    /** Thrown where the app calls System.exit: the app's end. */
    public static class AppExit extends SecurityException {
        AppExit(int status) {
            super("the app ended itself: System.exit(" + status + ")");
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private final List<String> toasts = new ArrayList<>();
    /** the screens the app opened outside itself (other apps, the system's), and what the user answered */
    public final List<String> opened = new ArrayList<>();
    /** the user comes straight back from a screen outside the app, and the window on top has the focus again (the start) */
    public boolean returnsFromOutside;
    private static final List<String> REFUSED = Arrays.asList(System.getProperty("refuse", "").split(","));
    /** true once the app has called System.exit */
    public boolean exited;
    /** System.exit called, even where the app's own catch swallowed the AppExit */
    private static volatile boolean exitCalled;

    static {
        System.setProperty("robolectric.bindRealServices", "true"); // the app's own services bind as on a device
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    String type = frame.getClassName();
                    if ((type.startsWith("com.welbelix.") || type.startsWith("com.mk.") || type.startsWith("com.cyvatix."))
                            && !type.startsWith("com.welbelix.start.")) {
                        exitCalled = true;
                        throw new AppExit(status); // the app's own call, not the test runner's
                    }
                }
            }
        });
    }

    /**
     * The device's package manager (the start's, through its @Config): a runtime permission that the app
     * declares is granted only once the device's user allowed it, as on a fresh install of Android 6 or later,
     * so the package manager's check answers as the runtime check does.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Grants extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkPermission(String permName, String pkgName) {
            Application app = RuntimeEnvironment.getApplication();
            return pkgName.equals(app.getPackageName()) && MkManifest.permissionGroup.containsKey(permName)
                    ? app.checkPermission(permName, Process.myPid(), Process.myUid()) : super.checkPermission(permName, pkgName);
        }
    }

    /** Launches the activity as the launcher would. */
    public static Device launch(Class<? extends Activity> launcher) {
        Device device = new Device();
        exitCalled = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : System.getProperty("installed", "").split(",")) {
            if (!name.isEmpty()) { // installed only: nothing of it runs
                PackageInfo installed = new PackageInfo();
                installed.packageName = name;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        device.run(() -> device.stack.push(Robolectric.buildActivity(launcher, intent).setup()));
        return device;
    }

    /** The activity on top. */
    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The dialog on top, if one shows. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Toasts shown so far. */
    public List<String> toasts() {
        settle();
        return toasts;
    }

    public String lastToast() {
        List<String> all = toasts();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The files the app saved on the device's storage, by their path there. */
    public static List<String> saved() {
        List<String> saved = new ArrayList<>();
        Deque<File> folders = new ArrayDeque<>(Arrays.asList(Environment.getExternalStorageDirectory()));
        while (!folders.isEmpty()) {
            File[] files = folders.pop().listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.isDirectory()) {
                    folders.push(file);
                } else {
                    saved.add(Environment.getExternalStorageDirectory().toPath().relativize(file.toPath()).toString());
                }
            }
        }
        return saved;
    }

    /** Presses the view with this id name, tag or text: in a dialog, else in a window, else in the activity. */
    public Device press(String what) {
        View view = find(what);
        if (view == null) {
            throw new IllegalArgumentException("no view '" + what + "' on " + screen());
        }
        run(() -> {
            if (!view.performClick()) { // no click listener: a tap, for views that take touches (the float logo)
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        });
        return this;
    }

    /** Types text into the field with this id name, tag or hint. */
    public Device type(String what, String text) {
        View view = find(what);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field '" + what + "' on " + screen());
        }
        run(() -> ((EditText) view).setText(text));
        return this;
    }

    /** Presses the back key. */
    public Device back() {
        Dialog dialog = dialog();
        run(() -> {
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (activity() != null) {
                activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        });
        return this;
    }

    /**
     * Calls a method of the object that the WebView on screen gives its page under this name
     * (addJavascriptInterface), with string arguments, as the page's script would.
     */
    public Device js(String name, String method, String... args) {
        WebView webView = webView();
        Object target = webView == null ? null : shadowOf(webView).getJavascriptInterface(name);
        if (target == null) {
            throw new IllegalArgumentException("no page object '" + name + "' on " + screen());
        }
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return run(() -> {
                    try {
                        m.invoke(target, (Object[]) args);
                    } catch (ReflectiveOperationException e) {
                        if (e.getCause() instanceof AppExit) {
                            throw (AppExit) e.getCause(); // the app's end, as where the app calls it directly
                        }
                        throw new IllegalStateException(e.getCause());
                    }
                });
            }
        }
        throw new IllegalArgumentException("no method " + name + "." + method + " with " + args.length + " arguments");
    }

    /** The WebView on screen, if one shows. */
    public WebView webView() {
        return activity() == null ? null : webView(activity().getWindow().getDecorView());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs an action on the main thread, then lets the app settle. */
    public Device run(Runnable action) {
        try {
            action.run();
        } catch (AppExit e) {
            exited = true;
        }
        settle();
        return this;
    }

    /**
     * Runs what the app has posted and follows the activities it starts and finishes, until it is
     * quiet a while (background threads answering from the stand-in server) or 15 s pass. While the
     * app is quiet the clock runs on to its next delayed task, one at a time (so that the answers to
     * what a timer sends come back in between), for at most a minute of the app's time per settle.
     */
    public Device settle() {
        long end = System.currentTimeMillis() + 15000;
        long clockEnd = SystemClock.uptimeMillis() + 60000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = false;
            try {
                ShadowLooper main = shadowOf(Looper.getMainLooper());
                busy = !main.isIdle();
                main.idle();
                Duration next = main.getNextScheduledTaskTime();
                if (!busy && quiet >= 2 && !next.isZero() && next.toMillis() <= clockEnd) {
                    main.idleFor(Duration.ofMillis(Math.max(0, next.toMillis() - SystemClock.uptimeMillis())));
                    busy = true;
                }
                busy |= follow();
                if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
                    busy = true; // answers on their way
                    sleep(20);
                }
            } catch (AppExit e) {
                exited = true;
            }
            busy |= collectToasts();
            exited |= exitCalled;
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                sleep(50);
            }
        }
        return this;
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        while (!stack.isEmpty() && (next = shadowOf(activity()).peekNextStartedActivity()) != null) {
            shadowOf(activity()).getNextStartedActivity();
            Class<? extends Activity> type = activityClass(next);
            if (type == null) {
                outside(next); // outside the app (browser, settings screens, the permission dialog)
                continue;
            }
            ActivityController<? extends Activity> previous = stack.peek();
            stack.push(Robolectric.buildActivity(type, next).setup());
            if (!previous.get().isFinishing()) {
                previous.pause().stop();
            } else { // it started the next one and finished itself (a splash screen): gone, as on a device
                stack.remove(previous);
                previous.pause().stop().destroy();
            }
            changed = true;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null && !below.get().isFinishing()) {
                Intent started = finished.getIntent();
                if (started != null) {
                    try {
                        shadowOf(below.get()).receiveResult(started, shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without startActivityForResult
                    }
                }
                below.restart().start().resume();
            }
            changed = true;
        }
        return changed;
    }

    /**
     * A screen outside the app. The system's permission dialog and the overlay, unknown-sources and
     * app's settings screens answer as the device's user does: allowed, but what -Drefuse names.
     */
    private void outside(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()) && names != null) {
            List<String> refused = new ArrayList<>();
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                if (REFUSED.contains(names[i])) {
                    refused.add(names[i]);
                    results[i] = PackageManager.PERMISSION_DENIED;
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
                }
            }
            opened.add("the system's permission dialog: " + Arrays.toString(names)
                    + (refused.isEmpty() ? ", allowed" : ", refused " + refused));
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            shadowOf(activity()).receiveResult(request, Activity.RESULT_OK, answer);
            return;
        }
        String opening = "opened outside the app: " + request.getAction() + " " + request.getDataString();
        String permission = Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(request.getAction()) ? "android.permission.SYSTEM_ALERT_WINDOW"
                : Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(request.getAction()) ? "android.permission.REQUEST_INSTALL_PACKAGES" : null;
        if (permission != null) {
            boolean allowed = !REFUSED.contains(permission);
            if (permission.endsWith("WINDOW")) {
                ShadowSettings.setCanDrawOverlays(allowed);
            } else {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(allowed);
            }
            opening += ", the user " + (allowed ? "allows " : "refuses ") + permission + " and goes back";
        }
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(request.getAction())) { // the app's declared runtime permissions
            List<String> allowed = new ArrayList<>();
            for (String declared : shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions) {
                if (MkManifest.permissionGroup.containsKey(declared) && !REFUSED.contains(declared)) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(declared);
                    allowed.add(declared);
                }
            }
            opening += ", the user allows " + allowed + " and goes back";
        }
        opened.add(opening);
        try {
            shadowOf(activity()).receiveResult(request, Activity.RESULT_CANCELED, null); // back to the app
        } catch (RuntimeException notForResult) {
            // started without startActivityForResult
        }
        if (returnsFromOutside) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            Dialog top = null;
            for (Dialog dialog : dialogs) {
                top = dialog.isShowing() ? dialog : top;
            }
            if (top != null) {
                top.onWindowFocusChanged(true);
            } else {
                activity().onWindowFocusChanged(true);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean collectToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        boolean added = false;
        while (toastsSeen < shown.size()) {
            Toast toast = shown.get(toastsSeen++);
            View view = toast.getView();
            toasts.add(view != null ? String.join(" ", texts(view)) : (String) ReflectionHelpers.getField(shadowOf(toast), "text"));
            added = true;
        }
        return added;
    }

    private View find(String what) {
        View found = null;
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && found == null; i--) { // newest first, those still showing
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                found = find(dialog.getWindow().getDecorView(), what);
            }
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && found == null; i--) {
            found = find(windows.get(i), what);
        }
        if (found == null && activity() != null) {
            found = find(activity().getWindow().getDecorView(), what);
        }
        return found;
    }

    private View find(View root, String what) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (matches(root, what)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows the app added beside its activities and dialogs (float views), oldest first. */
    private static List<View> windows() {
        List<View> windows = new ArrayList<>();
        ShadowWindowManagerImpl manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View root : manager.getViews()) {
            if (!root.getClass().getName().equals("com.android.internal.policy.DecorView") && root.getVisibility() == View.VISIBLE) {
                windows.add(root); // activities and dialogs have a DecorView
            }
        }
        return windows;
    }

    private static String name(View view) {
        try {
            return view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getTag());
        } catch (Exception e) {
            return String.valueOf(view.getTag()); // an id without a name
        }
    }

    private static boolean matches(View view, String what) {
        if (what.equals(name(view))) {
            return true;
        }
        if (what.equals(String.valueOf(view.getTag()))) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return what.equals(String.valueOf(text.getText())) || (text instanceof EditText && what.equals(String.valueOf(text.getHint())));
        }
        return false;
    }

    /** The visible texts under a view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int before = texts.size();
        if (view instanceof EditText) {
            texts.add("[" + name(view) + "=" + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            texts.add(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data); // the HTML the app wrote into the page (a notice)
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
        if (texts.size() == before && view.isClickable() && !name(view).equals("null")) {
            texts.add("<" + name(view) + ">"); // what can be pressed, though it shows no text
        }
    }

    /** What the screen shows: the activity, its texts, the windows and the dialogs showing and their texts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        out.append("activity: ").append(activity == null ? "(none)" : activity.getClass().getName());
        if (activity != null) {
            out.append("\n  texts: ").append(texts(activity.getWindow().getDecorView()));
        }
        WebView webView = webView();
        if (webView != null) {
            out.append("\n  page: ").append(shadowOf(webView).getLastLoadedUrl())
                    .append("\n  last script run in the page: ").append(shadowOf(webView).getLastEvaluatedJavascript());
        }
        for (View window : windows()) {
            out.append("\nwindow: ").append(window.getClass().getName()).append("\n  texts: ").append(texts(window));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("\ndialog: ").append(dialog.getClass().getName());
                if (dialog.getWindow() != null) {
                    out.append("\n  texts: ").append(texts(dialog.getWindow().getDecorView()));
                }
            }
        }
        if (exited) {
            out.append("\napp ended (System.exit)");
        }
        return out.toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
