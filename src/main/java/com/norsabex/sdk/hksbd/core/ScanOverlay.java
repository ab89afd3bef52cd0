package com.norsabex.sdk.hksbd.core;

/**
 * 扫描覆盖层接口，在未检测到条码时清除高亮内容。
 */
public interface ScanOverlay {

    /**
     * 清除扫描覆盖层上的高亮内容。
     */
    void clear();
}
