/*
 * Declares the app's backend calls as a Retrofit interface, where each method maps to one GET
 * endpoint. Most endpoint paths carry a fixed dbname query built from the name constant, and each
 * method's parameters are appended as further query fields. Paged listings take an offset, and
 * several also take a filter string. Each method returns an unexecuted Call, so nothing is sent
 * until the caller runs execute or enqueue on it. The response body is converted into the declared
 * type, such as a Video list, a Setting, a HomeFragmentModel, a raw String or an untouched
 * ResponseBody.
 */
package com.mn.bodo.services;

import com.mn.bodo.model.Ad;
import com.mn.bodo.model.Category;
import com.mn.bodo.model.CategoryVideo;
import com.mn.bodo.model.Favourite;
import com.mn.bodo.model.HomeFragmentModel;
import com.mn.bodo.model.Setting;
import com.mn.bodo.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, which makes this a compile-time
     * constant. That is required for it to be concatenated into the annotation values below.
     * Changing it changes the dbname sent by every path built from it.
     */
    String name = "bodovideo";

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    /**
     * The offset is the paging position sent to the server. Callers request the next page by
     * passing a larger offset on a new Call.
     */
    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offSet, @Query("filter") String filter);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offSet, @Query("filter") String filter);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offSet);

    /**
     * The declared response type here is a Favourite rather than a Video list, so the converter
     * must map this endpoint's body onto that model.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userid, @Query("videoid") String videoid,
                                       @Query("categoryid") int categoryId, @Query("package") String packageName);

    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    /**
     * Combines a user id with offset paging and a filter. The same three-part shape is used by
     * getNotificationVideos below.
     */
    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid, @Query("offset") int offSet, @Query("filter") String filter);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid, @Query("package") String packageName);

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offSet);

    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userid, @Query("offset") int offSet, @Query("package") String packageName);

    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offSet, @Query("categoryid") int categoryId, @Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offSet, @Query("subcategoryid") int subcategoryId, @Query("filter") String filter);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid, @Query("offset") int offset, @Query("filter") String filter);

    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userid, @Query("videoid") String videoid);

    /**
     * The result is converted to a plain String, which callers can then store, for example through
     * Util.saveUserId.
     */
    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    /**
     * This parameter shadows the interface constant name inside this declaration, annotation
     * included, so the annotation names the constant as ApiService.name.
     */
    @GET("updateUserName.php?dbname=" + ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid") String userid, @Query("name") String name);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    /**
     * The server reply is converted into a Setting, the type that Util.saveSetting copies into
     * local preferences.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userid, @Query("count") int count);

    /**
     * Several remove and add calls return a raw ResponseBody, so no converter mapping is applied
     * to their reply. A caller reading a ResponseBody is responsible for closing it.
     */
    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userId, @Query("package") String packageName);

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userid, @Query("comment") String comment, @Query("videoid") String videoid);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);

    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);

    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message);

    /**
     * The reply is deserialized into HomeFragmentModel, which means the server fields must match
     * that class's five list fields for them to be filled.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userid, @Query("offset") int offset);

    @GET("getHomeFragment5.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userid);

    /**
     * The three ad endpoints send no dbname query and identify the user with a uid field instead
     * of userid.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String userId, @Query("package") String packageName);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String userId, @Query("package") String packageName, @Query("adid") String adId);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userId, @Query("package") String packageName, @Query("adid") String adId);

    /**
     * Here the dbname value is written as a literal rather than built from name, so changing the
     * constant leaves this path as it is.
     */
    @GET("insertUserVideo.php?dbname=bodovideo")
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catId);
}
