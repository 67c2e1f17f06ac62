// Stand-in for AndroidAutoSize (me.jessyan:autosize), which is not served: the sub-units it can adapt.
package me.jessyan.autosize.unit;

/**
 * 副单位
 */
public enum Subunits {
    /** 毫米 */
    MM
}
