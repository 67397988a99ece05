/*
 * Builds a short-duration Toast from a string resource without showing it; callers must call
 * show().
 */
package com.raltetix.news.hezerb.weiget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast makeText(Context context, int resId) {
        return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }
}
