/*
 * Holds one integer point of a route drawing. A route file holds a list of these in file order.
 */
package com.qualemex.sport.bean;

/**
 * 路线图上的一个点（路线文件为 [{"coorX":int,"coorY":int},…]）
 */
public class RunLineBean {

    private int coorX;
    private int coorY;

    public int getCoorX() {
        return coorX;
    }

    public void setCoorX(int coorX) {
        this.coorX = coorX;
    }

    public int getCoorY() {
        return coorY;
    }

    public void setCoorY(int coorY) {
        this.coorY = coorY;
    }
}
