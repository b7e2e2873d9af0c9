/*
 * Builds a signed, compressed login ticket for the IM SDK for one user ID. genTestUserSig reads
 * the secret string resource and passes it, with the fixed app number and lifetime, to
 * genTLSSignature. That method stamps the current time in seconds and gets an HMAC-SHA256 digest
 * of the four fields from hmacsha256. It then wraps the fields and the digest in a JSON object,
 * deflates the object's UTF-8 text and hands the bytes to base64UrlEncode. An empty string is
 * returned when signing or building the JSON fails.
 */
package com.qualemex.sport.im.signature;

import android.util.Base64;

import com.qualemex.sport.MainApplication;
import com.qualemex.sport.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 即时通信 IM 的用户签名（UserSig）：用字符串资源 im_sdk_secret 作密钥，
 * 对用户名、应用编号、签发时间和有效期做 HMAC-SHA256，连同这些字段写成 JSON，
 * 压缩后按 IM 要求的 URL 安全 Base64（+ → *，/ → -，= → _）编码。
 */
public class GenerateTestUserSig {

    //应用编号，与 TUIKit.init 的一致
    private static final int SDKAPPID = 1400306241;
    //有效期 7 天（秒）
    private static final int EXPIRETIME = 604800;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Needs MainApplication to be initialised, because the key is read from its resources; the
     * ticket is valid from now for EXPIRETIME seconds.
     */
    public static String genTestUserSig(String userId) {
        String key = MainApplication.getInstance().getString(R.string.im_sdk_secret);
        return genTLSSignature(SDKAPPID, userId, EXPIRETIME, key);
    }

    private static String genTLSSignature(long sdkappid, String userId, long expire, String key) {
        // Seconds, not milliseconds: the same value is signed and written as TLS.time, so the two
        // must match.
        long currTime = System.currentTimeMillis() / 1000;
        String sig = hmacsha256(sdkappid, userId, currTime, expire, key);
        // An empty digest means the Mac step threw; the caller then gets an empty ticket too,
        // instead of one without a signature.
        if (sig.isEmpty()) {
            return "";
        }
        JSONObject sigDoc = new JSONObject();
        try {
            sigDoc.put("TLS.ver", "2.0");
            sigDoc.put("TLS.identifier", userId);
            sigDoc.put("TLS.sdkappid", sdkappid);
            sigDoc.put("TLS.expire", expire);
            sigDoc.put("TLS.time", currTime);
            sigDoc.put("TLS.sig", sig);
        } catch (JSONException e) {
            return "";
        }
        // Default level and the zlib format with header, because the Deflater is built without the
        // nowrap flag.
        Deflater deflater = new Deflater();
        deflater.setInput(sigDoc.toString().getBytes(UTF8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Each deflate call fills up to 1024 bytes and returns how many it wrote, and the loop
        // drains all output; for example, 1500 compressed bytes come out as 1024 and then 476.
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        // Frees the native zlib memory the Deflater holds.
        deflater.end();
        return base64UrlEncode(out.toByteArray());
    }

    private static String hmacsha256(long sdkappid, String userId, long currTime, long expire, String key) {
        // The field order and the newline after every field, including the last, are part of the
        // signed text; changing either changes the digest.
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + sdkappid + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            byte[] hash = mac.doFinal(content.getBytes(UTF8));
            // NO_WRAP keeps the digest on one line, since it is stored as a plain string inside
            // the JSON.
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as the algorithm being unavailable, gives an empty digest that
            // genTLSSignature checks for.
            return "";
        }
    }

    private static String base64UrlEncode(byte[] input) {
        String s = Base64.encodeToString(input, Base64.NO_WRAP);
        // The three replacement characters are not in the standard Base64 alphabet, so the chained
        // replaces cannot undo one another.
        return s.replace('+', '*').replace('/', '-').replace('=', '_');
    }
}
