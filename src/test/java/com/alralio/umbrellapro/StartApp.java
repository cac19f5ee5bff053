/*
 * Runs one of the app's entry points as the system would and prints what it shows. It reads the
 * start properties, builds one intent with its action and extras, resolves the target class, and
 * then drives a service, a broadcast receiver or an activity through Robolectric. After each
 * start, idle advances the main looper so that posted work runs before anything is printed. For an
 * activity, print walks the decor view tree, and the screen can be rendered into a PNG file.
 */
package com.alralio.umbrellapro;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app under Robolectric as a phone would, then prints
 * the screen. -Dstart=activity:CLASS|service:CLASS|broadcast:CLASS picks another entry point,
 * -Dstart.action and -Dstart.extras=key=value,... fill its intent, -Dstart.png=FILE saves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        // An empty start property means the launcher activity is looked up below.
        String start = System.getProperty("start", "");
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        // Each comma-separated pair is split at its first '='. A pair with no '=' or with an empty
        // key (eq <= 0) is skipped, and so is the single empty string an unset property gives. For
        // example, "mode=quick,x" adds only mode → "quick".
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // "service:com.a.S" gives kind "service" and name "com.a.S". With no colon, indexOf
        // returns -1, so name is the whole string and kind falls back to activity.
        String kind = start.contains(":") ? start.substring(0, start.indexOf(':')) : "activity";
        String name = start.substring(start.indexOf(':') + 1);
        // This branch runs only when no start was given. The first launcher activity of this
        // package is resolved, and get(0) throws if none is declared.
        if (start.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
            name = info.activityInfo.name;
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // An unknown class name fails here with ClassNotFoundException, before any component is
        // built.
        Class<?> target = Class.forName(name);
        intent.setClassName(context, name);
        System.out.println("Started " + kind + ": " + name);
        if (kind.equals("service")) {
            // The service is created, then started with no flags and start id 1.
            Service service = Robolectric.buildService(target.asSubclass(Service.class), intent).create()
                    .startCommand(0, 1).get();
            idle();
            System.out.println("Service running: " + service);
        } else if (kind.equals("broadcast")) {
            ((BroadcastReceiver) target.getDeclaredConstructor().newInstance()).onReceive(context, intent);
            // The receiver was built with its no-argument constructor and called directly rather
            // than through sendBroadcast, so no intent filter is consulted. Idling then runs what
            // it posted.
            idle();
            System.out.println("Broadcast delivered: " + intent);
        } else {
            // setup takes the activity through creation to resumed and visible, so the window has
            // a decor view to print.
            Activity activity = Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup().get();
            idle();
            View root = activity.getWindow().getDecorView();
            print(root, "");
            String png = System.getProperty("start.png");
            if (png != null) {
                // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, which
                // a view that was never laid out reports.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Saved " + png);
            }
        }
    }

    /**
     * Five rounds of 100 ms looper time, each with a real 100 ms sleep. These let delayed messages
     * fall due and let work from background threads reach the main looper. The final idle runs
     * whatever is due by then.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        // A gone view is left out together with its whole subtree.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        String id = "";
        // Only positive ids are named. An id with no resource entry name falls back to its number.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line reads like: indent, class name, optional #id, optional quoted text. The indent
        // grows by two spaces per level of depth.
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
