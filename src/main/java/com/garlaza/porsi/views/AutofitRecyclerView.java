/*
 * RecyclerView that owns its GridLayoutManager and resets the span count after each measure by
 * dividing the measured width by the columnWidth attribute.
 */
package com.garlaza.porsi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose span count follows its width: as many columns of android:columnWidth as fit, at
 * least one.
 */
public class AutofitRecyclerView extends RecyclerView {
    private final GridLayoutManager manager;
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        // Gives -1 when the attribute is absent, which leaves the grid at its starting single
        // column.
        columnWidth = array.getDimensionPixelSize(0, -1);
        array.recycle();
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division: 1080 px wide with 300 px columns gives 3 spans; 200 px wide gives
            // 0, which is raised to 1.
            manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
