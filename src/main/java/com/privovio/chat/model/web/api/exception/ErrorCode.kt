/*
 * Maps integer codes to ErrorCode entries; getErrorCode scans all entries in order and returns
 * null when none matches.
 */
package com.privovio.chat.model.web.api.exception

enum class ErrorCode(val code: Int){
    FILE(-101);
    companion object{
        fun getErrorCode(code: Int): ErrorCode?{
            values().forEach {
                if(it.code == code){
                    return it
                }
            }
            return null
        }
    }
}
