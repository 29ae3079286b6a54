/*
 * Opens the keyword search with a "type" extra, which SearAddressActivity272 reads to limit the
 * results to international spots when it is 2.
 */
package com.cyvedex.yd272.ui;

import android.content.Context;
import android.content.Intent;

/**
 * The search screen opened with a type (2: international spots only).
 */
public class AddressLKSearchActivity272 extends SearAddressActivity272 {
    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, AddressLKSearchActivity272.class).putExtra("type", type));
    }
}
