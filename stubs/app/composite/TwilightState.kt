package app.composite

// Stands in for appcompat's TwilightManager.TwilightState (private there): the sunrise/sunset state
// a twilight holder starts with; nothing reads it in this app.
class TwilightState
