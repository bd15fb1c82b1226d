/*
 * Keeps only the decoded text of a zxing Result, read at construction.
 */
package com.quaviro.headline.pojo;

import com.google.zxing.Result;

/**
 * 扫码结果
 */
public class ScannerResult {
    private final String text;

    public ScannerResult(Result result) {
        this.text = result.getText();
    }
}
