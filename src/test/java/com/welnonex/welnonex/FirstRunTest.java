/*
 * Walks a first launch with no sign-in. The splash offers languages, choosing one leads to a city
 * list, and choosing a city leads to the home screen, whose feed holds that city's post and not
 * another city's.
 */
package com.welnonex.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.welnonex.host.AppTestRunner;
import com.welnonex.welnonex.activities.HomeActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * First run, started from the launcher against the stand-in server. It prints each screen it
 * reaches, so `mvn -B test -Dtest=FirstRunTest` is also the start command (README).
 */
@RunWith(AppTestRunner.class)
public class FirstRunTest {

    /**
     * Prints the screen and returns it, so a step can be wrapped inline.
     */
    private static Activity show(Activity screen) {
        System.out.println("[screen] " + AppHost.screen(screen));
        return screen;
    }

    @Test
    public void firstRunChoosesLanguageAndCityAndShowsThatCitysFeed() {
        Activity splash = show(AppHost.launch());
        assertTrue(AppHost.texts(splash).contains("English"));

        AppHost.tap(splash, "English");
        Activity cities = AppHost.next();
        // Waits up to five seconds for the list; the wait's result is not checked.
        AppHost.await(() -> AppHost.texts(cities).contains("Mysuru"), 5000);
        show(cities);

        AppHost.tap(cities, "Mysuru");
        Activity home = AppHost.next();
        assertEquals(HomeActivity.class, home.getClass());
        AppHost.await(() -> AppHost.texts(home).contains("Dasara preparations begin at the palace"), 8000);
        List<String> texts = AppHost.texts(show(home));
        assertTrue(texts.contains("Mysuru"));
        assertTrue(texts.contains("Dasara preparations begin at the palace"));
        // A post of another city must be absent, which shows the feed is limited to the chosen
        // city.
        assertFalse(texts.contains("Hubballi airport adds night flights"));
    }
}
