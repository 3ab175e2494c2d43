// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.profile.service.api.getusergraphqlinfo

/** A member field that can be asked for; [fieldName] is its key in the answer. */
enum class UserGraphQLInfo(val fieldName: String) {
    ID("id"),
    NickName("nickname"),
    Image("image")
}
