package com.prilania.vtbword.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a gap of the given number of dp between neighbouring items: each item gets half of it on
 * every side.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceDp;

    public SpaceItemDecoration(int spaceDp) {
        this.spaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = Math.round(spaceDp * parent.getResources().getDisplayMetrics().density / 2f);
        outRect.set(half, half, half, half);
    }
}
