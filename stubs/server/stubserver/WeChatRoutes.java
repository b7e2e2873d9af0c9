// Stand-in for WeChat's sign-in API (api.weixin.qq.com, which RetrofitClient sends to server_url): an authorization code for an access token, then the token and openid for the user's profile.
// A code "wx-<name>" (<name>: 1 to 32 letters or digits) names the WeChat user <name>, the same user each time: openid "o<name>", unionid "u<name>",
// nickname <name>, sex 1 when <name> has an odd length and 2 when even, and a head image of its own colour. Any other code names nobody and is refused.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Http.m;

final class WeChatRoutes {

    private static final Pattern CODE = Pattern.compile("wx-([A-Za-z0-9]{1,32})");

    private WeChatRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;
        final Map<String, String> tokens = new HashMap<>(); // access token -> user name

        s.on("sns/oauth2/access_token", r -> {
            if (r.s("appid").isEmpty() || r.s("secret").isEmpty()) return err(41002, "appid or secret missing");
            if (!"authorization_code".equals(r.s("grant_type"))) return err(40002, "invalid grant_type");
            Matcher c = CODE.matcher(r.s("code"));
            if (!c.matches()) return err(40029, "invalid code");
            String name = c.group(1), token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, name);
            return m("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "openid", "o" + name, "scope", "snsapi_userinfo", "unionid", "u" + name);
        });
        s.on("sns/userinfo", r -> {
            String name = tokens.get(r.s("access_token"));
            if (name == null) return err(40001, "invalid access_token");
            if (!r.s("openid").equals("o" + name)) return err(40003, "invalid openid");
            String head = "wx_" + name + ".png";
            int h = name.hashCode();
            if (!st.files.containsKey(head)) st.putFile(head, Store.png(64, 64, new int[]{h >> 16 & 0xff, h >> 8 & 0xff, h & 0xff}), "image/png");
            return m("openid", "o" + name, "nickname", name, "sex", name.length() % 2 == 1 ? 1 : 2, "province", "", "city", "", "country", "",
                    "headimgurl", st.url(head), "privilege", new String[0], "unionid", "u" + name);
        });
    }

    private static Map<String, Object> err(int code, String msg) {
        return m("errcode", code, "errmsg", msg);
    }
}
