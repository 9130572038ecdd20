package cn.jpush.android.api;

/**
 * Stand-in for the JPush SDK's JPushMessage (not served by any registry here): the result of a tag
 * or alias operation that the SDK hands to JPushMessageReceiver. With no push service behind the
 * stand-in, no operation ever yields one.
 */
public class JPushMessage {
    private String alias;
    private int sequence;
    private int errorCode;

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
