// Stand-in for the Tencent IM UI kit's ContactItemBean: a friend or black-listed user.
package com.tencent.qcloud.tim.uikit.modules.contact;

import com.tencent.imsdk.friendship.TIMFriend;

import java.io.Serializable;

/**
 * setBlackList ignores its flag, unlike the kit's bean, which keeps it; remark stays null here.
 */
public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;

    public ContactItemBean covertTIMFriend(TIMFriend friend) {
        id = friend.getIdentifier();
        nickname = friend.getNickName();
        avatarurl = friend.getFaceUrl();
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    /** Nothing here tells a black-listed user apart. */
    public void setBlackList(boolean blackList) {
    }
}
