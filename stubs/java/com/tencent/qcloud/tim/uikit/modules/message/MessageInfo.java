// Stand-in for the Tencent IM UI kit's MessageInfo: one text message as a chat shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    private final long id;
    private final String fromUser;
    private final String text;
    private final boolean self;

    public MessageInfo(long id, String fromUser, String text, boolean self) {
        this.id = id;
        this.fromUser = fromUser;
        this.text = text;
        this.self = self;
    }

    /** The server's id of the message; later messages have larger ids. */
    public long getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public boolean isSelf() {
        return self;
    }
}
