/*
 * Sends each log call to Android's Log and, while file writing is enabled, appends a timestamped
 * line to a text file named by the current day. All state is static and shared. On the first file
 * write, a lazy init builds the formatters, creates the log directory and prunes the oldest file.
 * Calling init with arguments first replaces the settings, then runs the same setup. A private
 * helper zips one named log file for upload.
 */
package com.qualemex.sport.logger;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint({"SimpleDateFormat", "SdCardPath"})
public class LocalLog {
    // LogSdf stamps each line and logfile names the day's file; both stay null until init runs.
    private static SimpleDateFormat LogSdf;
    private static SimpleDateFormat logfile;

    // Checked by writeLogToFile so that setup runs before the first append.
    private static boolean init = false;
    // 是否需要写入文件
    private static Boolean LOG_WRITE_TO_FILE = true;
    // 保留的最大文件数
    private static int LOG_FILE_MAX = 20;
    private static String LOG_FILE_EXT = ".txt";
    private static String LOG_FILE_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/mydoor/";

    // Reconfigures and re-runs setup, which also prunes at most one old file under the new limit.
    public static void init(boolean writeToFile, int maxLogFile, String extName) {
        LOG_WRITE_TO_FILE = writeToFile;
        LOG_FILE_MAX = maxLogFile;
        // extName is used as a folder name, not an extension: "app" gives /sdcard/app/.
        LOG_FILE_DIR = "/sdcard/" + extName + "/";
        init();
    }

    private static void init() {
        init = true;
        LogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        logfile = new SimpleDateFormat("yyyyMMdd");
        // A fixed UTC+8 zone makes the timestamps and the daily file boundary ignore the device
        // zone, so 23:30 UTC is logged into the next day's file.
        LogSdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        logfile.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        File dir = new File(LOG_FILE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        delFile();
    }

    public static void v(String tag, String msg) {
        writeLog(tag, msg, 'v');
    }

    public static void d(String tag, String msg) {
        writeLog(tag, msg, 'd');
    }

    public static void i(String tag, String msg) {
        writeLog(tag, msg, 'i');
    }

    public static void w(String tag, String msg) {
        writeLog(tag, msg, 'w');
    }

    public static void e(String tag, String msg) {
        writeLog(tag, msg, 'e');
    }

    private static void writeLog(String tag, String msg, char level) {
        // Any level char other than d, i, e or w falls through to verbose.
        if ('d' == level) {
            Log.d(tag, msg);
        } else if ('i' == level) {
            Log.i(tag, msg);
        } else if ('e' == level) {
            Log.e(tag, msg);
        } else if ('w' == level) {
            Log.w(tag, msg);
        } else {
            Log.v(tag, msg);
        }

        // Logcat output always happens; only the file append depends on this flag.
        if (LOG_WRITE_TO_FILE) {
            writeLogToFile(String.valueOf(level), tag, msg);
        }
    }

    // Synchronized on the class, so the lazy init check and appends from different threads do not
    // interleave.
    private static synchronized void writeLogToFile(String mylogtype,
                                                    String tag, String text) {
        if (!init) {
            init();
        }

        Date nowtime = new Date();
        String needWriteFiel = logfile.format(nowtime);
        // The resulting line looks like "yyyy-MM-dd HH:mm:ss Log.e TAG message".
        String needWriteMessage = LogSdf.format(nowtime) + " Log." + mylogtype
                + " " + tag + " " + text;
        //log文件
        File file = new File(LOG_FILE_DIR, needWriteFiel + LOG_FILE_EXT);

        try {
            // The file is opened in append mode and closed after every line, so no handle stays
            // open between calls.
            FileWriter filerWriter = new FileWriter(file, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);

            try {
                bufWriter.write(needWriteMessage);
                bufWriter.newLine();
                // Closing the buffered writer flushes the line and closes the FileWriter. The
                // finally block still closes the FileWriter if the write throws.
                bufWriter.close();
            } finally {
                filerWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void delFile() {
        //日志存储文件 yyyyMMdd
        File fileDir = new File(LOG_FILE_DIR);
        File[] subFile = fileDir.listFiles();
        // Pruning happens only above LOG_FILE_MAX and removes a single file per call: 25 files
        // with a maximum of 20 leaves 24.
        if (subFile != null && subFile.length > LOG_FILE_MAX) {
            String tempMax = subFile[0].getName();
            // The name before the first dot, with hyphens removed, is parsed as an int, so a
            // yyyyMMdd name gives an eight-digit number where smaller means older. A name without
            // a dot or with a non-numeric stem throws out of delFile.
            int max = Integer.valueOf(tempMax.substring(0, tempMax.indexOf("."))
                    .replace("-", ""));
            String tempNameMax = "";
            for (int i = 0; i < subFile.length; i++) {
                String fileName = subFile[i].getName();
                int d = Integer
                        .valueOf(fileName.substring(0, fileName.indexOf("."))
                                .replace("-", ""));
                // Using <= means that among equal numbers the later-listed file is chosen.
                if (d <= max) {
                    max = d;
                    tempNameMax = fileName;
                }
            }
            //删除
            if (!"".equals(tempNameMax)) {
                File tempF = new File(LOG_FILE_DIR, tempNameMax);
                if (tempF.exists()) {
                    tempF.delete();
                }
            }
        }
    }

    /**
     * 获取上传文件schema
     *
     * @param schemaId
     * @return
     */
    private static String getUploadFile(String schemaId, String userId) {
        // Zips schemaId.txt from the log directory into userId-schemaId.zip and replaces any
        // existing zip. It returns the zip's absolute path, or null if the text file is missing or
        // zipping fails.
        String filePath = LOG_FILE_DIR + schemaId + LOG_FILE_EXT;
        String zipFilePath = LOG_FILE_DIR + userId + "-" + schemaId + ".zip";

        File schemaFile = new File(filePath);
        File zipFile = new File(zipFilePath);
        if (schemaFile.exists()) {
            if (zipFile.exists()) {
                zipFile.delete();
            }
            try {
                ZipUtils.zipFile(schemaFile, zipFile);
                return zipFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
