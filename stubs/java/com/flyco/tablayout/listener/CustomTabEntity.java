// Stand-in for the FlycoTabLayout library: the type of one tab entry (the app only keeps a list of them).
package com.flyco.tablayout.listener;

/**
 * One tab of a tab layout. The app declares a list of these and calls nothing on them.
 */
public interface CustomTabEntity {
}
