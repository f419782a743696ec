/*
 * Builds two giving views in code rather than from layouts: a general charities prompt and a card
 * for one shared fundraiser. Each view keeps its click callbacks in nullable fields that are read
 * at tap time. Listeners may therefore be set after construction, and taps before that do nothing.
 * setEditable hides the give button. The fundraiser card also keeps an isEditable flag that blocks
 * card taps, and it needs updateWith before any tap can report a fundraiser.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.main.giving.SharedFundraiser
import com.google.android.material.button.MaterialButton

/**
 * A call to give to the church's charities. While editable, the give button is hidden.
 */
class GivingCharitiesView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val giveButton = MaterialButton(context).apply { setText(R.string.common_giving_give) }
    private var onGiveButtonClicked: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.common_giving_charities_title) })
        addView(giveButton)
        giveButton.setOnClickListener { onGiveButtonClicked?.invoke() }
    }

    fun setOnGiveButtonClicked(listener: () -> Unit) {
        onGiveButtonClicked = listener
    }

    fun setEditable(editable: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        giveButton.visibility = if (editable) View.GONE else View.VISIBLE
    }
}

/**
 * A fundraiser shared in a post: tapping the card opens it, the button gives to it. While
 * editable, neither does anything and the give button is hidden.
 */
class SharedFundraiserView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val nameTextView = TextView(context)
    private val descriptionTextView = TextView(context)
    private val giveButton = MaterialButton(context).apply { setText(R.string.common_giving_give) }
    private var fundraiser: SharedFundraiser? = null
    private var isEditable = false
    private var onButtonClicked: ((SharedFundraiser) -> Unit)? = null
    private var onGiveButtonClicked: ((SharedFundraiser) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(nameTextView)
        addView(descriptionTextView)
        addView(giveButton)
        // A card tap needs both a fundraiser and editable set to false; takeUnless turns the
        // fundraiser into null while the view is editable.
        setOnClickListener { fundraiser?.takeUnless { isEditable }?.let { onButtonClicked?.invoke(it) } }
        // Unlike the card, the button checks no flag. While the view is editable the button is
        // hidden, so it can't be tapped.
        giveButton.setOnClickListener { fundraiser?.let { onGiveButtonClicked?.invoke(it) } }
    }

    fun setOnButtonClicked(listener: (SharedFundraiser) -> Unit) {
        onButtonClicked = listener
    }

    fun setOnGiveButtonClicked(listener: (SharedFundraiser) -> Unit) {
        onGiveButtonClicked = listener
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
        giveButton.visibility = if (editable) View.GONE else View.VISIBLE
    }

    fun updateWith(fundraiser: SharedFundraiser) {
        this.fundraiser = fundraiser
        nameTextView.text = fundraiser.name
        descriptionTextView.text = fundraiser.description
        // A null or blank description hides its text view, so the card doesn't keep an empty line
        // for it.
        descriptionTextView.visibility = if (fundraiser.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
