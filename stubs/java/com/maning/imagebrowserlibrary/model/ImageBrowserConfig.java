// Stand-in for MNImageBrowser (not served here): only the members this app calls.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {

    public enum TransformType {
        Transform_ZoomOutSlide
    }

    public enum IndicatorType {
        Indicator_Number
    }

    public enum ScreenOrientationType {
        ScreenOrientation_Portrait,
        Screenorientation_Default
    }
}
