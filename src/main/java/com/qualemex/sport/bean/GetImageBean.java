/*
 * Pairs one image path with a boolean selection flag; the constructor sets both, and the setters
 * can change either later.
 */
package com.qualemex.sport.bean;

/**
 * 本地相册中的一张图片及其选中状态
 */
public class GetImageBean {

    private boolean flag;
    private String path;

    public GetImageBean(boolean flag, String path) {
        this.flag = flag;
        this.path = path;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
