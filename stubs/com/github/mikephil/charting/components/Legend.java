// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts keep the data they are given and draw it plainly; the legend (kept, not drawn).
package com.github.mikephil.charting.components;

/**
 * Holds only the shared settings.
 */
public class Legend extends ComponentBase {
}
