/*
 * Receives push SDK callbacks. Tag, tag-check and alias operation results go to the shared
 * TagAliasOperatorHelper instance before the superclass default runs. Registration only logs the
 * new registration id.
 */
package com.zj.drarira.other.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zj.drarira.utils.LogUtil;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// The helper gets the result first, then the superclass handling runs.
		TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context,
			JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context,
			JPushMessage jPushMessage) {
		TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onRegister(Context context, String registrationId) {
		LogUtil.log("RegistrationID" + registrationId);
		super.onRegister(context, registrationId);
	}

}
