package com.peldano.speechtotextstt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.peldano.helper.DBManager;
import com.peldano.sharedPreference.SharedPref;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps: each test starts with the app's singletons bound to its own application. */
final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void resetSingletons() throws Exception {
        SharedPref.sSharedPref = null;
        Field manager = DBManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A rate or pitch the engine will use, in hundredths, as TextToSpeech keeps it. */
    static int engineParam(TextToSpeech tts, String key) {
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        return params.getInt(key);
    }
}
