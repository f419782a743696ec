package app.quanonex.church.donkey

/**
 * Marks the custom views that are parts of a Donkey screen.
 */
interface DonkeyBaseView
