/*
 * Defines the secure production and plain test WebSocket endpoint addresses.
 */
package com.privovio.chat.model

const val PRODUCT_WEB_SOCKET_URL = "wss://chat.service.example/api/websocket"

const val TEST_WEB_SOCKET_URL = "ws://192.168.10.103/api/websocket"
