/*
 * Pairs a boxed Integer number with a boolean input flag. The only constructor needs both values,
 * and num can hold null, which an int could not.
 */
package com.qualemex.sport.bean;

public class CheckNumInputBean {

    private Integer num;
    private boolean inputFlag;

    public CheckNumInputBean(Integer num, boolean inputFlag) {
        this.num = num;
        this.inputFlag = inputFlag;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public boolean isInputFlag() {
        return inputFlag;
    }

    public void setInputFlag(boolean inputFlag) {
        this.inputFlag = inputFlag;
    }
}
