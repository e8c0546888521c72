package com.prinoro.mall.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.route.PageRoutes;
import app.user.AppConfig;
import app.user.UserSession;
import app.util.DeviceInfo;
import mallserver.MallServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app the way a phone would, inside Robolectric: starts the stand-in server, points the
 * app's settings at it, launches the manifest's launcher activity, and then plays the part of the
 * system: every activity the app starts is created and resumed, finished ones are destroyed and
 * their results delivered, and the main looper is run while background requests complete.
 */
public final class AppDriver {

    private static final long TIMEOUT_MS = 45_000;

    public final MallServer server;
    public final Application app;
    private final List<Entry> stack = new ArrayList<>();
    private Activity lastActivity;
    /** Every screen of the app that was started, in order. */
    public final List<Class<? extends Activity>> history = new ArrayList<>();
    /** Intents for screens outside the app, in the order they were started. */
    private final List<Intent> outside = new ArrayList<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity parent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity parent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    /** The driver of the previous test in this JVM, whose screens are closed when the next starts. */
    private static AppDriver previous;

    private AppDriver() {
        if (previous != null) previous.close();
        previous = this;
        server = MallServer.shared();
        server.reset();
        resetProcessState();
        // robolectric.properties makes the application lazy: it is created here, after the reset,
        // as a new process would create it.
        app = RuntimeEnvironment.getApplication();
        // The settings point at the stand-in server after the application is created and before
        // the first request.
        AppConfig.getInstance().setApiHost(server.apiBase());
        AppConfig.getInstance().setWsUrl(server.wsUrl());
        AppConfig.getInstance().setResourceUrl(server.resourceBase());
    }

    /** Starts the stand-in server and the app from its launcher activity. */
    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        Intent launcher = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        driver.start(launcher, null, -1);
        driver.settle();
        return driver;
    }

    /** Launches the app, accepts the first-run privacy popup and waits for the home shell. */
    public static AppDriver home() {
        AppDriver driver = launch();
        driver.click(com.prinoro.mall.R.id.pop_confirm);
        driver.waitFor(com.prinoro.mall.module.home.HomePageActivity.class);
        driver.waitUntil("the home tabs", () -> driver.shown("我的"));
        driver.advance(1500);
        return driver;
    }

    /** Signs in as a user does: the Me tab's account row leads a guest to the login screen (loginHere). */
    public AppDriver login(String phone) {
        tab("我的");
        click(com.prinoro.mall.R.id.layoutAccount);
        return loginHere(phone);
    }

    /**
     * Signs in on the login screen with the phone, the agreement tick (an existing account gets it
     * once the account check answers) and the SMS code the stand-in server made, typed once the app
     * has the SMS reply (its message id goes with the login). The home shell hears the login,
     * reloads its tabs and a second later selects one again.
     */
    public AppDriver loginHere(String phone) {
        waitFor(com.prinoro.mall.module.login.LoginActivity.class);
        type(com.prinoro.mall.R.id.et_phone, phone);
        android.widget.CheckBox agree = view(com.prinoro.mall.R.id.cb_checked);
        waitUntil("the agreement tick", agree::isChecked);
        click(com.prinoro.mall.R.id.tv_sendSms);
        String sent = app.getString(com.prinoro.mall.R.string.lg_verify_code_sent_out);
        waitUntil("the SMS reply", () -> sent.equals(toast()) && server.smsCode(phone) != null);
        type(com.prinoro.mall.R.id.et_code, server.smsCode(phone));
        click(com.prinoro.mall.R.id.tv_next);
        waitUntil("the login to finish", () -> !(current() instanceof com.prinoro.mall.module.login.LoginActivity)
                && UserSession.getInstance().isLoggedIn());
        waitUntil("the home tabs reloaded", () -> stack.stream().map(e -> e.controller.get()).noneMatch(a ->
                a instanceof com.prinoro.mall.module.home.HomePageActivity && ((com.prinoro.mall.module.home.HomePageActivity) a).needsReload));
        advance(1100);
        return this;
    }

    /**
     * Clicks a bottom tab of the home shell by its label: the last view with that text in the shell
     * (tabContainer holds the tab's page above the bar, which may show the same text).
     */
    public void tab(String label) {
        List<TextView> found = new ArrayList<>();
        findTexts(view(com.prinoro.mall.R.id.tabContainer), label, found);
        if (found.isEmpty()) throw new AssertionError("no tab \"" + label + "\"; on screen: " + texts());
        View view = found.get(found.size() - 1);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** The text of the last toast shown (a plain toast, or the app's toast view), or null. */
    public String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Robolectric gives each test a new Application but keeps the statics of the classes it loaded;
     * a phone would start a fresh process. The statics the app and its libraries keep for the life
     * of a process (session, front-activity tracking, visited pages, event bus, ARouter's route
     * tables) are reset here.
     */
    private void resetProcessState() {
        try {
            Background.track();
            UserSession.instance = null;
            setStatic(DeviceInfo.class, "application", null);
            setStatic(DeviceInfo.class, "topActivityName", null);
            PageRoutes.backupPaths.clear();
            setStatic(EventBus.class, "defaultInstance", null);
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Method clear = warehouse.getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic(ARouter.class, "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Destroys the screens a test left open, as the end of its process would: their sockets and
     * timers stop before the next test's app starts.
     */
    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).controller.destroy();
            } catch (RuntimeException ignored) {
                // A screen of an ended test may no longer take lifecycle calls.
            }
        }
        stack.clear();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Runs the main looper and plays the system's part until the app is quiet: nothing due on the
     * main looper, no request or other background work pending. The looper's clock stands still
     * meanwhile, so replies are handled before any timer of the app falls due.
     */
    public void settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            boolean changed = step();
            if (!changed && Background.idle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            if (quiet < 3) sleep(3);
        }
        if (quiet < 3) System.err.println("AppDriver: the app did not get quiet; background tasks: " + Background.busy());
    }

    /** Runs what is due on the main looper, then starts and finishes screens as the system would. */
    private boolean step() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Robolectric records every start, from any context, in one list; any activity's shadow
        // reads it.
        while ((started = shadowOf(lastActivity).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            start(started.intent, current(), started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.controller.get().isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void start(Intent intent, Activity parent, int requestCode) {
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // Another app's screen (a system permission prompt, a browser): it stays outside.
            if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
                outside.add(intent);
                return;
            }
            className = info.activityInfo.name;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i + 1) finish(stack.size() - 1);
                    stack.get(i).controller.newIntent(intent).resume();
                    return;
                }
            }
        }
        Activity top = current();
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        history.add(type);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, parent, requestCode));
        lastActivity = controller.get();
        controller.setup();
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        Activity activity = entry.controller.get();
        boolean wasTop = index == stack.size();
        entry.controller.pause().stop().destroy();
        if (entry.requestCode >= 0 && entry.parent != null && stack.stream().anyMatch(e -> e.controller.get() == entry.parent)) {
            ShadowActivity child = shadowOf(activity);
            shadowOf(entry.parent).callOnActivityResult(entry.requestCode, child.getResultCode(), child.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
            if (!below.get().isFinishing()) below.restart().resume();
        }
    }

    /**
     * Waits until the condition holds: the app settles, and while the condition is false time
     * passes on the phone in steps of 50 ms (delayed posts and timers fall due), each followed by
     * settling again.
     */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            settle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; on screen: "
                        + (current() == null ? "nothing" : current().getClass().getSimpleName() + " " + texts()));
            }
            pause();
        }
    }

    /** Lets 50 ms pass on the main looper's clock, then settles. */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        sleep(5);
        settle();
    }

    /** Waits until an activity of the given type is on top, and returns it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(type.getSimpleName(), () -> type.isInstance(current()));
        return type.cast(current());
    }

    /** Presses back on the screen on top until one of this type is on top. */
    public void backTo(Class<? extends Activity> type) {
        while (!type.isInstance(current())) {
            current().onBackPressed();
            settle();
        }
    }

    /** Moves the main looper's clock on in steps, settling after each, as time passes on a phone. */
    public void advance(long millis) {
        for (long passed = 0; passed < millis; passed += 50) pause();
    }

    /** The root views of every window on screen, the newest (popups, dialogs) first. */
    @SuppressWarnings("unchecked")
    public List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> list = new ArrayList<>((List<View>) views.get(instance));
            List<View> shown = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                View root = list.get(i);
                if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && ours(root)) shown.add(root);
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a window belongs to a screen of this app run (not to an earlier test's). */
    private boolean ours(View root) {
        for (Entry entry : stack) {
            if (entry.controller.get().getWindow().peekDecorView() == root) return true;
        }
        android.content.Context context = root.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            for (Entry entry : stack) {
                if (entry.controller.get() == context) return true;
            }
            return false;
        }
        // A window of the app itself (a toast); a closed screen's own window is not ours.
        return root.getContext().getApplicationContext() == app && !root.getClass().getName().endsWith(".DecorView");
    }

    /** The first shown view with this id, searching popups and dialogs before the activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        for (View root : roots()) {
            View v = find(root, id);
            if (v != null) return (T) v;
        }
        throw new AssertionError("no shown view " + app.getResources().getResourceEntryName(id) + "; on screen: " + texts());
    }

    // A walk of its own: BasePopup's decor view does not hand findViewById on to its children.
    private static View find(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view whose text equals the given text. */
    public TextView text(String text) {
        for (View root : roots()) {
            TextView found = find(root, text);
            if (found != null) return found;
        }
        throw new AssertionError("no text \"" + text + "\" on screen: " + texts());
    }

    /** The first shown text view under root (itself included) whose text equals the given text, or null. */
    public static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        findTexts(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public void click(int id) {
        click(view(id));
    }

    /**
     * Clicks the first shown view with this text that handles clicks, itself or through its nearest
     * clickable ancestor (a title with the same text as a tab is passed over).
     */
    public void click(String text) {
        List<TextView> found = new ArrayList<>();
        for (View root : roots()) findTexts(root, text, found);
        for (TextView candidate : found) {
            View view = candidate;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view.isClickable()) {
                click(view);
                return;
            }
        }
        click(text(text));
    }

    private static void findTexts(View view, String text, List<TextView> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findTexts(group.getChildAt(i), text, found);
        }
    }

    /** Whether a shown view has exactly this text. */
    public boolean shown(String text) {
        for (View root : roots()) {
            if (find(root, text) != null) return true;
        }
        return false;
    }

    /** Whether a view with this id is shown. */
    public boolean shown(int id) {
        for (View root : roots()) {
            if (find(root, id) != null) return true;
        }
        return false;
    }

    public void click(View view) {
        // A check box toggles on a click even when nothing listens to it.
        if (!view.performClick() && !(view instanceof android.widget.CompoundButton)) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        settle();
    }

    public void type(int id, String text) {
        TextView field = view(id);
        field.setText(text);
        settle();
    }

    /** Every shown text, windows newest first, in layout order. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) collectTexts(root, sb);
        return sb.toString().trim();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), sb);
        }
    }

    /**
     * Lets open() start the image picker's gallery chooser, then answers it with a 60x40 picture
     * as the gallery would.
     */
    public void pickFromGallery(Activity host, Runnable open) {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        open.run();
        Intent gallery = outside.get(outside.size() - 1);
        if (!Intent.ACTION_CHOOSER.equals(gallery.getAction())) {
            throw new AssertionError("no gallery chooser: " + gallery);
        }
        File picture = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /**
     * A request to the stand-in server as the app sends it, with this Authorization header (none
     * when null) and JSON body ("{}" when null, except for a GET); returns its {code, msg, data}.
     */
    public JsonObject api(String method, String path, String token, JsonObject body) {
        Request.Builder request = new Request.Builder().url(server.apiBase() + (path.startsWith("/") ? path.substring(1) : path));
        if (token != null) request.header("Authorization", token);
        if (!"GET".equals(method)) {
            request.method(method, RequestBody.create(MediaType.get("application/json"), body == null ? "{}" : body.toString()));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of a request to the stand-in server (as api) that must succeed with code 0. */
    public JsonElement data(String method, String path, String token, JsonObject body) {
        JsonObject reply = api(method, path, token, body);
        if (reply.get("code").getAsInt() != 0) throw new AssertionError(reply.toString());
        return reply.get("data");
    }
}
