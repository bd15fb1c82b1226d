/*
 * Checks that a file under external storage becomes a content URI through the app's FileProvider
 * authority, and that the content resolver reads the same bytes back from that URI.
 */
package com.quaviro.headline;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BingoFileProviderTest {

    @Test
    public void externalFileIsSharedAsContentUriAndReadsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "bingo/img/share.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "shared picture".getBytes(StandardCharsets.UTF_8));

        Uri uri = FileProvider.getUriForFile(app, "com.quaviro.headline.fileprovider", file);
        // The part after the authority mirrors the file's path below the external storage root.
        assertEquals("content://com.quaviro.headline.fileprovider/bingo/img/share.txt", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            byte[] read = new byte[64];
            // A 64-byte buffer holds the 14-byte text in one read; the count that in.read returns
            // is used as the string length.
            assertEquals("shared picture", new String(read, 0, in.read(read), StandardCharsets.UTF_8));
        }
    }
}
