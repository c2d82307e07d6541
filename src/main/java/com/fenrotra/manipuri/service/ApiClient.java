package com.fenrotra.manipuri.service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    /**
     * The backend's address, set with -Dbackend.url before the first call; it defaults to the
     * backend stand-in on this machine.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://localhost:8080/");

    private static Retrofit retrofit;

    // One Retrofit for the app. Scalars comes first so that Call<String> gets the plain body.
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
