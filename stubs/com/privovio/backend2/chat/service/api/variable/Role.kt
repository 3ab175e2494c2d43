// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service.api.variable

/** What a member may do in a room; LIMIT may read but not send. */
enum class Role {
    VISIT, USER, LIMIT, SUPERVISOR, ADMIN, OWNER, DEV
}
