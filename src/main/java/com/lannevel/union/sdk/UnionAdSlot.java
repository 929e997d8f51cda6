/*
 * Carries the settings of one ad request, from the slot id and ad count to the figures of the
 * chosen waterfall tier, which the platform loaders read.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the slot and, once a tier is chosen, that tier's unit and figures.
 */
public class UnionAdSlot {
    private final String slotId;
    /**
     * Defaults to one ad; each loader passes it as the number of ads to request.
     */
    private int adCount = 1;
    /**
     * The tt loader treats type 1 as express draw and every other value as draw feed.
     */
    private int slotType;
    /**
     * Passed along to the gdt and ks draw-ad wrappers.
     */
    private int scene;
    /**
     * Sent to each platform as the code or placement id of the request.
     */
    private String unitId;
    private String appId;
    /**
     * This value, wf_sort and valid_time are copied into every ad's DrawAdInfo by
     * LoaderSupport.newAdInfo.
     */
    private String cpm;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;

    public UnionAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }
}
