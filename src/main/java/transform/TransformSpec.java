/*
 * Default transform settings: both pivots centred, alpha bounds 0.2 and 0.8.
 */
package transform;

public class TransformSpec implements Transform {
    public PivotSpec pivotX = new PivotSpec(0, -1);
    public PivotSpec pivotY = new PivotSpec(1, -1);
    public float maxAlpha = 0.8f;
    public float minAlpha = 0.2f;
}
