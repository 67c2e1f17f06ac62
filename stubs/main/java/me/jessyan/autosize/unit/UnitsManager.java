// Stand-in for AndroidAutoSize (me.jessyan:autosize), which is not served: keeps which units are
// adapted.
package me.jessyan.autosize.unit;

/**
 * 适配单位设置: dp、sp 与一种副单位
 */
public class UnitsManager {
    /**
     * Only stored here; AndroidAutoSize reads them when rescaling density.
     */
    private boolean isSupportDP = true;
    private boolean isSupportSP = true;
    private Subunits mSupportSubunits;

    public UnitsManager setSupportDP(boolean supportDP) {
        isSupportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        isSupportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        mSupportSubunits = supportSubunits;
        return this;
    }
}
