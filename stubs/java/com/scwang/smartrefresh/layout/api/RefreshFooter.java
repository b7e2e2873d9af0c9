// Stand-in for the SmartRefreshLayout 1.x library: the footer type setRefreshFooter takes.
package com.scwang.smartrefresh.layout.api;

/**
 * Shown below the content while pulling up and loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
