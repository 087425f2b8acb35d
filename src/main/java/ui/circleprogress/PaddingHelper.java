/*
 * Reads a view's start and end padding; legacy and RTL helpers implement it.
 */
package ui.circleprogress;

import android.view.View;

interface PaddingHelper {

    int getStartPadding(View view);

    int getEndPadding(View view);
}
