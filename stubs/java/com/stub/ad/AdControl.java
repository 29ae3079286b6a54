// Stand-in for the ad SDK: shows a plain placeholder where an ad would be.
package com.stub.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdControl {
    public void showBanner(ViewGroup container, Activity activity) {
        showAd(container, activity);
    }

    public void showAd(ViewGroup container, Activity activity) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.removeAllViews();
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
