/*
 * Converts BenchmarkData to and from a JSON object with "context" and "benchmarks" keys, handing
 * each field to a Moshi adapter that is built once in the constructor. Reading matches names
 * against a fixed option table, skips unknown keys, and throws on a null or missing field. Writing
 * emits both keys in a fixed order.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BenchmarkDataJsonAdapter(moshi: Moshi) : JsonAdapter<BenchmarkData>() {
    /**
     * Index order here must match the branches in fromJson: 0 is "context" and 1 is "benchmarks".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("context", "benchmarks")

    private val contextAdapter: JsonAdapter<BenchmarkData.Context> =
        moshi.adapter(BenchmarkData.Context::class.java, emptySet(), "context")

    private val listOfTestResultAdapter:
            JsonAdapter<List<BenchmarkData.TestResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BenchmarkData.TestResult::class.java), emptySet(), "benchmarks")

    override fun toString(): String {
        val builder = StringBuilder(35)
        builder.append("GeneratedJsonAdapter(").append("BenchmarkData").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): BenchmarkData {
        var context: BenchmarkData.Context? = null
        var benchmarks: List<BenchmarkData.TestResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of being stored, so a field is still null after
                // the loop only when its key never appeared.
                0 -> context = contextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                    "context", reader)
                1 -> benchmarks = listOfTestResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benchmarks",
                    "benchmarks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping both the name and its value keeps the reader positioned at the next
                    // member's name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value overwrites the earlier one.
        return BenchmarkData(
            context = context ?: throw Util.missingProperty("context", "context", reader),
            benchmarks = benchmarks ?: throw Util.missingProperty("benchmarks", "benchmarks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenchmarkData?) {
        // Callers with nullable values are expected to wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        contextAdapter.toJson(writer, value_.context)
        writer.name("benchmarks")
        listOfTestResultAdapter.toJson(writer, value_.benchmarks)
        writer.endObject()
    }
}
