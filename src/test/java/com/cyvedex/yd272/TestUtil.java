/*
 * Lets tests run the main looper's queued work, poll until a list adapter has filled, and force a
 * fixed 1080 by 5000 pixel layout so item views exist to read or click.
 */
package com.cyvedex.yd272;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waiting for the server's answers and reading or tapping list items.
 */
public class TestUtil {
    public static void idle() {
        // Runs all work due on the main looper now, because Robolectric does not run posted
        // main-thread work on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s. When time runs out, this returns quietly and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The texts of a list's items, once the list has the given count. */
    public static List<String> shown(RecyclerView list, int count) throws InterruptedException {
        waitFor(() -> list.getAdapter().getItemCount() >= count);
        // An exact measure and layout make the RecyclerView create one child per item that fits in
        // 5000 px. Items below that are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child must be a TextView, or this cast throws.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Taps the item showing the text. */
    public static void tap(RecyclerView list, String text) throws InterruptedException {
        List<String> texts = shown(list, 1);
        // If the text is not shown, indexOf gives -1 and getChildAt returns null, so the click
        // throws a NullPointerException.
        list.getChildAt(texts.indexOf(text)).performClick();
        idle();
    }
}
