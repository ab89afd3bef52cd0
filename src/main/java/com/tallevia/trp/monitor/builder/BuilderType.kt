/*
 * Lists the two kinds of builder that getBuilder can be asked for.
 */
package com.tallevia.trp.monitor.builder

enum class BuilderType {
    BASE, BEHAVIOR
}
