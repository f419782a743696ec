// Stand-in for Tink's AES-SIV key proto under another name: it is Tink's own class.
package sivproto

typealias SivKeyFormat = com.google.crypto.tink.proto.AesSivKey
