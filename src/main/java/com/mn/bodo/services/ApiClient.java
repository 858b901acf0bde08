/*
 * Builds the Retrofit service lazily on first use and keeps it in a static field, so later
 * contexts reuse the base_url read through the first one.
 */
package com.mn.bodo.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mn.bodo.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Creates the one ApiService of the app, on the server that R.string.base_url names. Callbacks
 * run on the main thread.
 */
public class ApiClient {

    private static ApiService apiService;

    public static ApiService getApiService(Context context) {
        if (apiService == null) {
            // Posting callbacks to the main looper lets callbacks update views; Call.execute does
            // not go through this executor.
            Handler handler = new Handler(Looper.getMainLooper());
            // The scalars converter is added before Gson because Retrofit asks converters in order
            // and Gson accepts any type, so String bodies such as a user id arrive as plain text.
            apiService = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
