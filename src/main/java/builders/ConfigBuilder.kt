/*
 * Builds a Config by running the init lambda on a new Config.Builder, then calling build.
 */
package builders

import config.Config

inline fun buildConfig(init: Config.Builder.() -> Unit): Config {
    val builder = Config.Builder().apply(init)
    return builder.build()
}
