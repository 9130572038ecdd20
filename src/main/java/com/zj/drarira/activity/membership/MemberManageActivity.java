/*
 * Supplies member rows to the paged-list base class. requestPage asks the merchant-users call for
 * the given page of PAGE_SIZE items, sorted by create_time descending. itemType tells the base
 * class which class to parse the rows into. rowTitle shows each member's nickname, and rowDetail a
 * line built from the phone number and create time.
 */
package com.zj.drarira.activity.membership;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.PagedListActivity;
import com.zj.drarira.model.MemberModel;

/** Member management: the merchant's members, the newest first, a page at a time. */
public class MemberManageActivity extends PagedListActivity<MemberModel> {

    @Override
    protected int getTitleResId() {
        return R.string.member_manage;
    }

    @Override
    protected Class<MemberModel> itemType() {
        return MemberModel.class;
    }

    @Override
    protected void requestPage(int page, AsyncHttpResponseHandler handler) {
        MerchantApi.listMerchantUsers(this, "create_time", "desc", page, PAGE_SIZE, handler);
    }

    @Override
    protected String rowTitle(MemberModel item) {
        return item.getNick_name();
    }

    @Override
    protected String rowDetail(MemberModel item) {
        return getString(R.string.member_detail, item.getPhone(), item.getCreate_time());
    }
}
