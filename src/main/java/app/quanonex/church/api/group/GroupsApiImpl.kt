/*
 * Backend client for groups: it turns GroupsApi calls into HTTP requests under v1/groups through a
 * Retrofit proxy of the nested Api interface. Each public method runs its request inside
 * withExceptionHandler from BackendClient. Where an endpoint takes a body, the method first packs
 * its arguments into a body class such as GroupMembersBody or UpdateGroupMemberBody. Retrofit
 * builds the URL, query and body from the annotations on Api, and the types those functions
 * declare are what the public methods hand back. The AuthorizationInterceptor handed to
 * BackendClient is the same instance kept here, so setAccessToken changes the interceptor this
 * client was built with.
 */
package app.quanonex.church.api.group

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.toImageParts
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import java.io.File
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
class GroupsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), GroupsApi {

    /**
     * Created once per client from the retrofit instance that BackendClient provides; every
     * endpoint call below goes through this proxy.
     */
    private val api = retrofit.create(Api::class.java)

    /**
     * sortBy goes out as the enum constant's name, so MOST_RECENT_POST becomes
     * sortBy=MOST_RECENT_POST. A null isMember leaves the isMember parameter out of the query,
     * because Retrofit skips null query values.
     */
    override suspend fun getGroups(userId: String, isMember: Boolean?, sortBy: GroupSortOption) = withExceptionHandler {
        api.getGroups(userId, isMember, sortBy.name)
    }

    override suspend fun getGroup(groupId: String) = withExceptionHandler { api.getGroup(groupId) }

    /**
     * As with isMember, a null isApproved sends no isApproved filter.
     */
    override suspend fun getGroupMembers(groupId: String, isApproved: Boolean?) = withExceptionHandler {
        api.getGroupMembers(groupId, isApproved)
    }

    override suspend fun getGroupMemberIds(groupId: String) = withExceptionHandler { api.getGroupMemberIds(groupId) }

    override suspend fun createGroup(body: CreateGroupBody) = withExceptionHandler { api.createGroup(body) }

    override suspend fun updateGroup(groupId: String, body: UpdateGroupBody) = withExceptionHandler {
        api.updateGroup(groupId, body)
    }

    override suspend fun deleteGroup(groupId: String) = withExceptionHandler { api.deleteGroup(groupId) }

    override suspend fun requestAccess(groupId: String) = withExceptionHandler { api.requestAccess(groupId) }

    override suspend fun getGroupAccessRequests() = withExceptionHandler { api.getGroupAccessRequests() }

    /**
     * grantAccess, denyAccess and addGroupMembers all wrap the ids in GroupMembersBody. Grant and
     * deny return the updated Group, while adding returns a list of GroupMember.
     */
    override suspend fun grantAccess(groupId: String, userIds: List<String>) = withExceptionHandler {
        api.grantAccess(groupId, GroupMembersBody(userIds))
    }

    override suspend fun denyAccess(groupId: String, userIds: List<String>) = withExceptionHandler {
        api.denyAccess(groupId, GroupMembersBody(userIds))
    }

    override suspend fun withdrawAccessRequest(groupId: String) = withExceptionHandler {
        api.withdrawAccessRequest(groupId)
    }

    override suspend fun addGroupMembers(groupId: String, userIds: List<String>) = withExceptionHandler {
        api.addGroupMembers(groupId, GroupMembersBody(userIds))
    }

    /**
     * Only the admin flag is sent, and the endpoint declares no return type, so the result is
     * Unit.
     */
    override suspend fun updateGroupMember(groupId: String, userId: String, isAdmin: Boolean) = withExceptionHandler {
        api.updateGroupMember(groupId, userId, UpdateGroupMemberBody(isAdmin))
    }

    override suspend fun deleteGroupMember(groupId: String, userId: String) = withExceptionHandler {
        api.deleteGroupMember(groupId, userId)
    }

    override suspend fun leaveGroup(groupId: String) = withExceptionHandler { api.leaveGroup(groupId) }

    override suspend fun muteGroup(groupId: String) = withExceptionHandler { api.muteGroup(groupId) }

    override suspend fun unmuteGroup(groupId: String) = withExceptionHandler { api.unmuteGroup(groupId) }

    /**
     * The chosen image and its two prepared files become multipart parts through toImageParts; the
     * server answers with an Image.
     */
    override suspend fun updateImage(groupId: String, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) =
        withExceptionHandler { api.updateImage(groupId, localImage.toImageParts(fullSizeImage, thumbnailImage)) }

    /**
     * Retrofit endpoint declarations, with paths relative to the baseUrl given to BackendClient;
     * functions declared without a return type yield Unit.
     */
    interface Api {
        @GET("v1/groups")
        suspend fun getGroups(@Query("userId") userId: String, @Query("isMember") isMember: Boolean?, @Query("sortBy") sortBy: String): List<Group>

        @GET("v1/groups/{groupId}")
        suspend fun getGroup(@Path("groupId") groupId: String): Group

        @GET("v1/groups/{groupId}/members")
        suspend fun getGroupMembers(@Path("groupId") groupId: String, @Query("isApproved") isApproved: Boolean?): List<GroupMember>

        @GET("v1/groups/{groupId}/memberids")
        suspend fun getGroupMemberIds(@Path("groupId") groupId: String): List<String>

        @POST("v1/groups")
        suspend fun createGroup(@Body body: CreateGroupBody): Group

        @PUT("v1/groups/{groupId}")
        suspend fun updateGroup(@Path("groupId") groupId: String, @Body body: UpdateGroupBody): Group

        @DELETE("v1/groups/{groupId}")
        suspend fun deleteGroup(@Path("groupId") groupId: String)

        @POST("v1/groups/{groupId}/requestaccess")
        suspend fun requestAccess(@Path("groupId") groupId: String): Group

        /**
         * No group id appears in the path: this returns a list of GroupWithAccessRequests, one
         * entry per group.
         */
        @GET("v1/groups/accessrequests")
        suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>

        @POST("v1/groups/{groupId}/grantaccess")
        suspend fun grantAccess(@Path("groupId") groupId: String, @Body body: GroupMembersBody): Group

        @POST("v1/groups/{groupId}/denyaccess")
        suspend fun denyAccess(@Path("groupId") groupId: String, @Body body: GroupMembersBody): Group

        @POST("v1/groups/{groupId}/withdrawaccessrequest")
        suspend fun withdrawAccessRequest(@Path("groupId") groupId: String): Group

        @POST("v1/groups/{groupId}/members")
        suspend fun addGroupMembers(@Path("groupId") groupId: String, @Body body: GroupMembersBody): List<GroupMember>

        @PUT("v1/groups/{groupId}/members/{userId}")
        suspend fun updateGroupMember(@Path("groupId") groupId: String, @Path("userId") userId: String, @Body body: UpdateGroupMemberBody)

        @DELETE("v1/groups/{groupId}/members/{userId}")
        suspend fun deleteGroupMember(@Path("groupId") groupId: String, @Path("userId") userId: String)

        @POST("v1/groups/{groupId}/leave")
        suspend fun leaveGroup(@Path("groupId") groupId: String)

        @POST("v1/groups/{groupId}/mute")
        suspend fun muteGroup(@Path("groupId") groupId: String)

        @POST("v1/groups/{groupId}/unmute")
        suspend fun unmuteGroup(@Path("groupId") groupId: String)

        @Multipart
        @POST("v1/groups/{groupId}/image")
        suspend fun updateImage(@Path("groupId") groupId: String, @Part parts: List<MultipartBody.Part>): Image
    }

    /**
     * Goes to the interceptor instance shared with BackendClient, so it updates the interceptor
     * this client was built with.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
