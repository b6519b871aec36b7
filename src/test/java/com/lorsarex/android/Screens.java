package com.lorsarex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the tests and the start command share: waiting for the server's answers, starting the
 * screen an Intent names, reading a screen's texts and saving it as a PNG.
 */
final class Screens {

    /** Runs the main looper until the condition holds; Volley delivers answers there. */
    static boolean idleUntil(BooleanSupplier condition) {
        // Up to 300 rounds with a 10 ms sleep between them. The sleep gives Volley's worker
        // threads time to get the server's answer before the next idle delivers it.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait goes on.
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Starts (and shows) the activity the intent names, as Android would. */
    static Activity start(Intent intent) {
        try {
            // The class comes from the Intent's component, so a launcher Intent works the same as
            // an explicit one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity the given one asked for. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null when the activity asked to start nothing. The Intent is taken off the queue either
        // way.
        return intent == null ? null : start(intent);
    }

    /** A finger pulls the list down from its top, or up from its end, and lets go. */
    static void pull(PullToRefreshListView list, boolean up) {
        ListView lv = list.getRefreshableView();
        // Position 0 is the header and count - 1 the footer, so count - 2 is the last real row.
        lv.setSelection(up ? lv.getCount() - 2 : 0);
        idleUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            // Twelve events: down, ten moves, up. Each step is 30 px, so the finger travels 330 px
            // from y = 200 (to -130 going up, 530 going down).
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, 200 + (up ? -30 : 30) * i, 0));
        }
    }

    /** The texts shown on the screen, in layout order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, and so are empty texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Screens() {
    }
}
