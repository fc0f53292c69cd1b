/*
 * Stand-in for the swipe menu list library's interface SwipeMenuCreator: fills a row's menu with
 * its items.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
