// Stand-in for the Tencent IM UI kit's FileUtil: makes the kit's folders under the app's files directory.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {

    public static void initPath() {
        Context c = TUIKit.getAppContext();
        if (c == null) {
            return;
        }
        for (String dir : new String[]{"image", "record", "video", "file"}) {
            new File(c.getFilesDir(), "tuikit/" + dir).mkdirs();
        }
    }
}
