// Tink's AES-SIV key proto under another name.
package sivproto

typealias SivKeyFormat = com.google.crypto.tink.proto.AesSivKey
