/*
 * Converts a shortcut binding to and from its stored string. The string holds five flag digits for
 * ctrl, alt, shift, meta and option, then five padding digits, then the decimal key code.
 */
package com.veltebex.android.neofilerfree.texteditor;

public final class ShortcutKeyCodec {
    // キー文字列のコードに変換
    protected static ShortcutKeyValue parseKeyValue(String value) {
        ShortcutKeyValue info = null;
        
        // A string of ten characters or fewer, or a null one, gives null. A '1' sets a flag and
        // any other character clears it, and indexes 5 to 9 are skipped.
        if (value != null && value.length() > 10) {
            info = new ShortcutKeyValue();
            char ch = value.charAt(0);
            info.ctrl = (ch == '1');
            ch = value.charAt(1);
            info.alt = (ch == '1');
            ch = value.charAt(2);
            info.shift = (ch == '1');
            ch = value.charAt(3);
            info.meta = (ch == '1');
            ch = value.charAt(4);
            info.option = (ch == '1');
            try {
                // If the key code part can't be parsed, the whole result is null.
                info.keyCode = Integer.parseInt(value.substring(10));
            } catch (Throwable ex) {
                info = null;
            }
        }
        return info;
    }
    
    // 修飾キーとキーから文字列のコード作成
    protected static String buildKeyString(int keyCode,
            boolean ctrl, boolean alt, boolean shift, boolean meta, boolean option) {
        StringBuffer newValue = new StringBuffer();
        if (ctrl) {
            newValue.append("1");
        } else {
            newValue.append("0");
        }
        if (alt) {
            newValue.append("1");
        } else {
            newValue.append("0");
        }
        if (shift) {
            newValue.append("1");
        } else {
            newValue.append("0");
        }
        if (meta) {
            newValue.append("1");
        } else {
            newValue.append("0");
        }
        if (option) {
            newValue.append("1");
        } else {
            newValue.append("0");
        }
        // Example: key code 29 with ctrl and shift gives "10100" + "00000" + "29" =
        // "101000000029", which parseKeyValue reads back into the same binding.
        newValue.append("00000").append(String.valueOf(keyCode));
        return newValue.toString();
    }
}
