package com.drameto.manhua_kt.utils

/**
 * Result of a slide captcha check: success, or the reason it failed.
 */
interface SlideImageListener {
    fun onResult(success: Boolean, msg: String = "")
}
