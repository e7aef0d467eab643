// Stand-in for the marketing SDK's log setting (not served by any registry here).
package com.moengage.core.config;

public final class LogConfig {
    public final int level;
    public final boolean isEnabledForReleaseBuild;

    public LogConfig(int level, boolean isEnabledForReleaseBuild) {
        this.level = level;
        this.isEnabledForReleaseBuild = isEnabledForReleaseBuild;
    }
}
