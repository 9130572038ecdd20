package com.zj.drarira.userdb;

/**
 * Kept by QRcodeActivity, which only creates it: no member of it is used.
 */
public class RequestHelper {
}
