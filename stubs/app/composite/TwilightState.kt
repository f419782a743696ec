package app.composite

// Stands in for appcompat's private TwilightManager.TwilightState; nothing reads it in this app.
class TwilightState
