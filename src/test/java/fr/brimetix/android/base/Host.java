/*
 * Test helpers that do what a device would do between test steps. They reset the app's cached
 * database helper, start the API stub and point the app's preferences at it, run a service whose
 * start the app requested, and pump the main looper while background work finishes. Tests call
 * freshDatabase before anything opens the database, startApi before syncing, and
 * deliverStartedService after each call that starts the service.
 */
package fr.brimetix.android.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import fr.brimetix.android.base.network.service.ContentIntentService;
import fr.brimetix.android.base.provider.MCJDatabaseHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lawapi.LawApiStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the host's part that Robolectric leaves to the caller: the API stand-in, started
 * services, background loads.
 */
public final class Host {
    private Host() {
    }

    /**
     * Robolectric gives each test a new Application but keeps the app's static singletons: the
     * database helper is dropped so that each test opens its own database, as a new process would.
     */
    public static void freshDatabase() throws ReflectiveOperationException {
        Field field = MCJDatabaseHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The old helper is closed before the field is cleared, so no connection stays open on the
        // previous file.
        MCJDatabaseHelper helper = (MCJDatabaseHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        field.set(null, null);
    }

    /** Starts the API stand-in on a free port and points the app's base-url setting at it. */
    public static LawApiStub startApi() throws IOException {
        LawApiStub stub = LawApiStub.start(0);
        pointAt(stub.baseUrl());
        return stub;
    }

    public static void pointAt(String baseUrl) {
        // commit writes synchronously, so a service started right afterwards already reads the new
        // url.
        RuntimeEnvironment.getApplication().getSharedPreferences("monCodeJuridique", Context.MODE_PRIVATE)
                .edit().putString("baseUrl", baseUrl).commit();
    }

    /** Delivers the next service intent that the app started, as Android would, and waits for it. */
    public static Intent deliverStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started intents. This takes the next one and runs it through
        // create and startCommand with start id 1.
        Intent intent = shadowOf(app).getNextStartedService();
        ServiceController<ContentIntentService> service =
                Robolectric.buildService(ContentIntentService.class, intent).create().startCommand(0, 1);
        // The service counts as finished once it has called stopSelf, and only then is it
        // destroyed.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        return intent;
    }

    /** Runs the main looper until the condition holds, giving background work time to finish. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a late success still passes. The
            // test fails only after 20 s of failed checks.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
