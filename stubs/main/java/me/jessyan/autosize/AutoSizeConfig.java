// Stand-in for AndroidAutoSize (me.jessyan:autosize), which is not served: a plain holder of the
// adaptation settings the app gives it.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * 全局适配配置 (单例)
 */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;
    private final UnitsManager mUnitsManager = new UnitsManager();
    /** 是否让 Fragment 单独适配 */
    private boolean isCustomFragment;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    private AutoSizeConfig() {
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        // Stored but never read in this stub, whereas in AndroidAutoSize this flag turns on
        // separate Fragment adaptation.
        isCustomFragment = customFragment;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }
}
