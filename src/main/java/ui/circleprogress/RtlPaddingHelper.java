/*
 * Returns layout-direction-aware padding, so in right-to-left layouts start is the right padding;
 * PaddingCompat picks it only on JELLY_BEAN_MR1 or later.
 */
package ui.circleprogress;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class RtlPaddingHelper extends LegacyPaddingHelper {

    @Override
    public int getStartPadding(View view) {
        return view.getPaddingStart();
    }

    @Override
    public int getEndPadding(View view) {
        return view.getPaddingEnd();
    }
}
