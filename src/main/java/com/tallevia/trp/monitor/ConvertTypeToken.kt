/*
 * A Gson TypeToken subclass that captures the type Any for deserialization.
 */
package com.tallevia.trp.monitor

import com.google.gson.reflect.TypeToken

internal class ConvertTypeToken: TypeToken<Any>()
