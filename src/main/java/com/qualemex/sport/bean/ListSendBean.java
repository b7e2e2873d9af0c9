/*
 * Serializable wrapper around a single List of SendTPBean. Java serialization of the list succeeds
 * only if its elements are serializable too.
 */
package com.qualemex.sport.bean;

import java.io.Serializable;
import java.util.List;

public class ListSendBean implements Serializable {
    private List<SendTPBean> list;

    public List<SendTPBean> getList() {
        return list;
    }

    public void setList(List<SendTPBean> list) {
        this.list = list;
    }
}
