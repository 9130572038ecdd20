package com.zj.drarira.activity.redpacket;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.PagedListActivity;
import com.zj.drarira.model.RedPacketModel;
import com.zj.drarira.utils.SharedPrefsUtil;

/** Member red packets: the red packets the merchant gave its members, a page at a time. */
public class MemberHBMainActivity extends PagedListActivity<RedPacketModel> {

    @Override
    protected int getTitleResId() {
        return R.string.member_red_packet;
    }

    @Override
    protected Class<RedPacketModel> itemType() {
        return RedPacketModel.class;
    }

    @Override
    protected void requestPage(int page, AsyncHttpResponseHandler handler) {
        // The call sends its first argument as merchant_branch_id: the logged-in merchant's own.
        String merchantId = SharedPrefsUtil.getPrefString(this, "user_info", 0, "merchant_id", null);
        MerchantApi.listRedpacketsForMerchant(this, merchantId, page, PAGE_SIZE, handler);
    }

    @Override
    protected String rowTitle(RedPacketModel item) {
        return getString(R.string.red_packet_amount, item.getAmount());
    }

    @Override
    protected String rowDetail(RedPacketModel item) {
        return getString(R.string.red_packet_detail, item.getNick_name(), item.getCreate_time());
    }
}
