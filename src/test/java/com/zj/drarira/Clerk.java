package com.zj.drarira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarira.StandIn;

import butterknife.internal.Debounce;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import standin.MerchantServer;

/** Test helpers of the clerk and smart-device screens. */
public final class Clerk {

    private Clerk() {
    }

    /**
     * Starts the stand-in with the data file src/test/resources/clerk/NAME. It also turns
     * ButterKnife's clicks back on: they are off (a static flag) from a click until the main looper
     * runs, so a test that ended right after a click leaves them off for the next test class.
     */
    public static MerchantServer start(String name) throws Exception {
        Debounce.reset();
        try (InputStream in = Clerk.class.getResourceAsStream("/clerk/" + name);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return StandIn.start(scanner.next());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list item at position, bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row at position once it is laid out. */
    public static void click(RecyclerView list, int position) {
        StandIn.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen the activity opened, passing over system requests such as permissions. */
    public static Intent nextIntent(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }
}
