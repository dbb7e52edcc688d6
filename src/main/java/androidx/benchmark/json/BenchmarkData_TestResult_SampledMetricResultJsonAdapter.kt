/*
 * Converts a sampled metric result to and from a JSON object with the keys P50, P90, P95, P99 and
 * runs, using Moshi's JsonReader and JsonWriter. Reading collects each field into a nullable local
 * and builds the result only after the whole object has been consumed. Writing emits the same five
 * keys in a fixed order. The number and list values are delegated to adapters obtained once from
 * the Moshi instance passed to the constructor.
 */
package androidx.benchmark.json

import androidx.benchmark.json.BenchmarkData.TestResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BenchmarkData_TestResult_SampledMetricResultJsonAdapter(moshi: Moshi) :
  JsonAdapter<TestResult.SampledMetricResult>() {
  /**
   * The index of each name here is the branch number that fromJson matches on, so reordering these
   * names means renumbering that when block too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("P50", "P90", "P95", "P99", "runs")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "P50")

  /**
   * Describes List<List<Double>> so Moshi can build a nested list adapter, with boxed Double
   * elements inside the inner lists.
   */
  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> = moshi.adapter<List<List<Double>>>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(), "runs")

  /**
   * The capacity matches the result exactly: 21 characters of prefix, 44 of type name and 1
   * closing parenthesis give 66.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("BenchmarkData.TestResult.SampledMetricResult")
        .append(')')
  }

  public override fun fromJson(reader: JsonReader): TestResult.SampledMetricResult {
    // Each local stays null until its key is read; if a key appears twice, the later value
    // overwrites the earlier one.
    var P50: Double? = null
    var P90: Double? = null
    var P95: Double? = null
    var P99: Double? = null
    var runs: List<List<Double>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(this.options)) {
        0 -> P50 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("P50", "P50",
            reader)
        1 -> P90 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("P90", "P90",
            reader)
        2 -> P95 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("P95", "P95",
            reader)
        3 -> P99 = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("P99", "P99",
            reader)
        // An explicit JSON null for runs is rejected here, while an absent runs key is reported
        // after the loop.
        4 -> runs = this.listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runs",
            "runs", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after endObject, so a missing key fails through
    // missingProperty rather than unexpectedNull.
    return TestResult.SampledMetricResult(
        P50 = P50 ?: throw Util.missingProperty("P50", "P50", reader),
        P90 = P90 ?: throw Util.missingProperty("P90", "P90", reader),
        P95 = P95 ?: throw Util.missingProperty("P95", "P95", reader),
        P99 = P99 ?: throw Util.missingProperty("P99", "P99", reader),
        runs = runs ?: throw Util.missingProperty("runs", "runs", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TestResult.SampledMetricResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and all five are written for every non-null
    // value.
    writer.beginObject()
    writer.name("P50")
    this.doubleAdapter.toJson(writer, value_.P50)
    writer.name("P90")
    this.doubleAdapter.toJson(writer, value_.P90)
    writer.name("P95")
    this.doubleAdapter.toJson(writer, value_.P95)
    writer.name("P99")
    this.doubleAdapter.toJson(writer, value_.P99)
    writer.name("runs")
    this.listOfListOfDoubleAdapter.toJson(writer, value_.runs)
    writer.endObject()
  }
}
