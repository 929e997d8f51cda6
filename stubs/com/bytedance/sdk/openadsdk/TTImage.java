// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
