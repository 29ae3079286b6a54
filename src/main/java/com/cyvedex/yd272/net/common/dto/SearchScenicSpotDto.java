/*
 * Collects optional search filters in boxed fields, with null meaning unset, and turns the set
 * ones into the relative "spots" path with a query string, which NRequestManager appends to the
 * server URL.
 */
package com.cyvedex.yd272.net.common.dto;

import android.net.Uri;

/**
 * The filter of a spot search; a field left unset does not filter.
 */
public class SearchScenicSpotDto {
    private Boolean userUpload;
    private String keyword;
    private String tag;
    private Boolean international;
    private Long countryId;
    private Integer pageIndex;
    private Integer pageSize;

    /**
     * The setters take primitives, so a field that has been set cannot be cleared back to null.
     */
    public void setUserUpload(boolean userUpload) { this.userUpload = userUpload; }

    public void setKeyword(String keyword) { this.keyword = keyword; }

    public void setTag(String tag) { this.tag = tag; }

    public void setInternational(boolean international) { this.international = international; }

    public void setCountryId(long countryId) { this.countryId = countryId; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }

    /**
     * The request path with the set fields as query parameters.
     */
    public String toQuery() {
        Uri.Builder builder = Uri.parse("spots").buildUpon();
        // values and names must stay in the same order, because each value is paired with the name
        // at its index.
        Object[] values = {userUpload, keyword, tag, international, countryId, pageIndex, pageSize};
        String[] names = {"userUpload", "keyword", "tag", "international", "countryId", "pageIndex", "pageSize"};
        for (int i = 0; i < names.length; i++) {
            // Example: keyword "park", pageIndex 0 and pageSize 20 give
            // spots?keyword=park&pageIndex=0&pageSize=20; Uri.Builder encodes values, so a space
            // in a keyword becomes %20.
            if (values[i] != null) builder.appendQueryParameter(names[i], String.valueOf(values[i]));
        }
        return builder.build().toString();
    }
}
