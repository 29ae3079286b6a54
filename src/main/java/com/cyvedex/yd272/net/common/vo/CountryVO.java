/*
 * Reads a country's id and name from one JSON object; through optLong and optString, missing keys
 * give 0 and an empty string.
 */
package com.cyvedex.yd272.net.common.vo;

import org.json.JSONObject;

public class CountryVO {
    private final long id;
    private final String name;

    public CountryVO(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }

    public long getId() { return id; }

    public String getName() { return name; }
}
