// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.chat.service

import com.privovio.backend2.chat.service.api.chatroom.ChatRoomRoleResponseBody
import com.privovio.backend2.chat.service.api.chatroom.OnlineCountResponseBody
import com.privovio.backend2.chat.service.api.chatroom.ReportParam
import com.privovio.backend2.chat.service.api.chatroom.ReportResponseBody
import com.privovio.backend2.chat.service.api.chatroom.UploadImageResponseBody
import com.privovio.backend2.chat.service.api.gethistorymessage.response.HistoryMessageResponseBody
import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The chat room REST service. The app may build it on a Retrofit of its own (the chat domain),
 * so each call carries its Authorization header itself. [from] is "latest" or "oldest".
 */
interface ChatRoomService {

    @GET("/api/chat/rooms/{roomId}/messages")
    suspend fun getHistoryMessage(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Query("from") from: String,
        @Query("token") token: String,
        @Query("maxSize") maxSize: Int
    ): Response<HistoryMessageResponseBody>

    @DELETE("/api/chat/rooms/{roomId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Path("messageId") messageId: Long
    ): Response<Unit>

    @Multipart
    @POST("/api/chat/rooms/{roomId}/images")
    suspend fun uploadImage(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Part image: MultipartBody.Part
    ): Response<UploadImageResponseBody>

    @GET("/api/chat/rooms/{roomId}/roles")
    suspend fun getRoles(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<ChatRoomRoleResponseBody>

    @GET("/api/chat/rooms/{roomId}/online")
    suspend fun getOnlineUserCount(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<OnlineCountResponseBody>

    @GET("/api/chat/rooms/{roomId}/users")
    suspend fun getAllUser(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long
    ): Response<List<Long>>

    @GET("/api/chat/users")
    suspend fun getUserProfiles(
        @Header("Authorization") authorization: String,
        @Query("ids") ids: String
    ): Response<List<UserProfileResponseBody>>

    @GET("/api/chat/users/me")
    suspend fun getMyProfile(
        @Header("Authorization") authorization: String
    ): Response<UserProfileResponseBody>

    @POST("/api/chat/rooms/{roomId}/reports")
    suspend fun report(
        @Header("Authorization") authorization: String,
        @Path("roomId") roomId: Long,
        @Body param: ReportParam
    ): Response<ReportResponseBody>
}
