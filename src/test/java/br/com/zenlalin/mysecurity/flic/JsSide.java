package br.com.zenlalin.mysecurity.flic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import br.com.zenlalin.mysecurity.app91.MainActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import io.flic.poiclib.FlicButton;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the JS side: launches MainActivity as the app does, then reads what reached JS. */
class JsSide {
    /**
     * Declared first: setup creates and resumes the React context, as the app does, before the
     * fields below read it.
     */
    final ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
    final ReactApplicationContext context = ((ReactApplication) RuntimeEnvironment.getApplication())
            .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    final FlicModule flic = (FlicModule) context.getNativeModule("Flic");

    /** Puts a free button near the phone and adds it with the wizard. */
    FlicButton add(String bdAddr) {
        // Private mode off, so the wizard can add this button.
        FlicButton button = new FlicButton(bdAddr, -60, false);
        button.comeNear();
        flic.startWizard();
        return button;
    }

    /** The device events that reached JS, in order. */
    List<String> events() {
        return context.jsCalls.stream().filter(call -> call.get(0).equals("emit"))
                .map(call -> (String) call.get(1)).collect(Collectors.toList());
    }

    /** What JS got with the last event of that name. */
    Map<String, Object> last(String event) {
        List<List<Object>> calls = context.jsCalls.stream()
                .filter(call -> call.get(0).equals("emit") && call.get(1).equals(event)).collect(Collectors.toList());
        // With no such event, get(-1) throws and fails the test.
        return ((WritableMap) calls.get(calls.size() - 1).get(2)).toHashMap();
    }

    /** Whether FlicService was stopped since the last call. */
    static boolean flicServiceStopped() {
        boolean stopped = false;
        // Drains the stopped-service queue, so a second call right after returns false.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            stopped |= intent.getComponent().getClassName().equals(FlicService.class.getName());
        }
        return stopped;
    }
}
