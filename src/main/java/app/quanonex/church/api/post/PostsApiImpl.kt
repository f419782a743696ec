/*
 * Backend client for posts, comments and likes, mapping each PostsApi call to a request through a
 * Retrofit proxy of the nested Api interface. A group's posts are listed under the group's path,
 * while single posts, comments and likes live under v1/posts/{postId}. Every call runs inside
 * withExceptionHandler from BackendClient. setAccessToken changes the same
 * AuthorizationInterceptor that was passed to BackendClient.
 */
package app.quanonex.church.api.post

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
class PostsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), PostsApi {

    /**
     * Built once from BackendClient's retrofit; all calls below use it.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getPosts(groupId: String) = withExceptionHandler { api.getPosts(groupId) }

    override suspend fun getPost(postId: String) = withExceptionHandler { api.getPost(postId) }

    override suspend fun deletePost(postId: String) = withExceptionHandler { api.deletePost(postId) }

    override suspend fun getComments(postId: String) = withExceptionHandler { api.getComments(postId) }

    /**
     * The message is wrapped in CommentBody so the body is an object with a message field rather
     * than a bare string; updateComment sends the same shape.
     */
    override suspend fun createComment(postId: String, message: String) = withExceptionHandler {
        api.createComment(postId, CommentBody(message))
    }

    override suspend fun updateComment(postId: String, commentId: String, message: String) = withExceptionHandler {
        api.updateComment(postId, commentId, CommentBody(message))
    }

    override suspend fun deleteComment(postId: String, commentId: String) = withExceptionHandler {
        api.deleteComment(postId, commentId)
    }

    /**
     * like and unlike use the same likes path and differ only by POST and DELETE; both return the
     * Post the server sends back.
     */
    override suspend fun like(postId: String, likeType: LikeType) = withExceptionHandler { api.like(postId, LikeBody(likeType)) }

    override suspend fun unlike(postId: String) = withExceptionHandler { api.unlike(postId) }

    interface Api {
        @GET("v1/groups/{groupId}/posts")
        suspend fun getPosts(@Path("groupId") groupId: String): List<Post>

        @GET("v1/posts/{postId}")
        suspend fun getPost(@Path("postId") postId: String): Post

        @DELETE("v1/posts/{postId}")
        suspend fun deletePost(@Path("postId") postId: String)

        @GET("v1/posts/{postId}/comments")
        suspend fun getComments(@Path("postId") postId: String): List<Comment>

        @POST("v1/posts/{postId}/comments")
        suspend fun createComment(@Path("postId") postId: String, @Body body: CommentBody): Comment

        @PUT("v1/posts/{postId}/comments/{commentId}")
        suspend fun updateComment(@Path("postId") postId: String, @Path("commentId") commentId: String, @Body body: CommentBody): Comment

        @DELETE("v1/posts/{postId}/comments/{commentId}")
        suspend fun deleteComment(@Path("postId") postId: String, @Path("commentId") commentId: String)

        @POST("v1/posts/{postId}/likes")
        suspend fun like(@Path("postId") postId: String, @Body body: LikeBody): Post

        @DELETE("v1/posts/{postId}/likes")
        suspend fun unlike(@Path("postId") postId: String): Post
    }

    /**
     * Updates the interceptor shared with BackendClient.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
