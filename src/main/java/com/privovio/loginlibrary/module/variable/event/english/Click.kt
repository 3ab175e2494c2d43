/*
 * Builds the ClickRegister analytics event with a From parameter naming which register way was
 * pressed; each companion factory passes one fixed From to the private constructor.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.event.english.paramter.From

/**
 * A register button was pressed; the parameter tells which way.
 */
class Click private constructor(from: From) : LoginEvent() {

    /**
     * Parameters are set during construction, so an instance already carries its From when a
     * factory returns it.
     */
    init {
        setParameters(from)
    }

    override fun getName(): String = "ClickRegister"

    companion object {
        @JvmStatic
        fun onRegisterForFacebook() = Click(From.Facebook)

        @JvmStatic
        fun onRegisterForEmail() = Click(From.Email)

        @JvmStatic
        fun onRegisterForMobile() = Click(From.Mobile)

        @JvmStatic
        fun visitRegister() = Click(From.Guest)
    }
}
