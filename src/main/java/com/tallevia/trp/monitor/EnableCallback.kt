/*
 * A callback that ignores its Boolean argument and requests the config again.
 */
package com.tallevia.trp.monitor

internal val EnableCallback = { _:Boolean ->
    Monitor.getConfig()
}
