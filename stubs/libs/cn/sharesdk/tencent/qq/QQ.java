// Stand-in for ShareSDK sign-in (a service not rebuilt here): the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
