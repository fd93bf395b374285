package fr.brimetix.android.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.MobileAds;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.utils.Util;

/**
 * Application - initialise Hockeyapp (si un identifiant est configuré) et MobileAds.
 * Application - sets up Hockeyapp (when an app identifier is configured) and MobileAds.
 */

public class MCJMultiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is registered only when Util.getAppIdentifier(this) returns a non-null, non-empty string.
        if (!TextUtils.isEmpty(Util.getAppIdentifier(this))) {
            CrashManager.register(this);
        }

        // Started on every launch, after the crash check; onCreate does not wait for completion.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                //Le composant Is ready.
            }
        });
    }
}
