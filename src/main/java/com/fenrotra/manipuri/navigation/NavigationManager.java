/*
 * Lets callers switch to a default screen by position or to favourites.
 */
package com.fenrotra.manipuri.navigation;

public interface NavigationManager {
    void defaultFragment(int position, boolean addToBackStack);
    void favouriteFragment();
}
