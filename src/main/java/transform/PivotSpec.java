/*
 * Holds one axis and a pivot rule and applies it to a view: type 0 sets pivot X from the width,
 * type 1 sets pivot Y from the height, and any other type leaves the view unchanged.
 */
package transform;

import android.view.View;

public class PivotSpec {
    public int pivotType;
    public int pivotValue;

    public PivotSpec(int pivotType, int pivotValue) {
        this.pivotType = pivotType;
        this.pivotValue = pivotValue;
    }

    // -2 puts the pivot on the far edge, -1 in the centre, any other value is an offset in pixels.
    public void applyPivot(View view) {
        // Sizes are read at call time, so the view should be laid out first; with a width of 200,
        // -1 gives pivot X 100 and -2 gives 200.
        float width;
        int axis = this.pivotType;
        if (axis == 0) {
            int value = this.pivotValue;
            if (value == -2) {
                width = (float) view.getWidth();
            } else if (value == -1) {
                width = ((float) view.getWidth()) * 0.5f;
            } else {
                width = (float) value;
            }
            view.setPivotX(width);
        } else if (axis == 1) {
            int value = this.pivotValue;
            if (value == -2) {
                width = (float) view.getHeight();
            } else if (value == -1) {
                width = ((float) view.getHeight()) * 0.5f;
            } else {
                width = (float) value;
            }
            view.setPivotY(width);
        }
    }
}
