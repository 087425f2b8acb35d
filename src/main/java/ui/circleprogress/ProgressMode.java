/*
 * Two drawing modes, each keeping its int code; fromCode maps 0 to PROGRESS, 1 to LOADING and any
 * other int to null, which callers must handle.
 */
package ui.circleprogress;

public enum ProgressMode {

    PROGRESS(0),

    LOADING(1);

    public static ProgressMode fromCode(int mode) {
        switch (mode) {
            case 0:
                return PROGRESS;
            case 1:
                return LOADING;
            default:
                return null;
        }
    }

    final int code;

    private ProgressMode(int code) {
        this.code = code;
    }
}
