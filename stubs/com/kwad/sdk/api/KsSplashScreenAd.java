// Stand-in for the Kuaishou (ks) ad SDK, which cannot be had here: only what the union SDK calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsSplashScreenAd {
    private final String title;

    KsSplashScreenAd(String title) {
        this.title = title;
    }

    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        return view;
    }
}
