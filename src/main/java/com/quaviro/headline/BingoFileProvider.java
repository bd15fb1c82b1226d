package com.quaviro.headline;

import android.support.v4.content.FileProvider;

/**
 * 文件共享
 */
public class BingoFileProvider extends FileProvider {
}
