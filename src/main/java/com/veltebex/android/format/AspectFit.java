/*
 * Computes a rectangle with the source's aspect ratio, sized to fit a maxWidth by maxHeight box
 * and centred in it. The method first reduces the source size to small ratio terms. It then picks
 * a scale based on which source sides reach the box, and finally offsets the result by half the
 * leftover space on each axis.
 */
package com.veltebex.android.format;

import android.graphics.Rect;

public final class AspectFit {

    /**
     * アスペクト比を保持しながら、maxWidth x maxHeightの範囲に収まる大きさを算出する
     *
     * @param srcWidth  元矩形サイズの横幅
     * @param srcHeight 元矩形サイズの高さ
     * @param maxWidth  フィット要求矩形サイズの横幅
     * @param maxHeight フィット要求矩形サイズの縦幅
     * @param enlarge   フィット要求矩形サイズよりも小さい場合に拡大するならtrue
     * @return フィット領域。maxWidthが0以下の場合はnull
     */
    public static Rect computeFitRect(
            final int srcWidth, final int srcHeight,
            final int maxWidth, final int maxHeight, boolean enlarge) {

        Rect fitRect = null;

        if (maxWidth <= 0) {
            return fitRect;
        }

        // 縦横比を表す単位を求める
        int unit;
        // rest stays 0 unless a second remainder step is needed; unequal sides must both be
        // nonzero, because a zero side makes the % operations throw ArithmeticException.
        int rest = 0;

        // These are remainder steps of Euclid's algorithm on the sides; for 1920x1080, unit = 840
        // and rest = 1080 % 840 = 240. When the longer side divides evenly, as for 800x400, unit
        // becomes the quotient 2 instead.
        if (srcWidth > srcHeight) {
            unit = srcWidth % srcHeight;
            if (unit == 0) {
                unit = srcWidth / srcHeight;
            } else {
                rest = srcHeight % unit;
            }
        } else if (srcWidth < srcHeight) {
            unit = srcHeight % srcWidth;
            if (unit == 0) {
                unit = srcHeight / srcWidth;
            } else {
                rest = srcWidth % unit;
            }
        } else {
            unit = srcWidth;
        }

        // For 1920x1080, unit = 840 % 240 = 120, giving ratio terms 16 and 9; for 1000x600, 400 %
        // 200 is 0, so unit takes rest, 200, giving 5 and 3.
        if (rest != 0) {
            unit %= rest;
            if (unit == 0) {
                unit = rest;
            }
        }

        // Both sides are divided by the same unit, so aspectWidth / aspectHeight always equals
        // srcWidth / srcHeight, and later scales keep the source ratio whatever unit turned out to
        // be.
        final float aspectWidth = (float) srcWidth / unit;
        final float aspectHeight = (float) srcHeight / unit;
        float sw, sh;

        // The four branches cover both sides reaching the box, only the width, only the height, or
        // neither; in each clamped case the second check makes the other side fit too.
        if (srcWidth >= maxWidth) {

            if (srcHeight >= maxHeight) {

                // For 1920x1080 into 800x600, scale = 800 / 16 = 50, giving 800x450, which is
                // within the height, so no second fit happens.
                if (aspectWidth >= aspectHeight) {

                    // 横幅に合わせ、高さがはみ出す場合は高さに合わせる
                    final float scale = maxWidth / aspectWidth;
                    sw = scale * aspectWidth;
                    sh = scale * aspectHeight;

                    if (sh > maxHeight) {
                        final float heightScale = maxHeight / aspectHeight;
                        sw = heightScale * aspectWidth;
                        sh = heightScale * aspectHeight;
                    }
                } else {

                    // 高さに合わせ、横幅がはみ出す場合は横幅に合わせる
                    final float scale = maxHeight / aspectHeight;
                    sw = scale * aspectWidth;
                    sh = scale * aspectHeight;

                    if (sw > maxWidth) {
                        final float widthScale = maxWidth / aspectWidth;
                        sw = widthScale * aspectWidth;
                        sh = widthScale * aspectHeight;
                    }
                }

            } else {

                final float scale = maxWidth / aspectWidth;
                sw = scale * aspectWidth;
                sh = scale * aspectHeight;

                if (sh > maxHeight) {
                    final float heightScale = maxHeight / aspectHeight;
                    sw = heightScale * aspectWidth;
                    sh = heightScale * aspectHeight;
                }
            }

        } else if (srcHeight >= maxHeight) {

            final float scale = maxHeight / aspectHeight;
            sw = scale * aspectWidth;
            sh = scale * aspectHeight;

            if (sw > maxWidth) {
                final float widthScale = maxWidth / aspectWidth;
                sw = widthScale * aspectWidth;
                sh = widthScale * aspectHeight;
            }

        } else if (enlarge) {

            // 画像よりも矩形の方が大きく、拡大する場合

            final float wAspect = (float) maxWidth / srcWidth;
            float scale = (float) maxHeight / srcHeight;

            // The smaller of the two ratios is used so neither side exceeds the box; 200x100 into
            // 800x600 scales by 4 (the minimum of 4 and 6), giving 800x400.
            if (wAspect < scale) {
                scale = wAspect;
            }

            sw = srcWidth * scale;
            sh = scale * srcHeight;

        } else {

            // Without enlarge, a source smaller than the box keeps its own size and is only
            // centred.
            sw = srcWidth;
            sh = srcHeight;
        }

        fitRect = new Rect();
        // Offsets are in box coordinates and are truncated by the int casts; the 1920x1080 example
        // gives left 0, top 75, right 800, bottom 525.
        fitRect.left = (int) ((maxWidth - sw) / 2f);
        fitRect.top = (int) ((maxHeight - sh) / 2f);
        fitRect.right = (int) (sw + fitRect.left);
        fitRect.bottom = (int) (sh + fitRect.top);

        return fitRect;
    }
}
