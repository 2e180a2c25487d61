/*
 * Handler that reacts to a Message whose Bundle holds the boolean "isGetSuccess", where a missing
 * key reads as false. Success shows adView, if present, and sets setUseAlt(true) on the AView with
 * id aview2. Failure hides adView and sets setUseAlt(false), but only while activity.adReceived is
 * false.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltebex.android.ui.a.AView;

/**
 * 広告の取得状況についてのメッセージリスナ
 *
 */
final class SaverStatusHandler extends Handler {

    /** アクティビティ */
    final SaverActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    SaverStatusHandler(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * 広告の取得状況にあわせて表示を切り替える
     */
    @Override
    public final void handleMessage(final Message msg) {
        Bundle bundle = msg.getData();
        if (bundle.getBoolean("isGetSuccess")) {
            //取得成功
            if (activity.adView != null) {
                activity.adView.setVisibility(View.VISIBLE);
            }
            ((AView) activity.findViewById(R.id.aview2)).setUseAlt(true);
        } else {
            // Once adReceived is true, a failure message changes nothing, so the display left by
            // earlier messages stays.
            if (!activity.adReceived) {
                //1回も取得に成功していないときだけ更新をする。
                //非表示にする
                if (activity.adView != null) {
                    activity.adView.setVisibility(View.GONE);
                }
                ((AView) activity.findViewById(R.id.aview2)).setUseAlt(false);
            }
        }
    }

}
