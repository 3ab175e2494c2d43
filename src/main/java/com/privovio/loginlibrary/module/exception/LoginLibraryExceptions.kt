package com.privovio.loginlibrary.module.exception

/**
 * Input checks of the use cases: each failure comes back as one of these, before any request is
 * sent.
 */
class CellPhoneFormatException(message: String? = null) : IllegalArgumentException(message)

class EmailFormatException(message: String? = null) : IllegalArgumentException(message)

class PasswordFormatException(message: String? = null) : IllegalArgumentException(message)

class PasswordNotTheSameException(message: String? = null) : IllegalArgumentException(message)

class RegistrationCodeFormatException(message: String? = null) : IllegalArgumentException(message)

class VerifyCodeFormatException(message: String? = null) : IllegalArgumentException(message)
