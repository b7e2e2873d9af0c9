/*
 * Pairs a display name with a boolean flag. There is no no-argument constructor, so each instance
 * is built with both values at once.
 */
package com.qualemex.sport.bean;

public class RunHlvItemBean {

    private String name;
    private boolean flag;

    public RunHlvItemBean(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
