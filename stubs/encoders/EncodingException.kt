// Firebase's encoding error, under the name this program imports.
package encoders

typealias EncodingException = com.google.firebase.encoders.EncodingException
