/*
 * Compresses one file or a whole directory tree into a zip file. The public method opens the zip
 * stream and always closes it in finally. The recursive private method adds one entry per regular
 * file, named by its path from the source itself.
 */
package com.qualemex.sport.logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    public static void zipFile(File sourceFile, File targetFile) throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile), BUFF_SIZE));
            zipFile(sourceFile, zos, "");
        } finally {
            if (zos != null) {
                zos.close();
            }
        }
    }

    private static void zipFile(File resFile, ZipOutputStream zipOut, String rootPath)
            throws FileNotFoundException, IOException {
        // The top level gets just the file name, and deeper levels join with File.separator, so
        // directory logs containing a.txt gives the entry logs/a.txt. Empty directories produce no
        // entry.
        rootPath = rootPath + (rootPath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
        String name = rootPath;
        BufferedInputStream bis = null;
        try {
            if (resFile.isDirectory()) {
                for (File file : resFile.listFiles()) {
                    zipFile(file, zipOut, name);
                }
            } else {
                byte[] buffers = new byte[BUFF_SIZE];
                bis = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
                zipOut.putNextEntry(new ZipEntry(name));
                int len = -1;
                // Copies in 1 MB chunks until read returns -1 at end of file.
                while ((len = bis.read(buffers)) != -1) {
                    zipOut.write(buffers, 0, len);
                }
                bis.close();
                zipOut.flush();
                zipOut.closeEntry();
            }
        } finally {
            if (bis != null) {
                bis.close();
            }
        }
    }

}
