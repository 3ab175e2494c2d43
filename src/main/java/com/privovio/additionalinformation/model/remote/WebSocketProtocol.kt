/*
 * Holds WebSocket control opcodes and close status codes as compile-time constants, so they can be
 * inlined and used in `when` branches.
 */
package com.privovio.additionalinformation.model.remote

object WebSocketProtocol {
    const val OPCODE_CONTROL_PING: Byte = 9
    const val OPCODE_CONTROL_PONG: Byte = 10

    /**
     * Close status codes carried in close frames; 1000 marks an orderly shutdown.
     */
    const val NORMAL_CLOSURE = 1000

    const val END_POINT_UNAVAILABLE = 1001

    const val PROTOCOL_ERROR = 1002

    const val INVALID_MESSAGE_MESSAGE_TYPE = 1003

    const val EMPTY = 1005

    const val INVALID_PAYLOAD_DATA = 1007

    const val POLICY_VIOLATION = 1008

    const val MESSAGE_TOO_BIG = 1009

    const val MANDATORY_EXTENSION = 1010

    const val INTERNAL_SERVER_ERROR = 1011
}
