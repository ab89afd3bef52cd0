/*
 * Declares a configuration builder class that has no members.
 */
package com.tallevia.trp.monitor.builder

class ConfigBuilder {

}
