// Stand-in for ShareSDK's WeChat Moments platform (share SDK, not served): only its name, which callers hide
// from the share list.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
