package app.quanonex.church.repository

import android.content.Context

/**
 * The device's photo and video albums, for the media chooser.
 */
class AlbumRepository(context: Context)
