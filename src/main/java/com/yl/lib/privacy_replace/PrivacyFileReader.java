/*
 * Subclasses FileReader and, after opening through the matching superclass constructor, reports
 * the accessed file to PrivacySentry's file printer. Each constructor opens first and records
 * second, so a failing open throws FileNotFoundException before anything is recorded.
 */
package com.yl.lib.privacy_replace;

import com.yl.lib.sentry.hook.PrivacySentry;
import com.yl.lib.sentry.hook.util.PrivacyProxyUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * {@link java.io.FileReader}
 * 保护点 READ
 */
public class PrivacyFileReader extends FileReader {
    public PrivacyFileReader(String fileName) throws FileNotFoundException {
        super(fileName);
        record(fileName);
    }

    public PrivacyFileReader(File file) throws FileNotFoundException {
        super(file);
        record(file.getAbsolutePath());
    }

    public PrivacyFileReader(FileDescriptor fd) {
        super(fd);
        // A descriptor carries no path, so its toString text is recorded instead.
        record(fd.toString());
    }

    public PrivacyFileReader(File file, int mode) throws FileNotFoundException {
        super(file);
        record(file.getAbsolutePath());
    }

    /**
     * Reads the visitor-mode flag from the PrivacySentry builder on every construction, so each
     * record reflects the setting at that moment.
     */
    private void record(String file){
        PrivacyProxyUtil.Util.INSTANCE.doFilePrinter(
                "FileReader",
                "\u8bbf\u95ee\u6587\u4ef6",
                "path is " + file,
                PrivacySentry.Privacy.INSTANCE.getBuilder().isVisitorModel(),
                false
        );
    }
}
