// Stand-in for ShareSDK sign-in (a service not rebuilt here): the name of the Wechat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
