/*
 * Robolectric test that starts the splash screen and waits until it starts another activity. It
 * then builds that activity from the same intent and prints every non-empty text in its view tree.
 */
package com.soltador.dialset;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltador.dialset.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would: the splash screen, then the screen it opens, whose texts
 * are printed, every panel. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // The loop runs up to 100 rounds of 100 ms, about ten seconds, and each round idles the
        // main looper so posted splash work can run. It stops at the first started intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If the splash started nothing in that time, next is still null and the test fails here.
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        View root = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next)
                .setup().get().getWindow().getDecorView();
        print(root);
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth first in child order, so a parent's text prints before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
