/*
 * Converts the build version record to and from a JSON object with the keys "codename" and "sdk",
 * using a Moshi string adapter and an int adapter resolved once in the constructor. Reading
 * matches each key by its position in the options list and skips unknown keys. It rejects a JSON
 * null for either key and fails if either key is still absent when the object closes. Writing
 * emits both keys in that same order.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see [BenchmarkData.Context.Build.Version] */
internal class BenchmarkData_Context_Build_VersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.Context.Build.Version>() {
      /**
       * Order matters: selectName returns the position here, so "codename" gives 0 and "sdk" gives
       * 1, matching the branches in fromJson.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("codename", "sdk")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "codename")

      private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
          emptySet<Annotation>(), "sdk")

      /**
       * The capacity 57 is the exact length of the result: 21 characters for the prefix, 35 for
       * the type name and 1 for the closing parenthesis.
       */
      public override fun toString(): String =
          buildString(57) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.Context.Build.Version")
              .append(')')
          }

      public override fun fromJson(reader: JsonReader): BenchmarkData.Context.Build.Version {
        var codename_: String? = null
        var sdk_: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> codename_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codename"
                , "codename", reader)
            1 -> sdk_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdk", "sdk",
                reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return BenchmarkData.Context.Build.Version(
            codename_ ?: throw Util.missingProperty("codename", "codename", reader),
            sdk_ ?: throw Util.missingProperty("sdk", "sdk", reader)
        )
      }

      public override fun toJson(writer: JsonWriter, value_:
          BenchmarkData.Context.Build.Version?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("codename")
        stringAdapter.toJson(writer, value_.codename)
        writer.name("sdk")
        intAdapter.toJson(writer, value_.sdk)
        writer.endObject()
      }
    }
