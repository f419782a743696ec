package app.quanonex.church.common.extension.eventbus

import org.greenrobot.eventbus.EventBus

// Sticky, so a subscriber registering later still gets the latest event of its type
fun postStickyEvent(event: Any) {
    EventBus.getDefault().postSticky(event)
}
