package com.rx.hanvon.shootinggamesproject.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item of a list the same gap on one side: "left" (horizontal lists) or "top"
 * (vertical lists). The first item gets the gap too. Any other direction adds no gap.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final String direction;

    public SpacesItemDecoration(int space, String direction) {
        this.space = space;
        this.direction = direction;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if ("left".equals(direction)) {
            outRect.left = space;
        } else if ("top".equals(direction)) {
            outRect.top = space;
        }
    }
}
