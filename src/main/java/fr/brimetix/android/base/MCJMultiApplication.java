package fr.brimetix.android.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.q.InitializationStatus;
import com.google.android.gms.ads.q.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.L00;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.r.h;

/**
 * Application - initialise Hockeyapp (si un identifiant est configuré) et MobileAds.
 * Application - sets up Hockeyapp (when an app identifier is configured) and MobileAds.
 */

public class MCJMultiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is registered only when h.a(this) returns a non-null, non-empty string.
        if (!TextUtils.isEmpty(h.a(this))) {
            CrashManager.register(this);
        }

        // Started on every launch, after the crash check; onCreate does not wait for completion.
        L00.c().a(MCJMultiApplication.this, null, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                //Le composant Is ready.
            }
        });
    }
}
