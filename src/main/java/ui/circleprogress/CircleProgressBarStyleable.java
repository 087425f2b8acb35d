/*
 * Holds the attribute resource ids for the CircleProgressBar view and, as int constants, the
 * position of each attribute in that array. The 52 ids rise by one at each position, and the 52
 * constants run 0 to 51 in the same order, sorted by attribute name, so each constant picks
 * exactly one id from the array.
 */
package ui.circleprogress;

/**
 * Only static constants; the index fields are compile-time constants, so Java inlines them into
 * any code that uses them, and changing a value needs those callers recompiled.
 */
public final class CircleProgressBarStyleable {

    // Attribute resource ids, ordered to match the index constants below.
    public static final int[] CircleProgressBar = {
            2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244,
            2130903245, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903251, 2130903252,
            2130903253, 2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260,
            2130903261, 2130903262, 2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268,
            2130903269, 2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903275, 2130903276,
            2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283, 2130903284,
            2130903285, 2130903286, 2130903287, 2130903288, 2130903289, 2130903290
    };
    /**
     * Index 0 selects the first id in the array; inserting or removing an array entry shifts every
     * later attribute, so all constants after that point must be renumbered to match.
     */
    public static final int CircleProgressBar_cpbBackgroundColor = 0;
    public static final int CircleProgressBar_cpbBackgroundSize = 1;
    public static final int CircleProgressBar_cpbBottomText = 2;
    public static final int CircleProgressBar_cpbBottomTextColor = 3;
    public static final int CircleProgressBar_cpbBottomTextGap = 4;
    public static final int CircleProgressBar_cpbBottomTextSize = 5;
    public static final int CircleProgressBar_cpbDialAngle = 6;
    public static final int CircleProgressBar_cpbDialColor = 7;
    public static final int CircleProgressBar_cpbDialGap = 8;
    public static final int CircleProgressBar_cpbDialGravity = 9;
    public static final int CircleProgressBar_cpbDialHeight = 10;
    public static final int CircleProgressBar_cpbDialSpecialColor = 11;
    public static final int CircleProgressBar_cpbDialSpecialHeight = 12;
    public static final int CircleProgressBar_cpbDialSpecialUnit = 13;
    public static final int CircleProgressBar_cpbDialSpecialWidth = 14;
    public static final int CircleProgressBar_cpbDialVisibility = 15;
    public static final int CircleProgressBar_cpbDialWidth = 16;
    /**
     * Gradient colors and positions come in pairs for the first, second, third and fourth
     * gradients, but alphabetical order splits them across 17 to 20, 37 to 38 and 46 to 47.
     */
    public static final int CircleProgressBar_cpbFirstGradientColors = 17;
    public static final int CircleProgressBar_cpbFirstGradientPositions = 18;
    public static final int CircleProgressBar_cpbFourthGradientColors = 19;
    public static final int CircleProgressBar_cpbFourthGradientPositions = 20;
    public static final int CircleProgressBar_cpbGravity = 21;
    public static final int CircleProgressBar_cpbLoadingDrawOther = 22;
    public static final int CircleProgressBar_cpbLoadingDuration = 23;
    public static final int CircleProgressBar_cpbLoadingRepeatMode = 24;
    public static final int CircleProgressBar_cpbLoadingStartAngle = 25;
    public static final int CircleProgressBar_cpbLoadingSweepAngle = 26;
    public static final int CircleProgressBar_cpbLoadingText = 27;
    public static final int CircleProgressBar_cpbMax = 28;
    /**
     * Worked example: cpbProgress is index 29, so it reads 2130903239 + 29 = 2130903268, the last
     * id on the fourth row of the array.
     */
    public static final int CircleProgressBar_cpbProgress = 29;
    public static final int CircleProgressBar_cpbProgressDuration = 30;
    public static final int CircleProgressBar_cpbProgressMode = 31;
    public static final int CircleProgressBar_cpbProgressSize = 32;
    public static final int CircleProgressBar_cpbProgressValueTextColor = 33;
    public static final int CircleProgressBar_cpbProgressValueTextSize = 34;
    public static final int CircleProgressBar_cpbRadius = 35;
    public static final int CircleProgressBar_cpbScaleType = 36;
    public static final int CircleProgressBar_cpbSecondGradientColors = 37;
    public static final int CircleProgressBar_cpbSecondGradientPositions = 38;
    public static final int CircleProgressBar_cpbShowProgressValue = 39;
    public static final int CircleProgressBar_cpbShowSpecialDialValue = 40;
    public static final int CircleProgressBar_cpbSpecialDialValueGap = 41;
    public static final int CircleProgressBar_cpbSpecialDialValueTextColor = 42;
    public static final int CircleProgressBar_cpbSpecialDialValueTextSize = 43;
    public static final int CircleProgressBar_cpbStartAngle = 44;
    public static final int CircleProgressBar_cpbSweepAngle = 45;
    public static final int CircleProgressBar_cpbThirdGradientColors = 46;
    public static final int CircleProgressBar_cpbThirdGradientPositions = 47;
    public static final int CircleProgressBar_cpbTopText = 48;
    public static final int CircleProgressBar_cpbTopTextColor = 49;
    public static final int CircleProgressBar_cpbTopTextGap = 50;
    /**
     * Index 51 is the highest, one less than the array's 52 entries; an index of 52 or more would
     * throw ArrayIndexOutOfBoundsException when read from this array.
     */
    public static final int CircleProgressBar_cpbTopTextSize = 51;
}
