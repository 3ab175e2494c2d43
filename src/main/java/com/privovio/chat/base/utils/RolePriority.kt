/*
 * Ranks roles by their position in a fixed list and sorts role lists by that rank.
 */
package com.privovio.chat.base.utils

import com.privovio.backend2.chat.service.api.variable.Role

class RolePriority {
    companion object{
        fun get(): List<Role>{
            return listOf(
                Role.VISIT,
                Role.USER,
                Role.LIMIT,
                Role.SUPERVISOR,
                Role.ADMIN,
                Role.OWNER,
                Role.DEV
            )
        }

        fun getMap(): Map<Role, Int>{
            // Maps each role to its index in get(), so VISIT is 0 and DEV is 6; a role listed
            // twice would keep its last index.
            return get().foldIndexed(mutableMapOf(), { index, map: MutableMap<Role, Int>, role ->
                map[role] = index
                map
            })
        }

        fun sort(roles: List<Role>): List<Role>{
            val priorityMap = getMap()
            // Ascending order puts lower-ranked roles first; a role absent from the map has a null
            // key, which sortedBy places before all others.
            return roles.sortedBy { item ->
               priorityMap[item]
            }
        }
    }
}
