// Stand-in for the Pangle (tt) ad SDK, which cannot be had here: only what the union SDK calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    public boolean canInterruptVideoPlay;

    TTDrawFeedAd(Context context, String codeId, int position) {
        super(context, codeId, position);
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }
}
