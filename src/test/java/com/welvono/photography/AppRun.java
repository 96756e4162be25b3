/*
 * Starts the launcher screen and waits until it has started its next screen. It then builds that
 * screen as the main screen from the same intent and, once the main list has rows, prints the
 * header title, each tab's label and each row's texts to standard output. It asserts nothing, so
 * it fails only on a timeout, a cast error or another exception.
 */
package com.welvono.photography;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvono.photography.Activity.BootstrapActivity;
import com.welvono.photography.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would (mvn -q test -Dtest=AppRun): the launcher screen, then the main
 * screen it starts, against stubs/leancloud; prints what the main screen shows.
 */
public class AppRun extends AppTestBase {

    @Test
    public void run() {
        Robolectric.buildActivity(BootstrapActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent[] next = new Intent[1];
        // The launcher starts the next screen from background work, so the application's
        // started-activity queue is polled; the array carries the intent out of the lambda.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ViewGroup rows = main.findViewById(R.id.common_pull_refresh_scrollview_root);
        await(() -> rows.getChildCount() > 0);
        System.out.println("title: " + text(main, R.id.public_header_title_text_view));
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's second child is taken as its label; a tab laid out otherwise throws
            // ClassCastException.
            System.out.println("tab " + i + ": " + ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText());
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("row " + i + ": " + texts(rows.getChildAt(i)));
        }
    }

    /**
     * Collects the text of every TextView under v, depth-first, each followed by a space, so a row
     * holding a title view and a price view gives "title price "; a view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
