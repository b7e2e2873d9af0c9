// Stand-in for the Tencent IM SDK's TIMFriendshipManager: black list, pendencies and responses from the back-end stand-in.
package com.tencent.imsdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private static final Gson GSON = new Gson();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getBlackList(final TIMValueCallBack<List<TIMFriend>> cb) {
        IMHttp.post("im/blackList", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                List<TIMFriend> list = data == null || data.isJsonNull() ? null
                        : GSON.<List<TIMFriend>>fromJson(data, new TypeToken<List<TIMFriend>>() {
                }.getType());
                cb.onSuccess(list == null ? new ArrayList<TIMFriend>() : list);
            }

            @Override
            public void fail(int code, String msg) {
                cb.onError(code, msg);
            }
        });
    }

    /** Reads the pendencies of the request's type; numPerPage, when set, caps the page from seq on. */
    public void getPendencyList(final TIMFriendPendencyRequest request,
                                final TIMValueCallBack<TIMFriendPendencyResponse> cb) {
        IMHttp.post("im/pendency", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                List<TIMFriendPendencyItem> items = data == null || data.isJsonNull() ? new ArrayList<TIMFriendPendencyItem>()
                        : GSON.<List<TIMFriendPendencyItem>>fromJson(data, new TypeToken<List<TIMFriendPendencyItem>>() {
                }.getType());
                // Paging is done here on the whole answer: seq is taken as a start index, clamped
                // to 0..size. For example, seq 5 and numPerPage 10 over 12 items give items 5 to
                // 11.
                int from = (int) Math.min(Math.max(request.getSeq(), 0), items.size());
                int to = request.getNumPerPage() > 0 ? Math.min(items.size(), from + request.getNumPerPage()) : items.size();
                cb.onSuccess(new TIMFriendPendencyResponse(new ArrayList<>(items.subList(from, to))));
            }

            @Override
            public void fail(int code, String msg) {
                cb.onError(code, msg);
            }
        }, "type", String.valueOf(request.getTimPendencyGetType()));
    }

    public void doResponse(TIMFriendResponse response, final TIMValueCallBack<TIMFriendResult> cb) {
        IMHttp.post("im/response", new IMHttp.Result() {
            @Override
            public void ok(JsonElement data) {
                // The result carries nothing from the answer, whereas the SDK's TIMFriendResult
                // holds the identifier and a result code.
                cb.onSuccess(new TIMFriendResult());
            }

            @Override
            public void fail(int code, String msg) {
                cb.onError(code, msg);
            }
        }, "identifier", response.getIdentifier(), "responseType", String.valueOf(response.getResponseType()));
    }
}
