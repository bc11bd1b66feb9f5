package com.talritix.library.app.refresh;

/**
 * Same gaps as SpaceItemDecoration, under the name the grid views use.
 */
public class GridSpaceItemDecoration extends SpaceItemDecoration {

    public GridSpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        super(spanCount, horizontalSpace, verticalSpace);
    }
}
