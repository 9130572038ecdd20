/*
 * Checks two small screens. Two rows of OldMemberSystemActivity are tapped through Clicks, and the
 * test asserts which screen each one started. SuccessTipActivity is built from param1 to param3
 * extras and checked in its failure form.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.activity.membership.MemberManageActivity;
import com.zj.drarira.activity.redpacket.MemberHBMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member system entries and the result tip. */
@RunWith(RobolectricTestRunner.class)
public class MemberSystemAndTipTest {

    @Test
    public void memberSystemEntriesOpenTheirScreens() {
        OldMemberSystemActivity screen = Robolectric.buildActivity(OldMemberSystemActivity.class).setup().get();
        // Goes through Clicks, which resets the debounce before the tap, so the second row's tap
        // is not dropped after the first.
        Clicks.click(screen.findViewById(R.id.rl_vip_hb));
        assertEquals(MemberHBMainActivity.class.getName(), StartChainTest.nextIntent(screen).getComponent().getClassName());
        Clicks.click(screen.findViewById(R.id.rl_vip_manage));
        assertEquals(MemberManageActivity.class.getName(), StartChainTest.nextIntent(screen).getComponent().getClassName());
    }

    @Test
    public void theTipShowsItsMessageAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        // param1 2 gives the failure form of the tip; param2 is its message and param3 its title.
        SuccessTipActivity tip = Robolectric.buildActivity(SuccessTipActivity.class, new Intent(context, SuccessTipActivity.class)
                .putExtra("param1", 2).putExtra("param2", "提交失败，请重试").putExtra("param3", "申请结果")).setup().get();
        assertEquals("申请结果", ((TextView) tip.findViewById(R.id.header_title)).getText().toString());
        // In the failure form the success view is hidden, and tvFail shows the message.
        assertEquals(View.GONE, tip.findViewById(R.id.tvSuccess).getVisibility());
        assertEquals("提交失败，请重试", ((TextView) tip.findViewById(R.id.tvFail)).getText().toString());
        tip.findViewById(R.id.tvSubmit).performClick();
        // Tapping the button finishes the tip screen.
        assertTrue(tip.isFinishing());
    }
}
