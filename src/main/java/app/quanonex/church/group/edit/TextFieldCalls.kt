package app.quanonex.church.group.edit

import app.quanonex.church.common.ui.TextField

// The group screen calls the text fields' properties in setter form.

internal fun TextField.setOnTextChangedListener(listener: (String) -> Unit) {
    onTextChangedListener = listener
}

internal fun TextField.setCounterMaxLength(maxLength: Int) {
    counterMaxLength = maxLength
}

internal fun TextField.setText(text: String?) {
    this.text = text
}
