// Stand-in for MPAndroidChart (com.github.mikephil.charting), which the registry doesn't serve:
// the chart's legend. Every caller turns it off (the app draws its own captions), so the stand-in
// never draws one.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
