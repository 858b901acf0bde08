/*
 * Calls ApiService endpoints synchronously against a VideoServer that is started before each test
 * and stopped after it, so favourites, history and recorded calls start empty every time. The
 * assertions check either the decoded bodies or, for calls that only send data, the query
 * parameters the server kept under the path name.
 */
package com.mn.bodo.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mn.bodo.R;
import com.mn.bodo.model.Ad;
import com.mn.bodo.model.Category;
import com.mn.bodo.model.Favourite;
import com.mn.bodo.model.HomeFragmentModel;
import com.mn.bodo.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Call;
import videoserver.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String PACKAGE = "com.mn.bodo";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * ApiClient holds one service for the process, so every test instance shares it. This still
     * works because each new server listens on the same base_url port.
     */
    private final ApiService api = ApiClient.getApiService(context);
    private VideoServer server;

    @Before
    public void startServer() throws IOException {
        server = new VideoServer(context.getString(R.string.base_url));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * execute runs on the test thread and skips the main-thread callback executor; a non-2xx
     * answer gives a null body.
     */
    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    private static List<String> ids(List<Video> videos) {
        return videos.stream().map(Video::getId).collect(Collectors.toList());
    }

    private static List<String> ids(Call<? extends List<Video>> call) throws IOException {
        return ids(body(call));
    }

    @Test
    public void browsesByOffsetCategoryAndSubcategory() throws IOException {
        // Pages hold ten videos: offset 0 fills a page, and offset 10 leaves only v11 and v12.
        assertEquals(10, ids(api.getLatestVideos(0, "")).size());
        assertEquals(List.of("v11", "v12"), ids(api.getLatestVideos(10, "")));
        // Trending is ordered by view count, highest first.
        assertEquals(List.of("v2", "v5"), ids(api.getTrendingVideos(0, "")).subList(0, 2));
        assertEquals(List.of("v1", "v3", "v5", "v7", "v10"), ids(api.getHDVideos(0)));
        // Category 2 holds v5, v6 and v7 (see the Films row below), so offset 2 skips two of them
        // and leaves v7.
        assertEquals(List.of("v7"), ids(api.getHomeVideosByCategoryId(2, 2, "")));
        assertEquals(List.of("v3", "v4", "v11"), ids(api.getHomeVideosBySubCategoryId(0, 12, "")));
    }

    @Test
    public void searchFindsTitlesHoldingKeyword() throws IOException {
        // The keyword matches as a case-insensitive substring of the title.
        assertEquals(List.of("v8", "v9", "v10"), ids(api.getSearchVideos("1", "comedy", 0)));
        // No match gives an empty list, not null.
        assertTrue(ids(api.getSearchVideos("1", "nothing like this", 0)).isEmpty());
    }

    @Test
    public void aboutUsCategoriesAndCategoryRows() throws IOException {
        // aboutUs returns a String, which the scalars converter passes through as raw text.
        assertTrue(body(api.aboutUs()).startsWith("Bodo videos"));
        List<Category> categories = body(api.getCategories());
        assertEquals(List.of("Songs", "Films", "Comedy"), categories.stream().map(Category::getName).collect(Collectors.toList()));
        Category films = body(api.getCategoryVideos("1")).getCategories().get(1);
        assertEquals(2, films.getId());
        assertEquals(List.of("v5", "v6", "v7"), ids(films.getVideos()));
    }

    @Test
    public void homeRowsLeaveOutEmptyOnesAndContinueWithHistory() throws IOException {
        HomeFragmentModel home = body(api.getHomeFragment("1", 0));
        assertEquals(List.of("v1", "v5", "v8"), ids(home.getRecommendedVideos()));
        // With no history the row is missing from the JSON, so the field is null rather than an
        // empty list.
        assertNull(home.getContinueWatchingVideos());
        body(api.insertUserVideo("1", "v6", "2"));
        // One watched video is enough for the row to appear.
        assertEquals(List.of("v6"), ids(body(api.getHomeFragment("1", 0)).getContinueWatchingVideos()));
    }

    @Test
    public void favouritesAddListRemoveAndToggleWithSuggestedVideos() throws IOException {
        for (String video : List.of("v2", "v9", "v4")) {
            body(api.addFavouriteVideo("1", PACKAGE, video));
        }
        // Removing v9 keeps the others in the order they were added.
        body(api.removeFavouriteVideo("1", PACKAGE, "v9"));
        assertEquals(List.of("v2", "v4"), ids(api.getFavouriteVideos("1", PACKAGE)));
        body(api.removeAllFavouriteVideos("1", PACKAGE));
        assertTrue(ids(api.getFavouriteVideos("1", PACKAGE)).isEmpty());

        // Category 2 holds v5, v6 and v7; v5, the video asked about, is left out of its own
        // suggestions.
        Favourite suggested = body(api.getSuggestedVideos("1", "v5", 2, PACKAGE));
        assertEquals(List.of("v6", "v7"), ids(suggested.getSuggestedVideos()));
        assertFalse(suggested.isFavourite());
        // setFavouriteVideo toggles: the first call adds v5 and the second removes it again.
        assertTrue(body(api.setFavouriteVideo("1", "v5")).isFavourite());
        assertTrue(body(api.getSuggestedVideos("1", "v5", 2, PACKAGE)).isFavourite());
        assertFalse(body(api.setFavouriteVideo("1", "v5")).isFavourite());
    }

    @Test
    public void historyListsWatchedNewestFirstAndRemoves() throws IOException {
        for (String video : List.of("v3", "v8", "v5")) {
            // Each insert moves the video to the front, so after v8 is removed the newest, v5,
            // comes first.
            body(api.insertUserVideo("1", video, "1"));
        }
        body(api.removeHistory("1", PACKAGE, "v8"));
        assertEquals(List.of("v5", "v3"), ids(api.getHistoryVideos("1", 0, PACKAGE)));
        body(api.removeAllHistory("1", PACKAGE));
        assertTrue(ids(api.getHistoryVideos("1", 0, PACKAGE)).isEmpty());
    }

    @Test
    public void userIdPerDeviceAndNameKept() throws IOException {
        String first = body(api.getUserId("device-a"));
        assertNotEquals(first, body(api.getUserId("device-b")));
        // The same device gets its first id back, and a new device gets the next one.
        assertEquals(first, body(api.getUserId("device-a")));
        body(api.updateUserName(first, "Rwmwi"));
        // The server keeps every query parameter it received, so this map is the full set that
        // updateUserName sends.
        assertEquals(Map.of("userid", first, "name", "Rwmwi", "dbname", ApiService.name), server.kept("updateUserName").get(0));
    }

    @Test
    public void commentReviewVideoErrorAndFeedbackReachServer() throws IOException {
        body(api.addComment("1", "nice song", "v1"));
        body(api.saveReview("1", "good app"));
        body(api.updateVideoError("does not play", "v2", "1"));
        body(api.feedback("Rwmwi", "9000000000", "bug", "crash"));
        // feedback is recorded under the suggestion path, with its last argument as message.
        assertEquals("nice song", server.kept("addComment").get(0).get("comment"));
        assertEquals("good app", server.kept("saveReview").get(0).get("review"));
        assertEquals("v2", server.kept("updateVideoError").get(0).get("videoid"));
        assertEquals("crash", server.kept("suggestion").get(0).get("message"));
    }

    @Test
    public void adsAnsweredAndSeenRecorded() throws IOException {
        Ad ad = body(api.getAds("1", PACKAGE));
        assertTrue(ad.getImage_link().endsWith("ad1.png") && ad.getClick_link().endsWith("ad1"));
        body(api.updateAdsSeen("1", PACKAGE, ad.getId()));
        body(api.updateBackAdsSeen("1", PACKAGE, ad.getId()));
        // The ad id read from getAds is sent back unchanged together with the user and the
        // package.
        assertEquals(Map.of("uid", "1", "package", PACKAGE, "adid", "ad1"), server.kept("updateAdsSeen").get(0));
        assertEquals("ad1", server.kept("updateBackAdsSeen").get(0).get("adid"));
    }
}
