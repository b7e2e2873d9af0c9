// Stand-in for the Tencent IM SDK's TIMMessage (text elements only).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    /** Filled from the server's stored message: id, sender and the sender's nickname. */
    long msgId;
    String sender;
    String senderName;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public long getMsgUniqueId() {
        return msgId;
    }

    /** The text of all text elements, joined. */
    String text() {
        StringBuilder sb = new StringBuilder();
        for (TIMElem e : elems) {
            if (e instanceof TIMTextElem) {
                sb.append(((TIMTextElem) e).getText());
            }
        }
        return sb.toString();
    }

    /** Builds a received message from the server's JSON fields. */
    public static TIMMessage fromServer(long id, String from, String nickName, String text) {
        TIMMessage m = new TIMMessage();
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        m.addElement(e);
        m.msgId = id;
        m.sender = from;
        m.senderName = nickName;
        return m;
    }
}
