/*
 * Four independent static probes of the runtime: su binaries or test-keys build tags, emulator
 * build properties, hooking-framework classes on the current call stack, and an attached or
 * awaited debugger. Each returns true on the first sign it finds.
 */
package app.security;

import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * Checks of the device the app runs on: rooted, emulated, hooked or debugged.
 */
public class EnvChecker {

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isHooked() {
        // A fresh Throwable's stack holds every frame that led to this call, so a hooking
        // framework that wraps the call shows up by class name.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (name.startsWith("de.robv.android.xposed") || name.startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebugged() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }
}
