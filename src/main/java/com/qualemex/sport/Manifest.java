/*
 * Holds the custom permission names as string constants in a nested permission class, for code
 * that needs these permission strings.
 */
package com.qualemex.sport;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.tencent.qcloud.tim.tuikit.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.tencent.qcloud.tim.tuikit.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.tencent.qcloud.tim.tuikit.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.tencent.qcloud.tim.tuikit.permission.PROCESS_PUSH_MSG";
  }
}
