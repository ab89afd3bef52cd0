/*
 * Holds the SDK's user-facing Chinese prompt texts for network loading, baggage-tag and QR
 * scanning, and the steps of reading a travel document. The fields are static and not final, so
 * other code can replace them at runtime, and instance is never assigned in this class.
 */
package com.norsabex.sdk.hksbd.util;

public final class PromptStrings {

    public static volatile PromptStrings instance;

    public static String loadingText = "网络加载中...";
    public static String baggageScanTitle = "扫描行李条码";
    public static String baggageScanHint = "将行李条放置框内，即可开始扫描";
    public static String baggageScanLabel = "扫描行李条码";
    public static String qrScanTitle = "扫描二维码";
    public static String qrScanHint = "将二维码放置框内，即可开始扫描";
    public static String cancelText = "取消";
    public static String readyToScanText = "已准备好扫描";
    public static String documentPlacementHint = "请将手机背部摄像头处贴近旅行证件背面中间位置";
    public static String documentReadingHint = "读取中，请勿移动旅行证件";
    public static String documentReadErrorHint = "对不起，读取旅行证件出现问题，请重试";
    public static String documentReadDoneHint = "旅行证件读取完成";
}
