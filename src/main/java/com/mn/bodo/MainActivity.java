/*
 * Runs three server calls in a fixed chain: a user id (only when none is stored), then settings,
 * then the home rows. Each call is started from the previous call's success callback, so it
 * already has the id and the stored settings. A failed step shows one toast and ends the chain,
 * which leaves the list empty. Every callback goes through Answer and runs on the main thread, so
 * the adapter can be changed there directly.
 */
package com.mn.bodo;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.mn.bodo.model.HomeFragmentModel;
import com.mn.bodo.model.Setting;
import com.mn.bodo.model.Video;
import com.mn.bodo.services.ApiClient;
import com.mn.bodo.services.ApiService;
import com.mn.bodo.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: registers the device once, stores the server settings (counting this open) and
 * lists the home rows, each row's name followed by its videos' titles.
 */
public class MainActivity extends AppCompatActivity {

    private ApiService apiService;
    /**
     * Filled only in loadHome's callback; ArrayAdapter.add refreshes the ListView on each call.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        apiService = ApiClient.getApiService(this);

        String userId = Util.getUserId(this);
        // An empty id means the device was never registered, because Util.getUserId gives an empty
        // string until saveUserId has run.
        if (userId.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiService.getUserId(deviceId).enqueue(new Answer<String>() {
                @Override
                void onAnswer(String newUserId) {
                    Util.saveUserId(MainActivity.this, newUserId);
                    // Passes the fresh id straight on instead of reading it back from storage.
                    loadSettings(newUserId);
                }
            });
        } else {
            loadSettings(userId);
        }
    }

    private void loadSettings(String userId) {
        apiService.getSettings(userId, Util.getAppOpenCount(this)).enqueue(new Answer<Setting>() {
            @Override
            void onAnswer(Setting setting) {
                Util.saveSetting(MainActivity.this, setting);
                loadHome(userId);
            }
        });
    }

    private void loadHome(String userId) {
        apiService.getHomeFragment(userId, 0).enqueue(new Answer<HomeFragmentModel>() {
            @Override
            void onAnswer(HomeFragmentModel home) {
                // Names and rows pair up by index, so the home_rows array must not hold more than
                // the five rows listed below, or rows.get(i) throws.
                String[] names = getResources().getStringArray(R.array.home_rows);
                List<ArrayList<Video>> rows = Arrays.asList(home.getRecommendedVideos(), home.getContinueWatchingVideos(),
                        home.getNewVideos(), home.getEvergreensongs(), home.getOldsongs());
                for (int i = 0; i < names.length; i++) {
                    // A row missing from the response is skipped together with its name. For a
                    // user with no history the second row, continue watching, is null and left
                    // out, while an empty list would still add its name.
                    if (rows.get(i) != null) {
                        adapter.add(names[i]);
                        for (Video video : rows.get(i)) {
                            adapter.add(video.getTitle());
                        }
                    }
                }
            }
        });
    }

    /**
     * A callback that hands on a successful body and shows a short Toast for any failed call.
     */
    private abstract class Answer<T> implements Callback<T> {

        abstract void onAnswer(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A 2xx answer without a body counts as a failure, so onAnswer never receives null.
            if (response.isSuccessful() && response.body() != null) {
                onAnswer(response.body());
            } else {
                // The null Throwable does no harm because onFailure only shows the toast.
                onFailure(call, null);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Toast.makeText(MainActivity.this, R.string.call_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
