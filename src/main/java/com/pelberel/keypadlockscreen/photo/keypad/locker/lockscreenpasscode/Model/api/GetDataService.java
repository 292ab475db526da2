/*
 * Retrofit interface: each method becomes a GET on a path relative to the client's base URL. The
 * access key goes as client_id, and the body comes back as a raw JsonElement for the caller to
 * parse.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.api;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The online photo API: a page of the photo feed, and a page of a search.
 */
public interface GetDataService {

    @GET("photos")
    Call<JsonElement> getPhotos(@Query("client_id") String key, @Query("per_page") int pageSize,
                                @Query("order_by") String orderBy, @Query("page") int page);

    @GET("search/photos")
    Call<JsonElement> searchPhotos(@Query("client_id") String key, @Query("per_page") int pageSize,
                                   @Query("query") String query, @Query("page") int page);
}
