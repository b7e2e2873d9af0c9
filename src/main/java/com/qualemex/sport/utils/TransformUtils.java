/*
 * Byte-level helpers that can be chained as downByte, bytesToHexString and then
 * hexStringToAlgorism. Example: {0x34, 0x12} reverses to {0x12, 0x34}, formats as "1234" and
 * parses to 4660.
 */
package com.qualemex.sport.utils;

/**
 * 字节与十六进制字符串的转换
 */
public class TransformUtils {

    /**
     * 字节数组转十六进制字符串，每个字节两位大写，无分隔，例如 {0x12, 0x0A} 得到 "120A"。
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF gives 0–255, so each byte formats as exactly two digits; for example, -1
            // becomes FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 倒序：设备按小端发送的多字节数值翻转成大端，之后可直接按十六进制读数。
     */
    public static byte[] downByte(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }

    /**
     * 十六进制字符串转十进制整数，例如 "5A" 得到 90。
     */
    public static int hexStringToAlgorism(String hex) {
        // Surrounding whitespace is trimmed first. Text that is not hex, or a value above
        // 7FFFFFFF, throws NumberFormatException.
        return Integer.parseInt(hex.trim(), 16);
    }
}
