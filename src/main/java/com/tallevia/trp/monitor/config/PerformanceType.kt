package com.tallevia.trp.monitor.config

/**
 * ALL sits alongside the specific kinds, so a list may mix it with them.
 */
enum class PerformanceType {
    ALL//全部
    , LAUNCH//启动
    , NETWORK//网络
    , CPU//CPU
    , FPS//FPS
    , MEMORY//内存
}
