// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
// The exchange server's answer: for each slot, its waterfall of platform tiers.
package com.lannevel.adx.sdk.entity;

import java.util.List;

public class AdSetting {
    public Data data;

    public static class Data {
        public List<As> as;

        public static class As {
            /** the slot id */
            public String id;
            public Wf wf;

            public static class Wf {
                public List<So> so;

                public static class So {
                    /** the platform: gdt, tt, ks, ssp, noah or smb */
                    public String id;
                    /** the platform's unit id */
                    public String si;
                    /** the tier's place in the waterfall */
                    public int pos;
                    /** how long a loaded ad stays valid, in ms */
                    public long vt;
                    public String cpm;
                    /** the slot type, 1 for express ads */
                    public int st;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
