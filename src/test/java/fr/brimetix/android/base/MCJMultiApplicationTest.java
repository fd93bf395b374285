/*
 * Checks that the application starts the ads library on every start, but turns on crash reporting
 * only when the manifest metadata carries an app identifier.
 */
package fr.brimetix.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

import net.hockeyapp.android.CrashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MCJMultiApplicationTest {

    @Test
    public void startInitialisesAdsAndRegistersCrashReportingOnlyWithAnIdentifier() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MCJMultiApplication);
        assertNotNull(MobileAds.getInitializationStatus());
        // Robolectric has already run onCreate once with no identifier, so crash reporting is
        // still uninitialised.
        assertEquals(0, CrashManager.getInitializeTimestamp());

        // After the identifier is added to the package's metadata, running onCreate again must
        // initialise crash reporting.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("net.hockeyapp.android.appIdentifier", "0123456789abcdef0123456789abcdef");
        app.onCreate();
        assertTrue(CrashManager.getInitializeTimestamp() > 0);
    }
}
