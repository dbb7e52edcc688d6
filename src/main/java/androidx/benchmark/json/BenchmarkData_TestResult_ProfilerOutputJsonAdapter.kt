/*
 * Converts a profiler output entry to and from a JSON object with the keys "type", "label" and
 * "filename", all three of them required. The type key goes through whatever adapter Moshi
 * supplies for the nested Type class, while one string adapter handles both label and filename.
 * fromJson gathers the keys in any order, skipping unknown ones, and checks for absent keys only
 * after the object closes. toJson writes the three keys in the order type, label, filename.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see [BenchmarkData.TestResult.ProfilerOutput] */
internal class BenchmarkData_TestResult_ProfilerOutputJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.TestResult.ProfilerOutput>() {
      /**
       * Index 0 is "type", 1 is "label" and 2 is "filename", matching the branches in fromJson.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "filename")

      private val typeAdapter: JsonAdapter<BenchmarkData.TestResult.ProfilerOutput.Type> =
          moshi.adapter(BenchmarkData.TestResult.ProfilerOutput.Type
          ::class.java, emptySet(), "type")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "label")

      /**
       * 61 = 21 for the prefix + 39 for the type name + 1 for ')'.
       */
      public override fun toString(): String =
          buildString(61) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.ProfilerOutput")
              .append(')')
          }

      public override fun fromJson(reader: JsonReader):
          BenchmarkData.TestResult.ProfilerOutput {
        var type_: BenchmarkData.TestResult.ProfilerOutput.Type? = null
        var label_: String? = null
        var filename_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // A JSON null for any of the three keys fails here, before the object is finished; a
            // repeated key keeps its last value.
            0 -> type_ = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                reader)
            1 -> label_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                "label", reader)
            2 -> filename_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename"
                , "filename", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // A missing key throws a missing-property error naming it; for example, an entry with only
        // "type" and "label" fails on "filename".
        return BenchmarkData.TestResult.ProfilerOutput(
            type_ ?: throw Util.missingProperty("type", "type", reader),
            label_ ?: throw Util.missingProperty("label", "label", reader),
            filename_ ?: throw Util.missingProperty("filename", "filename", reader)
        )
      }

      public override fun toJson(writer: JsonWriter,
          value_: BenchmarkData.TestResult.ProfilerOutput?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
          )
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.endObject()
      }
    }
