/*
 * Builds the Retrofit instance lazily on the first call and returns the same one afterwards, with
 * Gson turning bodies into the JsonElement the service methods declare.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the photo API, at the base URL of the string resource photo_api_base_url.
 * Answers are handed to the callbacks on the main thread.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        // Only the first call's context is used, to read the base URL; later contexts are ignored.
        // Retrofit requires that URL to end in a slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.photo_api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
