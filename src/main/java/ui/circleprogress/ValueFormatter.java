/*
 * Turns a CircleProgressBar's values into display text, with mode and max, or per index.
 */
package ui.circleprogress;

public interface ValueFormatter {

    String formatText(CircleProgressBar view, int value, ProgressMode mode, String text,
                      int max);

    String formatProgress(CircleProgressBar view, int value, int progress, int index);
}
