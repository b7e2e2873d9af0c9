/*
 * Finds the manufacturer-specific field in a BLE advertising record and turns byte arrays into
 * spaced uppercase hex text; the two static helpers share no state.
 */
package com.qualemex.sport.utils;

/**
 * BLE 广播包解析
 */
public class BleUtils {

    /**
     * 从广播包中取出厂商自定义数据（AD 类型 0xFF）的内容，含开头两字节的厂商编号。
     * 广播包由若干 [长度][类型][数据] 组成，长度为 0 时结束；没有厂商数据时返回 null。
     */
    public static byte[] parseData(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            // A field spans i..i+len, so i+len must be a valid index. For example, [02 01 06 03 FF
            // 4B 00] skips the first field and returns 4B 00 from the second.
            if (len == 0 || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0xFF) {
                byte[] data = new byte[len - 1];
                System.arraycopy(scanRecord, i + 2, data, 0, len - 1);
                return data;
            }
            i += len + 1;
        }
        return null;
    }

    /**
     * 字节数组转十六进制字符串，每个字节两位大写并以空格分隔，例如 "02 FF 4B "。
     * 第 n 个字节从下标 3n 开始，调用方自行 trim。
     */
    public static String ByteArrToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString();
    }
}
