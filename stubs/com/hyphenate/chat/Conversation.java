package com.hyphenate.chat;

/** Stand-in for the Easemob helpdesk SDK's Conversation: no message ever arrives. */
public class Conversation {
    public int unreadMessagesCount() {
        return 0;
    }
}
