// The start (`mvn -q test-compile exec:java`): runs the activity under Robolectric, its host here, and stands in
// for the game's scripts. Each line of standard input calls one public method of the activity by name, with its
// arguments after it; each screen the activity started for a result gets its stand-in's answer.
package com.dalviren.traincrisis2.oppo;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Declared as a test so that the Robolectric runner provides the Android classes the activity
 * needs. ActivityCase reuses call, so tests and scripts share the same command syntax.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Copies log output, including the messages sent to Unity, to standard output, so the
        // person running the script sees them.
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Blank lines are skipped and the rest are trimmed. At end of input the activity is
        // paused, stopped and destroyed, in lifecycle order.
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                call(controller.get(), line.trim());
            }
        }
        controller.pause().stop().destroy();
    }

    /**
     * Looks for a public method declared on the activity class itself, not inherited, whose name
     * matches the first word. If there are several overloads, whichever getDeclaredMethods lists
     * first is used, and that order is unspecified.
     */
    static void call(UnityPlayerNativeActivity activity, String line) {
        String name = line.split("\\s+")[0];
        for (Method method : UnityPlayerNativeActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())) {
                // Splitting into at most parameterCount+1 pieces leaves spaces inside the last
                // argument. For example, "ExitGame good bye" with one String parameter passes
                // "good bye", while "UIState 1 x" passes "1 x", which fails to parse as an int.
                String[] words = line.split("\\s+", method.getParameterCount() + 1);
                Object[] args = new Object[method.getParameterCount()];
                try {
                    for (int i = 0; i < args.length; i++) {
                        // A missing argument becomes null. A String parameter then gets null, an
                        // int makes Integer.valueOf throw NumberFormatException, and a boolean
                        // gets false.
                        String word = i + 1 < words.length ? words[i + 1] : null;
                        Class<?> type = method.getParameterTypes()[i];
                        // Any other parameter type receives the raw string, so invoke rejects it
                        // with IllegalArgumentException, which the RuntimeException branch
                        // reports.
                        args[i] = type == int.class ? Integer.valueOf(word)
                                : type == boolean.class ? Boolean.valueOf(word) : word;
                    }
                    Object returned = method.invoke(activity, args);
                    // Screens are answered before the return value is printed, so messages logged
                    // while handling the answers appear ahead of it.
                    answerScreens(activity);
                    System.out.println("-> " + name + " returned " + returned);
                } catch (InvocationTargetException e) {
                    System.out.println("-> " + name + " failed: " + e.getCause());
                } catch (RuntimeException | IllegalAccessException e) {
                    System.out.println("-> " + name + " failed: " + e);
                }
                // Stops at the first match, so a failed call never tries another method with the
                // same name.
                return;
            }
        }
        System.out.println("-> no such method: " + name);
    }

    /**
     * Drains the main looper first, so a screen that the call posts has been started. Each pending
     * screen is then answered with RESULT_OK, using the screen's own intent as the result data.
     * The looper is drained again after each answer, because handling it may start another screen,
     * which this loop then answers too.
     */
    static void answerScreens(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult screen; (screen = shadow.getNextStartedActivityForResult()) != null; ) {
            System.out.println("-> screen " + screen.intent + " answers " + screen.intent.getExtras());
            shadow.receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
