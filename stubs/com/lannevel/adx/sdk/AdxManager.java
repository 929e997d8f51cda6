// Stand-in for the ADX SDK and its exchange server, which cannot be had here: only what the union SDK calls.
// Looks slots up in the AdSetting given to AdTool.init.
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

public class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    /** The slot's tiers, or an empty list for an unknown slot. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId) {
        if (setting != null && setting.data != null && setting.data.as != null) {
            for (AdSetting.Data.As as : setting.data.as) {
                if (as.id != null && as.id.equals(slotId) && as.wf != null && as.wf.so != null) {
                    return as.wf.so;
                }
            }
        }
        return new ArrayList<>();
    }

    public String getAdUnitId(String slotId, String platform) {
        AdSetting.Data.As.Wf.So so = find(slotId, platform);
        return so == null ? null : so.si;
    }

    public int getSlotType(String slotId, String platform) {
        AdSetting.Data.As.Wf.So so = find(slotId, platform);
        return so == null ? 0 : so.st;
    }

    private AdSetting.Data.As.Wf.So find(String slotId, String platform) {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId)) {
            if (platform.equals(so.id)) {
                return so;
            }
        }
        return null;
    }
}
