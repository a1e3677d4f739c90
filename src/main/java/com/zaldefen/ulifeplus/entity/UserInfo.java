/*
 * Plain public-field holder for user account strings, plus a constant default user name.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * 用户信息
 */
public class UserInfo {
    public static final String DEFAULT_USER_NAME = "demouser";

    public String userName;
    public String psw;
    public String mobileCN;
}
