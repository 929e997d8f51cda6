// Stand-in for the GDT ad SDK, which cannot be had here: only what the union SDK calls.
package com.qq.e.ads.cfg;

/**
 * Builder setters write into the one VideoOption that build() returns, so a setter called after
 * build() changes options already built.
 */
public class VideoOption {
    public int autoPlayPolicy;
    public boolean autoPlayMuted = true;
    public boolean detailPageMuted;
    public boolean needProgressBar = true;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            option.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            option.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            option.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            option.needProgressBar = needProgressBar;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
