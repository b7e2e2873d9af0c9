// Stand-in for the Tencent IM SDK's TIMFriendPendencyRequest.
package com.tencent.imsdk.friendship;

public class TIMFriendPendencyRequest {
    private int timPendencyGetType = 1;
    private long seq;
    private int numPerPage;

    public void setTimPendencyGetType(int type) {
        timPendencyGetType = type;
    }

    public int getTimPendencyGetType() {
        return timPendencyGetType;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getSeq() {
        return seq;
    }

    /**
     * The timestamp is dropped, so paging here rests on seq alone.
     */
    public void setTimestamp(long timestamp) {
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }
}
