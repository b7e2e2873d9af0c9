package com.qualemex.sport.im.helper;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * TUIKit 初始化配置
 */
public class ConfigHelper {

    /**
     * 使用 TUIKit 的默认配置
     */
    public TUIKitConfigs getConfigs() {
        return new TUIKitConfigs();
    }
}
