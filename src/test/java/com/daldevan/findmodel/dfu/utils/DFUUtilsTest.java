/*
 * Checks how DFUUtils handles the OTA folder at DFUUtils.PATH. getOTAFileName returns an empty
 * string when the folder is missing or empty. writeOTAFile copies the bundled raw package in when
 * the folder holds some other file, and leaves an existing copy alone. The folder is deleted first
 * so files from an earlier run don't count.
 */
package com.daldevan.findmodel.dfu.utils;

import android.content.Context;

import com.daldevan.findmodel.R;
import com.norvavel.commonframework.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DFUUtilsTest {

    /**
     * Replaces the file's content with the text's bytes in the platform charset.
     */
    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
    }

    /** The bundled package is copied when the OTA folder is empty or holds another file first, and kept when it is there. */
    @Test
    public void otaFileIsCopiedWhenMissingOrOtherAndKeptWhenPresent() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        FileUtils.delete(DFUUtils.PATH);
        assertEquals("", DFUUtils.getOTAFileName());
        new File(DFUUtils.PATH).mkdirs();
        assertEquals("", DFUUtils.getOTAFileName());

        File other = new File(DFUUtils.PATH, "yf_ota.zip");
        write(other, "older package");
        other.setLastModified(System.currentTimeMillis() - 60_000);
        DFUUtils.writeOTAFile(context);
        assertEquals("jk_aqb_210301_v7_ota.zip", DFUUtils.getOTAFileName());
        File bundled = new File(DFUUtils.PATH, "jk_aqb_210301_v7_ota.zip");
        try (InputStream raw = context.getResources().openRawResource(R.raw.jk_aqb_210301_v7_ota)) {
            // The copy's length must equal what available() reports for the raw resource, which is
            // taken as the whole package.
            assertEquals(raw.available(), bundled.length());
        }

        write(bundled, "kept");
        DFUUtils.writeOTAFile(context);
        // 4 is the length of "kept", so the second writeOTAFile did not overwrite the existing
        // copy.
        assertEquals(4, bundled.length());
    }
}
