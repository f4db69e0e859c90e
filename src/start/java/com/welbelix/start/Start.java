package com.welbelix.start;

import android.app.Activity;

import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of a program (README): starts the stand-in server, launches the launcher activity
 * (-Dlauncher, default the demo's) and takes the steps of -Dsteps, separated by ';':
 * {@code press:<id name, tag or text>}, {@code type:<id name>=<text>} (the text {@code {code:<phone>}} is
 * the verify code the stand-in server last sent to that phone), {@code back}, {@code wait},
 * {@code js:<page object>.<method>[=<argument>]} (a call of the page's script, see {@link Device#js}).
 * After each step it prints the screen, the toasts (where the demo's listener reports), the screens
 * opened outside the app and the files the app saved on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Grants.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = null;
        StandInServer.start();
        String launcher = System.getProperty("launcher", defaultLauncher());
        @SuppressWarnings("unchecked")
        Device device = Device.launch((Class<? extends Activity>) Class.forName(launcher));
        device.returnsFromOutside = true;
        print("launch " + launcher, device);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty() || device.exited) {
                continue;
            }
            try {
                if (step.startsWith("press:")) {
                    device.press(step.substring(6));
                } else if (step.startsWith("type:")) {
                    String[] field = step.substring(5).split("=", 2);
                    String text = field.length > 1 ? field[1] : "";
                    if (text.matches("\\{code:\\d+}")) { // as the user reads it off the phone's SMS
                        text = StandInServer.start().mike.code(text.substring(6, text.length() - 1));
                    }
                    device.type(field[0], text);
                } else if (step.startsWith("js:")) {
                    String[] call = step.substring(3).split("=", 2);
                    String[] target = call[0].split("\\.", 2);
                    device.js(target[0], target[1], call.length > 1 ? new String[]{call[1]} : new String[0]);
                } else if (step.equals("back")) {
                    device.back();
                } else {
                    device.settle();
                }
            } catch (IllegalArgumentException e) {
                System.out.println("step not taken: " + e.getMessage());
            }
            print(step, device);
        }
    }

    protected String defaultLauncher() {
        return "com.welbelix.sdkdemo.SDKDemoLaunchActivity";
    }

    private int toastsPrinted;
    private int openedPrinted;
    private final List<String> savedPrinted = new ArrayList<>();

    private void print(String step, Device device) {
        System.out.println("\n== " + step);
        System.out.println(device.screen());
        List<String> toasts = device.toasts();
        for (; openedPrinted < device.opened.size(); openedPrinted++) {
            System.out.println(device.opened.get(openedPrinted));
        }
        for (String file : Device.saved()) {
            if (!savedPrinted.contains(file)) {
                savedPrinted.add(file);
                System.out.println("saved on the device: " + file);
            }
        }
        for (; toastsPrinted < toasts.size(); toastsPrinted++) {
            System.out.println("toast: " + toasts.get(toastsPrinted));
        }
    }
}
