package app.quanonex.church.common.extension.json

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

// Dates travel as ISO-8601 text and are read back into the device's time zone.
class DateTimeAdapter {
    @ToJson fun toJson(value: DateTime) = value.toString()
    @FromJson fun fromJson(value: String) = DateTime(value)
}

class UriAdapter {
    @ToJson fun toJson(value: Uri) = value.toString()
    @FromJson fun fromJson(value: String): Uri = Uri.parse(value)
}

@get:JvmName("moshiInstance")
val moshi: Moshi = Moshi.Builder().add(DateTimeAdapter()).add(UriAdapter()).build()

fun getMoshi(): Moshi = moshi
