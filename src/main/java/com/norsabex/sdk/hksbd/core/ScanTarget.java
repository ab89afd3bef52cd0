package com.norsabex.sdk.hksbd.core;

import android.graphics.Rect;

/**
 * 扫描目标接口，提供扫描区域并接收扫描结果。
 */
public interface ScanTarget {

    /**
     * 获取扫描区域的矩形（视图坐标系）。
     * 当扫描结果的中心坐标落在此区域内时，该扫描结果才会被处理。
     *
     * @return 扫描区域的 {@link Rect}
     */
    Rect getScanRect();

    /**
     * 扫描完成后的结果回调。
     *
     * @param result 解码得到的原始字符串
     */
    void onResult(String result);
}
