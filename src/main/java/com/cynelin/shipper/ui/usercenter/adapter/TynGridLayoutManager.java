/*
 * A GridLayoutManager whose onMeasure measures the items itself, so a RecyclerView can size itself
 * to its content. For each row, it adds the size of the first item along the orientation's axis.
 * The other dimension is taken from item 0. An EXACTLY measure spec keeps the given size. Each
 * measured view goes back to the recycler, and the layout pass itself is left to
 * GridLayoutManager.
 */
package com.cynelin.shipper.ui.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class TynGridLayoutManager extends GridLayoutManager {

    private static final int MEASURE_UNSPECIFIED = 0;
    private static final int MEASURE_EXACTLY = 1;
    private static final int DEFAULT_SIZE = 100;

    private final int[] sizeBuffer = new int[2];
    private boolean smoothScrolling;

    private int measuredSize = DEFAULT_SIZE;
    /**
     * A shared buffer that measureChild refills for each item with width and height, margins
     * included.
     */
    private int[] childSize =new int[2];

    public TynGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TynGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // measure all items so that wrap_content height works
        int maxWidth = 0;
        int maxHeight = 0;
        // An EXACTLY spec is used as given at the end; any other mode uses the summed size.
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        // Sizes are added once per row of getSpanCount() items. In vertical orientation, three
        // items 50px tall in two columns give 100.
        for (int i = 0; i < getItemCount(); i++) {
            try {
                // The RecyclerView's own width spec is passed to each child unchanged, not split
                // by span count. The height spec is unbounded so each item can report its full
                // height.
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException e) {
                // After a failed measure, childSize keeps the last measured item's values (zeros
                // at first), and those values are used below.
                e.printStackTrace();
            }
            // Only items 0, spanCount, 2*spanCount and so on count, one per row. With a span count
            // of 3, item 4 is skipped and item 6 is added.
            if (i % getSpanCount() != 0) {
                continue;
            }
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // In horizontal orientation the rows are columns. Two columns 80px wide give a
                // width of 160, and the height is item 0's height.
                maxWidth += childSize[0];
                if (i == 0) {
                    maxHeight = childSize[1];
                }
            } else {
                maxHeight += childSize[1];
                if (i == 0) {
                    maxWidth = childSize[0];
                }
            }


        }

        // AT_MOST and UNSPECIFIED both use the summed size, with no cap at widthSize or
        // heightSize.
        int measureWidth = (widthMode == View.MeasureSpec.EXACTLY) ? widthSize : maxWidth;
        int measureHeight = (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : maxHeight;
        setMeasuredDimension(measureWidth, measureHeight);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] wh) {
        // getViewForPosition can create and bind a view; recycling it below returns it for the
        // real layout pass.
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // A fixed layout height in the item gives an exact height spec; wrap or match values
            // leave the child unbounded under the UNSPECIFIED parent spec.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(widthSpec, childHeightSpec);
            // Margins are added, so the sums in onMeasure include the spacing around each item.
            wh[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            wh[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        }
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Only measurement is custom; placing the children is unchanged from GridLayoutManager.
        super.onLayoutChildren(recycler,state);

    }


}
