package app.quanonex.church.api.post

import app.quanonex.church.model.Comment
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post

interface PostsApi {
    /**
     * A group's posts, newest first.
     */
    suspend fun getPosts(groupId: String): List<Post>
    suspend fun getPost(postId: String): Post
    suspend fun deletePost(postId: String)
    suspend fun getComments(postId: String): List<Comment>
    suspend fun createComment(postId: String, message: String): Comment
    suspend fun updateComment(postId: String, commentId: String, message: String): Comment
    suspend fun deleteComment(postId: String, commentId: String)
    /**
     * Liking again with another type replaces the earlier like. Both return the updated post.
     */
    suspend fun like(postId: String, likeType: LikeType): Post
    suspend fun unlike(postId: String): Post
    fun setAccessToken(accessToken: String?)
}
