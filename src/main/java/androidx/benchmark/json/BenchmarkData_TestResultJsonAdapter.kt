/*
 * Converts a test result record to and from JSON, giving each of ten keys a Moshi adapter and
 * sharing an adapter between keys of the same type. fromJson collects each value into a local
 * nullable variable as keys arrive in any order, then builds the record once the object is closed.
 * The first six keys are required and non-null, while the last four may be absent or null. toJson
 * writes all ten keys in the fixed options order and delegates nested maps and lists to the
 * adapters resolved in the constructor.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** @see [BenchmarkData.TestResult] */
internal class BenchmarkData_TestResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenchmarkData.TestResult>() {
      /**
       * Indices 0 to 9 follow this order and must stay aligned with the when branches in fromJson;
       * for example "metrics" yields 4 and "profilerOutputs" yields 9.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("name", "params", "className",
          "totalRunTimeNs", "metrics", "sampledMetrics", "warmupIterations", "repeatIterations",
          "thermalThrottleSleepSeconds", "profilerOutputs")

      /**
       * Shared by the "name" and "className" keys.
       */
      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "name")

      private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
          moshi.adapter(Types.newParameterizedType(Map::
          class.java, String::class.java, String::class.java), emptySet(), "params")

      private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
          emptySet<Annotation>(), "totalRunTimeNs")

      private val mapOfStringSingleMetricResultAdapter:
          JsonAdapter<Map<String, BenchmarkData.TestResult.SingleMetricResult>> =
          moshi.adapter(Types.newParameterizedType(Map::
          class.java, String::class.java, BenchmarkData.TestResult.SingleMetricResult::class.java),
          emptySet(), "metrics")

      private val mapOfStringSampledMetricResultAdapter:
          JsonAdapter<Map<String, BenchmarkData.TestResult.SampledMetricResult>> =
          moshi.adapter(Types.newParameterizedType(Map::
          class.java, String::class.java, BenchmarkData.TestResult.SampledMetricResult::class.java),
          emptySet(), "sampledMetrics")

      /**
       * One boxed-int adapter serves both "warmupIterations" and "repeatIterations"; its result is
       * assigned without a null check, so a JSON null leaves the field null.
       */
      private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
          emptySet(), "warmupIterations")

      private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
          emptySet(), "thermalThrottleSleepSeconds")

      private val nullableListOfProfilerOutputAdapter: JsonAdapter<List<BenchmarkData.TestResult.ProfilerOutput>?>
          = moshi.adapter(Types.newParameterizedType(List::
          class.java, BenchmarkData.TestResult.ProfilerOutput::class.java), emptySet(),
          "profilerOutputs")

      /**
       * 46 = 21 for the prefix + 24 for the type name + 1 for ')', so the builder never has to
       * grow.
       */
      public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult").append(')')
          }

      public override fun fromJson(reader: JsonReader): BenchmarkData.TestResult {
        var name_: String? = null
        var params_: Map<String, String>? = null
        var className_: String? = null
        var totalRunTimeNs_: Long? = null
        var metrics_: Map<String, BenchmarkData.TestResult.SingleMetricResult>? = null
        var sampledMetrics_: Map<String, BenchmarkData.TestResult.SampledMetricResult>? = null
        var warmupIterations_: Int? = null
        var repeatIterations_: Int? = null
        var thermalThrottleSleepSeconds_: Long? = null
        var profilerOutputs_: List<BenchmarkData.TestResult.ProfilerOutput>? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name"
                , reader)
            // An absent or null map is not defaulted to empty: a null throws here, and an absent
            // key throws in the final construction.
            1 -> params_ = mapOfStringStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("params", "params", reader)
            2 -> className_ = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("className", "className", reader)
            3 -> totalRunTimeNs_ = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("totalRunTimeNs", "totalRunTimeNs", reader)
            4 -> metrics_ = mapOfStringSingleMetricResultAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("metrics", "metrics", reader)
            5 -> sampledMetrics_ = mapOfStringSampledMetricResultAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("sampledMetrics", "sampledMetrics", reader)
            // Keys 6 to 9 are optional: they are stored as read, with no null check, and a key
            // that never appears simply stays null.
            6 -> warmupIterations_ = nullableIntAdapter.fromJson(reader)
            7 -> repeatIterations_ = nullableIntAdapter.fromJson(reader)
            8 -> thermalThrottleSleepSeconds_ = nullableLongAdapter.fromJson(reader)
            9 -> profilerOutputs_ = nullableListOfProfilerOutputAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // selectName does not consume an unmatched name, so skipName must run before
              // skipValue to discard the whole pair and keep the reader aligned.
              reader.skipValue()
            }
          }
        }
        // Required keys are checked only after endObject, so a missing one is reported once the
        // whole object has been consumed; for example, an object lacking "metrics" throws a
        // missing-property error naming it.
        reader.endObject()
        return BenchmarkData.TestResult(
            name_ ?: throw Util.missingProperty("name", "name", reader),
            params_ ?: throw Util.missingProperty("params", "params", reader),
            className_ ?: throw Util.missingProperty("className", "className", reader),
            totalRunTimeNs_ ?: throw Util.missingProperty("totalRunTimeNs", "totalRunTimeNs",
                reader),
            metrics_ ?: throw Util.missingProperty("metrics", "metrics", reader),
            sampledMetrics_ ?: throw Util.missingProperty("sampledMetrics", "sampledMetrics",
            reader),
            warmupIterations_,
            repeatIterations_,
            thermalThrottleSleepSeconds_,
            profilerOutputs_
        )
      }

      public override fun toJson(writer: JsonWriter, value_: BenchmarkData.TestResult?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key, including the four optional ones, is emitted in options order; a null
        // optional goes through its nullable adapter, and Moshi's writer drops such a key unless
        // serializeNulls is enabled.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        mapOfStringStringAdapter.toJson(writer, value_.params)
        writer.name("className")
        stringAdapter.toJson(writer, value_.className)
        writer.name("totalRunTimeNs")
        longAdapter.toJson(writer, value_.totalRunTimeNs)
        writer.name("metrics")
        mapOfStringSingleMetricResultAdapter.toJson(writer, value_.metrics)
        writer.name("sampledMetrics")
        mapOfStringSampledMetricResultAdapter.toJson(writer, value_.sampledMetrics)
        writer.name("warmupIterations")
        nullableIntAdapter.toJson(writer, value_.warmupIterations)
        writer.name("repeatIterations")
        nullableIntAdapter.toJson(writer, value_.repeatIterations)
        writer.name("thermalThrottleSleepSeconds")
        nullableLongAdapter.toJson(writer, value_.thermalThrottleSleepSeconds)
        writer.name("profilerOutputs")
        nullableListOfProfilerOutputAdapter.toJson(writer, value_.profilerOutputs)
        writer.endObject()
      }
    }
