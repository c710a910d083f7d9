/*
 * Stand-in for the TitleProvider of the ViewPagerIndicator library, which the served release
 * no longer has: a pager adapter that names its pages.
 */
package com.viewpagerindicator;

public interface TitleProvider {
    /** The title of the page at position. */
    String getTitle(int position);
}
