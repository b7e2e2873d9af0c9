/*
 * Builds the activity named by the package's launcher intent, polls until it has started
 * MainActivity and is finishing, then builds MainActivity from that started intent and checks the
 * four tab labels, the visible mainRunFragment and the first_userlook view, which must be gone in
 * a second MainActivity.
 */
package com.qualemex.sport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualemex.sport.ui.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher intent opens the splash, whose countdown leads to the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughTheSplashToTheMainScreenWithItsFourTabs() throws Exception {
        // Taking the class from the launch intent tests whichever activity the manifest marks as
        // launcher, without naming the splash class here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // A one-element array lets the polling lambda keep the intent it found, since a local
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil("the splash to open the main screen", () -> (next[0] = nextStarted()) != null, 20000);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        waitUntil("the splash to close", splash::isFinishing, 5000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        String[] tabs = {"Run", "Friends", "Me", "Discover"};
        // Paired with tabs by index, so view i must show tabs[i].
        int[] ids = {R.id.tab1_tv, R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = main.findViewById(ids[i]);
            assertNotNull(tab);
            assertEquals(tabs[i], tab.getText().toString());
            assertEquals(View.VISIBLE, tab.getVisibility());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mainRunFragment").isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.first_userlook).getVisibility());

        // a second start no longer covers the main screen with the intro
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.first_userlook).getVisibility());
    }
}
