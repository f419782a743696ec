package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The button that likes a post; a long press offers the other like types.
 */
class LikeButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : MaterialButton(context, attributeSet)
