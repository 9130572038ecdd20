package com.tencent.cos;

/**
 * Stand-in for the Tencent COS SDK's COSConfig, which no registry here serves: the client settings,
 * of which the app sets only the end point (its region). Nothing reads it, as there is no service.
 */
public class COSConfig {

    public void setEndPoint(String endPoint) {
    }
}
