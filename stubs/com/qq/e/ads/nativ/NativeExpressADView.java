// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * An express ad's view; render() reports success to the listener that loaded it.
 */
public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText(title);
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }
}
