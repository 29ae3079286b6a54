/*
 * Reads a spot's id, name, URL and VIP flag from one JSON object, in the element form
 * NRequestManager passes in. Missing keys give 0, empty strings and false, so a spot without the
 * flag counts as free.
 */
package com.cyvedex.yd272.net.common.vo;

import org.json.JSONObject;

public class ScenicSpotVO {
    private final long id;
    private final String name;
    private final String url;
    private final boolean vip;

    public ScenicSpotVO(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        url = json.optString("url");
        vip = json.optBoolean("vip");
    }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public boolean isVip() { return vip; }
}
