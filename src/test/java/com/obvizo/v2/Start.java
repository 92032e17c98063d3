package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.standin.StandInServer;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (see README): plays the host's part. It launches SplashscreenActivity as the
 * launcher would (-Dstart.launches=N times), with the extras and data given by
 * -Dstart.extras=key=value,... and -Dstart.data=URI, follows each activity the app starts (allowing the permissions it asks for, as a user would), and
 * for the screen it ends on prints the visible text and writes target/start.png. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // The host's graphics are loaded before the app starts: on this thread, not on the first app thread that decodes a picture
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        String extras = System.getProperty("start.extras", "");
        // An empty property splits into one empty pair, which the eq > 0 check skips, as it skips
        // pairs with no key. Values cannot hold ','. They may hold '=', since only the first one
        // splits.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            // A data URI turns the launch into a VIEW, as a link opening the app would. The
            // launcher category stays set.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(data));
        }
        intent.setClassName("com.obvizo.siga", SplashscreenActivity.class.getName());
        // -Dstart.launches=N: the N-1 launches before, each through the splash to its first screen
        for (int i = 1; i < Integer.getInteger("start.launches", 1); i++) {
            settle(Robolectric.buildActivity(SplashscreenActivity.class, intent).setup().get());
        }

        Activity activity = Robolectric.buildActivity(SplashscreenActivity.class, intent).setup().get();
        System.out.println("started " + activity.getClass().getName());
        while (true) {
            List<Intent> started = settle(activity);
            Activity top = null;
            // Every start is built in the order settle returns them; the last one built becomes
            // the screen followed next.
            for (Intent next : started) {
                // A start with no component goes to another app, so it is printed and not
                // followed.
                if (next.getComponent() == null) {
                    System.out.println("outside the app: " + next);
                    continue;
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                top = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("started " + type.getName());
            }
            // The loop ends on the first screen that starts nothing within the wait.
            if (top == null) {
                break;
            }
            activity = top;
        }
        settle(activity);

        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printText(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printText(dialog.getWindow().getDecorView());
        }
        // A view not yet laid out has a size of 0, and createBitmap rejects 0, so the picture is
        // at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * getLastRequestedPermission keeps returning the same request on later passes, so this set
     * answers each request once across the whole run.
     */
    private static final Set<ShadowActivity.PermissionsRequest> ANSWERED = new HashSet<>();

    /** Runs the main looper while background work finishes; returns the activities started, in order. */
    private static List<Intent> settle(Activity activity) throws InterruptedException {
        List<Intent> started = new ArrayList<>();
        // The default is 4000 ms; with 50 ms sleeps that is about 80 passes.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 4000L);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && ANSWERED.add(request)) {
                // The user allows what the app asks
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                System.out.println("allowed " + String.join(", ", request.requestedPermissions));
            }
            // The host hands back the most recent start first
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            // Returns on the first pass that sees a start, without waiting out the rest of the
            // time.
            if (!started.isEmpty()) {
                return started;
            }
            Thread.sleep(50);
        }
        return started;
    }

    private static void printText(View view) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  | " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
