/*
 * Maps start and end padding to left and right padding, whatever the layout direction.
 */
package ui.circleprogress;

import android.view.View;

class LegacyPaddingHelper implements PaddingHelper {

    @Override
    public int getStartPadding(View view) {
        return view.getPaddingLeft();
    }

    @Override
    public int getEndPadding(View view) {
        return view.getPaddingRight();
    }
}
