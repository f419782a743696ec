package com.google.android.libraries.places.api;

import android.content.Context;

/** Stand-in for the Places SDK entry point, which can't be had here; nothing is fetched. */
public final class Places {

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
