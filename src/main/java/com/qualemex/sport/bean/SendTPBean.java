/*
 * Describes one picked image by name, path and size, plus a boolean flag. It is Serializable, so a
 * selection can be handed on as plain objects.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;

/**
 * 发布动态时选择的一张图片
 */
public class SendTPBean implements Serializable {

    private String name;
    /**
     * An int, so values above Integer.MAX_VALUE cannot be held, and a long narrowed into it would
     * overflow.
     */
    private int size;
    private String path;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
