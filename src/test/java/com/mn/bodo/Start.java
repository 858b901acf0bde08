package com.mn.bodo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import videoserver.VideoServer;

/**
 * The start, with Robolectric as Android: starts the stubs/ server, launches MainActivity and prints its list.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches MainActivity, waits up to five seconds for its list to fill and answers what it shows. */
    static List<String> launch() throws InterruptedException {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.list);
        // 500 tries of 10 ms give the five seconds. A list still empty after that means the calls
        // failed or gave no rows.
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(10);
            // Callbacks are posted to the main looper, which runs them only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add((String) list.getItemAtPosition(i));
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        try {
            launch().forEach(System.out::println);
        } finally {
            server.stop();
        }
    }
}
