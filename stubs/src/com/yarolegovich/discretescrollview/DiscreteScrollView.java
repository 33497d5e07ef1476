// Stand-in for DiscreteScrollView (com.yarolegovich, not served by the registry): a horizontal
// RecyclerView that snaps the nearest item to the centre and scales the items by their distance
// from it through the project's transform.TransformSpec.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import transform.TransformSpec;

public class DiscreteScrollView extends RecyclerView {
    private TransformSpec transformer;
    private boolean slideOnFling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }
        });
    }

    /** With it a fling slides over several items; without it a fling moves one item. */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling || getChildCount() == 0) {
            return super.fling(velocityX, velocityY);
        }
        int current = getChildAdapterPosition(getChildAt(getChildCount() / 2));
        smoothScrollToPosition(Math.max(0, current + Integer.signum(velocityX)));
        return true;
    }

    /** maxAlpha is the smallest scale, minAlpha what the centred item adds to it. */
    public void setItemTransformer(TransformSpec transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private void applyTransformer() {
        if (transformer == null || getWidth() == 0) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float closeness = 1f - Math.min(1f, Math.abs(childCentre - centre) / Math.max(1, child.getWidth()));
            float scale = transformer.maxAlpha + transformer.minAlpha * closeness;
            transformer.pivotX.applyPivot(child);
            transformer.pivotY.applyPivot(child);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
