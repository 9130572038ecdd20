package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Stand-in for the Easemob helpdesk SDK's ChatClient (not served by any registry here). No
 * helpdesk service is reachable from this build, so registering and logging in fail, nobody is
 * ever logged in and there are no messages; logging out always succeeds.
 */
public class ChatClient {
    /** The error code the SDK gives when its server cannot be reached. */
    public static final int SERVER_NOT_REACHABLE = 300;
    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void register(String user, String password, Callback callback) {
        callback.onError(SERVER_NOT_REACHABLE, "helpdesk service not reachable");
    }

    public void login(String user, String password, Callback callback) {
        callback.onError(SERVER_NOT_REACHABLE, "helpdesk service not reachable");
    }

    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
