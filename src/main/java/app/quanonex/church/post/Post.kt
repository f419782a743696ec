package app.quanonex.church.post

import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Image
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

/**
 * A post in a group feed. A concept (a draft still being uploaded) holds local media; a placed
 * post holds remote media.
 */
@JsonClass(generateAdapter = true)
data class Post(
    val id: String,
    val groupId: String,
    val groupName: String,
    val type: PostType = PostType.USER,
    val contentType: PostContentType = PostContentType.NORMAL,
    val creatorId: String? = null,
    val creator: MinimalUser? = null,
    val message: String? = null,
    val createdAt: String,
    val updatedAt: String? = null,
    val numberOfComments: Int = 0,
    val likes: List<PostLike> = emptyList(),
    val canContainMarkdown: Boolean = true,
    val isConcept: Boolean = false,
    val images: List<Image> = emptyList(),
    val videos: List<Video> = emptyList(),
    val pdfs: List<RemotePdf> = emptyList(),
    val localImages: List<LocalImage> = emptyList(),
    val localVideos: List<LocalVideo> = emptyList(),
    val localPdfs: List<LocalPdf> = emptyList(),
    val linkPreviews: List<LinkPreview> = emptyList(),
    val charities: List<Charity> = emptyList(),
    val fundraiser: SharedFundraiser? = null,
    val sharedPosts: List<Post> = emptyList(),
    val sharedEvent: SharedEvent? = null,
    val sharedGroup: SharedGroup? = null,
)
