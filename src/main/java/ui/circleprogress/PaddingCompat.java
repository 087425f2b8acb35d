package ui.circleprogress;

import android.os.Build;
import android.view.View;

class PaddingCompat {

    private static final PaddingHelper helper;

    static {
        // The helper is chosen once, when the class loads. Start and end padding exist only from
        // API 17; below that, left and right padding are used whatever the layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            helper = new RtlPaddingHelper();
        } else {
            helper = new LegacyPaddingHelper();
        }
    }

    /**
     * Get the start padding of the given view. This is equivalent to the RTL
     * paddingStart API and is available for use on any API version.
     *
     * @param view The view whose start padding is to be retrieved
     * @return The start padding
     */
    static int getPaddingStart(View view) {
        return helper.getStartPadding(view);
    }

    /**
     * Get the end padding of the given view. This is equivalent to the RTL
     * paddingEnd API and is available for use on any API version.
     *
     * @param view The view whose end padding is to be retrieved
     * @return The end padding
     */
    static int getPaddingEnd(View view) {
        return helper.getEndPadding(view);
    }
}
