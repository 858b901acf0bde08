/*
 * Launches MainActivity three times against one VideoServer: twice while it runs and once after it
 * stops, with saved preferences carrying across all three launches inside this test.
 */
package com.mn.bodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mn.bodo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchRegistersAndListsRowsSecondKeepsUserAndCountsOpenFailedCallToasts() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        VideoServer server = new VideoServer(context.getString(R.string.base_url));
        try {
            // On a first launch no history exists, so the continue-watching row and its name are
            // absent.
            assertEquals(List.of("Recommended", "Gwthar Bwisagu", "Dwimalu Film", "Village Comedy",
                    "New videos", "Gwthar Bwisagu", "Bwisagu Dance", "Hagra Film",
                    "Evergreen songs", "Aronai Song", "Old Bardwisikhla Song",
                    "Old songs", "Old Kherai Song", "Old Bardwisikhla Song"), Start.launch());
            String userId = Util.getUserId(context);
            assertFalse(userId.isEmpty());
            assertEquals("server-youtube-key", Util.getYoutubeApiKey(context));
            assertEquals(1, Util.getAppOpenCount(context));

            // A second launch keeps the saved user id and raises the open count to 2.
            assertFalse(Start.launch().isEmpty());
            assertEquals(userId, Util.getUserId(context));
            assertEquals(2, Util.getAppOpenCount(context));
        } finally {
            server.stop();
        }
        // With the server stopped the first call fails, so the list stays empty and the failure
        // toast is the latest one shown.
        assertTrue(Start.launch().isEmpty());
        assertEquals(context.getString(R.string.call_failed), ShadowToast.getTextOfLatestToast());
    }
}
