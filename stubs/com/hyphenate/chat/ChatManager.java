package com.hyphenate.chat;

/** Stand-in for the Easemob helpdesk SDK's ChatManager: every conversation is empty. */
public class ChatManager {
    public Conversation getConversation(String serviceImNumber) {
        return new Conversation();
    }
}
