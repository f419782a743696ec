package app.quanonex.church

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Follows the whole app moving between foreground and background. No part of the app acts on that
 * yet, so every callback keeps its default.
 */
class ApplicationObserver : DefaultLifecycleObserver
