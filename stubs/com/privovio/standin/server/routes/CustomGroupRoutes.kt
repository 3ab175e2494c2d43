/*
 * Part of the stand-in backend server (see StandInServer.kt): the watchlist-group service that
 * backend2's CustomGroupService calls (/api/customgroup/...). Groups belong to the signed-in member
 * and to one type (Stock, UsStock); they are kept in State.groups.
 */
package com.privovio.standin.server.routes

import com.google.gson.JsonObject
import com.privovio.standin.server.CustomGroup
import com.privovio.standin.server.HttpError
import com.privovio.standin.server.Req
import com.privovio.standin.server.StandInServer

fun StandInServer.customGroupRoutes() {
    // All groups of a type, in the member's order, with their stocks.
    route("GET", "/api/customgroup/groups") { req ->
        val member = req.requireMember()
        val type = req.query("type") ?: throw HttpError(400, "missing type")
        req.reply(mapOf("group" to state.groupsOf(member.id, type).map { it.toJson() }))
    }

    route("POST", "/api/customgroup/group") { req ->
        val member = req.requireMember()
        val name = req.field("docName")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "missing docName")
        val group = state.addGroup(member.id, name, req.groupType())
        req.reply(mapOf("docNo" to group.id.toInt(), "docName" to group.name))
    }

    // A group that is not the member's is not deleted: isSuccess false.
    route("DELETE", "/api/customgroup/group") { req ->
        val member = req.requireMember()
        val docNo = req.queryLong("docNo") ?: throw HttpError(400, "missing docNo")
        val group = state.groups[docNo]?.takeIf { it.memberId == member.id }
        if (group != null) state.groups.remove(docNo)
        req.reply(mapOf("isSuccess" to (group != null)))
    }

    // docNos is the whole new order of the type's groups; any other list is refused.
    route("PUT", "/api/customgroup/groups/order") { req ->
        val member = req.requireMember()
        val groups = state.groupsOf(member.id, req.groupType())
        val docNos = (req.json as? JsonObject)?.getAsJsonArray("docNos")?.map { it.asLong }
            ?: throw HttpError(400, "missing docNos")
        val isSuccess = docNos.size == groups.size && docNos.toSet() == groups.map { it.id }.toSet()
        if (isSuccess) docNos.forEachIndexed { index, docNo -> state.groups.getValue(docNo).order = index }
        req.reply(mapOf("isSuccess" to isSuccess))
    }

    route("PUT", "/api/customgroup/group/name") { req ->
        val group = req.ownGroup()
        val name = req.field("docName")?.takeIf { it.isNotBlank() }
        if (group != null && name != null) group.name = name
        req.reply(mapOf("isSuccess" to (group != null && name != null)))
    }

    // Writes the whole group: its name and its stock list, in the order given.
    route("PUT", "/api/customgroup/group") { req ->
        val group = req.ownGroup()
        val name = req.field("docName")?.takeIf { it.isNotBlank() }
        val stocks = (req.json as? JsonObject)?.getAsJsonArray("stocks")?.map { it.asString }
        if (group != null && name != null && stocks != null) {
            group.name = name
            group.stocks.clear()
            group.stocks.addAll(stocks)
        }
        req.reply(mapOf("isSuccess" to (group != null && name != null && stocks != null)))
    }
}

private fun CustomGroup.toJson(): Map<String, Any> =
    mapOf("docNo" to id.toInt(), "docName" to name, "stocks" to stocks.toList())

private fun Req.groupType(): String = field("type") ?: throw HttpError(400, "missing type")

/** The member's group of the body's type named by its docNo, or null. */
private fun Req.ownGroup(): CustomGroup? {
    val member = requireMember()
    val docNo = field("docNo")?.toLongOrNull() ?: throw HttpError(400, "missing docNo")
    val type = groupType()
    return server.state.groups[docNo]?.takeIf { it.memberId == member.id && it.type == type }
}
