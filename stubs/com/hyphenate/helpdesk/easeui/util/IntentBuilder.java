package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Easemob helpdesk UI's IntentBuilder. The SDK's chat screen is not part of this
 * build, so the intent carries the settings under the "chat" action and no screen answers it.
 */
public class IntentBuilder {
    private final Intent intent;

    public IntentBuilder(Context context) {
        intent = new Intent("com.hyphenate.helpdesk.chat").setPackage(context.getPackageName());
    }

    public IntentBuilder setServiceIMNumber(String number) {
        intent.putExtra("serviceIMNumber", number);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean show) {
        intent.putExtra("showUserNick", show);
        return this;
    }

    public IntentBuilder setTitleName(String title) {
        intent.putExtra("titleName", title);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
