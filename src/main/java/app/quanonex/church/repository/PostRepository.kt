/*
 * Passes each call straight to PostsApi and returns its result. Nothing is cached, so every call
 * reaches the backend and failures come back to the caller as thrown exceptions.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.post.PostsApi
import app.quanonex.church.model.LikeType

/**
 * Posts with their comments and likes.
 */
class PostRepository(private val postsApi: PostsApi) {

    suspend fun getPosts(groupId: String) = postsApi.getPosts(groupId)

    suspend fun getPost(postId: String) = postsApi.getPost(postId)

    suspend fun deletePost(postId: String) = postsApi.deletePost(postId)

    suspend fun getComments(postId: String) = postsApi.getComments(postId)

    suspend fun createComment(postId: String, message: String) = postsApi.createComment(postId, message)

    suspend fun updateComment(postId: String, commentId: String, message: String) =
        postsApi.updateComment(postId, commentId, message)

    suspend fun deleteComment(postId: String, commentId: String) = postsApi.deleteComment(postId, commentId)

    /**
     * Liking needs a LikeType, while unlike takes only the post id, so one call clears whichever
     * type was set.
     */
    suspend fun like(postId: String, likeType: LikeType) = postsApi.like(postId, likeType)

    suspend fun unlike(postId: String) = postsApi.unlike(postId)
}
