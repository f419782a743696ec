// Retrofit's response, without type arguments, under the name this program imports.
package callbacks

typealias Response = retrofit2.Response<*>
