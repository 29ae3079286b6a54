/*
 * Fetches JSON arrays from the server URL in the app's string resources, on a new thread for each
 * request, and turns each element into a value object with the given constructor. The callback
 * runs on that background thread, so callers must switch to the UI thread before touching views.
 * Any failure, from connecting to parsing, is reported as a null list.
 */
package com.cyvedex.yd272.net;

import com.cyvedex.yd272.MyApplication;
import com.cyvedex.yd272.net.common.dto.SearchScenicSpotDto;
import com.cyvedex.yd272.net.common.vo.CountryVO;
import com.cyvedex.yd272.net.common.vo.ScenicSpotVO;
import com.sanweiweixing.shijingerath.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import base.common.app.callback.RequestCallback;

/**
 * Requests to the app's server, made on a background thread. The callback gets null when a
 * request fails.
 */
public class NRequestManager {
    public static void getCouListNet(RequestCallback callback) {
        // The path is appended to the server URL with no separator added.
        new Thread(() -> callback.onCountryList(getList("countries", CountryVO::new))).start();
    }

    public static void getStreetListNew(SearchScenicSpotDto dto, RequestCallback callback) {
        new Thread(() -> callback.onScenicSpotList(getList(dto.toQuery(), ScenicSpotVO::new))).start();
    }

    private static <T> List<T> getList(String path, Function<JSONObject, T> parser) {
        try {
            URL url = new URL(MyApplication.getInstance().getString(R.string.server_url) + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 5 s and each read up to 10 s; a timeout throws and ends in
            // the null result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory before parsing starts.
                in.transferTo(body);
            }
            // The body must be a top-level JSON array; an object or invalid JSON throws and yields
            // null.
            JSONArray array = new JSONArray(body.toString(StandardCharsets.UTF_8.name()));
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws on an element that is not an object, so one bad element
                // fails the whole list.
                list.add(parser.apply(array.getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
