package com.obravia.platform.api.response;

/**
 * A reply (of the platform or of a device): its command and result code; json keeps the whole reply text,
 * which the result classes read.
 */
public class BaseResponse {
    public String MessageType;
    public int ResultCode;
    public transient String json;
}
