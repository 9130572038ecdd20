package com.tencent.cos;

import android.content.Context;

/**
 * Stand-in for the Tencent COS SDK's COSClient (cloud object storage), which no registry here
 * serves. There is no storage service behind it: the app only builds the client with its app id
 * and settings, and sends nothing through it.
 */
public class COSClient {

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
    }
}
