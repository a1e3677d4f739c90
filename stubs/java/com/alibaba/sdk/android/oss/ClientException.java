// Stand-in for the Alibaba Cloud OSS Android SDK: a failure on the client side (no credentials, bad input).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
