package com.veltebex.android.neofilerfree.texteditor;

/**
 * Conversion tables of the Convert* tasks, as parallel char arrays: the character at index i of
 * one array is converted to the character at index i of the other.
 * baseChars are full-width katakana, firstVariantChars their half-width forms and
 * secondVariantChars their hiragana. Only the first firstVariantChars.length kana have a
 * half-width form of one character; the voiced kana after them have a hiragana form only.
 * leftChars are the half-width ASCII characters with the space, rightChars their full-width forms.
 */
final class ReplaceTable {

	final char[] baseChars = ("。「」、・ヲァィゥェォャュョッーアイウエオカキクケコサシスセソタチツテトナニヌネノ"
			+ "ハヒフヘホマミムメモヤユヨラリルレロワン゛゜"
			+ "ガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポヴヮヵヶヰヱ").toCharArray();

	final char[] firstVariantChars = ("｡｢｣､･ｦｧｨｩｪｫｬｭｮｯｰｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿﾀﾁﾂﾃﾄﾅﾆﾇﾈﾉ"
			+ "ﾊﾋﾌﾍﾎﾏﾐﾑﾒﾓﾔﾕﾖﾗﾘﾙﾚﾛﾜﾝﾞﾟ").toCharArray();

	final char[] secondVariantChars = ("。「」、・をぁぃぅぇぉゃゅょっーあいうえおかきくけこさしすせそたちつてとなにぬねの"
			+ "はひふへほまみむめもやゆよらりるれろわん゛゜"
			+ "がぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽゔゎゕゖゐゑ").toCharArray();

	/**
	 * 0x7f - 0x20 = 95 slots, index i standing for the code 0x20 + i.
	 */
	final char[] leftChars = new char[0x7f - 0x20];

	final char[] rightChars = new char[0x7f - 0x20];

	ReplaceTable() {
		// the space, then '!' to '~' and their full-width forms U+FF01 to U+FF5E
		leftChars[0] = ' ';
		// The space has no form in the U+FF00 block, so it pairs with the ideographic space
		// U+3000.
		rightChars[0] = '\u3000';
		for (int i = 1; i < leftChars.length; i++) {
			leftChars[i] = (char) (0x20 + i);
			// Both ranges keep the same offset, so '!' (i = 1) pairs with U+FF01 and '~' (i = 94)
			// with U+FF5E.
			rightChars[i] = (char) (0xff00 + i);
		}
	}
}
