// Stand-in for the Tencent IM UI kit's configuration holder (no settings are read here).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
}
