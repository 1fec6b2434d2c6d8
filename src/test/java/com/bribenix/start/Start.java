package com.bribenix.start;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import standin.StandInServer;

/**
 * The start command (README): starts the app under Robolectric as Android would, with the stand-in
 * server running, then plays Unity's part from standard input, one line a step: "method {json}"
 * calls MainActivity, "back" presses Back, and "tap <text>", "type <hint> <text>" and
 * "shot <file.png>" work the windows on top. After each step it prints what the game sent Unity and
 * what those windows show. It ends at the end of its input. "--demo" starts the SDK's demo screen
 * instead of the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final String DEMO = "com.example.zendanix_demo.MyActivity";

    public static void main(String[] args) {
        for (String arg : args) {
            if ("--demo".equals(arg)) {
                System.setProperty("start.demo", "true");
            }
        }
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Up before the app's Application, which already reports to the statistics server. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void play() throws Exception {
        Device device = new Device();
        device.launch(DEMO, Boolean.getBoolean("start.demo"));
        device.run(8000);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            try {
                if (words[0].equals("tap")) {
                    device.tap(rest);
                } else if (words[0].equals("type")) {
                    String[] field = rest.split(" ", 2);
                    device.type(field[0], field.length > 1 ? field[1] : "");
                } else if (words[0].equals("shot")) {
                    device.shot(rest);
                } else if (words[0].equals("back")) {
                    device.back();
                } else {
                    call(device.activities(), words[0], rest);
                }
            } catch (Exception e) {
                System.out.println("  ! " + (e.getCause() != null ? e.getCause() : e));
            }
            device.run(3000);
            System.out.print(device.screen());
        }
        device.close();
    }

    /** Calls the public method of that name of the highest open activity that has one, with the JSON text when it takes one. */
    private static void call(List<Activity> open, String name, String json) throws Exception {
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            for (Method method : activity.getClass().getDeclaredMethods()) {
                if (method.getName().equals(name) && Modifier.isPublic(method.getModifiers())
                        && method.getParameterTypes().length < 2) {
                    Object answer = method.getParameterTypes().length == 0 ? method.invoke(activity)
                            : method.invoke(activity, json);
                    if (method.getReturnType() != void.class) {
                        System.out.println("  = " + answer);
                    }
                    return;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
