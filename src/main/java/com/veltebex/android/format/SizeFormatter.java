/*
 * Formats counts and byte sizes as grouped decimal strings using two shared static DecimalFormat
 * instances, one rounding to whole numbers and one fixed at two fraction digits. Grouping and
 * decimal symbols come from the default locale.
 */
package com.veltebex.android.format;

import android.content.Context;

import com.veltebex.android.neofilerfree.R;

import java.text.DecimalFormat;

/**
 * Size形式でフォーマット変換を行う
 */
public final class SizeFormatter {
    /**
     * The pattern allows no fraction digits, so doubles passed in are rounded to whole numbers,
     * half-even by default.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("###,###,###,###,###,###");
    private final static DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.##");

    static {
        // Together with the pattern's two-place maximum, this fixes exactly two fraction digits,
        // so 1.5 prints as "1.50".
        decimalFormat.setMinimumFractionDigits(2);
    }

    /**
     * 数値を3桁区切りの形式に変換(num用)
     *
     * @param count num
     * @return フォーマットされた文字列
     */
    public static String formatCount(final long count) {
        return integerFormat.format(count);
    }

    /**
     * long型のバイト数 + bytes付き
     *
     * @param bytes   long型のバイト数
     * @param context 文字列リソースに使用するContext
     * @return string型に変換されたバイト数
     */
    public static String formatBytes(final long bytes, final Context context) {
        // Zero and negative counts also take the singular resource, as 1 does.
        if (bytes <= 1) {
            return integerFormat.format(bytes) + " " + context.getText(R.string.file_property_dialog_byte);
        } else {
            return integerFormat.format(bytes) + " " + context.getText(R.string.file_property_dialog_bytes);
        }
    }

    /**
     * ファイルサイズの文字列化
     *
     * @param size バイトサイズ
     * @return Size文字列
     */
    public static String formatSize(final long size) {
        String ret;

        if (size < 1024) {
            ret = String.valueOf(size) + " byte";
        } else {

            final double sizeKB = (double) size / 1024.0;

            // The limits are strict, so exactly 1048576 bytes stays in KB as "1,024.00 KB"; 1536
            // bytes gives "1.50 KB".
            if (sizeKB > 1024.0) {

                final double sizeMB = sizeKB / 1024.0;

                if (sizeMB > 1024.0) {

                    // GB
                    final double sizeGB = sizeMB / 1024.0;
                    ret = decimalFormat.format(sizeGB) + " GB";
                } else {
                    // MB
                    ret = decimalFormat.format(sizeMB) + " MB";
                }

            } else {
                // KB
                ret = decimalFormat.format(sizeKB) + " KB";
            }
        }

        return ret;
    }

    /**
     * ファイルサイズの文字列化(小数なし)
     *
     * @param size バイトサイズ
     * @return Size文字列
     */
    public static String formatSizeCompact(final long size) {
        String ret;

        if (size == 0) {
            ret = "0 KB";
        } else if (size <= 1024) {
            ret = "1 KB";
        } else {

            final double sizeKB = (double) size / 1024.0;

            // Values are rounded to whole units; 1,536,000 bytes is 1500 KB, then 1.46 MB, shown
            // as "1 MB".
            if (sizeKB > 1024.0) {

                final double sizeMB = sizeKB / 1024.0;

                if (sizeMB > 1024.0) {
                    // GB
                    final double sizeGB = sizeMB / 1024.0;
                    ret = integerFormat.format(sizeGB) + " GB";
                } else {
                    // MB
                    ret = integerFormat.format(sizeMB) + " MB";
                }
            } else {
                // KB
                ret = integerFormat.format(sizeKB) + " KB";
            }
        }

        return ret;
    }
}
