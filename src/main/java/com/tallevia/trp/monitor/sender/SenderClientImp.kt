/*
 * Contract for senders: send returns a String, and filter returns nothing.
 */
package com.tallevia.trp.monitor.sender

interface SenderClientImp {
    fun send(): String

    fun filter()
}
