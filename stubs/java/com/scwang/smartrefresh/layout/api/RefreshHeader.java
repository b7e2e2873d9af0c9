// Stand-in for the SmartRefreshLayout 1.x library: the header type setRefreshHeader takes.
package com.scwang.smartrefresh.layout.api;

/**
 * Shown above the content while pulling down and refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
